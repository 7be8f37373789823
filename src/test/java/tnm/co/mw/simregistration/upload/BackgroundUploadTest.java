/*
 * Checks BackgroundService's periodic upload against the local server: each run of its timer task
 * uploads one pending individual and one pending business, newest first. It refreshes stats at
 * most once every fifteen minutes. The test queues two of each and counts REGISTRATIONS_CHANGED
 * broadcasts, one per stats refresh. It runs further ticks by building the service's inner
 * SyncTask through reflection. REG_STATS is read as the time of the last refresh, so moving it
 * back fifteen minutes makes the next tick refresh and broadcast again.
 */
package tnm.co.mw.simregistration.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import tnm.co.mw.simregistration.background.BackgroundService;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class BackgroundUploadTest extends UploadTestSupport {

    /**
     * Incremented by the receiver registered in the test, once for each REGISTRATIONS_CHANGED
     * broadcast.
     */
    private int broadcasts;

    @Test
    public void eachTickUploadsOneOfEachAndStatsRefreshAtMostEveryQuarterHour() throws Exception {
        home();
        individual("0991000301");
        individual("0991000302");
        business("0311000401");
        business("0311000402");
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts++;
            }
        }, new IntentFilter("REGISTRATIONS_CHANGED"));
        SimRegPreferences prefs = new SimRegPreferences(RuntimeEnvironment.getApplication());

        // Created, the service's timer runs its first tick at once.
        ServiceController<BackgroundService> service = Robolectric.buildService(BackgroundService.class).create();
        // The first tick must leave exactly one record of each kind pending, with one broadcast
        // sent.
        waitFor(() -> broadcasts == 1 && store().queryPendingIndividuals().size() == 1
                && store().queryPendingBusinesses().size() == 1);
        assertNotNull(registered("0991000302"));   // newest first
        assertNull(registered("0991000301"));
        assertNotNull(registered("0311000402"));
        long refreshed = prefs.getLong("REG_STATS", 0);

        tick(service.get());   // the next tick, minutes later: the rest goes up, the stats wait
        waitFor(() -> store().queryPendingIndividuals().isEmpty() && store().queryPendingBusinesses().isEmpty());
        assertNotNull(registered("0991000301"));
        assertNotNull(registered("0311000401"));
        // An unchanged REG_STATS and no new broadcast show that the second tick skipped the
        // refresh.
        assertEquals(refreshed, prefs.getLong("REG_STATS", 0));
        assertEquals(1, broadcasts);

        // A quarter of an hour after the last refresh (the service reads the wall clock):
        prefs.putLong("REG_STATS", refreshed - TimeUnit.MINUTES.toMillis(15));
        // Moved back fifteen minutes, the stored time makes this tick's refresh due.
        tick(service.get());
        waitFor(() -> broadcasts == 2);
        assertEquals(4, (int) prefs.getInt("TODAY_STATS", 0));   // the first tick's counts race its own uploads
        assertEquals(6, (int) prefs.getInt("YOUR_REG", 0));
        assertEquals(7, (int) prefs.getInt("TOTAL_REG", 0));
        service.destroy();
    }

    /** Runs the service's timer task once more, as its timer would. */
    private static void tick(BackgroundService service) throws Exception {
        // SyncTask is a non-static inner class, so its constructor takes the enclosing
        // BackgroundService; running the new task on the test thread repeats one tick.
        Class<?> task = Class.forName(BackgroundService.class.getName() + "$SyncTask");
        java.lang.reflect.Constructor<?> create = task.getDeclaredConstructor(BackgroundService.class);
        create.setAccessible(true);
        ((TimerTask) create.newInstance(service)).run();
    }
}
