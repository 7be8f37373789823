/*
 * Contract the identification presenter uses to read the form, report an empty field and move to
 * the next page.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.new_record.identification;

public interface DetachPersonalIdentificationView
{
    String getIdType();

    String getIdExpiry();

    void showIdNumberError();

    void showIdExpiryError();

    void showIdTypeError();

    void navigateNext();

    String getIdNumber();
}
