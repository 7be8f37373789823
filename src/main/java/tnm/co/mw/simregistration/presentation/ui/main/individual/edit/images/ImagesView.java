package tnm.co.mw.simregistration.presentation.ui.main.individual.edit.images;

import android.view.View;
import android.widget.ImageView;

public interface ImagesView {
    void showMessage(String message);
    void showError3(String exception);
    void showWarning(String warning);
    void onImageClicked(View view, ImageView imageView, int imagePos);
    String getFrontImageName();
    String getBackImageName();
    String getImagesCsv();
    String getExtraImageName();
    String getImagePath();
}
