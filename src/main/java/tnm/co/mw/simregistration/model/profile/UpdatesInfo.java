/*
 * Gson model holding the list under the android key, with each item parsed as an ExpiryNotice; it
 * is null when the key is absent.
 */
package tnm.co.mw.simregistration.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import tnm.co.mw.simregistration.model.registration.ExpiryNotice;

public class UpdatesInfo {
    @SerializedName("android")
    @Expose
    private List<ExpiryNotice> android;

    public List<ExpiryNotice> getAndroid() {
        return android;
    }
}
