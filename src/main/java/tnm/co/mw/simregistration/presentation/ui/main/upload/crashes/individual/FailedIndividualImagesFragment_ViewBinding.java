/*
 * Wires the fragment's views to its fields and click handlers, and undoes that wiring. The
 * constructor finds the two ID image buttons and the save button in the inflated layout and stores
 * the buttons in the fragment's fields. It sets debounced click listeners that call captureFront,
 * captureBack and savedOrSubmitData. unbind can run only once: it nulls the fragment's fields,
 * removes the listeners and drops its own view references.
 */
package tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.individual;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class FailedIndividualImagesFragment_ViewBinding implements Unbinder {
  private FailedIndividualImagesFragment target;

  private View viewFrontIDImageButton;

  private View viewBackIDCapture;

  private View viewSaveButton;

  public FailedIndividualImagesFragment_ViewBinding(final FailedIndividualImagesFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.frontIDImageButton, "field 'imageViewFront' and method 'captureFront'");
    target.imageViewFront = Utils.castView(view, R.id.frontIDImageButton, "field 'imageViewFront'", ImageButton.class);
    viewFrontIDImageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.captureFront();
      }
    });
    view = Utils.findRequiredView(source, R.id.backIDCapture, "field 'backSideImageBtn' and method 'captureBack'");
    target.backSideImageBtn = Utils.castView(view, R.id.backIDCapture, "field 'backSideImageBtn'", ImageButton.class);
    viewBackIDCapture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.captureBack();
      }
    });
    // The save button gets only a listener, since the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.saveButton, "method 'savedOrSubmitData'");
    viewSaveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.savedOrSubmitData();
      }
    });
  }

  @Override
  public void unbind() {
    FailedIndividualImagesFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewFront = null;
    target.backSideImageBtn = null;

    viewFrontIDImageButton.setOnClickListener(null);
    viewFrontIDImageButton = null;
    viewBackIDCapture.setOnClickListener(null);
    viewBackIDCapture = null;
    viewSaveButton.setOnClickListener(null);
    viewSaveButton = null;
  }
}
