package tnm.co.mw.simregistration.model.kyc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response wrapping KYC check data
 */
public class KycResponse {
    
    /**
     * Top of the KYC chain: data, then result, then kyc, then reasons, then each negative text.
     * Any link may be null.
     */
    @Expose
    @SerializedName("data")
    private KycCheckData data;

    public KycCheckData getData() {
        return data;
    }
}
