/*
 * Hosts a barcode scanner screen. onCreate binds the views, requests the camera permission and
 * hides the flashlight button on devices without a flash. It then starts decoding through a
 * CaptureManager tied to the DecoratedBarcodeView, and the pause, resume, save-state and destroy
 * lifecycle calls are forwarded to that manager. The flashlight controls appear after 30 seconds,
 * and the button label stands for the torch state, kept current by the TorchListener callbacks.
 */
package tnm.co.mw.simregistration.presentation.ui.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import pub.devrel.easypermissions.EasyPermissions;

import tnm.co.mw.simregistration.R;

public class BarcodeScannerActivity extends AppCompatActivity implements DecoratedBarcodeView.TorchListener{

	// capture manager
	private CaptureManager captureManager;

	// barcode view
	DecoratedBarcodeView barcodeScannerView;

	// switch flashlight button
	Button switchFlashlightButton;

	TextView tvFlashLight;

	// unbinder
	Unbinder unbinder;

	/**
	 * Show switch button for flash light after 30 seconds
	 */
	private void scheduleFlashlightReveal() {
		// The timer runs 30000 ms with 1000 ms ticks; the ticks do nothing and only onFinish acts.
		// Its null checks cover fields already cleared by unbind if the activity was destroyed
		// before the timer ended.
		new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
				if(tvFlashLight != null) tvFlashLight.setVisibility(View.VISIBLE);
				if (switchFlashlightButton != null){
					switchFlashlightButton.setVisibility(View.VISIBLE);
				}
			 }
        }.start();
	}

	/**
	 * Check whether the device has a LED flash lamp or not
	 */
	private boolean hasFlashlight() {
		// FEATURE_CAMERA_FLASH reports whether any camera on the device has a flash.
		return getApplicationContext().getPackageManager()
													  .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	}

	/**
	 * Torch switched on/off
	 */
	@Override
	public void onTorchOn() {
		// The label set here is what switchFlashlight compares against, so the button text follows
		// the real torch state.
		switchFlashlightButton.setText(R.string.turn_off_flashlight);
	}

	@Override
	public void onTorchOff() {
		switchFlashlightButton.setText(R.string.turn_on_flashlight);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_scanner);
		// bind views
		unbinder = ButterKnife.bind(this);
		// set torch toggling listener
		barcodeScannerView.setTorchListener(this);
		// clear the status text
		barcodeScannerView.setStatusText("");
		// camera permission
		EasyPermissions.requestPermissions(this, getString(R.string.camera_permission), 1001, Manifest.permission.CAMERA);
		// check whether flashlight exists and if not hide the switch
		if(!hasFlashlight()) {
			// GONE removes the button from the layout, not just from view.
			switchFlashlightButton.setVisibility(View.GONE);
		}
		// initialize the qr code scanner
		captureManager = new CaptureManager(this, barcodeScannerView);
		// The intent extras and any saved state configure the manager before decode starts
		// scanning.
		captureManager.initializeFromIntent(getIntent(), savedInstanceState);
		captureManager.decode();
		scheduleFlashlightReveal();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Forwarded before unbind sets barcodeScannerView to null.
		captureManager.onDestroy();
		unbinder.unbind();
	}

	/**
	 * The scanner view gets the key first, and only keys it does not consume reach the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// let the scanner view handle the key first
		return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		captureManager.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		captureManager.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		captureManager.onSaveInstanceState(bundle);
	}

	/**
	 * Switch the flashlight
	 */
	public void switchFlashlight(View view) {
		// If the button shows the "turn on" label, the torch is off and is switched on; any other
		// text switches it off. onTorchOn and onTorchOff then relabel the button.
		if (getString(R.string.turn_on_flashlight).equals(switchFlashlightButton.getText())) {
			barcodeScannerView.setTorchOn();
		} else {
			barcodeScannerView.setTorchOff();
		}
	}
}
