/*
 * Looks up every input and container of FixPersonalDetailsActivity in its inflated layout and
 * assigns them to the activity's package-visible fields. It also wires two click targets: the
 * date-of-birth field opens the date picker, and the save button starts saveData. Each lookup is
 * required, so a layout missing any of these ids fails while the binding is being built. unbind
 * clears all the fields and listeners, and a second call is rejected.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.details;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import tnm.co.mw.simregistration.R;

public class FixPersonalDetailsActivity_ViewBinding implements Unbinder {
    private FixPersonalDetailsActivity target;

    /**
     * Kept so that unbind can remove the date field's click listener after target is cleared.
     */
    private View etDobView;

    /**
     * Kept for the same reason for the save button.
     */
    private View saveButtonView;

    public FixPersonalDetailsActivity_ViewBinding(final FixPersonalDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.firstName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.firstName, "field 'firstName'", EditText.class);
        target.middleName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.middleName, "field 'middleName'", EditText.class);
        target.surname = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.surname, "field 'surname'", EditText.class);
        // The date view is needed both as a typed field and as a click target, so it is looked up
        // once as a plain View and then cast.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.etDob, "field 'etDob' and method 'showDoDPicker'");
        target.etDob = butterknife.internal.Utils.castView(view, R.id.etDob, "field 'etDob'", EditText.class);
        etDobView = view;
        // Tapping the date field opens the picker instead of relying on typed input; debouncing
        // keeps a quick double tap from opening two pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showDoDPicker();
            }
        });
        target.residentialArea = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.residentialArea, "field 'residentialArea'", EditText.class);
        target.residentialAddress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.residentialAddress, "field 'residentialAddress'", EditText.class);
        target.postalAddress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.postalAddress, "field 'postalAddress'", EditText.class);
        target.genderRadioGroup = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.genderRadioGroup, "field 'genderRadioGroup'", RadioGroup.class);
        target.maleRadio = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.maleRadio, "field 'maleRadio'", RadioButton.class);
        target.femaleRadio = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.femaleRadio, "field 'femaleRadio'", RadioButton.class);
        target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.districts = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.districts, "field 'districts'", Spinner.class);
        target.districtsLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.districtsLayout, "field 'districtsLayout'", LinearLayout.class);
        target.layoutResArea = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layoutResArea, "field 'layoutResArea'", LinearLayout.class);
        target.layoutResAddress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layoutResAddress, "field 'layoutResAddress'", LinearLayout.class);
        // The save button is found and cast the same way, because it too is both a field and a
        // click target.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'saveData'");
        target.saveButton = butterknife.internal.Utils.castView(view, R.id.saveButton, "field 'saveButton'", Button.class);
        saveButtonView = view;
        // A debounced tap starts saveData, so one quick double tap opens a single password prompt.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveData();
            }
        });
        target.nextOfKinName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.nextOfKinName, "field 'nextOfKinName'", EditText.class);
        target.nextOfKinNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.nextOfKinNumber, "field 'nextOfKinNumber'", EditText.class);
    }

    @Override
    public void unbind() {
        FixPersonalDetailsActivity target = this.target;
        // target is nulled just below, so a repeated call fails here instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.firstName = null;
        target.middleName = null;
        target.surname = null;
        target.etDob = null;
        target.residentialArea = null;
        target.residentialAddress = null;
        target.postalAddress = null;
        target.genderRadioGroup = null;
        target.maleRadio = null;
        target.femaleRadio = null;
        target.toolbar = null;
        target.districts = null;
        target.districtsLayout = null;
        target.layoutResArea = null;
        target.layoutResAddress = null;
        target.saveButton = null;
        target.nextOfKinName = null;
        target.nextOfKinNumber = null;

        // Listeners are removed through the saved views, because the activity's fields have
        // already been set to null above.
        etDobView.setOnClickListener(null);
        etDobView = null;
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
    }
}
