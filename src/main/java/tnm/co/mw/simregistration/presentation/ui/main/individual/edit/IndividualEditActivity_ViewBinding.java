/*
 * Looks up the activity's toolbar and pager by id and assigns them to its fields, then clears them
 * again on unbind.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.edit;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class IndividualEditActivity_ViewBinding implements Unbinder {
  private IndividualEditActivity target;

  public IndividualEditActivity_ViewBinding(IndividualEditActivity target, View source) {
    this.target = target;

    // A missing view, or one of another type, throws here at bind time rather than failing later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    IndividualEditActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewPager = null;
  }
}
