/*
 * Keeps three integers and one flag in the app-private preference file "pintu", with a save and a
 * get method for each value. Every call opens the file by name, so all methods share one store,
 * and a get returns whatever the matching save last wrote.
 */
package com.valsanor.finaldesign;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存的SharePreference
 */

public class SPUtils {
    public static void saveFirst(Context c, int first) {
        SharedPreferences mySharedPreferences = c.getSharedPreferences("pintu", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt("first", first);
        // commit() writes to disk before returning, so a getFirst call made right after sees the
        // new value.
        editor.commit();
    }

    /**
     * Returns 0 while saveFirst has never run.
     */
    public static int getFirst(Context c) {
        return c.getSharedPreferences("pintu", Activity.MODE_PRIVATE).getInt("first", 0);
    }

    public static void saveSecond(Context c, int second) {
        SharedPreferences mySharedPreferences = c.getSharedPreferences("pintu", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt("second", second);
        editor.commit();
    }

    /**
     * Returns 0 while saveSecond has never run.
     */
    public static int getSecond(Context c) {
        return c.getSharedPreferences("pintu", Activity.MODE_PRIVATE).getInt("second", 0);
    }

    public static void saveScore(Context c, int score) {
        SharedPreferences mySharedPreferences = c.getSharedPreferences("pintu", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt("score", score);
        editor.commit();
    }

    public static int getScore(Context c) {
        // Defaults to 10, not 0 like first and second, so a fresh install reads a score of 10.
        return c.getSharedPreferences("pintu", Activity.MODE_PRIVATE).getInt("score", 10);
    }

    public static void saveGuide(Context c, boolean guide) {
        SharedPreferences mySharedPreferences = c.getSharedPreferences("pintu", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        // Keys are case-sensitive, so getGuide must ask for "Guide" with the same capital G.
        editor.putBoolean("Guide", guide);
        editor.commit();
    }

    public static boolean getGuide(Context c) {
        // Reads false until saveGuide(c, true) has been stored.
        return c.getSharedPreferences("pintu", Activity.MODE_PRIVATE).getBoolean("Guide", false);
    }
}
