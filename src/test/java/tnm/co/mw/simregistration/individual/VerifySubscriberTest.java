/*
 * Robolectric tests of the verify-subscriber screen, reached from home through the navigation
 * drawer once the CAN_EDIT_SUBSCRIBER preference reads true. openVerify drives the drawer and
 * returns the started VerifySubscriberActivity. search types a number, taps search and waits for
 * the progress bar to stop showing, then reads the title of the latest AlertDialog. It resets the
 * dialog record first, so an earlier dialog is never read. The tests use that title, or the
 * reasons list when no dialog appears, to re-register through the individual details form, keep a
 * failed upload, check each search answer and leave a screen before its answer comes.
 */
package tnm.co.mw.simregistration.individual;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.model.subscriber.Subscriber;
import tnm.co.mw.simregistration.presentation.ui.main.MainActivity;
import tnm.co.mw.simregistration.presentation.ui.main.individual.IndividualDetailsActivity;
import tnm.co.mw.simregistration.presentation.ui.main.verify.VerifySubscriberActivity;
import tnm.co.mw.simregistration.repository.RealmRegistrationRepository;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class VerifySubscriberTest extends RegistrationTest {

    /** The drawer's VERIFY item, shown once the rights synced after login are stored and home is shown again. */
    static VerifySubscriberActivity openVerify() throws Exception {
        home();
        SimRegPreferences prefs = new SimRegPreferences(RuntimeEnvironment.getApplication());
        // The drawer is built from the stored rights, so a MainActivity built before this flag is
        // true would lack the VERIFY item.
        waitFor(() -> Boolean.TRUE.equals(prefs.getBooleanOrNull("CAN_EDIT_SUBSCRIBER", false)));
        // A new MainActivity is built here instead of reusing the one from home(), so that its
        // drawer reads the rights as they are stored now.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.material_drawer_recycler_view);
        View item = null;
        // The drawer's RecyclerView lays out only rows on screen. Each miss scrolls half the
        // list's height and searches again, for at most ten steps. If the text is never found,
        // item stays null and the loop below throws a NullPointerException.
        for (int step = 0; item == null && step < 10; step++, list.scrollBy(0, list.getHeight() / 2)) {
            item = find(list, main.getString(R.string.verify_menu));
        }
        // find returns the TextView itself, but the click is handled on the row, the list's direct
        // child, so this climbs the parents up to it.
        while (item.getParent() != list) {
            item = (View) item.getParent();
        }
        item.performClick();
        idle();
        return next(main, VerifySubscriberActivity.class);
    }

    /**
     * Depth-first search for a TextView whose text equals text exactly. It returns the first match
     * in child order, or null when no view in the tree matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types the phone, taps search and returns the title of the answer shown ("" for the reasons list). */
    static String search(VerifySubscriberActivity verify, String phone) throws Exception {
        // Clears Robolectric's record of dialogs, so getLatestDialog below sees only a dialog
        // opened by this search and not one left from an earlier search.
        ShadowDialog.reset();
        type(verify.getWindow().getDecorView(), R.id.etPhoneNumber, phone);
        verify.findViewById(R.id.btnSearch).performClick();
        waitFor(() -> verify.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // No dialog means the answer came as the reasons list, which callers see as the empty
        // string.
        return dialog == null ? "" : ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }

    @Test
    public void failedSubscriberIsReRegisteredOverTheSearchedPhone() throws Exception {
        device();
        VerifySubscriberActivity verify = openVerify();
        // The empty title means this number's answer is the reasons list, and that list is
        // expected to hold two reasons with the note shown.
        assertEquals("", search(verify, "0881000001"));
        RecyclerView reasons = verify.findViewById(R.id.rv_search_list);
        assertEquals(2, reasons.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, verify.findViewById(R.id.tvNote).getVisibility());
        screenshot(verify, "verify-reasons");

        verify.findViewById(R.id.btnRegister).performClick();
        choose(0);
        scanned(verify, IndividualRegistrationTest.NATIONAL_ID);
        IndividualDetailsActivity form = next(verify, IndividualDetailsActivity.class);
        fillWizard(form, null, false);
        // The form opened from a verify search is prefilled with both numbers, the searched one
        // first.
        assertEquals("0881000001,0881000002",
                ((TextView) page(form).findViewById(R.id.phoneNumber)).getText().toString());
        assertEquals(form.getString(R.string.sim_registered_body), submit(form, "agent123"));

        Subscriber subscriber = registered("0881000001");
        // The fields are joined into one string so that a single assertion checks the subscriber
        // id, first name, id number and the count of two phones.
        assertEquals("1001 Chisomo PX3ZQ4MV 2", subscriber.getSubscriberId() + " " + subscriber.getFirstName() + " "
                + subscriber.getIdNumber() + " " + subscriber.getPhones().size());
        // A new verify screen searches the saved record, and the same number now answers Already
        // Verified.
        assertEquals("Already Verified", search(openVerify(), "0881000001"));
    }

    /** The re-registration's failures close the spinner once and leave the record where the app looks for it. */
    @Test
    public void failedReRegistrationIsKeptForLater() throws Exception {
        device();
        VerifySubscriberActivity verify = openVerify();
        search(verify, "0881000001");
        verify.findViewById(R.id.btnRegister).performClick();
        choose(1);
        IndividualDetailsActivity form = next(verify, IndividualDetailsActivity.class);
        atPreview(form, "0881000001,0881000002");
        deletePhotos();                                  // the photo is gone before the upload: 422
        submit(form, "agent123");
        // getShownDialogs keeps the order dialogs were shown since the reset inside search, so
        // index 0 is the first dialog the submit opened.
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());   // the spinner

        verify.findViewById(R.id.btnRegister).performClick();
        choose(1);
        form = next(verify, IndividualDetailsActivity.class);
        atPreview(form, "0881000001,0881000002");
        String saved = form.getString(R.string.sub_saved_for_upload);
        // try-with-resources keeps this socket open only for the second submit and its checks.
        try (ServerSocket line = droppingLine()) {
            assertEquals(saved, submit(form, "agent123"));
            waitFor(() -> true);
            assertEquals(1, outcomes(saved));
        }
        // first() takes the first entry of the error list. Its msisdn holds both numbers and its
        // remarks hold the failure reason.
        IndividualRegistration failed = RealmRegistrationRepository.getInstance().queryErrorIndividuals().first();
        assertEquals("0881000001,0881000002 Network problem", failed.getMsisdn() + " " + failed.getRemarks());
    }

    @Test
    public void searchShowsEachAnswer() throws Exception {
        VerifySubscriberActivity verify = openVerify();
        // An empty number answers Error, a registered number Already Verified and an unknown one
        // Not Verified, after which the register button stays hidden.
        assertEquals("Error", search(verify, ""));
        assertEquals("Already Verified", search(verify, "0881000003"));
        assertEquals("Not Verified", search(verify, "0882999999"));
        assertEquals(View.GONE, verify.findViewById(R.id.btnRegister).getVisibility());
    }

    /** A second verify screen asks and is left before its answer comes: only the first one shows an answer. */
    @Test
    public void answerToALeftScreenShowsNoDialog() throws Exception {
        VerifySubscriberActivity verify = openVerify();
        // A second screen is built from the same intent, so that both screens search against the
        // same setup.
        ActivityController<VerifySubscriberActivity> left =
                Robolectric.buildActivity(VerifySubscriberActivity.class, verify.getIntent()).setup();
        waitFor(() -> left.get().findViewById(R.id.btnSearch).isAttachedToWindow());   // shown, so taps count
        ShadowDialog.reset();
        type(left.get().getWindow().getDecorView(), R.id.etPhoneNumber, "0881000003");
        left.get().findViewById(R.id.btnSearch).performClick();
        // The screen is torn down while its search is still under way, so its answer arrives with
        // no live screen.
        left.pause().stop().destroy();
        idle();
        type(verify.getWindow().getDecorView(), R.id.etPhoneNumber, "0882999999");
        verify.findViewById(R.id.btnSearch).performClick();
        waitFor(() -> verify.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        idle();
        // Only the first screen's search opened a dialog, so the left screen's answer added none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
