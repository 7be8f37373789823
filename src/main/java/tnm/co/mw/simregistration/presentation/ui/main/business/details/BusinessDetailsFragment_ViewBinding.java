/*
 * Connects BusinessDetailsFragment's widget fields to views in an inflated layout and routes the
 * Next button's clicks to onNextButtonClick. unbind undoes both. Each lookup throws if the id is
 * absent or the view has another type, and the error names the field or method involved. unbind
 * may be called only once.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.details;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class BusinessDetailsFragment_ViewBinding implements Unbinder {
    private BusinessDetailsFragment target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View nextButton;

    public BusinessDetailsFragment_ViewBinding(final BusinessDetailsFragment target, View view) {
        this.target = target;
        target.editTextEntityName = Utils.findRequiredViewAsType(view, R.id.entityNameEditText, "field 'editTextEntityName'", EditText.class);
        target.editTextAddress = Utils.findRequiredViewAsType(view, R.id.addressEditText, "field 'editTextAddress'", EditText.class);
        target.editTextResAddress = Utils.findRequiredViewAsType(view, R.id.resAddressEditText, "field 'editTextResAddress'", EditText.class);
        target.district_names = Utils.findRequiredViewAsType(view, R.id.districts, "field 'district_names'", Spinner.class);
        // The parameter is reused for the button only after every field lookup, because lookups
        // made after this line would search inside the button instead of the layout.
        view = Utils.findRequiredView(view, R.id.nextBtn, "method 'onNextButtonClick'");
        nextButton = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not
        // submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNextButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        BusinessDetailsFragment target = this.target;
        // target is cleared below, so a second call ends up here and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.editTextEntityName = null;
        target.editTextAddress = null;
        target.editTextResAddress = null;
        target.district_names = null;
        nextButton.setOnClickListener(null);
        nextButton = null;
    }
}
