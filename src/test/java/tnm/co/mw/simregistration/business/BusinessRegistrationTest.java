/*
 * Drives new-business registration end to end under Robolectric. home(freeBlocks) prepares
 * storage, permissions and a paused choreographer, and open taps the home card into
 * BusinessDetailsActivity. The page helpers then fill the six ViewPager pages in order, and
 * capture plays the camera by writing a JPEG where the app asked. fill calls the helpers in page
 * order, and each successful page leaves the pager on the next one. save enters the password and
 * waits past the SpotsDialog spinner, after which the tests inspect the answer dialog, the
 * server's copy read through the API service, and the Realm pending and failed lists.
 */
package tnm.co.mw.simregistration.business;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import tnm.co.mw.simregistration.AppTest;
import tnm.co.mw.simregistration.AppTestRunner;
import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.cache.BusinessRegistration;
import tnm.co.mw.simregistration.model.subscriber.Subscriber;
import tnm.co.mw.simregistration.model.subscriber.SubscriberEntry;
import tnm.co.mw.simregistration.presentation.ui.login.LoginActivity;
import tnm.co.mw.simregistration.presentation.ui.main.MainActivity;
import tnm.co.mw.simregistration.presentation.ui.main.business.BusinessDetailsActivity;
import tnm.co.mw.simregistration.repository.RealmRegistrationRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** New business registration: the home card, the six pages, the upload and its outcomes. */
public class BusinessRegistrationTest extends AppTest {

    /** Home, on a device whose public folders (DCIM) lie in external storage with this many free blocks. */
    private static MainActivity home(int freeBlocks) throws Exception {
        // Frames wait for the clock: the spinner's endless animation would otherwise keep advancing it.
        ShadowChoreographer.setPaused(true);
        // Public folders are rooted in external storage, so the StatFs figures registered below
        // for that path govern the space check.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // FileOutputStream needs the parent folder to exist, so the app-specific DCIM folder is
        // created before capture writes into it.
        dcim().mkdirs();
        // FileProvider caches its roots statically; a new process starts without them.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it must be made accessible before get(null) can
        // read the map it holds.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The arguments are total, free and available blocks for that path. The tests pass 50000
        // to leave room and 100 to get the not-enough-space dialog instead of the form.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, freeBlocks, freeBlocks);
        // capture casts the dialog that follows the capture tap to MaterialDialog, which relies on
        // no permission request appearing first.
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return home();
    }

