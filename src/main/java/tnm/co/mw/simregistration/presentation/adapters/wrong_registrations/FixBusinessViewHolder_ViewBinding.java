/*
 * Connects FixBusinessViewHolder's name and phone fields to the row's name and phone TextViews,
 * and throws at bind time if either view is absent or of another type. unbind clears both fields.
 */
package tnm.co.mw.simregistration.presentation.adapters.wrong_registrations;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class FixBusinessViewHolder_ViewBinding implements Unbinder {
  private FixBusinessViewHolder target;

  public FixBusinessViewHolder_ViewBinding(FixBusinessViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
  }

  @Override
  public void unbind() {
    FixBusinessViewHolder target = this.target;
    // Guards against unbinding twice, and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.phone = null;
  }
}
