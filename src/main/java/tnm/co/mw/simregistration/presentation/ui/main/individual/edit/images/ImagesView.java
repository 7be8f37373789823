/*
 * Declares every callback and getter the images screens and their helpers may call on a view. Each
 * one is a default, so an implementer overrides only the ones it uses. The getters return file
 * names, paths, a comma-joined image list or ID details, and the void methods show messages or
 * images.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.edit.images;

import android.view.View;
import android.widget.ImageView;

/**
 * Implemented by the edit images page, the read-only images page and the wrong-registration ID
 * screen, each of which uses only some of these members; a member an implementer does not
 * override does nothing and returns null, as the implementers' own unused members do.
 */
public interface ImagesView {
    default void showMessage(String message) {}
    default void showErrorAlert(String exception) {}
    default void showWarning(String warning) {}
    /**
     * Receives the tapped view, the ImageView that should show the outcome, and an index supplied
     * by the caller.
     */
    default void onImageClicked(View view, ImageView imageView, int imagePos) {}
    default String getFrontImageName() { return null; }
    default String getBackImageName() { return null; }
    default String getImagesCsv() { return null; }
    default String getExtraImageName() { return null; }
    default String getImagePath() { return null; }
    default String getIdType() { return null; }
    default String getIdNumber() { return null; }
    default String getIdExpiryDate() { return null; }
    default void showErrorDialog(String message) {}
    default void showUpdateSuccess(String message) {}
    default void showUpdateFailure(String message) {}
    default String getFirstImagePath() { return null; }
    default String getSecondImagePath() { return null; }
    default String getThirdImagePath() { return null; }
    default String getFourthImagePath() { return null; }
    default String getFifthImagePath() { return null; }
    default void setCapturedImage(String path) {}
    default void setSelectedImage(String path) {}
    default void showImage(String pic) {}
}
