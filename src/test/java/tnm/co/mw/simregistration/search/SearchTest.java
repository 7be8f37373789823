/*
 * Robolectric tests for searching subscribers, viewing an individual or a business on paged view
 * screens, and editing them, all against a local HTTP server that tests can stop, restart or
 * replace with a raw socket. Helpers find views by text or content description and tap the nearest
 * clickable ancestor, so tests drive the UI by what it shows. search reaches SearchActivity
 * through the drawer once CAN_SEARCH_SUBSCRIBER is stored as true. open goes on to the one
 * result's view screen, and the edit helpers go on to the edit screens. After a save, individual
 * and business fetch the records through the API service with the stored token, so assertions
 * check what the server holds.
 */
package tnm.co.mw.simregistration.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.Gson;
import com.afollestad.materialdialogs.MaterialDialog;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import tnm.co.mw.simregistration.AppTest;
import tnm.co.mw.simregistration.AppTestRunner;
import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.model.subscriber.RegistrationDetails;
import tnm.co.mw.simregistration.model.subscriber.Subscriber;
import tnm.co.mw.simregistration.presentation.ui.main.MainActivity;
import tnm.co.mw.simregistration.presentation.ui.main.business.edits.BusinessEditActivity;
import tnm.co.mw.simregistration.presentation.ui.main.business.view.BusinessViewActivity;
import tnm.co.mw.simregistration.presentation.ui.main.individual.edit.IndividualEditActivity;
import tnm.co.mw.simregistration.presentation.ui.main.individual.view.IndividualViewActivity;
import tnm.co.mw.simregistration.presentation.ui.main.search.SearchActivity;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Search, view an individual or a business, and edit them, against the API stand-in. */
public class SearchTest extends AppTest {

    /**
     * Because && binds tighter than ||, a view matches when it is a TextView with exactly this
     * text, or when any view has this content description. That lets description-only toolbar
     * actions match. String.valueOf turns a missing description into a string, so the comparison
     * never sees null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || text.equals(String.valueOf(view.getContentDescription()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Taps the view showing this text (a drawer item, a row, a toolbar action). */
    private static void tap(View root, String text) {
        // An unmatched text fails with an AssertionError naming it. A match climbs parents until
        // one is clickable, since the label itself is often not clickable and its row or button
        // handles the tap.
        View found = find(root, text);
        if (found == null) throw new AssertionError("nothing shows " + text);
        while (!found.isClickable()) found = (View) found.getParent();
        found.performClick();
    }

    private static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    private static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /**
     * The id must exist under root and belong to a TextView, otherwise the cast or getText throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * setText changes the field directly with no key events. Listeners attached to the text still
     * see the change.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void idle() {
        // Runs every task queued on the main looper now, so posted UI work is done before the next
        // check.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** From home through the drawer's Search item, then the query submitted in the toolbar. */
    private static SearchActivity search(String query) throws Exception {
        home();
        SimRegPreferences prefs = new SimRegPreferences(RuntimeEnvironment.getApplication());
        // The drawer lists only the rights stored by the profile sync, so the Search item appears
        // only once this flag is true.
        waitFor(() -> Boolean.TRUE.equals(prefs.getBooleanOrNull("CAN_SEARCH_SUBSCRIBER", false)));
        // the drawer lists the rights the profile sync stored: the agent comes back to home
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tap starts SearchActivity by intent, and next picks up the activity that main started.
        tap(main, "Search");
        SearchActivity search = next(main, SearchActivity.class);
        submit(search, query);
        return search;
    }

    /** Types the query in the toolbar's search view and submits it. */
    private static void submit(SearchActivity search, String query) {
        // The search field is a toolbar menu action. Expanding it opens the SearchView as a tap
        // would, and setQuery with submit true fires the query listener as pressing search does.
        MenuItem item = ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(query, true);
    }

    /** Searches, taps the one result and waits for the view screen's pages. */
    private static <T extends Activity> T open(String query, String name, Class<T> type) throws Exception {
        SearchActivity search = search(query);
        RecyclerView list = search.findViewById(R.id.rv_search_list);
        // The query must match exactly one subscriber, whose row tap then opens the view screen of
        // the given type.
        waitFor(() -> list.getChildCount() == 1);
        tap(search, name);
        T view = next(search, type);
        ViewPager pager = view.findViewById(R.id.viewPager);
        // Callers read the pager's pages afterwards, so this waits until the pager has its
        // adapter.
        waitFor(() -> pager.getAdapter() != null);
        return view;
    }

