/*
 * Binds the images fragment's layout. It fills the fragment's recyclerView field from rvImages and
 * routes debounced clicks on saveButton to saveImages. unbind clears both, so the fragment can no
 * longer be reached through this object.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.edit.images;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class IndividualImagesFragment_ViewBinding implements Unbinder {
  private IndividualImagesFragment target;

  private View saveButtonView;

  public IndividualImagesFragment_ViewBinding(final IndividualImagesFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvImages, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.saveButton, "method 'saveImages'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveImages();
      }
    });
  }

  @Override
  public void unbind() {
    IndividualImagesFragment target = this.target;
    // A second unbind finds target already null and throws rather than clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
