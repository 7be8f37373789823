/*
 * Uploads pending individual and business registrations one at a time after a user tap, then lets
 * the user return to the main screen. onCreate loads both pending lists from the presenter. Each
 * tap checks connectivity and calls uploadNext, which sends the head record and drops it from its
 * list. The presenter calls uploadNext again from every upload result except unauthorized, so the
 * chain runs until both lists are empty; removeUploaded then shows the done state and the Finish
 * button. The background service is stopped on each upload step and started again when the
 * activity is destroyed.
 */
package tnm.co.mw.simregistration.presentation.ui.main.upload;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.List;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.background.BackgroundService;
import tnm.co.mw.simregistration.cache.BusinessRegistration;
import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.helpers.UserSessionManager;
import tnm.co.mw.simregistration.presentation.ui.main.MainActivity;
import tnm.co.mw.simregistration.repository.RealmRegistrationRepository;

public class ManualUploadActivity extends AppCompatActivity implements UploadView{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.headerText)
    TextView headerText ;
    @BindView(R.id.subText)
    TextView subText ;
    @BindView(R.id.btnUpload)
    Button btnUpload ;
    @BindView(R.id.loading)
    ProgressBar loading ;

    private UploadPresenter presenter;

    Unbinder unbinder;
    /**
     * Working lists of pending records. Individuals are always drained before businesses, and
     * index 0 is the record being sent.
     */
    List<IndividualRegistration> individualSubscribers;
    List<BusinessRegistration> businessSubscribers;


    private void showError(final String message){


        new AlertDialog.Builder(ManualUploadActivity.this)
                .setTitle(R.string.upload_error)
                .setMessage(message)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                })
                .show();

    }


    /**
     * Runs once from onCreate, so a user with nothing pending sees the Finish button straight
     * away.
     */
    private void showFinishIfNoneLeft(){
        if (individualSubscribers.size() + businessSubscribers.size() == 0) showFinishButton();
    }

    private void showUploadDone(){
        loading.setVisibility(View.GONE);
        headerText.setText(R.string.upload_done);
        subText.setText(R.string.finish_to_continue);
    }

    private void showFinishButton(){
        btnUpload.setText(R.string.finish);
        btnUpload.setBackgroundColor(getResources().getColor(R.color.primary_dark));
        // This listener replaces the one set by the view binding. After the switch, a tap no
        // longer starts an upload; it opens MainActivity and closes this screen.
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ManualUploadActivity.this,MainActivity.class));
                finish();
            }
        });
    }

    @Override
    public void uploadNext() {

        // Stopped on every step so the background service is not running while records are sent
        // from here. onDestroy starts it again.
        stopService(new Intent(ManualUploadActivity.this, BackgroundService.class));

        // The count is taken before removeUploaded, so it includes the record about to be sent.
        // For example, with 1 individual and 2 businesses left it shows 3 while the individual
        // uploads.
        updateRemainingCount();

        try {

            if (individualSubscribers.size()!=0) {

                // The record object is passed by reference, so removing it from the list below
                // leaves the upload's argument intact.
                presenter.uploadIndividualSubscriber(individualSubscribers.get(0));
                Log.d("Ind","manual upload");

            }else if (businessSubscribers.size()!=0){

                presenter.uploadBusinessSubscriber(businessSubscribers.get(0));
            }

        }catch (Exception e){

            e.printStackTrace();
        }


        // Runs right after the request is issued, not after its result. The next uploadNext,
        // called from a presenter callback, therefore finds the following record at index 0.
        removeUploaded();

    }

    @Override
    public void removeUploaded() {

        if (individualSubscribers.size() > 0 )
            individualSubscribers.remove(0);

        else if (businessSubscribers.size() >0)
            businessSubscribers.remove(0);

        else{
            showUploadDone();
            showFinishButton();
        }
    }

    @Override
    public void goToLoginScreen() {

        new UserSessionManager(this).logout();
    }

    public void updateRemainingCount(){

        int numberRemaining = individualSubscribers.size() + businessSubscribers.size();

        // For example, with 5 pending the label reads the remaining-subscribers string followed by
        // " 5".
        subText.setText(getString(R.string.subscribers_remaining)+" "+numberRemaining);

        if (numberRemaining == 0) {

            headerText.setText(R.string.no_uploads);
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);

        unbinder = ButterKnife.bind(this);

        toolbar.setTitle("Upload Subscribers");
        setSupportActionBar(toolbar);

        if(getSupportActionBar()!=null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The presenter holds this activity as its view and calls back into uploadNext and
        // goToLoginScreen.
        presenter = new UploadPresenter(this, SimRegistrationApp.getInstance().getApiService(),RealmRegistrationRepository.getInstance());

        // Both lists are loaded only here. uploadNext and removeUploaded consume them from the
        // front, and nothing reloads them while the activity lives.
        individualSubscribers = AppUtils.copySubscriberRecords(presenter.getIndividualSubscribers());
        businessSubscribers = AppUtils.copyRegistrationRecords(presenter.getBusinessSubscribers());

        updateRemainingCount();
        showFinishIfNoneLeft();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        startService(new Intent(ManualUploadActivity.this,BackgroundService.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btnUpload)
    public void upload() {

        // Only this first step checks connectivity; later steps triggered by upload results go
        // straight to uploadNext.
        if (!AppUtils.isNetworkAvailable(ManualUploadActivity.this)){
            showError(getString(R.string.no_internet_error));
            return;
        }

        headerText.setText(R.string.uploading_wait);
        loading.setVisibility(View.VISIBLE);

        uploadNext();
    }

}
