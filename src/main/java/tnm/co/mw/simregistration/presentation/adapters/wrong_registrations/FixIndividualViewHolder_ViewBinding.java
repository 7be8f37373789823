/*
 * Connects FixIndividualViewHolder's name and phone fields to the row's name and phone TextViews.
 * On unbind it drops those references, so the holder no longer points at the views.
 */
package tnm.co.mw.simregistration.presentation.adapters.wrong_registrations;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class FixIndividualViewHolder_ViewBinding implements Unbinder {
  private FixIndividualViewHolder target;

  public FixIndividualViewHolder_ViewBinding(FixIndividualViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
  }

  @Override
  public void unbind() {
    FixIndividualViewHolder target = this.target;
    // Throws on a second unbind, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.phone = null;
  }
}
