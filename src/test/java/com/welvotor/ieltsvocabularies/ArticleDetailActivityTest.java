/*
 * Robolectric tests of ArticleDetailActivity, launched with an article id in the "id" extra. They
 * check the title and the loaded HTML, and the dictionary dialog that opens when the page's script
 * interface reports a selected word. They check that the dialog stops opening once translate is
 * switched off. They also cover the share and pro menu items, and the free-lesson and banner rules
 * that depend on the "free_lesson" count. The prefs field reads the same "ielts" file the app
 * writes, so a test can seed it before opening the activity.
 */
package com.welvotor.ieltsvocabularies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.welvotor.dictionarylibrary.TextSelectionListener;
import com.welvotor.dictionarylibrary.WebViewBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {
    /**
     * Robolectric gives each test a fresh application, so a count written here does not carry over
     * to another test.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("ielts", Context.MODE_PRIVATE);

    /**
     * setup() runs create, start, resume and visible, so the article is loaded and the menu is
     * built before the test looks.
     */
    private ArticleDetailActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class);
        return Robolectric.buildActivity(ArticleDetailActivity.class, intent.putExtra("id", id)).setup().get();
    }

    @Test
    public void opensTheArticleOfTheGivenId() {
        ArticleDetailActivity activity = open(2);

        assertEquals("Working from home", activity.getSupportActionBar().getTitle());
        // The body is checked through the data last passed to loadDataWithBaseURL on the content
        // WebView.
        assertTrue(shadowOf(activity.content).getLastLoadDataWithBaseURL().data.contains("work from home"));
    }

    @Test
    public void aSelectedWordOpensTheDictionaryUntilTranslateIsSwitchedOff() {
        ArticleDetailActivity activity = open(1);
        // The object registered under the interface name; calling it acts as the page's script
        // reporting a selection.
        TextSelectionListener page = (TextSelectionListener)
                shadowOf(activity.content).getJavascriptInterface(WebViewBase.INTERFACE_NAME);

        page.jsSelectWord("park");
        AlertDialog dictionary = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("park", shadowOf(dictionary).getTitle());
        assertTrue(shadowOf(dictionary).getMessage().toString().startsWith("noun: "));

        MenuItem translate = ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu().findItem(R.id.translate);
        activity.onOptionsItemSelected(translate);
        assertEquals("Auto translate is off!", ShadowToast.getTextOfLatestToast());
        // The icon is checked by the drawable resource it was made from.
        assertEquals(R.drawable.ic_translate_off, shadowOf(translate.getIcon()).getCreatedFromResId());

        page.jsSelectWord("city");
        // The latest dialog is still the first one, so with translate off a selection opens
        // nothing.
        assertSame(dictionary, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theMenuSharesTheAppAndOpensTheProStorePage() {
        ArticleDetailActivity activity = open(1);

        shadowOf(activity).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with this app's package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.welvotor.ieltsvocabularies"));

        shadowOf(activity).clickMenuItem(R.id.gopro);
        // The pro item opens the pro package through the market scheme.
        assertEquals("market://details?id=com.welvotor.ieltsvocabulariespro",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutAdsALessonReadOver20SecondsCountsAsAFreeLesson() {
        ArticleDetailActivity quick = open(1);
        // With no count stored, the toast offers all 80 free lessons and the banner is hidden.
        assertEquals("you have 80 free lesson(s)!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, quick.findViewById(R.id.adView).getVisibility());
        // Finishing at once adds nothing, since under 20 seconds have passed.
        quick.finish();
        assertEquals(0, prefs.getInt("free_lesson", 0));

        ArticleDetailActivity read = open(1);
        // Moving read_time back 21 s makes finish see a read of over 20 s, which adds one to
        // free_lesson.
        read.read_time = System.currentTimeMillis() - 21000;
        read.finish();
        assertEquals(1, prefs.getInt("free_lesson", 0));
    }

    @Test
    public void withAdsTheFacebookBannerTakesThePlaceOfAnUnfilledAdMobBanner() {
        // A stored count of 80 reaches the free limit, since 80 >= 80, so ads show.
        prefs.edit().putInt("free_lesson", 80).commit();
        ArticleDetailActivity activity = open(1);
        LinearLayout adLayout = activity.findViewById(R.id.adView);

        // No free-lesson toast appears once ads show.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, adLayout.getVisibility());
        assertEquals(1, adLayout.getChildCount());
        // The only child is a Facebook AdView, standing in the place of the AdMob banner.
        assertTrue(adLayout.getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void resumingAgainReplacesTheBannerInsteadOfAddingOne() {
        prefs.edit().putInt("free_lesson", 80).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class);
        ActivityController<ArticleDetailActivity> controller =
                Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup();
        // Pausing the main looper holds posted work, so only the direct effects of pause and
        // resume are seen.
        shadowOf(Looper.getMainLooper()).pause();

        controller.pause().resume();

        // After a second resume there is still one child, so a banner is not added for each
        // resume.
        assertEquals(1, ((LinearLayout) controller.get().findViewById(R.id.adView)).getChildCount());
    }
}
