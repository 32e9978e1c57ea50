/*
 * Wraps one private SharedPreferences file, opened by name from a Context in the constructor, and
 * offers typed overloads for reading and writing single keys. Each apply overload opens its own
 * editor, puts one value and calls apply(), so the change is visible in memory at once while the
 * disk write happens in the background. The get overloads return the given default when the key is
 * absent.
 */
package io.telnetia.jianyin.pro.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class Preference {

    /**
     * Set once in the constructor; every accessor reads or writes through this same instance.
     */
    private SharedPreferences _prefs;

    public Preference(Context context, String name) {
        _prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SharedPreferences prefs() {
        return _prefs;
    }

    /**
     * Returns a fresh editor for batching several puts; nothing is saved until the caller calls
     * apply() or commit() on it.
     */
    public SharedPreferences.Editor edit() {
        return _prefs.edit();
    }

    public void apply(String key, String value) {
        SharedPreferences.Editor editor = _prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void apply(String key, boolean value) {
        SharedPreferences.Editor editor = _prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void apply(String key, int value) {
        SharedPreferences.Editor editor = _prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void apply(String key, long value) {
        SharedPreferences.Editor editor = _prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void apply(String key, float value) {
        SharedPreferences.Editor editor = _prefs.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public void apply(String key, Set<String> value) {
        SharedPreferences.Editor editor = _prefs.edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

    /**
     * As with SharedPreferences, a key stored under a different type makes these getters throw
     * ClassCastException rather than return def.
     */
    public String get(String key, String def) {
        return _prefs.getString(key, def);
    }

    public boolean get(String key, boolean def) {
        return _prefs.getBoolean(key, def);
    }

    public int get(String key, int def) {
        return _prefs.getInt(key, def);
    }

    public long get(String key, long def) {
        return _prefs.getLong(key, def);
    }

    public float get(String key, float def) {
        return _prefs.getFloat(key, def);
    }

    public Set<String> get(String key, Set<String> def) {
        return _prefs.getStringSet(key, def);
    }
}
