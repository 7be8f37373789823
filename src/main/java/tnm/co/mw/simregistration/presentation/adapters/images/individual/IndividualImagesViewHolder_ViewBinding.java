/*
 * Sets the holder's imageView from the row's R.id.image view and clears it again on unbind. The
 * lookup fails with an error naming the field if the view is missing or is not a PhotoView. A
 * second unbind throws IllegalStateException.
 */
package tnm.co.mw.simregistration.presentation.adapters.images.individual;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;

import tnm.co.mw.simregistration.R;

public class IndividualImagesViewHolder_ViewBinding implements Unbinder {
  private IndividualImagesViewHolder target;

  public IndividualImagesViewHolder_ViewBinding(IndividualImagesViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", PhotoView.class);
  }

  @Override
  public void unbind() {
    IndividualImagesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
