/*
 * Gson model of one person's details: names, addresses, phones, date of birth, gender, ID document
 * and images. It can be filled from JSON or built by hand through its setters, and each
 * SerializedName fixes the JSON key used in both directions. Dates are plain strings, so their
 * format is whatever the JSON or the caller supplies; nothing here parses or checks them. phones
 * and images start null and stay null unless set or present in the JSON.
 */
package tnm.co.mw.simregistration.model.subscriber;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PersonDetails {

    /**
     * Boxed, so a missing id reads back as null.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * A hand-built object has no phones until setPhones is called, so callers must handle null.
     */
    @SerializedName("phones")
    @Expose
    private List<String> phones = null;
    @SerializedName("residential_address")
    @Expose
    private String residentialAddress;
    @SerializedName("postal_address")
    @Expose
    private String postalAddress;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("middle_name")
    @Expose
    private String middleName;
    @SerializedName("surname")
    @Expose
    private String surname;
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("gender")
    @Expose
    private String gender;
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
     * Filled only by Gson; there is no setter, so on a hand-built instance this stays null.
     */
    @SerializedName("images")
    @Expose
    private List<String> images = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }



    public void setResidentialAddress(String residentialAddress) {
        this.residentialAddress = residentialAddress;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getPhones.
     */
    public void setPhones(List<String> phones) {
        this.phones = phones;
    }

    public String getResidentialAddress() {
        return residentialAddress;
    }




    public void setPostalAddress(String postalAddress) {
        this.postalAddress = postalAddress;
    }

    public String getPostalAddress() {
        return postalAddress;
    }



    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFirstName() {
        return firstName;
    }



    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getMiddleName() {
        return middleName;
    }



    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getSurname() {
        return surname;
    }



    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }



    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdType() {
        return idType;
    }




    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getIdNumber() {
        return idNumber;
    }



    public void setIdExpiryDate(String idExpiryDate) {
        this.idExpiryDate = idExpiryDate;
    }

    public String getIdExpiryDate() {
        return idExpiryDate;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }



    public List<String> getPhones() {
        return phones;
    }

    public String getDob() {
        return dob;
    }

    public List<String> getImages() {
        return images;
    }
}
