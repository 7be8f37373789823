/*
 * Holds one business's registration record as a Realm-stored row keyed by a long id. It carries
 * entity, contact, address, certificate, photo and account text, plus synced, ready, active,
 * verified and locked flags. The named getters and setters never touch the fields directly; they
 * call the short accessor methods that implement the Realm proxy interface, so a managed proxy
 * that overrides those accessors sees every read and write. Most string getters turn null into an
 * empty string, while fax, certificate image and photo come back as stored. copy() rebuilds an
 * unmanaged instance through the full constructor, and the two string methods render raw values
 * for logs.
 */
package tnm.co.mw.simregistration.cache;

import io.realm.RealmObject;
import io.realm.tnm_co_mw_simregistration_cache_BusinessRegistrationRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class BusinessRegistration extends RealmObject implements tnm_co_mw_simregistration_cache_BusinessRegistrationRealmProxyInterface {
    /**
     * Realm treats this as the row's unique key. The full constructor and copy() take it as given,
     * so a copy carries the same key as its source and would address the same stored row.
     */
    @PrimaryKey
    private long id; // local system time in milliseconds
    /**
     * All of these text fields may be null. Getters such as getEntityName or getEmail hide that by
     * returning "", but getFax returns the field unchanged.
     */
    private String entityName, contactPerson, personPhone, email, fax;
    private String address, residentialAddress, district, area, businessPhone;
    private String certificateType, certificateNumber, certificateImage, expiryDate;
    /**
     * Both flags start false from the no-arg constructor and change only through setSynced and
     * setReady, or through the full constructor.
     */
    private boolean synced, ready;
    private String remarks;
    /**
     * No named setter exists for active, photo, verified or locked. In this class only the full
     * constructor, and so copy(), assigns them.
     */
    private boolean active;
    private String photo;
    private boolean verified;
    private boolean locked;
    private String username;
    /**
     * A boxed Integer, so an unset user is null rather than 0. toLogString prints it as "null" in
     * that case.
     */
    private Integer userId;

    /**
     * Realm builds instances through a public no-arg constructor. This one stamps the id with the
     * current time in milliseconds and clears synced and ready, leaving every other field at its
     * Java default (null or false).
     */
    public BusinessRegistration() {
        this.a(System.currentTimeMillis());
        this.a(false);
        this.b(false);
    }

    /**
     * Each argument is written through its accessor in declaration order. copy() depends on this
     * exact parameter order, 24 values from id to userId, so inserting or reordering a parameter
     * means updating copy() in step.
     */
    public BusinessRegistration(long id, String entityName, String contactPerson, String personPhone,
                                String email, String fax, String address, String residentialAddress,
                                String district, String area, String businessPhone, String certificateType,
                                String certificateNumber, String certificateImage, String expiryDate,
                                boolean synced, boolean ready, String remarks, boolean active, String photo,
                                boolean verified, boolean locked, String username, Integer userId) {
        this.a(id);
        this.a(entityName);
        this.b(contactPerson);
        this.c(personPhone);
        this.d(email);
        this.e(fax);
        this.f(address);
        this.g(residentialAddress);
        this.h(district);
        this.i(area);
        this.j(businessPhone);
        this.k(certificateType);
        this.l(certificateNumber);
        this.m(certificateImage);
        this.n(expiryDate);
        this.a(synced);
        this.b(ready);
        this.o(remarks);
        this.c(active);
        this.p(photo);
        this.d(verified);
        this.e(locked);
        this.q(username);
        this.a(userId);
    }

    /**
     * The boolean setters are picked by overload: a(boolean) writes synced, b(boolean) ready and
     * c(boolean) active. Calling a different letter silently writes a different flag.
     */
    public void setSynced(boolean synced) {
        this.a(synced);
    }

    public void setReady(boolean ready) {
        this.b(ready);
    }

    public void setActive(boolean active) {
        this.c(active);
    }

    public void setEntityName(String entityName) {
        this.a(entityName);
    }

    public void setContactPerson(String contactPerson) {
        this.b(contactPerson);
    }

    public void setPersonPhone(String personPhone) {
        this.c(personPhone);
    }

    public void setEmail(String email) {
        this.d(email);
    }

    public void setAddress(String address) {
        this.f(address);
    }

    public void setResidentialAddress(String residentialAddress) {
        this.g(residentialAddress);
    }

    public void setFax(String fax) {
        this.e(fax);
    }

    public void setDistrict(String district) {
        this.h(district);
    }

    public void setArea(String area) {
        this.i(area);
    }

    public void setBusinessPhone(String businessPhone) {
        this.j(businessPhone);
    }

    public void setCertificateType(String certificateType) {
        this.k(certificateType);
    }

    public void setCertificateNumber(String certificateNumber) {
        this.l(certificateNumber);
    }

    public void setCertificateImage(String certificateImage) {
        this.m(certificateImage);
    }

    public void setExpiryDate(String expiryDate) {
        this.n(expiryDate);
    }

    public void setRemarks(String remarks) {
        this.o(remarks);
    }

    public void setUsername(String username) {
        this.q(username);
    }

    public void setUserId(Integer userId) {
        this.a(userId);
    }

    /**
     * Unlike the other text getters, this one does not replace null, so callers may receive null.
     */
    public String getFax() {
        return this.g();
    }

    // Returns the current time, not the stored id
    public long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * p() holds the expiry date. A record with no expiry yields "" instead of null, so callers can
     * call length() or isEmpty() on the result directly.
     */
    public String getExpiryDate() {
        return this.p() != null ? this.p() : "";
    }

    public String getEntityName() {
        return this.c() != null ? this.c() : "";
    }

    public String getContactPerson() {
        return this.d() != null ? this.d() : "";
    }

    public String getPersonPhone() {
        return this.e() != null ? this.e() : "";
    }

    public String getEmail() {
        return this.f() != null ? this.f() : "";
    }

    public String getAddress() {
        return this.h() != null ? this.h() : "";
    }

    public String getResidentialAddress() {
        return this.i() != null ? this.i() : "";
    }

    public String getBusinessPhone() {
        return this.l() != null ? this.l() : "";
    }

    public String getCertificateType() {
        return this.m() != null ? this.m() : "";
    }

    public String getCertificateNumber() {
        return this.n() != null ? this.n() : "";
    }

    /**
     * Returns the stored certificate image value as is, possibly null, with no empty-string
     * fallback.
     */
    public String getCertificateImage() {
        return this.o();
    }

    /**
     * photo is only ever set through the full constructor, so this is null for records built with
     * the no-arg constructor.
     */
    public String getPhoto() {
        return this.u();
    }

    /**
     * Reads all 24 values through the accessors and passes them, position by position, into the
     * full constructor. The result is a new object created with new, so Realm does not manage it,
     * yet it keeps the same id. Strings are shared, which is harmless because String is immutable.
     */
    public BusinessRegistration copy() {
        return new BusinessRegistration(this.b(),
                this.c(), this.d(), this.e(), this.f(), this.g(), this.h(), this.i(),
                this.j(), this.k(), this.l(), this.m(), this.n(), this.o(), this.p(),
                this.q(), this.r(), this.s(), this.t(), this.u(), this.v(), this.w(),
                this.x(), this.y());
    }

    // Single-line summary of the record
    public String toLogString() {
        // Concatenation prints absent fields as "null", not as the "" the getters return. Fax,
        // remarks, active, photo, verified and locked are left out of this line.
        return "ID " + b() + "| Entity Name " + c() + "| Contact Person "
                + d() + "| Person Phone " + e() + "| Email " + f() + "|Address "
                + h() + "| Residential Address " + i() + "| District: "
                + j() + "| Area" + k() + "| Business Phone " + l()
                + "| Certificate Type " + m() + "| Certificate Number " + n()
                + "| Certificate Image " + o() + "| Expiry Date " + p() + "| Synced "
                + q() + "| Ready " + r() + "| Username " + x() + "| UserId " + y();
    }

    public String getDistrict() {
        return j() != null ? j() : "";
    }

    public String getArea() {
        return k() != null ? k() : "";
    }

    /**
     * Sets the primary key. Within this class it is called only by the two constructors.
     */
    public void a(long id) {
        this.id = id;
    }

    /**
     * The a, b, c, d and e names are overloaded by parameter type, so a(Integer), a(String),
     * a(boolean) and a(long) each write a different field.
     */
    @Override
    public void a(Integer userId) {
        this.userId = userId;
    }

    @Override
    public void a(String entityName) {
        this.entityName = entityName;
    }

    @Override
    public void a(boolean synced) {
        this.synced = synced;
    }

    /**
     * Returns the raw id. copy(), toLogString() and toString() all read the key through this
     * method.
     */
    @Override
    public long b() {
        return this.id;
    }

    @Override
    public void b(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    @Override
    public void b(boolean ready) {
        this.ready = ready;
    }

    /**
     * The no-argument accessors are the getters: c() through p() return strings, q(), r(), t(),
     * v() and w() return flags, and y() returns userId.
     */
    @Override
    public String c() {
        return this.entityName;
    }

    @Override
    public void c(String personPhone) {
        this.personPhone = personPhone;
    }

    @Override
    public void c(boolean active) {
        this.active = active;
    }

    @Override
    public String d() {
        return this.contactPerson;
    }

    @Override
    public void d(String email) {
        this.email = email;
    }

    @Override
    public void d(boolean verified) {
        this.verified = verified;
    }

    @Override
    public String e() {
        return this.personPhone;
    }

    @Override
    public void e(String fax) {
        this.fax = fax;
    }

    @Override
    public void e(boolean locked) {
        this.locked = locked;
    }

    @Override
    public String f() {
        return this.email;
    }

    @Override
    public void f(String address) {
        this.address = address;
    }

    @Override
    public String g() {
        return this.fax;
    }

    @Override
    public void g(String residentialAddress) {
        this.residentialAddress = residentialAddress;
    }

    @Override
    public String h() {
        return this.address;
    }

    @Override
    public void h(String district) {
        this.district = district;
    }

    @Override
    public String i() {
        return this.residentialAddress;
    }

    @Override
    public void i(String area) {
        this.area = area;
    }

    @Override
    public String j() {
        return this.district;
    }

    @Override
    public void j(String businessPhone) {
        this.businessPhone = businessPhone;
    }

    @Override
    public String k() {
        return this.area;
    }

    @Override
    public void k(String certificateType) {
        this.certificateType = certificateType;
    }

    @Override
    public String l() {
        return this.businessPhone;
    }

    @Override
    public void l(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    @Override
    public String m() {
        return this.certificateType;
    }

    @Override
    public void m(String certificateImage) {
        this.certificateImage = certificateImage;
    }

    @Override
    public String n() {
        return this.certificateNumber;
    }

    @Override
    public void n(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    @Override
    public String o() {
        return this.certificateImage;
    }

    @Override
    public void o(String remarks) {
        this.remarks = remarks;
    }

    @Override
    public String p() {
        return this.expiryDate;
    }

    @Override
    public void p(String photo) {
        this.photo = photo;
    }

    /**
     * q(String) writes username, while the no-argument q() below reads synced; the same letter
     * names unrelated fields depending on the signature.
     */
    @Override
    public void q(String username) {
        this.username = username;
    }

    /**
     * Read by toLogString and toString as the "Synced" value and passed to copy() as the synced
     * argument.
     */
    @Override
    public boolean q() {
        return this.synced;
    }

    @Override
    public boolean r() {
        return this.ready;
    }

    @Override
    public String s() {
        return this.remarks;
    }

    @Override
    public boolean t() {
        return this.active;
    }

    @Override
    public String u() {
        return this.photo;
    }

    @Override
    public boolean v() {
        return this.verified;
    }

    @Override
    public boolean w() {
        return this.locked;
    }

    @Override
    public String x() {
        return this.username;
    }

    @Override
    public Integer y() {
        return this.userId;
    }

    /**
     * Multi-line form that stops after the ready flag, so remarks, active, photo, verified,
     * locked, username and userId do not appear here even though toLogString shows the last two.
     */
    @Override
    public String toString() {
        return "ID " + b() + "| Entity Name " + c() + "\n Contact Person "
                + d() + "\n Person Phone " + e() + "\n Email " + f()
                + "\n Address " + h() + "\n Residential Address " + i()
                + "\n District: " + j() + "\n Area" + k() + "\n Business Phone "
                + l() + "\n Certificate Type " + m() + "\n Certificate Number "
                + n() + "\n Certificate Image " + o() + "\n Expiry Date "
                + p() + "\n Synced " + q() + "\n Ready " + r();
    }
}
