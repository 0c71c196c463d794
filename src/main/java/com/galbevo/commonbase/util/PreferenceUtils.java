package com.galbevo.commonbase.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galbevo.ldhb.IApplication;

/**
 * The app's settings. Keys of the agent session (USER_TYPE 100) and of the merchant session are
 * cleared apart; the last login names stay for the login screen.
 */
public class PreferenceUtils {
    public static final String TOKEN = "TOKEN";
    public static final String AGENT_TOKEN = "AGENT_TOKEN";

    public static final class AgentInfo {
        public static final String AGENT_ID = "AGENT_ID";
    }

    private static SharedPreferences prefs() {
        return IApplication.getInstance().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putToken(String token) {
        putString(TOKEN, token);
    }

    public static void putAgentToken(String token) {
        putString(AGENT_TOKEN, token);
    }

    /**
     * The token of the signed-in account: the agent's, or the merchant's for other user types.
     */
    public static String getToken() {
        return getString(getInt("USER_TYPE", 100) == 100 ? TOKEN : AGENT_TOKEN);
    }

    public static void clearAll() {
        prefs().edit().clear().apply();
    }

    /**
     * Ends the agent session (USER_TYPE 100).
     */
    public static void clearMerchant() {
        prefs().edit().remove(TOKEN).remove(AgentInfo.AGENT_ID).remove("MERCHANT_CODE").apply();
    }

    /**
     * Ends the merchant session.
     */
    public static void clearUser() {
        prefs().edit().remove(AGENT_TOKEN).remove(AgentInfo.AGENT_ID).apply();
    }
}
