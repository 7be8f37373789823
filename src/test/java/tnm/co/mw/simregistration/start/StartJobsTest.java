/*
 * Drives the app through Robolectric from first start to logout, against a local
 * RegistrationServer, and checks screens, stored preferences and the server's answers. Each test
 * begins with helpers from AppTest such as launch, home, next, logIn and waitFor. It then moves
 * from activity to activity by following the intents each one started. State is read back through
 * SimRegPreferences and the UserState shared preferences, which the app writes during login, sync
 * and logout. restartStandIn swaps the server for a fresh one on the same port, and the After
 * method stops whichever server is current.
 */
package tnm.co.mw.simregistration.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import server.RegistrationServer;
import tnm.co.mw.simregistration.AppTest;
import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.background.BackgroundService;
import tnm.co.mw.simregistration.cache.BusinessRegistration;
import tnm.co.mw.simregistration.network.RegistrationApi;
import tnm.co.mw.simregistration.presentation.ui.AppDescriptionActivity;
import tnm.co.mw.simregistration.presentation.ui.login.LoginActivity;
import tnm.co.mw.simregistration.presentation.ui.main.MainActivity;
import tnm.co.mw.simregistration.presentation.ui.main.change_password.ChangePasswordActivity;
import tnm.co.mw.simregistration.presentation.ui.main.search.SearchActivity;
import tnm.co.mw.simregistration.presentation.ui.main.stats.DataStatsActivity;
import tnm.co.mw.simregistration.presentation.ui.main.updates.UpdatesActivity;
import tnm.co.mw.simregistration.presentation.ui.main.upload.ManualUploadActivity;
import tnm.co.mw.simregistration.presentation.ui.main.verify.VerifySubscriberActivity;
import tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.FixWrongRegistrationsActivity;
import tnm.co.mw.simregistration.repository.RealmRegistrationRepository;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue 7: start, log in, language, change password, home, drawer, log out, update notices. */
public class StartJobsTest extends AppTest {

    /**
     * Runs after every test, pass or fail, so the server held in the server field is stopped and
     * its port freed; when restartStandIn has replaced it, the replacement is the one stopped.
     */
    @After
    public void stopStandIn() {
        server.stop();
    }

    // ---- jobs ----

