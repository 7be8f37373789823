/*
 * Checks two password fields, calls the change-password endpoint with the stored access token, and
 * acts on the reply: success stores the new password and logs out, 401 logs out, and 422 or any
 * other failure shows a dialog. The progress dialog is shown before the call and dismissed first
 * in both callbacks, so it never outlives the request.
 */
package tnm.co.mw.simregistration.presentation.ui.main.change_password;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import dmax.dialog.SpotsDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.helpers.UserSessionManager;
import tnm.co.mw.simregistration.model.status.StatusResponse;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

/**
 * Changes the user's password: sends the current and the new password to auth/change-password.
 * Opened from the drawer and after a first login. On success the new password is kept under
 * PASSWORD (the edit screens check against it) and the user logs in again with it.
 */
public class ChangePasswordActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.inputCurrentPassword)
    TextInputLayout inputCurrentPassword;
    @BindView(R.id.etCurrentPassword)
    EditText etCurrentPassword;
    @BindView(R.id.inputNewPassword)
    TextInputLayout inputNewPassword;
    @BindView(R.id.etNewPassword)
    EditText etNewPassword;

    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy, which also clears the bound
     * view fields.
     */
    Unbinder unbinder;

    /**
     * Replaced by a new dialog on every submit; only the latest one is dismissed by the callbacks.
     */
    private AlertDialog progressDialog;
    private SimRegPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        unbinder = ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.change_password);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        preferences = new SimRegPreferences(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A second unbind would throw, so this runs once per activity instance.
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btnChangePassword)
    public void changePassword() {
        // Only emptiness is checked: a password of spaces passes, and only the first field that
        // fails is marked.
        String currentPassword = etCurrentPassword.getText().toString();
        final String newPassword = etNewPassword.getText().toString();
        // Earlier errors are cleared so a corrected field stops showing its old message.
        inputCurrentPassword.setError(null);
        inputNewPassword.setError(null);

        if (currentPassword.isEmpty()) {
            inputCurrentPassword.setError(getString(R.string.enter_current_password));
            return;
        }
        if (newPassword.isEmpty()) {
            inputNewPassword.setError(getString(R.string.enter_new_password));
            return;
        }

        progressDialog = new SpotsDialog(this, getString(R.string.change_password_dialog));
        progressDialog.show();

        // The token saved under ACCESS_TOKEN is sent as a Bearer authorization value. Retrofit
        // delivers these callbacks on the main thread, so they can touch views directly.
        SimRegistrationApp.getInstance().getApiService()
                .changePassword(currentPassword, newPassword,
                        "Bearer " + preferences.getString("ACCESS_TOKEN"))
                .enqueue(new Callback<StatusResponse>() {
                    @Override
                    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                        dismissProgress();
                        if (response.isSuccessful()) {
                            onPasswordChanged(newPassword);
                        } else if (response.code() == 401) {
                            // When the server rejects the request as unauthorized, the session is
                            // logged out and this screen closes without a message.
                            new UserSessionManager(ChangePasswordActivity.this).logout();
                            finish();
                        } else if (response.code() == 422) {
                            // A 422 reply is shown as a wrong current password.
                            showError(getString(R.string.wrong_password));
                        } else {
                            showError(getString(R.string.exp_general_request_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<StatusResponse> call, Throwable t) {
                        dismissProgress();
                        // Failures with no HTTP reply at all, such as a lost connection, get their
                        // message from AppUtils.getErrorMessage.
                        showError(AppUtils.getErrorMessage(t));
                    }
                });
    }

    //keep the new password and log in again with it
    private void onPasswordChanged(String newPassword) {
        preferences.putString("PASSWORD", newPassword);
        // The toast is raised before finish, and a Toast stays on screen after the activity that
        // showed it has closed.
        Toast.makeText(this, R.string.password_changed, Toast.LENGTH_LONG).show();
        new UserSessionManager(this).logout();
        finish();
    }

    private void dismissProgress() {
        // Null only when no request has been sent yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void showError(String message) {
        // No dialog is built once the activity is finishing, for example when the user left before
        // the reply arrived, since its window may already be going away.
        if (isFinishing()) return;
        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle(R.string.error_title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
