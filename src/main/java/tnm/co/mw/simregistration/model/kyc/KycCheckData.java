/*
 * Receives the data object of a KYC check reply through Gson. It holds checked and passed flags, a
 * nested result that leads down to negative reasons, and a list of number strings.
 */
package tnm.co.mw.simregistration.model.kyc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KycCheckData {
    /**
     * Boxed Boolean, so a reply missing this key leaves null, which callers must tell apart from
     * false.
     */
    @Expose
    @SerializedName("checked")
    private Boolean checked;

    @Expose
    @SerializedName("passed")
    private Boolean passed;

    @Expose
    @SerializedName("result")
    private KycResult result;

    @Expose
    @SerializedName("numbers")
    private List<String> numbers;

    public Boolean getChecked() {
        return checked;
    }

    public Boolean getPassed() {
        return passed;
    }

    public KycResult getResult() {
        return result;
    }

    public List<String> getNumbers() {
        return numbers;
    }
}
