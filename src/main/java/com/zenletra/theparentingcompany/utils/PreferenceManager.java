/*
 * Wraps one SharedPreferences file named "QuarantineEarning" that stores flags, ids, tokens and
 * objects serialized with Gson or org.json. The constructor stores itself in a static field, so
 * getInstance returns null until an instance is built, and the most recently built one after that.
 * Most setters write through one shared editor and commit synchronously. The object and JSON
 * setters open a fresh editor and use apply, so those disk writes are asynchronous. Plain getters
 * return "", 0 or false for absent keys, and the parsing readers return null when parsing fails.
 */
package com.zenletra.theparentingcompany.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zenletra.theparentingcompany.networkManager.responses.KidsResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceManager {

    public static PreferenceManager preferenceManager;
    private SharedPreferences mSharedPreferences;
    private static final String IS_FIRST_TIME_PERMISSION = "IsFirstTimePermission";
    private SharedPreferences.Editor mEditor;
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    public PreferenceManager(Context context) {
        preferenceManager = this;
        this.mSharedPreferences = context.getSharedPreferences("QuarantineEarning", Context.MODE_PRIVATE);
        // One editor is created here and reused by most setters, so their pending changes are
        // shared until each commit.
        this.mEditor = this.mSharedPreferences.edit();
    }

    public static PreferenceManager getInstance() {
        return preferenceManager;
    }

    public void clearPreferences() {
        // Clearing removes every key in the file, including the login flag, ids and stored
        // objects.
        this.mEditor.clear();
        this.mEditor.commit();
    }

    public void removePref(Context context, String pref) {
        // This replaces both fields with a preferences handle from the given context, so later
        // setters write through this new editor.
        mSharedPreferences = context.getSharedPreferences("QuarantineEarning", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mEditor.remove(pref);
        mEditor.apply();
    }

    // isFirstTimePermission
    public boolean isFirstTimePermission() {
        // The default is false, so this returns true only after setFirstTimePermission has stored
        // true.
        return mSharedPreferences.getBoolean(IS_FIRST_TIME_PERMISSION, false);

    }

    public void setFirstTimePermission() {
        mEditor.putBoolean(IS_FIRST_TIME_PERMISSION, true);
        mEditor.commit();
    }

    // Check first time launch
    public boolean isFirstTimeLaunch() {
        return mSharedPreferences.getBoolean(IS_FIRST_TIME_LAUNCH, false);
    }

    public void setFirstTimeLaunch() {
        mEditor.putBoolean(IS_FIRST_TIME_LAUNCH, true);
        mEditor.commit();
    }

    public String getParentId() {
        return mSharedPreferences.getString("UserID", "");
    }

    public void setParentId(String userId) {
        // The parent id is stored under the key "UserID".
        mEditor.putString("UserID", userId).commit();
    }

    public String getKidId() {
        return mSharedPreferences.getString("KidId", "");
    }

    public void setKidId(String kidId) {
        mEditor.putString("KidId", kidId).commit();
    }

    public String getFCMToken() {
        return mSharedPreferences.getString("fcmToken", "");
    }

    public void setFCMToken(String FCMToken) {
        mEditor.putString("fcmToken", FCMToken).commit();
    }

    public String getNotificationClick() {
        return mSharedPreferences.getString("notificationClick", "");
    }

    public void setNotificationClick(String notificationClick) {
        mEditor.putString("notificationClick", notificationClick).commit();
    }

    public boolean getLoginSession() {
        return mSharedPreferences.getBoolean("LOGIN", false);
    }

    public void setLoginSession(boolean pLoginSession) {
        mEditor.putBoolean("LOGIN", pLoginSession).commit();
    }


    public void setKeyValueString(String key, String value) {
        mEditor.putString(key, value).commit();
    }

    public void setKeyValueInt(String key, int value) {
        mEditor.putInt(key, value).commit();
    }

    public void setKeyValueLong(String key, long value) {
        mEditor.putLong(key, value).commit();
    }

    public boolean setKeyValueBoolean(String key, boolean value) {
        // The method returns the argument rather than reading it back, so a caller can store and
        // use the value in one expression.
        mEditor.putBoolean(key, value).commit();
        return value;
    }

    public String getKeyValueString(String key) {
        return mSharedPreferences.getString(key, "");
    }

    public int getKeyValueInt(String key) {
        return mSharedPreferences.getInt(key, 0);
    }

    /**
     * The parameter named value is actually the key being read.
     */
    public long getKeyValueLong(String value) {
        return mSharedPreferences.getLong(value, 0);
    }

    public boolean getKeyValueBoolean(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }


    public void setActiveKid(KidsResponse.Kid kid) {
        Gson gson = new Gson();
        String pref_val = gson.toJson(kid);
        // apply updates the in-memory map at once, so an immediate getActiveKid sees the new value
        // even before it is written to disk.
        mSharedPreferences.edit().putString("active_kid", pref_val).apply();
    }

    public <GenericClass> GenericClass getActiveKid(Class<GenericClass> referencedClass) {
        GenericClass objectClass = null;
        try {
            Gson gson = new Gson();
            // With no stored kid the string is "", and Gson returns null for empty input, so
            // callers get null.
            objectClass = gson.fromJson(mSharedPreferences.getString("active_kid", ""), referencedClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objectClass;
    }

    public void setObject(String key, Object pref) {
        Gson gson = new Gson();
        String pref_val = gson.toJson(pref);
        mSharedPreferences.edit().putString(key, pref_val).apply();
    }

    public <GenericClass> GenericClass getObject(String key, Class<GenericClass> referencedClass) {
        GenericClass objectClass = null;
        try {
            Gson gson = new Gson();
            objectClass = gson.fromJson(mSharedPreferences.getString(key, ""), referencedClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objectClass;
    }

    public void setJSONPref(String key, String pref) {
        // The string is stored without validation, and it is parsed only when read back through
        // getJSONObject or getJSONArray.
        mSharedPreferences.edit().putString(key, pref).apply();
    }

    public JSONObject getJSONObject(String key) {
        JSONObject jsonObject = null;
        try {
            // A missing key yields "", which fails to parse, so the method logs the exception and
            // returns null.
            jsonObject = new JSONObject(mSharedPreferences.getString(key, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public JSONArray getJSONArray(String key) {
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(mSharedPreferences.getString(key, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    public String getJSONKeyString(String key, String keyInPref) {
        JSONObject jsonObject = getJSONObject(key);
        String value = "";
        if (jsonObject != null) {
            try {
                // getString throws when the inner key is absent. For example, with {"name":"A"}
                // stored, "name" gives "A" and "age" gives "".
                value = jsonObject.getString(keyInPref);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }
}
