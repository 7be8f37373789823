/*
 * Shows a list of image paths in a RecyclerView, one PhotoView row per path, each image loaded by
 * Picasso. Every row uses the same layout and view type. Each holder is built with the same
 * ImagesView, so taps on any row report back to it. Binding reads the path by position from the
 * list given to the constructor.
 */
package tnm.co.mw.simregistration.presentation.adapters.images.individual;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.List;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.presentation.ui.main.individual.edit.images.ImagesView;

public class IndividualImagesAdapter extends RecyclerView.Adapter {

    /**
     * Only the reference is stored, so later changes to this list appear only after the adapter is
     * notified of them.
     */
    private List<String> imagePaths;
    private Context context;
    private ImagesView listener;

    public IndividualImagesAdapter(List<String> imagePaths, Context context, ImagesView listener) {
        this.imagePaths = imagePaths;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return imagePaths != null ? imagePaths.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the base class, which gives every row the same type, so one holder kind serves
        // all rows.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImage((IndividualImagesViewHolder) holder, position);
    }

    public void bindImage(IndividualImagesViewHolder holder, int position) {
        String path = imagePaths.get(position);
        // The ic_gallery drawable shows in the row until the image at path has loaded.
        Picasso.with(context)
                .load(path)
                .placeholder(context.getResources().getDrawable(R.drawable.ic_gallery))
                .into(holder.imageView);
    }

    public IndividualImagesViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent for its layout params but not attached, since RecyclerView adds
        // rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, parent, false);
        return new IndividualImagesViewHolder(view, listener);
    }
}
