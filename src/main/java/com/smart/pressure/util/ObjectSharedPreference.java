/*
 * Stores objects as Gson JSON in the private pressure_object preferences, keyed by class name.
 * Each class has at most one saved object, and saving again replaces it.
 */
package com.smart.pressure.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps one object per class as JSON in SharedPreferences; transient fields are not kept.
 */
public class ObjectSharedPreference {

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public ObjectSharedPreference(Context context) {
        preferences = context.getSharedPreferences("pressure_object", Context.MODE_PRIVATE);
    }

    public <T> T get(Class<T> clazz) {
        // Null when nothing is stored under that class name.
        String json = preferences.getString(clazz.getName(), null);
        return json == null ? null : gson.fromJson(json, clazz);
    }

    public <T> void save(T object) {
        // The key is the runtime class, so a subclass instance is not found by get with its parent
        // class.
        preferences.edit().putString(object.getClass().getName(), gson.toJson(object)).apply();
    }
}
