/*
 * Attaches an IndividualViewActivity's toolbar and pager fields to the views with matching ids in
 * the given root, failing at once if either is missing or of another type. unbind clears both
 * fields and may run only once.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.view;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import tnm.co.mw.simregistration.R;

public class IndividualViewActivity_ViewBinding implements Unbinder {
  private IndividualViewActivity target;

  public IndividualViewActivity_ViewBinding(IndividualViewActivity target, View source) {
    this.target = target;

    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    IndividualViewActivity target = this.target;
    // A second unbind throws instead of returning silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewPager = null;
  }
}
