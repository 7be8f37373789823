/*
 * Connects MainActivity's fields to views in its layout by id, and wires the manual upload and
 * view stats clicks to goToManualUpload and viewStats. MainActivity creates it through
 * ButterKnife.bind in onCreate and calls unbind in onDestroy, which clears every field and
 * listener it set.
 */
package tnm.co.mw.simregistration.presentation.ui.main;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View manualUploadView;

  private View viewStatsView;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is a required one, so a missing id or a wrong view type fails here with the
    // field name in the message. Note that scrollView is bound to the R.id.mainLayout view.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.personDetailsTextView = Utils.findRequiredViewAsType(source, R.id.personDetailsTextView, "field 'personDetailsTextView'", TextView.class);
    target.businessLabelTextView = Utils.findRequiredViewAsType(source, R.id.businessLabelTextView, "field 'businessLabelTextView'", TextView.class);
    target.tvRemaining = Utils.findRequiredViewAsType(source, R.id.tvRemaining, "field 'tvRemaining'", TextView.class);
    view = Utils.findRequiredView(source, R.id.manualUpload, "field 'manualUpload' and method 'goToManualUpload'");
    target.manualUpload = Utils.castView(view, R.id.manualUpload, "field 'manualUpload'", Button.class);
    // The clicked view is kept so that unbind can remove its listener after the activity field
    // itself has been cleared.
    manualUploadView = view;
    // The debouncing listener drops a click that comes too soon after another, so one tap opens
    // the upload screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToManualUpload();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'scrollView'", ScrollView.class);
    target.dontDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'dontDelete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvViewStats, "field 'tvViewStats' and method 'viewStats'");
    target.tvViewStats = Utils.castView(view, R.id.tvViewStats, "field 'tvViewStats'", TextView.class);
    viewStatsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewStats();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws IllegalStateException, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.personDetailsTextView = null;
    target.businessLabelTextView = null;
    target.tvRemaining = null;
    target.manualUpload = null;
    target.scrollView = null;
    target.dontDelete = null;
    target.tvViewStats = null;

    // Removing the listeners stops the views from holding, through their listeners, a reference
    // back to the activity.
    manualUploadView.setOnClickListener(null);
    manualUploadView = null;
    viewStatsView.setOnClickListener(null);
    viewStatsView = null;
  }
}
