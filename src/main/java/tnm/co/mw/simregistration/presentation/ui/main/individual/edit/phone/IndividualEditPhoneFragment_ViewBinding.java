/*
 * Wires the phone-edit fragment's layout into its fields and click handlers. rvNumbers fills
 * recyclerView, saveButton fills the saveButton field and calls saveNumbers, etPhoneNumber fills
 * the text field, and btnAdd calls addNumber. Each listener is debounced. unbind nulls the fields
 * and listeners so the fragment is not held after its view is destroyed.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.edit.phone;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class IndividualEditPhoneFragment_ViewBinding implements Unbinder {
  private IndividualEditPhoneFragment target;

  private View saveButtonView;

  private View addButtonView;

  public IndividualEditPhoneFragment_ViewBinding(final IndividualEditPhoneFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvNumbers, "field 'recyclerView'", RecyclerView.class);
    // The save view is looked up once and used both for the typed field and for the click
    // listener, so saveButtonView and target.saveButton point at the same view.
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'saveNumbers'");
    target.saveButton = Utils.castView(view, R.id.saveButton, "field 'saveButton'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveNumbers();
      }
    });
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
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
    IndividualEditPhoneFragment target = this.target;
    // Throws if called twice; the fragment calls unbind from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.saveButton = null;
    target.etPhoneNumber = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
