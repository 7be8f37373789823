/*
 * Describes the server's HTTP endpoints as a Retrofit service. Each method maps to one path, and
 * calling it builds a Call that the caller runs with execute or enqueue. Login returns a token
 * envelope, and every other method takes an Authorization header, which BusinessUploader fills
 * with "Bearer " plus the stored access token. Subscriber records are created with multipart
 * bodies that carry two images, while the two edit endpoints use form-encoded fields. Every method
 * except login gets its appSecret header from a fixed @Headers value; login takes it as a
 * parameter.
 */
package tnm.co.mw.simregistration.network;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import okhttp3.RequestBody;

import tnm.co.mw.simregistration.model.auth.TokenEnvelope;
import tnm.co.mw.simregistration.model.kyc.KycResponse;
import tnm.co.mw.simregistration.model.profile.ProfileEnvelope;
import tnm.co.mw.simregistration.model.registration.RegistrationStatsResponse;
import tnm.co.mw.simregistration.model.status.StatusResponse;
import tnm.co.mw.simregistration.model.subscriber.SearchResults;
import tnm.co.mw.simregistration.model.subscriber.SubscriberEnvelope;
import tnm.co.mw.simregistration.model.subscriber.SubscriberResponse;

public interface RegistrationApi {
    /* Handles auth, i.e. logging in and out */
    @FormUrlEncoded
    @POST("auth/login")
    Call<TokenEnvelope> login(
            @Field("username") String username,
            @Field("password") String password,
            @Header("appSecret") String appSecret,
            @Field("device_name") String deviceName,
            @Field("android_version") String androidVersion,
            @Field("app_version_name") String versionName,
            @Field("app_version_code") Integer versionCode
    );

    /**
     * Logout sends the device id as a form field along with the Authorization header, and the
     * reply is parsed as a TokenEnvelope like the login reply.
     */
    @FormUrlEncoded
    @Headers("appSecret:YOUR_APP_SECRET")
    @POST("auth/logout")
    Call<TokenEnvelope> logout(@Header("Authorization") String authorization, @Field("device_id") String deviceId);

    /**
     * The phone travels as the query parameter phone, so this GET sends nothing in a body.
     */
    @Headers("appSecret:YOUR_APP_SECRET")
    @GET("verifications/query")
    Call<KycResponse> queryVerification(
            @Header("Authorization") String auth,
            @Query("phone") String phone);

    /**
     * Each text part is a RequestBody built by the caller; BusinessUploader makes them text/plain.
     * The image part names embed a closing quote and a filename, so the Content-Disposition header
     * Retrofit writes for them carries filename="img1.jpg" (or img2.jpg) next to the name.
     * Retrofit leaves out a part whose RequestBody is null, so a business can be sent without one
     * or both images.
     */
    @Headers("appSecret:YOUR_APP_SECRET")
    @Multipart
    @POST("subscribers/business/store")
    Call<StatusResponse> createBusiness(
            @Part("entity_name") RequestBody entityName,
            @Part("contact_person") RequestBody contactPerson,
            @Part("contact_phone_number") RequestBody phone,
            @Part("contact_email") RequestBody email,
            @Part("postal_address") RequestBody postalAddress,
            @Part("residential_address") RequestBody residentialAddress,
            @Part("area") RequestBody area,
            @Part("district") RequestBody district,
            @Part("msisdn") RequestBody businessPhone,
            @Part("certificate_type") RequestBody certificateType,
            @Part("certificate_number") RequestBody certificateNumber,
            @Part("certificate_expiry_date") RequestBody expiryDate,
            @Part("img1\"; filename=\"img1.jpg\" ") RequestBody image1,
            @Part("img2\"; filename=\"img2.jpg\" ") RequestBody image2,
            @Header("Authorization") String authorization
    );

