/*
 * Shows the entity name and phone number of a business registration held in a static field.
 * registration must be set before this screen starts, because onCreate reads it without a null
 * check.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.ButterKnife;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.model.subscriber.RegistrationDetails;

public class FixBusinessRegistrationsActivity extends AppCompatActivity {

    TextView entityName;
    TextView phoneNumber;

    public static RegistrationDetails registration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_business_registrations);
        ButterKnife.bind(this);
        entityName.setText(registration.getEntityName());
        phoneNumber.setText(registration.getMsisdn());
    }
}
