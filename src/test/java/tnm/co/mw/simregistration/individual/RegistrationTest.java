/*
 * Shared Robolectric steps for an individual registration, used by the registration and
 * verification tests. device() prepares storage, free space and permissions. The readers alert(),
 * error() and outcomes() take their values from the shadow dialog lists, which submit() clears
 * before each save. The page actions (type, tap, date, photograph, pickBackFromGallery) work on
 * the view returned by page(), and fillWizard chains them in the wizard's order: details,
 * contacts, numbers, ID, photos, ending on the preview. Taps and results idle the main looper
 * afterwards, so posted UI work has run before the next lookup.
 */
package tnm.co.mw.simregistration.individual;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Map;

import tnm.co.mw.simregistration.AppTest;
import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.model.subscriber.Subscriber;
import tnm.co.mw.simregistration.network.RegistrationApi;
import tnm.co.mw.simregistration.presentation.ui.main.BarcodeScannerActivity;
import tnm.co.mw.simregistration.presentation.ui.main.individual.IndividualDetailsActivity;
import tnm.co.mw.simregistration.repository.RealmRegistrationRepository;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

import static org.junit.Assert.assertEquals;

/** Steps of a new individual registration shared by the registration and verification tests. */
abstract class RegistrationTest extends AppTest {

    /** A device whose shared storage holds DCIM, with room, where the agent allowed the camera and storage. */
    static void device() throws Exception {
        // The cached roots must be cleared before the external storage directory changes, or the
        // app's content URIs would resolve against the old root.
        Field roots = FileProvider.class.getDeclaredField("sCache");   // a new process knows no earlier test's storage
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Makes the parent of public DCIM the external storage root the app sees.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        // Registers 100000 blocks with 50000 free and 50000 available for that root, so the app's
        // space check passes; without this, homeRefusesUnreadableScanAndFullStorage gets the
        // not-enough-space dialog.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void idle() {
        // Runs every task already due on the main looper, without advancing the clock.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The subscriber the stand-in holds for the phone, read through the app's API client. */
    static Subscriber registered(String phone) throws Exception {
        RegistrationApi api = SimRegistrationApp.getInstance().getApiService();
        String token = "Bearer " + new SimRegPreferences(RuntimeEnvironment.getApplication()).getString("ACCESS_TOKEN");
        // Finds the subscriber id by searching on the number, taking the first hit; with no hit,
        // get(0) throws and the test fails.
        Integer id = api.searchMaster(phone, token).execute().body().getResults().get(0).getSubscriberId();
        // A second call with that id returns the full subscriber record.
        return api.getSubscriber(id, token).execute().body().getSubscriber();
    }

    /** Hands the activity the text the barcode scanner read, as zxing's capture screen returns it. */
    static void scanned(Activity activity, String text) {
        Intent scan = Shadows.shadowOf(activity).getNextStartedActivity();
        // The scanner must be the next recorded start, or the result would answer the wrong
        // request.
        assertEquals(BarcodeScannerActivity.class.getName(), scan.getComponent().getClassName());
        // The result carries the read text under SCAN_RESULT, with PDF_417 as its format.
        Shadows.shadowOf(activity).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", text).putExtra("SCAN_RESULT_FORMAT", "PDF_417"));
        idle();
    }

    /** Taps a row of the list dialog on top (the National ID / Other ID and camera / gallery choosers). */
    static void choose(int row) {
        // Idling first lets the dialog show and its RecyclerView bind its rows; an unbound row has
        // no view holder.
        idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getRecyclerView().findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
    }

    /** The text of the last alert shown (the app's error and outcome dialogs). */
    static String alert() {
        idle();
        return Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The text of the last MaterialDialog shown (the forms' error dialogs). */
    static String error() {
        idle();
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    /** Saves with the password (the spinner turns until the reply) and waits for the outcome dialog. */
    static String submit(IndividualDetailsActivity form, String password) throws Exception {
        // Both shadow lists are cleared so that alert(), outcomes() and getShownDialogs().get(0)
        // only see dialogs from this save.
        ShadowAlertDialog.reset();
        ShadowDialog.reset();
        View preview = page(form);
        type(preview, R.id.editTextPassword, password);
        preview.findViewById(R.id.saveButton).performClick();
        // Waits for an alert that has a positive button, which marks the outcome dialog rather
        // than the spinner.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE) != null);
        return alert();
    }

    /** How many outcome dialogs with that message were shown since the last submit. */
    static int outcomes(String message) {
        int count = 0;
        // Only android.app.AlertDialog instances are counted, and String.valueOf turns a missing
        // message into "null" instead of throwing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && message.equals(
                    String.valueOf(Shadows.shadowOf((AlertDialog) dialog).getMessage()))) {
                count++;
            }
        }
        return count;
    }

    /** Stops the stand-in and holds its port with a line that drops every connection unanswered. */
    ServerSocket droppingLine() throws Exception {
        // The server has to stop first to free its port for the line.
        server.stop();
        ServerSocket line = new ServerSocket();
        // Address reuse lets the bind take the port just released by the stopped server.
        line.setReuseAddress(true);
        line.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), server.getPort()));
        // Each accepted connection is closed at once; closing the socket makes accept() throw,
        // which ends the thread, so the caller must close the line.
        new Thread(() -> {
            try {
                while (true) {
                    line.accept().close();
                }
            } catch (Exception closed) {
                // the test is over
            }
        }).start();
        return line;
    }

    /** The agent's photos vanish from DCIM before the upload. */
    static void deletePhotos() {
        // Deletes the files that atPreview or photograph wrote into the app's DCIM directory.
        for (File photo : RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DCIM).listFiles()) {
            photo.delete();
        }
    }

    /**
     * Stores a registration as the pages store it when the agent has filled them up to the photos
     * (its front photo in DCIM), then turns the opened form to its preview page.
     */
    static void atPreview(IndividualDetailsActivity form, String phone) throws Exception {
        IndividualRegistration filled = new IndividualRegistration();
        filled.setFirstName("Mphatso");
        filled.setMiddleName("");
        filled.setSurname("Phiri");
        filled.setDateOfBirth("1992-06-14");
        filled.setGender("female");
        filled.setPostal("");
        filled.setArea("Area 47");
        filled.setDistrict("Balaka");
        filled.setResidential("");
        filled.setNextOfKinName("");
        filled.setNextOfKinNumber("");
        filled.setMsisdn(phone);
        filled.setIdType("Passport");
        filled.setIdNumber("MA998877");
        filled.setIdExpiry("2031-01-31");
        // The front photo is written to the app's DCIM directory, and the record keeps only its
        // file name in image1.
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DCIM), "SIM_REG_1.jpg");
        photo.getParentFile().mkdirs();
        writeJpeg(photo);
        filled.setImage1(photo.getName());
        // Stores the record as the pages would, then jumps the pager to position 5, the preview,
        // without animating.
        RealmRegistrationRepository.getInstance().saveIndividual(filled);
        ((ViewPager) form.findViewById(R.id.viewPager)).setCurrentItem(5, false);
    }

    /** The view of the wizard's current page. */
    static View page(IndividualDetailsActivity activity) {
        // Advances the clock 700 ms so a page turn has finished before the current item is read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));   // the pager settles
        int current = ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem();
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives each
        // page's fragment, so this finds the current page's view.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + current).getView();
    }

    static int pageNumber(IndividualDetailsActivity activity) {
        idle();
        return ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem();
    }

    /**
     * Sets the text without idling; the next tap() does the idling.
     */
    static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    static void tap(View page, int id) {
        page.findViewById(id).performClick();
        idle();
    }

    /** Picks the date in the date field's picker, or (to spare the slow picker) writes what it would. */
    static void date(View page, int id, String date, boolean picker) {
        // Without the picker, the field gets the text the picker would have written.
        if (!picker) {
            type(page, id, date);
            return;
        }
        String[] ymd = date.split("-");
        tap(page, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // "1992-06-14" splits into 1992, 6 and 14, and the month is passed as 5 because DatePicker
        // counts months from 0.
        dialog.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Takes a photo of an ID side: the chooser's camera row, then the camera writes the file it was given. */
    static void photograph(IndividualDetailsActivity activity, int side) throws Exception {
        // side is the ID image button to tap; row 0 of the chooser is the camera.
        tap(page(activity), side);
        choose(0);
        Intent camera = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File dcim = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DCIM);
        // The photo is written in DCIM under the last segment of the output URI, which is the file
        // name the app chose for the camera.
        writeJpeg(new File(dcim, output.getLastPathSegment()));
        // The camera's result carries no data, since the photo went to the output the app gave it.
        Shadows.shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
    }

    /** Picks the back side from the gallery: the chooser's gallery row, then the picture the agent chose. */
    static void pickBackFromGallery(IndividualDetailsActivity activity) throws Exception {
        tap(page(activity), R.id.backIDCapture);
        choose(1);
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        // The gallery request arrives wrapped in a chooser, under EXTRA_INTENT.
        Intent gallery = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "back.jpg");
        picture.getParentFile().mkdirs();
        writeJpeg(picture);
        // The answer goes to the chooser intent, carrying a file URI to the written picture.
        Shadows.shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
    }

    static void writeJpeg(File file) throws Exception {
        // A 64×40 bitmap in one opaque colour, saved as a JPEG at quality 90, so the app gets a
        // file it can decode.
        Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Fills the pages up to the preview: the details page only when it is empty (a scan fills it),
     * the contacts, the number (none when the numbers page shows the subscriber's), an ID (unless a
     * scan chose it), its front photo from the camera; in full, the birth date through its picker
     * and the back photo from the gallery.
     */
    static void fillWizard(IndividualDetailsActivity activity, String phone, boolean full) throws Exception {
        View page = page(activity);
        // An empty first name means no scan filled the details page.
        if (((TextView) page.findViewById(R.id.firstNameEditText)).getText().length() == 0) {
            type(page, R.id.firstNameEditText, "Mphatso");
            type(page, R.id.surnameEditText, "Phiri");
            date(page, R.id.etDob, "1992-06-14", full);
            tap(page, R.id.femaleRadio);
        }
        tap(page, R.id.nextButtonDetails);

        page = page(activity);
        type(page, R.id.addressEditText, "P.O. Box 7");
        type(page, R.id.resAddressEditText, "Area 47");
        ((Spinner) page.findViewById(R.id.districts)).setSelection(1);
        type(page, R.id.nextOfKinNumber, "0999123456");
        tap(page, R.id.nextButton);

        page = page(activity);
        // A null phone adds no number, for when the numbers page already shows the subscriber's.
        if (phone != null) {
            type(page, R.id.etPhoneNumber, phone);
            tap(page, R.id.btnAdd);
        }
        tap(page, R.id.saveButton);

        page = page(activity);
        // Position 0 means no ID type was chosen yet; a scan sets it, and the ID fields are then
        // left as they are.
        if (((Spinner) page.findViewById(R.id.idTypeSpinner)).getSelectedItemPosition() == 0) {
            ((Spinner) page.findViewById(R.id.idTypeSpinner)).setSelection(1);
            type(page, R.id.idNumberEditText, "MA998877");
            type(page, R.id.datePicker, "2031-01-31");
        }
        tap(page, R.id.nextButton);

        photograph(activity, R.id.frontIDImageButton);
        if (full) {
            pickBackFromGallery(activity);
        }
        // Saving the photo page with a front photo moves the wizard to the preview.
        tap(page(activity), R.id.saveButton);
    }
}
