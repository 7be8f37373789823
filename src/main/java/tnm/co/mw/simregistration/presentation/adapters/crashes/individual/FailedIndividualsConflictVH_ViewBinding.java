package tnm.co.mw.simregistration.presentation.adapters.crashes.individual;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import tnm.co.mw.simregistration.R;

/**
 * Fills the holder's four package-private text views from the row layout. unbind clears them
 * again.
 */
public class FailedIndividualsConflictVH_ViewBinding implements Unbinder {
  private FailedIndividualsConflictVH target;

  public FailedIndividualsConflictVH_ViewBinding(FailedIndividualsConflictVH target, View source) {
    this.target = target;

    target.name = b_2.a(source, R.id.name, "field 'name'", TextView.class);
    target.phone = b_2.a(source, R.id.phone, "field 'phone'", TextView.class);
    target.surname = b_2.a(source, R.id.surname, "field 'surname'", TextView.class);
    target.reason = b_2.a(source, R.id.reason, "field 'reason'", TextView.class);
  }

  @Override
  public void unbind() {
    FailedIndividualsConflictVH target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the views leaves the holder with no reference to the layout.
    target.name = null;
    target.phone = null;
    target.surname = null;
    target.reason = null;
  }
}
