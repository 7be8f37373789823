/*
 * Looks up the two text views by id and assigns them to the activity's fields. unbind clears both
 * fields and the stored target; a second call throws because the target is already null.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class FixBusinessRegistrationsActivity_ViewBinding implements Unbinder {
  private FixBusinessRegistrationsActivity target;

  public FixBusinessRegistrationsActivity_ViewBinding(FixBusinessRegistrationsActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the layout lacks that id.
    target.entityName = Utils.findRequiredViewAsType(source, R.id.entityName, "field 'entityName'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    FixBusinessRegistrationsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.entityName = null;
    target.phoneNumber = null;
  }
}
