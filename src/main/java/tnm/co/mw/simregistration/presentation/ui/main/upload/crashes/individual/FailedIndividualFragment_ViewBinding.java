/*
 * Connects FailedIndividualFragment's recycler view and empty-list text to the views with ids
 * rv_crashed_data and tvCrashedData, and clears both on unbind.
 */
package tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.individual;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import tnm.co.mw.simregistration.R;

public class FailedIndividualFragment_ViewBinding implements Unbinder {
    private FailedIndividualFragment target;

    public FailedIndividualFragment_ViewBinding(FailedIndividualFragment target, View source) {
        this.target = target;

        // The recyclerView field maps to id rv_crashed_data, so renaming the id in the layout must
        // be matched here, or binding throws.
        target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_crashed_data, "field 'recyclerView'", RecyclerView.class);
        target.tvCrashedData = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvCrashedData, "field 'tvCrashedData'", TextView.class);
    }

    @Override
    public void unbind() {
        FailedIndividualFragment target = this.target;
        // Clearing the target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvCrashedData = null;
    }
}
