/*
 * Connects BusinessContactsFragment's view fields to views in the inflated layout. It also wires
 * the capture button to onCaptureCertificate and the next button to onNextButtonClick. The
 * constructor fills the fields and attaches the listeners. unbind clears them again and can
 * succeed only once.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.contacts;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class BusinessContactsFragment_ViewBinding implements Unbinder {
    private BusinessContactsFragment target;

    private View captureView;
    private View nextView;

    /**
     * Each lookup throws, naming the field or method, when its id is missing or its view has the
     * wrong type, so the layout must contain all five ids.
     */
    public BusinessContactsFragment_ViewBinding(final BusinessContactsFragment target, View source) {
        this.target = target;

        target.editTextContactPerson = Utils.findRequiredViewAsType(source, R.id.contactPersonEditText, "field 'editTextContactPerson'", EditText.class);
        target.editTextContactPersonPhone = Utils.findRequiredViewAsType(source, R.id.contactPersonNumberEditText, "field 'editTextContactPersonPhone'", EditText.class);
        target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'editTextEmail'", EditText.class);
        View view;
        // One view is both the photo preview and the capture click target.
        view = Utils.findRequiredView(source, R.id.imageButtonCapture, "field 'previewImage' and method 'onCaptureCertificate'");
        target.previewImage = Utils.castView(view, R.id.imageButtonCapture, "field 'previewImage'", ImageButton.class);
        captureView = view;
        // DebouncingOnClickListener drops quick repeat clicks, which keeps a double tap from
        // starting two captures or two saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCaptureCertificate();
            }
        });

        view = Utils.findRequiredView(source, R.id.nextButton, "method 'onNextButtonClick'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNextButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        BusinessContactsFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editTextContactPerson = null;
        target.editTextContactPersonPhone = null;
        target.editTextEmail = null;
        target.previewImage = null;

        // The listeners keep a reference to the fragment, so removing them lets the fragment be
        // released.
        captureView.setOnClickListener(null);
        captureView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
