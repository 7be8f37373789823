/*
 * Lets the user photograph or pick the certificate image and hands its file name to
 * CertificatesPresenter on save. A tap on the preview button checks permissions, then a dialog
 * offers camera or gallery. Both routes call createImageFile, which sets photoFile and photoPath,
 * the shared state that onActivityResult writes into and getCertificateFileName reads. The
 * presenter then stores the name on a copy of the pending business registration and calls back
 * with an error or to advance the host's pages.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.certificates;

import android.Manifest;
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
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import pub.devrel.easypermissions.EasyPermissions;

import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.helpers.Logger;
import tnm.co.mw.simregistration.presentation.adapters.ListItem;
import tnm.co.mw.simregistration.presentation.adapters.SimpleListAdapter;
import tnm.co.mw.simregistration.presentation.input.FormHelperFragment;
import tnm.co.mw.simregistration.presentation.ui.main.business.BusinessDetailsActivity;
import tnm.co.mw.simregistration.repository.RealmRegistrationRepository;

/**
 * Step that captures or picks a photo of the business certificate, writes it as a JPEG in the
 * app's own DCIM folder and records its file name.
 */
public class BusinessCertificatesFragment extends FormHelperFragment implements CertificatesView {

    ImageButton previewImage;

    /**
     * Request code for the gallery chooser, kept apart from 1001 used for camera capture.
     */
    private static int galleryRequestCode = 110;

    View view;
    private CertificatesPresenter presenter;
    /**
     * Both must be granted before the image source dialog or the gallery opens.
     */
    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    Unbinder unbinder;
    /**
     * Path of the newest target image with a file: scheme, parsed back into a Uri in
     * onActivityResult.
     */
    String photoPath;
    File photoFile;
    Uri photoUri;

    private void onImageSourceSelected(int position, MaterialDialog dialog) {
        dialog.dismiss();

        // Row 0 is the camera entry, added first in showImageSourceDialog; any other row opens the
        // gallery.
        if (position == 0) {
            launchCamera();
        } else {
            openGallery();
        }
    }

