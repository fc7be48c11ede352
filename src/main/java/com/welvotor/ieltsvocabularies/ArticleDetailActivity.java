/*
 * Shows one article, looked up in the local database by the "id" extra, as HTML in a WebViewBase.
 * Words the user selects in the page come back through a JavaScript listener and go to a
 * dictionary dialog while auto-translate is on. Around this it runs ads: a Google banner is
 * rebuilt on each resume and swapped for a Facebook banner if it fails to load, and interstitials
 * from either network are picked at random on create, on translation and on finish, each shown as
 * soon as it loads. For users with neither ads nor the pro version, each article kept open over 20
 * seconds is counted in the "free_lesson" preference. onCreate sets helper, content, adLayout and
 * datasource, which the later callbacks use.
 */
package com.welvotor.ieltsvocabularies;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.welvotor.dictionarylibrary.DictionaryDialogGlobe;
import com.welvotor.dictionarylibrary.TextSelectionListener;
import com.welvotor.dictionarylibrary.TranslateWordListenner;
import com.welvotor.dictionarylibrary.WebViewBase;
import com.welvotor.ieltsvocabularies.db.IELTSModel;
import com.welvotor.ieltsvocabularies.helper.AdHelper;
import com.welvotor.ieltsvocabularies.helper.Config;
import com.welvotor.ieltsvocabularies.helper.TrungstormsixHelper;
import com.welvotor.ieltsvocabularies.model.Article;

import java.util.Random;

public class ArticleDetailActivity extends BaseActivity implements InterstitialAdListener, TranslateWordListenner {
    /**
     * Taken from the loaded article and applied to the action bar by restoreActionBar.
     */
    private CharSequence mTitle;

    private ActionBar ab;
    private Toolbar toolbar;
    int id;
    Article article;
    IELTSModel datasource;
    WebViewBase content;
    DictionaryDialogGlobe dicDialog;
    protected AdRequest adRequest;
    /**
     * Stays 0 unless lesson tracking starts in onCreate, so finish counts a lesson only when this
     * was set.
     */
    Long read_time=0l;

    public TrungstormsixHelper helper;

    /**
     * Must run after setSupportActionBar so that ab is the toolbar-backed bar that
     * restoreActionBar later writes to.
     */
    private void onConfigActionBar() {

        // action bar
        ab = getSupportActionBar();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new TrungstormsixHelper(this);


        setContentView(R.layout.activity_article_detail);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        onConfigActionBar();

        Intent intent = getIntent();
        // Falls back to article 1 when the caller passes no id.
        id = intent.getIntExtra("id", 1);

        // createDatabase has to run before open, and getArticleById below needs the opened
        // database.
        try {
            datasource = new IELTSModel(this);
            datasource.createDatabase();
            datasource.open();
        } catch (Exception ignore) {
        }
        article = datasource.getArticleById(id);
        mTitle = article.getTitle();
        restoreActionBar();

        _initDictionaryDialog();

        content = (WebViewBase) findViewById(R.id.content);


        content.getSettings().setBuiltInZoomControls(true);
        content.getSettings().setSupportZoom(true);
        content.putTextSelectionListener(textSelectionListener);

        // The article body is a fragment, so it is wrapped in a minimal page and loaded with no
        // base URL as UTF-8 HTML.
        String htmlStart = "<html><head>  </head><body>";
        String htmlEnd = "</body></html>";
        String myHtmlString = htmlStart + article.getContent() + htmlEnd;
        content.loadDataWithBaseURL(null, myHtmlString,
                "text/html", "UTF-8", null);


        // banner ad
        adLayout = (LinearLayout) findViewById(R.id.adView);

        if (helper.isShowAd()) {
            //Create the interstitial.
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId("ADMOB_INTERSTITIAL_AD_UNIT_ID");

            interstitial.setAdListener(popupAdListener);


            adRequest = new AdRequest.Builder()
            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
            .addTestDevice("ACC8856B7BC8CE4ACF0CFAAC37F1A3CF")
            .build();
        }
        //popup ads
        if (helper.isShowPopup()) {
            // The stored rate is widened by 2 so that draws 0 and 1 load a Google interstitial, 2
            // loads a Facebook one, and the rest load nothing; with the default 5 the bound is 7,
            // giving 2/7, 1/7 and 4/7.
            int rate = helper.getIntPref("adrate", 5) + 2;
            Random r = new Random();
            int addomain = r.nextInt(rate);
            if (addomain < 2) {
                try {
                    interstitial.loadAd(adRequest);
                } catch (Exception ex) {

                }
            } else if (addomain < 3) {
                //In facebook
                loadInterstitialAd();
            }
        }
        //track lesson
        if(!helper.isShowAd() && !helper.isProVersion()){
            read_time=System.currentTimeMillis();
            // Remaining count is 80 minus lessons already counted, so after 5 counted lessons the
            // toast says 75.
            int lesson=80-helper.getIntPref("free_lesson", 0);
            helper.toast("you have "+lesson+" free lesson(s)!");
        }


    }

