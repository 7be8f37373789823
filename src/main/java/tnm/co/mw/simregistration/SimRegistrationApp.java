/*
 * Application subclass that builds the process-wide services once at startup and shares them
 * through a static instance. onCreate stores that instance first. It then creates the preferences
 * store, a Retrofit client for RegistrationApi, a Picasso singleton backed by OkHttp, and the
 * default Realm configuration. Last, it starts BackgroundService. getInstance, getApiService and
 * getLocalStore return null until onCreate has run.
 */
package tnm.co.mw.simregistration;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Locale;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import tnm.co.mw.simregistration.background.BackgroundService;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.network.RegistrationApi;
import tnm.co.mw.simregistration.repository.SimRegPreferences;
import tnm.co.mw.simregistration.repository.SubscriberMigration;

public class SimRegistrationApp extends Application {
    /**
     * Set at the top of onCreate; other classes reach the shared services through it.
     */
    private static SimRegistrationApp instance;
    private RegistrationApi apiService;
    private SimRegPreferences localStore;

    public static SimRegistrationApp getInstance() {
        return instance;
    }

    /**
     * A null lang is ignored. Otherwise both the JVM default locale and the app's resource
     * configuration switch, so later resource lookups use the new language.
     */
    public void setLocale(String lang) {
        if(lang == null){
            return;
        }
        Locale myLocale = new Locale(lang);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Configuration conf = new Configuration();
        conf.locale = myLocale;
        Locale.setDefault(myLocale);
        getResources().updateConfiguration(conf, dm);
    }

    public RegistrationApi getApiService() {
        return apiService;
    }

    public SimRegPreferences getLocalStore() {
        return localStore;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        localStore = new SimRegPreferences(this);

        // The base URL can be overridden with the simreg.api.url system property, else the
        // built-in default is used; response bodies are parsed with Gson.
        apiService = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(System.getProperty("simreg.api.url", "https://register.operator.example/kyc/v2/api/"))
                .client(AppUtils.createHttpClientBuilder().build())
                .build().create(RegistrationApi.class);

        //initialize picasso and okhttp
        Picasso.Builder builder = new Picasso.Builder(this);
        // Picasso gets its own OkHttp client, built by the same helper as the Retrofit client.
        builder.downloader(new OkHttp3Downloader(AppUtils.createHttpClientBuilder().build()));
        // This must happen before any code fetches the Picasso singleton, which is why it runs at
        // startup.
        Picasso.setSingletonInstance(builder.build());

        // Realm.init has to come before the configuration below is built and made the default.
        Realm.init(this);

        // When an existing database has an older schema version, opening it runs
        // SubscriberMigration to bring it to version 5.
        RealmConfiguration realmConfig = new RealmConfiguration.Builder()
                .name("mpamba_app.realm")
                .schemaVersion(5)
                .migration(new SubscriberMigration())
                .build();
        Realm.setDefaultConfiguration(realmConfig);

        // Start background service
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O on, a service started outside the foreground must be started this
            // way, and the service has to call startForeground soon after.
            startForegroundService(new Intent(this, BackgroundService.class));
        } else {
            startService(new Intent(this, BackgroundService.class));
        }
    }
}
