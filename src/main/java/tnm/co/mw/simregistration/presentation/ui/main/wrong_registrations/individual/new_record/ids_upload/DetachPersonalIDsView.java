/*
 * Contract the ID photo presenter uses to read image names, report a missing photo and advance.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.new_record.ids_upload;

public interface DetachPersonalIDsView
{
    void navigateNext();

    void showCaptureImageError();

    String getFrontImage();

    String getBackImage();
}
