/*
 * Gson model of who registered a record. getName turns a missing name into an empty string, so
 * callers can show it without a null check.
 */
package tnm.co.mw.simregistration.model.subscriber;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisteredBy {
    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        if (name == null) return "";
        return name;
    }
}
