/*
 * Maps three registration totals from same-named JSON keys: overall, per user and today. Each is a
 * boxed Integer that stays null when its key is absent, so callers must check for null before
 * unboxing.
 */
package tnm.co.mw.simregistration.model.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents registration count data
 */
public class RegistrationCounts {
    
    @Expose
    @SerializedName("totalRegistrations")
    private Integer totalRegistrations;
    
    @Expose
    @SerializedName("userRegistrations")
    private Integer userRegistrations;
    
    @Expose
    @SerializedName("todayRegistrations")
    private Integer todayRegistrations;

    public Integer getTotalRegistrations() {
        return totalRegistrations;
    }

    public Integer getUserRegistrations() {
        return userRegistrations;
    }

    public Integer getTodayRegistrations() {
        return todayRegistrations;
    }
}
