/*
 * Connects DetachPersonalIDsFragment to its layout. The front and back image buttons are stored in
 * the fragment and call captureFront and captureBack when tapped, and the save button calls
 * savedOrSubmitData. Click listeners are debounced so rapid repeat taps are ignored, and unbind
 * detaches everything.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.new_record.ids_upload;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class DetachPersonalIDsFragment_ViewBinding implements Unbinder
{
    private DetachPersonalIDsFragment target;
    private View viewFrontImageButton;
    private View viewBackIDCapture;
    private View viewSaveButton;

    /**
     * findRequiredView throws if an id is missing from the layout, so the layout must contain all
     * three views.
     */
    public DetachPersonalIDsFragment_ViewBinding(final DetachPersonalIDsFragment target, View source) {
        this.target = target;
        View frontImageButton = Utils.findRequiredView(source, R.id.frontIDImageButton, "field 'imageViewFront' and method 'captureFront'");
        target.imageViewFront = Utils.castView(frontImageButton, R.id.frontIDImageButton, "field 'imageViewFront'", ImageButton.class);
        this.viewFrontImageButton = frontImageButton;
        frontImageButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.captureFront();
            }
        });
        View backIDCapture = Utils.findRequiredView(source, R.id.backIDCapture, "field 'backSideImageBtn' and method 'captureBack'");
        target.backSideImageBtn = Utils.castView(backIDCapture, R.id.backIDCapture, "field 'backSideImageBtn'", ImageButton.class);
        this.viewBackIDCapture = backIDCapture;
        backIDCapture.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.captureBack();
            }
        });
        // The save button has no fragment field; it is kept here only so unbind can remove its
        // listener.
        View saveButton = Utils.findRequiredView(source, R.id.saveButton, "method 'savedOrSubmitData'");
        this.viewSaveButton = saveButton;
        saveButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.savedOrSubmitData();
            }
        });
    }

    /**
     * Throws on a second call; clearing the listeners releases the views' references to the
     * fragment, and the fragment's button fields become null.
     */
    public void unbind() {
        DetachPersonalIDsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.imageViewFront = null;
        target.backSideImageBtn = null;
        this.viewFrontImageButton.setOnClickListener(null);
        this.viewFrontImageButton = null;
        this.viewBackIDCapture.setOnClickListener(null);
        this.viewBackIDCapture = null;
        this.viewSaveButton.setOnClickListener(null);
        this.viewSaveButton = null;
    }
}
