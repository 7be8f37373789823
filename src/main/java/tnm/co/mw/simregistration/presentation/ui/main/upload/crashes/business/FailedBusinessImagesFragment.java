/*
 * Second pager page for a failed business record. The user supplies a front and a back image, each
 * saved as a JPEG file in the app's external DCIM directory, and then submits the record after
 * re-entering the stored password. captureFront or captureBack sets which side is pending,
 * showCaptureOptions offers the camera or the gallery, and onActivityResult writes the chosen
 * image to a file, shows it on that side's button and keeps only the file name. The presenter,
 * built in onCreateView with this fragment as its CrashUploadView, can read those names through
 * getImagePath and getCertificatePath.
 */
package tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.business;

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
import android.text.InputType;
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
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.cache.BusinessRegistration;
import tnm.co.mw.simregistration.presentation.adapters.ListItem;
import tnm.co.mw.simregistration.presentation.adapters.SimpleListAdapter;
import tnm.co.mw.simregistration.presentation.input.FormHelperFragment;
import tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.FailedSubscribersActivity;
import tnm.co.mw.simregistration.repository.RealmRegistrationRepository;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

public class FailedBusinessImagesFragment extends FormHelperFragment implements EasyPermissions.PermissionCallbacks, CrashUploadView {

    ImageButton imageViewFront;
    ImageButton backSideImageBtn;
    /**
     * Request code for the gallery chooser; camera results use 1001, the same code as the camera
     * permission request.
     */
    private static int galleryRequestCode = 110;
    View rootView;
    private CrashUploadPresenter presenter;
    /**
     * hasPermissions passes only when every entry is granted, and only then are the capture
     * options offered.
     */
    String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * photoFile and photoPath are set together by createImageFile and always describe the newest
     * file; onActivityResult writes the image into it and records photoFile's name.
     */
    File photoFile;
    String photoPath;
    Uri photoUri;
    /**
     * Bare file names, not full paths; each stays null until an image for that side is saved.
     */
    private String frontImageName;
    private String backImageName;
    // true while the front side image is being captured, false for the back side
    private boolean frontSide = true;
    private SimRegPreferences preferences;
    /**
     * Read from FailedBusinessActivity's static field and passed unchanged to the presenter on
     * submit.
     */
    BusinessRegistration businessRecord;

    /**
     * Position 0 is the camera entry, added first in showCaptureOptions; any other position opens
     * the gallery.
     */
    private void handleCaptureChoice(int position, MaterialDialog dialog) {
        dialog.dismiss();
        if (position == 0) {
            dispatchTakePictureIntent();
        } else {
            openGallery();
        }
    }

