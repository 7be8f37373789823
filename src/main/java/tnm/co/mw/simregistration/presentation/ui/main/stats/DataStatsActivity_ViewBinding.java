/*
 * Fills DataStatsActivity's eight view fields from the inflated layout and sets them back to null
 * in unbind, after which the activity's null checks skip UI work.
 */
package tnm.co.mw.simregistration.presentation.ui.main.stats;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class DataStatsActivity_ViewBinding implements Unbinder {

    private DataStatsActivity activity;

    public DataStatsActivity_ViewBinding(DataStatsActivity activity, View view){

        this.activity = activity;

        // Each lookup throws if its id is missing or the view is not of the named class, so the
        // layout must hold all eight.
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.todayStats = Utils.findRequiredViewAsType(view, R.id.todayStats, "field 'todayStats'", TextView.class);
        // Layout ids differ from field names here: tvYourStats fills yourStats and tvAllStats
        // fills totalStats.
        activity.yourStats = Utils.findRequiredViewAsType(view, R.id.tvYourStats, "field 'yourStats'", TextView.class);
        activity.totalStats = Utils.findRequiredViewAsType(view, R.id.tvAllStats, "field 'totalStats'", TextView.class);
        activity.tvDate = Utils.findRequiredViewAsType(view, R.id.tvDate, "field 'tvDate'", TextView.class);
        // The layout's mainLayout must be a ScrollView, as the field type requires.
        activity.mainLayout = Utils.findRequiredViewAsType(view, R.id.mainLayout, "field 'mainLayout'", ScrollView.class);
        activity.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        activity.allRegStatsLayout = Utils.findRequiredViewAsType(view, R.id.allRegStatsLayout, "field 'allRegStatsLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {

        DataStatsActivity target = activity;

        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields, so a repeat call hits the check above and throws.
        activity = null;

        target.toolbar = null;
        target.todayStats = null;
        target.yourStats = null;
        target.totalStats = null;
        target.tvDate = null;
        target.mainLayout = null;
        target.progressBar = null;
        target.allRegStatsLayout = null;
    }
}
