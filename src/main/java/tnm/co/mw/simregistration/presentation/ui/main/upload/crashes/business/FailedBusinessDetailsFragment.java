/*
 * Fills the read-only details page from the business record held by FailedBusinessActivity.
 * onCreateView inflates the layout, binds the ten text views and fetches the record from the host.
 * If the record is present, bindData copies one record value into each view.
 */
package tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.business;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.cache.BusinessRegistration;

public class FailedBusinessDetailsFragment extends Fragment {
    TextView phone;
    TextView entityName;
    TextView contactPerson;
    TextView contactPersonPhone;
    TextView physicalAddress;
    TextView postalAddress;
    TextView email;
    TextView certificateType;
    TextView certificateNumber;
    TextView certificateExpiryDate;
    View rootView;
    Unbinder unbinder;
    BusinessRegistration businessRecord;

    /**
     * The postal address view takes getAddress and the physical address view takes
     * getResidentialAddress; the other views match their getters by name.
     */
    private void bindData() {
        this.phone.setText(this.businessRecord.getBusinessPhone());
        this.entityName.setText(this.businessRecord.getEntityName());
        this.contactPerson.setText(this.businessRecord.getContactPerson());
        this.contactPersonPhone.setText(this.businessRecord.getPersonPhone());
        this.postalAddress.setText(this.businessRecord.getAddress());
        this.physicalAddress.setText(this.businessRecord.getResidentialAddress());
        this.email.setText(this.businessRecord.getEmail());
        this.certificateType.setText(this.businessRecord.getCertificateType());
        this.certificateNumber.setText(this.businessRecord.getCertificateNumber());
        this.certificateExpiryDate.setText(this.businessRecord.getExpiryDate());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.failed_business_details, container, false);
        this.unbinder = ButterKnife.bind(this, this.rootView);
        if (getActivity() != null) {
            // The cast assumes the host is FailedBusinessActivity; any other host fails here with
            // a ClassCastException.
            this.businessRecord = ((FailedBusinessActivity) getActivity()).getBusinessRecord();
        }
        // Restored after process death, the static record is gone: back to the failed list.
        if (this.businessRecord == null) {
            getActivity().finish();
            // The inflated view is still returned, so the fragment framework gets a valid view
            // while the activity finishes.
            return this.rootView;
        }
        // Reached only when a record is present, so bindData never works on a null record.
        bindData();
        return this.rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
