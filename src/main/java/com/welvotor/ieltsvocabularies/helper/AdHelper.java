package com.welvotor.ieltsvocabularies.helper;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

/** The AdMob listener of an activity's ads. */
public class AdHelper extends AdListener {
    private final Activity activity;
    private final boolean popup;

    public AdHelper(Activity activity, boolean popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (popup) {
            // ads stay quiet for 15 s after a popup
            new TrungstormsixHelper(activity).setLongPref("lastclickad", System.currentTimeMillis() + 15000L);
        }
    }
}
