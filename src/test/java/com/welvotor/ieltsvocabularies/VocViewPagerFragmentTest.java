/*
 * Checks, under Robolectric, how MainActivity's word pager and its settings dialog behave: saving
 * the repeat flag and waiting time, keeping state across recreation, moving on by a timer and
 * opening a word on tap. Each test builds a fresh activity, drives it through menu clicks and view
 * taps, then runs the main looper so posted work is done before asserting. Settings are read
 * straight from the "ielts" shared preferences, which some tests seed before start so the activity
 * reads them when it is created.
 */
package com.welvotor.ieltsvocabularies;

import static com.welvotor.ieltsvocabularies.MainActivityTest.pager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VocViewPagerFragmentTest {
    /**
     * The tests that seed values here commit them before start(), so the activity sees them on
     * creation.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("ielts", Context.MODE_PRIVATE);

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void waitSeconds(int seconds) {
        // Moves the main looper's clock on by the given seconds, running each delayed post that
        // falls due, such as the pager's timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Opens the settings, sets them and taps OK. */
    private void saveSettings(MainActivity activity, boolean repeat, String waitingTime) {
        shadowOf(activity).clickMenuItem(R.id.settings);
        // Runs the posted work so the settings dialog is showing before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((ToggleButton) activity.findViewById(R.id.isRepeat)).setChecked(repeat);
        ((EditText) activity.findViewById(R.id.waitingTime)).setText(waitingTime);
        // The idle after this click lets the save and any posted pager update run before the
        // caller asserts.
        activity.findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void okSavesBothSettingsAndTheyComeBackAtTheSamePage() {
        MainActivity activity = start();
        // Leaving page 0 first lets the test see that saving settings does not reset the page.
        pager(activity).setCurrentItem(2);

        saveSettings(activity, false, "5");

        assertFalse(prefs.getBoolean("isRepeat", true));
        assertEquals(5, prefs.getInt("waiting_time", 0));
        assertEquals(2, pager(activity).getCurrentItem());
    }

    @Test
    public void thePagerAndItsSettingsKeepTheirWordsWhenTheScreenIsRecreated() {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup().recreate();
        pager(controller.get()).setCurrentItem(2);
        // The dialog is left open here so that the next recreate happens with it showing.
        shadowOf(controller.get()).clickMenuItem(R.id.settings);
        shadowOf(Looper.getMainLooper()).idle();

        MainActivity activity = controller.recreate().get();
        activity.findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Six pages, so indices run from 0 to 5.
        assertEquals(6, pager(activity).getAdapter().getCount());
        assertEquals(2, pager(activity).getCurrentItem());
    }

    @Test
    public void aWaitingTimeThatIsNotANumberKeepsTheOldOne() {
        prefs.edit().putInt("waiting_time", 5).commit();
        MainActivity activity = start();

        saveSettings(activity, false, "soon");

        assertEquals(5, prefs.getInt("waiting_time", 0));
        assertFalse(prefs.getBoolean("isRepeat", true));
    }

    @Test
    public void thePagerMovesOnAfterTheWaitingTimeAndWrapsAfterTheLastWord() {
        prefs.edit().putInt("waiting_time", 3).commit();
        MainActivity activity = start();

        // With a waiting time of 3, the page is still 0 after 2 seconds; one more second reaches 3
        // and moves it to page 1.
        waitSeconds(2);
        assertEquals(0, pager(activity).getCurrentItem());
        waitSeconds(1);
        assertEquals(1, pager(activity).getCurrentItem());

        // Page 5 is the last of six; with isRepeat unset, the next tick goes back to 0.
        pager(activity).setCurrentItem(5);
        waitSeconds(3);
        assertEquals(0, pager(activity).getCurrentItem());
    }

    @Test
    public void withoutRepeatThePagerStaysOnTheLastWord() {
        // The same timer as above, but with repeat off the tick after page 5 has no page to go to.
        prefs.edit().putInt("waiting_time", 3).putBoolean("isRepeat", false).commit();
        MainActivity activity = start();
        pager(activity).setCurrentItem(5);

        waitSeconds(3);

        assertEquals(5, pager(activity).getCurrentItem());
    }

    @Test
    public void tappingAPageStartsLearningThatWord() {
        MainActivity activity = start();

        pager(activity).getChildAt(0).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LearnVocabularyActivity.class.getName(), started.getComponent().getClassName());
        // The first page's word carries id 1, so ids count from 1 while pages count from 0.
        assertEquals(1L, started.getLongExtra("id", 0));
    }
}
