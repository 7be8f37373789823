/*
 * Lets the user correct the ID type, number and expiry date of a registration and replace its
 * front and back ID images, then submits the changes through IdImagesUploader. A tap on an image
 * (image1, image2 or an adapter row) records which side is being replaced, checks permissions and
 * offers camera or gallery. onActivityResult then writes a JPEG into the app's DCIM files
 * directory and stores only its file name in frontImageName or backImageName. Saving asks for the
 * stored password, shows a progress dialog and hands off to the uploader. The uploader reads the
 * fields back through the ImagesView getters and reports through showErrorDialog,
 * showUpdateSuccess or showUpdateFailure, each of which dismisses that progress dialog.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.images;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.model.subscriber.Subscriber;
import tnm.co.mw.simregistration.repository.SimRegPreferences;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.helpers.Logger;
import tnm.co.mw.simregistration.presentation.adapters.SimpleListAdapter;
import tnm.co.mw.simregistration.presentation.adapters.ListItem;
import tnm.co.mw.simregistration.presentation.adapters.images.individual.IndividualImagesAdapter;
import tnm.co.mw.simregistration.presentation.ui.main.MainActivity;
import tnm.co.mw.simregistration.presentation.ui.main.individual.edit.images.ImagesView;
import tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.FixIndividualRegistrationsActivity;

public class FixPersonalIdentificationActivity extends AppCompatActivity implements ImagesView {

    Toolbar toolbar;
    Spinner idType;
    EditText idNumber;
    EditText idExpiryDate;
    RecyclerView recyclerView;
    ImageView image1;
    ImageView image2;
    Button saveButton;

    /**
     * Both permissions must be held before the camera or gallery is opened; hasPermissions is
     * always checked against the whole array.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * Set by createImageFile and read back in onActivityResult; it is only a field, so it holds
     * just the most recent pending file.
     */
    String photoUriString;
    Uri photoUri;
    File photoFile;
    /**
     * Request code for the gallery chooser; camera captures use 1001 instead.
     */
    private static int galleryRequestCode =110;

    ImageView frontImageView;
    ImageView backImageView;

    /**
     * Chooses which slot (front or back view and name) the next camera or gallery result fills. It
     * must be set before the source dialog opens.
     */
    private boolean isFrontCapture = true;
    /**
     * Bare file names, with no directory; the uploader resolves them against the same DCIM
     * directory. They stay null until an image is captured or picked.
     */
    private String frontImageName;
    private String backImageName;
    List<String> imagePaths;
    Calendar expiryCalendar;
    Calendar minDateCalendar;
    /**
     * Created in submitEdit and dismissed by each of the three result dialogs.
     */
    AlertDialog progressDialog;
    private IdImagesUploader uploader;
    private SimRegPreferences prefs;
    String language;
    private Subscriber registration;
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_wrong_iddetails);

        // Binding must come before setSupportActionBar and setupImageList, because toolbar,
        // recyclerView, image1 and image2 are null until bound.
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        View view = getCurrentFocus();
        if(view != null){
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            if(imm == null) return;
            imm.hideSoftInputFromWindow(view.getWindowToken(),0);
        }

        // The registration is taken from a static field of FixIndividualRegistrationsActivity, so
        // it must have been set there before this activity starts.
        registration = FixIndividualRegistrationsActivity.registration;
        imagePaths = registration.getImages();
        setupImageList();

        expiryCalendar  = Calendar.getInstance();
        minDateCalendar = Calendar.getInstance();

        prefs = new SimRegPreferences(this);
        language = prefs.getString("LANGUAGE");

        // The activity is passed as both the Context and the ImagesView the uploader reads from
        // and reports to.
        uploader = new IdImagesUploader(
                FixPersonalIdentificationActivity.this,
                FixPersonalIdentificationActivity.this,
                SimRegistrationApp.getInstance().getApiService(), prefs);

        AppUtils.setSecureWindow(getWindow());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps the spinner position straight into the id_types_actual array, so that array must list
     * the types in the same order as the spinner entries. Position 0 is rejected earlier, in
     * submitEdit.
     */
    private String getSelectedIdType(Spinner spinner) {
        int selectedIndex = spinner.getSelectedItemPosition();
        String[] idTypes  = getResources().getStringArray(R.array.id_types_actual);

        return idTypes[selectedIndex];
    }

    /**
     * The dialog is dismissed before the next screen is launched. Index 0 is the camera item
     * because showImageSourceDialog adds it first; any other index opens the gallery.
     */
    private void onSourceSelected(int selectedIndex, MaterialDialog dialog){
        dialog.dismiss();
        switch (selectedIndex){
            case 0:
                dispatchTakePictureIntent();
                break;
            default:
                openGallery();
                break;
        }
    }

    public void openGallery(){
        if(EasyPermissions.hasPermissions(this, permissions)){
            Intent chooseFile;
            Intent intent;
            chooseFile = new Intent();
            chooseFile.setType("image/*");
            chooseFile.setAction(Intent.ACTION_GET_CONTENT);
            intent = Intent.createChooser(chooseFile, "Select Picture");
            startActivityForResult(intent, galleryRequestCode);

        }else{
            requestCapturePermissions();
        }
    }

    /**
     * EasyPermissions calls this method again once the permission requested under code 1001 (the
     * camera request in requestCapturePermissions) is granted.
     */
    @AfterPermissionGranted(1001)
    private void dispatchTakePictureIntent(){
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoUri = null;
        try {
            // The empty file is created first, so the camera app gets a content URI to write into.
            // If creation fails, an error is shown and no intent is sent.
            photoUri = FileProvider.getUriForFile(
                    getApplicationContext(),
                    "tnm.co.mw.simregistration.provider",
                    createImageFile());
        } catch (IOException e) {
            e.printStackTrace();
            showErrorDialog(getString(R.string.capture_error));
            return;
        }

        // The grant flags let the camera app write through the FileProvider URI. With EXTRA_OUTPUT
        // set, the full image lands in photoFile rather than in the result intent.
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(takePictureIntent, 1001);
    }

    private void setupImageList() {
        // With no existing images, the two placeholder image views are shown so the user has
        // something to tap.
        if (imagePaths.size() == 0) {
            image1.setVisibility(View.VISIBLE);
            image2.setVisibility(View.VISIBLE);
        }

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        IndividualImagesAdapter mAdapter = new IndividualImagesAdapter(imagePaths, this, FixPersonalIdentificationActivity.this);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * createTempFile inserts a unique number between the "SIM_REG_" + timestamp prefix and ".jpg",
     * so two files created in the same second do not collide.
     */
    File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = createTimestamp();
        String imageFileName = "SIM_REG_" + timeStamp;
        // The same directory that IdImagesUploader.getDcimFile reads from; only the file name is
        // kept elsewhere, so the two must agree.
        File storageDir = new File(SimRegistrationApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DCIM), "");
        if(!storageDir.exists()){
            storageDir.mkdirs();
            Logger.logDebug("Created!");
        }

        photoFile = File.createTempFile(imageFileName,".jpg",storageDir);
        // Kept as a "file:" URI string so onActivityResult can parse it back and recover the path
        // with Uri.getPath().
        photoUriString = "file:" + photoFile.getAbsolutePath();
        return photoFile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled capture, or a result with no pending file, is ignored, so the previous image
        // and name stay in place.
        if(requestCode == 1001 && (resultCode != Activity.RESULT_OK || photoUriString == null)){
            return;
        }else if(requestCode == 1001 && resultCode == Activity.RESULT_OK){
            Uri uri     = Uri.parse(photoUriString);
            File file   = new File(uri.getPath());

            try {
                // The camera output is compressed to a bitmap and then written back over the same
                // file as JPEG quality 90. The view shows the compressed version and the uploader
                // sends it.
                Bitmap compressedImage = new id.zelory.compressor.Compressor(this).compressToBitmap(file);
                try{
                    FileOutputStream out = new FileOutputStream(file);
                    compressedImage.compress(Bitmap.CompressFormat.JPEG, 90, out);

                    // Only photoFile's name is stored; isFrontCapture decides whether the front or
                    // back slot receives it.
                    if(isFrontCapture){
                        frontImageView.setImageBitmap(compressedImage);
                        frontImageName = photoFile.getName();
                    }else{
                        backImageView.setImageBitmap(compressedImage);
                        backImageName = photoFile.getName();
                    }
                    out.close();

                }catch (Exception e){
                    Log.d("TAG","File not found: "+e.getMessage());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else if(requestCode == galleryRequestCode && resultCode == Activity.RESULT_OK){
            // A gallery result has no file of its own yet, so createImageFile makes a fresh one
            // and the selected bitmap is written into it as JPEG quality 90.
            Uri imageUri = data.getData();
            if(imageUri == null) return;
            try {
                createImageFile();
                Bitmap bitmap = android.provider.MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);

                Uri uri     = Uri.parse(photoUriString);
                File file   = new File(uri.getPath());

                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

                if(isFrontCapture){
                    frontImageView.setImageBitmap(bitmap);
                    frontImageName = photoFile.getName();
                }else{
                    backImageView.setImageBitmap(bitmap);
                    backImageName = photoFile.getName();
                    Logger.logDebug(backImageName);
                }
                out.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The camera item is added before the gallery item; that order is what makes index 0 mean
     * camera in onSourceSelected.
     */
    private void showImageSourceDialog() {
        SimpleListAdapter adapter = new SimpleListAdapter(new SimpleListAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialDialog dialog, int index, ListItem item) {
                onSourceSelected(index, dialog);
            }
        });

        final ListItem cameraItem = new ListItem.Builder(this)
                .setTitleRes(R.string.cam_intent)
                .setPadding(-1)
                .setIconRes(R.drawable.ic_camera)
                .build();

        final ListItem galleryItem = new ListItem.Builder(this)
                .setTitleRes(R.string.gallery_intent)
                .setIconRes(R.drawable.ic_gallery)
                .setPadding(-1)
                .build();

        adapter.addItem(cameraItem);
        adapter.addItem(galleryItem);

        new MaterialDialog.Builder(this).adapter(adapter, null).show();
    }

    private void requestCapturePermissions() {
        EasyPermissions.requestPermissions(this, getString(R.string.camera_permission),
                1001, Manifest.permission.CAMERA);

        EasyPermissions.requestPermissions(this, getString(R.string.storage_permission),
                100, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The progress dialog is shown before validation; showErrorDialog dismisses it when no ID type
     * is chosen. Spinner position 0 counts as no selection, and the uploader validates the
     * remaining fields.
     */
    private void submitEdit() {
        progressDialog = new SpotsDialog(this, getString(R.string.edit_dialog));
        progressDialog.show();

        if (idType.getSelectedItemPosition() == 0) {
            showErrorDialog(getString(R.string.enter_id_type));
            return;
        }

        uploader.updateIdDetails(registration);
    }

    private String getStoredPassword(){
        // Falls back to an empty string when no password is stored.
        return prefs.getStringOrDefault("PASSWORD", "");
    }

    /**
     * Undoes the forced English locale from showDatePicker. Objects.equals tolerates a null stored
     * language, which (like any value other than "en") switches to "ny".
     */
    private void restoreDefaultLanguage() {
        if (Objects.equals(language, "en")) {
            return;
        }
        //Set to Chichewa
        SimRegistrationApp.getInstance().setLocale("ny");
    }

    private void updateExpiryDateField() {
        String dateFormat = "yyyy-MM-dd";
        // Calendar months are zero-based, but the pattern prints them one-based, so month index 0
        // is written as "01".
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        idExpiryDate.setText((sdf.format(expiryCalendar.getTime())));
    }

    private String createTimestamp() {
        // Used only in image file names; the underscores keep the name free of characters that are
        // awkward in file paths.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
        Date date = new Date();
        return sdf.format(date);
    }

    // LISTENERS
    public void saveImages() {
        // The false argument makes the dialog refuse empty input. The entered text must equal the
        // stored password exactly before submitEdit runs; otherwise an error dialog is shown.
        new MaterialDialog.Builder(this)
                .title(getString(R.string.lbl_verify_with_password))
                .content(getString(R.string.content_verify_password))
                .positiveText(getString(R.string.btn_save))
                .inputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .input(getString(R.string.passwordHintText), "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        String enteredText = input.toString();
                        if (!enteredText.equals(getStoredPassword())) {
                            showErrorDialog(getString(R.string.wrong_password));
                        } else submitEdit();
                    }
                })
                .negativeText(getString(R.string.btn_cancel))
                .show();
    }

    public void showDatePicker() {
        // Show Dialog in English
        SimRegistrationApp.getInstance().setLocale("en");

        // Allow dates greater than 7 days from now to be selected
        minDateCalendar = Calendar.getInstance();
        // Adding 7 to DAY_OF_WEEK rolls the date forward by a week, so expiry dates within the
        // next 7 days cannot be picked.
        minDateCalendar.add(Calendar.DAY_OF_WEEK, 7);

        final DatePickerDialog dialog = new DatePickerDialog(
                this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Year, month and day are copied into expiryCalendar so the field text and
                        // the next picker's starting date both reflect the choice.
                        expiryCalendar.set(Calendar.YEAR, year);
                        expiryCalendar.set(Calendar.MONTH, month);
                        expiryCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        restoreDefaultLanguage();
                        updateExpiryDateField();
                    }
                },
                expiryCalendar.get(Calendar.YEAR),
                expiryCalendar.get(Calendar.MONTH),
                expiryCalendar.get(Calendar.DAY_OF_MONTH)
        );

        dialog.getDatePicker().setMinDate(minDateCalendar.getTimeInMillis());
        // Restoring the locale on dismiss also covers the case where the user closes the picker
        // without choosing a date.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                restoreDefaultLanguage();
            }
        });

        dialog.show();
    }

    /**
     * The target view and flag are set before the permission check, so the result of a later
     * capture still goes to the front slot.
     */
    public void captureFrontImage() {
        frontImageView = image1;
        isFrontCapture = true;

        if (EasyPermissions.hasPermissions(this, permissions)) {
            showImageSourceDialog();
        } else requestCapturePermissions();
    }

    public void captureBackImage() {
        backImageView = image2;
        isFrontCapture = false;

        if (EasyPermissions.hasPermissions(this, permissions)) {
            showImageSourceDialog();
        } else requestCapturePermissions();
    }

    // APP DIALOGS
    @Override
    public void showErrorDialog(String message) {
        // Also used for validation errors from the uploader, so it must tolerate progressDialog
        // being null when no submit has happened yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        new MaterialDialog.Builder(this)
                .title(R.string.error_title)
                .content(message)
                .positiveText("OK")
                .show();
    }

    @Override
    public void showUpdateSuccess(String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        new MaterialDialog.Builder(this)
                .title(R.string.update_success)
                .content(message)
                .positiveText("OK")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // On acknowledgement the user returns to MainActivity and this screen is
                        // finished.
                        Intent mainIntent = new Intent(FixPersonalIdentificationActivity.this, MainActivity.class);
                        startActivity(mainIntent);
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void showUpdateFailure(String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        new MaterialDialog.Builder(this)
                .title(R.string.edit_error)
                .content(message)
                .positiveText("OK")
                .show();
    }

    // GETTERS
    @Override
    public String getIdExpiryDate() {
        // Returns the yyyy-MM-dd text written by updateExpiryDateField, or an empty string if no
        // date was picked, which the uploader rejects.
        return idExpiryDate.getText().toString();
    }

    @Override
    public String getIdType() {
        return getSelectedIdType(idType);
    }

    @Override
    public String getFrontImageName() {
        // Null until a front image is captured or picked; the uploader then sends no front image.
        return frontImageName;
    }

    @Override
    public String getBackImageName() {
        return backImageName;
    }

    @Override
    public String getIdNumber() {
        return idNumber.getText().toString();
    }

    @Override
    public void onImageClicked(View view, ImageView imageView, int position) {
        // The source dialog opens before the side is recorded, but the image result arrives only
        // later in onActivityResult, after isFrontCapture has been set below.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            showImageSourceDialog();
        } else requestCapturePermissions();

        boolean isFront;
        // Adapter position 0 is treated as the front image; every other position is treated as the
        // back.
        if (position == 0) {
            frontImageView = imageView;
            isFront = true;
        } else {
            backImageView = imageView;
            isFront = false;
        }

        isFrontCapture = isFront;
    }
}
