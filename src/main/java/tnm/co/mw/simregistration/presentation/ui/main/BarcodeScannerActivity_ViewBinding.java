/*
 * Fills the scanner activity's three view fields from the layout root by id, checking each view's
 * class. unbind sets the fields back to null and throws if called a second time. The null checks
 * in the activity's flashlight timer guard against this clearing.
 */
package tnm.co.mw.simregistration.presentation.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import tnm.co.mw.simregistration.R;

public class BarcodeScannerActivity_ViewBinding implements Unbinder {
  private BarcodeScannerActivity target;

  public BarcodeScannerActivity_ViewBinding(BarcodeScannerActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from the layout or the view is not of the requested
    // class, so a broken layout fails in onCreate at bind time rather than later.
    target.tvFlashLight = Utils.findRequiredViewAsType(source, R.id.tvFlashLight, "field 'tvFlashLight'", TextView.class);
    target.switchFlashlightButton = Utils.findRequiredViewAsType(source, R.id.switch_flashlight, "field 'switchFlashlightButton'", Button.class);
    target.barcodeScannerView = Utils.findRequiredViewAsType(source, R.id.zxing_barcode_scanner, "field 'barcodeScannerView'", DecoratedBarcodeView.class);
  }

  @Override
  public void unbind() {
    BarcodeScannerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFlashLight = null;
    target.switchFlashlightButton = null;
    target.barcodeScannerView = null;
  }
}
