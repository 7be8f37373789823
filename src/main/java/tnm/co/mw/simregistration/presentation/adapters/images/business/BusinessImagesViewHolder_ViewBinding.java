/*
 * Assigns the view with id image to BusinessImagesViewHolder.imageView when ButterKnife.bind runs,
 * failing if that view is missing or is not an ImageView, and sets it back to null on unbind.
 */
package tnm.co.mw.simregistration.presentation.adapters.images.business;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class BusinessImagesViewHolder_ViewBinding implements Unbinder {
  private BusinessImagesViewHolder target;

  public BusinessImagesViewHolder_ViewBinding(BusinessImagesViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    BusinessImagesViewHolder target = this.target;
    // Unbinding a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
