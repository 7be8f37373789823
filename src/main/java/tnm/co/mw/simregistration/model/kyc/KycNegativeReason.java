/*
 * Holds one KYC reason as text from the JSON key "negative"; it is null when the key is absent.
 */
package tnm.co.mw.simregistration.model.kyc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KycNegativeReason {
    @Expose
    @SerializedName("negative")
    private String negative;

    public String getNegative() {
        return negative;
    }
}