    /**
     * Uses the same multipart layout as createBusiness: the person's fields, next of kin and ID
     * details go as text parts, and img1 and img2 carry the two images.
     */
    @Headers("appSecret:YOUR_APP_SECRET")
    @Multipart
    @POST("subscribers/individual/store")
    Call<StatusResponse> createIndividual(
            @Part("first_name") RequestBody firstName,
            @Part("middle_name") RequestBody middleName,
            @Part("surname") RequestBody surname,
            @Part("dob") RequestBody dob,
            @Part("gender") RequestBody gender,
            @Part("msisdn") RequestBody msisdn,
            @Part("residential_address") RequestBody residentialAddress,
            @Part("area") RequestBody area,
            @Part("district") RequestBody district,
            @Part("postal_address") RequestBody postalAddress,
            @Part("next_of_kin_name") RequestBody nextOfKinName,
            @Part("next_of_kin_contact") RequestBody nextOfKinContact,
            @Part("id_type") RequestBody idType,
            @Part("id_number") RequestBody idNumber,
            @Part("id_expiry_date") RequestBody idExpiryDate,
            @Part("img1\"; filename=\"img1.jpg\" ") RequestBody image1,
            @Part("img2\"; filename=\"img2.jpg\" ") RequestBody image2,
            @Header("Authorization") String authorization
    );

    /**
     * The original subscriber's phone goes into the URL path, not into a part, even though it sits
     * among the part parameters; Retrofit places each value by its annotation, not by its
     * position.
     */
    @Headers("appSecret:YOUR_APP_SECRET")
    @Multipart
    @POST("subscribers/override-individual/{phone}")
    Call<StatusResponse> overrideIndividual(
            @Part("first_name") RequestBody firstName,
            @Part("middle_name") RequestBody middleName,
            @Part("surname") RequestBody surname,
            @Part("dob") RequestBody dob,
            @Part("gender") RequestBody gender,
            @Path("phone") String originalSubscriberPhone,
            @Part("residential_address") RequestBody residentialAddress,
            @Part("area") RequestBody area,
            @Part("district") RequestBody district,
            @Part("postal_address") RequestBody postalAddress,
            @Part("next_of_kin_name") RequestBody nextOfKinName,
            @Part("next_of_kin_contact") RequestBody nextOfKinContact,
            @Part("id_type") RequestBody idType,
            @Part("id_number") RequestBody idNumber,
            @Part("id_expiry_date") RequestBody idExpiryDate,
            @Part("img1\"; filename=\"img1.jpg\" ") RequestBody image1,
            @Part("img2\"; filename=\"img2.jpg\" ") RequestBody image2,
            @Header("Authorization") String authorization
    );


    /**
     * Edits the business whose numeric id is in the path. As a form-encoded request it sends no
     * images and no area or district fields.
     */
    @Headers("appSecret:YOUR_APP_SECRET")
    @POST("subscribers/business/{id}/edit")
    @FormUrlEncoded
    Call<StatusResponse> updateBusiness(
            @Path("id") int subscriberId,
            @Field("entity_name") String entityName,
            @Field("contact_person") String contactPerson,
            @Field("contact_phone_number") String contactPhone,
            @Field("contact_email") String contactEmail,
            @Field("msisdn") String busPhone,
            @Field("certificate_type") String certificateType,
            @Field("certificate_number") String certificateNumber,
            @Field("certificate_expiry_date") String expiryDate,
            @Field("postal_address") String postalAddress,
            @Field("residential_address") String residentialAddress,
            @Header("Authorization") String authorization
    );

    /**
     * Form-encoded edit of an individual by id, carrying the same text fields as createIndividual
     * but no images.
     */
    @Headers("appSecret:YOUR_APP_SECRET")
    @POST("subscribers/individual/{id}/edit")
    @FormUrlEncoded
    Call<StatusResponse> updateIndividual(
            @Path("id") int subscriberId,
            @Field("first_name") String firstName,
            @Field("middle_name") String middleName,
            @Field("surname") String surname,
            @Field("dob") String dob,
            @Field("gender") String gender,
            @Field("msisdn") String msisdn,
            @Field("residential_address") String residentialAddress,
            @Field("area") String area,
            @Field("district") String district,
            @Field("postal_address") String postalAddress,
            @Field("next_of_kin_name") String nextOfKinName,
            @Field("next_of_kin_contact") String nextOfKinContact,
            @Field("id_type") String idType,
            @Field("id_number") String idNumber,
            @Field("id_expiry_date") String idExpiryDate,
            @Header("Authorization") String authorization
    );

