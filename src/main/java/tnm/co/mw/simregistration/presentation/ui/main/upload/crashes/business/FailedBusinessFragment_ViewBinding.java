/*
 * Binds the recycler view and the empty-state text view of the failed business list, and sets them
 * to null on unbind.
 */
package tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.business;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class FailedBusinessFragment_ViewBinding implements Unbinder {
    private FailedBusinessFragment target;

    public FailedBusinessFragment_ViewBinding(FailedBusinessFragment target, View source) {
        this.target = target;
        // The recycler view field comes from the rv_crashed_data id; a missing id or a wrong type
        // throws when the fragment's view is created.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_crashed_data, "field 'recyclerView'", RecyclerView.class);
        target.tvCrashedData = Utils.findRequiredViewAsType(source, R.id.tvCrashedData, "field 'tvCrashedData'", TextView.class);
    }

    @Override
    public void unbind() {
        FailedBusinessFragment target = this.target;
        if (target == null) {
            // Calling unbind more than once is an error.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        target.tvCrashedData = null;
    }
}
