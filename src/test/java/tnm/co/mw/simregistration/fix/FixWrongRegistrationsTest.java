/*
 * Exercises the screens for correcting wrong individual registrations. findNumber starts from
 * home(), waits for the CAN_EDIT_SUBSCRIBER preference, opens the drawer item and searches a
 * number; open then taps the first result into FixIndividualRegistrationsActivity, from which each
 * test enters the details, identification, numbers or detach screens. The static helpers share the
 * main looper: most idle it after acting, dialog() reads whatever MaterialDialog is latest, and
 * save chains the save button, the password dialog and a wait for one named outcome string.
 * Results are read back from the server as subscriber 1001, and from Realm for the detach flow.
 */
package tnm.co.mw.simregistration.fix;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;

import tnm.co.mw.simregistration.AppTest;
import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.model.subscriber.Subscriber;
import tnm.co.mw.simregistration.presentation.ui.login.LoginActivity;
import tnm.co.mw.simregistration.presentation.ui.main.MainActivity;
import tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.FixIndividualRegistrationsActivity;
import tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.FixWrongRegistrationsActivity;
import tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.details.FixPersonalDetailsActivity;
import tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.images.FixPersonalIdentificationActivity;
import tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.new_record.DetachPhoneActivity;
import tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.phones.FixPersonalNumbersActivity;
import tnm.co.mw.simregistration.repository.RealmRegistrationRepository;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FixWrongRegistrationsTest extends AppTest {

    static void idle() {
        // Runs everything queued on the main looper up to now, so dialogs and fragment changes
        // caused by the last click exist before a helper reads them.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View view, String text) {
        // Depth-first search for the first TextView whose text equals the string; contentEquals
        // compares the CharSequence directly, spans and all, and null comes back when nothing
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static MaterialDialog dialog() {
        idle();
        // The cast fails when the latest dialog is not a MaterialDialog, e.g. a DatePickerDialog
        // or a support AlertDialog.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** The text of the MaterialDialog on top: its content, or the title when it has none. */
    static String dialogText() {
        MaterialDialog d = dialog();
        // Some dialogs carry their message as content, others only as a title. This reads the
        // content when it has text and the title otherwise, so save can compare against one
        // resource string either way.
        return (d.getContentView() != null && d.getContentView().length() > 0 ? d.getContentView() : d.getTitleView()).getText().toString();
    }

    /** Types the password into the verify dialog and taps its save button. */
    static void password(String password) {
        MaterialDialog d = dialog();
        // The verify dialog's input field receives the password through setText, with no key
        // events.
        d.getInputEditText().setText(password);
        d.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    /** Saves the form with the password and waits for the outcome dialog. */
    static void save(Activity activity, String password, int outcome) throws Exception {
        // The outcome comes only after the password dialog. Validation errors such as
        // enter_first_name are also awaited this way, which shows the field checks run after the
        // password is taken.
        tap(activity.getWindow().getDecorView(), R.id.saveButton);
        password(password);
        waitFor(() -> activity.getString(outcome).equals(dialogText()));
    }

    /** Replaces the agent's token with one the stand-in does not know; returns the agent's. */
    static String expireToken() {
        // Writes a value the server refuses under the same ACCESS_TOKEN key the app reads. Callers
        // that later need the account write the returned token back, as identificationRules does
        // before held.
        SimRegPreferences prefs = new SimRegPreferences(RuntimeEnvironment.getApplication());
        String token = prefs.getString("ACCESS_TOKEN");
        prefs.putString("ACCESS_TOKEN", "expired");
        return token;
    }

    /** A device whose shared storage holds DCIM, where the agent allowed the camera and storage. */
    static void device() throws Exception {
        // FileProvider keeps the roots it read in a static cache, from an earlier test's storage
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so setAccessible must come before get(null) reads the static map.
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // The storage root becomes the parent of the public DCIM folder, so DCIM sits directly
        // under external storage.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        // 50000 free of 100000 blocks leaves room for the photo screens.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        // Both permissions are granted so an image tap leads to the source chooser;
        // identificationRules denies storage afterwards to test the camera-only path.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The source chooser's camera row, then the camera writes a JPEG to the file it was given. */
    static void photograph(Activity activity) throws Exception {
        dialog().getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // The camera never runs: its intent is read back from the shadow and answered by hand
        // below.
        ShadowActivity.IntentForResult camera = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        android.net.Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        // The bitmap is filled with one colour before it is compressed to JPEG, so the image is
        // not left at its default pixels.
        bitmap.eraseColor(0xff3366cc);
        // Writing through the content resolver to the EXTRA_OUTPUT URI itself puts the file
        // wherever the provider maps that URI.
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent, so the app must find the photo through the URI it
        // handed out and not through the result.
        Shadows.shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
    }

    /** Taps the date field and picks the date in the picker it opens. */
    static void pickDate(View root, int id, int year, int month, int day) {
        tap(root, id);
        // The picker is the latest dialog after the tap, and only its positive button hands the
        // date to the field. Months are zero-based, so month 0 is stored as 01 in the held expiry.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The subscriber as the stand-in holds it now. */
    static Subscriber held(int id) throws Exception {
        // Tests that expire the token put the real one back before calling this, because the same
        // stored value is sent here.
        return SimRegistrationApp.getInstance().getApiService().getSubscriber(id, "Bearer "
                + new SimRegPreferences(RuntimeEnvironment.getApplication()).getString("ACCESS_TOKEN")).execute().body().getSubscriber();
    }

    /** From home through the drawer's Fix wrong registrations item; types the number and taps search. */
    static FixWrongRegistrationsActivity findNumber(String number) throws Exception {
        home();
        SimRegPreferences prefs = new SimRegPreferences(RuntimeEnvironment.getApplication());
        // Boolean.TRUE.equals keeps the wait going on false and on null alike, so the drawer is
        // searched only once the flag is stored as true.
        waitFor(() -> Boolean.TRUE.equals(prefs.getBooleanOrNull("CAN_EDIT_SUBSCRIBER", false)));
        // A fresh MainActivity is built after the wait, so its drawer is created with the
        // permission already stored.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Finds the item's title by its text, then climbs to the first clickable ancestor, the row
        // that takes the click; the walk assumes the title was found.
        View item = find(main.getWindow().getDecorView(), main.getString(R.string.fix_wrong_reg));
        while (!item.isClickable()) item = (View) item.getParent();
        item.performClick();
        FixWrongRegistrationsActivity fix = next(main, FixWrongRegistrationsActivity.class);
        type(fix.getWindow().getDecorView(), R.id.etPhoneNumber, number);
        // btnAdd starts the search, and the results arrive in rv_search_list later, which open and
        // the tests wait for.
        tap(fix.getWindow().getDecorView(), R.id.btnAdd);
        return fix;
    }

    /** Finds the number and opens the first row: Chisomo Banda's record, loaded. */
    static FixIndividualRegistrationsActivity record(String number) throws Exception {
        return open(findNumber(number));
    }

    static FixIndividualRegistrationsActivity open(FixWrongRegistrationsActivity fix) throws Exception {
        RecyclerView list = fix.findViewById(R.id.rv_search_list);
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        FixIndividualRegistrationsActivity record = next(fix, FixIndividualRegistrationsActivity.class);
        // A non-empty userName is taken as the sign that the record has been fetched and shown.
        waitFor(() -> ((TextView) record.findViewById(R.id.userName)).length() > 0);
        return record;
    }

    static View page(FragmentActivity activity) {
        idle();
        // Idling first lets a page change from the last tap settle. The current page is found by
        // the FragmentPagerAdapter tag, and a missing fragment makes getView throw a
        // NullPointerException.
        int current = ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem();
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + current).getView();
    }

    @Test
    public void findListsMatchesOpensTheIndividualAndTellsOfABusiness() throws Exception {
        FixWrongRegistrationsActivity fix = findNumber("0881000002");
        RecyclerView list = fix.findViewById(R.id.rv_search_list);
        waitFor(() -> list.getChildCount() > 0);
        screenshot(fix, "fix-find");
        // The searched number is stored under WRONG_NUMBER when the search runs, and the second
        // search below overwrites it.
        assertEquals("0881000002", new SimRegPreferences(fix).getString("WRONG_NUMBER"));
        View row = list.getChildAt(0);
        assertEquals("Chisomo Banda", ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.performClick();
        FixIndividualRegistrationsActivity record = next(fix, FixIndividualRegistrationsActivity.class);
        // The row passes the subscriber id as SUBSCRIBER_ID; 1001 is the id the other tests read
        // back with held.
        assertEquals(1001, record.getIntent().getIntExtra("SUBSCRIBER_ID", 0));

        type(fix.getWindow().getDecorView(), R.id.etPhoneNumber, "0311000010");
        tap(fix.getWindow().getDecorView(), R.id.btnAdd);
        // The list already holds the first result, so the wait checks the first row's name and not
        // only that rows exist; otherwise it could pass on the old result.
        waitFor(() -> list.getChildCount() > 0
                && "Lilongwe Hardware Ltd".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.name)).getText()));
        list.getChildAt(0).performClick();
        // A business row opens no record; a plain AlertDialog with a mail contact appears instead.
        idle();
        assertEquals("Please write to registration@operator.example for editing business subscribers",
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("0311000010", new SimRegPreferences(fix).getString("WRONG_NUMBER"));
    }

    @Test
    public void recordShowsNameAndPhones() throws Exception {
        FixIndividualRegistrationsActivity record = record("0881000002");
        screenshot(record, "fix-record");
        assertEquals("Chisomo Banda", ((TextView) record.findViewById(R.id.userName)).getText().toString());
        // The record screen lists both numbers comma-joined with no space.
        assertEquals("0881000001,0881000002", ((TextView) record.findViewById(R.id.tvPhone)).getText().toString());
    }

    @Test
    public void personalDetailsArePrefilledAndSent() throws Exception {
        FixIndividualRegistrationsActivity record = record("0881000002");
        // layoutDetails opens the personal-details screen with its fields filled from the record.
        tap(record.getWindow().getDecorView(), R.id.layoutDetails);
        FixPersonalDetailsActivity details = next(record, FixPersonalDetailsActivity.class);
        View form = details.getWindow().getDecorView();
        screenshot(details, "fix-details");
        assertEquals("Chisomo", ((TextView) form.findViewById(R.id.firstName)).getText().toString());
        assertEquals("Area 25", ((TextView) form.findViewById(R.id.residentialAddress)).getText().toString());
        type(form, R.id.firstName, "Chikondi");
        tap(form, R.id.maleRadio);
        save(details, "agent123", R.string.edit_details_success);
        // Confirming the success dialog returns to MainActivity.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        next(details, MainActivity.class);

        Subscriber held = held(1001);
        assertEquals("Chikondi", held.getFirstName());
        // Fields left alone come back unchanged, and area holds the same text as the residential
        // address.
        assertEquals("Lilongwe", held.getDistrict());
        assertEquals("Area 25", held.getResidentialAddress());
        assertEquals("Area 25", held.getArea());
    }

    @Test
    public void findWithNoMatchSaysSo() throws Exception {
        FixWrongRegistrationsActivity fix = findNumber("0881999999");
        // The no-results message sits in a support AlertDialog, not a MaterialDialog, so dialog()
        // cannot read it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(fix.getString(R.string.no_search_results), message.getText().toString());
    }

    @Test
    public void identificationAndNewPhotoAreSent() throws Exception {
        // device() comes first so storage, permissions and the provider cache are ready before any
        // screen starts.
        device();
        FixWrongRegistrationsActivity fix = findNumber("0881000002");
        FixIndividualRegistrationsActivity record = open(fix);
        tap(record.getWindow().getDecorView(), R.id.layoutIDs);
        FixPersonalIdentificationActivity ids = next(record, FixPersonalIdentificationActivity.class);
        View form = ids.getWindow().getDecorView();
        ((Spinner) form.findViewById(R.id.idType)).setSelection(1);
        type(form, R.id.idNumber, "MA998877");
        pickDate(form, R.id.idExpiryDate, 2031, 0, 31);
        tap(form, R.id.image1);
        // The image tap opens the source chooser, and photograph answers it with a new JPEG.
        photograph(ids);
        screenshot(ids, "fix-identification");
        // One save sends the id type, number, expiry and the single photo together, as the four
        // reads of the held record show.
        save(ids, "agent123", R.string.edit_details_success);
        Subscriber held = held(1001);
        assertEquals("Passport", held.getIdType());
        assertEquals("MA998877", held.getIdNumber());
        assertEquals("2031-01-31", held.getIdExpiryDate());
        assertEquals(1, held.getImages().size());

        // found again, the record lists its photo; a tap on it takes the new one
        tap(fix.getWindow().getDecorView(), R.id.btnAdd);
        // The search has just run again, and open takes the first row of the refreshed list.
        record = open(fix);
        tap(record.getWindow().getDecorView(), R.id.layoutIDs);
        FixPersonalIdentificationActivity again = next(record, FixPersonalIdentificationActivity.class);
        form = again.getWindow().getDecorView();
        RecyclerView images = form.findViewById(R.id.rvImages);
        // The photo saved above is now the only row of rvImages.
        waitFor(() -> images.getChildCount() == 1);
        // Tapping that image takes a replacement in the same slot. The held record still has one
        // image, and its name ending is read below to see the new file arrived.
        images.getChildAt(0).findViewById(R.id.image).performClick();
        photograph(again);
        ((Spinner) form.findViewById(R.id.idType)).setSelection(2);
        type(form, R.id.idNumber, "AB12CD34");
        pickDate(form, R.id.idExpiryDate, 2032, 0, 31);
        save(again, "agent123", R.string.edit_details_success);
        assertTrue(held(1001).getImages().get(0).endsWith("-img1-2.jpg"));
    }

    @Test
    public void numbersAreAddedRemovedAndSent() throws Exception {
        FixIndividualRegistrationsActivity record = record("0881000002");
        tap(record.getWindow().getDecorView(), R.id.layoutNumberEdit);
        FixPersonalNumbersActivity numbers = next(record, FixPersonalNumbersActivity.class);
        View form = numbers.getWindow().getDecorView();
        RecyclerView list = form.findViewById(R.id.rvNumbers);
        // 0881000009 joins the two existing numbers as a third row. Deleting row 0, once
        // confirmed, removes 0881000001 and leaves the pair the server then holds.
        type(form, R.id.etPhoneNumber, "0881000009");
        tap(form, R.id.btnAdd);
        assertEquals(3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDelete).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        screenshot(numbers, "fix-numbers");
        // info_saved is this screen's success text, where the details and identification screens
        // use edit_details_success.
        save(numbers, "agent123", R.string.info_saved);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(java.util.Arrays.asList("0881000002", "0881000009"), held(1001).getPhones());
    }

    @Test
    public void detachedPhoneGoesUpAsANewRecord() throws Exception {
        device();
        FixIndividualRegistrationsActivity record = record("0881000002");
        tap(record.getWindow().getDecorView(), R.id.layoutPhones);
        // layoutPhones first asks for confirmation, and the positive action opens the detach
        // screen.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        DetachPhoneActivity detach = next(record, DetachPhoneActivity.class);

        View page = page(detach);
        type(page, R.id.firstNameEditText, "Mphatso");
        type(page, R.id.surnameEditText, "Phiri");
        pickDate(page, R.id.etDob, 1992, 5, 14);
        tap(page, R.id.femaleRadio);
        screenshot(detach, "fix-detach-details");
        tap(page, R.id.nextButtonDetails);
        // Each Next writes its page into an unsynced IndividualRegistration in Realm, so the
        // stored copy is checked after every page.
        IndividualRegistration stored = RealmRegistrationRepository.getInstance().getUnsyncedIndividual();
        assertEquals("Mphatso", stored.getFirstName());

        page = page(detach);
        type(page, R.id.addressEditText, "P.O. Box 7");
        type(page, R.id.resAddressEditText, "Area 47");
        ((Spinner) page.findViewById(R.id.districts)).setSelection(1);
        tap(page, R.id.nextButton);
        assertEquals("Area 47", RealmRegistrationRepository.getInstance().getUnsyncedIndividual().getResidential());

        page = page(detach);
        ((Spinner) page.findViewById(R.id.idTypeSpinner)).setSelection(1);
        type(page, R.id.idNumberEditText, "MA998877");
        pickDate(page, R.id.datePicker, 2031, 0, 31);
        tap(page, R.id.nextButton);
        assertEquals("MA998877", RealmRegistrationRepository.getInstance().getUnsyncedIndividual().getIdNumber());

        page = page(detach);
        tap(page, R.id.frontIDImageButton);
        photograph(detach);
        screenshot(detach, "fix-detach-ids");
        tap(page, R.id.saveButton);
        // Save uploads the new record. Afterwards the local row is marked synced and carries the
        // detached number 0881000002 as its msisdn.
        waitFor(() -> detach.getString(R.string.sim_registered_body).equals(dialogText()));
        stored = io.realm.Realm.getDefaultInstance().where(IndividualRegistration.class).equalTo("synced", true).findFirst();
        assertEquals("0881000002", stored.getMsisdn());
        // Subscriber 1001 then reads back with the details just entered and one image.
        Subscriber held = held(1001);
        assertEquals("Mphatso", held.getFirstName());
        assertEquals("MA998877", held.getIdNumber());
        assertEquals(1, held.getImages().size());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        next(detach, MainActivity.class);
    }

    @Test
    public void personalDetailsRules() throws Exception {
        // The other number, 0881000001, leads to the same record.
        FixIndividualRegistrationsActivity record = record("0881000001");
        tap(record.getWindow().getDecorView(), R.id.layoutDetails);
        FixPersonalDetailsActivity details = next(record, FixPersonalDetailsActivity.class);
        View form = details.getWindow().getDecorView();
        tap(form, R.id.saveButton);
        password("wrong");
        // A wrong password on an unchanged form gives wrong_password.
        assertEquals(details.getString(R.string.wrong_password), dialogText());
        type(form, R.id.firstName, "");
        // With the right password, an empty first name gives enter_first_name.
        save(details, "agent123", R.string.enter_first_name);
        type(form, R.id.firstName, "Chisomo");
        type(form, R.id.nextOfKinNumber, "12345");
        save(details, "agent123", R.string.enter_next_of_kin_phone_number);
        type(form, R.id.nextOfKinNumber, "0881000002");   // the subscriber's own second number
        save(details, "agent123", R.string.wrong_next_of_kin_number);
        type(form, R.id.nextOfKinNumber, "0999000111");
        expireToken();
        // With every field valid, the server refuses the expired token and the screen shows
        // edit_auth_error.
        save(details, "agent123", R.string.edit_auth_error);
    }

    @Test
    public void identificationRules() throws Exception {
        device();   // as on Android 13+, where the storage permission is never granted
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FixIndividualRegistrationsActivity record = record("0881000001");
        tap(record.getWindow().getDecorView(), R.id.layoutIDs);
        FixPersonalIdentificationActivity ids = next(record, FixPersonalIdentificationActivity.class);
        tap(ids.getWindow().getDecorView(), R.id.image1);
        // With storage denied, the image tap must start the camera and nothing else. The loop
        // drains every intent started for a result and the count of ACTION_IMAGE_CAPTURE must be
        // one.
        java.util.List<String> started = new java.util.ArrayList<>();
        for (ShadowActivity.IntentForResult i; (i = Shadows.shadowOf(ids).getNextStartedActivityForResult()) != null; ) {
            started.add(i.intent.getAction());
        }
        assertEquals(1, java.util.Collections.frequency(started, MediaStore.ACTION_IMAGE_CAPTURE));   // the camera alone
        // the system drops the screen while the camera is in front, and the camera answers the new one
        ids = ((org.robolectric.android.controller.ActivityController<FixPersonalIdentificationActivity>)
                ReflectionHelpers.getField(Shadows.shadowOf(ids), "controller")).recreate().get();
        // The shadow's private controller field is read by reflection to recreate the activity.
        // The result goes straight to the new instance with no data, so it must find the photo
        // without the old instance's fields.
        ids.onActivityResult(1001, Activity.RESULT_OK, null);
        View form = ids.getWindow().getDecorView();
        pickDate(form, R.id.idExpiryDate, 2031, 0, 31);
        type(form, R.id.idNumber, "MA998877");
        // The id type was never set, so even with a number and a date filled the save reports
        // enter_id_type.
        save(ids, "agent123", R.string.enter_id_type);
        ((Spinner) form.findViewById(R.id.idType)).setSelection(2);
        type(form, R.id.idNumber, "");
        // An id type is now set, and clearing the number gives enter_id_number.
        save(ids, "agent123", R.string.enter_id_number);
        type(form, R.id.idNumber, "MA998877");
        String token = expireToken();
        save(ids, "agent123", R.string.edit_auth_error);
        // The real token is written back so held works. The held number is still AB12CD34 and not
        // MA998877, so the refused save changed nothing.
        new SimRegPreferences(ids).putString("ACCESS_TOKEN", token);
        assertEquals("AB12CD34", held(1001).getIdNumber());
    }

    @Test
    public void numbersRulesAndConflicts() throws Exception {
        FixIndividualRegistrationsActivity record = record("0881000001");
        tap(record.getWindow().getDecorView(), R.id.layoutNumberEdit);
        FixPersonalNumbersActivity numbers = next(record, FixPersonalNumbersActivity.class);
        View form = numbers.getWindow().getDecorView();
        RecyclerView list = form.findViewById(R.id.rvNumbers);
        String[] bad = {"0991234567", "08810", "0999000111"};   // not TNM, too short, the next of kin's
        int[] errors = {R.string.enter_valid_tnm_number, R.string.enter_valid_tnm_number, R.string.enter_valid_number};
        for (int i = 0; i < bad.length; i++) {
            type(form, R.id.etPhoneNumber, bad[i]);
            // Each bad number is refused on Add and does not join the list, which still holds the
            // record's two numbers afterwards.
            tap(form, R.id.btnAdd);
            assertEquals(numbers.getString(errors[i]), dialogText());
        }
        assertEquals(2, list.getAdapter().getItemCount());
        type(form, R.id.etPhoneNumber, "0881000003");
        tap(form, R.id.btnAdd);
        // 0881000003 passes the local checks on Add, but the server refuses the save as
        // already_registered.
        save(numbers, "agent123", R.string.already_registered);
        // Row 2 is the number just added; deleting it leaves the original two.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btnDelete).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        type(form, R.id.etPhoneNumber, "881234567");   // typed, never added: nine digits
        save(numbers, "agent123", R.string.enter_valid_tnm_number);
        type(form, R.id.etPhoneNumber, "0999000111");  // typed, never added: the next of kin's
        save(numbers, "agent123", R.string.enter_valid_number);
        type(form, R.id.etPhoneNumber, "0888999000");
        tap(form, R.id.btnAdd);
        // 0888999000 passes the local checks, but the server answers blocked_error.
        save(numbers, "agent123", R.string.blocked_error);
        // After every refusal the server still holds the original pair.
        assertEquals(java.util.Arrays.asList("0881000001", "0881000002"), held(1001).getPhones());
    }

    @Test
    public void detachPagesRules() throws Exception {
        device();
        FixIndividualRegistrationsActivity record = record("0881000002");
        tap(record.getWindow().getDecorView(), R.id.layoutPhones);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        DetachPhoneActivity detach = next(record, DetachPhoneActivity.class);
        View page = page(detach);
        // Next on the empty first page gives enter_first_name.
        tap(page, R.id.nextButtonDetails);
        assertEquals(detach.getString(R.string.enter_first_name), dialogText());
        type(page, R.id.firstNameEditText, "Mphatso");
        type(page, R.id.surnameEditText, "Phiri");
        pickDate(page, R.id.etDob, 1992, 5, 14);
        tap(page, R.id.femaleRadio);
        tap(page, R.id.nextButtonDetails);

        page = page(detach);
        type(page, R.id.resAddressEditText, "Area 47");
        tap(page, R.id.nextButton);
        // A residential address without a district gives residence_error, and the postal address
        // can stay empty once a district is chosen.
        assertEquals(detach.getString(R.string.residence_error), dialogText());
        ((Spinner) page.findViewById(R.id.districts)).setSelection(1);
        tap(page, R.id.nextButton);

        page = page(detach);
        java.util.Calendar week = java.util.Calendar.getInstance();
        week.add(java.util.Calendar.DAY_OF_MONTH, 7);
        // The picker is opened and dismissed twice to show the minimum of seven days ahead is set
        // on every opening. Only the day of the year is compared, so the time of day does not
        // matter.
        for (int opened = 0; opened < 2; opened++) {
            tap(page, R.id.datePicker);
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            java.util.Calendar min = java.util.Calendar.getInstance();
            min.setTimeInMillis(picker.getDatePicker().getMinDate());
            assertEquals(week.get(java.util.Calendar.DAY_OF_YEAR), min.get(java.util.Calendar.DAY_OF_YEAR));
            picker.dismiss();
        }
        type(page, R.id.idNumberEditText, "MA998877");
        pickDate(page, R.id.datePicker, 2031, 0, 31);
        tap(page, R.id.nextButton);
        // Without an id type, Next gives enter_id_type even with the number and date filled.
        assertEquals(detach.getString(R.string.enter_id_type), dialogText());
        ((Spinner) page.findViewById(R.id.idTypeSpinner)).setSelection(1);
        tap(page, R.id.nextButton);

        page = page(detach);
        tap(page, R.id.saveButton);
        // Save with no front image gives capture_img_error.
        assertEquals(detach.getString(R.string.capture_img_error), dialogText());
        tap(page, R.id.frontIDImageButton);
        photograph(detach);
        String token = expireToken();
        while (Shadows.shadowOf(detach).getNextStartedActivity() != null) ;   // the launcher's own login screens
        tap(page, R.id.saveButton);
        // With the token expired, the save sends the agent to login. The wait drains started
        // activities until one names LoginActivity, skipping any others queued first.
        waitFor(() -> {
            for (android.content.Intent i; (i = Shadows.shadowOf(detach).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && LoginActivity.class.getName().equals(i.getComponent().getClassName())) return true;
            }
            return false;
        });
        // The real token is written back. The server still holds the first name the record had, so
        // the refused upload changed nothing.
        new SimRegPreferences(detach).putString("ACCESS_TOKEN", token);
        assertEquals("Chisomo", held(1001).getFirstName());
    }
}
