/*
 * Gson model of one search hit: a type, a display name, the subscriber id and phone numbers. Every
 * field comes only from parsing; with no setters, the phone list stays null unless the JSON
 * includes phones.
 */
package tnm.co.mw.simregistration.model.subscriber;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubscriberEntry {
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("subscriber_id")
    @Expose
    private Integer subscriberId;
    @SerializedName("phones")
    @Expose
    private List<String> phones = null;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public Integer getSubscriberId() {
        return subscriberId;
    }

    public List<String> getPhones() {
        return phones;
    }
}
