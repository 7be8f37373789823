/*
 * Holds one image row and passes taps on its ImageView to the ImageSlotListener, together with the
 * tapped view and that ImageView.
 */
package tnm.co.mw.simregistration.presentation.adapters.images.business;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import tnm.co.mw.simregistration.presentation.ui.main.business.edits.images.ImageSlotListener;

public class BusinessImagesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageSlotListener clickListener;

    ImageView imageView;

    public BusinessImagesViewHolder(View itemView, ImageSlotListener listener) {
        super(itemView);

        clickListener = listener;

        ButterKnife.bind(this, itemView);

        // The listener is set on the image, not the whole row, and depends on ButterKnife.bind
        // having assigned imageView first.
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();

        // The position only decides whether the call happens; the listener is not told which
        // position was tapped.
        if(position != RecyclerView.NO_POSITION) {
            clickListener.onImageSlotClick(view, imageView);
        }
    }
}
