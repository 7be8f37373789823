/*
 * Looks up FailedSubscribersActivity's pager, tab layout and toolbar by id and assigns them to its
 * fields. unbind clears them again and throws if called twice.
 */
package tnm.co.mw.simregistration.presentation.ui.main.upload.crashes;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class FailedSubscribersActivity_ViewBinding implements Unbinder {
  private FailedSubscribersActivity target;

  /**
   * Every lookup is required, so a missing id or a wrong view type throws here instead of leaving
   * a null field.
   */
  public FailedSubscribersActivity_ViewBinding(FailedSubscribersActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    FailedSubscribersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.toolbar = null;
  }
}
