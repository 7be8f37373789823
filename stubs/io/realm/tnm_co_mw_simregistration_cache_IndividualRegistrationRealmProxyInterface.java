package io.realm;

/**
 * Stand-in for Realm's generated proxy interface of
 * tnm.co.mw.simregistration.cache.IndividualRegistration; Realm names it after the class's package and
 * name. The real one comes out of Realm's annotation processor, which does not run here. It holds
 * exactly the accessors that IndividualRegistration overrides.
 */
public interface tnm_co_mw_simregistration_cache_IndividualRegistrationRealmProxyInterface {
    void a(Integer userId);
    void b(String msisdn);
    void a(String postal);
    void c(String residential);
    void d(String district);
    void e(String area);
    void f(String firstName);
    void g(String middleName);
    void h(String surname);
    void i(String dateOfBirth);
    void j(String gender);
    void k(String idType);
    void l(String idNumber);
    void m(String idExpiry);
    void n(String image1);
    void o(String image2);
    void p(String note);
    void q(String remarks);
    void r(String nextOfKinName);
    void s(String nextOfKinNumber);
    void t(String username);
    void a(boolean synced);
    void b(boolean uploadReady);
    void c(boolean flag);
    void d(boolean hasWarning);
    void e(boolean dumped);
    long c();
    String d();
    String e();
    String f();
    String g();
    String b();
    String h();
    String i();
    String j();
    String k();
    String l();
    String m();
    String n();
    String o();
    String p();
    String q();
    boolean r();
    boolean s();
    String t();
    boolean u();
    String v();
    boolean w();
    String x();
    String y();
    boolean z();
    String A();
    Integer C();
}
