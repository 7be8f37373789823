/*
 * Main screen of the registration app. It shows how many individual and business registrations are
 * still pending upload, starts an individual registration either by scanning an ID QR code or by
 * opening the details form, and opens the business, stats, manual upload and updates screens. It
 * also handles logout. On create it builds the navigation drawer, creates a MainPresenter and asks
 * it to sync device data; a successful sync calls onDataLoaded, which rebuilds the drawer from the
 * rights just stored. A registration for the details screen is passed through the static
 * IndividualDetailsActivity.currentRegistration field, not through the Intent.
 */
package tnm.co.mw.simregistration.presentation.ui.main;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import dmax.dialog.SpotsDialog;

import java.util.List;
import java.util.Locale;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.cache.BusinessRegistration;
import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.helpers.AppVersion;
import tnm.co.mw.simregistration.helpers.DateFormatter;
import tnm.co.mw.simregistration.helpers.DrawerMenuItem;
import tnm.co.mw.simregistration.helpers.Logger;
import tnm.co.mw.simregistration.helpers.NavigationDrawerManager;
import tnm.co.mw.simregistration.helpers.RecordParser;
import tnm.co.mw.simregistration.helpers.UserSessionManager;
import tnm.co.mw.simregistration.presentation.adapters.ListItem;
import tnm.co.mw.simregistration.presentation.adapters.SimpleListAdapter;
import tnm.co.mw.simregistration.presentation.ui.main.business.BusinessDetailsActivity;
import tnm.co.mw.simregistration.presentation.ui.main.individual.IndividualDetailsActivity;
import tnm.co.mw.simregistration.presentation.ui.main.stats.DataStatsActivity;
import tnm.co.mw.simregistration.presentation.ui.main.updates.UpdatesActivity;
import tnm.co.mw.simregistration.presentation.ui.main.upload.ManualUploadActivity;
import tnm.co.mw.simregistration.repository.RealmRegistrationRepository;
import tnm.co.mw.simregistration.repository.RegistrationRepository;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

public class MainActivity extends AppCompatActivity implements MainView {

    /**
     * Copies of the pending records, refreshed by updateRemainingCount on create and on each
     * resume.
     */
    List<IndividualRegistration> pendingIndividuals;
    List<BusinessRegistration> pendingBusinesses;
    Unbinder unbinder;
    Toolbar toolbar;
    TextView personDetailsTextView;
    TextView businessLabelTextView;
    TextView tvRemaining;
    Button manualUpload;

