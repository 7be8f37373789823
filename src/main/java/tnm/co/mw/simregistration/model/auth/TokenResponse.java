/*
 * Gson model of the token payload: access and refresh tokens, their lifetime, a device id and an
 * initial-login flag. Every field is boxed, so a key missing from the JSON reads back as null
 * rather than 0 or false.
 */
package tnm.co.mw.simregistration.model.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TokenResponse {

    @SerializedName("expires_in")
    @Expose
    private Integer expiresIn;
    @SerializedName("access_token")
    @Expose
    private String accessToken;
    @SerializedName("refresh_token")
    @Expose
    private String refreshToken;
    @SerializedName("device_id")
    @Expose
    private String deviceId;
    @SerializedName("initial_login")
    @Expose
    private Boolean initialLogin;


    public Integer getExpiresIn() {
        return expiresIn;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Boolean getInitialLogin() {
        return initialLogin;
    }
}
