/*
 * Holds one image row and turns a tap on its PhotoView into an onImageClicked call on the
 * ImagesView, along with the row's current position.
 */
package tnm.co.mw.simregistration.presentation.adapters.images.individual;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.github.chrisbanes.photoview.PhotoView;

import tnm.co.mw.simregistration.presentation.ui.main.individual.edit.images.ImagesView;

public class IndividualImagesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    PhotoView imageView;

    private ImagesView listener;

    public IndividualImagesViewHolder(View itemView, ImagesView listener) {
        super(itemView);
        this.listener = listener;
        // Fills imageView from R.id.image. It must run before the listener is set below, because
        // that line reads the field.
        ButterKnife.bind(this, itemView);
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The position is read at tap time. NO_POSITION means the row is gone or not yet laid out,
        // so the tap is dropped. Here view and imageView are the same object, since only imageView
        // has this listener.
        int position = getAdapterPosition();
        if(position != RecyclerView.NO_POSITION) {
            listener.onImageClicked(view, imageView, position);
        }
    }
}
