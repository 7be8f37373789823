/*
 * Gson model of the profile payload, grouping the user's rights as strings, the update notices and
 * the user record. Each getter returns null when its key is absent from the JSON.
 */
package tnm.co.mw.simregistration.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileResponse {
    @SerializedName("rights")
    @Expose
    private List<String> rights;
    @SerializedName("updates")
    @Expose
    private UpdatesInfo updates;
    @SerializedName("user")
    @Expose
    private UserInfo user;

    public List<String> getRights() {
        return rights;
    }

    public UpdatesInfo getUpdates() {
        return updates;
    }

    public UserInfo getUser() {
        return user;
    }
}
