/*
 * Gson model of a registration record that holds both person fields (phones, msisdn, addresses,
 * area, district) and entity fields (entity name, contact details, certificate type, number and
 * expiry). It is filled from JSON, as in SubscriberEnvelope, or built through setters. msisdn,
 * area, district, images, registeredBy and createdAt have only getters, so they come only from
 * parsing. Lists start null. getRegisteredBy never returns null: it falls back to an empty
 * RegisteredBy whose name reads as an empty string.
 */
package tnm.co.mw.simregistration.model.subscriber;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegistrationDetails {
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Null until parsed or set with setPhones, so callers that iterate it must check for null.
     */
    @SerializedName("phones")
    @Expose
    private List<String> phones = null;
    /**
     * Getter only, so it is set solely by Gson from the msisdn key.
     */
    @SerializedName("msisdn")
    @Expose
    private String msisdn;
    @SerializedName("residential_address")
    @Expose
    private String residentialAddress;
    @SerializedName("area")
    @Expose
    private String area;
    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("postal_address")
    @Expose
    private String postalAddress;

    /**
     * Entity and contact fields share this model with the person fields above; any that the JSON
     * leaves out stay null.
     */
    @SerializedName("entity_name")
    @Expose
    private String entityName;
    @SerializedName("contact_person")
    @Expose
    private String contactPerson;
    @SerializedName("contact_phone_number")
    @Expose
    private String contactPhoneNumber;
    @SerializedName("contact_email")
    @Expose
    private String contactEmail;

    /**
     * Certificate data is kept as strings, so the expiry date has whatever format the server or
     * caller provides.
     */
    @SerializedName("certificate_type")
    @Expose
    private String certificateType;
    @SerializedName("certificate_number")
    @Expose
    private String certificateNumber;
    @SerializedName("certificate_expiry_date")
    @Expose
    private String certificateExpiryDate;
    @SerializedName("images")
    @Expose
    private List<String> images = null;
    /**
     * May be null after parsing; read it through getRegisteredBy, which substitutes an empty
     * object.
     */
    @SerializedName("registered_by")
    @Expose
    private RegisteredBy registeredBy;

    @SerializedName("created_at")
    @Expose
    private String createdAt;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }



    public void setResidentialAddress(String residentialAddress) {
        this.residentialAddress = residentialAddress;
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setPostalAddress(String postalAddress) {
        this.postalAddress = postalAddress;
    }

    public String getResidentialAddress() {
        return residentialAddress;
    }




    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getPostalAddress() {
        return postalAddress;
    }



    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getEntityName() {
        return entityName;
    }



    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactPerson() {
        return contactPerson;
    }



    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public String getContactPhoneNumber() {
        return contactPhoneNumber;
    }

    public void setContactPhoneNumber(String contactPhoneNumber) {
        this.contactPhoneNumber = contactPhoneNumber;
    }



    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    public String getContactEmail() {
        return contactEmail;
    }




    public void setCertificateExpiryDate(String certificateExpiryDate) {
        this.certificateExpiryDate = certificateExpiryDate;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public String getCertificateExpiryDate() {
        return certificateExpiryDate;
    }

    public List<String> getPhones() {
        return phones;
    }

    public List<String> getImages() {
        return images;
    }

    public String getArea() { return area;}

    public String getDistrict() { return district;}

    public RegisteredBy getRegisteredBy() {
        // A fresh RegisteredBy is returned on every call while the field is null, so
        // getRegisteredBy().getName() gives an empty string instead of throwing.
        if (registeredBy == null) return new RegisteredBy();
        return registeredBy;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
