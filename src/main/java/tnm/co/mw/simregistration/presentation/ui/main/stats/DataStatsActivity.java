/*
 * Shows registration counts for today, for the user and in total, plus today's date. Counts reach
 * the screen two ways. updateStatsFromPrefs reads them from SimRegPreferences at start and on each
 * REGISTRATIONS_CHANGED broadcast. StatsPresenter stores fresh values under the same key names,
 * sends that broadcast and hands the values to showStats. The total section is revealed only when
 * the stored permissions allow it, and the refresh menu item starts a new request.
 */
package tnm.co.mw.simregistration.presentation.ui.main.stats;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.helpers.UserPermission;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

public class DataStatsActivity extends AppCompatActivity implements StatsContractView {

    Toolbar toolbar;
    TextView todayStats;
    TextView yourStats;
    TextView totalStats;
    TextView tvDate;
    ScrollView mainLayout;
    ProgressBar progressBar;
    RelativeLayout allRegStatsLayout;
    Unbinder unbinder;

    private SimRegPreferences preferences;

    private StatsPresenter presenter;

    /**
     * Registered in onCreate and onResume, and unregistered in onDestroy.
     */
    BroadcastReceiver statsReceiver;

    // Reveals the stats sections the stored user permissions allow
    private void showAllowedStats() {

        for(String name: UserPermission.getAllNames()) {

            // valueOf throws for any name that is not a UserPermission constant, so getAllNames
            // must return only constant names.
            UserPermission permission = UserPermission.valueOf(name);

            // A null or false value leaves the layout unchanged.
            Boolean allowed = preferences.getBooleanOrNull(name, false);

            if(allowed != null) {
                if(allowed) {

                    // Only CAN_VIEW_REGISTERED_TOTAL has an effect here; other granted permissions
                    // are passed over.
                    switch (permission) {
                        case CAN_VIEW_REGISTERED_TOTAL :
                            allRegStatsLayout.setVisibility(View.VISIBLE);
                            break;
                    }

                }
            }

        }

    }

    private void updateDate() {

        SimRegistrationApp.getInstance().setLocale("en");
        // LONG style spells out the month name.
        DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());

        Calendar calendar = Calendar.getInstance();
        String formattedDate = df.format(calendar.getTime());
        tvDate.setText(formattedDate);

    }

    private void checkNetwork() {
        if(!AppUtils.isNetworkAvailable(this)) {
            // Checked once at creation; the indefinite snackbar stays until dismissed, even if the
            // network comes back.
            Snackbar.make(mainLayout, R.string.stats_network, Snackbar.LENGTH_INDEFINITE).show();
        }
    }

    private void updateStatsFromPrefs() {

        if(todayStats != null) {
            // Missing keys read as 0, and US grouping adds commas after a leading space, e.g.
            // 12345 is shown as " 12,345".
            todayStats.setText(" " + NumberFormat.getNumberInstance(Locale.US).format(preferences.getInt("TODAY_STATS", 0)));
        }

        yourStats.setText(" " + NumberFormat.getNumberInstance(Locale.US).format(preferences.getInt("YOUR_REG", 0)));
        totalStats.setText(" " + NumberFormat.getNumberInstance(Locale.US).format(preferences.getInt("TOTAL_REG", 0)));

    }

    private void loadStats() {
        // A new presenter is built on each load, so onCreate and each refresh use their own.
        presenter = new StatsPresenter(this, SimRegistrationApp.getInstance().getApiService(), this);
        presenter.loadStats();
    }

    @Override
    public void showStats(Integer todayCount, Integer yourCount, Integer totalCount) {
        if(progressBar != null) {
            // Stats arriving is what ends the progress bar started in onCreate or by refresh.
            progressBar.setVisibility(View.INVISIBLE);
        }
        if(todayStats != null) {
            todayStats.setText(" " + NumberFormat.getNumberInstance(Locale.US).format(todayCount));
        }
        if(yourStats != null) {
            yourStats.setText(" " + NumberFormat.getNumberInstance(Locale.US).format(yourCount));
        }
        if(todayStats != null) {
            totalStats.setText(" " + NumberFormat.getNumberInstance(Locale.US).format(totalCount));
        }
    }

    @Override
    public void showError(String message) {
        // mainLayout is null after unbind, and the snackbar needs it as its anchor, so late errors
        // are dropped.
        if(mainLayout == null) {
            return;
        }
        if(progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        Snackbar.make(mainLayout, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_data_stats);

        // Must come before setSupportActionBar and the other view uses below.
        unbinder = ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        preferences = new SimRegPreferences(this);

        presenter = new StatsPresenter(this, SimRegistrationApp.getInstance().getApiService(), this);

        // The request completes later, so the cached counts shown next fill the screen until
        // showStats replaces them.
        loadStats();

        updateStatsFromPrefs();

        // Refreshes the shown counts whenever new stats are stored
        statsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateStatsFromPrefs();
            }
        };

        // Only broadcasts with this exact action trigger a re-read of the stored counts.
        registerReceiver(statsReceiver, new IntentFilter("REGISTRATIONS_CHANGED"));

        checkNetwork();

        updateDate();

        // Stays visible until showStats or showError hides it.
        progressBar.setVisibility(View.VISIBLE);

        // Runs after preferences is set, since it reads permissions from it.
        showAllowedStats();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(tnm.co.mw.simregistration.R.menu.menu_main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unbinder.unbind();
        unregisterReceiver(statsReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
            // Starts a new request and shows progress; the break then falls through to the
            // superclass result.
            case R.id.refresh:
                loadStats();
                if(progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(statsReceiver, new IntentFilter("REGISTRATIONS_CHANGED"));
    }
}
