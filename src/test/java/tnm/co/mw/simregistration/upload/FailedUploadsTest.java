/*
 * Drives the failed-uploads screen end to end under Robolectric. Records are seeded through
 * UploadTestSupport, or pushed through BusinessUploader and SubscriberUploader until the store
 * lists them as errors. The screen is then opened from the home drawer, a tab is chosen, a row is
 * tapped and an item in its dialog is picked. From there a record is either deleted or given new
 * ID photos and resent with the agent's password, and the server is asked whether the subscriber
 * and both images arrived. The helpers share RealmRegistrationRepository, the app's stored access
 * token and the main looper, which they idle before reading views or dialogs.
 */
package tnm.co.mw.simregistration.upload;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.cache.BusinessRegistration;
import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.presentation.ui.main.MainActivity;
import tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.FailedSubscribersActivity;
import tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.business.FailedBusinessActivity;
import tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.business.FailedBusinessFragment;
import tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.individual.FailedIndividualActivity;
import tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.individual.FailedIndividualFragment;
import tnm.co.mw.simregistration.repository.BusinessUploader;
import tnm.co.mw.simregistration.repository.SubscriberUploader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FailedUploadsTest extends UploadTestSupport {

    /**
     * A rejected business and a business lacking images share the business tab. The first is
     * deleted; the second gets both ID photos, goes through one refused save and is then resent.
     */
    @Test
    public void failedBusinessesAreListedOneIsRemovedTheOtherGetsImagesAndIsResent() throws Exception {
        MainActivity main = home();
        business("0311999000");   // blacklisted: 412
        // The uploader runs directly and the server rejects the business, so the wait below holds
        // until the store keeps it as an error record.
        new BusinessUploader(SimRegistrationApp.getInstance().getApiService(),
                SimRegistrationApp.getInstance().getLocalStore()).uploadPending();
        waitFor(() -> store().queryErrorBusinesses().size() == 1);
        // This record goes straight into the error list without an upload, so the tab ends with
        // two rows and the rejected one is the older.
        businessWithoutImages("0311000701");

        FailedSubscribersActivity failed = openFailedUploads(main);
        RecyclerView rows = list(failed, FailedBusinessFragment.class, 1);
        View rejected = rows.getChildAt(1);   // newest first
        assertEquals("Mzuzu Traders 0311999000", text(rejected, R.id.name));
        assertEquals("0311999000", text(rejected, R.id.phone));
        // The reason column shows the status text of the rejection rather than its numeric code.
        assertEquals("Precondition Failed", text(rejected, R.id.reason));
        screenshot(failed, "failed-business");
        rejected.performClick();
        View delete = dialogItem("Delete");
        assertEquals(-1, ((ImageView) delete.findViewById(android.R.id.icon)).getPaddingLeft());
        // Deleting must remove the record from both the store and the adapter; the two counts
        // below check this after the looper has run.
        delete.performClick();
        idle();
        assertEquals(1, store().queryErrorBusinesses().size());
        assertEquals(1, rows.getChildCount());

        // Only the record without images is left, now at position 0.
        rows.getChildAt(0).performClick();
        dialogItem("Add images").performClick();
        FailedBusinessActivity resend = next(failed, FailedBusinessActivity.class);
        assertEquals("Mzuzu Traders 0311000701", text(resend, R.id.entityName));
        assertEquals("COI-0311000701", text(resend, R.id.certificateNumber));
        screenshot(resend, "failed-business-details");
        // The image buttons are on the page after the details, so the captures only work after
        // Next.
        tap(resend, "Next");
        capture(resend, R.id.frontIDImageButton);
        capture(resend, R.id.backIDCapture);
        screenshot(resend, "failed-business-images");
        // A save with an expired token is tried and dismissed first; the real save then runs from
        // the same screen.
        saveRefused(resend);
        resend.findViewById(R.id.saveButton).performClick();
        enterPassword("agent123");
        // The wait ends when the error list is empty, and only then is the latest alert read as
        // the result.
        waitFor(() -> store().queryErrorBusinesses().isEmpty());
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The SIM was registered successfully.", Shadows.shadowOf(done).getMessage().toString());
        // Both captured photos must have reached the server for this subscriber.
        assertEquals(2, images(registered("0311000701").getSubscriberId()));
        // Confirming the success dialog must lead back to the list screen, which next() then
        // takes.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        next(resend, FailedSubscribersActivity.class);
    }

    /**
     * An upload whose connection breaks mid-request is kept as an error individual with a network
     * reason. Deleting it leaves the record neither failed nor pending.
     */
    @Test
    public void individualWhoseUploadBrokeOffIsListedAndCanBeRemoved() throws Exception {
        MainActivity main = home();
        individual("0991000901");
        // networkDropsWhile already waits for some error record; the wait below pins it to exactly
        // one individual.
        networkDropsWhile(() -> new SubscriberUploader(SimRegistrationApp.getInstance().getApiService(),
                SimRegistrationApp.getInstance().getLocalStore()).uploadPending());
        waitFor(() -> store().queryErrorIndividuals().size() == 1);

        FailedSubscribersActivity failed = openFailedUploads(main);
        RecyclerView rows = list(failed, FailedIndividualFragment.class, 0);
        View row = rows.getChildAt(0);
        assertEquals("Mphatso", text(row, R.id.name));
        assertEquals("0991000901", text(row, R.id.phone));
        assertEquals("Network problem", text(row, R.id.reason));
        screenshot(failed, "failed-individual");

        row.performClick();
        dialogItem("Delete").performClick();
        idle();
        assertEquals(0, store().queryErrorIndividuals().size());
        assertEquals(0, rows.getChildCount());
        // Deleting removes the record entirely, so it does not return to the pending queue for a
        // later upload.
        assertEquals(0, store().queryPendingIndividuals().size());
    }

    /**
     * An individual lacking images is resent three times: first with a wrong password, then with
     * an expired token, then with the correct password, which registers the subscriber with both
     * photos.
     */
    @Test
    public void individualWithoutImagesGetsThemAndIsResentThenDeleted() throws Exception {
        MainActivity main = home();
        individualWithoutImages("0991000801");

        FailedSubscribersActivity failed = openFailedUploads(main);
        list(failed, FailedIndividualFragment.class, 0).getChildAt(0).performClick();
        dialogItem("Add images").performClick();
        FailedIndividualActivity resend = next(failed, FailedIndividualActivity.class);
        assertEquals("0991000801", text(resend, R.id.phoneNumber));
        assertEquals("ID0991000801", text(resend, R.id.idNumber));
        screenshot(resend, "failed-individual-details");
        tap(resend, "Next");

        capture(resend, R.id.frontIDImageButton);
        capture(resend, R.id.backIDCapture);
        resend.findViewById(R.id.saveButton).performClick();
        enterPassword("wrong");
        // After the wrong password the record is still the only error individual.
        assertEquals(1, store().queryErrorIndividuals().size());
        // saveRefused taps Save and enters the right password itself; only the swapped token makes
        // that attempt fail.
        saveRefused(resend);
        resend.findViewById(R.id.saveButton).performClick();
        enterPassword("agent123");
        waitFor(() -> store().queryErrorIndividuals().isEmpty());
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The SIM was registered successfully.", Shadows.shadowOf(done).getMessage().toString());
        assertEquals(2, images(registered("0991000801").getSubscriberId()));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        next(resend, FailedSubscribersActivity.class);
    }

    /**
     * Each add-images screen is rebuilt by the system in a fresh process from its intent and saved
     * state, and it must finish itself.
     */
    @Test
    public void addImagesScreensRestoredInANewProcessGoBackToTheList() throws Exception {
        MainActivity main = home();
        individualWithoutImages("0991000802");
        businessWithoutImages("0311000702");

        FailedSubscribersActivity failed = openFailedUploads(main);
        list(failed, FailedIndividualFragment.class, 0).getChildAt(0).performClick();
        dialogItem("Add images").performClick();
        assertTrue(restoredInANewProcess(failed, FailedIndividualActivity.class).isFinishing());
        // The business tab is selected on the same list activity after the individual's screen has
        // been checked.
        list(failed, FailedBusinessFragment.class, 1).getChildAt(0).performClick();
        dialogItem("Add images").performClick();
        assertTrue(restoredInANewProcess(failed, FailedBusinessActivity.class).isFinishing());
    }

    // ---- helpers ----

    /** An individual the upload marked as lacking its ID images. */
    private static void individualWithoutImages(String msisdn) throws Exception {
        // A finished individual is saved first so it has an id and photos. A copy with both images
        // cleared, the flag set and the remark added then replaces it under the same id.
        IndividualRegistration failedRecord = individual(msisdn).copy();
        failedRecord.setImage1(null);
        failedRecord.setImage2(null);
        failedRecord.setFlag(true);
        failedRecord.setRemarks("No ID Images");
        store().saveIndividual(failedRecord);
    }

    /** A business the upload marked as lacking its ID images. */
    private static void businessWithoutImages(String phone) throws Exception {
        // The saved business is copied and marked synced and active, which places it in
        // queryErrorBusinesses. The remark text is handed to p.
        BusinessRegistration noImages = business(phone).copy();
        noImages.setSynced(true);
        noImages.setActive(true);
        noImages.p("No ID Images");
        store().saveBusiness(noImages);
    }

    /** The screen that the list started, left in the background, then restored by the system in a new process. */
    private static <T extends Activity> T restoredInANewProcess(Activity list, Class<T> type) {
        // This is the intent the list fired when Add images was tapped, so both builds below start
        // the same screen with the same extras.
        Intent intent = Shadows.shadowOf(list).getNextStartedActivity();
        Bundle state = new Bundle();
        // The first instance goes through its whole lifecycle to fill the bundle, as happens
        // before a background process is killed.
        Robolectric.buildActivity(type, intent).setup().pause().saveInstanceState(state).stop().destroy();
        FailedIndividualActivity.crashData = null;   // a new process starts without the records
        // The business screen also keeps its record in a static field, so both fields are cleared
        // whichever type is being rebuilt.
        FailedBusinessActivity.businessRecord = null;
        // The second instance is built from the same intent and the saved bundle; callers then
        // check that it finishes itself.
        return Robolectric.buildActivity(type, intent).setup(state).get();
    }

    /** Saves while the agent's token has expired: the stand-in refuses it (401) and the screen says so. */
    private static void saveRefused(Activity resend) throws Exception {
        // The current token is kept so it can be put back after the refusal, because later saves
        // and the queries in images() and registered() need it.
        String token = SimRegistrationApp.getInstance().getLocalStore().getString("ACCESS_TOKEN");
        SimRegistrationApp.getInstance().getLocalStore().putString("ACCESS_TOKEN", "expired");
        resend.findViewById(R.id.saveButton).performClick();
        enterPassword("agent123");
        // Both the dialog's presence and its message are checked, because the latest alert may
        // still be an earlier one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Unauthorized".equals(
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The token is restored only after the error dialog has been closed with its negative
        // button.
        SimRegistrationApp.getInstance().getLocalStore().putString("ACCESS_TOKEN", token);
    }

    /** The connection breaks off mid-request (neither refused nor timed out) while the action runs. */
    private void networkDropsWhile(Runnable action) throws Exception {
        // The port is read before the server stops, so a plain socket can take over the same port.
        int port = server.getPort();
        server.stop();
        // The socket binds to loopback only, with a backlog of 50. Closing it at the end of the
        // try makes the blocked accept throw, and that ends the thread.
        try (ServerSocket drop = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try {
                    while (true) {
                        // Each connection is accepted and closed at once, so the request ends
                        // early instead of being refused or left waiting.
                        drop.accept().close();
                    }
                } catch (IOException closed) {
                    // the test is done with it
                }
            }).start();
            action.run();
            // The wait runs inside the try so the socket stays open until the uploader has stored
            // a failure for either kind of record.
            waitFor(() -> !store().queryErrorIndividuals().isEmpty() || !store().queryErrorBusinesses().isEmpty());
        }
    }

    private static void idle() {
        // Runs every task queued on the main looper, so clicks, dialogs and adapter changes take
        // effect before the next read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown button with that word. */
    private static void tap(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        // Every matching view in the whole window is collected. Only a shown Button is tapped, so
        // matching labels and buttons on hidden pages are passed over.
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button && view.isShown()) {
                view.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no button " + word);
    }

    /** Home's drawer, item "Failed uploads". */
    private static FailedSubscribersActivity openFailedUploads(MainActivity main) {
        // Idling first lets the drawer bind its rows; only rows the RecyclerView has laid out are
        // searched.
        idle();
        RecyclerView drawer = main.findViewById(R.id.material_drawer_recycler_view);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView name = drawer.getChildAt(i).findViewById(R.id.material_drawer_name);
            if (name != null && name.getText().toString().equals("Failed uploads")) {
                drawer.getChildAt(i).performClick();
                return next(main, FailedSubscribersActivity.class);
            }
        }
        throw new AssertionError("no drawer item Failed uploads");
    }

    /** The tab's list, after tapping the tab. */
    private static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type, int tab) {
        ((TabLayout) activity.findViewById(R.id.sliding_tabs)).getTabAt(tab).select();
        // Selecting the tab and idling lets that tab's fragment be attached and its view created
        // before it is looked up.
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                // The first fragment of the requested type is used, and its view must already
                // exist.
                return fragment.getView().findViewById(R.id.rv_crashed_data);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row of the open MaterialDialog's list whose title starts so. */
    private static View dialogItem(String title) {
        idle();
        // The latest dialog must be a MaterialDialog, otherwise the cast fails.
        RecyclerView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView text = items.getChildAt(i).findViewById(android.R.id.title);
            // Titles are matched by prefix, so an item whose title only begins with the given word
            // also matches.
            if (text.getText().toString().startsWith(title)) {
                return items.getChildAt(i);
            }
        }
        throw new AssertionError("no dialog item " + title);
    }

    /** Taps the image button, picks the camera and hands back the photo it wrote where it was told: the app's own folder. */
    private static void capture(FragmentActivity activity, int button) throws Exception {
        activity.findViewById(button).performClick();
        dialogItem("Take a photo").performClick();
        // The camera intent is consumed here. Its EXTRA_OUTPUT URI names the file the app expects
        // to read.
        Intent camera = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written under DCIM using the URI's last path segment as the file name
        // inside that folder.
        writeJpeg(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DCIM),
                output.getLastPathSegment()));
        // The result carries no data, so the app must read the file it named in the intent.
        Shadows.shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
    }

    /** Types the password into the open MaterialDialog and confirms. */
    private static void enterPassword(String password) {
        idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(password);
        // Nothing is idled after confirming; callers wait or idle for whatever the password
        // starts.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** How many images the stand-in holds for the subscriber. */
    private static int images(int subscriberId) throws Exception {
        // The request needs a bearer header built from the stored token and runs synchronously
        // through execute().
        String token = "Bearer " + SimRegistrationApp.getInstance().getLocalStore().getString("ACCESS_TOKEN");
        return SimRegistrationApp.getInstance().getApiService().getSubscriberDetail(subscriberId, token)
                .execute().body().getSubscriber().getImages().size();
    }
}
