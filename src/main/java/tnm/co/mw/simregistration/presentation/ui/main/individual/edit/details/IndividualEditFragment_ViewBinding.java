/*
 * Binds the edit fragment's form views to its fields by id and wires three click handlers: the
 * date-of-birth field opens showDoDPicker, the expiry field opens showDatePicker and the save
 * button runs saveDetailsEdits. The clickable views are kept in this object so that unbind can
 * detach their listeners after clearing the fragment's fields.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.edit.details;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class IndividualEditFragment_ViewBinding implements Unbinder {
  private IndividualEditFragment target;

  /**
   * Kept so that unbind can reach each clicked view again and remove its listener.
   */
  private View etDobView;

  private View idExpiryDateView;

  private View saveButtonView;

  /**
   * target is final because the anonymous click listeners capture it.
   */
  public IndividualEditFragment_ViewBinding(final IndividualEditFragment target, View source) {
    this.target = target;

    View view;
    target.firstName = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'firstName'", EditText.class);
    target.middleName = Utils.findRequiredViewAsType(source, R.id.middleName, "field 'middleName'", EditText.class);
    target.surname = Utils.findRequiredViewAsType(source, R.id.surname, "field 'surname'", EditText.class);
    // Found once as a plain View so that the same view both fills the field and receives the
    // listener; castView then checks that it is an EditText.
    view = Utils.findRequiredView(source, R.id.etDob, "field 'etDob' and method 'showDoDPicker'");
    target.etDob = Utils.castView(view, R.id.etDob, "field 'etDob'", EditText.class);
    etDobView = view;
    // The debouncing listener drops clicks that arrive before the main thread re-enables it after
    // the previous click, so a fast double tap opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showDoDPicker();
      }
    });
    target.residentialAddress = Utils.findRequiredViewAsType(source, R.id.residentialAddress, "field 'residentialAddress'", EditText.class);
    target.postalAddress = Utils.findRequiredViewAsType(source, R.id.postalAddress, "field 'postalAddress'", EditText.class);
    target.idNumber = Utils.findRequiredViewAsType(source, R.id.idNumber, "field 'idNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.idExpiryDate, "field 'idExpiryDate' and method 'showDatePicker'");
    target.idExpiryDate = Utils.castView(view, R.id.idExpiryDate, "field 'idExpiryDate'", EditText.class);
    idExpiryDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showDatePicker();
      }
    });
    target.genderRadioGroup = Utils.findRequiredViewAsType(source, R.id.genderRadioGroup, "field 'genderRadioGroup'", RadioGroup.class);
    target.maleRadio = Utils.findRequiredViewAsType(source, R.id.maleRadio, "field 'maleRadio'", RadioButton.class);
    target.femaleRadio = Utils.findRequiredViewAsType(source, R.id.femaleRadio, "field 'femaleRadio'", RadioButton.class);
    target.idType = Utils.findRequiredViewAsType(source, R.id.idType, "field 'idType'", Spinner.class);
    // The save button is looked up only for its click handler, so this object holds the only
    // reference to it and the fragment gets no field.
    view = Utils.findRequiredView(source, R.id.saveButton, "method 'saveDetailsEdits'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.saveDetailsEdits();
      }
    });
  }

  @Override
  public void unbind() {
    IndividualEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstName = null;
    target.middleName = null;
    target.surname = null;
    target.etDob = null;
    target.residentialAddress = null;
    target.postalAddress = null;
    target.idNumber = null;
    target.idExpiryDate = null;
    target.genderRadioGroup = null;
    target.maleRadio = null;
    target.femaleRadio = null;
    target.idType = null;

    // Removing the listeners drops their captured reference to the fragment; this needs the view
    // fields, so those are nulled only afterwards.
    etDobView.setOnClickListener(null);
    etDobView = null;
    idExpiryDateView.setOnClickListener(null);
    idExpiryDateView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