    @Test
    public void firstStartShowsDescriptionOnceThenEnglishLogin() throws Exception {
        LoginActivity login = launch();
        // Masking the launch intent's flags with FLAG_ACTIVITY_CLEAR_TOP gives nonzero only when
        // that bit is set.
        assertNotEquals(0, login.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertEquals("Username", ((EditText) login.findViewById(R.id.editTextLoginUsername)).getHint().toString());
        // With no choice made yet, the English code is what gets stored.
        assertEquals("en", prefs().getString("LANGUAGE"));
        // The application's next started service must be BackgroundService, so opening login also
        // starts the background work.
        assertEquals(BackgroundService.class.getName(), Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService().getComponent().getClassName());
        // The description screen is expected as the activity that the first login started.
        AppDescriptionActivity description = next(login, AppDescriptionActivity.class);
        description.findViewById(R.id.btnDesc).performClick();
        LoginActivity again = next(description, LoginActivity.class);
        // The description's button must close the description and not just stack a new login above
        // it.
        assertTrue(description.isFinishing());
        // Drains every activity the second login started; a description among them would mean it
        // is shown more than once.
        for (Intent started; (started = Shadows.shadowOf(again).getNextStartedActivity()) != null; ) {
            assertNotEquals(AppDescriptionActivity.class.getName(), started.getComponent().getClassName());  // once only
        }
        // Child 0 of the toggle is English and child 1 is Chichewa, the order the language test
        // relies on when it clicks by index.
        ViewGroup toggle = again.findViewById(R.id.switchLanguage);
        assertEquals("English", ((TextView) toggle.getChildAt(0)).getText().toString());
        assertEquals("Chichewa", ((TextView) toggle.getChildAt(1)).getText().toString());
        assertTrue(toggle.getChildAt(0).isSelected());
        screenshot(again, "start-login");
    }

    @Test
    public void loginRefusalsAndOffline() throws Exception {
        LoginActivity login = launch();
        ((EditText) login.findViewById(R.id.editTextPassword)).setText("agent123");
        // No view may hold focus, so the click below checks validation without a focused field.
        assertNull(login.getCurrentFocus());
        login.findViewById(R.id.buttonLogin).performClick();       // a tap with no field focused
        // An empty username is refused first, on its TextInputLayout, before the password is
        // checked.
        assertEquals(login.getString(R.string.username_error), error(login, R.id.inputTextLoginUsername));
        // With a username but an empty password, the error moves to the password layout.
        logIn(login, "agent", "");
        assertEquals(login.getString(R.string.enter_password), error(login, R.id.inputTextPassword));

        // Wrong credentials reach the server and come back as a snackbar, while the login screen
        // stays open.
        logIn(login, "agent", "wrong");
        waitFor(() -> login.getString(R.string.wrong_username_password).equals(snackbar(login)));
        assertFalse(login.isFinishing());
        assertNull(prefs().getString("PASSWORD"));     // kept only once a login succeeds

        // Offline is set up two ways: the server stops and the shadow connectivity manager reports
        // no active network.
        server.stop();
        Shadows.shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        logIn(login, "agent", "agent123");
        waitFor(() -> "No internet connection...".equals(snackbar(login)));
        // A refused or offline login never sets the IsLoggedIn flag in UserState.
        assertFalse(session().getBoolean("IsLoggedIn", false));
    }

    @Test
    public void loginSavesTokensAndStateAndOpensHome() throws Exception {
        MainActivity main = home();
        // The stored access token is sent straight to the API; the 200 shows the server accepts
        // the token this login saved.
        String token = prefs().getString("ACCESS_TOKEN");
        assertNotNull(prefs().getString("DEVICE_ID"));
        assertEquals(200, api().saveUserConfig("d", "a", "v", 1, "Bearer " + token).execute().code());
        // Login writes both stores: UserState keeps the flag and the credentials, and
        // SimRegPreferences keeps the password.
        assertTrue(session().getBoolean("IsLoggedIn", false));
        assertEquals("agent", session().getString("username", null));
        assertEquals("agent123", session().getString("password", null));
        assertEquals("agent123", prefs().getString("PASSWORD"));
        // With nothing pending, the remaining-count view stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.tvRemaining).getVisibility());
        screenshot(main, "start-home");
    }

    @Test
    public void firstLoginChangesPasswordThenNewOneWorks() throws Exception {
        LoginActivity login = launch();
        // This account must change its password first, so login finishes straight into
        // ChangePasswordActivity instead of home.
        logIn(login, "newagent", "welcome1");
        waitFor(login::isFinishing);
        ChangePasswordActivity change = next(login, ChangePasswordActivity.class);
        screenshot(change, "start-change-password");
        changePassword(change, "welcome1", "fresh123");

        // After the change the app returns to login, where the new password opens home.
        LoginActivity relogin = next(change, LoginActivity.class);
        logIn(relogin, "newagent", "fresh123");
        waitFor(relogin::isFinishing);
        next(relogin, MainActivity.class);
    }

    @Test
    public void changePasswordFromDrawerRefusesWrongCurrent() throws Exception {
        MainActivity main = home();
        // The drawer's change-password item opens the same screen for a user who is already logged
        // in.
        clickDrawerItem(main, R.string.change_password);
        ChangePasswordActivity change = next(main, ChangePasswordActivity.class);
        ((EditText) change.findViewById(R.id.etCurrentPassword)).setText("nope");
        ((EditText) change.findViewById(R.id.etNewPassword)).setText("better456");
        // A wrong current password is refused with a dialog, and the screen stays open for another
        // try.
        change.findViewById(R.id.btnChangePassword).performClick();
        waitFor(() -> change.getString(R.string.wrong_password).equals(dialogMessage()));
        assertFalse(change.isFinishing());

        changePassword(change, "agent123", "better456");
        LoginActivity login = next(change, LoginActivity.class);
        // The old password is refused once the change has gone through, and only the new one opens
        // home.
        logIn(login, "agent", "agent123");
        waitFor(() -> login.getString(R.string.wrong_username_password).equals(snackbar(login)));
        logIn(login, "agent", "better456");
        waitFor(login::isFinishing);
        next(login, MainActivity.class);
    }

    @Test
    public void languageToggleIsKeptAndAppliedByHome() throws Exception {
        LoginActivity login = launch();
        ViewGroup toggle = login.findViewById(R.id.switchLanguage);
        // Tapping Chichewa relabels the login screen at once and stores its language code.
        toggle.getChildAt(1).performClick();
        assertEquals("Dzina lolowera", ((EditText) login.findViewById(R.id.editTextLoginUsername)).getHint().toString());
        assertEquals("Lowani", ((TextView) login.findViewById(R.id.buttonLogin)).getText().toString());
        assertEquals("ny", prefs().getString("LANGUAGE"));
        screenshot(login, "start-login-chichewa");
        // Switching back restores the English labels and the stored English code.
        toggle.getChildAt(0).performClick();
        assertEquals("Username", ((EditText) login.findViewById(R.id.editTextLoginUsername)).getHint().toString());
        assertEquals("en", prefs().getString("LANGUAGE"));

        // Chichewa is chosen again before logging in, so home has a language other than the
        // default to apply.
        toggle.getChildAt(1).performClick();
        logIn(login, "agent", "agent123");
        waitFor(login::isFinishing);
        next(login, MainActivity.class);
        // a later start, in the device's language, while logged in: home applies the kept one
        SimRegistrationApp.getInstance().setLocale("en");
        // A new MainActivity from the launcher intent must set both the default Locale and the
        // app's resource configuration back to the stored code.
        launcherHome();
        assertEquals("ny", Locale.getDefault().getLanguage());
        assertEquals("ny", SimRegistrationApp.getInstance().getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void homeShowsPendingCountAndOpensManualUpload() throws Exception {
        // The two saved businesses are the pending records that home counts.
        RealmRegistrationRepository.getInstance().saveBusiness(pendingBusiness(1L));
        RealmRegistrationRepository.getInstance().saveBusiness(pendingBusiness(2L));
        MainActivity main = home();
        TextView remaining = main.findViewById(R.id.tvRemaining);
        // The text is the count followed by the manual_upload_main string; two saved records give
        // "2 " plus that string.
        assertEquals("2 " + main.getString(R.string.manual_upload_main), remaining.getText().toString());
        assertEquals(View.VISIBLE, remaining.getVisibility());
        // The tvDelete warning shows next to the count whenever something is pending.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvDelete).getVisibility());
        screenshot(main, "start-home-pending");
        assertEquals(ManualUploadActivity.class.getName(),
                started(main, () -> main.findViewById(R.id.manualUpload).performClick()).getComponent().getClassName());
        // both uploaded there: back home, the count, its button and the warning are gone
        RealmRegistrationRepository.getInstance().deleteBusiness(1L);
        RealmRegistrationRepository.getInstance().deleteBusiness(2L);
        // Pausing and then resuming the same home runs its resume path, where the count must be
        // read again; the views are checked afterwards to see that it was.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
        assertEquals(View.GONE, remaining.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.manualUpload).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tvDelete).getVisibility());
    }

    @Test
    public void syncStoresUserNoticeAndRightsThatShapeTheDrawer() throws Exception {
        MainActivity main = home();
        // A stored USER_NAME shows that the sync has finished, so the values checked below have
        // been written by then.
        waitFor(() -> "agent".equals(prefs().getString("USER_NAME")));
        assertEquals(7, (int) prefs().getInt("USER_ID", 0));
        assertEquals(1, (int) prefs().getInt("VERSION_CODE", 0));
        assertEquals("2020-01-01", prefs().getString("WARNING_DATE"));
        assertEquals("2030-12-31", prefs().getString("EXPIRY_DATE"));
        // The default passed here is false, so true can only come from a stored right.
        assertTrue(prefs().getBooleanOrNull("CAN_EDIT_SUBSCRIBER", false));

        // the first home's drawer is built again from the stored rights: every item opens its screen
        MainActivity home = main;
        // Pairs of drawer title and expected activity, one pair for each item the stored rights
        // allow.
        Object[][] items = {{R.string.nav_menu_home, MainActivity.class}, {R.string.total_stats, DataStatsActivity.class}, {R.string.nav_upload_menu, ManualUploadActivity.class},
                {R.string.nav_search_menu, SearchActivity.class}, {R.string.fix_wrong_reg, FixWrongRegistrationsActivity.class},
                {R.string.verify_menu, VerifySubscriberActivity.class}, {R.string.change_password, ChangePasswordActivity.class}};
        // started() drops earlier starts before each click, so each assertion sees only the
        // activity its own item opened.
        for (Object[] item : items) {
            assertEquals(((Class<?>) item[1]).getName(),
                    started(home, () -> clickDrawerItem(home, (Integer) item[0])).getComponent().getClassName());
        }
        // The drawer is opened without animation, so the close item is tapped from the fully open
        // state.
        DrawerLayout drawer = home.findViewById(R.id.material_drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        // The close item starts no activity, so started returns null.
        assertNull(started(home, () -> clickDrawerItem(home, R.string.nav_close_menu)));
        // Drawing the decor view onto this bitmap advances the drawer's animation; the drawer must
        // already be laid out, since Bitmap.createBitmap refuses a zero width or height.
        Canvas frame = new Canvas(Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            home.getWindow().getDecorView().draw(frame);        // frames run the drawer's closing slide
            return !drawer.isDrawerOpen(Gravity.START);
        });
    }

    @Test
    public void userWithoutRightsGetsNoRightItems() throws Exception {
        LoginActivity login = launch();
        logIn(login, "clerk", "clerk123");
        waitFor(login::isFinishing);
        MainActivity main = next(login, MainActivity.class);
        waitFor(() -> "clerk".equals(prefs().getString("USER_NAME")));
        // The default passed here is true, so false proves the refusal was stored rather than
        // merely missing.
        assertFalse(prefs().getBooleanOrNull("CAN_SEARCH_SUBSCRIBER", true));
        // Logout is shown to every user, while the three items gated by rights are absent from the
        // list.
        assertNotNull(drawerItem(main, R.string.nav_logout_menu));
        assertNull(drawerItem(main, R.string.nav_search_menu));
        assertNull(drawerItem(main, R.string.fix_wrong_reg));
        assertNull(drawerItem(main, R.string.verify_menu));
    }

    @Test
    public void nextAgentOnTheDeviceGetsOnlyTheirOwnRights() throws Exception {
        MainActivity main = home();
        // Waiting until the first agent's edit right is stored means any carry-over of rights to
        // the next agent would show up.
        waitFor(() -> prefs().getBooleanOrNull("CAN_EDIT_SUBSCRIBER", false));
        // Logout clears the session flag and returns to login on the same device.
        clickDrawerItem(main, R.string.nav_logout_menu);
        waitFor(() -> !session().getBoolean("IsLoggedIn", false));
        LoginActivity login = next(main, LoginActivity.class);
        logIn(login, "newagent", "welcome1");
        waitFor(login::isFinishing);
        ChangePasswordActivity change = next(login, ChangePasswordActivity.class);
        changePassword(change, "welcome1", "fresh123");
        LoginActivity relogin = next(change, LoginActivity.class);
        logIn(relogin, "newagent", "fresh123");
        waitFor(relogin::isFinishing);
        MainActivity home = next(relogin, MainActivity.class);
        // Once newagent's sync has finished, the drawer must follow only that account: search is
        // present, fix and verify are absent, although the earlier agent had those rights.
        waitFor(() -> "newagent".equals(prefs().getString("USER_NAME")));
        assertNotNull(drawerItem(home, R.string.nav_search_menu));
        assertNull(drawerItem(home, R.string.fix_wrong_reg));
        assertNull(drawerItem(home, R.string.verify_menu));
    }

    @Test
    public void expiredSessionSendsHomeToLogin() throws Exception {
        home();
        restartStandIn(null, null);        // the stand-in forgot every token
        // A new home from the launcher uses the kept token, which the new server rejects, so the
        // session flag is cleared and login follows.
        MainActivity main = launcherHome();
        waitFor(() -> !session().getBoolean("IsLoggedIn", false));
        next(main, LoginActivity.class);
    }

    @Test
    public void logoutSendsDeviceIdEndsSessionAndReturnsToLogin() throws Exception {
        // A one-element array lets the proxy lambda record the device id it sees.
        final String[] sentDeviceId = new String[1];
        // The private apiService field is replaced by reflection with a proxy before home() runs,
        // so the later logout call goes through it.
        Field field = SimRegistrationApp.class.getDeclaredField("apiService");
        field.setAccessible(true);
        final RegistrationApi real = api();
        field.set(SimRegistrationApp.getInstance(), Proxy.newProxyInstance(RegistrationApi.class.getClassLoader(),
                new Class<?>[]{RegistrationApi.class}, (proxy, method, args) -> {
                    // args[1] is the logout call's second argument, which is compared with the
                    // stored DEVICE_ID; every call, logout included, is then forwarded to the real
                    // service.
                    if (method.getName().equals("logout")) sentDeviceId[0] = (String) args[1];
                    return method.invoke(real, args);
                }));
        MainActivity main = home();
        String token = prefs().getString("ACCESS_TOKEN");
        clickDrawerItem(main, R.string.nav_logout_menu);
        waitFor(() -> !session().getBoolean("IsLoggedIn", false));
        // Logout opens login with FLAG_ACTIVITY_CLEAR_TOP set, the same check as at first start.
        assertNotEquals(0, next(main, LoginActivity.class).getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertEquals(prefs().getString("DEVICE_ID"), sentDeviceId[0]);
        // The token used before logout is now refused with 401 by the real service, so logout
        // ended it on the server too.
        assertEquals(401, real.saveUserConfig("d", "a", "v", 1, "Bearer " + token).execute().code());
    }

    @Test
    public void logoutFailureShowsDialogAndKeepsSession() throws Exception {
        MainActivity main = home();
        // With the server stopped the logout request fails; the app shows a dialog and leaves
        // UserState logged in.
        server.stop();
        clickDrawerItem(main, R.string.nav_logout_menu);
        waitFor(() -> "Unable to logout at the moment, please try again later".equals(dialogMessage()));
        assertTrue(session().getBoolean("IsLoggedIn", false));
    }

    @Test
    public void updateNoticeWarnsBetweenWarningAndExpiry() throws Exception {
        // The notice is newer than the installed code, its warning date has passed and its expiry
        // lies far ahead, so home shows a warning dialog instead of the updates screen.
        restartStandIn("2020-01-01", "2099-12-31");
        MainActivity main = home();
        waitFor(() -> dialogMessage() != null);
        assertTrue(dialogMessage().startsWith("Please update to the new version"));
        assertTrue(dialogMessage().endsWith(" days"));
        // The dialog's positive button opens the store listing with ACTION_VIEW, and home stays
        // open.
        Intent market = started(main, () -> ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=tnm.co.mw.simregistration", market.getDataString());
        assertFalse(main.isFinishing());
    }

    @Test
    public void expiredVersionOpensUpdatesScreen() throws Exception {
        // Both dates are already past, so the notice counts as expired: home finishes and
        // UpdatesActivity takes over.
        restartStandIn("2020-01-01", "2020-06-01");
        MainActivity main = home();
        waitFor(main::isFinishing);
        UpdatesActivity updates = next(main, UpdatesActivity.class);
        assertEquals(updates.getString(R.string.update_expire_title),
                ((TextView) updates.findViewById(R.id.messageTextView)).getText().toString());
        assertEquals(updates.getString(R.string.update_message),
                ((TextView) updates.findViewById(R.id.subTextView)).getText().toString());
        assertEquals(View.VISIBLE, updates.findViewById(R.id.errorLayout).getVisibility());
        screenshot(updates, "start-updates");
        Intent store = started(updates, () -> updates.findViewById(R.id.updateNowButton).performClick());
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=tnm.co.mw.simregistration", store.getDataString());
        // a device with no store app: the tap leaves the user on the notice
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Shadows.shadowOf(Looper.getMainLooper()).idle();     // the button takes taps again
        // With activity checking on, this start has no installed activity to resolve to, as on a
        // device with no store app, so started must return null and the notice must stay open.
        assertNull(started(updates, () -> updates.findViewById(R.id.updateNowButton).performClick()));
        assertFalse(updates.isFinishing());
        // the app started again, offline: home applies the stored notice by itself
        server.stop();
        // With the server stopped, only the notice stored from the earlier sync can make this new
        // home finish at once.
        assertTrue(launcherHome().isFinishing());
    }

    // ---- helpers ----

    private static SimRegPreferences prefs() {
        // Each call builds a new SimRegPreferences over the application context, so reads follow
        // what the app has written.
        return new SimRegPreferences(RuntimeEnvironment.getApplication());
    }

    private static SharedPreferences session() {
        // The UserState file holds the login flag and the credentials written at login.
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserState", Context.MODE_PRIVATE);
    }

    private static RegistrationApi api() {
        // Reads whatever apiService currently is; the logout test calls it before its swap, so it
        // gets the real service.
        return SimRegistrationApp.getInstance().getApiService();
    }

    /** The launcher's home, as a logged-in user starts the app again. */
    private static MainActivity launcherHome() {
        // The package's launch intent is what a launcher icon sends, so MainActivity starts as on
        // a new app start, and setup() drives it to resumed.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** A fresh stand-in on the app's port, from the seed with the notice made newer (code 2) when dates are given. */
    private void restartStandIn(String warningDate, String expiryDate) throws Exception {
        // The seed is read as UTF-8 JSON from the resource next to RegistrationServer.
        JsonObject seed = new JsonParser().parse(new InputStreamReader(
                RegistrationServer.class.getResourceAsStream("/server/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // The first Android update entry is edited only when dates are given; with nulls the seed
        // is unchanged, and the new server lacks the tokens issued to the old one.
        if (warningDate != null) {
            JsonObject notice = seed.getAsJsonObject("updates").getAsJsonArray("android").get(0).getAsJsonObject();
            notice.addProperty("code", 2);
            notice.addProperty("warning_date", warningDate);
            notice.addProperty("expiry_date", expiryDate);
        }
        // The port is read before stopping and then reused, so the app's requests reach the new
        // server; stopping first frees that port.
        int port = server.getPort();
        server.stop();
        server = new RegistrationServer(port, new StringReader(seed.toString()));
    }

    private static BusinessRegistration pendingBusiness(long id) {
        // The id goes into the shop name, one number and the certificate value, so the two calls
        // in the pending test make distinct records.
        return new BusinessRegistration(id, "Shop " + id, "Owner", "0881000050", null, null, null, null, null, null,
                "088100005" + id, "Certificate of Incorporation", "C-" + id, null, null, false, true, null, true, null,
                false, false, "agent", 7);
    }

    /**
     * Fills both fields and submits, then waits for the screen to close; success is checked by the
     * toast and by the new password replacing PASSWORD.
     */
    private static void changePassword(ChangePasswordActivity change, String current, String next) throws Exception {
        ((EditText) change.findViewById(R.id.etCurrentPassword)).setText(current);
        ((EditText) change.findViewById(R.id.etNewPassword)).setText(next);
        change.findViewById(R.id.btnChangePassword).performClick();
        waitFor(change::isFinishing);
        assertEquals(change.getString(R.string.password_changed), ShadowToast.getTextOfLatestToast());
        assertEquals(next, prefs().getString("PASSWORD"));
    }

    private static String error(Activity activity, int layoutId) {
        // getError() is null when the layout shows no error, and that null is passed through.
        CharSequence error = ((TextInputLayout) activity.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }

    private static String snackbar(Activity activity) {
        // The snackbar text is looked up in the decor view; null means no snackbar is attached.
        TextView text = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The message of the latest v7 AlertDialog still showing. */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Other dialog types and dismissed dialogs count as no message, so waitFor keeps polling
        // until a matching one is showing.
        if (!(dialog instanceof android.support.v7.app.AlertDialog) || !dialog.isShowing()) return null;
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The activity that the action started, earlier starts dropped; null when it started none. */
    private static Intent started(Activity activity, Runnable action) {
        while (Shadows.shadowOf(activity).getNextStartedActivity() != null) ;
        // Earlier recorded starts have been drained, so the result belongs to action alone; idling
        // the main looper lets work the action posted start its activity.
        action.run();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** The drawer row showing that title (scrolled into view), or null. */
    private static View drawerItem(Activity activity, int titleRes) {
        // Idling first lets the drawer list finish binding its rows.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.material_drawer_recycler_view);
        // A large upward scroll puts the list at its top.
        list.scrollBy(0, -100000);
        // Each page scans the bound rows and then scrolls half a list height; ten pages reach
        // about five and a half heights down, and the overlapping halves miss no row.
        for (int page = 0; page < 10; page++, list.scrollBy(0, list.getHeight() / 2)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.material_drawer_name);
                // Matching compares the shown text with the resource string, so it follows the
                // current language.
                if (name != null && activity.getString(titleRes).equals(name.getText().toString())) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    private static void clickDrawerItem(Activity activity, int titleRes) {
        View item = drawerItem(activity, titleRes);
        // A missing item fails with its title in the message, instead of a NullPointerException on
        // the click.
        assertNotNull("drawer item " + activity.getString(titleRes), item);
        item.performClick();
    }
}
