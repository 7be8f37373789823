/*
 * Connects LoginActivity's view fields to views found by id under the given layout root, and later
 * clears them. The constructor looks up each id and checks the view's class, and
 * Utils.findRequiredViewAsType throws when a required view is absent. unbind sets the fields to
 * null and may be called only once; a second call throws IllegalStateException.
 */
package tnm.co.mw.simregistration.presentation.ui.login;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when this id is missing or points to a
    // view of the wrong class.
    target.textInputLayoutUsername = Utils.findRequiredViewAsType(source, R.id.inputTextLoginUsername, "field 'textInputLayoutUsername'", TextInputLayout.class);
    target.textInputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.inputTextPassword, "field 'textInputLayoutPassword'", TextInputLayout.class);
    target.editTextUsername = Utils.findRequiredViewAsType(source, R.id.editTextLoginUsername, "field 'editTextUsername'", EditText.class);
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'editTextPassword'", EditText.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.loginLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toggleSwitch = Utils.findRequiredViewAsType(source, R.id.switchLanguage, "field 'toggleSwitch'", ToggleSwitch.class);
    target.buttonLogin = Utils.findRequiredViewAsType(source, R.id.buttonLogin, "field 'buttonLogin'", Button.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast with "Bindings already cleared."
    // instead of clearing the fields a second time.
    this.target = null;

    target.textInputLayoutUsername = null;
    target.textInputLayoutPassword = null;
    target.editTextUsername = null;
    target.editTextPassword = null;
    target.relativeLayout = null;
    target.toolbar = null;
    target.toggleSwitch = null;
    target.buttonLogin = null;
  }
}
