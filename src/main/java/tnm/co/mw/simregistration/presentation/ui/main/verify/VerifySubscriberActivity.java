/*
 * A screen where the user types a phone number and checks its verification state. A search shows
 * the progress bar, stores the query in a static field and hands the text to VerifyPresenter,
 * whose callback comes back through VerifyView to hide progress and show a dialog or a list of
 * reasons. The register button, made visible with the reasons, opens a two-item chooser: the first
 * item starts a barcode scan whose parsed record is handed to IndividualDetailsActivity, and the
 * second opens that screen with no record after a storage check.
 */
package tnm.co.mw.simregistration.presentation.ui.main.verify;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.List;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.model.kyc.KycCheckData;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.helpers.Logger;
import tnm.co.mw.simregistration.helpers.RecordParser;
import tnm.co.mw.simregistration.presentation.adapters.ListItem;
import tnm.co.mw.simregistration.presentation.adapters.SimpleListAdapter;
import tnm.co.mw.simregistration.presentation.adapters.verify.ReasonsAdapter;
import tnm.co.mw.simregistration.presentation.ui.main.BarcodeScannerActivity;
import tnm.co.mw.simregistration.presentation.ui.main.MainActivity;
import tnm.co.mw.simregistration.presentation.ui.main.individual.IndividualDetailsActivity;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

public class VerifySubscriberActivity extends AppCompatActivity implements VerifyView {

    Toolbar toolbar;
    EditText searchEditText;
    RecyclerView recyclerView;
    ProgressBar progress;
    Button btnRegister;
    TextView tvNote;

    /**
     * Static, so the value outlives this instance; it is overwritten on every search.
     */
    public static String searchQuery;
    /**
     * Numbers from the last result that had reasons; replaced on each showResults call.
     */
    public static List<String> searchResults;

    private VerifyPresenter presenter;

    /**
     * Position follows the order of items added in onPersonalDetailsClick: 0 is the national ID
     * item and starts a scan, and any other position (1, other ID) opens the details screen. The
     * dialog is dismissed first so it does not stay over the next screen.
     */
    private void handleDialogChoice(int position, MaterialDialog dialog) {
        dialog.dismiss();
        if(position == 0) openBarcodeScanner();
        else openIndividualDetails();
    }

    /**
     * Starts the intent only when AppUtils reports enough storage; otherwise it shows an alert and
     * starts nothing.
     */
    private void launchWithStorageCheck(Intent intent){
        if (AppUtils.hasEnoughStorage()) {
            // With CLEAR_TOP, if the target activity is already in the task, the activities above
            // it are finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            new AlertDialog.Builder(this).setTitle(R.string.app_name)
                    .setMessage(getResources().getString(R.string.dialog_not_enough_space_error))
                    .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    }).show();
        }
    }

    private void openIndividualDetails() {
        // Cleared so a record stored by an earlier scan in onActivityResult does not stay set.
        IndividualDetailsActivity.currentRegistration = null;
        launchWithStorageCheck(new Intent(VerifySubscriberActivity.this, IndividualDetailsActivity.class));
    }

    /**
     * The scan result comes back through onActivityResult.
     */
    private void openBarcodeScanner() {
        new IntentIntegrator(this)
                .setOrientationLocked(false)
                .setCaptureActivity(BarcodeScannerActivity.class)
                .setBeepEnabled(false)
                .initiateScan();
    }

    @Override
    public void showMessage(String title, String message) {
        // Not cancelable, so the dialog closes only through its Ok button.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).setCancelable(false)
                .show();
    }

    @Override
    public void showResults(KycCheckData data) {
        // The button and note are made visible only here, together with the list of failure
        // reasons from the KYC result.
        btnRegister.setVisibility(View.VISIBLE);
        tvNote.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL));
        recyclerView.setAdapter(new ReasonsAdapter(data.getResult().getKyc().getReasons()));
        searchResults = data.getNumbers();
        MainActivity.registeringFromVerify = true;
    }

    @Override
    public void hideProgress() {
        // progress is null once the view bindings are cleared.
        if (progress == null) return;
        progress.setVisibility(View.INVISIBLE);
    }

    @Override
    public String getAccessToken() {
        // Read from preferences on each call, so every request uses whatever token is stored at
        // that moment.
        return new SimRegPreferences(this).getString("ACCESS_TOKEN");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for a request that is not a scan, and such results go
        // to super. A null content means the scan produced no text, for example when it was
        // cancelled, and then nothing happens.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            if (scanResult.getContents() != null) {
                // Any failure while splitting or parsing the scanned text shows the invalid QR
                // toast and keeps the user here; on success the parsed record is stored statically
                // before the details screen starts.
                try {
                    Logger.logDebug(scanResult.getContents());
                    List<String> scanData = RecordParser.splitRecord(scanResult.getContents());
                    IndividualDetailsActivity.currentRegistration = RecordParser.parseRecord(scanData);
                    startActivity(new Intent(VerifySubscriberActivity.this, IndividualDetailsActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getString(R.string.content_invalid_qr), Toast.LENGTH_LONG).show();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_subscriber);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The activity serves as both the Context and the VerifyView for the presenter and its
        // callback.
        presenter = new VerifyPresenter(SimRegistrationApp.getInstance().getApiService(), this, this);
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

    public void onPersonalDetailsClick(View view) {
        // Item order must match handleDialogChoice: position 0 is the national ID scan and any
        // other position is the other ID flow.
        SimpleListAdapter adapter=new SimpleListAdapter(new SimpleListAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final MaterialDialog dialog, final int position, final ListItem item) {
                handleDialogChoice(position, dialog);
            }
        });
        adapter.addItem(new ListItem.Builder(this)
                .setTitleRes(R.string.lbl_national_id)
                .setPadding(-1)
                .setIconRes(R.drawable.ic_national_id)
                .build());
        adapter.addItem(new ListItem.Builder(this)
                .setTitleRes(R.string.lbl_other_id)
                .setIconRes(R.drawable.ic_other_id)
                .setPadding(-1)
                .build());

        new MaterialDialog.Builder(this)
                .title(R.string.lbl_title_individual)
                .adapter(adapter, null)
                .show();
    }

    public void searchData() {
        // Progress is shown before the request; VerifyPresenter hides it for an empty query and
        // VerifyCallback hides it when a response or failure arrives. For example, an empty field
        // hides the progress again and shows the "Please enter phone number" dialog.
        progress.setVisibility(View.VISIBLE);
        searchQuery = searchEditText.getText().toString();
        presenter.verifyNumber(searchEditText.getText().toString());
    }
}
