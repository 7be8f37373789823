/*
 * Checks the stats screen against counts held by the server: registrations today, by the logged-in
 * user and by everyone, with the last shown only to a user holding the right. One test uploads
 * another individual and refreshes from the menu. It then stops the server and clears the network
 * to see the kept counts and the Snackbar. The other test logs in as a clerk.
 */
package tnm.co.mw.simregistration.upload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.ArrayList;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.presentation.ui.login.LoginActivity;
import tnm.co.mw.simregistration.presentation.ui.main.MainActivity;
import tnm.co.mw.simregistration.presentation.ui.main.stats.DataStatsActivity;
import tnm.co.mw.simregistration.repository.SubscriberUploader;

import static org.junit.Assert.assertEquals;

public class StatsTest extends UploadTestSupport {

    @Test
    public void statsShowTodayMineAndAllThenRefreshFromTheMenuAndStayWhenOffline() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.tvViewStats).performClick();
        DataStatsActivity stats = next(main, DataStatsActivity.class);
        // Values carry a leading space, so the waits compare exact strings such as " 2".
        waitFor(() -> text(stats, R.id.tvYourStats).equals(" 2"));
        assertEquals(" 0", text(stats, R.id.todayStats));
        assertEquals(" 3", text(stats, R.id.tvAllStats));
        assertEquals(View.VISIBLE, stats.findViewById(R.id.allRegStatsLayout).getVisibility());

        individual("0991000501");   // one more registration reaches the stand-in
        new SubscriberUploader(SimRegistrationApp.getInstance().getApiService(),
                SimRegistrationApp.getInstance().getLocalStore()).uploadPending();
        // The wait confirms that the record left the pending queue before the refresh asks the
        // server again.
        waitFor(() -> store().queryPendingIndividuals().isEmpty());
        Shadows.shadowOf(stats).clickMenuItem(R.id.refresh);
        // After the refresh, today, yours and all each rise by one.
        waitFor(() -> text(stats, R.id.todayStats).equals(" 1"));
        assertEquals(" 3", text(stats, R.id.tvYourStats));
        assertEquals(" 4", text(stats, R.id.tvAllStats));
        screenshot(stats, "stats");
        stats.finish();

        // Offline, the counts kept in preferences are shown, with the Snackbar.
        server.stop();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        main.findViewById(R.id.tvViewStats).performClick();
        DataStatsActivity offline = next(main, DataStatsActivity.class);
        // Offline, the counts from the last fetch are shown straight away, without any wait.
        assertEquals(" 1", text(offline, R.id.todayStats));
        assertEquals(" 3", text(offline, R.id.tvYourStats));
        assertEquals(" 4", text(offline, R.id.tvAllStats));
        ArrayList<View> snackbar = new ArrayList<>();   // the screen's own, or the failed request's after it
        offline.getWindow().getDecorView().findViewsWithText(snackbar, "No internet connection", View.FIND_VIEWS_WITH_TEXT);
        // The first match must be the Snackbar's own text view.
        assertEquals(android.support.design.R.id.snackbar_text, snackbar.get(0).getId());
        screenshot(offline, "stats-offline");
    }

    @Test
    public void allRegistrationsStayHiddenWithoutTheRight() throws Exception {
        LoginActivity login = launch();
        logIn(login, "clerk", "clerk123");
        waitFor(login::isFinishing);
        MainActivity main = next(login, MainActivity.class);
        main.findViewById(R.id.tvViewStats).performClick();
        DataStatsActivity stats = next(main, DataStatsActivity.class);
        waitFor(() -> text(stats, R.id.tvAllStats).equals(" 3"));
        assertEquals(" 0", text(stats, R.id.tvYourStats));
        assertEquals(View.GONE, stats.findViewById(R.id.allRegStatsLayout).getVisibility());
    }
}
