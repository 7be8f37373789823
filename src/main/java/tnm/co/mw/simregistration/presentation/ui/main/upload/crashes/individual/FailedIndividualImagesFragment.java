/*
 * Lets the user retake or pick the front and back ID photos for a registration that failed to
 * upload, then sends it again. onCreateView takes the stored registration from the host
 * FailedIndividualActivity and builds a RegistrationUploader with this fragment as its
 * FailedIndividualView. Tapping an ID button sets frontSide and opens a camera-or-gallery chooser.
 * createImageFile makes a fresh JPEG under the app's DCIM folder, and onActivityResult writes the
 * photo there and records only its file name for the chosen side. The save button asks for the
 * saved password before handing the registration to the uploader, which reads those names back
 * through getFrontImagePath and getBackImagePath.
 */
package tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.individual;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import id.zelory.compressor.Compressor;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.presentation.adapters.ListItem;
import tnm.co.mw.simregistration.presentation.adapters.SimpleListAdapter;
import tnm.co.mw.simregistration.presentation.input.FormHelperFragment;
import tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.FailedSubscribersActivity;
import tnm.co.mw.simregistration.repository.RealmRegistrationRepository;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

public class FailedIndividualImagesFragment extends FormHelperFragment implements EasyPermissions.PermissionCallbacks, FailedIndividualView {
    @BindView(R.id.frontIDImageButton)
    ImageButton imageViewFront;

    @BindView(R.id.backIDCapture)
    ImageButton backSideImageBtn;


    View rootView;
    private RegistrationUploader uploader;

