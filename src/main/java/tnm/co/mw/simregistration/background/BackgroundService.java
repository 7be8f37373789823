/*
 * Runs a started service that, every two minutes, uploads pending subscriber and business
 * registrations and, no more than once per fifteen minutes, reloads registration stats. onCreate
 * shows a foreground notification on Android O and later, then starts a Timer. Each SyncTask tick
 * hands the work to a Handler, so the work runs on the looper of the thread that built the
 * service, not on the timer's own thread. The time of the last stats load is kept in the app's
 * local store under REG_STATS. onDestroy cancels the timer, which ends the cycle.
 */
package tnm.co.mw.simregistration.background;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.presentation.ui.main.stats.StatsPresenter;
import tnm.co.mw.simregistration.repository.BusinessUploader;
import tnm.co.mw.simregistration.repository.SubscriberUploader;

public class BackgroundService extends Service {

    /**
     * Created along with the service, so it is bound to that thread's looper; SyncTask posts every
     * sync through it.
     */
    private Handler handler = new Handler();
    /**
     * Created in onCreate and cancelled in onDestroy; its single timer thread drives every tick.
     */
    private Timer timer = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service only runs when it is started.
        return null;
    }//onBind()

    @Override
    public void onCreate() {

        // From Android O a notification channel must exist before a notification can use it.
        // Running in the foreground keeps the system from stopping the service as background work.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            assert mNotificationManager != null;
            mNotificationManager.createNotificationChannel(new NotificationChannel("tnm.co.mw.simregistration.background",
                    "Sim Reg",
                    NotificationManager.IMPORTANCE_DEFAULT));

            Notification notification = new NotificationCompat.Builder(this, "tnm.co.mw.simregistration.background")
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle("Fetching data to upload")
                    .setSmallIcon(R.mipmap.ic_launcher_round).build();

            // Id 1 identifies this ongoing notification, which stays shown while the service is in
            // the foreground.
            startForeground(1,notification);
        }


        if (timer != null) {
            timer.cancel();
        } else {
            timer = new Timer();
        }
        // The first run is immediate (delay 0), then every 1000*120 = 120000 ms, which is two
        // minutes. Fixed-rate scheduling times each run from the first start, not from the end of
        // the previous run.
        timer.scheduleAtFixedRate(new SyncTask(), 0, 1000*120);

    }//onCreate()

    /**
     * Runs on the Timer thread and only forwards the work to the handler, so a slow upload holds
     * up the handler's thread rather than the timer's schedule.
     */
    class SyncTask extends TimerTask {

        @Override
        public void run() {
            if(handler == null) return;
            try{
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        //upload pending records and refresh the stats
                        try {
                            // Subscriber records go first, then business records. Each uploader is
                            // built fresh on every tick from the app-wide API service and local
                            // store.
                            new SubscriberUploader(
                                    SimRegistrationApp.getInstance().getApiService(),
                                    SimRegistrationApp.getInstance().getLocalStore()
                            ).uploadPending();

                            new BusinessUploader(
                                    SimRegistrationApp.getInstance().getApiService(),
                                    SimRegistrationApp.getInstance().getLocalStore()
                            ).uploadPending();

                            Calendar calendar = Calendar.getInstance();
                            long currentTime = calendar.getTime().getTime();

                            // Reads when stats were last loaded. When nothing is stored, the
                            // literal default is used, and the comparison below decides whether a
                            // load is due.
                            long lastQueryDate = SimRegistrationApp.getInstance().getLocalStore().getLong(
                                    "REG_STATS",
                                    Long.parseLong("1521005346493"));

                            // With two-minute ticks, a tick 14 minutes after the last load is
                            // skipped and the one at 16 minutes reloads, so stats refresh about
                            // every eighth tick.
                            if( currentTime - lastQueryDate >= TimeUnit.MINUTES.toMillis(15)){
                                new StatsPresenter(getApplicationContext(),SimRegistrationApp.getInstance().getApiService())
                                        .loadStats();
                                // Stores the same instant that was just compared, right after
                                // loadStats is called, so the next fifteen-minute window starts
                                // from this tick.
                                SimRegistrationApp.getInstance().getLocalStore().putLong(
                                        "REG_STATS", calendar.getTime().getTime()
                                );
                            }
                        }catch (Exception ex){
                            // Catching here keeps a failing upload or stats load inside the posted
                            // runnable; the timer keeps scheduling later ticks.
                            ex.printStackTrace();
                        }
                    }//run()
                });
            }catch(Exception e){
                // Only failures in posting the runnable reach this point, not failures inside it.
                Log.d("UPLOAD",e.getMessage());
            }//catch

        }//run()
    }//TimerTask

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops all later ticks; a runnable already posted to the handler can still run.
        timer.cancel();
    }//onDestroy()


}//BackgroundService
