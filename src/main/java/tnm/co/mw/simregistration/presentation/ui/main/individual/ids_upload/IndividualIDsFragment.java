/*
 * Lets the user supply front and back ID images from the camera or the gallery, writes each image
 * as a JPEG in the app's DCIM files folder, and passes the file names to the presenter for saving.
 * captureFront and captureBack set frontSide and open a source dialog. The dialog starts either a
 * camera intent pointed at a new file or a gallery chooser. onActivityResult writes the returned
 * image into the file made by createImageFile, shows it on the matching button and records its
 * name. photoFile, photoPath and frontSide carry state from a request to its result, so one
 * capture must finish before the next begins.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.ids_upload;

import android.app.Activity;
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
import android.view.WindowManager;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.helpers.Logger;
import tnm.co.mw.simregistration.presentation.adapters.ListItem;
import tnm.co.mw.simregistration.presentation.adapters.SimpleListAdapter;
import tnm.co.mw.simregistration.presentation.input.FormHelperFragment;
import tnm.co.mw.simregistration.presentation.ui.main.individual.IndividualDetailsActivity;
import tnm.co.mw.simregistration.repository.RealmRegistrationRepository;

public class IndividualIDsFragment extends FormHelperFragment implements IDsView {

    ImageButton imageViewFront;
    ImageButton backSideImageBtn;

    /**
     * Request code for the gallery chooser. The camera uses 1001, which is also the permission
     * request code.
     */
    private static int galleryRequestCode = 110;
    private String frontImageName;
    private String backImageName;

    // Current image file, its URI and its path
    File photoFile;
    Uri photoUri;
    /**
     * photoPath carries a "file:" prefix, so readers parse it as a Uri and take its path to reach
     * the file.
     */
    String photoPath;
    /**
     * Decides which button and which name field receive the next image result; captureFront and
     * captureBack set it.
     */
    private boolean frontSide = true;

    View rootView;
    private IDsPresenter presenter;
    /**
     * hasPermissions checks the whole array before any image source is offered, so every entry
     * must be granted.
     */
    String[] permissions =
            {
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.CAMERA
            };

    /**
     * Decides what source to get the image from
     */
    private void handleSourceChoice(int position, MaterialDialog materialDialog) {
        materialDialog.dismiss();

        // Position 0 is the camera item and any other position is the gallery, in the order
        // showImageSourceDialog adds them.
        if (position == 0) {
            dispatchTakePictureIntent();
        } else {
            openGallery();
        }
    }


    /**
     * Show the menu dialog to import images
     */
    private void showImageSourceDialog() {
        if (getActivity() == null) return;

        SimpleListAdapter simpleListAdapter = new SimpleListAdapter(new SimpleListAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialDialog dialog, int position, ListItem item) {
                handleSourceChoice(position, dialog);
            }
        });

        simpleListAdapter.addItem(new ListItem.Builder(getActivity())
                .setTitleRes(R.string.cam_intent)
                .setPadding(-1)
                .setIconRes(R.drawable.ic_camera)
                .build());

        simpleListAdapter.addItem(new ListItem.Builder(getActivity())
                .setTitleRes(R.string.gallery_intent)
                .setIconRes(R.drawable.ic_gallery)
                .setPadding(-1)
                .build());

        new MaterialDialog.Builder(getActivity())
                .adapter(simpleListAdapter, null).show();
    }

    private String createTimeStamp() {
        // The stamp has one-second resolution, but createTempFile adds its own unique part, so two
        // captures in the same second still get different files.
        return new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
    }

    /**
     * Get image from gallery
     */
    private void handleGalleryResult(Intent data) {
        // A result without a content Uri is ignored, and the earlier image and name stay in place.
        if (data.getData() == null) return;
        try {
            if (getActivity() == null) return;

            // Creating the file first sets photoFile and photoPath, which the output stream and
            // the stored name below depend on.
            createImageFile();
            Bitmap bm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
            Uri fileUri = Uri.parse(photoPath);
            File outFile = new File(fileUri.getPath());
            FileOutputStream outStream = new FileOutputStream(outFile);
            // Quality is 90 on a 0 to 100 scale; the gallery bitmap is written at its full size.
            bm.compress(Bitmap.CompressFormat.JPEG, 90, outStream);

            if (frontSide) {
                imageViewFront.setImageBitmap(bm);
                // Only the bare file name is stored, without the directory.
                frontImageName = photoFile.getName();
            } else {
                backSideImageBtn.setImageBitmap(bm);
                backImageName = photoFile.getName();
            }

            outStream.close();
        } catch (IOException e) {
            // Failures are only logged. No alert is shown and the previously stored name is kept.
            e.printStackTrace();
        }
    }

    /**
     * Capture image using the camera
     */
    @AfterPermissionGranted(1001)
    private void dispatchTakePictureIntent() {
        if (getActivity() == null) return;

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Cleared first so that a failed file creation leaves no earlier Uri behind.
        photoUri = null;
        try {
            // The ternary runs exactly one branch, so each capture creates one file. Up to KitKat
            // the camera gets a plain file Uri; later releases get a content Uri from the
            // FileProvider authority.
            photoUri = Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT ? Uri.fromFile(createImageFile()) :
                    FileProvider.getUriForFile(getActivity()
                                    .getApplicationContext(),
                            "tnm.co.mw.simregistration.provider", createImageFile());
        } catch (IOException e) {
            e.printStackTrace();
            showErrorAlert(getString(R.string.capture_error));
            return;
        }

        // The grant flags let the camera app write into the content Uri passed as EXTRA_OUTPUT.
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // The photo arrives in the file, not in the returned intent; onActivityResult handles it
        // under code 1001.
        startActivityForResult(takePictureIntent, 1001);
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.fragment_individual_id, container, false);
        ButterKnife.bind(this, rootView);

        if (getActivity() != null)
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Initialize presenter
        presenter = new IDsPresenter(this, RealmRegistrationRepository.getInstance());

        // Permissions are requested as soon as the view is created, before any capture button is
        // pressed.
        if (getActivity() != null)
            requestPermissions();
        return rootView;
    }

    /**
     * Move to the next form step
     */
    @Override
    public void navigateNext() {
        if (getActivity() == null) return;
        ((IndividualDetailsActivity) getActivity()).next_fragment(rootView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Only a successful camera result is handled; a cancelled capture leaves the previous
        // image and name untouched.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // photoPath is null when this fragment instance has not created a file, for example
            // after the fragment was recreated.
            if (photoPath == null) return;
            Uri fileUri = Uri.parse(photoPath);


            if (fileUri == null) return;
            File outFile = new File(fileUri.getPath());

            try {
                if (getActivity() == null) return;
                // Compressor reads the full camera file and returns a compressed bitmap, which is
                // then written back over that same file.
                Bitmap bm = new id.zelory.compressor.Compressor(getActivity()).compressToBitmap(outFile);
                try {
                    FileOutputStream out = new FileOutputStream(outFile);
                    bm.compress(Bitmap.CompressFormat.JPEG, 90, out);

                    if (frontSide) {
                        imageViewFront.setImageBitmap(bm);
                        frontImageName = photoFile.getName();
                    } else {
                        backSideImageBtn.setImageBitmap(bm);
                        backImageName = photoFile.getName();
                    }

                    out.close();
                } catch (Exception e) {
                    // On a write failure the matching button's image is cleared, but a name stored
                    // by an earlier success stays.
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
                // An IOException from reading the file shows the same alert and leaves both
                // buttons as they are.
                showErrorAlert(getString(R.string.capture_error));
            }
        } else if (requestCode == galleryRequestCode && resultCode == Activity.RESULT_OK) {
            handleGalleryResult(imageReturnedIntent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Request camera and storage permissions
     */
    public void requestPermissions() {
        if (getActivity() == null) return;

        // Asks for the camera and storage permissions under request code 1001, with
        // camera_permission as the rationale text.
        EasyPermissions.requestPermissions(
                getActivity(), getString(R.string.camera_permission), 1001, android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
    }

    /**
     * Creates image file
     */
    File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = "SIM_REG_" + createTimeStamp();
        // The empty child name makes storageDir the DCIM folder itself inside the app's external
        // files directory.
        File storageDir = new File(SimRegistrationApp.getInstance().getExternalFilesDir(
                Environment.DIRECTORY_DCIM), "");

        if (!storageDir.exists()) {
            storageDir.mkdirs();
            Logger.logDebug("Created!");
        }

        // createTempFile puts a generated part between prefix and suffix and creates the empty
        // file on disk, giving names like SIM_REG_<stamp><digits>.jpg.
        photoFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Stored as a file: Uri string; readers turn it back into a path with
        // Uri.parse(...).getPath().
        photoPath = "file:" + photoFile.getAbsolutePath();
        return photoFile;
    }

    @Override
    public void showCaptureError() {
        showErrorAlert(getString(R.string.capture_img_error));
    }

    /**
     * Returns the front image file name
     */
    @Override
    public String getFrontImageName() {
        // An empty string instead of null lets the presenter's isEmpty check reject a missing
        // front image.
        return frontImageName == null ? "" : frontImageName;
    }

    @Override
    public String getBackImageName() {
        // Returns null when no back image has been set.
        return backImageName;
    }

    public void savedOrSubmitData() {
        // This step does no checks of its own; all validation happens in the presenter's save.
        IndividualRegistration individualPerson = presenter.getIndividual().copy();
        presenter.save(individualPerson);
    }

    public void captureBack() {
        if (getActivity() == null) return;
        if (EasyPermissions.hasPermissions(getActivity(), permissions)) {
            showImageSourceDialog();
        } else {
            requestPermissions();
        }
        // Setting the flag after the dialog opens still comes before any result, because the
        // source is chosen later in the dialog.
        frontSide = false;
    }

    public void captureFront() {
        if (getActivity() == null) return;

        if (EasyPermissions.hasPermissions(getActivity(), permissions)) {
            showImageSourceDialog();
        } else {
            requestPermissions();
        }
        frontSide = true;
    }

    @AfterPermissionGranted(1001)
    public void openGallery() {
        // Permissions are checked again here because this also runs from the source dialog;
        // without them it asks again instead of opening the chooser.
        if (EasyPermissions.hasPermissions(getActivity(), permissions)) {
            Intent photoPickerIntent = new Intent();
            photoPickerIntent.setType("image/*");
            photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"), galleryRequestCode);
        } else requestPermissions();
    }
}
