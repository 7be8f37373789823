/*
 * Wires UpdatesActivity's annotated fields to views in its layout and routes taps on the update
 * button to updateNow. The constructor does every lookup at once. unbind reverses them and may be
 * called only one time.
 */
package tnm.co.mw.simregistration.presentation.ui.main.updates;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class UpdatesActivity_ViewBinding implements Unbinder {
  private UpdatesActivity target;

  private View updateNowButtonView;

  /**
   * Each required lookup throws if source lacks the id or the view has another type. A layout
   * change therefore fails at bind time rather than later at first use.
   */
  public UpdatesActivity_ViewBinding(final UpdatesActivity target, View source) {
    this.target = target;

    View view;
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", RelativeLayout.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.messageTextView, "field 'messageTextView'", TextView.class);
    target.subTextView = Utils.findRequiredViewAsType(source, R.id.subTextView, "field 'subTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.updateNowButton, "method 'updateNow'");
    updateNowButtonView = view;
    // The debouncing listener filters rapid repeat taps, so one double tap does not fire updateNow
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateNow();
      }
    });
  }

  @Override
  public void unbind() {
    UpdatesActivity target = this.target;
    // A null target marks bindings already released, so a second unbind throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorLayout = null;
    target.messageTextView = null;
    target.subTextView = null;

    // Clearing the listener drops the anonymous class's reference to the activity.
    updateNowButtonView.setOnClickListener(null);
    updateNowButtonView = null;
  }
}
