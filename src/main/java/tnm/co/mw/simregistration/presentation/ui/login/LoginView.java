/*
 * Contract that LoginPresenter uses to read the entered credentials from the screen, report
 * validation errors and request failures, and choose the next screen.
 */
package tnm.co.mw.simregistration.presentation.ui.login;

public interface LoginView {
  // show username error
  void showUsernameError(String error);
  // show password error
  void showPasswordError(String error);
  // show error message
  void showErrorMessage(String message);
  void showOfflineMessage(String message);
  // getters
  String getUsername();
  String getPassword();
  // navigator
  void navigateToMain();
  void navigateToChangePassword();
}
