/*
 * Gson wrapper whose subscriber key is parsed into a full Subscriber; getSubscriber returns null
 * when that key is absent.
 */
package tnm.co.mw.simregistration.model.subscriber;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriberResponse {
    @SerializedName("subscriber")
    @Expose
    private Subscriber subscriber;

    public Subscriber getSubscriber() {
        return subscriber;
    }
}
