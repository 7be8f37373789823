/*
 * Defines a RelativeLayout that fills itself from R.layout.qr_code_hinter_view_layout. Both the
 * code constructor and the XML constructor inflate that layout with this view as the parent, so
 * the layout's children attach directly to it.
 */
package tnm.co.mw.simregistration.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import tnm.co.mw.simregistration.R;

public class QRCodeHintView extends RelativeLayout {

    public QRCodeHintView(Context context) {
        super(context);
        inflateLayout();
    }//QRCodeHintView()

    public QRCodeHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }//QRCodeHintView()

    //set the layout
    private void inflateLayout() {
        inflate(getContext(), R.layout.qr_code_hinter_view_layout, this);
    }


}//QRCodeHintView
