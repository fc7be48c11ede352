/*
 * Shows one vocabulary word as a spelling exercise. The word id from the launching intent is
 * looked up in the local database, and the word's letters are shuffled into tappable keys that the
 * user must tap in the word's order, with a sound for each right or wrong tap. The meaning stays
 * hidden until revealed, and it is replaced by a prompt to get the pro app when the word is marked
 * pro and Config.IS_PRO is false. onCreate must run first, because it fills datasource, voc,
 * voc_text, helper and the text views that every later handler reads. Banner and interstitial ads
 * load afterwards, and each ad event stores a future timestamp under the "lastclickad" preference.
 */
package com.welvotor.ieltsvocabularies;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;
import com.welvotor.ieltsvocabularies.db.IELTSModel;
import com.welvotor.ieltsvocabularies.helper.Config;
import com.welvotor.ieltsvocabularies.helper.TrungstormsixHelper;
import com.welvotor.ieltsvocabularies.model.Voc;

import java.io.IOException;
import java.util.Random;

import org.apmem.tools.layouts.FlowLayout;

public class LearnVocabularyActivity extends BaseActivity implements InterstitialAdListener {
    /**
     * Milliseconds. onAdClosed counts an absence from the app longer than this after an ad click
     * as a long visit.
     */
    public static final Long TIME_AD = 4000L;
    public IELTSModel datasource;
    private LinearLayout adLayout;
    /**
     * Index into voc_text of the next letter the user must tap. It grows by one per correct tap
     * and is never reset.
     */
    int chart_at = 0;
    /**
     * Letters tapped correctly so far, shown in typeVoc. It always equals the first chart_at
     * characters of voc_text.
     */
    StringBuilder currentTypeVoc = new StringBuilder();
    TrungstormsixHelper helper;
    TextView typeVoc;
    Voc voc;
    TextView vocDescription;
    String voc_text;
    private AdView adView;
    protected AdRequest adRequest;
    protected InterstitialAd interstitial;
    private ActionBar ab;
    private Toolbar toolbar;
    private com.facebook.ads.InterstitialAd interstitialAd;

    /**
     * AdMob listener that records when an ad sent the user out of the app and, when the ad closes,
     * moves the lastclickad time into the future.
     */
    public class MyAdListener extends AdListener {
        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
        }

        @Override
        public void onAdLeftApplication() {
            // onAdClosed reads this to measure how long the user stayed away.
            timeClikAd = System.currentTimeMillis();
            super.onAdLeftApplication();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }

