/*
 * Keeps one private SharedPreferences file behind a process-wide singleton so callers can store
 * and read typed values by key. init must run once with a Context before getInstance; otherwise
 * getInstance throws. Every write goes through one shared Editor and is flushed by the nested
 * helper. That helper calls apply() found by reflection, or commit() when the lookup or the call
 * fails. Reads choose the stored type from the runtime type of the default value.
 */
package com.valtetor.loveart.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SpUtils {
    public static final String FILE_NAME = "zijinfenxiaochi_data";
    public static final String isLogin = "login";
    public static final String iskai = "iskai";
    public static final String NickName = "NickName";
    public static final String UserId = "UserId";
    public static final String UserImage = "UserImage";
    private static SpUtils mSputils;
    private final SharedPreferences mSharedPreferences;
    private final SharedPreferences.Editor editor;
    private SpUtils(Context mContext) {
        mSharedPreferences = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The Editor is made once and reused for every write, so put, remove and clear all flush
        // the same pending edits.
        editor = mSharedPreferences.edit();
    }

    /**
     * Only the first Context is kept, and later calls do nothing.
     */
    public static synchronized void init(Context context) {
        if (mSputils == null) {
            mSputils = new SpUtils(context);
        }
    }

    public static synchronized SpUtils getInstance() {
        if (mSputils == null) {
            // Reached when init has not run yet.
            throw new RuntimeException("");
        }
        return mSputils;
    }

    /**
     * The storage type follows the value's runtime class, and any other class is saved through
     * toString, so a Double 1.5 is stored as the string "1.5". A null value falls to the last
     * branch and throws NullPointerException.
     */
    public void put(String key, Object object) {
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * The default fixes which getter runs, so get(key, 0) reads an int and get(key, "") reads a
     * String. A null default or any other type returns null without reading.
     */
    public Object get(String key, Object defaultObject) {
        if (defaultObject instanceof String) {
            return mSharedPreferences.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return mSharedPreferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return mSharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return mSharedPreferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return mSharedPreferences.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    public void remove(String key) {
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    public void clear() {
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    public boolean contains(String key) {
        return mSharedPreferences.contains(key);
    }

    public Map<String, ?> getAll() {
        return mSharedPreferences.getAll();
    }

    // Uses Editor.apply() when available, otherwise falls back to commit()
    private static class SharedPreferencesCompat {
        /**
         * Resolved once, when the helper class is first used.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            Method method = null;
            try {
                Class<SharedPreferences.Editor> clz = SharedPreferences.Editor.class;
                // If the method is not found, method stays null and apply falls back to commit.
                method = clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return method;
        }

        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            }
            // Runs when no apply method was found or invoking it threw.
            editor.commit();
        }
    }
}
