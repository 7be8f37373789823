/*
 * Gson model of the user record. The JSON id key maps to userId, and both fields are null when
 * missing.
 */
package tnm.co.mw.simregistration.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfo {
    @SerializedName("id")
    @Expose
    private Integer userId;
    @SerializedName("username")
    @Expose
    private String username;

    public Integer getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }
}
