/*
 * Shows a list of image URLs in a RecyclerView, one image_item row per URL, and loads each URL
 * with Picasso into its holder's ImageView. Every holder gets the same ImageSlotListener, so taps
 * on any row go to that one listener.
 */
package tnm.co.mw.simregistration.presentation.adapters.images.business;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.List;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.presentation.ui.main.business.edits.images.ImageSlotListener;

public class BusinessImagesAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> imageUrls;
    private ImageSlotListener clickListener;

    public BusinessImagesAdapter(List<String> imageUrls, Context context, ImageSlotListener listener) {
        this.imageUrls = imageUrls;
        this.context = context;
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Every holder comes from createHolder, so this cast matches.
      bindViewHolder((BusinessImagesViewHolder) holder, position);
    }

    public void bindViewHolder(BusinessImagesViewHolder holder, int position) {
        String imageUrl = imageUrls.get(position);

        // Picasso loads the image into the recycled holder's ImageView, using the context given to
        // the constructor.
        Picasso.with(context).load(imageUrl).into(holder.imageView);
    }

    public BusinessImagesViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, parent, false);

        return new BusinessImagesViewHolder(view, clickListener);
    }
}
