/*
 * Shows the app description screen, uses its toolbar as the action bar and leads on to login.
 * Opening the screen records through AppDescriptionHelper that the description has been shown.
 * Each time the screen starts, it sets the language to English in both the stored preferences and
 * the app locale. The next button, wired by the view binding, replaces this screen with
 * LoginActivity.
 */
package tnm.co.mw.simregistration.presentation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.repository.SimRegPreferences;
import tnm.co.mw.simregistration.helpers.AppDescriptionHelper;
import tnm.co.mw.simregistration.presentation.ui.login.LoginActivity;

public class AppDescriptionActivity extends AppCompatActivity {

    Unbinder unbinder;

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_description);
        // Binding must come after setContentView, because it looks up the toolbar and the button
        // in the content that was just set.
        unbinder = ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        new AppDescriptionHelper(this).markAppDescriptionExecuted(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    public void onNextButtonClick(View view) {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        new SimRegPreferences(this).putString("LANGUAGE", "en");

        SimRegistrationApp.getInstance().setLocale("en");

    }
}
