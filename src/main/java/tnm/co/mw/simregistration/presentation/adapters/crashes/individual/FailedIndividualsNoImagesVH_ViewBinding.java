/*
 * Binds the four TextView fields of FailedIndividualsNoImagesVH to the views with ids name, phone,
 * surname and reason, and clears them on unbind. ButterKnife.bind in the holder's constructor
 * creates this object, so the fields are set before the constructor registers its click listener.
 */
package tnm.co.mw.simregistration.presentation.adapters.crashes.individual;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class FailedIndividualsNoImagesVH_ViewBinding implements Unbinder {
  private FailedIndividualsNoImagesVH target;

  public FailedIndividualsNoImagesVH_ViewBinding(FailedIndividualsNoImagesVH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if a view id is missing from the layout or
    // the view is of another type.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.surname = Utils.findRequiredViewAsType(source, R.id.surname, "field 'surname'", TextView.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", TextView.class);
  }

  @Override
  public void unbind() {
    FailedIndividualsNoImagesVH target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.phone = null;
    target.surname = null;
    target.reason = null;
  }
}
