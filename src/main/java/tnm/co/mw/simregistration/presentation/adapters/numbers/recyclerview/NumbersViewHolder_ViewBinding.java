/*
 * Sets the holder's number field from the R.id.tvNumber TextView and clears it on unbind. A
 * missing or wrongly typed view makes the lookup fail with an error naming the field. A second
 * unbind throws IllegalStateException.
 */
package tnm.co.mw.simregistration.presentation.adapters.numbers.recyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class NumbersViewHolder_ViewBinding implements Unbinder {
  private NumbersViewHolder target;

  public NumbersViewHolder_ViewBinding(NumbersViewHolder target, View source) {
    this.target = target;

    target.number = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'number'", TextView.class);
  }

  @Override
  public void unbind() {
    NumbersViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.number = null;
  }
}
