package io.realm;

/**
 * Stand-in for Realm's generated proxy interface of
 * tnm.co.mw.simregistration.cache.BusinessRegistration; Realm names it after the class's package and
 * name. The real one comes out of Realm's annotation processor, which does not run here. It holds
 * exactly the accessors that BusinessRegistration overrides.
 */
public interface tnm_co_mw_simregistration_cache_BusinessRegistrationRealmProxyInterface {
    void a(Integer userId);
    void a(String entityName);
    void a(boolean synced);
    long b();
    void b(String contactPerson);
    void b(boolean ready);
    String c();
    void c(String personPhone);
    void c(boolean active);
    String d();
    void d(String email);
    void d(boolean verified);
    String e();
    void e(String fax);
    void e(boolean locked);
    String f();
    void f(String address);
    String g();
    void g(String residentialAddress);
    String h();
    void h(String district);
    String i();
    void i(String area);
    String j();
    void j(String businessPhone);
    String k();
    void k(String certificateType);
    String l();
    void l(String certificateNumber);
    String m();
    void m(String certificateImage);
    String n();
    void n(String expiryDate);
    String o();
    void o(String remarks);
    String p();
    void p(String photo);
    void q(String username);
    boolean q();
    boolean r();
    String s();
    boolean t();
    String u();
    boolean v();
    boolean w();
    String x();
    Integer y();
}
