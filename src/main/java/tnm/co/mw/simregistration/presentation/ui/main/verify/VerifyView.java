/*
 * Lets the verify presenter and its callback update the screen and read the access token.
 */
package tnm.co.mw.simregistration.presentation.ui.main.verify;

import tnm.co.mw.simregistration.model.kyc.KycCheckData;

public interface VerifyView {

    void showMessage(String title, String message);
    void showResults(KycCheckData data);
    void hideProgress();
    String getAccessToken();
}
