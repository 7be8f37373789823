/*
 * Copies views from an inflated layout into the fields of a FixWrongRegistrationsActivity and
 * routes clicks on the add button to its searchData method. The constructor does all of the
 * lookups at once, so the layout must already be set on the source view. unbind undoes this by
 * nulling the fields and removing the click listener, and it can run only once per binding.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class FixWrongRegistrationsActivity_ViewBinding implements Unbinder {
    private FixWrongRegistrationsActivity target;

    /**
     * Kept only so that unbind can detach the listener; the activity itself has no field for this
     * button.
     */
    private View btnAddView;

    public FixWrongRegistrationsActivity_ViewBinding(final FixWrongRegistrationsActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'searchEditText'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'recyclerView'", RecyclerView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progress'", ProgressBar.class);
        // The lookup fails at once if the layout has no btnAdd, instead of leaving a null view to
        // break later.
        view = Utils.findRequiredView(source, R.id.btnAdd, "method 'searchData'");
        btnAddView = view;
        // The debouncing listener drops repeat taps that arrive in quick succession, so a double
        // tap starts one search and not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.searchData();
            }
        });
    }

    @Override
    public void unbind() {
        FixWrongRegistrationsActivity target = this.target;
        // A second unbind call reaches here because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.searchEditText = null;
        target.recyclerView = null;
        target.progress = null;

        btnAddView.setOnClickListener(null);
        btnAddView = null;
    }
}
