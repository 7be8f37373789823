/*
 * Shows the login form and passes each login click to a LoginPresenter, acting as that presenter's
 * LoginView so it can read the typed credentials and report errors or where to go next. onCreate
 * must run first: it binds the views, creates the preferences, presenter and session manager, and
 * applies the saved language to the toggle and labels. Each login click opens a progress dialog,
 * and whichever view callback the presenter triggers next dismisses it. Changing the language
 * toggle stores the choice under "LANGUAGE" and relabels the views in place.
 */
package tnm.co.mw.simregistration.presentation.ui.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import belka.us.androidtoggleswitch.widgets.BaseToggleSwitch;
import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import dmax.dialog.SpotsDialog;

import java.util.Locale;
import java.util.Objects;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.helpers.AppDescriptionHelper;
import tnm.co.mw.simregistration.helpers.UserSessionManager;
import tnm.co.mw.simregistration.presentation.ui.main.MainActivity;
import tnm.co.mw.simregistration.presentation.ui.main.change_password.ChangePasswordActivity;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

public class LoginActivity extends AppCompatActivity implements LoginView {

  // views
  TextInputLayout textInputLayoutUsername;

  /**
   * Like the other view fields here, filled from the layout ids by ButterKnife.bind in onCreate
   * and set back to null when onDestroy unbinds.
   */
  TextInputLayout textInputLayoutPassword;

  EditText editTextUsername;

  EditText editTextPassword;

  RelativeLayout relativeLayout;

  Toolbar toolbar;

  ToggleSwitch toggleSwitch;

  Button buttonLogin;

  // alert dialogs
  AlertDialog progressDialog;

  // unbinder
  Unbinder unbinder;

  // preferences
  private SimRegPreferences preferences;
  // session manager
  private UserSessionManager credentialStore;

  // presenter
  private LoginPresenter presenter;

  // on destroy
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unbinding sets every bound view field to null, so no view field may be touched after this
    // point.
    unbinder.unbind();
  }

  /**
   * Apply the localized labels to the views
   */
  private void localizeViews() {
    // Each label goes through getLocalizedString so its text follows the current default locale;
    // this runs once after the saved language is applied and again after every toggle change.
    editTextUsername.setHint(getLocalizedString(R.string.userNameHintText));
    editTextPassword.setHint(getLocalizedString(R.string.passwordHintText));
    buttonLogin.setText(getLocalizedString(R.string.loginBtnText));
  }

  /**
   * Show password error
   */
  @Override
  public void showPasswordError(String error) {
    // Dismissing first keeps the spinner from onLoginButtonClick from staying over the form; every
    // presenter callback below starts with the same step.
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    textInputLayoutPassword.setError(error);
  }

  /**
   * Show username error
   */
  @Override
  public void showUsernameError(String error) {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    textInputLayoutUsername.setError(error);
  }

  /**
   * Get a string in the language of the default locale
   */
  public String getLocalizedString(int resId) {
    // Builds a separate Resources object whose configuration carries only the language of the
    // default locale, so the lookup follows whatever default locale is current at the time of the
    // call.
    Configuration config = getResources().getConfiguration();
    config.locale = new Locale(Locale.getDefault().getLanguage());
    Resources resources = new Resources(getAssets(), getResources().getDisplayMetrics(), config);
    return resources.getString(resId);
  }

  /**
   * Show error message
   */
  @Override
  public void showErrorMessage(String error) {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    Snackbar.make(relativeLayout, error, Snackbar.LENGTH_LONG).show();
  }

  /**
   * Internet offline
   */
  @Override
  public void showOfflineMessage(String message) {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    Snackbar.make(relativeLayout, message, Snackbar.LENGTH_LONG).show();
  }

  /**
   * Get the username
   */
  @Override
  public String getUsername() {
    // Read fresh on every call; the presenter reads it when validating and again after a
    // successful response.
    return editTextUsername.getText().toString();
  }

  /**
   * Get the password
   */
  @Override
  public String getPassword() {
    return editTextPassword.getText().toString();
  }

  /**
   * Navigate to main
   */
  @Override
  public void navigateToMain() {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    // Reads the fields again and stores the username and password that were just sent in the
    // session manager before leaving the screen.
    credentialStore.saveLoginState(editTextUsername.getText().toString(), editTextPassword.getText().toString());
    startActivity(new Intent(this, MainActivity.class));
    // Finishing removes the login screen, so going back from the main screen does not return here.
    finish();
  }

  /**
   * Navigate to change password
   */
  @Override
  public void navigateToChangePassword() {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    startActivity(new Intent(this, ChangePasswordActivity.class));
    finish();
  }

  /**
   * Override back
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // After the default back handling, the task is moved to the background.
    moveTaskToBack(true);
  }

  /**
   * Order matters here: views must be bound before the toolbar and toggle are used, and the
   * presenter needs the preferences object created first.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // set layout
    setContentView(R.layout.activity_login);
    // bind layout
    unbinder = ButterKnife.bind(this);
    // app bar
    setSupportActionBar(toolbar);
    // preferences
    preferences = new SimRegPreferences(this);
    // presenter
    presenter = new LoginPresenter(this, this, SimRegistrationApp.getInstance().getApiService(), preferences);
    // session manager
    credentialStore = new UserSessionManager(this);
    // get language from preferences
    // check if language
    if (Objects.equals(preferences.getStringOrDefault("LANGUAGE", "en"), "en")) {
      // A missing "LANGUAGE" value counts as "en", so a first launch selects position 0 and writes
      // "en" back; any other stored value selects position 1 and applies "ny".
      toggleSwitch.setCheckedTogglePosition(0);
      preferences.putString("LANGUAGE", "en");
    } else {
      toggleSwitch.setCheckedTogglePosition(1);
      SimRegistrationApp.getInstance().setLocale("ny");
    }
    // localize labels
    localizeViews();


    // toggle button change
    toggleSwitch.setOnToggleSwitchChangeListener(new BaseToggleSwitch.OnToggleSwitchChangeListener() {
      // Only position 1 while checked gives "ny"; every other event, for example position 0
      // checked or position 1 unchecked, falls back to "en". The choice is saved and the labels
      // are redrawn at once.
      @Override
      public void onToggleSwitchChangeListener(int position, boolean isChecked) {
        String language;
        if (isChecked && position == 1) {
          language = "ny";
          SimRegistrationApp.getInstance().setLocale(language);
        } else {
          language = "en";
          SimRegistrationApp.getInstance().setLocale(language);
        }
        preferences.putString("LANGUAGE", language);
        localizeViews();
      }
    });
  }

  /**
   * On login button
   */
  public void onLoginButtonClick(View view) {
    // A new dialog is created on every click and replaces the field, so the view callbacks always
    // dismiss the latest one.
    progressDialog = new SpotsDialog(LoginActivity.this, getString(R.string.login_dialog));
    progressDialog.show();
    // hide the keyboard
    InputMethodManager inputManager = (InputMethodManager)
            getSystemService(Context.INPUT_METHOD_SERVICE);
    if (inputManager != null) {
      if (getCurrentFocus() != null) {
        // Hides the keyboard through the focused view's window token; this is skipped when nothing
        // has focus.
        inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }
      // login
      presenter.login();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Runs on every start, not only on creation; whether the description actually appears is
    // decided inside showAppDescriptionIfNeeded.
    AppDescriptionHelper helper = new AppDescriptionHelper(this);
    helper.showAppDescriptionIfNeeded();
  }
}
