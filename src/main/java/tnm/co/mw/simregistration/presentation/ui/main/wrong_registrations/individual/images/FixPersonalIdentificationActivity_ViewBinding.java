/*
 * Binds the activity's views and click handlers for ButterKnife: it finds each view by id, casts
 * it into the matching activity field, and routes clicks on the expiry date, image1, image2 and
 * the save button to showDatePicker, captureFrontImage, captureBackImage and saveImages. unbind
 * reverses all of this and is called from the activity's onDestroy.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.images;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class FixPersonalIdentificationActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind is detected.
   */
  private FixPersonalIdentificationActivity target;

  /**
   * Each clickable view is kept here solely so unbind can remove its listener later.
   */
  private View idExpiryDateView;

  private View image1View;

  private View image2View;

  private View saveButtonView;

  public FixPersonalIdentificationActivity_ViewBinding(final FixPersonalIdentificationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the id or the view has another type; the
    // quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.idType = Utils.findRequiredViewAsType(source, R.id.idType, "field 'idType'", Spinner.class);
    target.idNumber = Utils.findRequiredViewAsType(source, R.id.idNumber, "field 'idNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.idExpiryDate, "field 'idExpiryDate' and method 'showDatePicker'");
    target.idExpiryDate = Utils.castView(view, R.id.idExpiryDate, "field 'idExpiryDate'", EditText.class);
    idExpiryDateView = view;
    // DebouncingOnClickListener ignores clicks that arrive while the previous one is still being
    // handled, so a double tap on the save button opens one password dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDatePicker();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvImages, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.image1, "field 'image1' and method 'captureFrontImage'");
    target.image1 = Utils.castView(view, R.id.image1, "field 'image1'", ImageView.class);
    image1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.captureFrontImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.image2, "field 'image2' and method 'captureBackImage'");
    target.image2 = Utils.castView(view, R.id.image2, "field 'image2'", ImageView.class);
    image2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.captureBackImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'saveImages'");
    target.saveButton = Utils.castView(view, R.id.saveButton, "field 'saveButton'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveImages();
      }
    });
  }

  @Override
  public void unbind() {
    FixPersonalIdentificationActivity target = this.target;
    // A second unbind throws instead of failing silently; target is cleared first so that state is
    // recorded before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.idType = null;
    target.idNumber = null;
    target.idExpiryDate = null;
    target.recyclerView = null;
    target.image1 = null;
    target.image2 = null;
    target.saveButton = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    idExpiryDateView.setOnClickListener(null);
    idExpiryDateView = null;
    image1View.setOnClickListener(null);
    image1View = null;
    image2View.setOnClickListener(null);
    image2View = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
