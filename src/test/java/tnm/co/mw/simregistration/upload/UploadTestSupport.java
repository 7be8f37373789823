package tnm.co.mw.simregistration.upload;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import tnm.co.mw.simregistration.AppTest;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.cache.BusinessRegistration;
import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.model.subscriber.SearchResults;
import tnm.co.mw.simregistration.model.subscriber.SubscriberEntry;
import tnm.co.mw.simregistration.repository.RealmRegistrationRepository;

/** Records saved as the registration wizards save them, with their photos in DCIM. */
abstract class UploadTestSupport extends AppTest {

    /**
     * The device's public DCIM lies under its external storage, where the app's FileProvider root
     * points; FileProvider caches its roots statically, and a new process starts without them.
     */
    @Before
    public void device() throws Exception {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static RealmRegistrationRepository store() {
        return RealmRegistrationRepository.getInstance();
    }

    /**
     * A small JPEG, as the camera leaves it, in the folder (the individual's photos in the app's
     * own DCIM, the business's in the public DCIM); returns its name.
     */
    static String photo(File folder) throws IOException {
        folder.mkdirs();
        File file = File.createTempFile("SIM_REG_", ".jpg", folder);
        writeJpeg(file);
        return file.getName();
    }

    static void writeJpeg(File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** A finished individual (uploadReady), saved as the preview saves it before its upload. */
    static IndividualRegistration individual(String msisdn) throws Exception {
        IndividualRegistration r = new IndividualRegistration();
        r.setFirstName("Mphatso");
        r.setMiddleName("");
        r.setSurname("Kalua");
        r.setGender("male");
        r.setDateOfBirth("1992-05-04");
        r.setPostal("P.O. Box 9");
        r.setArea("Area 18");
        r.setDistrict("Lilongwe");
        r.setResidential("");
        r.setNextOfKinName("Grace Kalua");
        r.setNextOfKinNumber("0999111222");
        r.setMsisdn(msisdn);
        r.setIdType("National ID");
        r.setIdNumber("ID" + msisdn);
        r.setIdExpiry("2031-01-01");
        r.setImage1(photo(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DCIM)));
        r.setImage2(photo(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DCIM)));
        r.setUploadReady(true);
        r.setUsername("agent");
        r.setUserId(7);
        r.setNote(String.valueOf(System.currentTimeMillis()));
        store().saveIndividual(r);
        tick();
        return r;
    }

    /** A finished business (ready), saved as the preview saves it before its upload. */
    static BusinessRegistration business(String phone) throws Exception {
        BusinessRegistration b = new BusinessRegistration();
        b.setEntityName("Mzuzu Traders " + phone);
        b.setAddress("P.O. Box 77");
        b.setArea("Katoto");
        b.setDistrict("Mzuzu");
        b.setResidentialAddress("");
        b.setFax(photo(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)));
        b.setContactPerson("Alinafe Chirwa");
        b.setPersonPhone("0999333444");
        b.setEmail("traders@example.mw");
        b.setBusinessPhone(phone);
        b.setCertificateType("Certificate of Incorporation");
        b.setCertificateNumber("COI-" + phone);
        b.setExpiryDate("2032-01-01");
        b.setCertificateImage(photo(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)));
        b.setReady(true);
        b.setUsername("agent");
        b.setUserId(7);
        b.setRemarks(String.valueOf(System.currentTimeMillis()));
        store().saveBusiness(b);
        tick();
        return b;
    }

    /** The subscriber the stand-in holds for that phone, found through the app's own API client. */
    static SubscriberEntry registered(String phone) throws IOException {
        String token = "Bearer " + SimRegistrationApp.getInstance().getLocalStore().getString("ACCESS_TOKEN");
        SearchResults found = SimRegistrationApp.getInstance().getApiService().searchMaster(phone, token).execute().body();
        return found == null ? null : found.getResults().get(0);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Records take the wall clock's millisecond as id: let one pass between two records. */
    static void tick() throws InterruptedException {
        Thread.sleep(2);
    }
}
