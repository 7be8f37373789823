/*
 * Binds the RecyclerView and phone-number field of BusinessNumbersFragment by id, and connects the
 * add and save buttons to addNumber and saveNumbers through debounced click listeners. unbind
 * nulls those fields and detaches the listeners. It throws IllegalStateException if called a
 * second time.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.numbers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class BusinessNumbersFragment_ViewBinding implements Unbinder {
  private BusinessNumbersFragment target;

  private View viewAddButton;

  private View viewSaveButton;

  public BusinessNumbersFragment_ViewBinding(final BusinessNumbersFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvNumbers, "field 'recyclerView'", RecyclerView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    // The buttons are kept only so unbind can remove their listeners. findRequiredView throws if
    // the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btnAdd, "method 'addNumber'");
    viewAddButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.saveButton, "method 'saveNumbers'");
    viewSaveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveNumbers();
      }
    });
  }

  @Override
  public void unbind() {
    BusinessNumbersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etPhoneNumber = null;

    // Detaching the listeners stops later taps from reaching the fragment after its bindings are
    // cleared.
    viewAddButton.setOnClickListener(null);
    viewAddButton = null;
    viewSaveButton.setOnClickListener(null);
    viewSaveButton = null;
  }
}
