/*
 * Checks the query rules of RealmRegistrationRepository on records built by UploadTestSupport. It
 * covers which individuals and businesses count as pending and which as failed, how they are
 * ordered, and whether the returned lists follow later saves and deletes. The newest-first
 * assertions rely on the builders giving each later record a later id.
 */
package tnm.co.mw.simregistration.upload;

import org.junit.Test;

import java.util.List;

import tnm.co.mw.simregistration.cache.BusinessRegistration;
import tnm.co.mw.simregistration.cache.IndividualRegistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The local store's rules that the upload jobs rest on, through RealmRegistrationRepository. */
public class RegistrationStoreTest extends UploadTestSupport {

    @Test
    public void pendingIndividualsAreFinishedUnsyncedOnesNewestFirstReplacedAndDeletedById() throws Exception {
        IndividualRegistration older = individual("0991000601");
        IndividualRegistration newer = individual("0991000602");
        individual("0");                                 // no number: never sent
        IndividualRegistration started = new IndividualRegistration();   // the wizard's first page
        started.setFirstName("Chikondi");
        store().saveIndividual(started);

        List<IndividualRegistration> pending = store().queryPendingIndividuals();
        assertEquals("0991000602,0991000601", msisdns(pending));
        assertEquals("0991000602", store().findPendingIndividual().getMsisdn());
        assertEquals("Chikondi", store().getUnsyncedIndividual().getFirstName());

        // The copy keeps the record's id, so saving it replaces the stored record instead of
        // adding a new one.
        IndividualRegistration synced = newer.copy();
        synced.setSynced(true);
        store().saveIndividual(synced);                 // replaces the record with that id
        assertEquals("0991000601", msisdns(pending));   // the list is live
        store().deleteIndividual(older.getId());
        assertTrue(pending.isEmpty());
        assertNull(store().findPendingIndividual());
    }

    @Test
    public void pendingBusinessesAreReadyUnsyncedOnesNewestFirst() throws Exception {
        BusinessRegistration older = business("0311000601");
        BusinessRegistration newer = business("0311000602");
        BusinessRegistration started = new BusinessRegistration();   // the wizard's first page
        started.setEntityName("Kasungu Farms");
        store().saveBusiness(started);

        List<BusinessRegistration> pending = store().queryPendingBusinesses();
        assertEquals(2, pending.size());
        assertEquals("0311000602", pending.get(0).getBusinessPhone());
        assertEquals("0311000602", store().findNextPendingBusiness().getBusinessPhone());
        assertEquals("Kasungu Farms", store().findPendingBusiness().getEntityName());

        // Deleting by the value b() returns removes the newer record from the live list, so the
        // older one moves to the front.
        store().deleteBusiness(newer.b());
        assertEquals("0311000601", pending.get(0).getBusinessPhone());
        BusinessRegistration synced = older.copy();
        synced.setSynced(true);
        store().saveBusiness(synced);
        assertTrue(pending.isEmpty());
        assertNull(store().findNextPendingBusiness());
    }

    @Test
    public void failedListsHoldFlaggedIndividualsAndActiveBusinessesNewestFirstUntilMarked() throws Exception {
        individual("0991000611");   // only pending
        flagged(individual("0991000612"));
        IndividualRegistration newer = flagged(individual("0991000613"));
        List<IndividualRegistration> failed = store().queryErrorIndividuals();
        assertEquals("0991000613,0991000612", msisdns(failed));
        store().markIndividualUnuploadable(newer);
        assertEquals("0991000612", msisdns(failed));

        business("0311000611");      // only pending
        BusinessRegistration rejected = business("0311000612").copy();   // as BusinessUploader keeps a failure
        rejected.setSynced(true);
        rejected.setActive(true);
        rejected.p("Conflict");
        store().saveBusiness(rejected);
        assertEquals("Conflict", store().queryErrorBusinesses().first().getPhoto());
        store().markBusinessUnuploadable(rejected);
        assertTrue(store().queryErrorBusinesses().isEmpty());
    }

    /** As SubscriberUploader keeps an upload that broke off. */
    private static IndividualRegistration flagged(IndividualRegistration individual) {
        // The copy keeps the id, so saving it turns the pending record into a flagged one in
        // place.
        IndividualRegistration copy = individual.copy();
        copy.setFlag(true);
        copy.setRemarks("Network problem");
        store().saveIndividual(copy);
        return copy;
    }

    private static String msisdns(List<IndividualRegistration> rows) {
        // Joins the numbers with commas in list order; an empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (IndividualRegistration row : rows) {
            sb.append(sb.length() > 0 ? "," : "").append(row.getMsisdn());
        }
        return sb.toString();
    }
}
