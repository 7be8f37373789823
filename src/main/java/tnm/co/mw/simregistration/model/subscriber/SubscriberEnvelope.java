/*
 * Gson wrapper whose subscriber key is parsed as a RegistrationDetails; getSubscriber returns null
 * when that key is missing.
 */
package tnm.co.mw.simregistration.model.subscriber;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriberEnvelope {
    @SerializedName("subscriber")
    @Expose
    private RegistrationDetails subscriber;

    public RegistrationDetails getSubscriber() {
        return subscriber;
    }
}
