/*
 * Contract for the ID image step: read the chosen front and back image names, report a missing
 * capture, and move on.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.ids_upload;

/**
 * View for the ID images step
 */

public interface IDsView {
    void navigateNext();
    void showCaptureError();
    String getFrontImageName();
    String getBackImageName();
}