    /**
     * Returns the empty string when the latest dialog is closed. Otherwise it returns the content
     * view's text for a MaterialDialog, or android.R.id.message for a platform AlertDialog. A
     * dialog must already have been shown, since getLatestDialog gives null before that.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!dialog.isShowing()) return "";
        if (dialog instanceof MaterialDialog) return ((MaterialDialog) dialog).getContentView().getText().toString();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps save on the phone page and confirms with the password. */
    private static void save(Activity edit, String password) {
        idle(); // butterknife's click debouncing lets the next click through once the looper runs
        // The save button is looked up under the phone field's parent, so only the phone page's
        // button is tapped even if other pages use the same id.
        View page = (View) edit.findViewById(R.id.etPhoneNumber).getParent();
        page.findViewById(R.id.saveButton).performClick();
        // Save opens a MaterialDialog with a text input for the password, and its positive action
        // confirms.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(password);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static String token() {
        // The API takes a Bearer authorization header built from the access token stored at login.
        return "Bearer " + new SimRegPreferences(RuntimeEnvironment.getApplication()).getString("ACCESS_TOKEN");
    }

    private static Subscriber individual(int id) throws Exception {
        // execute calls the API synchronously on the test thread, bypassing the screens, so
        // results reflect the server's copy of the record.
        return SimRegistrationApp.getInstance().getApiService().getSubscriber(id, token()).execute().body().getSubscriber();
    }

    private static RegistrationDetails business(int id) throws Exception {
        return SimRegistrationApp.getInstance().getApiService().getSubscriberDetail(id, token()).execute().body().getSubscriber();
    }

    @Test
    public void searchShowsNamesAndPhonesInRowsByType() throws Exception {
        // This query matches three subscribers. The first row is an individual and the third a
        // business.
        SearchActivity search = search("000");
        RecyclerView list = search.findViewById(R.id.rv_search_list);
        waitFor(() -> list.getChildCount() == 3);
        screenshot(search, "search-results");
        View chisomo = list.getChildAt(0);
        assertEquals("Chisomo Banda", text(chisomo, R.id.name));
        assertEquals("0881000001,0881000002", text(chisomo, R.id.phone));
        assertEquals("Lilongwe Hardware Ltd", text(list.getChildAt(2), R.id.name));
        // The view holder class names show that the adapter picks a row layout by subscriber type.
        assertEquals("IndividualViewHolder", list.getChildViewHolder(chisomo).getClass().getSimpleName());
        assertEquals("BusinessViewHolder", list.getChildViewHolder(list.getChildAt(2)).getClass().getSimpleName());
    }

    @Test
    public void searchWithoutMatchOrServerShowsDialogs() throws Exception {
        SearchActivity search = search("Nobody");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("No subscriber matches your search.", dialogText());

        // With the server stopped, the next search cannot connect, and the screen reports this as
        // no internet connection.
        server.stop();
        ((SearchView) ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView())
                .setQuery("Banda", true);
        waitFor(() -> dialogText().startsWith("No internet connection"));
    }

