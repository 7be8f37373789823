package tnm.co.mw.simregistration.model.status;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents the status message structure of a response.
 */
public class StatusMessage {
    
    /**
     * Null when the "message" key is absent from the status object.
     */
    @Expose
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
