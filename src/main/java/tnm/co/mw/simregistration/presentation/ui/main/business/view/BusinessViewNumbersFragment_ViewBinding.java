/*
 * Binder that ButterKnife.bind(this, rootView) in BusinessViewNumbersFragment uses to find the
 * list in the inflated page.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import tnm.co.mw.simregistration.R;

/**
 * Assigns recyclerView from id rvNumbers; unbind() may run only once and then nulls the field.
 */
public class BusinessViewNumbersFragment_ViewBinding implements Unbinder {
  private BusinessViewNumbersFragment target;

  public BusinessViewNumbersFragment_ViewBinding(BusinessViewNumbersFragment target, View source) {
    this.target = target;

    // Throws if rvNumbers is missing or is not a RecyclerView, before the fragment reaches
    // setupRecycler.
    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvNumbers, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BusinessViewNumbersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // business and rootView keep their values; only the list reference is dropped.
    target.recyclerView = null;
  }
}
