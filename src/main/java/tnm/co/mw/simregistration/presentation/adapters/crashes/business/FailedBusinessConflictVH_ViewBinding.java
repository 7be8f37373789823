/*
 * Assigns the holder's name, phone and reason fields from the views with matching ids under the
 * source view, and clears them on unbind. findRequiredViewAsType throws when a view is missing or
 * has the wrong type. Because the target is nulled on the first unbind, a second call throws
 * IllegalStateException.
 */
package tnm.co.mw.simregistration.presentation.adapters.crashes.business;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class FailedBusinessConflictVH_ViewBinding implements Unbinder {
    private FailedBusinessConflictVH target;

    public FailedBusinessConflictVH_ViewBinding(FailedBusinessConflictVH target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", TextView.class);
    }

    @Override
    public void unbind() {
        FailedBusinessConflictVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.phone = null;
        target.reason = null;
    }
}
