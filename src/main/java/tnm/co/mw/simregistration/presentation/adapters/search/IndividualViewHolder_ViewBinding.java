/*
 * Sets the name and phone fields from the R.id.name and R.id.phone TextViews of an individual
 * result row and clears both on unbind. Either lookup fails with an error naming its field when
 * the view is absent or not a TextView. A second unbind throws IllegalStateException.
 */
package tnm.co.mw.simregistration.presentation.adapters.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class IndividualViewHolder_ViewBinding implements Unbinder {
  private IndividualViewHolder target;

  public IndividualViewHolder_ViewBinding(IndividualViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
  }

  @Override
  public void unbind() {
    IndividualViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.phone = null;
  }
}
