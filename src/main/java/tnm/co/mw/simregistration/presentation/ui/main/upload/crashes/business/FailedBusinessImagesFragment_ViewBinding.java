/*
 * Connects the images page's layout to the fragment. The front and back ID buttons fill its two
 * ImageButton fields and call captureFront and captureBack when clicked, and the save button calls
 * savedOrSubmitData. Each view is also kept here so that unbind can remove its click listener.
 */
package tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.business;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class FailedBusinessImagesFragment_ViewBinding implements Unbinder {
    private FailedBusinessImagesFragment target;
    private View frontImageView;
    private View backImageView;
    private View saveButtonView;

    public FailedBusinessImagesFragment_ViewBinding(final FailedBusinessImagesFragment target, View source) {
        this.target = target;
        // The description string goes into the exception thrown when the id is missing, and
        // castView throws if the view is not an ImageButton.
        View view = Utils.findRequiredView(source, R.id.frontIDImageButton, "field 'imageViewFront' and method 'captureFront'");
        target.imageViewFront = Utils.castView(view, R.id.frontIDImageButton, "field 'imageViewFront'", ImageButton.class);
        this.frontImageView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a double tap does not open two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.captureFront();
            }
        });
        view = Utils.findRequiredView(source, R.id.backIDCapture, "field 'backSideImageBtn' and method 'captureBack'");
        target.backSideImageBtn = Utils.castView(view, R.id.backIDCapture, "field 'backSideImageBtn'", ImageButton.class);
        this.backImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.captureBack();
            }
        });

        // The save button has no field, only a click handler, so it is looked up without a cast.
        view = Utils.findRequiredView(source, R.id.saveButton, "method 'savedOrSubmitData'");
        this.saveButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.savedOrSubmitData();
            }
        });
    }

    @Override
    public void unbind() {
        FailedBusinessImagesFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.imageViewFront = null;
        target.backSideImageBtn = null;
        // Listeners are removed so that the views no longer reach the fragment through these
        // anonymous classes.
        this.frontImageView.setOnClickListener(null);
        this.frontImageView = null;
        this.backImageView.setOnClickListener(null);
        this.backImageView = null;
        this.saveButtonView.setOnClickListener(null);
        this.saveButtonView = null;
    }
}