    /**
     * Multipart rewrite of an individual by id with new images; unlike createIndividual it sends
     * no next-of-kin parts.
     */
    @Headers("appSecret:YOUR_APP_SECRET")
    @POST("subscribers/individual/{id}/overwrite")
    @Multipart
    Call<StatusResponse> overwriteIndividual(
            @Path("id") int id,
            @Part("first_name") RequestBody firstName,
            @Part("middle_name") RequestBody middleName,
            @Part("surname") RequestBody lastName,
            @Part("dob") RequestBody dob,
            @Part("gender") RequestBody gender,
            @Part("msisdn") RequestBody phone,
            @Part("residential_address") RequestBody residentialAddress,
            @Part("area") RequestBody area,
            @Part("district") RequestBody district,
            @Part("postal_address") RequestBody postalAddress,
            @Part("id_type") RequestBody idType,
            @Part("id_number") RequestBody idNumber,
            @Part("id_expiry_date") RequestBody expiryDate,
            @Part("img1\"; filename=\"img1.jpg\" ") RequestBody image1,
            @Part("img2\"; filename=\"img2.jpg\" ") RequestBody image2,
            @Header("Authorization") String authorization
    );

    /**
     * Sends only the ID details and the two images for an existing individual, addressed by the id
     * in the path.
     */
    @Headers("appSecret:YOUR_APP_SECRET")
    @POST("subscribers/individual/{id}/images/store")
    @Multipart
    Call<StatusResponse> uploadIndividualImages(
            @Path("id") int id,
            @Part("id_type") RequestBody idType,
            @Part("id_number") RequestBody idNumber,
            @Part("id_expiry_date") RequestBody expiryDate,
            @Part("img1\"; filename=\"img1.jpg\" ") RequestBody image1,
            @Part("img2\"; filename=\"img2.jpg\" ") RequestBody image2,
            @Header("Authorization") String authorization
    );

    /**
     * getSubscriber and getSubscriberDetail request the same URL and differ only in the type the
     * reply is parsed into.
     */
    @Headers("appSecret:YOUR_APP_SECRET")
    @GET("subscribers/{subscriber_id}")
    Call<SubscriberResponse> getSubscriber(
            @Path("subscriber_id") Integer subscriberId,
            @Header("Authorization") String authorization
    );

    @Headers("appSecret:YOUR_APP_SECRET")
    @GET("subscribers/{subscriber_id}")
    Call<SubscriberEnvelope> getSubscriberDetail(
            @Path("subscriber_id") Integer subscriberId,
            @Header("Authorization") String authorization
    );

    /**
     * The search text goes out as the q query parameter.
     */
    @Headers("appSecret:YOUR_APP_SECRET")
    @GET("subscribers/search/master")
    Call<SearchResults> searchMaster(
            @Query("q") String query,
            @Header("Authorization") String authorization
    );

    /**
     * Both passwords travel as form fields in the request body rather than in the URL.
     */
    @Headers("appSecret:YOUR_APP_SECRET")
    @POST("auth/change-password")
    @FormUrlEncoded
    Call<StatusResponse> changePassword(
            @Field("current_password") String currentPassword,
            @Field("new_password") String newPassword,
            @Header("Authorization") String authorization
    );

    /**
     * A POST with no body parameters; only the headers identify the caller.
     */
    @Headers("appSecret:YOUR_APP_SECRET")
    @POST("stats/registrations/total")
    Call<RegistrationStatsResponse> getRegistrationStats(
            @Header("Authorization") String authorization
    );

    /**
     * Reports the device id, Android version and app version to the server, and the reply is
     * parsed as a ProfileEnvelope.
     */
    @Headers("appSecret:YOUR_APP_SECRET")
    @FormUrlEncoded
    @POST("users/configs")
    Call<ProfileEnvelope> saveUserConfig(
            @Field("device_id") String deviceId,
            @Field("android_version") String androidVersion,
            @Field("app_version_name") String versionName,
            @Field("app_version_code") Integer versionCode,
            @Header("Authorization") String authorization
    );

}
