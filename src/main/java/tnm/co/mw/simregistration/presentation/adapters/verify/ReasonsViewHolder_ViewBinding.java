/*
 * Points ReasonsViewHolder's reason field at the row's tvNumber TextView, and fails at bind time
 * if that view is missing or is not a TextView.
 */
package tnm.co.mw.simregistration.presentation.adapters.verify;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class ReasonsViewHolder_ViewBinding implements Unbinder {
  private ReasonsViewHolder target;

  public ReasonsViewHolder_ViewBinding(ReasonsViewHolder target, View source) {
    this.target = target;

    target.reason = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'reason'", TextView.class);
  }

  @Override
  public void unbind() {
    ReasonsViewHolder target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reason = null;
  }
}
