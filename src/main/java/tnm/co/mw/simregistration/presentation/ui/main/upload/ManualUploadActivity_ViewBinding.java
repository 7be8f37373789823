/*
 * Binds ManualUploadActivity's toolbar, texts, upload button and progress bar from its layout, and
 * routes upload-button taps to upload. Construction binds everything at once. unbind clears every
 * bound field and the listener, and a second unbind throws.
 */
package tnm.co.mw.simregistration.presentation.ui.main.upload;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class ManualUploadActivity_ViewBinding implements Unbinder {
  private ManualUploadActivity target;

  private View btnUploadView;

  public ManualUploadActivity_ViewBinding(final ManualUploadActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.subText = Utils.findRequiredViewAsType(source, R.id.subText, "field 'subText'", TextView.class);
    // One lookup serves both the field and the click method; castView then checks that the same
    // view is a Button.
    view = Utils.findRequiredView(source, R.id.btnUpload, "field 'btnUpload' and method 'upload'");
    target.btnUpload = Utils.castView(view, R.id.btnUpload, "field 'btnUpload'", Button.class);
    btnUploadView = view;
    // Debounced so a quick double tap does not call upload twice and start two upload chains over
    // the same lists.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.upload();
      }
    });
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ManualUploadActivity target = this.target;
    // A null target means unbind already ran, so repeating it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.headerText = null;
    target.subText = null;
    target.btnUpload = null;
    target.loading = null;

    // setOnClickListener(null) removes whatever listener is set on the button, including one
    // installed later by showFinishButton.
    btnUploadView.setOnClickListener(null);
    btnUploadView = null;
  }
}
