/*
 * Fills the holder's text view from R.id.tvNumber and its delete image from R.id.btnDelete, and
 * clears both on unbind. Either lookup fails with an error naming the field when the view is
 * absent or of another type. Calling unbind twice throws IllegalStateException.
 */
package tnm.co.mw.simregistration.presentation.adapters.numbers.adding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class NumberViewHolder_ViewBinding implements Unbinder {
  private NumberViewHolder target;

  public NumberViewHolder_ViewBinding(NumberViewHolder target, View source) {
    this.target = target;

    target.number = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'number'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    NumberViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.number = null;
    target.delete = null;
  }
}
