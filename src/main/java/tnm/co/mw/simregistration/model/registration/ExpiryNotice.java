/*
 * Maps an expiry notice from JSON keys code, warning_date and expiry_date. Both dates stay as raw
 * strings, unparsed, and any absent key leaves its field null.
 */
package tnm.co.mw.simregistration.model.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents expiry notice information
 */
public class ExpiryNotice {
    
    /**
     * A boxed Integer, so a missing code reads as null, not 0; compare it with equals or unbox it
     * only after a null check.
     */
    @Expose
    @SerializedName("code")
    private Integer code;
    
    @Expose
    @SerializedName("warning_date")
    private String warningDate;
    
    @Expose
    @SerializedName("expiry_date")
    private String expiryDate;

    public Integer getCode() {
        return code;
    }

    public String getWarningDate() {
        return warningDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
