/*
 * Connects AppDescriptionActivity's toolbar field and routes clicks on the btnDesc button to
 * onNextButtonClick. The button is kept in a field so that unbind can remove its listener, which
 * would otherwise keep a reference to the activity.
 */
package tnm.co.mw.simregistration.presentation.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class AppDescriptionActivity_ViewBinding implements Unbinder {
  private AppDescriptionActivity target;

  private View nextButtonView;

  public AppDescriptionActivity_ViewBinding(final AppDescriptionActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btnDesc, "method 'onNextButtonClick'");
    nextButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled and
    // the main thread has moved on, which guards against rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextButtonClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AppDescriptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
