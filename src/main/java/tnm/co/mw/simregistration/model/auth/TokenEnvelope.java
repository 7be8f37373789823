/*
 * Gson wrapper for a token reply whose payload sits under the data key; getData returns null if
 * that key is absent.
 */
package tnm.co.mw.simregistration.model.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TokenEnvelope {
    @SerializedName("data")
    @Expose
    private TokenResponse data;

    public TokenResponse getData() {
        return data;
    }
}