    /** A second search screen is left before its answer comes; the first one goes on searching. */
    @Test
    public void answerToALeftSearchIsDropped() throws Exception {
        SearchActivity search = search("000");
        RecyclerView list = search.findViewById(R.id.rv_search_list);
        // The first screen's three rows must be in before the second screen searches, so the
        // single row checked later can only come from the Phiri search.
        waitFor(() -> list.getChildCount() == 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, "Search");
        ActivityController<SearchActivity> left =
                Robolectric.buildActivity(SearchActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup();
        submit(left.get(), "Banda");
        // Destroyed while its Banda search is still running. Its answer must not reach the first
        // screen's list, which ends up holding only Phiri.
        left.pause().stop().destroy();
        submit(search, "Phiri");
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Thoko Grace Phiri", text(list.getChildAt(0), R.id.name));
    }

    @Test
    public void viewIndividualPagesDetailsImagesAndNumbers() throws Exception {
        home();
        MediaType text = MediaType.parse("text/plain");
        MediaType jpeg = MediaType.parse("image/jpeg");
        // Uploads two images for subscriber 1001 through the API before opening the view, so the
        // images page later lists two entries. The text parts and two-byte JPEG bodies are only
        // request content.
        SimRegistrationApp.getInstance().getApiService().uploadIndividualImages(1001, RequestBody.create(text, "National ID"),
                RequestBody.create(text, "AB12CD34"), RequestBody.create(text, "2030-01-01"),
                RequestBody.create(jpeg, new byte[]{1, 2}), RequestBody.create(jpeg, new byte[]{3, 4}), token()).execute();

        IndividualViewActivity view = open("Banda", "Chisomo Banda", IndividualViewActivity.class);
        screenshot(view, "individual-details");
        assertEquals("Chisomo", text(view, R.id.firstName));
        assertEquals("agent", text(view, R.id.tvRegBy));
        assertEquals("05 Mar 2024 10:15", text(view, R.id.tvRegDate));

        ViewPager pager = view.findViewById(R.id.viewPager);
        // Page 1 holds the images. With uploaded images the list shows them and the image1
        // placeholder is hidden.
        pager.setCurrentItem(1);
        RecyclerView images = view.findViewById(R.id.rvImages);
        waitFor(() -> images.getChildCount() == 2);
        assertEquals(View.GONE, view.findViewById(R.id.image1).getVisibility());
        screenshot(view, "individual-images");

        // Page 2 holds the numbers, one row per phone, in the stored order.
        pager.setCurrentItem(2);
        RecyclerView numbers = view.findViewById(R.id.rvNumbers);
        waitFor(() -> numbers.getChildCount() == 2);
        assertEquals("0881000002", text(numbers.getChildAt(1), R.id.tvNumber));
        screenshot(view, "individual-numbers");
    }

    @Test
    public void viewBusinessPagesDetailsPlaceholdersAndNumbers() throws Exception {
        BusinessViewActivity view = open("Hardware", "Lilongwe Hardware Ltd", BusinessViewActivity.class);
        screenshot(view, "business-details");
        assertEquals("Lilongwe Hardware Ltd", text(view, R.id.entityName));
        assertEquals("0881000020", text(view, R.id.contactPersonPhone));
        assertEquals("Certificate of Incorporation", text(view, R.id.certificateType));
        assertEquals("07 Mar 2024 14:30", text(view, R.id.tvRegDate));

        ViewPager pager = view.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        // The business images page has no list to wait for, so running the looper is enough for
        // the page to lay out.
        idle();
        // With no uploaded images, both placeholders show.
        assertEquals(View.VISIBLE, view.findViewById(R.id.image1).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.image2).getVisibility());
        screenshot(view, "business-images");

        pager.setCurrentItem(2);
        RecyclerView numbers = view.findViewById(R.id.rvNumbers);
        waitFor(() -> numbers.getChildCount() == 2);
        screenshot(view, "business-numbers");
    }

    @Test
    public void businessViewRestoredLeftWhileLoadingOrRefusedShowsWhatItCan() throws Exception {
        SearchActivity search = search("Hardware");
        waitFor(() -> ((RecyclerView) search.findViewById(R.id.rv_search_list)).getChildCount() == 1);
        tap(search, "Lilongwe Hardware Ltd");
        // The row's intent is kept so the view screen can be built several times exactly as the
        // tap started it.
        Intent row = Shadows.shadowOf(search).getNextStartedActivity();
        ActivityController<BusinessViewActivity> view = Robolectric.buildActivity(BusinessViewActivity.class, row).setup();
        waitFor(() -> shows(view.get(), "Lilongwe Hardware Ltd"));
        Bundle saved = new Bundle();
        // The state is saved and the screen destroyed, as the system does before ending the
        // process.
        view.saveInstanceState(saved).pause().stop().destroy();
        BusinessViewActivity.business = null; // a new process starts without it
        // Restored from the bundle with the static field cleared, the screen must still show the
        // business name, so it cannot rely on that field.
        BusinessViewActivity restored = Robolectric.buildActivity(BusinessViewActivity.class, row).setup(saved).get();
        waitFor(() -> shows(restored, "Lilongwe Hardware Ltd"));

        // A slow network: the answer comes once the agent has left the screen. Frames wait for the
        // clock, as the spinner's endless animation would otherwise advance it past the timeouts.
        ShadowChoreographer.setPaused(true);
        // The answer for business 1003 is fetched while the server still runs and turned back into
        // JSON, so the raw socket can send the same body.
        byte[] body = new Gson().toJson(SimRegistrationApp.getInstance().getApiService()
                .getSubscriberDetail(1003, token()).execute().body()).getBytes("UTF-8");
        // Stopping the server frees its port for a plain ServerSocket on loopback with a backlog
        // of 50, which the app then reaches at the same address.
        server.stop();
        try (ServerSocket slow = new ServerSocket(server.getPort(), 50, InetAddress.getByName("127.0.0.1"))) {
            // setup starts the screen's request, and accept blocks until that request connects.
            ActivityController<BusinessViewActivity> left = Robolectric.buildActivity(BusinessViewActivity.class, row).setup();
            try (Socket connection = slow.accept()) {
                // The screen is destroyed before any byte is written. The full response, with its
                // Content-Length and Connection: close, therefore arrives for a screen that is
                // gone.
                left.pause().stop().destroy();
                connection.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: "
                        + body.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
                connection.getOutputStream().write(body);
            }
        }

        server = AppTestRunner.restartServer(); // the session ends: the new stand-in knows no token
        // A new screen then asks a server that rejects the old token, and the generic error dialog
        // is expected.
        Robolectric.buildActivity(BusinessViewActivity.class, row).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Something went wrong. Please try again.", dialogText());
    }

