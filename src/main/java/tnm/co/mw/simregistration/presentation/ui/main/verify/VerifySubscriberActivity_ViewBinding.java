/*
 * Finds each view of the verify screen by id, assigns it to the activity's package-visible fields,
 * and wires the register and search buttons to onPersonalDetailsClick and searchData. unbind
 * undoes all of this once; calling it a second time throws.
 */
package tnm.co.mw.simregistration.presentation.ui.main.verify;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class VerifySubscriberActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private VerifySubscriberActivity target;

  /**
   * Kept so unbind can remove the listener set on it.
   */
  private View btnRegisterView;

  private View btnSearchView;

  public VerifySubscriberActivity_ViewBinding(VerifySubscriberActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an error naming the field when the layout lacks the id.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'searchEditText'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'recyclerView'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'onPersonalDetailsClick'");
    target.btnRegister = Utils.castView(view, R.id.btnRegister, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    // A debouncing listener, so a quick repeat tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPersonalDetailsClick(v);
      }
    });
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    // The search button gets no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'searchData'");
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchData();
      }
    });
  }

  @Override
  public void unbind() {
    VerifySubscriberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated call hits the exception above.
    this.target = null;

    target.toolbar = null;
    target.searchEditText = null;
    target.recyclerView = null;
    target.progress = null;
    target.btnRegister = null;
    target.tvNote = null;

    // Removing the listeners drops their references to the activity.
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
