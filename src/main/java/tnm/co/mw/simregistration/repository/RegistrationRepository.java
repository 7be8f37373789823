/*
 * Declares the storage operations for individual and business registrations that
 * RealmRegistrationRepository implements; results come back as Realm's live RealmResults. Several
 * public queries of that class, such as findNextPendingBusiness, sit outside this contract.
 */
package tnm.co.mw.simregistration.repository;

import io.realm.RealmResults;

import tnm.co.mw.simregistration.cache.BusinessRegistration;
import tnm.co.mw.simregistration.cache.IndividualRegistration;

public interface RegistrationRepository {
    void deleteIndividual(long id);
    void saveBusiness(BusinessRegistration business);
    void saveIndividual(IndividualRegistration individual);
    IndividualRegistration getUnsyncedIndividual();
    void markIndividualUnuploadable(IndividualRegistration individual);
    void deleteBusiness(long id);
    RealmResults<IndividualRegistration> queryPendingIndividuals();
    BusinessRegistration findPendingBusiness();
    RealmResults<BusinessRegistration> queryPendingBusinesses();
}
