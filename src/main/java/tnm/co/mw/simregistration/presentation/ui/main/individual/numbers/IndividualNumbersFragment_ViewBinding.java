/*
 * Connects IndividualNumbersFragment's view fields and click handlers to the views in the inflated
 * layout, and clears them again on unbind. The constructor looks up each required view by id;
 * ButterKnife throws if a view is missing or has the wrong type. Clicks on btnAdd go to addNumber
 * and clicks on saveButton go to saveNumbers, both through debouncing listeners.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.numbers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class IndividualNumbersFragment_ViewBinding implements Unbinder {
  private IndividualNumbersFragment target;

  private View btnAddView;

  private View saveButtonView;

  public IndividualNumbersFragment_ViewBinding(final IndividualNumbersFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvNumbers, "field 'recyclerView'", RecyclerView.class);
    target.contactsLbl = Utils.findRequiredViewAsType(source, R.id.contactsLbl, "field 'contactsLbl'", TextView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'addNumber'");
    target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", Button.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNumber();
      }
    });
    // The fragment has no field for the save button, so its View is kept only here, so that unbind
    // can detach the listener.
    view = Utils.findRequiredView(source, R.id.saveButton, "method 'saveNumbers'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveNumbers();
      }
    });
  }

  @Override
  public void unbind() {
    IndividualNumbersFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.contactsLbl = null;
    target.etPhoneNumber = null;
    target.btnAdd = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbind.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
