/*
 * Assigns the activity's toolbar and pager from its layout by id, failing at bind time if either
 * is missing, and clears both on unbind.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class IndividualDetailsActivity_ViewBinding implements Unbinder {
  private IndividualDetailsActivity target;

  public IndividualDetailsActivity_ViewBinding(IndividualDetailsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Looked up as required because onCreate sets the adapter on this pager right after binding.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    IndividualDetailsActivity target = this.target;
    // A second unbind throws, since the target was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewPager = null;
  }
}