        @Override
        public void onAdClosed() {

            try {
                Long t = System.currentTimeMillis();
                // a longer pause if the user left the app through the ad for a while
                if (timeClikAd != 0 && t - timeClikAd > TIME_AD) {
                    // For example, a click at 10,000 ms and a close at 15,000 ms gives 5,000 >
                    // 4,000, so lastclickad becomes 15,000 + 120,000 = 135,000. A shorter absence
                    // gives now plus 40 seconds.
                    helper.setLongPref("lastclickad", t + 120000L);
                } else {
                    helper.setLongPref("lastclickad", System.currentTimeMillis() + 40000L);
                }
            } catch (Exception e) {

            }

            super.onAdClosed();
        }
    }

    private void onConfigActionBar() {
        ab = getSupportActionBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_vocabulary);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        onConfigActionBar();
        helper = new TrungstormsixHelper(LearnVocabularyActivity.this);
        try {
            // createDatabase is called before open so that the database exists when it is opened.
            // Any exception is swallowed here.
            datasource = new IELTSModel(LearnVocabularyActivity.this);
            datasource.createDatabase();
            datasource.open();
        } catch (Exception ex) {

        }
        Intent intent = getIntent();
        // Falls back to id 1 when the intent carries no "id" extra.
        Long voc_id = intent.getLongExtra("id", 1);
        voc = datasource.getVocById(voc_id);
        voc_text = voc.getEn();
        typeVoc = (TextView) findViewById(R.id.typeVoc);
        vocDescription = (TextView) findViewById(R.id.vocDescription);
        // Both calls rely on helper, voc_text, typeVoc and vocDescription, which are assigned
        // above.
        _setEnableAudioImage();
        _setVocToLearn();
        _loadBanner();
        _loadAds();
    }

    // enable or disable sound
    public void enableAudio(View view) {
        // Flips the preference, which defaults to on. _playNotificationAudio checks the same key
        // before each sound.
        helper.setBoolPref("enable_audio", !helper.getBoolPref("enable_audio", true));
        _setEnableAudioImage();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_learn_typing, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The contact item opens an email chooser and the site item opens a browser. Any other
        // item goes to the superclass.
        int id = item.getItemId();

        switch (id) {
            case R.id.action_contact:
                _sendEmail();
                return true;
            case R.id.action_site:
                _goToUrl("http://learning-site.example/");
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void _goToUrl(String url) {
        Uri uriUrl = Uri.parse(url);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowser);
    }

    protected void _sendEmail() {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "contact@mail.example", null));

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Email - English Vocabulary (PicVoc)!");

        startActivity(Intent.createChooser(emailIntent, "Please enter your message!!!"));
    }

    private void _setEnableAudioImage() {
        ImageView audio = (ImageView) findViewById(R.id.audio);
        // This drawable is used only for the muted state. The enabled state uses a bundled
        // resource.
        IconicsDrawable iconicsDrawable = new IconicsDrawable(this)
                .sizeDp(30);
        try {
            if (helper.getBoolPref("enable_audio", true)) {
                audio.setImageResource(R.drawable.ic_audio_on);
            } else {
                iconicsDrawable.icon(FontAwesome.Icon.faw_volume_off).color(Color.RED);
                audio.setImageDrawable(iconicsDrawable);
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Click handler. It hides the view that was tapped and shows the meaning in its place.
     */
    public void showMean(View view) {
        view.setVisibility(View.GONE);
        vocDescription.setVisibility(View.VISIBLE);
    }

    /**
     * Shuffles the builder in place by swapping each position i, from the end down to 2, with a
     * random index below i. For "abcd", i=3 swaps with one of 0..2 and then i=2 swaps with 0 or 1.
     * The caller's builder is modified, and the result is returned as a String.
     */
    public static String shuffle(StringBuilder vocText) {
        Random rnd = new Random();
        for (int i = vocText.length() - 1; i > 1; i--) {
            int index = rnd.nextInt(i);
            // Simple swap
            char a = vocText.charAt(index);
            vocText.setCharAt(index, vocText.charAt(i));
            vocText.setCharAt(i, a);
        }
        return vocText.toString();
    }

    private void _setVocToLearn() {
        // A pro word in the free build shows a prompt instead of the meaning. Tapping the prompt
        // opens the app whose package name is this one with "pro" appended.
        if (voc.getIs_pro() == 1 && !Config.IS_PRO) {
            vocDescription.setText(Html.fromHtml("Please <b>Buy Pro</b> version for this vocabulary!"));
            vocDescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.gotoApp(getPackageName() + "pro");
                }
            });
        } else {
            vocDescription.setText(Html.fromHtml(voc.getMean()));
        }
        FlowLayout key_container = (FlowLayout) findViewById(R.id.container_test);
        // shuffle
        StringBuilder vocText = new StringBuilder(voc_text);
        // The shuffled text holds the same letters as voc_text, so the loop below creates one key
        // per letter of the word.
        String text = shuffle(vocText);
        // show each key
        for (int i = 0; i < voc_text.length(); i++) {
            LinearLayout item = (LinearLayout) getLayoutInflater().inflate(R.layout.item_char_test, null);
            final TextView ev = (TextView) item.findViewById(R.id.text);
            ev.setSoundEffectsEnabled(false);
            final Character letter = text.charAt(i);
            ev.setText(letter.toString());
            key_container.addView(item);
            // event click key

            ev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped letter is compared with the letter expected at chart_at, so
                    // repeated letters are accepted from any of their keys. A correct key is
                    // disabled so it cannot be used again. Once the whole word is typed, every key
                    // is disabled, which keeps chart_at within range.
                    if (letter.equals(voc_text.charAt(chart_at))) {
                        view.setClickable(false);
                        view.setEnabled(false);
                        chart_at += 1;
                        currentTypeVoc.append(letter);
                        typeVoc.setText(currentTypeVoc);
                        _playNotificationAudio("right.mp3");
                    } else {
                        _playNotificationAudio("error.mp3");
                    }
                }
            });
        }
    }

    /**
     * Each call builds its own MediaPlayer from an asset file and releases it on completion, so
     * quick taps can overlap. Nothing plays when the audio preference is off.
     */
    private void _playNotificationAudio(String fileName) {
        if (helper.getBoolPref("enable_audio", true)) {
            try {
                AssetFileDescriptor afd = getAssets().openFd(fileName);
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                player.prepare();
                player.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the database that onCreate opened.
        datasource.close();
        super.onDestroy();
    }

    public void rememberThisVoc(View view) {
        // Marks the word as learned in the database, then leaves the screen.
        datasource.updateVocLearn(voc.getId());
        this.finish();
    }

    public void closeAcrivity(View view) {
        this.finish();
    }

    private void _loadBanner() {
        // The banner is built only when helper.isShowAd() is true, and the ad container is made
        // visible only on this path.
        if (helper.isShowAd()) {
            adLayout = (LinearLayout) findViewById(R.id.adView);
            adView = new AdView(LearnVocabularyActivity.this);
            adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("ACC8856B7BC8CE4ACF0CFAAC37F1A3CF")
                    .build();
            adLayout.setVisibility(View.VISIBLE);
            adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 72));

            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID");
            adLayout.addView(adView);
            adView.loadAd(adRequest);
        }
    }

    /**
     * Interstitial listener that shows the ad as soon as it loads and sets lastclickad 15 seconds
     * ahead. The close handling it inherits from MyAdListener still applies.
     */
    protected MyAdListener iniAdListener = new MyAdListener() {
        @Override
        public void onAdLoaded() {
            interstitial.show();
            super.onAdLoaded();
            Long t = System.currentTimeMillis();
            helper.setLongPref("lastclickad", t + 15000L);
        }
    };
    private Long timeClikAd = 0L;

    private void _loadAds() {
        try {
            // The AdMob interstitial is created and given its listener before loadInterstitialAd,
            // because that method's AdMob branch loads into it.
            if (helper.isShowPopup()) {
                interstitial = new InterstitialAd(this);
                interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID");
                interstitial.setAdListener(iniAdListener);
                loadInterstitialAd();
            }
        } catch (Exception ex) {

        }
    }

    private void loadInterstitialAd() {

        // draw falls in 0..99 and passes when draw <= rate. For example, an adrate of 50 gives
        // rate 45 and a 46% chance. An adrate below 5 never loads an interstitial, and 95 or
        // more always does.
        int rate = helper.getIntPref("adrate", Config.adratePercental) - 5;
        Random r = new Random();
        int draw = r.nextInt(100);
        if (draw <= rate) {
            // A passing draw picks the network. With faceBookAdRate F, draws below F-10 load a
            // Facebook interstitial, draws from F-10 to F+9 load AdMob, and any other passing draw
            // retries with a fresh draw. For example, F=50 and rate=45 send draw 30 to Facebook
            // and draw 42 to AdMob, and no passing draw can reach 60.
            if (draw < Config.faceBookAdRate - 10) {
                interstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
                interstitialAd.setAdListener(this);
                interstitialAd.loadAd();
            } else if (draw < Config.faceBookAdRate + 10) {
                adRequest = new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .addTestDevice("ACC8856B7BC8CE4ACF0CFAAC37F1A3CF").build();
                interstitial.loadAd(adRequest);
            } else {
                try {
                    loadInterstitialAd();
                } catch (NullPointerException ex) {

                } catch (Exception exx) {

                }

            }
        }
        // Any passing draw, whatever branch it took, pushes lastclickad 20 seconds ahead.
        if (draw <= rate) {
            Long t = System.currentTimeMillis();
            helper.setLongPref("lastclickad", t + 20000L);
        }
    }

    /**
     * Facebook callback. It shows the interstitial right away and pushes lastclickad 20 seconds
     * ahead.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        interstitialAd.show();
        try {
            Long t = System.currentTimeMillis();
            helper.setLongPref("lastclickad", t + 20000L);
        } catch (Exception ex) {

        }
    }

    /**
     * These Facebook callbacks are left empty, so errors, clicks, impressions and display events
     * change no state.
     */
    @Override
    public void onError(Ad ad, AdError error) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    /**
     * Dismissing the Facebook interstitial sets lastclickad 20 seconds from now.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        helper.setLongPref("lastclickad", System.currentTimeMillis() + 20000L);
    }
}
