/*
 * Collects a business contact person, phone, email and a photo, and hands them to
 * BusinessContactsPresenter to check and save. Tapping the capture button checks camera and
 * storage permissions, then offers camera or gallery. Either path ends in onActivityResult, which
 * writes a JPEG into a file made by createImageFile and shows it in previewImage. photoFile and
 * photoPath are shared between starting a capture and reading its result, so createImageFile must
 * run before the result is read. The next button shows a progress dialog and asks the presenter to
 * validate. The presenter answers with an error alert or with onSaveSuccess, which moves the
 * hosting BusinessDetailsActivity on.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.contacts;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import id.zelory.compressor.Compressor;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.presentation.adapters.ListItem;
import tnm.co.mw.simregistration.presentation.adapters.SimpleListAdapter;
import tnm.co.mw.simregistration.presentation.input.FormHelperFragment;
import tnm.co.mw.simregistration.presentation.ui.main.business.BusinessDetailsActivity;
import tnm.co.mw.simregistration.repository.RealmRegistrationRepository;

public class BusinessContactsFragment extends FormHelperFragment implements BusinessContactsView {

    EditText editTextContactPerson;
    EditText editTextContactPersonPhone;
    EditText editTextEmail;
    ImageButton previewImage;

    View rootView;
    /**
     * Progress dialog from onNextButtonClick. When it is set, showErrorAlert and onSaveSuccess
     * dismiss it.
     */
    android.app.AlertDialog dialog;

    Unbinder unbinder;

    /**
     * Request code for the gallery picker. Camera results come back under 1001 instead.
     */
    private static int REQUEST_GALLERY = 110;

    //photo
    Uri photoUri;
    /**
     * photoFile is the file made by the most recent createImageFile call. photoPath is the same
     * absolute path with a "file:" prefix, so onActivityResult can Uri.parse it and get the path
     * back with getPath.
     */
    File photoFile;
    String photoPath;
    private BusinessContactsPresenter presenter;

    /**
     * Both permissions must be held before the capture options or the gallery open. If either is
     * missing, the user is sent through requestCapturePermissions.
     */
    String cameraPermissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Position 0 is the camera item, added first in showCaptureOptions, and any other position
     * opens the gallery. The list dialog is dismissed first so it does not stay over the launched
     * picker.
     */
    private void onCaptureOptionSelected(int position, MaterialDialog materialDialog) {
        materialDialog.dismiss();
        if (position == 0) {//camera
            launchCamera();
        } else {//gallery
            openGallery();
        }
    }

    /**
     * Builds a two-item list dialog whose item order fixes the positions onCaptureOptionSelected
     * checks. When the fragment is detached it shows nothing, because the builders need an
     * Activity.
     */
    private void showCaptureOptions() {
        if (getActivity() == null) return;
        SimpleListAdapter adapter = new SimpleListAdapter(new SimpleListAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialDialog materialDialog, int position, ListItem item) {
                onCaptureOptionSelected(position, materialDialog);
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

    private void launchCamera() {
        // With EXTRA_OUTPUT set, the camera app writes the full-size photo into the given file
        // instead of returning a small thumbnail.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (getActivity() == null) return;
        photoUri = null;
        try {
            // API 19 and below get a plain file URI. Newer releases get a content URI from
            // FileProvider, because file URIs passed to other apps throw FileUriExposedException
            // from API 24.
            photoUri = (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) ? Uri.fromFile(createImageFile()) :
                    FileProvider.getUriForFile(getActivity().getApplicationContext(), "tnm.co.mw.simregistration.provider", createImageFile());
        } catch (IOException e) {
            // If the file cannot be made, nothing is launched and photoFile keeps its previous
            // value.
            e.printStackTrace();
            showErrorAlert(getString(R.string.capture_error));
            return;
        }
        // These flags let the camera app write to and read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // onActivityResult checks 1001 to recognise camera results.
        startActivityForResult(intent, 1001);
    }

    /**
     * Each call creates a new empty file in the app's own DCIM directory and overwrites photoFile and
     * photoPath. Only the latest file is the one getImageFileName reports.
     */
    private File createImageFile() throws IOException {

        // Create an image file name
        String imageFileName = "SimReg_" + createTimestamp();
        // Points at the app-specific DCIM directory on external storage; the empty child name
        // leaves the path as it is.
        File storageDir = new File(SimRegistrationApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DCIM),
                "");
        // createTempFile puts random digits between the prefix and the .jpg suffix, so two files
        // made in the same second still get different names.
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        photoFile = image;

        photoPath = "file:" + image.getAbsolutePath();
        return image;
    }

    private String createTimestamp() {
        // Produces year, month and day, an underscore, then hour_minute_second on a 24-hour clock.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
        return dateFormat.format(new Date());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.business_contact_details, container, false);
        // ButterKnife.bind finds BusinessContactsFragment_ViewBinding, which fills the view fields
        // and wires the button clicks; unbinder holds that binding.
        unbinder = ButterKnife.bind(this, rootView);

        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        presenter = new BusinessContactsPresenter(this, RealmRegistrationRepository.getInstance());

        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        // Asks for storage access each time the view is created, with request code 100.
        EasyPermissions.requestPermissions(getActivity(),
                "This app needs access to storage so that it can save images",
                100, Manifest.permission.WRITE_EXTERNAL_STORAGE);


        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera branch: the camera app has already written the full image into photoPath's file.
        // The image is read back, shrunk by Compressor with its default settings and written over
        // the same file. A cancelled result or any other code does nothing.
        if(requestCode == 1001 && resultCode == Activity.RESULT_OK){
            // photoPath stays null until createImageFile has run in this fragment instance.
            if(photoPath == null) return;
            Uri tempUri = Uri.parse(photoPath);

            if(tempUri == null) return;

            File bmpFile = new File( tempUri.getPath() );
            try {
                if (getActivity() == null) return;
                Bitmap pic = new Compressor(getActivity()).compressToBitmap(bmpFile);
                try {
                    // The compressed bitmap replaces the original capture in the same file, so
                    // getImageFileName later reports the smaller image.
                    FileOutputStream fOut = new FileOutputStream(bmpFile);
                    pic.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
                    previewImage.setImageBitmap(pic);
                    fOut.close();
                } catch (Exception e) {
                    // The error alert also closes any progress dialog, and the preview is cleared
                    // so it shows no image that failed to save.
                    showErrorAlert(getString(R.string.capture_error));
                    previewImage.setImageBitmap(null);
                    previewImage.destroyDrawingCache();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        else if (requestCode  == REQUEST_GALLERY && resultCode == Activity.RESULT_OK) {

            //GET DATA FROM DATA BACK
            Uri path = data.getData();
            // Gallery branch: a new empty file is made first as the target. The picked image is
            // then decoded at full size and saved there as a JPEG at quality 90.
            try {

                if (getActivity() == null) return;

                // Must run before photoPath is parsed below. Otherwise photoPath would name the
                // previous capture's file, or be null on a first pick.
                createImageFile();
                // Decodes the whole image through the content resolver, without the Compressor
                // step used for camera photos.
                Bitmap pic = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), path);
                Uri tempUri = Uri.parse( photoPath );
                File bmpFile = new File( tempUri.getPath() );
                FileOutputStream fOut = new FileOutputStream(bmpFile);
                pic.compress(Bitmap.CompressFormat.JPEG, 90, fOut);

                previewImage.setImageBitmap(pic);
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
                showErrorAlert(getString(R.string.capture_error));
                previewImage.setImageBitmap(null);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public String getContactPerson() {
        // Returns the text exactly as typed, untrimmed; the presenter runs its empty and length
        // checks on this string.
        return editTextContactPerson.getText().toString();
    }

    @Override
    public String getContactPhone() {
        return editTextContactPersonPhone.getText().toString();
    }

    @Override
    public String getEmail() {
        return editTextEmail.getText().toString();
    }

    @Override
    public void showNameRequiredError() {
        // Each show...Error method maps one presenter check to a string resource. They all go
        // through showErrorAlert, which also closes the saving dialog.
        showErrorAlert(getString(R.string.enter_contact_person_name));
    }

    @Override
    public void showPhoneRequiredError() {
        showErrorAlert(getString(R.string.empty_contact_phone));
    }

    @Override
    public void showInvalidPhoneError() {
        showErrorAlert(getString(R.string.valid_number));
    }

    @Override
    public void showCaptureError() {
        showErrorAlert(getString(R.string.capture_img_error));
    }


    @Override
    public void onSaveSuccess() {
        // Closes the saving dialog, then asks the host to move to the next step. The cast throws
        // ClassCastException unless the host activity is a BusinessDetailsActivity.
        if(dialog != null)
            dialog.dismiss();

        if(getActivity() == null)return;

        ((BusinessDetailsActivity)getActivity()).next_fragment(rootView);
    }

    /**
     * Returns only the file name, e.g. SimReg_ plus the timestamp and random digits plus .jpg,
     * without its directory.
     */
    @Override
    public String getImageFileName() {

        // An empty string tells the presenter there is no photo. photoFile is set as soon as a
        // file is created, before the camera returns, so a cancelled capture leaves it empty.
        if(!(photoFile == null) && photoFile.length() > 0)
            return photoFile.getName();
        return "";
    }

    public void requestCapturePermissions() {
        if (getActivity() != null) {
            EasyPermissions.requestPermissions(getActivity(),
                    getString(R.string.camera_permission),
                    1001, Manifest.permission.CAMERA);
        }

        EasyPermissions.requestPermissions(getActivity(),
                getString(R.string.storage_permission),
                100, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    @Override
    public void showErrorAlert(String error) {
        // Closing the progress dialog first keeps it from staying up behind the alert. OK only
        // cancels the alert, so the user stays on the form to correct the entry.
        if(dialog != null)
            dialog.dismiss();

        // Nothing is shown when getContext() returns null.
        if( getContext() == null)return;

        new AlertDialog.Builder(getContext())
                .setTitle(R.string.error_title)
                .setMessage(error)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    public void onCaptureCertificate() {

        // Runs from the capture button. With both permissions held it offers camera or gallery;
        // otherwise it requests them.
        if(getActivity() == null) return;

        if (EasyPermissions.hasPermissions(getActivity(), cameraPermissions)) {
            showCaptureOptions();
        } else {
            requestCapturePermissions();
        }
    }

    public void onNextButtonClick() {
        // This dialog stays up until onSaveSuccess or showErrorAlert dismisses it.
        dialog = new SpotsDialog(getActivity(), "Saving data...");
        dialog.show();
        // Passes presenter.getBusiness().copy() to validation. The presenter fills in and saves
        // whatever object it receives.
        presenter.validateAndSave(presenter.getBusiness().copy());
    }

    /**
     * The annotation links openGallery to permission request code 1001. The method rechecks both
     * permissions before opening a chooser for any image type, and results return under
     * REQUEST_GALLERY.
     */
    @AfterPermissionGranted(1001)
    public void openGallery() {
        if (EasyPermissions.hasPermissions(getActivity(), cameraPermissions)) {

            Intent i = new Intent();
            i.setType("image/*");
            i.setAction(Intent.ACTION_GET_CONTENT);

            startActivityForResult(Intent.createChooser(i, "Select Picture"), REQUEST_GALLERY);
        } else {
            requestCapturePermissions();
        }

    }


}