    ScrollView scrollView;
    TextView dontDelete;
    private SimRegPreferences preferences;
    private RegistrationRepository repository;
    private MainPresenter presenter;
    private AlertDialog progressDialog;
    /**
     * Public and static, so its value outlives this instance; this screen resets it to false each
     * time it is created or resumed.
     */
    public static Boolean registeringFromVerify = false;
    TextView tvViewStats;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        // parseActivityResult gives null when the result is not from the scanner, so that result
        // goes on to super. Contents are null when a scan ends without a code, and then nothing
        // happens.
        if (scanResult != null) {
            if (scanResult.getContents() != null) {
                try {
                    Logger.logDebug(scanResult.getContents());
                    // The scanned text is split, parsed into a registration and stored where the
                    // details screen reads it, and then that screen starts; any exception in these
                    // steps shows the invalid-QR toast instead.
                    IndividualDetailsActivity.currentRegistration = RecordParser.parseRecord(
                            RecordParser.splitRecord(scanResult.getContents()));

                    startActivity(new Intent(this, IndividualDetailsActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getString(R.string.content_invalid_qr),
                            Toast.LENGTH_LONG).show();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the whole task is also moved to the background.
        super.onBackPressed();
        moveTaskToBack(true);
    }

    public void goToManualUpload() {
        startActivity(new Intent(this, ManualUploadActivity.class));
    }

    public void onBusinessDetailsClick(View view) {
        // Business registration opens only when there is enough free storage.
        startIfStorageAvailable(new Intent(this, BusinessDetailsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before setSupportActionBar and the text setup below, because
        // ButterKnife fills toolbar and the text views.
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        toolbar.setSubtitle("Kulembetsa kwa SIMUKHADI");

        // Preferences are created before setupNavigation and the presenter, which both take them.
        preferences = new SimRegPreferences(this);

        setupNavigation(savedInstanceState);
        registeringFromVerify = false;
        repository = RealmRegistrationRepository.getInstance();

        // The presenter must exist before updateRemainingCount, which reads the pending records
        // through it.
        presenter = new MainPresenter(this,
                this,
                SimRegistrationApp.getInstance().getApiService(),
                repository,
                preferences);

        // The language comes from the stored LANGUAGE key and defaults to "en"; onResume applies
        // it again.
        SimRegistrationApp.getInstance()
                .setLocale(preferences.getStringOrDefault("LANGUAGE", "en"));

        personDetailsTextView.setText(R.string.individual);
        businessLabelTextView.setText(R.string.business);
        tvViewStats.setText(R.string.view_statistics);

        updateRemainingCount();
        // Starts the asynchronous device sync. On success its callback stores version and rights
        // data and calls onDataLoaded; on a 401 it calls goToLoginScreen.
        presenter.registerDevice();
        showNetworkStatus();
        // Logs a copy of every pending individual and business record.
        for (IndividualRegistration reg : RealmRegistrationRepository.getInstance()
                .queryPendingIndividuals()) {
            Logger.logDebug(reg.copy().toLogString());
        }

        for (BusinessRegistration reg : RealmRegistrationRepository.getInstance()
                .queryPendingBusinesses()) {
            Logger.logDebug(reg.copy().toLogString());
        }

        // Checks the version data saved by an earlier sync; the sync just started runs the same
        // check again when its response arrives.
        checkAppVersion(preferences);
        AppUtils.setSecureWindow(getWindow());
    }

    private void handleDetailsChoice(int position, MaterialDialog dialog) {
        dialog.dismiss();

        // Position 0 is the national ID item, which is read by scanning its QR code; any other
        // position is the other-ID item, which opens the details form.
        if (position == 0) {
            startQrScanner();
        } else {
            openIndividualDetails();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching makes a later sync response return early instead of reaching this destroyed
        // screen. unbind then clears the bound views and the click listeners.
        presenter.detachView();
        unbinder.unbind();
    }

    @Override
    public void onDataLoaded() {
        // The drawer built in onCreate wraps the page: it is taken off before the drawer is built
        // again from the stored rights.
        ViewGroup root = findViewById(android.R.id.content);
        // Assumes the first child of the content root is the drawer layout and that the layout's
        // first child is the page; the page is moved back to the root so the new drawer can wrap
        // it.
        ViewGroup drawerLayout = (ViewGroup) root.getChildAt(0);
        View page = drawerLayout.getChildAt(0);
        drawerLayout.removeView(page);
        root.removeView(drawerLayout);
        root.addView(page);
        setupNavigation(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pending count and the language are refreshed on every return to this screen, since
        // either can change while another screen is in front.
        updateRemainingCount();
        registeringFromVerify = false;
        SimRegistrationApp.getInstance()
                .setLocale(preferences.getStringOrDefault("LANGUAGE", "en"));
    }

    private void setupNavigation(Bundle savedInstanceState) {
        // A new drawer manager is built on each call; this runs from onCreate and again from
        // onDataLoaded, each time with the HOME identifier.
        NavigationDrawerManager navigationDrawerManager = new NavigationDrawerManager(this, savedInstanceState, toolbar, preferences, this);
        navigationDrawerManager.createDrawer(DrawerMenuItem.HOME.getIdentifier());
    }

    public void onPersonalDetailsClick(View view) {
        SimpleListAdapter adapter =
                new SimpleListAdapter(new SimpleListAdapter.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(MaterialDialog materialDialog, int position, ListItem
                            listItem) {
                        handleDetailsChoice(position, materialDialog);
                    }
                });
        // Item order matters: handleDetailsChoice treats position 0 as national ID and any other
        // position as other ID.
        adapter.addItem(new ListItem.Builder(this).setTitleRes(R.string.lbl_national_id)
                .setPadding(-1)
                .setIconRes(R.drawable.ic_national_id)
                .build());

        adapter.addItem(new ListItem.Builder(this).setTitleRes(R.string.lbl_other_id)
                .setIconRes(R.drawable.ic_other_id)
                .setPadding(-1)
                .build());

        new MaterialDialog.Builder(this)
                .title(R.string.lbl_title_individual)
                .adapter(adapter, null)
                .show();
    }

    @Override
    protected void onStart() {
        super.onStart();

        UserSessionManager sessionManager = new UserSessionManager(this);
        sessionManager.redirectToLoginIfNeeded();
    }

    private void checkAppVersion(SimRegPreferences preferences) {
        // The stored VERSION_CODE defaults to 1 when no sync has saved one. Only a stored code
        // above the installed one leads to any action. If the warning date has been reached and
        // expiry is still ahead, a dialog shows the time left. If expiry has been reached, the
        // updates screen replaces this one. While the warning date is still ahead, nothing is
        // shown. Example: stored 12 and installed 11, with the warning date past and expiry ahead,
        // gives the dialog.
        Integer code = preferences.getInt("VERSION_CODE", 1);
        String warningDate = preferences.getStringOrDefault("WARNING_DATE", "");
        String expiryDate = preferences.getStringOrDefault("EXPIRY_DATE", "");


        if (code > getAppVersionCode()) {
            if (!DateFormatter.isFutureDate(warningDate) && DateFormatter.isFutureDate(expiryDate)) {
                showUpdateRequired(
                        "Please update to the new version and enjoy new features and performance improvements. This version will expire in " + DateFormatter
                                .timeUntil(expiryDate));
            } else if (!DateFormatter.isFutureDate(expiryDate)) {
                openUpdatesScreen();
            }
        }
    }

    private void showNetworkStatus() {
        // The snackbar stays until it is dismissed, and the check runs only from onCreate, not
        // when connectivity changes later.
        if (!AppUtils.isNetworkAvailable(this)) {
            Snackbar.make(scrollView, R.string.network_status, Snackbar.LENGTH_INDEFINITE)
                    .show();
        }
    }

    public void viewStats() {

        startActivity(new Intent(this, DataStatsActivity.class));

    }

    private void updateRemainingCount() {
        // The pending records are copied through AppUtils before they are counted.
        pendingIndividuals = AppUtils.copySubscriberRecords(presenter.getIndividuals());
        pendingBusinesses = AppUtils
                .copyRegistrationRecords(presenter.getBusinesses());
        // Example: 2 individuals and 1 business give 3, shown as "3 " followed by the
        // manual_upload_main text; a count of exactly 1 uses the one_manual_upload text instead.
        int count = pendingBusinesses.size() + pendingIndividuals.size();

        // When the count is 0 the count, the upload button and the warning are hidden, as records
        // may have been uploaded on another screen.
        if (count > 0) {
            if (count == 1) {
                tvRemaining.setText(String.format(Locale.getDefault(), "%d %s", count,
                        AppUtils.getStringResource(R.string.one_manual_upload)));
                manualUpload.setVisibility(View.VISIBLE);
                tvRemaining.setVisibility(View.VISIBLE);
                dontDelete.setVisibility(View.VISIBLE);
            } else {
                tvRemaining.setText(String.format(Locale.getDefault(), "%d %s", count,
                        AppUtils.getStringResource(R.string.manual_upload_main)));
                manualUpload.setVisibility(View.VISIBLE);
                tvRemaining.setVisibility(View.VISIBLE);
                dontDelete.setVisibility(View.VISIBLE);
            }

        } else {
            manualUpload.setVisibility(View.GONE);
            tvRemaining.setVisibility(View.GONE);
            dontDelete.setVisibility(View.GONE);
        }
    }

    private void openIndividualDetails() {
        // Clears any record left by an earlier scan, so no scanned registration is handed to the
        // details screen.
        IndividualDetailsActivity.currentRegistration = null;

        startIfStorageAvailable(
                new Intent(MainActivity.this, IndividualDetailsActivity.class));
    }

    private void startIfStorageAvailable(Intent intent) {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target in this task to the
        // top and finishes any activities above it. When storage is short, a dialog says so and
        // nothing starts.
        if (AppUtils.hasEnoughStorage()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            new android.support.v7.app.AlertDialog.Builder(this).setTitle(R.string.app_name)
                    .setMessage(getResources().getString(R.string.dialog_not_enough_space_error))
                    .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    })
                    .show();
        }
    }

    private void startQrScanner() {
        // Uses the app's BarcodeScannerActivity as the capture screen, with no beep and with
        // orientation unlocked; the result comes back through onActivityResult.
        new IntentIntegrator(this).setOrientationLocked(false)
                .setCaptureActivity(BarcodeScannerActivity.class)
                .setBeepEnabled(false)
                .initiateScan();
    }

    @Override
    public void showUpdateRequired(String msg) {
        new android.support.v7.app.AlertDialog.Builder(this).setTitle(R.string.update_warning)
                .setMessage(msg)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // OK opens the store listing through a market: URI, when an app handles
                        // it; otherwise the dialog just closes.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=tnm.co.mw.simregistration"));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                }).show();
    }

    @Override
    public void showLogoutFailure(String message) {
        // progressDialog is set only by showLogoutProgress, so it is null when no logout has been
        // started.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        new android.support.v7.app.AlertDialog.Builder(this).setTitle("Logout")
                .setMessage(message)
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    @Override
    public void openUpdatesScreen() {
        // finish() removes this screen, so going back from the updates screen does not return to
        // it.
        startActivity(new Intent(this, UpdatesActivity.class));
        finish();
    }

    @Override
    public Integer getAppVersionCode() {
        // This installed version code is compared with the stored one, both in checkAppVersion and
        // in the sync callback.
        return AppVersion.getVersionCode(this);
    }

    @Override
    public void goToLoginScreen() {
        // Also reached from the sync callback on a 401, when no progress dialog may exist.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        UserSessionManager sessionManager = new UserSessionManager(this);

        sessionManager.logout();
    }

    @Override
    public void showLogoutProgress() {
        // The spinner stays up until the logout callback calls goToLoginScreen or
        // showLogoutFailure; both of them dismiss it.
        progressDialog = new SpotsDialog(this, getString(R.string.logout_dialog));
        progressDialog.show();
        presenter.logout();
    }
}
