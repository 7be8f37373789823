/*
 * Base fragment that gives form screens shared helpers. The helpers read text from EditText and
 * Spinner views, show an error dialog, and trim commas from the ends of a string. They keep no
 * state, and only showErrorAlert needs the fragment to be attached.
 */
package tnm.co.mw.simregistration.presentation.input;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.Spinner;

import com.afollestad.materialdialogs.MaterialDialog;

import tnm.co.mw.simregistration.R;

/**
 * This fragment contains helpers for form functions like reading field values,
 * trimming commas and showing error dialogs.
 *
 */

public class FormHelperFragment extends Fragment{


    public String getTextValue(EditText editText)
    {
        return editText.getText().toString();
    }

    public String getSpinnerValue(Spinner spinner)
    {
        // Needs a selected item; the selection is turned into text with toString.
        return spinner.getSelectedItem().toString();
    }

    public void showErrorAlert(String message)
    {
        Context ctx = getContext();
        // getContext is null while the fragment is detached, so no dialog is shown then.
        if(ctx == null) return;
        new MaterialDialog.Builder(getContext())
                .title(R.string.error_title)
                .content(message)
                .positiveText("OK")
                .show();
    }
    public String stripCommas(String s)
    {
        // At most one comma is removed from each end, trailing end first. For example, ",a,b,"
        // gives "a,b" and ",," gives "". Null and empty input come back unchanged.
        if(s != null && s.length() > 0 && s.charAt(s.length() - 1) == ',')
            s = s.substring(0, s.length()-1);

        if(s != null && s.length() > 0 && s.charAt(0) == ',')
            s = s.substring(1,s.length());

        return s;
    }

}
