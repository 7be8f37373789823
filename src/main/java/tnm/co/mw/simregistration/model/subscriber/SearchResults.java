/*
 * Gson model of a search reply. The results key holds a list of SubscriberEntry rows, and
 * getResults is null when that key is missing.
 */
package tnm.co.mw.simregistration.model.subscriber;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResults {
    @SerializedName("results")
    @Expose
    private List<SubscriberEntry> results = null;

    public List<SubscriberEntry> getResults() {
        return results;
    }
}
