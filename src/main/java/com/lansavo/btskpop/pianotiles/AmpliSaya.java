/*
 * Serves as the application object that sets up two process-wide statics when the app starts: a
 * preferences store and a Retrofit client for a script endpoint. Every request through that client
 * is rewritten to carry the package name, Base64-encoded, and the current neo preference as query
 * parameters, and uses the package name as its User-Agent. Static helpers wrap preference reads
 * and writes, storing objects as Gson JSON and swallowing errors.
 */
package com.lansavo.btskpop.pianotiles;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lansavo.btskpop.pianotiles.model.Config;
import com.lansavo.btskpop.pianotiles.model.Song;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.io.IOException;
import java.util.List;

/**
 * The statics are set only in onCreate, so they must not be used before the Application starts.
 */
public final class AmpliSaya extends Application {
    public static ScriptApi api;

    private static SharedPreferences prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The base URL is the script.url system property, or the default prefix, followed by the
        // app_key string and a trailing slash, which Retrofit requires for the relative exec
        // paths.
        api = new Retrofit.Builder()
                .baseUrl(System.getProperty("script.url", "https://script.google.com/macros/s/") + getString(R.string.app_key) + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder()
                        .addInterceptor(new Interceptor() {
                            // Tags every request with the package name and the "neo" flag
                            @Override
                            public Response intercept(Interceptor.Chain chain) throws IOException {
                                Request request = chain.request();
                                HttpUrl url = request.url()
                                        .newBuilder()
                                        .addQueryParameter("pac", Base64.encodeToString(getPackageName().getBytes(), Base64.NO_WRAP))
                                        .addQueryParameter("neo", getString("neo", "1"))
                                        .build();
                                return chain.proceed(request.newBuilder()
                                        .header("User-Agent", getPackageName())
                                        .method(request.method(), request.body())
                                        .url(url)
                                        .build());
                            }
                        })
                        .build())
                .build()
                .create(ScriptApi.class);
    }

    /**
     * Every helper catches every exception, including a null prefs before onCreate, and only
     * prints it, so writes can fail silently.
     */
    public static void putString(String key, String value) {
        try {
            prefs.edit().putString(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putInt(String key, int value) {
        try {
            prefs.edit().putInt(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes with a fresh Gson instance; pair it with getObject and the same class to read the
     * value back.
     */
    public static void putObject(String key, Object value) {
        try {
            Gson gson = new GsonBuilder().create();
            prefs.edit().putString(key, gson.toJson(value)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getString(String key, String defValue) {
        try {
            return prefs.getString(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    public static int getInt(String key, int defValue) {
        try {
            return prefs.getInt(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    /**
     * Reads a missing key as "" and returns null on any parse or access error; callers cast the
     * Object result to T themselves.
     */
    public static <T> Object getObject(String key, Class<T> clazz) {
        try {
            return new GsonBuilder().create().fromJson(prefs.getString(key, ""), clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static void remove(String key) {
        try {
            prefs.edit().remove(key).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both exec calls choose their data with the req query parameter, and fetchFile takes a full
     * URL that still goes through the interceptor.
     */
    public interface ScriptApi {
        @POST("exec?req=config")
        Call<Config> getConfig();

        @POST("exec?req=musics")
        Call<List<Song>> getSongs();

        @GET
        Call<ResponseBody> fetchFile(@Url String url);
    }
}
