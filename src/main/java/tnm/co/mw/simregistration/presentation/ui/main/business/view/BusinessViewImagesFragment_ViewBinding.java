/*
 * Binder that ButterKnife.bind(this, rootView) in BusinessViewImagesFragment uses, with the
 * inflated page as the lookup source.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import tnm.co.mw.simregistration.R;

/**
 * Assigns the images RecyclerView (id rvImages) and the two ImageViews; unbind() clears them once and
 * throws if called again.
 */
public class BusinessViewImagesFragment_ViewBinding implements Unbinder {
  private BusinessViewImagesFragment target;

  public BusinessViewImagesFragment_ViewBinding(BusinessViewImagesFragment target, View source) {
    this.target = target;

    // Throws at bind time if rvImages is missing or is not a RecyclerView, and likewise for the
    // two ImageView ids below.
    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvImages, "field 'recyclerView'", RecyclerView.class);
    target.image1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
  }

  @Override
  public void unbind() {
    BusinessViewImagesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so the check above rejects any second unbind().
    this.target = null;

    // The fragment's other fields, such as business and imagePaths, are not touched.
    target.recyclerView = null;
    target.image1 = null;
    target.image2 = null;
  }
}