    /**
     * Request code for the gallery chooser; the camera uses 1001, so onActivityResult tells the
     * two results apart by this value.
     */
    private final static int galleryRequest = 110;
    /**
     * Checked with hasPermissions before the chooser is shown; every entry must be granted, so
     * camera and storage are both needed for either source.
     */
    String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Holds bare file names, not full paths, of the last saved back and front photos;
     * RegistrationUploader resolves them against the DCIM folder. They stay null until a photo is
     * saved, and the getters turn null into an empty string.
     */
    private String backImageName;
    private String frontImageName;
    Uri photoUri;
    /**
     * imageFile and imageUri both point at the file most recently made by createImageFile, and
     * onActivityResult reads them back, so they must be set before a photo result is handled.
     */
    File imageFile;
    String imageUri;
    private SimRegPreferences prefs;
    IndividualRegistration registration;
    /**
     * Tells onActivityResult which ID side the next photo belongs to; captureFront and captureBack
     * set it, and it starts true.
     */
    private boolean frontSide = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_individual_id, container, false);
        ButterKnife.bind(this, rootView);
        if(getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        // Casts the host, so this fragment works only inside FailedIndividualActivity; the
        // registration kept here is the one the save button uploads.
        registration = ((FailedIndividualActivity)getActivity()).getCrashData();

        // Requests camera and storage access up front; 1001 is also the code named by the
        // AfterPermissionGranted annotations on dispatchTakePictureIntent and openGallery.
        EasyPermissions.requestPermissions(getActivity(), getString(R.string.camera_permission), 1001, Manifest.permission.CAMERA);
        EasyPermissions.requestPermissions(getActivity(), getString(R.string.storage_permission), 100, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        prefs = new SimRegPreferences(getActivity());
        uploader = new RegistrationUploader(getActivity(), this,
                RealmRegistrationRepository.getInstance(), SimRegistrationApp.getInstance().getApiService(),
                prefs);
        return rootView;


    }

    /**
     * Row 0 is the camera item, added first in showCaptureOptions; any other row, the gallery
     * item, opens the chooser.
     */
    private void handleOptionSelected(int position, MaterialDialog dialog) {
        dialog.dismiss();
        if (position == 0) {
            dispatchTakePictureIntent();
        } else {
            openGallery();
        }
    }
    /**
     * Builds a two-row list dialog, and the row order matters because handleOptionSelected chooses
     * the action by position.
     */
    private void showCaptureOptions() {
        if(getActivity() == null) return;
        SimpleListAdapter adapter = new SimpleListAdapter(new SimpleListAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialDialog dialog, int position, ListItem item) {
                handleOptionSelected(position, dialog);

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
     * Falls back to an empty string when no password is saved under PASSWORD.
     */
    private String getSavedPassword() {
        return prefs.getStringOrDefault("PASSWORD", "");
    }

    /**
     * Gives a stamp to the second in local time, used as the photo file prefix; createTempFile
     * adds its own random part, so two photos taken in the same second still get distinct names.
     */
    private String timestamp() {
        String format = "yyyyMMdd_HH_mm_ss";
        return new SimpleDateFormat(format).format(new Date());

    }

    /**
     * Creates the output file first, then gives the camera app a URI for it. KitKat and older get
     * a plain file URI and newer versions a FileProvider content URI under the given authority,
     * and the grant flags let the camera write to that URI. On IOException the capture is dropped
     * with an alert and no camera is started.
     */
    @AfterPermissionGranted(1001)
    private void dispatchTakePictureIntent() {
        if (getActivity() == null) return;
        Intent takePictureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        photoUri = null;
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                photoUri = Uri.fromFile(createImageFile());
            } else {
                photoUri = FileProvider.getUriForFile(getActivity().
                                getApplicationContext(),
                        "tnm.co.mw.simregistration.provider", createImageFile());
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            showErrorAlert(getString(R.string.capture_error));
            return;
        }
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(takePictureIntent, 1001);
    }


    /**
     * A camera photo already sits in the file named by imageUri, so it is compressed and written
     * back over that file. A gallery image is copied into a newly created file as JPEG at quality
     * 90. Either way only the file name is stored for the side frontSide selects; a cancelled or
     * other result changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // No file has been created yet, so there is no photo to read.
            if(imageUri == null) return;
            final Uri uri = Uri.parse(imageUri);
            if (uri != null) {
                File file = new File(uri.getPath());
                try {
                    if (getActivity() == null) return;
                    Compressor imageCompressor = new Compressor(getActivity());

                    // Compressor shrinks the photo into a Bitmap, which is then saved as JPEG at
                    // quality 90 over the same file the camera wrote.
                    final Bitmap compressedBitmap = imageCompressor.compressToBitmap(file);
                    try {
                            FileOutputStream out = new FileOutputStream(file);
                            compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                            if (frontSide) {
                                imageViewFront.setImageBitmap(compressedBitmap);
                                this.frontImageName = imageFile.getName();
                            } else {
                                backSideImageBtn.setImageBitmap(compressedBitmap);
                                this.backImageName = imageFile.getName();
                            }
                            out.close();

                    } catch (Exception e) {
                        showErrorAlert(getString(R.string.capture_error));

                        if (frontSide) {
                            imageViewFront.setImageBitmap(null);
                        imageViewFront.destroyDrawingCache();
                        } else {
                            backSideImageBtn.setImageBitmap(null);
                        backSideImageBtn.destroyDrawingCache();
                        }
                    }
                } catch (IOException e) {
                    showErrorAlert(getString(R.string.capture_error));
                }
            }

        } else if (requestCode == galleryRequest && resultCode == Activity.RESULT_OK) {
            final Uri uri = data.getData();
            if (uri != null) {
                try {
                    if (getActivity() == null) return;
                    // Called only to set imageFile and imageUri to a fresh empty file, which the
                    // next lines fill.
                    createImageFile();
                    // Loads the chosen image at full size straight from its content URI; unlike
                    // the camera path, it is not run through Compressor first.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                    Uri newUri = Uri.parse(this.imageUri);
                    File file = new File(newUri.getPath());
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                    if (frontSide) {
                        imageViewFront.setImageBitmap(bitmap);
                        this.frontImageName = imageFile.getName();
                    }else {

                        backSideImageBtn.setImageBitmap(bitmap);
                        this.backImageName = imageFile.getName();
                    }
                    fileOutputStream.close();

                } catch (IOException e) {
                    e.printStackTrace();


                }
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void showProgress() {

    }

    /**
     * Makes an empty .jpg in the app's external DCIM folder, named SIM_REG_ plus the timestamp and
     * a random suffix. Stores the file in imageFile and a file: URI string for it in imageUri,
     * which onActivityResult parses back to a path.
     */
    File createImageFile() throws IOException {
        String imageFileName = "SIM_REG_" + timestamp();
        File storageDir = new File(SimRegistrationApp.getInstance().getExternalFilesDir(
                Environment.DIRECTORY_DCIM), "");
        imageFile = File.createTempFile(imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        this.imageUri = "file:" + imageFile.getAbsolutePath();
        return imageFile;
    }

    /**
     * An empty string means no front photo, and RegistrationUploader then refuses to upload.
     */
    @Override
    public String getFrontImagePath() {
        return this.frontImageName == null?"" : this.frontImageName;
    }

    @Override
    public String getBackImagePath() {
        // Empty when no back photo was saved; the uploader then sends no back image part.
        return this.backImageName == null?"" : this.backImageName;
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    public void requestCapturePermissions() {
        if(getActivity() == null) return;
        EasyPermissions.requestPermissions(getActivity(), getString(R.string.camera_permission), 1001, Manifest.permission.CAMERA);
        EasyPermissions.requestPermissions(getActivity(), getString(R.string.storage_permission), 100, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * frontSide changes only after the dialog is shown, but the photo result arrives later, so it
     * is still applied to the back button; the flag is set even when permissions are requested
     * instead.
     */
    @OnClick({R.id.backIDCapture})
    public void captureBack() {
        if(getActivity() == null) return;
       if(EasyPermissions.hasPermissions(getActivity(), permissions)) {
           showCaptureOptions();
       }else {
           requestCapturePermissions();
       }
        frontSide = false;
    }

    @OnClick({R.id.frontIDImageButton})
    public void captureFront() {
        if(getActivity() == null) return;
        if(EasyPermissions.hasPermissions(getActivity(), permissions)) {
            showCaptureOptions();
        }else {
            requestCapturePermissions();
        }
        frontSide = true;
    }

    /**
     * The dialog can't be cancelled, so the only way out is OK, which opens
     * FailedSubscribersActivity and closes the host activity.
     */
    @Override
    public void showSuccessDialog(String message) {
        if (getActivity() == null) return;
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(getActivity(), FailedSubscribersActivity.class));
                        getActivity().finish();

                    }
                }).show();

    }

    /**
     * Only closes the dialog; the user stays on this screen and can tap save again to retry.
     */
    @Override
    public void showErrorDialog(String message) {
        Context context = getContext();
        if(context == null) return;

        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
    }

    @AfterPermissionGranted(1001)
    public void openGallery() {

        if (EasyPermissions.hasPermissions(getActivity(), permissions)) {
            Intent galleryIntent = new Intent();
            galleryIntent.setType("image/*");
            galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
            Intent chooser = Intent.createChooser(galleryIntent, "Select Picture");
            startActivityForResult(chooser, galleryRequest);
        } else {
            requestCapturePermissions();
        }
    }

    /**
     * Asks for a password and compares it with the one saved in preferences. Only an exact match
     * starts the upload; a mismatch shows an alert and sends nothing.
     */
    @OnClick(R.id.saveButton)
    public void savedOrSubmitData() {
        Context context = getContext();
        if(context == null) return;

        new MaterialDialog.Builder(context)
                .title(getString(R.string.lbl_verify_with_password))
                .content(getString(R.string.content_verify_password))
                .positiveText(getString(R.string.btn_save))
                .inputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .input(getString(R.string.passwordHintText), "", false, new MaterialDialog.InputCallback() {

                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {

                        if (!input.toString().equals(getSavedPassword())) {
                            showErrorAlert(getString(R.string.wrong_password));
                            return;
                        }
                        uploader.uploadIndividual(registration);
                    }
                }).negativeText(getString(R.string.btn_cancel))
                .show();
    }

}
