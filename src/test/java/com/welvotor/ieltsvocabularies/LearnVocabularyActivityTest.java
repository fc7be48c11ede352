/*
 * Robolectric tests of LearnVocabularyActivity, which lays out a word as one tile per letter in
 * container_test and builds the word as the user taps letters in order. Sounds are recorded, not
 * played. Asset file descriptors become strings keyed by their start offset, and the media info
 * provider adds each source to played, so a source can be compared with sound(asset). Tiles are
 * looked up by letter among the enabled ones only. Other tests cover the meaning, pro words, the
 * audio toggle, the remember and close buttons, the menu intents and the static shuffle.
 */
package com.welvotor.ieltsvocabularies;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikepenz.iconics.IconicsDrawable;
import com.welvotor.ieltsvocabularies.db.IELTSModel;
import com.welvotor.ieltsvocabularies.model.Voc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LearnVocabularyActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void recordSounds() {
        // Assets are told apart by their offset in the package, so right.mp3 and error.mp3 give
        // different strings.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset at " + offset);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            // A 100 ms length lets a sound end once the looper runs past it.
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
    }

    /**
     * Builds the same string the transform gives, so equal sources mean the same asset.
     */
    private DataSource sound(String asset) throws IOException {
        return DataSource.toDataSource("asset at " + app.getAssets().openFd(asset).getStartOffset());
    }

    private LearnVocabularyActivity open(long id) {
        Intent intent = new Intent(app, LearnVocabularyActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(LearnVocabularyActivity.class, intent).setup().get();
    }

    /**
     * Reads the letter from the TextView with id text in each child of container_test.
     */
    private List<TextView> tiles(LearnVocabularyActivity activity) {
        ViewGroup container = activity.findViewById(R.id.container_test);
        List<TextView> tiles = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            tiles.add((TextView) container.getChildAt(i).findViewById(R.id.text));
        }
        return tiles;
    }

    private TextView tile(LearnVocabularyActivity activity, char letter) {
        for (TextView tile : tiles(activity)) {
            // Only enabled tiles are searched, so once a letter is taken, a second tile with that
            // letter can still be found, such as the second c of accurate.
            if (tile.isEnabled() && tile.getText().charAt(0) == letter) {
                return tile;
            }
        }
        // Fails the test when no enabled tile has that letter.
        throw new AssertionError("no tile " + letter);
    }

    private static char[] sorted(String text) {
        char[] letters = text.toCharArray();
        Arrays.sort(letters);
        return letters;
    }

    @Test
    public void opensTheWordOfTheGivenIdAsATileForEachLetter() {
        LearnVocabularyActivity activity = open(2);

        StringBuilder letters = new StringBuilder();
        for (TextView tile : tiles(activity)) {
            letters.append(tile.getText());
        }
        // Tiles come shuffled, so the letters are compared sorted. Word 2 gives exactly the
        // letters of accurate, repeats included.
        assertArrayEquals(sorted("accurate"), sorted(letters.toString()));
    }

    @Test
    public void theNextRightLetterIsTakenWithASoundAndAWrongOneOnlySounds() throws IOException {
        LearnVocabularyActivity activity = open(4);
        // In word 4, b is the right first letter and t is wrong at the second step.
        TextView b = tile(activity, 'b');

        b.performClick();
        // A right letter disables its tile and is appended to typeVoc.
        assertFalse(b.isEnabled());
        assertEquals("b", activity.typeVoc.getText().toString());
        assertEquals(Arrays.asList(sound("right.mp3")), played);

        tile(activity, 't').performClick();
        // The wrong t leaves the typed text unchanged and only adds the error sound.
        assertEquals("b", activity.typeVoc.getText().toString());
        assertEquals(Arrays.asList(sound("right.mp3"), sound("error.mp3")), played);
    }

    @Test
    public void aSoundReleasesItsPlayerWhenItEnds() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Keeps each player's shadow as it is created, so its state can be read after the sound.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        LearnVocabularyActivity activity = open(4);

        tile(activity, 'b').performClick();
        // Idling one second passes the 100 ms length, so the sound completes and its player
        // reaches END.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void showMeaningShowsTheMeaning() {
        LearnVocabularyActivity activity = open(1);

        activity.findViewById(R.id.showMean).performClick();

        assertEquals(View.VISIBLE, activity.vocDescription.getVisibility());
        // Word 1's meaning appears as this text once showMean is clicked.
        assertEquals("adj. existing in large amounts", activity.vocDescription.getText().toString());
    }

    @Test
    public void aProWordAsksToBuyTheProVersionInsteadOfItsMeaning() {
        LearnVocabularyActivity activity = open(5);

        // Word 5 is a pro word, so in the free build this request takes the place of its meaning.
        assertEquals("Please Buy Pro version for this vocabulary!", activity.vocDescription.getText().toString());
        activity.vocDescription.performClick();
        // Tapping the request opens the pro package's store page.
        assertEquals("market://details?id=com.welvotor.ieltsvocabulariespro",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theAudioButtonSwitchesTheSoundsAndTheIcon() {
        LearnVocabularyActivity activity = open(4);
        ImageView audio = activity.findViewById(R.id.audio);

        // The first click turns sounds off and shows an IconicsDrawable. The next right letter
        // adds nothing to played.
        audio.performClick();
        assertTrue(audio.getDrawable() instanceof IconicsDrawable);
        tile(activity, 'b').performClick();
        assertTrue(played.isEmpty());

        audio.performClick();
        // Switching back restores the ic_audio_on resource, and the next right letter sounds once.
        assertEquals(R.drawable.ic_audio_on, shadowOf(audio.getDrawable()).getCreatedFromResId());
        tile(activity, 'e').performClick();
        assertEquals(1, played.size());
    }

    @Test
    public void rememberMarksTheWordAndClosesWhileCloseOnlyCloses() {
        LearnVocabularyActivity remembered = open(3);
        remembered.findViewById(R.id.remember).performClick();
        LearnVocabularyActivity closed = open(1);
        closed.findViewById(R.id.close).performClick();

        // Both buttons finish the activity, but only remember changes the database.
        assertTrue(remembered.isFinishing());
        assertTrue(closed.isFinishing());
        // A new model reads the same database file the activities wrote.
        IELTSModel model = new IELTSModel(app);
        model.open();
        List<Long> toLearn = new ArrayList<>();
        for (Voc voc : model.getVocsToLearn()) {
            toLearn.add(voc.getId());
        }
        // Word 3 has left the words to learn, while word 1, only closed, stays.
        assertEquals(Arrays.asList(1L, 2L, 4L, 5L, 6L), toLearn);
    }

    @Test
    public void theMenuSendsMailAndOpensTheSite() {
        LearnVocabularyActivity activity = open(1);

        shadowOf(activity).clickMenuItem(R.id.action_contact);
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The started intent is a chooser that wraps a SENDTO intent. The scheme-specific part of
        // its data is the address.
        assertEquals("contact@mail.example", mail.getData().getSchemeSpecificPart());

        shadowOf(activity).clickMenuItem(R.id.action_site);
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://learning-site.example/", site.getDataString());
    }

    @Test
    public void shuffleKeepsTheLettersAndLeavesTwoLettersOrFewerAlone() {
        // A longer word keeps the same letters with the same counts.
        assertArrayEquals(sorted("accumulate"), sorted(LearnVocabularyActivity.shuffle(new StringBuilder("accumulate"))));
        // A builder of two letters or fewer, including an empty one, comes back unchanged.
        assertEquals("ab", LearnVocabularyActivity.shuffle(new StringBuilder("ab")));
        assertEquals("", LearnVocabularyActivity.shuffle(new StringBuilder()));
    }
}
