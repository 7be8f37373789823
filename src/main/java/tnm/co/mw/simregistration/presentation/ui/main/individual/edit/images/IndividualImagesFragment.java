/*
 * Shows the images of the individual being edited in a list and lets the user replace one with a
 * camera capture. A tap arrives through onImageClicked, which checks the camera and storage
 * permissions, launches the camera into a new file made by createImageFile, and remembers the
 * target ImageView. onActivityResult then compresses that file in place, shows it and records its
 * name. saveImages joins the image paths and moves the host activity to its next step.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.edit.images;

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
import android.text.TextUtils;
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

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.model.subscriber.PersonDetails;
import tnm.co.mw.simregistration.model.subscriber.Subscriber;
import tnm.co.mw.simregistration.helpers.Logger;
import tnm.co.mw.simregistration.presentation.adapters.images.individual.IndividualImagesAdapter;
import tnm.co.mw.simregistration.presentation.input.FormHelperFragment;
import tnm.co.mw.simregistration.presentation.ui.main.individual.edit.IndividualEditActivity;

public class IndividualImagesFragment extends FormHelperFragment implements ImagesView{
    View rootView;
    RecyclerView recyclerView;
    String imagesCsv;
    List<String> imagePaths;
    PersonDetails registrationData;
    Subscriber individualRecord;
    Uri photoUri;
    String photoUriString;
    File photoFile;

    private IndividualImagesAdapter imagesAdapter;
    Unbinder unbinder;
    ImageView imageView;
    private String backImageName;
    private String frontImageName;
    private boolean imageSelected;
    /**
     * Both permissions are checked and requested together, so the camera opens only when both are
     * held.
     */
    String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public IndividualImagesFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_individual_images, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        if (getActivity() != null) {
            // Assumes the host is IndividualEditActivity; imagePaths and the adapter both read
            // registrationData.getImages().
            registrationData = ((IndividualEditActivity) getActivity()).getIndividual();
        }
        imagePaths = registrationData.getImages();
        setupAdapter();

        return rootView;
    }

    private void setupAdapter() {

        if(getActivity() == null) return;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if(registrationData.getImages().size() == 0){
            Logger.logDebug("no images");
        }
        imagesAdapter = new IndividualImagesAdapter(registrationData.getImages(),getActivity(),this);
        recyclerView.setAdapter(imagesAdapter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Once every permission for request code 1001 is granted, EasyPermissions calls this method
     * again, so a request made in onImageClicked still opens the camera afterwards. The same 1001
     * is the activity request code that onActivityResult checks.
     */
    @AfterPermissionGranted(1001)
    private void dispatchTakePictureIntent() {

        if(getActivity() == null) return;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoUri = null;
        try {
            // The authority must match a FileProvider declared for the app. The grant flags let
            // the camera app write the full-size photo to this content URI.
            photoUri = FileProvider.getUriForFile(
                    getActivity().getApplicationContext(),
                    "tnm.co.mw.simregistration.provider",
                    createImageFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(takePictureIntent, 1001);

    }

    /**
     * Creates an empty .jpg in the app's external DCIM directory. Its name is SIM_REG_, then the
     * timestamp, then digits added by createTempFile, so two captures in the same second do not
     * collide. It stores photoFile and a file: form of its path, which onActivityResult later
     * parses back to find the file.
     */
    File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = "SIM_REG_" + timestamp();
        File storageDir = new File(SimRegistrationApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DCIM), "");
        photoFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        photoUriString = "file:" + photoFile.getAbsolutePath();
        return photoFile;

    }

    /**
     * Uses the pattern yyyyMMdd_HH_mm_ss in the device's default time zone, with no spaces or
     * colons, so the result fits in a file name.
     */
    private  String timestamp(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
        return sdf.format(new Date());
    }


    @Override
    public void onImageClicked(View view, ImageView imageView, int imagePos) {


        if (EasyPermissions.hasPermissions(getContext(), permissions)) {
            dispatchTakePictureIntent();
        } else {
            if (getActivity() != null) {
                EasyPermissions.requestPermissions(getActivity(),
                        getString(R.string.camera_permission),
                        1001,
                        permissions);
            }
        }

        // Stored after the camera launch is requested; startActivityForResult returns at once, so
        // the field is set before any result arrives.
        this.imageView = imageView;
        imageSelected = true;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled captures, and the case where no file was ever
        // created.
        if (requestCode != 1001 || resultCode != Activity.RESULT_OK || photoUriString == null) return;

        // Compress the captured image, write it back and show it in the ImageView
        final Uri uri = Uri.parse(photoUriString);
        // Parsing "file:" plus an absolute path and taking getPath gives back that absolute path.
        File file = new File(uri.getPath()); //create path from uri
        Bitmap bitmap;

        try {
            if(getActivity() == null) return;
            // Compressor reads and shrinks the captured image. The bitmap then overwrites the same
            // file as JPEG at quality 90, so the stored photo replaces the full-size capture.
            bitmap = new id.zelory.compressor.Compressor(getActivity())
                    .compressToBitmap(file);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

            // Both branches show the bitmap in the ImageView saved by onImageClicked;
            // imageSelected decides whether the file name is kept as the front or the back image
            // name.
            if(imageSelected){
                imageView.setImageBitmap(bitmap);
                frontImageName = photoFile.getName();
            }else {
                imageView.setImageBitmap(bitmap);
                backImageName = photoFile.getName();
            }


            out.close();
        } catch (Exception e) {
            Log.d("TAG", "File not found: " + e.getMessage());
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showWarning(String message) {

    }

    @Override
    public String getFrontImageName() {
        return null;
    }

    @Override
    public String getBackImageName() {
        return null;
    }

    @Override
    public String getImagesCsv() {
        return null;
    }

    @Override
    public String getExtraImageName() {
        return null;
    }

    @Override
    public String getImagePath() {
        return null;
    }

    /**
     * Bound to saveButton. Joins the image paths with commas, so [a.jpg, b.jpg] becomes
     * "a.jpg,b.jpg". It then fetches the edited record, sets it back on the activity, and calls
     * next_fragment with this fragment's root view.
     */
    public void saveImages() {

        String[] imagesArray = new String[imagePaths.size()];

        for (int i = 0; i < imagePaths.size(); i++) {
            imagesArray[i] = imagePaths.get(i);
        }

        imagesCsv = TextUtils.join(",", imagesArray);

        if(getActivity() == null) return;
        individualRecord = ((IndividualEditActivity) getActivity()).getEditedIndividual();
        ((IndividualEditActivity) getActivity()).setEditedIndividual(individualRecord);
        ((IndividualEditActivity) getActivity()).next_fragment(rootView);
    }
}
