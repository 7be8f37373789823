/*
 * Stores business and individual registrations in the default Realm and answers the queries that
 * drive uploading and the error lists. Writes run inside executeTransaction and use
 * copyToRealmOrUpdate, so saving a record whose primary key already exists replaces the stored
 * row. Reads select rows by flags: synced false with ready or uploadReady true marks work still to
 * upload, while active or flag true together with the ready flag marks failed uploads. Results are
 * sorted by descending id so the newest row comes first.
 */
package tnm.co.mw.simregistration.repository;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import tnm.co.mw.simregistration.cache.BusinessRegistration;
import tnm.co.mw.simregistration.cache.IndividualRegistration;

public class RealmRegistrationRepository implements RegistrationRepository {

    private Realm realm;
    /**
     * Created on the first getInstance call. The constructor stays public, so callers such as
     * uploadPending can also build separate instances, each with its own Realm.
     */
    private static RealmRegistrationRepository instance;

    public static RealmRegistrationRepository getInstance() {
        if (instance == null) {
            instance = new RealmRegistrationRepository();
        }

        return instance;
    }

    public RealmRegistrationRepository() {
        // A Realm instance may only be used on the thread that opened it, so each repository must
        // be used on the thread that created it.
        this.realm = Realm.getDefaultInstance();
    }

    @Override
    public void deleteIndividual(final long id) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Matching by id and deleting all results means a missing id deletes nothing and
                // raises no error.
                realm.where(IndividualRegistration.class)
                        .equalTo("id", id)
                        .findAll()
                        .deleteAllFromRealm();
            }
        });
    }

    @Override
    public void saveBusiness(final BusinessRegistration business) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(business);
            }
        });
    }

    @Override
    public void saveIndividual(final IndividualRegistration individual) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(individual);
            }
        });
    }

    @Override
    public IndividualRegistration getUnsyncedIndividual() {
        RealmQuery<IndividualRegistration> rq = realm.where(IndividualRegistration.class);
        rq.equalTo("synced", false);
        rq.equalTo("uploadReady", false);

        // Here uploadReady must be false, the opposite of the pending-upload queries. first()
        // throws when no row matches, unlike findFirst, which returns null, so callers must be
        // ready for an empty result.
        return rq.sort("id", Sort.DESCENDING).findAll().first();
    }

    @Override
    public void deleteBusiness(final long id) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(BusinessRegistration.class)
                        .equalTo("id", id)
                        .findAll()
                        .deleteAllFromRealm();
            }
        });
    }

    public void markBusinessUnuploadable(final BusinessRegistration business) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The managed object returned by copyToRealmOrUpdate is changed inside the same
                // transaction, so active = false is saved together with the rest of the row.
                BusinessRegistration managedBusiness = realm.copyToRealmOrUpdate(business);
                managedBusiness.setActive(false);
            }
        });
    }

    @Override
    public void markIndividualUnuploadable(final IndividualRegistration individual) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                IndividualRegistration managedIndividual = realm.copyToRealmOrUpdate(individual);
                // Individuals use flag where businesses use active. They are also set synced, so
                // the pending queries skip them.
                managedIndividual.setFlag(false);
                managedIndividual.setSynced(true);
            }
        });
    }

    public RealmResults<IndividualRegistration> queryErrorIndividuals() {
        try{
            // Only rows with flag and uploadReady both true and the identifying fields set count
            // as failed. Any query exception yields null rather than an empty result.
            return realm.where(IndividualRegistration.class)
                    .equalTo("flag", true)
                    .equalTo("uploadReady", true)
                    .isNotNull("msisdn")
                    .isNotNull("idType")
                    .isNotNull("idNumber")
                    .isNotNull("firstName")
                    .sort("id", Sort.DESCENDING)
                    .findAll();
        }catch (Exception ex){
            return null;
        }

    }

    public RealmResults<BusinessRegistration> queryErrorBusinesses() {
        try{
            // Matches what BusinessUploader.markSynced writes for a failed upload: ready true and
            // active true.
            return realm.where(BusinessRegistration.class)
                    .equalTo("active", true)
                    .equalTo("ready", true)
                    .isNotNull("businessPhone")
                    .isNotNull("entityName")
                    .isNotNull("certificateType")
                    .isNotNull("certificateNumber")
                    .sort("id", Sort.DESCENDING)
                    .findAll();
        }catch (Exception ex){
            return null;
        }

    }

    public IndividualRegistration findPendingIndividual() {
        try{
            // findFirst gives null when nothing matches, and the catch also returns null, so null
            // covers both cases.
            return realm.where(IndividualRegistration.class)
                    .equalTo("synced", false)
                    .equalTo("uploadReady", true)
                    .notEqualTo("msisdn", "0")
                    .sort("id", Sort.DESCENDING)
                    .findFirst();
        }catch (Exception ex){
            return null;
        }

    }

    @Override
    public RealmResults<IndividualRegistration> queryPendingIndividuals() {
        // The returned RealmResults is live and updates as matching rows change.
        return realm.where(IndividualRegistration.class)
                .equalTo("synced", false)
                .equalTo("uploadReady", true)
                .isNotNull("msisdn")
                .isNotNull("idType")
                .isNotNull("idNumber")
                .isNotNull("firstName")
                .notEqualTo("msisdn", "0")
                .sort("id", Sort.DESCENDING)
                .findAll();
    }

    @Override
    public BusinessRegistration findPendingBusiness() {
        // Takes any unsynced business regardless of its ready flag or missing fields, and first()
        // throws on an empty result.
        return realm.where(BusinessRegistration.class)
                .equalTo("synced", false)
                .sort("id", Sort.DESCENDING)
                .findAll().first();
    }

    public BusinessRegistration findNextPendingBusiness() {
        try{
            // Uses the same filter as queryPendingBusinesses but returns only the highest-id row,
            // or null when none match or the query fails.
            return realm.where(BusinessRegistration.class)
                    .equalTo("synced", false)
                    .equalTo("ready", true)
                    .isNotNull("businessPhone")
                    .notEqualTo("businessPhone", "0")
                    .isNotNull("entityName")
                    .isNotNull("certificateType")
                    .isNotNull("certificateNumber")
                    .sort("id", Sort.DESCENDING)
                    .findFirst();
        }catch (Exception ex){
            return null;
        }

    }

    @Override
    public RealmResults<BusinessRegistration> queryPendingBusinesses() {
        return realm.where(BusinessRegistration.class)
                .equalTo("synced", false)
                .equalTo("ready", true)
                .isNotNull("businessPhone")
                .notEqualTo("businessPhone", "0")
                .isNotNull("entityName")
                .isNotNull("certificateType")
                .isNotNull("certificateNumber")
                .sort("id", Sort.DESCENDING)
                .findAll();
    }
}
