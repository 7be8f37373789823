/*
 * Fills one pager page of text fields with the business details held by BusinessViewActivity.
 * onCreateView inflates and binds the layout, takes the shared RegistrationDetails from the
 * activity, and then writes every field in bindDetails. That order matters because bindDetails
 * needs both the bound views and that object.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.model.subscriber.RegistrationDetails;
import tnm.co.mw.simregistration.helpers.DateFormatter;

public class BusinessViewDetailsFragment extends Fragment {
    View rootView;
    TextView entityName;
    TextView contactPerson;
    TextView contactPersonPhone;
    TextView postalAddress;
    TextView physicalAddress;
    TextView email;
    TextView certificateType;
    TextView certificateNumber;
    TextView certificateExpiryDate;
    RegistrationDetails business;
    Unbinder unbinder;
    TextView tvRegBy;
    TextView tvRegDate;

    /**
     * Needs business and its registeredBy to be non-null; a null text value leaves its view empty.
     * With no residential address, area A and district D show as "A, D", and a null area prints as
     * "null, D".
     */
    private void bindDetails(){
        entityName.setText(business.getEntityName());
        contactPerson.setText(business.getContactPerson());
        contactPersonPhone.setText(business.getContactPhoneNumber());
        postalAddress.setText(business.getPostalAddress());
        // fall back to area and district when no physical address is set
        physicalAddress.setText((business.getResidentialAddress() == null ?
                business.getArea()+", "+business.getDistrict() : business.getResidentialAddress()));
        email.setText(business.getContactEmail());
        certificateNumber.setText(business.getCertificateNumber());
        certificateExpiryDate.setText(business.getCertificateExpiryDate());
        certificateType.setText(business.getCertificateType());
        tvRegDate.setText(DateFormatter.formatDate(business.getCreatedAt()));
        tvRegBy.setText(business.getRegisteredBy().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the pager's fragment manager adds the returned view.
        rootView = inflater.inflate(R.layout.fragment_business_view_details, container, false);
        unbinder = ButterKnife.bind(this,rootView);

        if (getActivity() != null){
            // The cast requires this fragment to be hosted by BusinessViewActivity.
            business = ((BusinessViewActivity)getActivity()).getBusiness();
        }

        // Keeps the soft keyboard hidden when this page of plain text views opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        bindDetails();

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
