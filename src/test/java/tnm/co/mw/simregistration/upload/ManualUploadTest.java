/*
 * Exercises the manual upload screen reached from home's manualUpload button. Pending individuals
 * and businesses are seeded through UploadTestSupport, the upload button is tapped, and the
 * remaining-count label and button text are watched until the button reads Finish. The checks then
 * ask the server, through registered(), which records arrived, and ask the store which are still
 * pending. Being offline, rejected records and an expired token are each covered; the connectivity
 * shadow and the stored token are changed only around the taps they affect.
 */
package tnm.co.mw.simregistration.upload;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.presentation.ui.login.LoginActivity;
import tnm.co.mw.simregistration.presentation.ui.main.MainActivity;
import tnm.co.mw.simregistration.presentation.ui.main.upload.ManualUploadActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ManualUploadTest extends UploadTestSupport {

    /**
     * Three records are seeded, so the count starts at 3 and must fall by one per upload.
     */
    @Test
    public void pendingRecordsGoUpOneByOneThenFinishLeadsHome() throws Exception {
        MainActivity main = home();
        individual("0991000101");
        individual("0991000102");
        business("0311000201");

        main.findViewById(R.id.manualUpload).performClick();
        ManualUploadActivity upload = next(main, ManualUploadActivity.class);
        TextView subText = upload.findViewById(R.id.subText);
        TextView headerText = upload.findViewById(R.id.headerText);
        Button button = upload.findViewById(R.id.btnUpload);
        assertEquals("Registrations remaining: 3", subText.getText().toString());

        List<String> counts = new ArrayList<>();
        // The watcher records every text the label takes, so the exact sequence is checked, not
        // just the last value.
        subText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) { counts.add(s.toString()); }
        });
        button.performClick();
        waitFor(() -> button.getText().toString().equals("Finish"));
        screenshot(upload, "manual-upload-done");

        // The sequence starts at 3 again because the label is rewritten when the upload starts.
        // Each record then lowers it by one, and a closing prompt follows.
        assertEquals("[Registrations remaining: 3, Registrations remaining: 2, Registrations remaining: 1, "
                + "Registrations remaining: 0, Tap Finish to continue.]", counts.toString());
        assertEquals("Upload complete", headerText.getText().toString());
        assertTrue(store().queryPendingIndividuals().isEmpty());
        assertTrue(store().queryPendingBusinesses().isEmpty());
        assertNotNull(registered("0991000101"));
        assertNotNull(registered("0991000102"));
        assertEquals("Business", registered("0311000201").getType());

        // Once Finish shows, the same button closes the screen and opens home.
        button.performClick();
        assertTrue(upload.isFinishing());
        next(upload, MainActivity.class);
    }

    /**
     * Five records are seeded: two are accepted and three are rejected for different reasons. An
     * offline tap comes first.
     */
    @Test
    public void offlineShowsErrorAndARejectedRecordDoesNotDropTheNext() throws Exception {
        MainActivity main = home();
        individual("0991000111");
        IndividualRegistration photosGone = individual("0991000112");   // sent without images: 422
        new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DCIM), photosGone.getImage1()).delete();
        individual("0888999000");   // blacklisted: 412, sent first (newest first)
        business("0311000222");
        business("0311000010");     // held by a seeded business: 409
        main.findViewById(R.id.manualUpload).performClick();
        ManualUploadActivity upload = next(main, ManualUploadActivity.class);
        Button button = upload.findViewById(R.id.btnUpload);

        ConnectivityManager cm = (ConnectivityManager) upload.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the screen refuses to start and all five records stay counted.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        button.performClick();
        assertEquals("No internet connection. Connect and try again.",
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("Registrations remaining: 5", text(upload, R.id.subText));

        Shadows.shadowOf(cm).setActiveNetworkInfo(online);
        Shadows.shadowOf(Looper.getMainLooper()).idle();   // the button takes taps again
        button.performClick();
        // The run reaches Finish even though three records fail, so one rejection does not stop
        // the records after it.
        waitFor(() -> button.getText().toString().equals("Finish"));
        assertNotNull(registered("0991000111"));
        assertEquals("Mzuzu Traders 0311000222", registered("0311000222").getName());
        assertNull(registered("0888999000"));
        assertNull(registered("0991000112"));
        // The conflicting phone still carries the seeded business's name, so the upload did not
        // overwrite it.
        assertEquals("Lilongwe Hardware Ltd", registered("0311000010").getName());
        // Rejected records leave the pending queues too.
        assertTrue(store().queryPendingIndividuals().isEmpty());
        assertTrue(store().queryPendingBusinesses().isEmpty());
    }

    @Test
    public void unauthorizedUploadLogsOutAndKeepsTheRecord() throws Exception {
        MainActivity main = home();
        individual("0991000121");
        // Replacing the stored token makes the server refuse the upload.
        SimRegistrationApp.getInstance().getLocalStore().putString("ACCESS_TOKEN", "expired");
        main.findViewById(R.id.manualUpload).performClick();
        ManualUploadActivity upload = next(main, ManualUploadActivity.class);

        while (Shadows.shadowOf(upload).getNextStartedActivity() != null) ;   // the launcher's own login screens
        upload.findViewById(R.id.btnUpload).performClick();
        // peek leaves the intent in place so next() below can take and check it. The class-name
        // test skips any other screen that was started.
        waitFor(() -> Shadows.shadowOf(upload).peekNextStartedActivity() != null
                && Shadows.shadowOf(upload).peekNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
        next(upload, LoginActivity.class);
        // The refused record stays pending for a later upload.
        assertEquals(1, store().queryPendingIndividuals().size());
    }
}
