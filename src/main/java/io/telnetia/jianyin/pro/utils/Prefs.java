/*
 * Holds one app-wide Preference, named after the package, behind static methods so any class can
 * read and write settings without a Context. init must run before any other call, since every
 * method goes through the static field and would hit a null reference otherwise. Besides scalar
 * and set overloads it stores string lists by turning them into sets.
 */
package io.telnetia.jianyin.pro.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Prefs {

    /**
     * Null until init runs; a second init replaces it with a new wrapper over the same file name.
     */
    private static Preference _prefs;

    public static void init(Context context) {
        _prefs = new Preference(context, context.getPackageName());
    }

    public static SharedPreferences prefs() {
        return _prefs.prefs();
    }

    public static void set(String key, boolean value) {
        _prefs.apply(key, value);
    }

    public static void set(String key, int value) {
        _prefs.apply(key, value);
    }

    public static void set(String key, long value) {
        _prefs.apply(key, value);
    }

    public static void set(String key, float value) {
        _prefs.apply(key, value);
    }

    public static void set(String key, String value) {
        _prefs.apply(key, value);
    }

    public static void set(String key, Set<String> value) {
        _prefs.apply(key, value);
    }

    public static boolean get(String key, boolean def) {
        return _prefs.get(key, def);
    }

    public static int get(String key, int def) {
        return _prefs.get(key, def);
    }

    public static long get(String key, long def) {
        return _prefs.get(key, def);
    }

    public static float get(String key, float def) {
        return _prefs.get(key, def);
    }

    public static String get(String key, String def) {
        return _prefs.get(key, def);
    }

    public static Set<String> get(String key, Set<String> def) {
        return _prefs.get(key, def);
    }

    public static void set(String key, List<String> list) {
        // A LinkedHashSet drops duplicates, so [a, b, a] is saved as two entries and reads back as
        // two.
        Set<String> sets = new LinkedHashSet<String>();
        for (String str : list) {
            sets.add(str);
        }
        _prefs.apply(key, sets);
    }

    public static List<String> get(String key) {
        Set<String> sets = new LinkedHashSet<String>();
        // The empty set is the default, so an unset key yields an empty list; order follows the
        // set SharedPreferences returns, which need not match the order saved.
        sets = _prefs.get(key, sets);
        List<String> list = new ArrayList<String>(sets);
        return list;
    }
}
