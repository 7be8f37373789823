/*
 * Connects the ID image fragment's two image buttons and its save button to the inflated layout
 * and removes the connections on unbind. The constructor finds each view by resource id. It
 * assigns the two image buttons to the fragment's package-private fields and routes their clicks
 * to captureFront and captureBack. Clicks on the save button go to savedOrSubmitData, and all
 * three use debouncing listeners. unbind clears every reference and listener and may run only
 * once.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.ids_upload;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class IndividualIDsFragment_ViewBinding implements Unbinder {
  private IndividualIDsFragment target;

  private View frontImageButtonView;

  private View backCaptureView;

  private View saveButtonView;

  public IndividualIDsFragment_ViewBinding(final IndividualIDsFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves as both the imageViewFront field and the click target, so the view is
    // found once and then cast.
    view = Utils.findRequiredView(source, R.id.frontIDImageButton, "field 'imageViewFront' and method 'captureFront'");
    target.imageViewFront = Utils.castView(view, R.id.frontIDImageButton, "field 'imageViewFront'", ImageButton.class);
    frontImageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.captureFront();
      }
    });
    view = Utils.findRequiredView(source, R.id.backIDCapture, "field 'backSideImageBtn' and method 'captureBack'");
    target.backSideImageBtn = Utils.castView(view, R.id.backIDCapture, "field 'backSideImageBtn'", ImageButton.class);
    backCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.captureBack();
      }
    });
    // The save button is only a click target, so no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.saveButton, "method 'savedOrSubmitData'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savedOrSubmitData();
      }
    });
  }

  @Override
  public void unbind() {
    IndividualIDsFragment target = this.target;
    // The first call sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewFront = null;
    target.backSideImageBtn = null;

    // Removing the listeners drops the anonymous instances that hold the fragment as target.
    frontImageButtonView.setOnClickListener(null);
    frontImageButtonView = null;
    backCaptureView.setOnClickListener(null);
    backCaptureView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
