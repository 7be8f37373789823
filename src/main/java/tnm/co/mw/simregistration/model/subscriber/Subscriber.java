/*
 * Gson model of a subscriber's full record, read from SubscriberResponse and also built by hand
 * through its setters. Besides plain getters it derives two display values: getFullName joins the
 * name parts, and getPhonesCsv joins the phone list with commas. getRegisteredBy never returns
 * null. phones, images, area, district, the next-of-kin fields, registeredBy and createdAt have no
 * setters, so on a hand-built object they stay null.
 */
package tnm.co.mw.simregistration.model.subscriber;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Subscriber {
    /**
     * Boxed, and null when the JSON lacks subscriber_id or when setId was never called on a
     * hand-built object.
     */
    @SerializedName("subscriber_id")
    @Expose
    private Integer subscriberId;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("middle_name")
    @Expose
    private String middleName;
    @SerializedName("surname")
    @Expose
    private String surname;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("phones")
    @Expose
    private List<String> phones;
    @SerializedName("images")
    @Expose
    private List<String> images;
    @SerializedName("next_of_kin_name")
    @Expose
    private String nextOfKinName;
    @SerializedName("next_of_kin_contact")
    @Expose
    private String nextOfKinContact;
    @SerializedName("residential_address")
    @Expose
    private String residentialAddress;
    @SerializedName("postal_address")
    @Expose
    private String postalAddress;
    @SerializedName("area")
    @Expose
    private String area;
    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("id_type")
    @Expose
    private String idType;
    @SerializedName("id_number")
    @Expose
    private String idNumber;
    @SerializedName("id_expiry_date")
    @Expose
    private String idExpiryDate;
    /**
     * May be null after parsing; getRegisteredBy substitutes an empty object.
     */
    @SerializedName("registered_by")
    @Expose
    private RegisteredBy registeredBy;
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    public Integer getSubscriberId() {
        return subscriberId;
    }

    public String getDob() {
        return dob;
    }

    public String getDistrict() {
        return district;
    }

    public String getArea() {
        return area;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getSurname() {
        return surname;
    }

    public String getGender() {
        return gender;
    }

    public String getNextOfKinName() {
        return nextOfKinName;
    }

    public String getNextOfKinContact() {
        return nextOfKinContact;
    }

    public String getPostalAddress() {
        return postalAddress;
    }

    public String getResidentialAddress() {
        return residentialAddress;
    }

    public String getIdType() {
        return idType;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getIdExpiryDate() {
        return idExpiryDate;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public List<String> getPhones() {
        return phones;
    }

    public List<String> getImages() {
        return images;
    }

    public RegisteredBy getRegisteredBy() {
        // Returns a new empty RegisteredBy on each call while the field is null, so display code
        // can call getName without a null check.
        if (registeredBy == null) return new RegisteredBy();
        return registeredBy;
    }

    /**
     * The middle name is skipped only when it is null, not when it is empty. Example: first "F",
     * middle null and surname "S" give "F S". Middle "" gives "F  S", and replaceAll collapses the
     * double space to one. trim strips any outer spaces.
     */
    public String getFullName() {
        return (((getMiddleName() == null) ?
                getFirstName() : getFirstName() + " " + getMiddleName()) +
                " " + getSurname()
                ).trim().replaceAll(" +", " ");
    }
    public String getPhonesCsv() {
        // Needs a non-null phones list, since TextUtils.join iterates it. An empty list gives an
        // empty string, and ["a", "b"] gives "a,b" with no spaces.
        return TextUtils.join(",", getPhones());
    }

    // The edit details page fills a new Subscriber with the edited values; setId sets the
    // subscriber id.
    public void setId(Integer subscriberId) {
        this.subscriberId = subscriberId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setResidentialAddress(String residentialAddress) {
        this.residentialAddress = residentialAddress;
    }

    public void setPostalAddress(String postalAddress) {
        this.postalAddress = postalAddress;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setIdExpiryDate(String idExpiryDate) {
        this.idExpiryDate = idExpiryDate;
    }

}