    private void showImageSourceDialog() {

        if (getActivity() == null) return;

        SimpleListAdapter imageSourceAdapter = new SimpleListAdapter(new SimpleListAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialDialog dialog, int position, ListItem item) {
                onImageSourceSelected(position, dialog);
            }
        });

        imageSourceAdapter.addItem(new ListItem.Builder(getActivity())
                .setTitleRes(R.string.cam_intent)
                .setPadding(-1)
                .setIconRes(R.drawable.ic_camera)
                .build());
        imageSourceAdapter.addItem(new ListItem.Builder(getActivity())
                .setTitleRes(R.string.gallery_intent)
                .setIconRes(R.drawable.ic_gallery)
                .setPadding(-1)
                .build());

        new MaterialDialog.Builder(getActivity())
                .adapter(imageSourceAdapter, null)
                .show();
    }

    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (getActivity() == null) return;

        // Reset so that a failed file creation leaves no previous photo's URI; the camera is then
        // not started.
        photoUri = null;

        try {
            // Up to API 19 a plain file URI is handed to the camera; newer versions get a content
            // URI from FileProvider for this authority. Only one branch runs, so createImageFile
            // is called once, setting photoFile and photoPath for the result handler.
            photoUri = (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) ?
                    Uri.fromFile(createImageFile()) :
                    FileProvider.getUriForFile(getActivity().getApplicationContext(),
                            "tnm.co.mw.simregistration.provider",
                            createImageFile());

        } catch (IOException e) {
            e.printStackTrace();
            showErrorAlert(getString(R.string.capture_error));
            return;
        }

        // The grants let the camera app write the full-size image into the URI passed as
        // EXTRA_OUTPUT.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 1001);
    }

    private String createTimeStamp() {
        // Digits for year, month and day, then hours, minutes and seconds joined by underscores.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
        return dateFormat.format(new Date());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_business_id, container, false);
        unbinder = ButterKnife.bind(this, view);

        //Init Presenter
        presenter = new CertificatesPresenter(this, RealmRegistrationRepository.getInstance());

        //Setup soft keyboard
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        EasyPermissions.requestPermissions(getActivity(), getString(R.string.storage_permission),
                100, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera has written the full image into the file that photoPath names; here it is
        // shrunk and written back over itself.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {

            if (photoPath == null) return;

            // Parsing the file: string and taking getPath yields the plain absolute path again.
            Uri resultUri = Uri.parse(photoPath);
            if (resultUri == null) return;




            try {
                File file = new File(resultUri.getPath());

                //compress
                if (getActivity() == null) return;

                // Compressor reads the file and returns a reduced bitmap; an IOException from this
                // read lands in the outer catch and is only logged.
                Bitmap bitmap = new id.zelory.compressor.Compressor(getActivity()).compressToBitmap(file);

                FileOutputStream out;
                try {

                    out = new FileOutputStream(file);
                    // Overwriting the same file as JPEG at quality 90 keeps its name, so
                    // getCertificateFileName returns it unchanged.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    previewImage.setImageBitmap(bitmap);

                    out.close();
                } catch (Exception e) {
                    // Any failure while writing or previewing clears the preview and shows the
                    // capture error.
                    showErrorAlert(getString(R.string.capture_error));
                    previewImage.setImageBitmap(null);
                    previewImage.destroyDrawingCache();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }


        } else if (requestCode == galleryRequestCode
                && resultCode == Activity.RESULT_OK) {
            Uri outputUri = data.getData();
            //compress
            try {

                if (getActivity() == null) return;

                // Makes a new empty file and points photoFile and photoPath at it, so the picked
                // image is copied into app storage rather than referenced from the gallery.
                createImageFile();

                // Decodes the full picked image; unlike the camera route it is not run through
                // Compressor, only re-encoded as JPEG at quality 90.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), outputUri);


                Uri resultUri = Uri.parse(photoPath);
                File file = new File(resultUri.getPath());
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

                previewImage.setImageBitmap(bitmap);
                out.close();
            } catch (IOException e) {
                // Read or write failures are only logged; if the new file stays empty, saving
                // reports a capture error.
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("UnusedParameters")
    public void onCaptureCertificate() {
        // Camera and storage must both be granted already; otherwise permissions are requested and
        // the user has to tap again.
        if (EasyPermissions.hasPermissions(getContext(), permissions)) {
            showImageSourceDialog();
        } else {
            requestPermissions();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void requestPermissions() {
        if (getActivity() != null) {
            // Camera and storage are requested separately under codes 1001 and 100, which are
            // permission request codes apart from activity results.
            EasyPermissions.requestPermissions(getActivity(), getString(R.string.camera_permission),
                    1001, Manifest.permission.CAMERA);
        }
        EasyPermissions.requestPermissions(getActivity(), getString(R.string.storage_permission),
                100, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public String getCertificateFileName() {
        // An empty name means no photo exists yet; photoFile is set when the target file is
        // created, before any capture result arrives, so a cancelled capture leaves it empty.
        return photoFile != null && photoFile.length() > 0 ? photoFile.getName() : "";
    }

    @Override
    public void goToNextFragment() {
        // The host must be BusinessDetailsActivity, since the cast advances its ViewPager by one
        // page.
        if (getActivity() == null) return;
        ((BusinessDetailsActivity) getActivity()).next_fragment(view);
    }

    @Override
    public void showCaptureError() {
        showErrorAlert(getString(R.string.capture_certificate));
    }

    File createImageFile() throws IOException {
        // createTempFile appends random digits to this prefix before .jpg, keeping names unique
        // within the same second.
        String imageFileName = "SimReg_" + createTimeStamp();
        // Files go to the app's own DCIM directory, which is created on first use.
        File storageDir = new File(SimRegistrationApp.getInstance()
                .getExternalFilesDir(Environment.DIRECTORY_DCIM), "");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
            Logger.logDebug("Created!");
        }

        // createTempFile creates the file empty on disk; its length stays 0 until an image is
        // written, which getCertificateFileName relies on.
        photoFile = File.createTempFile(imageFileName, ".jpg", storageDir);

        photoPath = "file:" + photoFile.getAbsolutePath();

        return photoFile;
    }

    @SuppressWarnings("UnusedParameters")
    public void openGallery() {

        if (getActivity() == null) return;

        if (EasyPermissions.hasPermissions(getActivity(), permissions)) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), galleryRequestCode);
        } else {
            requestPermissions();
        }
    }

    public void saveDataLocally(){
        // The presenter fills in the file name, saves and advances, or reports a capture error if
        // no image has been written.
        presenter.saveCertificate(presenter.getRegistration().copy());
    }

}
