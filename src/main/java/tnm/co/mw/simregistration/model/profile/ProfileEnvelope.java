/*
 * Gson wrapper whose data key holds the ProfileResponse; getData returns null when that key is
 * missing.
 */
package tnm.co.mw.simregistration.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileEnvelope {
    @SerializedName("data")
    @Expose
    private ProfileResponse data;

    public ProfileResponse getData() {
        return data;
    }
}