    private void _initDictionaryDialog() {

        dicDialog = new DictionaryDialogGlobe(this);
    }

    @Override
    public void translateWord(String word) {
        // isTranslate is flipped by the translate menu item; while it is off, selections are
        // ignored.
        if(isTranslate){
            dicDialog.translate(word);

            if (helper.isShowAd()) {

                int rate = helper.getIntPref("adrate", Config.adratePercental);
                Random r = new Random();
                int addomain = r.nextInt(100);
                // A draw from 0 to 99 passes when it is at most rate minus 15, so a rate of 50
                // lets 36 of 100 values through; a second draw then decides whether the Facebook
                // dictionary interstitial is loaded.
                if (addomain <= (rate-15)) {
                    addomain = r.nextInt(100);
                    //In facebook
                    if (addomain < Config.faceBookAdRate) {

                        loadInterstitialDicAd();
                    }
                }

            }

        }

    }

    private TextSelectionListener textSelectionListener = new TextSelectionListener() {
        @JavascriptInterface
        @Override
        public void jsError(String error) {
            System.err.println("Javascript error: " + error);
        }

        @JavascriptInterface
        @Override
        public void jsSelectWord(String word) {
            System.out.println("Activity translate "+word);
            translateWord(word);
        }
    };


@Override

protected void onResume() {

    super.onResume();
    // The banner is rebuilt from scratch on every resume, using BANNER on API 28 and up and
    // SMART_BANNER below, with BANNER again if setting the size throws.
    if(helper.isShowAd()) {
        // the banner of an earlier resume makes way for the new one
        if (adView != null) {
            adView.destroy();
        }
        adLayout.removeAllViews();
        adView = new AdView(this);
        adRequest = new AdRequest.Builder()
        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
        .addTestDevice("ACC8856B7BC8CE4ACF0CFAAC37F1A3CF")
        .build();
        adLayout.setVisibility(View.VISIBLE);
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) 
                adView.setAdSize(AdSize.BANNER);
             else 
                adView.setAdSize(AdSize.SMART_BANNER);
            
        }catch(Exception e){
            adView.setAdSize(AdSize.BANNER);
        }
        adView.setAdUnitId("ADMOB_BANNER_AD_UNIT_ID");
        adLayout.addView(adView);
        adView.loadAd(adRequest);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
        @Override
        public void onAdFailedToLoad(int errorcode) {
                
            super.onAdFailedToLoad(errorcode);
            // fall back to a Facebook banner
            adLayout.removeAllViews();
            // The replacement Facebook banner is 50 dp high and takes the Google banner's place in
            // adLayout.
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(ArticleDetailActivity.this, "FB_BANNER_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            adLayout.addView(adView);
            adView.loadAd();
        }
        });
        
    }
    else{
        adLayout.setVisibility(View.GONE);
    }

    try{
        // pause is only true after a first onPause, so the web view is resumed only after it was
        // paused.
        if(pause){content.onResume();}
    }catch(Exception e){

    }


}

public void restoreActionBar() {
    ab.setDisplayShowTitleEnabled(true);
    ab.setTitle(mTitle);
    ab.setDisplayHomeAsUpEnabled(true);
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.article_detail, menu);
    // Pro builds drop the upgrade item.
    if (Config.IS_PRO) {
        menu.removeItem(R.id.gopro);
    }

    return true;
}

/**
 * Auto translate starts on.
 */
boolean isTranslate=true;

