/*
 * Links the numbers fragment's list field to the view with id rvNumbers, throwing at bind time if
 * it is absent or not a RecyclerView. unbind clears the field and may run only once.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import tnm.co.mw.simregistration.R;

public class IndividualViewNumbersFragment_ViewBinding implements Unbinder {
  private IndividualViewNumbersFragment target;

  public IndividualViewNumbersFragment_ViewBinding(IndividualViewNumbersFragment target,
      View source) {
    this.target = target;

    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvNumbers, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IndividualViewNumbersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
