/*
 * Unwraps the "data" object into RegistrationCounts. getData() returns null when the reply has no
 * such key.
 */
package tnm.co.mw.simregistration.model.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response containing registration statistics
 */
public class RegistrationStatsResponse {
    
    @Expose
    @SerializedName("data")
    private RegistrationCounts data;

    public RegistrationCounts getData() {
        return data;
    }
}
