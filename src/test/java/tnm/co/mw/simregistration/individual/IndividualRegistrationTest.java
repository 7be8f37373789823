/*
 * Robolectric tests that drive the individual SIM registration from the home screen's person card
 * through the wizard to the preview, then save it with the agent password. Each test opens its
 * forms from a MainActivity given by home(), and most call device() first so storage and
 * permissions are in place. Outcomes are checked in three places: the dialogs the app shows, the
 * subscriber the server returns through the app's own API client, and the records left in
 * RealmRegistrationRepository. Dialog assertions rely on submit() resetting the shadow dialog
 * lists before each save, so only that save's dialogs are read.
 */
package tnm.co.mw.simregistration.individual;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Arrays;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.model.subscriber.Subscriber;
import tnm.co.mw.simregistration.presentation.ui.login.LoginActivity;
import tnm.co.mw.simregistration.presentation.ui.main.MainActivity;
import tnm.co.mw.simregistration.presentation.ui.main.individual.IndividualDetailsActivity;
import tnm.co.mw.simregistration.repository.RealmRegistrationRepository;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class IndividualRegistrationTest extends RegistrationTest {
    /**
     * A '~'-separated barcode payload handed to the scanner result in nationalIdScanFillsTheForm,
     * which checks the names, birth date, gender and ID fields the app takes from it.
     */
    static final String NATIONAL_ID = "IDMWI~PX3ZQ4MV~4~MWI~9004127M3001018~MWI~8~BANDA~REF0042"
            + "~CHISOMO JAMES BANDA~PX3ZQ4MV~MALE~2020-01-01~LILONGWE";

    /**
     * Takes the longest path: fillWizard with full set to true, so the birth date goes through its
     * picker and the back photo comes from the gallery.
     */
    @Test
    public void otherIdRegistrationGoesUpAndReturnsHome() throws Exception {
        device();
        IndividualDetailsActivity form = otherId(home());
        screenshot(form, "individual-details");
        fillWizard(form, "0882223344", true);
        // Arrays.toString of an empty listing is "[]", so the camera and gallery steps wrote
        // nothing into public DCIM; the photos live in the app's own external files directory.
        assertEquals("[]", Arrays.toString(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).list()));   // ID photos stay private
        assertEquals("0882223344", ((TextView) page(form).findViewById(R.id.phoneNumber)).getText().toString());
        screenshot(form, "individual-preview");

        assertEquals(form.getString(R.string.sim_registered_body), submit(form, "agent123"));
        // Confirming the success alert is what finishes the form and starts MainActivity; idle()
        // lets that run before next() looks for the start.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        next(form, MainActivity.class);
        assertTrue(form.isFinishing());

        Subscriber sent = registered("0882223344");
        // Every value here comes from fillWizard: idTypeSpinner position 1 is sent as "Passport",
        // and the female radio as "female".
        assertEquals("Mphatso Phiri 1992-06-14 female Area 47 Passport MA998877 2031-01-31", sent.getFirstName() + " "
                + sent.getSurname() + " " + sent.getDob() + " " + sent.getGender() + " " + sent.getArea() + " "
                + sent.getIdType() + " " + sent.getIdNumber() + " " + sent.getIdExpiryDate());
        // Two images because full was set: the camera's front photo and the gallery's back photo.
        assertEquals(2, sent.getImages().size());
        assertTrue(RealmRegistrationRepository.getInstance().queryPendingIndividuals().isEmpty());
        // A successful upload leaves no photo files behind in the app's DCIM directory.
        assertEquals(0, RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DCIM).list().length);
    }

    @Test
    public void nationalIdScanFillsTheForm() throws Exception {
        device();
        MainActivity main = home();
        ((View) main.findViewById(R.id.personDetailsTextView).getParent()).performClick();
        // Row 0 is the National ID choice, which starts the barcode scanner that scanned() then
        // answers.
        choose(0);
        scanned(main, NATIONAL_ID);
        IndividualDetailsActivity form = next(main, IndividualDetailsActivity.class);
        screenshot(form, "individual-scanned");
        View details = page(form);
        assertEquals("Chisomo James Banda 1990-04-12", text(details, R.id.firstNameEditText) + " "
                + text(details, R.id.middleNameEditText) + " " + text(details, R.id.surnameEditText) + " "
                + text(details, R.id.etDob));
        // With the first name already filled and the ID type already set by the scan, fillWizard
        // skips the details and ID entries and only adds contacts, the number and the front photo.
        fillWizard(form, "0882223355", false);
        assertEquals(form.getString(R.string.sim_registered_body), submit(form, "agent123"));
        Subscriber sent = registered("0882223355");
        // The gender and ID fields match the scan rather than fillWizard's "female" and Passport
        // defaults, so the scanned values survive to the upload.
        assertEquals("Chisomo James Banda male National ID PX3ZQ4MV 2030-01-01", sent.getFirstName() + " "
                + sent.getMiddleName() + " " + sent.getSurname() + " " + sent.getGender() + " " + sent.getIdType()
                + " " + sent.getIdNumber() + " " + sent.getIdExpiryDate());
    }

    /** The person card's Other ID choice: the empty form. */
    static IndividualDetailsActivity otherId(MainActivity main) {
        ((View) main.findViewById(R.id.personDetailsTextView).getParent()).performClick();
        // Row 1 is Other ID, which opens the form empty without starting the scanner.
        choose(1);
        return next(main, IndividualDetailsActivity.class);
    }

    @Test
    public void previewChecksThePasswordAndShowsTheRefusals() throws Exception {
        device();
        MainActivity main = home();
        IndividualDetailsActivity form = otherId(main);
        atPreview(form, "0881000003");           // held by subscriber 1002
        View preview = page(form);
        // An empty password is refused on the page itself, before anything is sent.
        tap(preview, R.id.saveButton);
        assertEquals(form.getString(R.string.enter_password), error());
        type(preview, R.id.editTextPassword, "wrong");
        tap(preview, R.id.saveButton);
        assertEquals(form.getString(R.string.wrong_password), error());
        // The right password gets through to the server, whose refusal comes back as the number
        // followed by the phone_conflict text.
        assertEquals("0881000003 " + form.getString(R.string.phone_conflict), submit(form, "agent123"));

        form = otherId(main);
        atPreview(form, "0888999000");           // blacklisted
        assertEquals("0888999000 " + form.getString(R.string.bad_conflict), submit(form, "agent123"));

        // The next save carries this token, and the test expects the app to answer its refusal by
        // sending the agent to the login screen.
        new SimRegPreferences(form).putString("ACCESS_TOKEN", "expired");
        IndividualDetailsActivity expired = otherId(main);
        atPreview(expired, "0882220001");
        type(page(expired), R.id.editTextPassword, "agent123");
        ShadowChoreographer.setPaused(true);     // the login screen opens over the preview's endless spinner
        while (Shadows.shadowOf(expired).getNextStartedActivity() != null) ;   // the launcher's own login screens
        page(expired).findViewById(R.id.saveButton).performClick();
        // The reply arrives off the main thread, so the test waits until a start is recorded.
        waitFor(() -> Shadows.shadowOf(expired).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(expired).getNextStartedActivity().getComponent().getClassName());
        // Besides opening LoginActivity, the app has cleared IsLoggedIn in the "UserState"
        // preferences.
        assertFalse(expired.getSharedPreferences("UserState", 0).getBoolean("IsLoggedIn", false));
    }

    @Test
    public void homeRefusesUnreadableScanAndFullStorage() throws Exception {
        MainActivity main = home();                      // a device with no free storage
        ((View) main.findViewById(R.id.personDetailsTextView).getParent()).performClick();
        choose(0);
        scanned(main, "not an ID card");
        // An unreadable scan only shows a toast; no form opens.
        assertEquals(main.getString(R.string.content_invalid_qr), ShadowToast.getTextOfLatestToast());
        ((View) main.findViewById(R.id.personDetailsTextView).getParent()).performClick();
        choose(1);
        // The storage warning is an appcompat AlertDialog, so it is read through its message view
        // rather than ShadowAlertDialog.
        android.support.v7.app.AlertDialog full = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.dialog_not_enough_space_error),
                ((TextView) full.findViewById(android.R.id.message)).getText().toString());
        // Reads out every recorded start; none may be the form, so the storage check stops Other
        // ID before the wizard opens.
        for (Intent started; (started = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(IndividualDetailsActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void eachPageRefusesMissingInput() throws Exception {
        device();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(   // not yet allowed
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IndividualDetailsActivity form = otherId(home());
        View page = page(form);
        tap(page, R.id.nextButtonDetails);
        assertEquals(form.getString(R.string.enter_first_name), error());
        type(page, R.id.firstNameEditText, "Mphatso");
        type(page, R.id.surnameEditText, "Phiri");
        tap(page, R.id.nextButtonDetails);
        assertEquals(form.getString(R.string.enter_dob), error());
        type(page, R.id.etDob, "1992-06-14");
        tap(page, R.id.nextButtonDetails);
        assertEquals(form.getString(R.string.select_gender), error());
        // Each refusal keeps the pager on the details page (position 0).
        assertEquals(0, pageNumber(form));
        tap(page, R.id.maleRadio);
        tap(page, R.id.nextButtonDetails);

        page = page(form);
        type(page, R.id.resAddressEditText, "Area 47");
        tap(page, R.id.nextButton);
        assertEquals(form.getString(R.string.residence_error), error());     // no district
        ((Spinner) page.findViewById(R.id.districts)).setSelection(2);
        type(page, R.id.nextOfKinNumber, "0777123456");
        tap(page, R.id.nextButton);
        // A next-of-kin number like 0777123456 is refused, but the empty field at the next tap
        // passes, so the number is optional yet checked when given.
        assertEquals(form.getString(R.string.enter_next_of_kin_phone_number), error());
        type(page, R.id.nextOfKinNumber, "");
        tap(page, R.id.nextButton);

        page = page(form);
        tap(page, R.id.saveButton);
        assertEquals(form.getString(R.string.enter_phone_number), error());
        type(page, R.id.etPhoneNumber, "0771234567");
        tap(page, R.id.btnAdd);
        // 0771234567 is refused as not a TNM number, while 0881234567 is accepted on the next add.
        assertEquals(form.getString(R.string.enter_valid_tnm_number), error());
        type(page, R.id.etPhoneNumber, "0881234567");
        tap(page, R.id.btnAdd);
        type(page, R.id.etPhoneNumber, "881234567");      // typed without its 0, not added
        tap(page, R.id.saveButton);
        // A number left in the field but not added keeps the page at position 2 on save; only
        // after clearing the field does save move on.
        assertEquals(2, pageNumber(form));
        type(page, R.id.etPhoneNumber, "");
        tap(page, R.id.saveButton);

        page = page(form);
        // The camera and storage permissions denied at the start are asked for together, in one
        // request, on reaching the ID page.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),   // one request
                Arrays.asList(Shadows.shadowOf(form).getLastRequestedPermission().requestedPermissions));
        tap(page, R.id.nextButton);
        // The ID page reports through plain alerts, read with alert(), unlike the other pages'
        // MaterialDialogs.
        assertEquals(form.getString(R.string.enter_id_type), alert());
        ((Spinner) page.findViewById(R.id.idTypeSpinner)).setSelection(4);
        tap(page, R.id.nextButton);
        assertEquals(form.getString(R.string.enter_id_number), alert());
        type(page, R.id.idNumberEditText, "DL-4411");
        tap(page, R.id.nextButton);
        assertEquals(form.getString(R.string.enter_id_exp_date), alert());
        type(page, R.id.datePicker, "2030-05-01");
        tap(page, R.id.nextButton);

        // Saving the photo page without a photo is refused and keeps the pager at position 4.
        tap(page(form), R.id.saveButton);
        assertEquals(form.getString(R.string.capture_img_error), error());
        assertEquals(4, pageNumber(form));
        // The pages have already stored the unsynced record locally; spinner position 4 was stored
        // as "Driving Licence".
        IndividualRegistration saved = RealmRegistrationRepository.getInstance().getUnsyncedIndividual();
        assertEquals("Mphatso male Area 47 0881234567 Driving Licence DL-4411", saved.getFirstName() + " "
                + saved.getGender() + " " + saved.getArea() + " " + saved.getMsisdn() + " " + saved.getIdType()
                + " " + saved.getIdNumber());
    }

    /** The upload's failures: each closes the spinner once, and leaves the record where the app looks for it. */
    @Test
    public void failedUploadsAreKeptForLater() throws Exception {
        device();
        MainActivity main = home();
        String saved = main.getString(R.string.sub_saved_for_upload);
        IndividualDetailsActivity form = otherId(main);
        atPreview(form, "0882220004");
        deletePhotos();                                  // the photo is gone before the upload: 422
        submit(form, "agent123");
        // submit() reset the dialog list, so entry 0 is the spinner this save opened, and it must
        // be closed after the refusal.
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());   // the spinner

        // The line takes over the server's port, so the app connects but every connection is
        // dropped without a reply.
        try (ServerSocket line = droppingLine()) {
            form = otherId(main);
            atPreview(form, "0882220003");
            assertEquals(saved, submit(form, "agent123"));
            // One more wait round before counting, so that a second outcome dialog for the same
            // failure would be counted.
            waitFor(() -> true);
            assertEquals(1, outcomes(saved));
            form = otherId(main);
            atPreview(form, "0882220002");
        }
        assertEquals(saved, submit(form, "agent123"));    // no network
        assertEquals(1, outcomes(saved));
        RealmRegistrationRepository store = RealmRegistrationRepository.getInstance();
        // The no-network registration stays pending, while the dropped one is moved to the error
        // list with the remark "Network problem".
        assertEquals("0882220002", store.findPendingIndividual().getMsisdn());
        IndividualRegistration failed = store.queryErrorIndividuals().first();
        assertEquals("0882220003 Network problem", failed.getMsisdn() + " " + failed.getRemarks());
        assertEquals(1, store.queryErrorIndividuals().size());
    }

    /**
     * Reads the text of a TextView on one wizard page.
     */
    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
