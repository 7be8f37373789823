/*
 * Fills a read-only page with a subscriber's personal, identity, next-of-kin and registration
 * details. When its view is created, the fragment binds the text fields, takes the subscriber held
 * by the host IndividualViewActivity and copies each value into its field in one pass. Nothing
 * refreshes the page afterwards, so it shows whichever subscriber was set when it was built.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.model.subscriber.Subscriber;
import tnm.co.mw.simregistration.helpers.DateFormatter;

public class IndividualViewDetailsFragment extends Fragment {

    TextView firstName;
    TextView middleName;
    TextView surname;
    TextView etDob;
    TextView residentialAddress;
    TextView postalAddress;

    TextView idNumber;
    TextView idExpiryDate;
    TextView gender;
    TextView idType;

    TextView nextOfKinName;
    TextView nextOfKinNumber;


    TextView tvRegDate;
    TextView tvRegBy;

    View rootView;
    Subscriber subscriber;


    public IndividualViewDetailsFragment() {
      }
    @Override
       public void onAttach(Context context) {
           super.onAttach(context);
       }

    @Override
       public void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
       }

    private void populateViews() {
        firstName.setText(subscriber.getFirstName());
        middleName.setText(subscriber.getMiddleName());
        surname.setText(subscriber.getSurname());
        // With no residential address, the field shows area and district joined, for example
        // "Area, District". String concatenation prints a null part as "null".
        if (subscriber.getResidentialAddress() == null) {
            residentialAddress.setText(subscriber.getArea() + ", " + subscriber.getDistrict());
        } else {
            residentialAddress.setText(subscriber.getResidentialAddress());
        }

        postalAddress.setText(subscriber.getPostalAddress());
        nextOfKinName.setText(subscriber.getNextOfKinName());
        nextOfKinNumber.setText(subscriber.getNextOfKinContact());

        idNumber.setText(subscriber.getIdNumber());
        idExpiryDate.setText(subscriber.getIdExpiryDate());
        etDob.setText(subscriber.getDob());
        gender.setText(subscriber.getGender());
        idType.setText(subscriber.getIdType());
        // The creation timestamp passes through DateFormatter before display, and the registering
        // user appears by name.
        tvRegDate.setText(DateFormatter.formatDate(subscriber.getCreatedAt()));
        tvRegBy.setText(subscriber.getRegisteredBy().getName());


    }

    @Override
       public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_individual_view_details, container, false);
        ButterKnife.bind(this, rootView);

        if (getActivity() != null) {

            // The cast assumes the host is IndividualViewActivity; any other host throws
            // ClassCastException.
            subscriber = ((IndividualViewActivity) getActivity()).getIndividual();

        }
        // This runs after binding so every field is set. It reads subscriber, which stays unset if
        // no activity was attached.
        populateViews();

        return rootView;
    }

    @Override
       public void onDetach() {
           super.onDetach();
       }
   }
