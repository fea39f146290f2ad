package com.ralvavio.beixue.api.common;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvavio.beixue.api.response.AuthRate;
import com.ralvavio.beixue.model.AppConfig;
import com.ralvavio.beixue.model.User;
import com.ralvavio.beixue.utils.SpUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * App-wide state. Every value is kept in SharedPreferences (objects as Gson JSON), so it survives
 * a restart. The user stays stored after setLogin(false), for the login screen to show the last
 * mobile number.
 */
public class GlobalConfig {
    private static final Gson GSON = new Gson();
    private static Context context;

    /**
     * The application context, set by GlApp.
     */
    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        GlobalConfig.context = context;
    }

    public static User getUser() {
        return read("user", User.class);
    }

    public static void setUser(User user) {
        write("user", user);
    }

    public static boolean isLogin() {
        return SpUtils.getBoolean(context, "login");
    }

    public static void setLogin(boolean login) {
        SpUtils.putBoolean(context, "login", login);
    }

    /**
     * null until a config has been stored.
     */
    public static AppConfig getAppConfig() {
        return read("appconfig", AppConfig.class);
    }

    public static void setAppConfig(AppConfig config) {
        write("appconfig", config);
    }

    /**
     * Stores the whole config (SplashActivity1 passes it back with open_ads rotated).
     */
    public static void setOpenAds(AppConfig config) {
        setAppConfig(config);
    }

    /**
     * null until a status has been stored.
     */
    public static AuthRate getAuthStatus() {
        return read("authstatus", AuthRate.class);
    }

    public static void setAuthStatus(AuthRate authRate) {
        write("authstatus", authRate);
    }

    /**
     * {latitude, longitude}; {0, 0} until a fix has been stored.
     */
    public static double[] getLocation() {
        double[] location = read("location", double[].class);
        return location != null ? location : new double[]{0, 0};
    }

    /**
     * A null location leaves the stored value unchanged.
     */
    public static void setLocation(double[] location) {
        if (location != null) {
            write("location", location);
        }
    }

    /**
     * null until a list has been stored under the key.
     */
    public static List<String> getDataList(String key) {
        return read(key, new TypeToken<List<String>>() {
        }.getType());
    }

    public static void setDataList(String key, List<String> list) {
        write(key, list);
    }

    public static int getNewMsgState() {
        Integer state = read("newmsgstate", Integer.class);
        return state != null ? state : 0;
    }

    public static void setNewMsgState(int state) {
        write("newmsgstate", state);
    }

    /**
     * access_token for the risk hosts; null until set.
     */
    public static String getDevicezwtoken() {
        return SpUtils.getString(context, "devicezwtoken", null);
    }

    public static void setDevicezwtoken(String token) {
        SpUtils.putString(context, "devicezwtoken", token);
    }

    private static <T> T read(String key, Type type) {
        return GSON.fromJson(SpUtils.getString(context, key, null), type);
    }

    private static void write(String key, Object value) {
        SpUtils.putString(context, key, GSON.toJson(value));
    }
}