    /** The view screen's toolbar edit action, then the details page, ready for the phone page. */
    private static IndividualEditActivity editIndividual() throws Exception {
        // The details page is checked and the surname changed first. Next then moves to the phone
        // page, and idle lets that page change finish so callers find etPhoneNumber.
        IndividualViewActivity view = open("Banda", "Chisomo Banda", IndividualViewActivity.class);
        tap(view, "Edit");
        IndividualEditActivity edit = next(view, IndividualEditActivity.class);
        screenshot(edit, "individual-edit-details");
        assertEquals("Banda", text(edit, R.id.surname));
        type(edit, R.id.surname, "Banda-Phiri");
        tap(edit, "Next");
        idle();
        return edit;
    }

    @Test
    public void editIndividualSendsDetailsAndNumbers() throws Exception {
        IndividualEditActivity edit = editIndividual();
        // The typed number joins the list only through Add, before the save.
        type(edit, R.id.etPhoneNumber, "0881000009");
        tap(edit, "Add");
        screenshot(edit, "individual-edit-numbers");
        save(edit, "agent123");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString().equals("Update successful"));

        // Read back from the server: the new surname, the unchanged area, and the phones with the
        // added one last.
        Subscriber saved = individual(1001);
        assertEquals("Banda-Phiri", saved.getSurname());
        assertEquals("Area 25", saved.getArea());
        assertEquals("0881000001,0881000002,0881000009", saved.getPhonesCsv());
    }

    @Test
    public void editIndividualRefusals() throws Exception {
        IndividualEditActivity edit = editIndividual();
        // The refusal is read without waiting, so this dialog is shown during the click itself.
        save(edit, "wrong");
        assertEquals("Wrong password.", dialogText());

        type(edit, R.id.etPhoneNumber, "881000009");      // typed without its 0, not added
        save(edit, "agent123");
        // Nine digits fail the ten-digit check, also during the click.
        assertEquals("Enter a valid TNM number of 10 digits.", dialogText());
        // This number passes the local check and is refused by the server, so the test waits for
        // the dialog.
        type(edit, R.id.etPhoneNumber, "0881000003");
        save(edit, "agent123");
        waitFor(() -> dialogText().equals("This SIM number is already registered."));
        // Every save was refused, so the surname typed earlier never reached the server.
        assertEquals("Banda", individual(1001).getSurname());
    }

    @Test
    public void viewShowsAnErrorWhenTheLookupFails() throws Exception {
        SearchActivity search = search("Banda");
        RecyclerView list = search.findViewById(R.id.rv_search_list);
        waitFor(() -> list.getChildCount() == 1);
        // Overwriting the stored token makes the view screen's lookup fail on the server.
        new SimRegPreferences(search).putString("ACCESS_TOKEN", "expired");
        ShadowChoreographer.setPaused(true);               // the view's spinner would turn without end
        tap(search, "Chisomo Banda");
        next(search, IndividualViewActivity.class);
        waitFor(() -> dialogText().equals("Something went wrong. Please try again."));
    }

    /** After the system ended the app behind them, the screens come back in a new process. */
    @Test
    public void viewAndEditComeBackWithoutTheirSubscriber() throws Exception {
        IndividualViewActivity view = open("Banda", "Chisomo Banda", IndividualViewActivity.class);
        tap(view, "Edit");
        IndividualEditActivity edit = next(view, IndividualEditActivity.class);
        Bundle viewState = new Bundle();
        Bundle editState = new Bundle();
        // Fills the bundles as the system would before ending the process behind the screens.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(view, viewState);
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(edit, editState);
        IndividualViewActivity.individual = null;            // a new process holds neither
        IndividualEditActivity.individual = null;

        // Only create runs first, because a screen that finishes in onCreate is not started.
        ActivityController<IndividualEditActivity> editAgain = Robolectric.buildActivity(IndividualEditActivity.class).create(editState);
        if (!editAgain.get().isFinishing()) editAgain.start();   // the system starts only a screen that stays
        // Without its subscriber, the edit screen finishes instead of showing empty fields.
        assertTrue(editAgain.get().isFinishing());
        // The view screen, rebuilt from its intent and bundle with the static field cleared, must
        // load the subscriber again and show it.
        IndividualViewActivity viewAgain = Robolectric.buildActivity(IndividualViewActivity.class, view.getIntent()).setup(viewState).get();
        waitFor(() -> viewAgain.findViewById(R.id.firstName) != null && viewAgain.findViewById(R.id.rvImages) != null);
        assertEquals("Chisomo", text(viewAgain, R.id.firstName));
    }

    /** The business view screen's edit action, then the details page with a new contact phone. */
    private static BusinessEditActivity editBusiness() throws Exception {
        // Opens the one business match and its edit screen, checks the prefilled fields and
        // changes only the contact phone before moving to the phone page.
        BusinessViewActivity view = open("Hardware", "Lilongwe Hardware Ltd", BusinessViewActivity.class);
        tap(view, "Edit");
        BusinessEditActivity edit = next(view, BusinessEditActivity.class);
        screenshot(edit, "business-edit-details");
        assertEquals("Lilongwe Hardware Ltd", text(edit, R.id.entityName));
        assertEquals("info@hardware.example", text(edit, R.id.email));
        assertEquals("0881000020", text(edit, R.id.contactPersonPhone));
        type(edit, R.id.contactPersonPhone, "0881000021");
        tap(edit, "Next");
        return edit;
    }

    @Test
    public void editBusinessSendsDetailsAndNumbers() throws Exception {
        BusinessEditActivity edit = editBusiness();
        // A new number is typed for the business list, and idle runs the queued work before Add is
        // tapped.
        type(edit, R.id.etPhoneNumber, "0311000012");
        idle();
        tap(edit, "Add");
        save(edit, "agent123");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString().equals("Update successful"));

        // Every other field comes back unchanged, so only the contact phone and the added number
        // differ.
        RegistrationDetails saved = business(1003);
        assertEquals("Lilongwe Hardware Ltd", saved.getEntityName());
        assertEquals("James Mwale", saved.getContactPerson());
        assertEquals("0881000021", saved.getContactPhoneNumber());
        assertEquals("info@hardware.example", saved.getContactEmail());
        assertEquals("Certificate of Incorporation", saved.getCertificateType());
        assertEquals("COI-5521", saved.getCertificateNumber());
        assertEquals("P.O. Box 400", saved.getPostalAddress());
        assertEquals("Area 2", saved.getArea());
        assertEquals("0311000010,0311000011,0311000012", saved.getMsisdn());
    }

    @Test
    public void editBusinessWithHeldNumberShowsServerMessage() throws Exception {
        BusinessEditActivity edit = editBusiness();
        type(edit, R.id.etPhoneNumber, "881000001"); // a TNM prefix, but nine digits
        save(edit, "agent123");
        // The same local length check as for individuals, read from the string resource.
        waitFor(() -> dialogText().equals(edit.getString(R.string.enter_valid_tnm_number)));
        type(edit, R.id.etPhoneNumber, "0881000001");
        save(edit, "agent123");
        // The server refuses a number it already holds, so the contact phone changed on the
        // details page stays at its old value.
        waitFor(() -> dialogText().equals("Some numbers are already registered."));
        assertEquals("0881000020", business(1003).getContactPhoneNumber());
    }
}
