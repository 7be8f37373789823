/*
 * Connects FailedIndividualActivity's toolbar and viewPager fields to the views with ids toolbar
 * and viewPager inside the given source view, and clears both again on unbind.
 */
package tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.individual;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import tnm.co.mw.simregistration.R;

public class FailedIndividualActivity_ViewBinding implements Unbinder {
    private FailedIndividualActivity target;

    public FailedIndividualActivity_ViewBinding(FailedIndividualActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, so a
        // layout lacking these views fails at bind time.
        target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.viewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        FailedIndividualActivity target = this.target;
        // The target reference is cleared first, so a second unbind throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.viewPager = null;
    }
}
