/*
 * Holds one individual's registration record as a Realm-stored row keyed by a long id. It carries
 * MSISDN, address, name, birth date, identity document, two images, next-of-kin and account
 * fields, plus synced, uploadReady, flag, hasWarning and dumped flags. The named setters and
 * getters go through short accessor methods that implement the Realm proxy interface instead of
 * touching fields, so a managed proxy that overrides those accessors sees every access. Most
 * string getters map null to "", while images and remarks are returned as stored. copy() rebuilds
 * an unmanaged instance through the 27-argument constructor, and the two string methods render raw
 * values for logs.
 */
package tnm.co.mw.simregistration.cache;

import io.realm.RealmObject;
import io.realm.tnm_co_mw_simregistration_cache_IndividualRegistrationRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class IndividualRegistration extends RealmObject implements tnm_co_mw_simregistration_cache_IndividualRegistrationRealmProxyInterface {
    /**
     * Unlike every other field this one is public. getPostal and setPostal reach it only through
     * b() and a(String).
     */
    public String postal;
    /**
     * Realm primary key. The no-arg constructor fills it from the clock in milliseconds, and
     * copy() reuses the source's value.
     */
    @PrimaryKey
    private long id;
    /**
     * A boxed Integer, so an unknown user stays null and is distinct from 0.
     */
    private Integer userId;
    private String msisdn;
    private String residential;
    /**
     * All text fields may be null. The getters for district, area, names, birth date, gender and
     * identity fields return "" in that case.
     */
    private String district, area, firstName, middleName, surname, dateOfBirth;
    private String gender, idType, idNumber, idExpiry, image1, image2;
    /**
     * Both start false from the no-arg constructor and are changed through setSynced and
     * setUploadReady.
     */
    private boolean synced, uploadReady;
    private String note;
    /**
     * flag and hasWarning have named setters. dumped is assigned only by the full constructor, so
     * it stays false on records built with the no-arg constructor.
     */
    private boolean flag;
    private String remarks;
    private boolean hasWarning;
    private String nextOfKinName, nextOfKinNumber;
    private boolean dumped;
    private String username;

    /**
     * Realm creates instances through this public no-arg constructor. It stamps the id with the
     * current time and clears synced and uploadReady, leaving the remaining fields at null or
     * false.
     */
    public IndividualRegistration() {
        this.a(System.currentTimeMillis());
        this.a(false);
        this.b(false);
    }

    /**
     * postal arrives sixth, between area and firstName, and is stored through a(String). copy()
     * passes its arguments in this same 27-value order, so any change to the list must be mirrored
     * there.
     */
    public IndividualRegistration(long id, String msisdn, String residential,
                                  String district, String area, String postal, String firstName,
                                  String middleName, String surname, String dateOfBirth,
                                  String gender, String idType, String idNumber,
                                  String idExpiry, String image1, String image2,
                                  boolean synced, boolean uploadReady, String note,
                                  boolean flag, String remarks, boolean hasWarning,
                                  String nextOfKinName, String nextOfKinNumber,
                                  boolean dumped, String username, Integer userId) {
        this.a(id);
        this.b(msisdn);
        this.c(residential);
        this.d(district);
        this.e(area);
        this.a(postal);
        this.f(firstName);
        this.g(middleName);
        this.h(surname);
        this.i(dateOfBirth);
        this.j(gender);
        this.k(idType);
        this.l(idNumber);
        this.m(idExpiry);
        this.n(image1);
        this.o(image2);
        this.a(synced);
        this.b(uploadReady);
        this.p(note);
        this.c(flag);
        this.q(remarks);
        this.d(hasWarning);
        this.r(nextOfKinName);
        this.s(nextOfKinNumber);
        this.e(dumped);
        this.t(username);
        this.a(userId);
    }

    /**
     * Reads every field through its no-argument accessor: c() for id, d() to g() for msisdn
     * through area, b() for postal, then h() onward. It passes them by position, producing a new
     * unmanaged object with the same id; the String values are shared.
     */
    public IndividualRegistration copy() {
        return new IndividualRegistration(this.c(), this.d(), this.e(),
                this.f(), this.g(), this.b(), this.h(), this.i(),
                this.j(), this.k(), this.l(), this.m(), this.n(),
                this.o(), this.p(), this.q(), this.r(), this.s(),
                this.t(), this.u(), this.v(), this.w(), this.x(),
                this.y(), this.z(), this.A(), this.C());
    }

    // Single-line summary of the record
    public String toLogString() {
        // Absent fields print as "null" rather than "". This line shows username and userId, but
        // omits note, flag and remarks.
        return " ID " + c() + " | First: " + h() + " | Middle: " + i() +
                " | Surname: " + j() + " | D.O.B: " + k() +
                " | MSISDN: " + d() + " | Residential: " + e() +
                "| District: " + f() + "| Area" + g() + " | Postal: " + b() +
                " | Next of Kin Name " + x() +
                " | Next of Kin Number " + y() +
                " | Gender: " + l() + " | ID Type: " + m() +
                " | ID No: " + n() + " | ID EXP: " + o() + " | IMG1: "
                + p() + " | IMG2: " + q() + " | synced: " + r() +
                " | Upload Ready : " + s() +
                "| hasWarning " + w() + " | dumbed " + z() + "| Username " + A() + "| UserId " + C();
    }

    /**
     * k() holds the birth date. For example, a record whose date of birth was never set returns ""
     * here.
     */
    public String getDateOfBirth() {
        return k() != null ? k() : "";
    }

    public String getDistrict() {
        return f() != null ? f() : "";
    }

    public String getArea() {
        return g() != null ? g() : "";
    }

    /**
     * The boolean setters are chosen by overload: a(boolean) writes synced, b(boolean)
     * uploadReady, c(boolean) flag and d(boolean) hasWarning.
     */
    public void setSynced(boolean synced) {
        this.a(synced);
    }

    public void setUploadReady(boolean uploadReady) {
        this.b(uploadReady);
    }

    /**
     * Each string setter forwards to a single-letter accessor whose letter does not match the
     * getter's: setMsisdn uses b(String), but getMsisdn reads d().
     */
    public void setMsisdn(String msisdn) {
        this.b(msisdn);
    }

    public void setResidential(String residential) {
        this.c(residential);
    }

    public void setDistrict(String district) {
        this.d(district);
    }

    public void setArea(String area) {
        this.e(area);
    }

    /**
     * Goes through a(String), the same letter as a(long) for the id and a(Integer) for userId; the
     * parameter type alone selects the field.
     */
    public void setPostal(String postal) {
        this.a(postal);
    }

    public void setFirstName(String firstName) {
        this.f(firstName);
    }

    public void setMiddleName(String middleName) {
        this.g(middleName);
    }

    public void setSurname(String surname) {
        this.h(surname);
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.i(dateOfBirth);
    }

    public void setFlag(boolean flag) {
        this.c(flag);
    }

    public void setGender(String gender) {
        this.j(gender);
    }

    public void setIdType(String idType) {
        this.k(idType);
    }

    public void setHasWarning(boolean hasWarning) {
        this.d(hasWarning);
    }

    public void setIdNumber(String idNumber) {
        this.l(idNumber);
    }

    public void setIdExpiry(String idExpiry) {
        this.m(idExpiry);
    }

    public void setImage1(String image1) {
        this.n(image1);
    }

    public void setImage2(String image2) {
        this.o(image2);
    }

    public void setNote(String note) {
        this.p(note);
    }

    public void setRemarks(String remarks) {
        this.q(remarks);
    }

    public void setNextOfKinName(String nextOfKinName) {
        this.r(nextOfKinName);
    }

    public void setNextOfKinNumber(String nextOfKinNumber) {
        this.s(nextOfKinNumber);
    }

    public void setUsername(String username) {
        this.t(username);
    }

    public void setUserId(Integer userId) {
        this.a(userId);
    }

    /**
     * Returns the raw primary key via c(), with no conversion.
     */
    public long getId() {
        return this.c();
    }

    public String getMsisdn() {
        return this.d() != null ? this.d() : "";
    }

    public String getResidential() {
        return this.e() != null ? this.e() : "";
    }

    public String getPostal() {
        return this.b() != null ? this.b() : "";
    }

    public String getFirstName() {
        return this.h() != null ? this.h() : "";
    }

    public String getMiddleName() {
        return this.i() != null ? this.i() : "";
    }

    public String getSurname() {
        return this.j() != null ? this.j() : "";
    }

    public String getGender() {
        return this.l() != null ? this.l() : "";
    }

    public String getIdType() {
        return this.m() != null ? this.m() : "";
    }

    public String getIdNumber() {
        return this.n() != null ? this.n() : "";
    }

    public String getIdExpiry() {
        return this.o() != null ? this.o() : "";
    }

    /**
     * Both image getters return the stored value unchanged, so either may be null.
     */
    public String getImage1() {
        return this.p();
    }

    public String getImage2() {
        return this.q();
    }

    /**
     * Returns remarks as stored, with no empty-string fallback, unlike the name and identity
     * getters.
     */
    public String getRemarks() {
        return this.v();
    }

    public String getNextOfKinName() {
        return this.x() != null ? this.x() : "";
    }

    public String getNextOfKinNumber() {
        return this.y() != null ? this.y() : "";
    }

    /**
     * Sets the primary key. Within this class it is called only by the two constructors.
     */
    public void a(long id) {
        this.id = id;
    }

    @Override
    public void a(Integer userId) {
        this.userId = userId;
    }

    @Override
    public void b(String msisdn) {
        this.msisdn = msisdn;
    }

    @Override
    public void a(String postal) {
        this.postal = postal;
    }

    @Override
    public void c(String residential) {
        this.residential = residential;
    }

    @Override
    public void d(String district) {
        this.district = district;
    }

    @Override
    public void e(String area) {
        this.area = area;
    }

    @Override
    public void f(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public void g(String middleName) {
        this.middleName = middleName;
    }

    @Override
    public void h(String surname) {
        this.surname = surname;
    }

    @Override
    public void i(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    @Override
    public void j(String gender) {
        this.gender = gender;
    }

    @Override
    public void k(String idType) {
        this.idType = idType;
    }

    @Override
    public void l(String idNumber) {
        this.idNumber = idNumber;
    }

    @Override
    public void m(String idExpiry) {
        this.idExpiry = idExpiry;
    }

    @Override
    public void n(String image1) {
        this.image1 = image1;
    }

    @Override
    public void o(String image2) {
        this.image2 = image2;
    }

    @Override
    public void p(String note) {
        this.note = note;
    }

    @Override
    public void q(String remarks) {
        this.remarks = remarks;
    }

    @Override
    public void r(String nextOfKinName) {
        this.nextOfKinName = nextOfKinName;
    }

    @Override
    public void s(String nextOfKinNumber) {
        this.nextOfKinNumber = nextOfKinNumber;
    }

    @Override
    public void t(String username) {
        this.username = username;
    }

    /**
     * The five boolean setters, a through e, write synced, uploadReady, flag, hasWarning and
     * dumped, in that order.
     */
    @Override
    public void a(boolean synced) {
        this.synced = synced;
    }

    @Override
    public void b(boolean uploadReady) {
        this.uploadReady = uploadReady;
    }

    @Override
    public void c(boolean flag) {
        this.flag = flag;
    }

    @Override
    public void d(boolean hasWarning) {
        this.hasWarning = hasWarning;
    }

    @Override
    public void e(boolean dumped) {
        this.dumped = dumped;
    }

    /**
     * The no-argument accessors run c() = id, d() to g() = msisdn to area, b() = postal, h() to
     * q() = names through image2, then r() onward for flags, note, remarks, next of kin, username
     * and userId.
     */
    @Override
    public long c() {
        return this.id;
    }

    @Override
    public String d() {
        return this.msisdn;
    }

    @Override
    public String e() {
        return this.residential;
    }

    @Override
    public String f() {
        return this.district;
    }

    @Override
    public String g() {
        return this.area;
    }

    /**
     * Reads the public postal field. getPostal, copy() and both string methods depend on it.
     */
    @Override
    public String b() {
        return this.postal;
    }

    @Override
    public String h() {
        return this.firstName;
    }

    @Override
    public String i() {
        return this.middleName;
    }

    @Override
    public String j() {
        return this.surname;
    }

    @Override
    public String k() {
        return this.dateOfBirth;
    }

    @Override
    public String l() {
        return this.gender;
    }

    @Override
    public String m() {
        return this.idType;
    }

    @Override
    public String n() {
        return this.idNumber;
    }

    @Override
    public String o() {
        return this.idExpiry;
    }

    @Override
    public String p() {
        return this.image1;
    }

    @Override
    public String q() {
        return this.image2;
    }

    @Override
    public boolean r() {
        return this.synced;
    }

    @Override
    public boolean s() {
        return this.uploadReady;
    }

    /**
     * Returns note. No named getter exposes it, so within this class it is read only by copy().
     */
    @Override
    public String t() {
        return this.note;
    }

    @Override
    public boolean u() {
        return this.flag;
    }

    @Override
    public String v() {
        return this.remarks;
    }

    @Override
    public boolean w() {
        return this.hasWarning;
    }

    @Override
    public String x() {
        return this.nextOfKinName;
    }

    @Override
    public String y() {
        return this.nextOfKinNumber;
    }

    /**
     * dumped is read only here. It feeds copy(), toLogString() and toString().
     */
    @Override
    public boolean z() {
        return this.dumped;
    }

    @Override
    public String A() {
        return this.username;
    }

    /**
     * Returns userId, possibly null. copy() and toLogString() read it through this method.
     */
    @Override
    public Integer C() {
        return this.userId;
    }

    @Override
    public String toString() {
        // Multi-line form that ends at dumped, so username, userId, note, flag and remarks are
        // left out.
        return " ID " + c() + "\nFirst: " + h() + " \n Middle: "
                + i() + "\n Surname: " + j()
                + "\n D.O.B: " + k() + "\n MSISDN: " + d()
                + "\n Residential: " + e() + "\n District: " + f()
                + "\n Area" + g() + "\n Postal: " + b()
                + "\n Next of Kin Name " + x() + "\n Next of Kin Number "
                + y() + "\n Gender: " + l() + "\n ID Type: "
                + m() + "\n ID No: " + n() + "\n ID EXP: "
                + o() + "\n IMG1: " + p() + "\n IMG2: "
                + q() + "\n synced: " + r() + "\n Upload Ready : "
                + s() + "\n hasWarning" + w() + "\n dumped : "
                + z();
    }
}
