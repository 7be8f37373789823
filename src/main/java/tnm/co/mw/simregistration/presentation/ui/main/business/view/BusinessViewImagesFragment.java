/*
 * Lists the business's images in a RecyclerView on one pager page. onCreateView binds the views
 * and reads the shared business from BusinessViewActivity along with its image list. setupRecycler
 * then attaches a BusinessImagesAdapter, with this fragment as the slot listener.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.view;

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
import tnm.co.mw.simregistration.model.subscriber.RegistrationDetails;
import tnm.co.mw.simregistration.presentation.adapters.images.business.BusinessImagesAdapter;
import tnm.co.mw.simregistration.presentation.ui.main.business.edits.images.ImageSlotListener;

public class BusinessViewImagesFragment extends Fragment implements ImageSlotListener {
    View rootView;
    RecyclerView recyclerView;
    RegistrationDetails business;
    List<String> imagePaths;
    Unbinder unbinder;
    ImageView image1;
    ImageView image2;

    private void setupRecycler(){
        // With no host activity nothing is set up, and the list gets neither a layout manager nor
        // an adapter.
        if (getActivity() == null) return;

        // An empty image list makes the two fixed ImageViews visible; nothing here hides them when
        // there are images.
        if (imagePaths.size() == 0){
            image1.setVisibility(View.VISIBLE);
            image2.setVisibility(View.VISIBLE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Given business.getImages(), the same list that imagePaths holds.
        BusinessImagesAdapter adapter = new BusinessImagesAdapter(business.getImages(), getActivity(),this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the fragment_individual_images layout, which must contain rvImages, image1 and
        // image2.
        rootView = inflater.inflate(R.layout.fragment_individual_images, container, false);
        unbinder = ButterKnife.bind(this,rootView);

        if (getActivity() != null){
           business = ((BusinessViewActivity)getActivity()).getBusiness();
        }
        // setupRecycler calls size() on this list, so it must be non-null.
        imagePaths=business.getImages();
        setupRecycler();

        return rootView;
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
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onImageSlotClick(View itemView, ImageView imageView) {

    }
}
