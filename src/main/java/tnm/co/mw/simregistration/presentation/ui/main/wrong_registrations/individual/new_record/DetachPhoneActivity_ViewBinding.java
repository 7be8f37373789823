/*
 * Connects DetachPhoneActivity's toolbar and viewPager fields to views in its layout, and clears
 * them again on unbind. The constructor throws if either id is missing or the view has the wrong
 * type. unbind may run only once, because it nulls the stored target.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.new_record;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class DetachPhoneActivity_ViewBinding implements Unbinder {
    private DetachPhoneActivity target;

    public DetachPhoneActivity_ViewBinding(DetachPhoneActivity target, View source) {
        this.target = target;

        // The quoted text only names the field in the error raised when the view is absent.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        DetachPhoneActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.viewPager = null;
    }
}
