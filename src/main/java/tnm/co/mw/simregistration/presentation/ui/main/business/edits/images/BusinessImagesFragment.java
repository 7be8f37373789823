/*
 * Lets the user photograph up to two business images from a list, compresses each capture in place
 * and keeps the file names for the edit flow. Tapping a row calls onImageSlotClick, which
 * remembers the tapped ImageView and whether it is row 0, then starts the camera through
 * dispatchTakePictureIntent. createImageFile sets photoFile and photoUrl, and onActivityResult
 * later reads both to find the file and rewrite it. saveImages copies the two static names into
 * preferences under IMG1 and IMG2 and then asks BusinessEditActivity to move on. The generated
 * binding class fills recyclerView, so onCreateView must bind before setupRecyclerView runs.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.edits.images;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import id.zelory.compressor.Compressor;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.model.subscriber.RegistrationDetails;
import tnm.co.mw.simregistration.presentation.adapters.images.business.BusinessImagesAdapter;
import tnm.co.mw.simregistration.presentation.input.FormHelperFragment;
import tnm.co.mw.simregistration.presentation.ui.main.business.edits.BusinessEditActivity;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

public class BusinessImagesFragment extends FormHelperFragment implements ImageSlotListener {
    /**
     * Static, so both names outlive this fragment and are shared by every instance; each stays
     * null until a capture for its slot succeeds, and saveImages stores whatever they hold at that
     * moment.
     */
    public static String image1Name,image2Name;
    View rootView;
    ImageView imageView;
    private SimRegPreferences prefStore;
    /**
     * Set on each slot tap: true when the tapped row is adapter position 0, which sends the next
     * capture's name into image1Name instead of image2Name.
     */
    private boolean isFirstImage;
    /**
     * File-scheme string for the last created capture file; onActivityResult ignores results while
     * it is still null, that is before createImageFile has run.
     */
    String photoUrl;
    File photoFile;

    RegistrationDetails businessEdit;
    Uri photoUri;
    RecyclerView recyclerView;

    List<String> images;
    String[] cameraPermissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    Unbinder unbinder;

    public BusinessImagesFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the list from the original model's images and passes this fragment as the slot
     * listener, so row taps come back to onImageSlotClick; it is skipped when detached because the
     * layout manager and the adapter both need an activity context.
     */
    private void setupRecyclerView() {
        if (getActivity() == null) {

            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        BusinessImagesAdapter imagesAdapter = new BusinessImagesAdapter(businessEdit.getImages(), getActivity(), this);
        recyclerView.setAdapter(imagesAdapter);
    }
    /**
     * Second-level resolution, so two captures in the same second share a prefix; createTempFile
     * adds its own random part, so the files still differ.
     */
    private String getTimestamp() {
        return new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
    }

    // Runs again once the camera permission has been granted
    @AfterPermissionGranted(1001)
    private void dispatchTakePictureIntent(){
        // Returns before any file is created when detached, because the FileProvider call needs
        // the application context.
        if (getActivity() == null){
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Cleared first so that a failed file creation leaves no URI from an earlier capture.
        photoUri = null;

        try {
            // createImageFile also sets photoFile and photoUrl as a side effect; the content URI
            // returned here is where the camera app writes the photo.
            photoUri = FileProvider.getUriForFile(getActivity().getApplicationContext(), "tnm.co.mw.simregistration.provider", createImageFile());
        } catch (IOException ex) {
            ex.printStackTrace();
            return;
        }
        // The camera app gets temporary read and write access to this content URI only through
        // these flags; without write access it could not save the picture.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // 1001 is the request code onActivityResult checks, and the same number the permission
        // annotation uses.
        startActivityForResult(intent, 1001);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_individual_images, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        prefStore = new SimRegPreferences(getActivity());

        if(getActivity() != null){
            businessEdit = ((BusinessEditActivity)getActivity()).getOriginalModel();
        }
        images = businessEdit.getImages();
        setupRecyclerView();

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues only for this request code, a successful capture and a prepared file; a
        // cancelled camera returns a result other than RESULT_OK and is ignored.
        if (requestCode != 1001 || resultCode != Activity.RESULT_OK || photoUrl == null) return;
        File imageFile;

        // photoUrl has the form file: plus an absolute path, so parsing it and taking the path
        // gives back the file createImageFile made.
        Uri fileUri = Uri.parse(photoUrl);
        imageFile = new File(fileUri.getPath());


        try{
            if (getActivity() == null){
                return;
            }

            // Compress the captured photo and write it back over the same file
            Compressor compressor = new Compressor(getActivity());
            // Compressor decodes the capture into a smaller bitmap; the JPEG at quality 90 below
            // then overwrites the original file with that image.
            Bitmap bitmap = compressor.compressToBitmap(imageFile);
            try {
                FileOutputStream out = new FileOutputStream(imageFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                // Both branches show the bitmap in the tapped slot; they differ only in which
                // static name receives the file name.
                if (isFirstImage){
                    imageView.setImageBitmap(bitmap);
                    image1Name = photoFile.getName();
                }else {
                    imageView.setImageBitmap(bitmap);
                    image2Name = photoFile.getName();
                }

                out.close();
            } catch (Exception e) {
                Log.d("TAG", "File not found: " + e.getMessage());
            }

        } catch (IOException ex) {
        ex.printStackTrace();

       }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * With both permissions already held the camera starts at once; otherwise both permissions are
     * requested, the camera one with code 1001 to match dispatchTakePictureIntent's annotation.
     */
    @Override
    public void onImageSlotClick(View view, ImageView imageView) {
        if (EasyPermissions.hasPermissions(getContext(), cameraPermissions)) {
            dispatchTakePictureIntent();

        } else {
            if (getActivity() != null)
                EasyPermissions.requestPermissions(getActivity(), getString(R.string.camera_permission),
                        1001, Manifest.permission.CAMERA);

            EasyPermissions.requestPermissions(getActivity(), getString(R.string.storage_permission),
                    100,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }
        this.imageView = imageView;
        // findContainingItemView climbs from the tapped view to its row, so adapter position 0
        // marks the first slot for onActivityResult.
        this.isFirstImage = recyclerView.getChildAdapterPosition(recyclerView.findContainingItemView(view)) == 0;
    }
    /**
     * Creates an empty .jpg in the app's external DCIM files directory, named SIM_REG_ plus the
     * timestamp plus createTempFile's random digits, and records it in photoFile and photoUrl for
     * onActivityResult.
     */
    File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = "SIM_REG_" + getTimestamp();
        File storageDir = new File(SimRegistrationApp.getInstance().getExternalFilesDir(
                Environment.DIRECTORY_DCIM), "");
        photoFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        photoUrl = "file:" + photoFile.getAbsolutePath();

        return photoFile;
    }

/**
 * Bound to the save button; stores the current names before advancing, so the next step can read
 * them from preferences, and moves on only while attached.
 */
public void saveImages() {
    prefStore.putString("IMG1", image1Name);
    prefStore.putString("IMG2", image2Name);
    Log.d("IMAGES", image1Name+" "+image2Name);
    if (getActivity() == null){
        return;
    }
    ((BusinessEditActivity)getActivity()).next_fragment(rootView);

}

}
