/*
 * Links an IndividualViewImagesFragment's list and two image views to their layout ids, throwing
 * at bind time if any is missing or of another type. unbind clears the three fields and may run
 * only once.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import tnm.co.mw.simregistration.R;

public class IndividualViewImagesFragment_ViewBinding implements Unbinder {
  private IndividualViewImagesFragment target;

  public IndividualViewImagesFragment_ViewBinding(IndividualViewImagesFragment target,
      View source) {
    this.target = target;

    // The field is named recyclerView but the layout id is rvImages, so renaming either one needs
    // this lookup changed to match.
    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvImages, "field 'recyclerView'", RecyclerView.class);
    target.image1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
  }

  @Override
  public void unbind() {
    IndividualViewImagesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.image1 = null;
    target.image2 = null;
  }
}
