/*
 * Fills SearchActivity's toolbar, recyclerView and progress fields from the inflated view, and
 * clears them again in unbind.
 */
package tnm.co.mw.simregistration.presentation.ui.main.search;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class SearchActivity_ViewBinding implements Unbinder {

    private SearchActivity activity;

    public SearchActivity_ViewBinding(SearchActivity activity, View source) {
        this.activity = activity;
        // Each lookup throws if the id is missing or the view is not of the given class, rather
        // than leaving the field null.
        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'recyclerView'", RecyclerView.class);
        activity.progress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        SearchActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Dropping the reference first makes any later unbind hit the check above.
        activity = null;

        target.toolbar = null;
        target.recyclerView = null;
        target.progress = null;

    }
}
