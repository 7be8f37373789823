/*
 * Captures photos of the front and back of an ID card, from the camera or the gallery, and stores
 * them as JPEG files in the app's DCIM folder. On Save it records the file names on the pending
 * registration and uploads it. A tap on either image button sets isFrontCapture and opens a
 * camera-or-gallery choice. The result returns in onActivityResult, which writes the image to a
 * file made by createImageFile and keeps that file's name for the current side. savedOrSubmitData
 * passes a copy of the pending record to DetachPersonalIDsPresenter, which requires a front image
 * and then calls navigateNext; that advances the activity and starts the upload, whose outcome
 * arrives in the UploadCallback methods.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.new_record.ids_upload;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.helpers.Logger;
import tnm.co.mw.simregistration.helpers.UserSessionManager;
import tnm.co.mw.simregistration.presentation.adapters.ListItem;
import tnm.co.mw.simregistration.presentation.adapters.SimpleListAdapter;
import tnm.co.mw.simregistration.presentation.input.FormHelperFragment;
import tnm.co.mw.simregistration.presentation.ui.main.MainActivity;
import tnm.co.mw.simregistration.presentation.ui.main.verify.VerifySubscriberActivity;
import tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.new_record.DetachPhoneActivity;
import tnm.co.mw.simregistration.repository.RealmRegistrationRepository;
import tnm.co.mw.simregistration.repository.SimRegPreferences;
import tnm.co.mw.simregistration.repository.SubscriberUploader;
import id.zelory.compressor.Compressor;

public class DetachPersonalIDsFragment extends FormHelperFragment implements DetachPersonalIDsView, SubscriberUploader.UploadCallback
{
    /**
     * Request code for the gallery chooser; camera results use 1001, the same number the camera
     * permission request uses.
     */
    private static int REQUEST_GALLERY = 110;
    ImageButton backSideImageBtn;
    ImageButton imageViewFront;
    String photoUriString;
    Uri photoUri;
    File photoFile;

    /**
     * Every permission listed must be granted before either capture button opens the source
     * dialog.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Bare file names, without directories, of the saved front and back photos; null until a photo
     * for that side is saved.
     */
    private String frontImageName;
    private String backImageName;

    /**
     * Chooses which button and which name field the next activity result fills; set by
     * captureFront and captureBack.
     */
    private boolean isFrontCapture = true;

    private DetachPersonalIDsPresenter presenter;

    View rootView;

    /**
     * position is the list position: 0 is the camera item, added first in showImageSourceDialog;
     * any other position means the gallery.
     */
    private void onImageSourceSelected(int position, MaterialDialog dialog){
        dialog.dismiss();
        if(position == 0) dispatchTakePictureIntent();
        else openGallery();
    }

    /**
     * Offers the camera as the first list item and the gallery as the second, the order
     * onImageSourceSelected depends on.
     */
    private void showImageSourceDialog(){

        if(getActivity() == null) return;

        final SimpleListAdapter adapter = new SimpleListAdapter(new SimpleListAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialDialog dialog, int pos, ListItem item) {
                onImageSourceSelected(pos, dialog);
            }
        });

        adapter.addItem(new ListItem.Builder(getActivity())
                .setTitleRes(R.string.cam_intent)
                .setPadding(-1)
                .setIconRes(R.drawable.ic_camera)
                .build());

        adapter.addItem(new ListItem.Builder(getActivity())
                .setTitleRes(R.string.gallery_intent)
                .setIconRes(R.drawable.ic_gallery)
                .setPadding(-1)
                .build());

        new MaterialDialog.Builder(getActivity())
                .adapter(adapter, null)
                .show();

    }

    /**
     * Year, month and day, then hours, minutes and seconds separated by underscores, giving
     * second-level stamps for file names.
     */
    private String getTimeStamp() {

        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
        Date date = new Date();
        return (timeStampFormat.format(date));
    }

    /**
     * The annotation ties this method to EasyPermissions request code 1001, the code
     * requestCameraPermissions uses for the camera.
     */
    @AfterPermissionGranted(1001)
    private void dispatchTakePictureIntent() {

        if(getActivity() == null) return;

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Reset so that a failed file creation does not reuse the previous URI; the camera then
        // does not start.
        photoUri = null;
        try {
            // KitKat and older take a plain file: URI; later versions need a content URI from
            // FileProvider for the camera app to write into the file. createImageFile also records
            // photoFile and photoUriString, which onActivityResult reads back.
            photoUri = Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT
                    ? Uri.fromFile(createImageFile()) : FileProvider.getUriForFile(getActivity().getApplicationContext(),
                    "tnm.co.mw.simregistration.provider", createImageFile());
        } catch (IOException e) {
            e.printStackTrace();
            showErrorAlert(getString(R.string.capture_error));
            return;
        }

        // These grants let the camera app open the content URI for writing; without them it cannot
        // save the picture into photoFile.
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Request code 1001 routes the result to the camera branch of onActivityResult.
        startActivityForResult(takePictureIntent, 1001);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_individual_id, container, false);

        ButterKnife.bind(this, rootView);

        // Asks for camera and storage access as soon as the page opens, so later taps on the
        // capture buttons can find them already granted.
        requestCameraPermissions();

        presenter = new DetachPersonalIDsPresenter(this, RealmRegistrationRepository.getInstance());

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera writes straight to photoFile, so this branch reads the file back from
        // photoUriString instead of from the returned intent.
        if(requestCode == 1001 && resultCode == Activity.RESULT_OK){

            // No file was prepared, so there is nothing to read.
            if(photoUriString == null) return;

            Uri uri = Uri.parse(this.photoUriString);

            if(uri == null) return;

            // getPath drops the "file:" scheme that createImageFile added, leaving the absolute
            // path.
            File imgFile = new File(uri.getPath());

            try {

                // Compressor needs a context; returning here leaves the file as the camera wrote
                // it and records no name.
                if(getActivity() == null) return;
                // decode the captured photo into a bitmap
                Bitmap bitmap = new Compressor(getActivity()).compressToBitmap(imgFile);

                try {
                    FileOutputStream out = new FileOutputStream(imgFile);
                    // The reduced bitmap overwrites the camera's file as JPEG at quality 90, so
                    // the name recorded below points at the smaller image.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

                    if(isFrontCapture){

                        imageViewFront.setImageBitmap(bitmap);

                        this.frontImageName = photoFile.getName();
                    }

                    else{

                        backSideImageBtn.setImageBitmap(bitmap);

                        this.backImageName = photoFile.getName();
                    }

                    out.close();

                } catch (Exception e) {
                    showErrorAlert(getString(R.string.capture_error));

                    // On a failed write only the side being captured is cleared; the other side's
                    // image and name stay.
                    if(isFrontCapture) {

                        imageViewFront.setImageBitmap(null);

                        imageViewFront.destroyDrawingCache();
                    }

                    else {
                        backSideImageBtn.setImageBitmap(null);
                        backSideImageBtn.destroyDrawingCache();
                    }
                }
            } catch (IOException e) {
                showErrorAlert(getString(R.string.capture_error));
            }

        } else if (requestCode == REQUEST_GALLERY && resultCode == Activity.RESULT_OK){
            // The gallery returns a content URI, which is read through the content resolver rather
            // than as a file.
            Uri selectedImageUri = data.getData();
            if(selectedImageUri == null) return;
            try {

                if(getActivity() == null) return;

                // Called for its side effect: it makes a new empty file and points photoFile and
                // photoUriString at it, so the gallery image is copied into the app's own folder.
                createImageFile();
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImageUri);
                Uri uri = Uri.parse(this.photoUriString);
                File imgFile = new File(uri.getPath());

                // Writes the full-size gallery bitmap as JPEG 90; unlike the camera branch, it
                // does not pass through Compressor first.
                FileOutputStream out = new FileOutputStream(imgFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

                if(isFrontCapture){

                    imageViewFront.setImageBitmap(bitmap);

                    this.frontImageName = photoFile.getName();
                }

                else{

                    backSideImageBtn.setImageBitmap(bitmap);

                    this.backImageName = photoFile.getName();
                }

                out.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each call makes a new file: createTempFile inserts a unique number between the prefix and
     * ".jpg", so two captures in the same second still get different names.
     */
    File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = "SIM_REG_" + getTimeStamp();
        // Photos go to the app's own DCIM folder, which is created if missing.
        File dir = SimRegistrationApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DCIM);
        // Same directory as dir; mkdirs below also creates any missing parent folders.
        File outDir = new File(dir, "");

        if (!outDir.exists()) {
            outDir.mkdirs();
            Logger.logDebug("Created!");
        }

        photoFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                outDir      /* directory */

        );
        // file: URI of the new image, read back when the result arrives

        photoUriString = "file:" + photoFile.getAbsolutePath();

        return photoFile;
    }

    @Override
    public void navigateNext() {
        if(getActivity() == null) return;
        ((DetachPhoneActivity)getActivity()).next_fragment(rootView);
        // The last page hands the new record on: it goes up as a re-registration of the detached
        // number, the phone overrideIndividual takes from VerifySubscriberActivity.searchQuery.
        IndividualRegistration individual = presenter.getUnsyncedIndividual().copy();
        // A static field, so the number stays readable elsewhere after this fragment is gone.
        VerifySubscriberActivity.searchQuery = individual.getMsisdn();
        // Uses a copy read after the presenter has saved, so the upload carries the image names
        // just stored; results arrive in the callback methods below.
        new SubscriberUploader(SimRegistrationApp.getInstance().getApiService(), new SimRegPreferences(getActivity())).uploadWithLog(individual, this);
    }

    @Override
    public void onSuccess() {
        if(getActivity() == null) return;
        new MaterialDialog.Builder(getActivity())
                .title(R.string.sim_registered_title)
                .content(R.string.sim_registered_body)
                .positiveText("OK")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        startActivity(new Intent(getActivity(), MainActivity.class));
                        getActivity().finish();
                    }
                })
                .show();
    }

    @Override
    public void onError(String message) {
        showErrorAlert(message);
    }

    /**
     * Shows the duplicate numbers followed by the conflict message; the blacklisted value is not
     * displayed here.
     */
    @Override
    public void onDuplicatesFound(String duplicates, String blacklisted) {
        showErrorAlert(duplicates + " " + getString(R.string.phone_conflict));
    }

    /**
     * A rejected session ends the login through UserSessionManager instead of showing an error.
     */
    @Override
    public void onUnauthorized() {
        new UserSessionManager(getActivity()).logout();
    }

    @Override
    public void onBlacklistFound(String blacklisted) {
        showErrorAlert(blacklisted + " " + getString(R.string.bad_conflict));
    }

    @Override
    public void showCaptureImageError() {
        showErrorAlert(getString(R.string.capture_img_error));
    }

    /**
     * An empty string means no front photo, which the presenter reports as a capture error.
     */
    @Override
    public String getFrontImage(){
        if(frontImageName == null) return "";
        else return frontImageName;
    }

    @Override
    public String getBackImage(){
        if(backImageName == null) return "";
        else return backImageName;
    }

    /**
     * Two separate requests: code 1001 for the camera and 100 for storage.
     */
    public void requestCameraPermissions(){
        if(getActivity() == null) return;
        EasyPermissions.requestPermissions(getActivity(),
                getString(R.string.camera_permission),
                1001,
                new String[]{Manifest.permission.CAMERA});

        EasyPermissions.requestPermissions(getActivity(),
                getString(R.string.storage_permission),
                100,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * The flag is set whether or not the dialog opens, so any later capture result goes to the
     * back image until captureFront is tapped.
     */
    public void captureBack(){
        if(getActivity() == null) return;

        if (EasyPermissions.hasPermissions(getActivity(), permissions)) {
            showImageSourceDialog();
        } else {
            requestCameraPermissions();
        }
        isFrontCapture = false;
    }

    public void captureFront(){
        if(getActivity() == null) return;
        if (EasyPermissions.hasPermissions(getActivity(), permissions)) {
            showImageSourceDialog();
        } else {
            requestCameraPermissions();
        }

        isFrontCapture = true;
    }

    /**
     * Checks the same permission set as the capture buttons; without it the permission request is
     * repeated instead of the chooser opening.
     */
    @AfterPermissionGranted(1001)
    public void openGallery(){

        if (EasyPermissions.hasPermissions(getActivity(), permissions)) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_GALLERY);

        } else {
            requestCameraPermissions();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Entry point of the Save button: the presenter stops with an error if no front photo exists,
     * otherwise it saves the copy and calls navigateNext, which uploads it.
     */
    public void savedOrSubmitData(){
        IndividualRegistration individual = presenter.getUnsyncedIndividual().copy();

        presenter.saveIndividual(individual);
    }

}
