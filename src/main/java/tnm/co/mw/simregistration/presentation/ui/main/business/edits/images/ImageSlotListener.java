/*
 * Callback through which an image row reports a tap, passing the row view and its image view.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.edits.images;

import android.view.View;
import android.widget.ImageView;

public interface ImageSlotListener {
    void onImageSlotClick(View view, ImageView imageView);

}
