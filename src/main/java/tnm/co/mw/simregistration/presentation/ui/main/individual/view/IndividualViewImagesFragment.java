/*
 * Shows a subscriber's stored images as a vertical list on a read-only page. onCreateView binds
 * the views, reads the subscriber from the host IndividualViewActivity and passes its image list
 * to IndividualImagesAdapter, with this fragment as the adapter's ImagesView. When the list is
 * empty, the two standalone image views are made visible. The ImagesView methods for capture,
 * selection, clicks and showing an image do nothing here, and every path getter returns null.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.model.subscriber.Subscriber;
import tnm.co.mw.simregistration.presentation.adapters.images.individual.IndividualImagesAdapter;
import tnm.co.mw.simregistration.presentation.ui.main.individual.edit.images.ImagesView;

public class IndividualViewImagesFragment extends Fragment implements ImagesView {

    Unbinder unbinder;
    View rootView;
    RecyclerView recyclerView;
    ImageView image1;
    ImageView image2;
    Subscriber subscriber;
    List<String> imagePaths;

    public IndividualViewImagesFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_individual_images, container, false);
        unbinder = ButterKnife.bind(this, rootView);


        if (getActivity() != null) {

            subscriber = ((IndividualViewActivity) getActivity()).getIndividual();

        }

        // imagePaths must be set before setupRecyclerView, which reads it for both the empty check
        // and the adapter.
        imagePaths = subscriber.getImages();
        setupRecyclerView();

        return rootView;
    }

    private void setupRecyclerView() {
        // With no activity attached, the list gets no layout manager or adapter and stays empty.
        if (getActivity() == null)
            return;

        // Only an empty list changes the placeholders. When images exist, image1 and image2 keep
        // the visibility the layout gives them.
        if (imagePaths.size() == 0) {
            image1.setVisibility(View.VISIBLE);
            image2.setVisibility(View.VISIBLE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new IndividualImagesAdapter(imagePaths, getActivity(), this));

    }

    @Override
    public String getFirstImagePath() {
        // Each path getter answers null because this page never captures or selects images.
        return null;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public String getSecondImagePath() {
        return null;
    }

    @Override
    public String getThirdImagePath() {
        return null;
    }

    @Override
    public void setCapturedImage(String path) {

    }

    @Override
    public String getFourthImagePath() {
        return null;
    }

    @Override
    public String getFifthImagePath() {
        return null;
    }

    @Override
    public void setSelectedImage(String path) {

    }

    @Override
    public void onImageClicked(View clickedView, ImageView view, int pos) {

    }

    @Override
    public void showImage(String pic) {
    }
}
