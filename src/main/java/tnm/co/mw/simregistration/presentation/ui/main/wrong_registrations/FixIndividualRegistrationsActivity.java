/*
 * A screen that shows one individual subscriber chosen by id and offers entry points to fix their
 * details, IDs, numbers or phone links. onCreate asks for storage permission, shows a loading
 * dialog and asks IndividualRegistrationPresenter to load the subscriber; the presenter answers
 * through showRegistration or showError, and both of them dismiss that dialog. The loaded
 * subscriber is kept in a static field and drawn from there, and the view binding wires the four
 * edit actions to clicks on layout sections.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import pub.devrel.easypermissions.EasyPermissions;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.model.subscriber.Subscriber;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.IndividualRegistrationPresenter;
import tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.IndividualRegistrationView;
import tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.details.FixPersonalDetailsActivity;
import tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.images.FixPersonalIdentificationActivity;
import tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.new_record.DetachPhoneActivity;
import tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.phones.FixPersonalNumbersActivity;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

public class FixIndividualRegistrationsActivity extends AppCompatActivity implements  IndividualRegistrationView{

    Toolbar toolbar;
    TextView userName;
    TextView tvPhone;

    /**
     * Static and public; replaced by every successful load, and showDetails reads it.
     */
    public static Subscriber registration;

    /**
     * Created and shown in onCreate before the load is requested, so either presenter callback has
     * a dialog to dismiss.
     */
    AlertDialog loadingDialog;
    private IndividualRegistrationPresenter presenter;

    private void loadSubscriber(int id){
       presenter.loadSubscriber(id);
    }

    private void showDetails(){
        userName.setText(registration.getFullName());
        // Phones are joined with commas and no spaces, e.g. ["111", "222"] becomes "111,222".
        tvPhone.setText(TextUtils.join(",", registration.getPhones()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_individual_registrations);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Request code 100 identifies this permission request in its results.
        EasyPermissions.requestPermissions(this, getString(R.string.storage_permission), 100, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        presenter = new IndividualRegistrationPresenter(this, this, SimRegistrationApp.getInstance().getApiService(), new SimRegPreferences(this));

        loadingDialog = new SpotsDialog(this, "Loading...");
        loadingDialog.show();

        // An intent without SUBSCRIBER_ID loads id 0.
        loadSubscriber(getIntent().getIntExtra("SUBSCRIBER_ID", 0));

        AppUtils.setSecureWindow(getWindow());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //handle item click
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showError(String error) {
        // The loading dialog is dismissed before reporting, so a failed load does not leave the
        // spinner over the error.
        if(loadingDialog != null)loadingDialog.dismiss();
        new AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage(error)
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    @Override
    public void showRegistration(Subscriber data) {
        if(loadingDialog != null)loadingDialog.dismiss();
        // Stored before showDetails, which reads the static field rather than the argument.
        FixIndividualRegistrationsActivity.registration = data;
        showDetails();
    }

    public void editDetails() {
        startActivity(new Intent(this, FixPersonalDetailsActivity.class));
    }

    public void editIDs() {
        startActivity(new Intent(this, FixPersonalIdentificationActivity.class));
    }

    public void editNumbersOnly() {
        startActivity(new Intent(this, FixPersonalNumbersActivity.class));
    }

    /**
     * Asks for confirmation first; only Yes opens DetachPhoneActivity, and Cancel just closes the
     * dialog.
     */
    public void editPhones() {
        new MaterialDialog.Builder(this)
                .title(R.string.app_name)
                .content(R.string.detach_warning)
                .positiveText("Yes")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        startActivity(new Intent(FixIndividualRegistrationsActivity.this, DetachPhoneActivity.class));
                    }
                })
                .negativeText("Cancel")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
