package com.welvotor.ieltsvocabularies.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

/** The app's preferences, in the private file "ielts", and the rules of the free trial. */
public class TrungstormsixHelper {
    /** Free lessons read before ads show. */
    private static final int FREE_LESSONS = 80;

    private final Context context;
    private final SharedPreferences pref;

    public TrungstormsixHelper(Context context) {
        this.context = context;
        pref = context.getSharedPreferences("ielts", Context.MODE_PRIVATE);
    }

    public int getIntPref(String key) {
        return getIntPref(key, 0);
    }

    public int getIntPref(String key, int defaultValue) {
        return pref.getInt(key, defaultValue);
    }

    public void setIntPref(String key, int value) {
        pref.edit().putInt(key, value).commit();
    }

    public void setLongPref(String key, long value) {
        pref.edit().putLong(key, value).commit();
    }

    public boolean getBoolPref(String key, boolean defaultValue) {
        return pref.getBoolean(key, defaultValue);
    }

    public void setBoolPref(String key, boolean value) {
        pref.edit().putBoolean(key, value).commit();
    }

    public void toast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Opens the store page of the app, on the web when no store app answers. */
    public void gotoApp(String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public boolean isProVersion() {
        return Config.IS_PRO;
    }

    /** Ads show in the free build once its free lessons are used up. */
    public boolean isShowAd() {
        return !isProVersion() && getIntPref("free_lesson") >= FREE_LESSONS;
    }

    /** A popup ad may show when ads show and the quiet time after the last ad is over. */
    public boolean isShowPopup() {
        return isShowAd() && System.currentTimeMillis() > pref.getLong("lastclickad", 0);
    }
}