@Override
public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    switch (id) {
        case R.id.translate:
            // Toggles the flag, swaps the icon to match and tells the user; falls through to the
            // superclass result.
            isTranslate=!isTranslate;
            if (isTranslate) {
                item.setIcon(R.drawable.ic_translate_on);
                helper.toast("Auto translate is on!");
            } else {
                item.setIcon(R.drawable.ic_translate_off);
                helper.toast("Auto translate is off!");
            }
            break;
        case R.id.gopro:
            helper.gotoApp("com.welvotor.ieltsvocabulariespro");
            return true;
        case R.id.share:
            // Shares a plain-text message with the store link through the system chooser.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "This is a  wonderful app for learning IELTS.";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "FREE IELTS ILVOC!!");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody+" "+"https://play.google.com/store/apps/details?id=com.welvotor.ieltsvocabularies");
            startActivity(Intent.createChooser(sharingIntent, "Share this to your friends!"));
            return true;
    }
    return super.onOptionsItemSelected(item);
}

// banner ad
private AdView adView;
private LinearLayout adLayout;

@Override
protected void onStart() {

    super.onStart();
}

@Override
protected void onStop() {

    super.onStop();
}
@Override
protected void onDestroy() {
    datasource.close();
    super.onDestroy();
}
boolean pause=false;
@Override
protected void onPause() {
    pause=true;
    super.onPause();
    try{
        // Suspends the web view while the activity is hidden; onResume undoes this.
        content.onPause();
    }catch(Exception e){

    }
}
private InterstitialAd interstitial;

/**
 * Listener for the Google interstitial that shows it the moment it finishes loading, then lets
 * AdHelper handle the event.
 */
private AdHelper popupAdListener = new AdHelper(this, true) {
    @Override
    public void onAdLoaded() {

        interstitial.show();

        super.onAdLoaded();
    }
};



@Override
public void finish() {
    // Same roll as in translateWord, but a draw that misses the Facebook share loads the Google
    // interstitial with the request built in onCreate.
    if(helper.isShowPopup()) {
        int rate=helper.getIntPref("adrate", Config.adratePercental);
        Random r = new Random();
        int addomain=r.nextInt(100);
        if(addomain<=(rate-15)){
            addomain=r.nextInt(100);
            //In facebook
            if(addomain<Config.faceBookAdRate){

                loadInterstitialAd();
            }
            else interstitial.loadAd(adRequest);
        }

    }
    try{
        content.onPause();
        // Pausing and blanking the page stops its content before the activity closes.
        content.loadUrl("about:blank");
    }catch(Exception e){

    }

    super.finish();
    Long curTime=System.currentTimeMillis();
    // A lesson counts when tracking started and more than 20000 ms passed, e.g. opened at t and
    // finished at t plus 25 s adds 1, while t plus 10 s adds nothing.
    if(read_time!=0 && curTime-read_time>20000) {
        helper.setIntPref("free_lesson", helper.getIntPref("free_lesson")+1);
    }
}


/**
 * Both Facebook loaders overwrite interstitialAd and register this activity, whose onAdLoaded
 * shows whichever ad was stored last.
 */
private void loadInterstitialAd() {

    interstitialAd = new com.facebook.ads.InterstitialAd(this, "FB_INTERSTITIAL_PLACEMENT_ID");
    // Set the listener to use the callbacks below
    interstitialAd.setAdListener(this);
    // Initiate the request to load the ad.
    interstitialAd.loadAd();

}

private void loadInterstitialDicAd() {

    interstitialAd = new com.facebook.ads.InterstitialAd(this, "FB_DICTIONARY_INTERSTITIAL_PLACEMENT_ID");
    // Set the listener to use the callbacks below
    interstitialAd.setAdListener(this);
    // Initiate the request to load the ad.
    interstitialAd.loadAd();

}

private com.facebook.ads.InterstitialAd interstitialAd;

/**
 * The remaining Facebook callbacks need no handling here.
 */
@Override
public void onInterstitialDismissed(Ad ad) {

}

@Override
public void onInterstitialDisplayed(Ad ad) {

}

@Override
public void onError(Ad ad, AdError error) {

}

@Override
public void onLoggingImpression(Ad ad) {

}

@Override
public void onAdLoaded(Ad ad) {
    interstitialAd.show();

}

@Override
public void onAdClicked(Ad ad) {

}
}
