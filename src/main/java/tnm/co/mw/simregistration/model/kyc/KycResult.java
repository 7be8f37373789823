/*
 * Wraps the "kyc" object so that KycCheckData.getResult() leads on to the reasons list.
 */
package tnm.co.mw.simregistration.model.kyc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KycResult {
    @Expose
    @SerializedName("kyc")
    private KycReasons kyc;

    public KycReasons getKyc() {
        return kyc;
    }
}