    private void showCaptureOptions() {
        if (getActivity() == null) {
            return;
        }
        // The order in which items are added fixes the positions that handleCaptureChoice tests:
        // camera at 0, gallery at 1.
        SimpleListAdapter adapter = new SimpleListAdapter(new SimpleListAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialDialog dialog, int which, ListItem item) {
                FailedBusinessImagesFragment.this.handleCaptureChoice(which, dialog);
            }
        });
        adapter.addItem(new ListItem.Builder(getActivity()).setTitleRes(R.string.cam_intent).setPadding(-1).setIconRes(R.drawable.ic_camera).build());
        adapter.addItem(new ListItem.Builder(getActivity()).setTitleRes(R.string.gallery_intent).setIconRes(R.drawable.ic_gallery).setPadding(-1).build());
        new MaterialDialog.Builder(getActivity()).adapter(adapter, null).show();
    }

    private String getPassword() {
        return this.preferences.getStringOrDefault("PASSWORD", "");
    }

    private String createTimestamp() {
        // The stamp has one-second resolution; createTempFile appends its own random digits, so
        // two files made in the same second still get distinct names.
        return new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
    }

    /**
     * The annotation lets EasyPermissions call this method again once request code 1001 is
     * granted. photoUri is cleared first so that a failed file creation leaves no Uri from an
     * earlier capture.
     */
    @AfterPermissionGranted(1001)
    private void dispatchTakePictureIntent() {
        if (getActivity() == null) {
            return;
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        this.photoUri = null;
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                // Up to KITKAT a plain file Uri is handed to the camera app; newer releases get a
                // FileProvider content Uri, since from API 24 the system refuses to pass file Uris
                // to other apps.
                this.photoUri = Uri.fromFile(createImageFile());
            } else {
                this.photoUri = FileProvider.getUriForFile(getActivity().getApplicationContext(), "tnm.co.mw.simregistration.provider", createImageFile());
            }
        } catch (IOException e) {
            e.printStackTrace();
            showErrorAlert(getString(R.string.capture_error));
            return;
        }
        // These grant flags let the camera app write into the content Uri.
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // With EXTRA_OUTPUT set, the camera writes the full image to photoUri, so the result
        // handler reads photoPath instead of the returned Intent.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, this.photoUri);
        startActivityForResult(takePictureIntent, 1001);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_failed_business, container, false);
        ButterKnife.bind(this, this.rootView);
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        this.businessRecord = ((FailedBusinessActivity) getActivity()).getBusinessRecord();
        // The cast above assumes the host is FailedBusinessActivity. Camera and storage
        // permissions are requested separately, with codes 1001 and 100, as soon as the view is
        // created.
        EasyPermissions.requestPermissions(getActivity(), getString(R.string.camera_permission), 1001, Manifest.permission.CAMERA);
        EasyPermissions.requestPermissions(getActivity(), getString(R.string.storage_permission), 100, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        this.preferences = new SimRegPreferences(getActivity());
        // This fragment is passed as the presenter's CrashUploadView. preferences must be created
        // first, because both the presenter and getPassword use it.
        this.presenter = new CrashUploadPresenter(SimRegistrationApp.getInstance().getApiService(), this, getActivity(), RealmRegistrationRepository.getInstance(), this.preferences);
        return this.rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // camera result: compress the captured photo in place
            if (this.photoPath == null) {
                return;
            }
            Uri uri = Uri.parse(this.photoPath);
            if (uri == null) {
                return;
            }
            // For a photoPath of file:/dir/x.jpg, getPath gives /dir/x.jpg, the file the camera
            // wrote.
            File file = new File(uri.getPath());
            try {
                if (getActivity() != null) {
                    // Compressor decodes a reduced bitmap. Its JPEG at quality 90 replaces the
                    // camera's original bytes, and the same bitmap is shown on the button.
                    Bitmap bitmap = new id.zelory.compressor.Compressor(getActivity()).compressToBitmap(file);
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                        // frontSide, set by captureFront or captureBack, decides which button
                        // shows the image and which name field receives the file name.
                        if (this.frontSide) {
                            this.imageViewFront.setImageBitmap(bitmap);
                            this.frontImageName = this.photoFile.getName();
                        } else {
                            this.backSideImageBtn.setImageBitmap(bitmap);
                            this.backImageName = this.photoFile.getName();
                        }
                        fos.close();
                    } catch (Exception e) {
                        // Any failure while writing clears the image on the side being captured
                        // and shows the capture error; that side's stored name keeps its previous
                        // value.
                        showErrorAlert(getString(R.string.capture_error));
                        if (this.frontSide) {
                            this.imageViewFront.setImageBitmap(null);
                            this.imageViewFront.destroyDrawingCache();
                        } else {
                            this.backSideImageBtn.setImageBitmap(null);
                            this.backSideImageBtn.destroyDrawingCache();
                        }
                    }
                }
            } catch (IOException e) {
                // An IOException from the compression step itself lands here.
                showErrorAlert(getString(R.string.capture_error));
            }
        } else if (requestCode == galleryRequestCode && resultCode == Activity.RESULT_OK) {
            // gallery result: copy the picked image into a new file
            Uri photoUri = data.getData();
            if (photoUri == null) {
                return;
            }
            try {
                if (getActivity() != null) {
                    // A new file is created first so that photoFile and photoPath point at the
                    // copy's destination and not at an earlier camera file.
                    createImageFile();
                    // getBitmap decodes the picked image through the content resolver; the copy is
                    // then written as a JPEG at quality 90.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), photoUri);
                    Uri uri = Uri.parse(this.photoPath);
                    File file = new File(uri.getPath());
                    FileOutputStream fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    if (this.frontSide) {
                        this.imageViewFront.setImageBitmap(bitmap);
                        this.frontImageName = this.photoFile.getName();
                    } else {
                        this.backSideImageBtn.setImageBitmap(bitmap);
                        this.backImageName = this.photoFile.getName();
                    }
                    fos.close();
                }
            } catch (IOException e) {
                // A failure here is only logged; no alert is shown and neither image button
                // changes.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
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
     * Each call creates a new empty file named SIM_REG_ plus the timestamp, random digits and
     * .jpg, and updates photoFile and photoPath together. photoPath gets a file: prefix so that
     * Uri.parse can turn it back into the path.
     */
    File createImageFile() throws IOException {
        this.photoFile = File.createTempFile("SIM_REG_" + createTimestamp(), ".jpg", new File(SimRegistrationApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DCIM), ""));
        this.photoPath = "file:" + this.photoFile.getAbsolutePath();
        return this.photoFile;
    }

    @Override
    public String getImagePath() {
        // Returns an empty string rather than null when no front image has been saved.
        return this.frontImageName == null ? "" : this.frontImageName;
    }

    @Override
    public String getCertificatePath() {
        // Returns the back image name, or an empty string when none has been saved.
        return this.backImageName == null ? "" : this.backImageName;
    }

    public void requestPermissions() {
        if (getActivity() == null) {
            return;
        }
        EasyPermissions.requestPermissions(getActivity(), getString(R.string.camera_permission), 1001, Manifest.permission.CAMERA);
        EasyPermissions.requestPermissions(getActivity(), getString(R.string.storage_permission), 100, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void captureBack() {
        if (getActivity() == null) {
            return;
        }
        // Without every permission the dialog is skipped and the permissions are requested
        // instead; the side flag still switches to back.
        if (EasyPermissions.hasPermissions(getActivity(), this.permissions)) {
            showCaptureOptions();
        } else {
            requestPermissions();
        }
        // The flag is set after the dialog is shown, but still before the user can choose a
        // source, because the choice arrives in a later click.
        this.frontSide = false;
    }

    public void captureFront() {
        if (getActivity() == null) {
            return;
        }
        if (EasyPermissions.hasPermissions(getActivity(), this.permissions)) {
            showCaptureOptions();
        } else {
            requestPermissions();
        }
        this.frontSide = true;
    }

    @AfterPermissionGranted(1001)
    public void openGallery() {
        if (EasyPermissions.hasPermissions(getActivity(), this.permissions)) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), galleryRequestCode);
            return;
        }
        requestPermissions();
    }

    @Override
    public void showSuccess(String message) {
        if (getActivity() == null) {
            return;
        }
        // The dialog cannot be cancelled, so the only way out is OK, which opens
        // FailedSubscribersActivity and finishes this activity.
        new AlertDialog.Builder(getActivity()).setTitle(R.string.app_name).setMessage(message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FailedBusinessImagesFragment.this.startActivity(new Intent(FailedBusinessImagesFragment.this.getActivity(), FailedSubscribersActivity.class));
                FailedBusinessImagesFragment.this.getActivity().finish();
            }
        }).show();
    }

    @Override
    public void showFailure(String message) {
        if (getContext() == null) {
            return;
        }
        // Only closes the dialog and leaves the page as it was, so the user can try again.
        new AlertDialog.Builder(getContext()).setTitle(R.string.app_name).setMessage(message).setCancelable(false).setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        }).show();
    }

    public void savedOrSubmitData() {
        if (getContext() == null) {
            return;
        }
        // the upload only starts once the user re-enters the stored password
        new MaterialDialog.Builder(getContext()).title(getString(R.string.lbl_verify_with_password)).content(getString(R.string.content_verify_password)).positiveText(getString(R.string.btn_save)).inputType(InputType.TYPE_TEXT_VARIATION_PASSWORD).input(getString(R.string.passwordHintText), "", false, new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog dialog, CharSequence input) {
                // Exact, case-sensitive comparison with the value stored under PASSWORD in the
                // preferences; only a match starts the upload of businessRecord.
                if (input.toString().equals(FailedBusinessImagesFragment.this.getPassword())) {
                    FailedBusinessImagesFragment.this.presenter.uploadRegistration(FailedBusinessImagesFragment.this.businessRecord);
                } else {
                    FailedBusinessImagesFragment.this.showErrorAlert(FailedBusinessImagesFragment.this.getString(R.string.wrong_password));
                }
            }
        }).negativeText(getString(R.string.btn_cancel)).show();
    }
}
