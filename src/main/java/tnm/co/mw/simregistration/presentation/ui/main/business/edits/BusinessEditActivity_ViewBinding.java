/*
 * Assigns the activity's toolbar and view pager from the given root view, and throws if either id
 * is missing or has another type. unbind clears both fields and may run only once.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.edits;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class BusinessEditActivity_ViewBinding implements Unbinder {
    private BusinessEditActivity target;

    public BusinessEditActivity_ViewBinding(BusinessEditActivity target, View view) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        BusinessEditActivity target = this.target;
        // target is nulled below, so a repeated unbind ends up here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.toolbar = null;
        target.viewPager = null;
    }
}
