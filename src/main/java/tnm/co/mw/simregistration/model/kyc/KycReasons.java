/*
 * Holds the reasons array; Gson fills it with one KycNegativeReason per element, or leaves it null
 * when the key is absent.
 */
package tnm.co.mw.simregistration.model.kyc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KycReasons {
    @Expose
    @SerializedName("reasons")
    private List<KycNegativeReason> reasons;

    public List<KycNegativeReason> getReasons() {
        return reasons;
    }
}
