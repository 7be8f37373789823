/*
 * Unwraps the "status" object into a StatusMessage, whose message text callers read next. It is
 * null when the key is absent.
 */
package tnm.co.mw.simregistration.model.status;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response wrapper carrying a status message
 */
public class StatusResponse {
    
    @Expose
    @SerializedName("status")
    private StatusMessage status;

    public StatusMessage getStatus() {
        return status;
    }
}
