/*
 * Wires the fragment's views when ButterKnife binds it: the capture button becomes previewImage
 * and triggers onCaptureCertificate, and the save button triggers saveDataLocally. Both clicks go
 * through DebouncingOnClickListener, which drops rapid repeated clicks. unbind clears the field
 * and both listeners, and throws if called twice.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.certificates;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class BusinessCertificatesFragment_ViewBinding implements Unbinder {
  private BusinessCertificatesFragment target;

  /**
   * Kept so unbind can remove the listeners set here.
   */
  private View captureView;

  private View saveView;

  public BusinessCertificatesFragment_ViewBinding(final BusinessCertificatesFragment target, View source) {
    this.target = target;

    View view;
    // Missing either view makes binding fail with an exception naming the field or method.
    view = Utils.findRequiredView(source, R.id.imageButtonCapture, "field 'previewImage' and method 'onCaptureCertificate'");
    target.previewImage = Utils.castView(view, R.id.imageButtonCapture, "field 'previewImage'", ImageButton.class);
    captureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCaptureCertificate();
      }
    });
    view = Utils.findRequiredView(source, R.id.saveButton, "method 'saveDataLocally'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveDataLocally();
      }
    });
  }

  @Override
  public void unbind() {
    BusinessCertificatesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewImage = null;

    captureView.setOnClickListener(null);
    captureView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