    /**
     * The tests count the files in this folder to tell whether an upload removed the photos: none
     * after success, two while the upload is pending.
     */
    private static File dcim() {
        return RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DCIM);
    }

    /** Taps the business card on home: the form, when there is room. */
    private static BusinessDetailsActivity open(MainActivity main) throws Exception {
        ((View) main.findViewById(R.id.businessLabelTextView).getParent()).performClick();
        BusinessDetailsActivity form = next(main, BusinessDetailsActivity.class);
        // By default the ViewPager creates one neighbour on each side, so once page 1 has a view,
        // pages 0 and 1 both exist for the helpers.
        waitFor(() -> page(form, 1) != null);
        return form;
    }

    private static View page(BusinessDetailsActivity form, int index) {
        // FragmentPagerAdapter tags each page as android:switcher:<pager id>:<position>, so this
        // finds a page by index, and it gives null for a page not yet created.
        android.support.v4.app.Fragment fragment = form.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index);
        return fragment == null ? null : fragment.getView();
    }

    private static int current(BusinessDetailsActivity form) {
        return ((ViewPager) form.findViewById(R.id.viewPager)).getCurrentItem();
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static void tap(View view) throws Exception {
        view.performClick();
        // The condition is already true, so this call only gives the work queued by the click its
        // turn before the next step; every tap goes through it.
        waitFor(() -> true);
    }

    /** The error the page showed (an alert or a material dialog), dismissed. */
    private static String error() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be either a MaterialDialog, whose message is its content
        // TextView, or a platform AlertDialog read through its shadow. Any other kind fails the
        // cast.
        String message = dialog instanceof MaterialDialog ? ((MaterialDialog) dialog).getContentView().getText().toString()
                : String.valueOf(Shadows.shadowOf((AlertDialog) dialog).getMessage());
        // Dismissed so the page is uncovered before the test types a correction and taps again.
        dialog.dismiss();
        return message;
    }

    /**
     * Taps the page's capture button and picks the camera; the camera writes a photo to the DCIM
     * file the app named (its FileProvider "dcim" root) and returns OK, or is cancelled.
     */
    private static void capture(BusinessDetailsActivity form, View page, boolean taken) throws Exception {
        tap(page.findViewById(R.id.imageButtonCapture));
        RecyclerView options = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        // The chooser's RecyclerView has not been laid out in this run, so it is measured and laid
        // out by hand; only then does position 0, the camera row, have a view holder to click.
        options.measure(0, 0);
        options.layout(0, 0, 480, 480);
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The camera never runs: the shadow records the intent started for a result, and the test
        // answers it itself.
        ShadowActivity.IntentForResult camera = Shadows.shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        if (taken) {
            Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The URI in EXTRA_OUTPUT is the one the app chose. Its last segment is used as the
            // file name inside dcim(), which relies on that segment being the bare file name.
            try (OutputStream out = new FileOutputStream(new File(dcim(), output.getLastPathSegment()))) {
                // A 16x16 bitmap compressed as JPEG is enough to leave a real image file for the
                // app to read.
                Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // The same intent is passed back so the shadow can match the request code. A cancel writes
        // no file, and that is how the tests produce the missing-photo errors.
        Shadows.shadowOf(form).receiveResult(camera.intent, taken ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent());
        waitFor(() -> true);
    }

    private static void details(BusinessDetailsActivity form) throws Exception {
        View page = page(form, 0);
        type(page, R.id.entityNameEditText, "Mzuzu Traders");
        type(page, R.id.addressEditText, "P.O. Box 9");
        type(page, R.id.resAddressEditText, "Area 47");
        ((Spinner) page.findViewById(R.id.districts)).setSelection(2);
        // The district spinner now sits at position 2, which the preview shows after the
        // residential text, as the first test checks on physicalAddress.
        tap(page.findViewById(R.id.nextBtn));
    }

    private static void contacts(BusinessDetailsActivity form) throws Exception {
        View page = page(form, 1);
        type(page, R.id.contactPersonEditText, "Grace Phiri");
        // Ten digits are accepted here. The rules test shows the nine-digit 088123456 being
        // refused with valid_number.
        type(page, R.id.contactPersonNumberEditText, "0881234567");
        type(page, R.id.emailEditText, "grace@traders.example");
        // The contacts page refuses Next without a photo, so a real capture comes first.
        capture(form, page, true);
        tap(page.findViewById(R.id.nextButton));
    }

    private static void numbers(BusinessDetailsActivity form, String... numbers) throws Exception {
        View page = page(form, 2);
        // Each number goes through Add on its own. The preview joins them in entry order with
        // commas and no spaces, e.g. the two numbers in the first test.
        for (String number : numbers) {
            type(page, R.id.etPhoneNumber, number);
            tap(page.findViewById(R.id.btnAdd));
        }
        tap(page.findViewById(R.id.saveButton));
    }

    private static void identification(BusinessDetailsActivity form) throws Exception {
        View page = page(form, 3);
        ((Spinner) page.findViewById(R.id.certificateTypeSpinner)).setSelection(1);
        // The certificate type is set first, because Next with no type gives select_cert_type.
        type(page, R.id.certificateNumberEditText, "COI-7788");
        tap(page.findViewById(R.id.datePicker));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 4 comes out as 05 in the preview's expiry
        // text.
        picker.updateDate(2031, 4, 20);
        // Only the positive button delivers the date to the page's listener; updateDate alone
        // changes only the dialog.
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        tap(page.findViewById(R.id.nextButton));
    }

    private static void certificate(BusinessDetailsActivity form) throws Exception {
        View page = page(form, 4);
        // This second photo is why the server holds two images after the first test's upload.
        capture(form, page, true);
        tap(page.findViewById(R.id.saveButton));
    }

    /** Every page filled in, with these business numbers: the preview. */
    private static View fill(BusinessDetailsActivity form, String... businessNumbers) throws Exception {
        details(form);
        contacts(form);
        numbers(form, businessNumbers);
        identification(form);
        certificate(form);
        // Index 5 is the preview. Any rejected page leaves the pager where it was, so reaching 5
        // shows every page accepted its input.
        assertEquals(5, current(form));
        return page(form, 5);
    }

    /** Types the password on the preview, taps Save and waits for the answer after the spinner. */
    private static AlertDialog save(View preview, String password) throws Exception {
        type(preview, R.id.editTextPassword, password);
        tap(preview.findViewById(R.id.saveButton));
        // SpotsDialog is itself an AlertDialog. While it is the latest alert the upload is still
        // running, and the wait ends once another alert has been shown after it.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof SpotsDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The latest registration on the failed-uploads list, or null. */
    private static BusinessRegistration failed() {
        List<BusinessRegistration> failed = RealmRegistrationRepository.getInstance().queryErrorBusinesses();
        // Element 0 is taken as the newest failure, as duplicateAndBlacklistedNumbersAreListed
        // relies on after its second refusal.
        return failed.isEmpty() ? null : failed.get(0);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void registersBusinessFromHome() throws Exception {
        BusinessDetailsActivity form = open(home(50000));
        screenshot(form, "business-details");
        View preview = fill(form, "0311555001", "0881555002");
        // The choreographer is paused, so frames come only as the clock moves; a second of
        // main-looper time lets the preview draw before the screenshot.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screenshot(form, "business-preview");
        // Phones on the preview are comma-joined with no space, in the order they were added.
        assertEquals("0311555001,0881555002", text(preview, R.id.phoneNumber));
        assertEquals("0881234567", text(preview, R.id.contactPersonPhone));
        assertEquals("P.O. Box 9", text(preview, R.id.postalAddress));
        assertEquals("Area 47, Blantyre", text(preview, R.id.physicalAddress));
        assertEquals("2031-05-20", text(preview, R.id.certificateExpiryDate));

        AlertDialog answer = save(preview, "agent123");
        assertEquals(form.getString(R.string.sim_registered_title), Shadows.shadowOf(answer).getTitle());
        screenshot(form, "business-registered");

        // Sent: the stand-in holds the business with both photos; the local record is done.
        String token = "Bearer " + SimRegistrationApp.getInstance().getLocalStore().getString("ACCESS_TOKEN");
        SubscriberEntry entry = SimRegistrationApp.getInstance().getApiService()
                .searchMaster("Mzuzu Traders", token).execute().body().getResults().get(0);
        Subscriber held = SimRegistrationApp.getInstance().getApiService()
                .getSubscriber(entry.getSubscriberId(), token).execute().body().getSubscriber();
        // The server returns the phones as a list, so toString gives bracketed text with a comma
        // and a space, unlike the preview's plain join.
        assertEquals("[0311555001, 0881555002]", held.getPhones().toString());
        assertEquals(2, held.getImages().size());
        assertEquals("Area 47", held.getArea());
        // A finished upload leaves nothing pending or failed, and removes both photos from dcim();
        // in the offline test both files stay.
        assertTrue(RealmRegistrationRepository.getInstance().queryPendingBusinesses().isEmpty());
        assertNull(failed());
        assertEquals(0, dcim().list().length);

        tap(answer.getButton(DialogInterface.BUTTON_POSITIVE));
        // The positive button finishes the form, and MainActivity is expected next.
        assertTrue(form.isFinishing());
        next(form, MainActivity.class);
    }

    @Test
    public void cardChecksStorageAndPagesHoldBackWhatIsMissing() throws Exception {
        // With 100 free blocks, the card tap must show the not-enough-space dialog instead of
        // opening the form.
        MainActivity main = home(100);
        ((View) main.findViewById(R.id.businessLabelTextView).getParent()).performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.dialog_not_enough_space_error),
                ((TextView) full.findViewById(android.R.id.message)).getText().toString());
        // Drains every start the shadow recorded and fails if any of them was the form; the loop
        // ends when the queue gives null.
        for (Intent started; (started = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(BusinessDetailsActivity.class.getName(), started.getComponent().getClassName());
        }
        full.dismiss();

        // Registering 50000 free blocks on the same path lets the next tap open the form without a
        // new home screen.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        BusinessDetailsActivity form = open(main);
        // Nothing has been typed, yet the expected error is the district one, so changing the
        // order of this page's checks changes this assertion.
        tap(page(form, 0).findViewById(R.id.nextBtn));
        assertEquals(form.getString(R.string.select_district), error());
        details(form);
        assertEquals(1, current(form));

        View contacts = page(form, 1);
        type(contacts, R.id.contactPersonEditText, "Grace Phiri");
        // Nine digits are refused; the ten-digit form goes in further down.
        type(contacts, R.id.contactPersonNumberEditText, "088123456");
        tap(contacts.findViewById(R.id.nextButton));
        assertEquals(form.getString(R.string.valid_number), error());
        type(contacts, R.id.contactPersonNumberEditText, "0881234567");
        // A cancelled capture leaves no photo, so a valid number alone does not let the page move
        // on.
        capture(form, contacts, false);
        tap(contacts.findViewById(R.id.nextButton));
        assertEquals(form.getString(R.string.capture_img_error), error());
        // contacts() refills the whole page with a real photo and moves to page 2.
        contacts(form);
        assertEquals(2, current(form));

        View numbers = page(form, 2);
        // This ten-digit number has a prefix the page refuses, while 0888 and 0311 numbers are
        // taken.
        type(numbers, R.id.etPhoneNumber, "0991234567");
        tap(numbers.findViewById(R.id.btnAdd));
        assertEquals(form.getString(R.string.enter_valid_tnm_number), error());
        type(numbers, R.id.etPhoneNumber, "");
        // With nothing added yet, Save on an empty field reports enter_phone_number rather than a
        // prefix error.
        tap(numbers.findViewById(R.id.saveButton));
        assertEquals(form.getString(R.string.enter_phone_number), error());
        type(numbers, R.id.etPhoneNumber, "0888123456");
        tap(numbers.findViewById(R.id.btnAdd));
        type(numbers, R.id.etPhoneNumber, "9"); // a number begun but not added
        // One number is already listed, yet Save still checks the leftover text in the field and
        // refuses the single digit.
        tap(numbers.findViewById(R.id.saveButton));
        assertEquals(form.getString(R.string.enter_valid_tnm_number), error());
        type(numbers, R.id.etPhoneNumber, "881234567"); // a TNM prefix, but nine digits
        tap(numbers.findViewById(R.id.saveButton));
        // No error dialog is read here; the only check is that the pager has not moved past page
        // 2.
        assertEquals(2, current(form));
        // numbers() types and adds a valid number before saving, and this time the pager reaches
        // index 3.
        numbers(form, "0311555001");
        assertEquals(3, current(form));

        tap(page(form, 3).findViewById(R.id.nextButton));
        assertEquals(form.getString(R.string.select_cert_type), error());
        identification(form);

        capture(form, page(form, 4), false);
        tap(page(form, 4).findViewById(R.id.saveButton));
        // The certificate page gives its own message, capture_certificate, where the contacts page
        // gives capture_img_error.
        assertEquals(form.getString(R.string.capture_certificate), error());
        certificate(form);
        assertEquals(5, current(form));

        save(page(form, 5), "wrong");
        assertEquals(form.getString(R.string.wrong_password), error());
        // A wrong password stops the save before anything is stored, so the pending list stays
        // empty.
        assertTrue(RealmRegistrationRepository.getInstance().queryPendingBusinesses().isEmpty());
    }

    @Test
    public void duplicateAndBlacklistedNumbersAreListed() throws Exception {
        MainActivity main = home(50000);
        BusinessDetailsActivity form = open(main);
        // The server already holds 0311000010. The answer names that number with phone_conflict,
        // and the registration moves to the failed list.
        AlertDialog answer = save(fill(form, "0311000010"), "agent123");
        assertEquals("0311000010 " + main.getString(R.string.phone_conflict),
                Shadows.shadowOf(answer).getMessage().toString());
        BusinessRegistration failed = failed();
        assertEquals("0311000010", failed.getBusinessPhone());
        // For this failure getPhoto holds the text Conflict, and the test reads the kind of
        // refusal from there.
        assertEquals("Conflict", failed.getPhoto());
        assertTrue(RealmRegistrationRepository.getInstance().queryPendingBusinesses().isEmpty());

        tap(answer.getButton(DialogInterface.BUTTON_POSITIVE));
        // A second registration from a fresh form: only 0311999000 is refused, with bad_conflict,
        // yet the failed record keeps both numbers as typed.
        answer = save(fill(open(next(form, MainActivity.class)), "0311555001", "0311999000"), "agent123");
        assertEquals("0311999000 " + main.getString(R.string.bad_conflict),
                Shadows.shadowOf(answer).getMessage().toString());
        assertEquals("0311555001,0311999000", failed().getBusinessPhone());
        // Both refusals are now listed, and failed() returns the later one.
        assertEquals(2, RealmRegistrationRepository.getInstance().queryErrorBusinesses().size());
    }

    @Test
    public void offlineOrLoggedOutUploadStaysForLater() throws Exception {
        MainActivity main = home(50000);
        // With the server stopped, the upload cannot connect. The registration stays pending with
        // both photos in dcim(), and nothing goes to the failed list.
        server.stop();
        BusinessDetailsActivity form = open(main);
        AlertDialog answer = save(fill(form, "0311555001"), "agent123");
        assertEquals(main.getString(R.string.sub_saved_title), Shadows.shadowOf(answer).getTitle());
        assertEquals(1, RealmRegistrationRepository.getInstance().queryPendingBusinesses().size());
        assertEquals(2, dcim().list().length);
        assertNull(failed());

        tap(answer.getButton(DialogInterface.BUTTON_POSITIVE));
        form = open(next(form, MainActivity.class));
        View preview = fill(form, "0311555002");
        server = AppTestRunner.restartServer(); // the session ends: the new stand-in knows no token
        while (Shadows.shadowOf(form).getNextStartedActivity() != null) ;   // the launcher's own login screens
        save(preview, "agent123");
        // A refused token sends the agent to LoginActivity. The second registration joins the
        // first as pending instead of failing.
        next(form, LoginActivity.class);
        assertEquals(2, RealmRegistrationRepository.getInstance().queryPendingBusinesses().size());
        assertNull(failed());
    }

    @Test
    public void rejectedOrDroppedUploadGoesToFailedList() throws Exception {
        MainActivity main = home(50000);
        BusinessDetailsActivity form = open(main);
        View preview = fill(form, "0311555001");
        // The certificate photo is gone from DCIM: the stand-in refuses the registration (422).
        assertTrue(new File(dcim(), RealmRegistrationRepository.getInstance().findPendingBusiness().getCertificateImage()).delete());
        AlertDialog answer = save(preview, "agent123");
        assertEquals(main.getString(R.string.sub_saved_title), Shadows.shadowOf(answer).getTitle());
        // Although the answer shows the saved title, a refused upload does not stay pending; it
        // lands on the failed list.
        assertEquals("0311555001", failed().getBusinessPhone());

        tap(answer.getButton(DialogInterface.BUTTON_POSITIVE));
        form = open(next(form, MainActivity.class));
        preview = fill(form, "0311555002");
        // The server is stopped so its port is free for the socket below, which binds the same
        // port on loopback.
        server.stop();
        // Counts the dialogs shown so far, so the assertion further down can tell that exactly two
        // more appeared.
        int shown = ShadowDialog.getShownDialogs().size();
        // The network drops the connection as soon as it is made.
        try (ServerSocket dropping = new ServerSocket(server.getPort(), 50, InetAddress.getByName("127.0.0.1"))) {
            Thread dropper = new Thread(() -> {
                while (true) {
                    try (Socket connection = dropping.accept()) {
                        // SO_LINGER with zero makes the close send a reset instead of a normal
                        // end. The loop returns when accept throws, which happens once the try
                        // block closes the server socket.
                        connection.setSoLinger(true, 0);
                    } catch (Exception closed) {
                        return;
                    }
                }
            });
            dropper.start();
            answer = save(preview, "agent123");
            // Another second of looper time gives a late second answer the chance to appear before
            // the dialogs are counted.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(main.getString(R.string.sub_saved_title), Shadows.shadowOf(answer).getTitle());
        assertEquals(shown + 2, ShadowDialog.getShownDialogs().size()); // the spinner, then one answer
        // A dropped connection is handled like a refusal: the registration is on the failed list
        // and not left pending.
        assertEquals("0311555002", failed().getBusinessPhone());
        assertEquals(2, RealmRegistrationRepository.getInstance().queryErrorBusinesses().size());
        assertTrue(RealmRegistrationRepository.getInstance().queryPendingBusinesses().isEmpty());
    }
}
