/*
 * Screen operations called by the presenter and LogoutCallback, implemented by MainActivity:
 * update prompts, logout results, navigation.
 */
package tnm.co.mw.simregistration.presentation.ui.main;

public interface MainView {
    void showUpdateRequired(String msg);
    void showLogoutFailure(String message);
    void openUpdatesScreen();

    Integer getAppVersionCode();

    void goToLoginScreen();

    void showLogoutProgress();

    void onDataLoaded();
}
