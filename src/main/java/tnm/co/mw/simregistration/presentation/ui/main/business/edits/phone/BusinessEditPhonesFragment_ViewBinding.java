/*
 * Generated ButterKnife binding for the phone editing screen: it puts the number list, phone field
 * and save button into the fragment and wires debounced clicks, so save calls saveNumbers and
 * btnAdd calls addNumber. Every view is required, so a layout that lacks rvNumbers, etPhoneNumber,
 * saveButton or btnAdd fails as soon as the binding is created.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.edits.phone;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class BusinessEditPhonesFragment_ViewBinding implements Unbinder {
  private BusinessEditPhonesFragment target;

  private View saveButtonView;

  private View addButtonView;

  public BusinessEditPhonesFragment_ViewBinding(final BusinessEditPhonesFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvNumbers, "field 'recyclerView'", RecyclerView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'saveNumbers'");
    // The save button is both a field and a click target, so it is found once and then cast to
    // Button for the field.
    target.saveButton = Utils.castView(view, R.id.saveButton, "field 'saveButton'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveNumbers();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAdd, "method 'addNumber'");
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addNumber();
      }
    });
  }

  @Override
  public void unbind() {
    BusinessEditPhonesFragment target = this.target;
    // The target is cleared first, so a second call throws; then field references and listeners
    // are dropped so the fragment's views can be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etPhoneNumber = null;
    target.saveButton = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
