/*
 * Binds the activity's views and click handlers by looking up each required view by id, casting it
 * to the expected type and attaching debounced listeners that call saveNumbers and addNumber. The
 * button views are kept so that unbind can detach their listeners and clear the activity's fields,
 * and because unbind nulls target first, a second call throws IllegalStateException.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.phones;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class FixPersonalNumbersActivity_ViewBinding implements Unbinder {
    private FixPersonalNumbersActivity target;
/**
 * Kept only so unbind can remove the listener.
 */
private  View saveButtonView;
private  View addButtonView;

    public FixPersonalNumbersActivity_ViewBinding(final FixPersonalNumbersActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvNumbers, "field 'recyclerView'", RecyclerView.class);
        // The description string goes into the error raised when the layout has no view with this
        // id.
        view = Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'saveNumbers'");
        target.saveButton = Utils.castView(view, R.id.saveButton, "field 'saveButton'", Button.class);
        saveButtonView = view;
        // The debouncing listener ignores a click that arrives immediately after another, so a
        // double tap does not open two password dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.saveNumbers();
            }
        });
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // btnAdd has no field in the activity; only its listener is bound.
        view = Utils.findRequiredView(source, R.id.btnAdd, "method 'addNumber'");
        addButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.addNumber();
            }
        });
    }

    @Override
    public void unbind() {
        FixPersonalNumbersActivity target = this.target;
        // target doubles as the bound flag.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.saveButton = null;
        target.etPhoneNumber = null;
        target.toolbar = null;

        // Listeners are removed so the views no longer call into the destroyed activity.
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
        addButtonView.setOnClickListener(null);
        addButtonView = null;
    }
}
