/*
 * Binds and releases the activity's two views for ButterKnife: ButterKnife.bind(this) in onCreate
 * returns this binder, and onDestroy calls unbind() on it.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.view;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import tnm.co.mw.simregistration.R;

/**
 * Assigns toolbar and viewPager from the inflated layout; unbind() clears them and may be called only
 * once.
 */
public class BusinessViewActivity_ViewBinding implements Unbinder {
  private BusinessViewActivity target;

  public BusinessViewActivity_ViewBinding(BusinessViewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, so
    // setContentView must run before binding.
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BusinessViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewPager = null;
  }
}
