/*
 * Runs the app's activities under Robolectric and drives them as a user would, by clicks and typed
 * text, then checks what the screens show, the latest toast, the sound and vibration, and what was
 * saved in the shared preferences. setUp records every media player the app creates so playing()
 * can tell which sound is running. Most tests write preferences before opening the quiz, because
 * the quiz reads its question index and coins when created. Dialog answers and ad loads run
 * through the main looper, so the helpers idle it before results are checked.
 */
package com.landelio.animeemoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Filled by the create listener in setUp with the shadow of each MediaPlayer the app makes
     * during one test.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Gives any data source a 100 ms length and no preparation delay, so the app's players can
        // prepare and start instead of failing on unknown media.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The same preferences the app reads and writes; Robolectric clears them between tests, so
        // each test starts empty unless it writes first.
        prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("animeemoji.hafez", Context.MODE_PRIVATE);
    }

    // --- helpers ---

    private Intent clickAndGetStarted(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        // Returns the intent the click started and takes it off the queue, so a second call sees
        // only a later start; null if nothing started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private ActivityController<MainActivity> openQuiz() {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        // Opens the quiz with the very intent Play sends; setup() runs create, start and resume,
        // so the quiz has already read the preferences.
        return Robolectric.buildActivity(MainActivity.class, clickAndGetStarted(menu, R.id.btn_play)).setup();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Asserts the question number and the coins that the quiz screen shows. */
    private void assertShown(MainActivity quiz, String question, String coins) {
        assertEquals(question, text(quiz, R.id.tv_question));
        assertEquals(coins, text(quiz, R.id.tv_coins));
    }

    private void submit(MainActivity quiz, String answer) {
        ((EditText) quiz.findViewById(R.id.et_answer)).setText(answer);
        quiz.findViewById(R.id.btn_submit).performClick();
    }

    private String lastToast() {
        // Toasts use a custom view, so the text is read from its tv_toast; only the newest toast
        // counts, earlier ones in a test are overwritten.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    private boolean playing(int rawId) {
        // Matches only if the app sets its data source with this same android.resource URI built
        // from the raw id.
        DataSource source = DataSource.toDataSource("android.resource://com.landelio.animeemoji/" + rawId);
        for (ShadowMediaPlayer player : players) {
            // True only while started and not paused, stopped or completed; the looper clock is
            // not advanced past the 100 ms length here.
            if (source.equals(player.getDataSource()) && player.isReallyPlaying()) {
                return true;
            }
        }
        return false;
    }

    /** Clicks an icon, then the button of the dialog it opens; the dialog's answer runs later. */
    private void answerDialog(MainActivity quiz, int iconId, String tag, int button) {
        quiz.findViewById(iconId).performClick();
        // Attaches the fragment the click showed; without it findFragmentByTag returns null and
        // the cast below throws.
        quiz.getSupportFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) quiz.getSupportFragmentManager().findFragmentByTag(tag);
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        // The button's listener is dispatched through the main looper, so without idling the app's
        // state is still the old one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForAd() {
        // Advances the main looper clock one second, the delay after which the rewarded ad's load
        // completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    // --- menu and settings ---

    @Test
    public void menuOpensQuizAndSettings() {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        assertEquals(MainActivity.class.getName(), clickAndGetStarted(menu, R.id.btn_play).getComponent().getClassName());
        assertEquals(Settings.class.getName(), clickAndGetStarted(menu, R.id.btn_settings).getComponent().getClassName());
    }

    @Test
    public void settingsSaveOnDoneAndReturnToMenu() {
        // Vibration starts on; sound is never written, yet its switch shows checked, so sound
        // defaults to on.
        prefs.edit().putBoolean("vibration", true).commit();
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        Settings settings = Robolectric.buildActivity(Settings.class, clickAndGetStarted(menu, R.id.btn_settings)).setup().get();
        Switch vibration = settings.findViewById(R.id.s_vibration);
        assertTrue(((Switch) settings.findViewById(R.id.s_sound)).isChecked());
        assertTrue(vibration.isChecked());

        vibration.performClick();
        // Flipping the switch alone saves nothing: the stored value is still true.
        assertTrue(prefs.getBoolean("vibration", false));
        Intent next = clickAndGetStarted(settings, R.id.btn_done);

        // Done writes both values, including sound, which was never touched, then plays the click
        // and returns to the menu by a new intent.
        assertFalse(prefs.getBoolean("vibration", true));
        assertTrue(prefs.getBoolean("sound", false));
        assertTrue(playing(R.raw.click));
        assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void settingsLeftWithoutDoneStayUnsaved() {
        ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
        controller.get().findViewById(R.id.s_sound).performClick();
        // Leaving through the lifecycle without Done leaves no sound key at all.
        controller.pause().stop().destroy();
        assertFalse(prefs.contains("sound"));
    }

    // --- quiz ---

    @Test
    public void quizOpensWhereThePlayerLeftOff() {
        // questionOn is a zero-based index: 2 shows as question 3.
        prefs.edit().putInt("questionOn", 2).putInt("coins", 50).commit();
        MainActivity quiz = openQuiz().get();
        assertShown(quiz, "3", "50");
        ImageView first = quiz.findViewById(R.id.iv_emoji1);
        ImageView second = quiz.findViewById(R.id.iv_emoji2);
        assertEquals(R.drawable.pirate_flag, shadowOf(first.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.onepiece, shadowOf(second.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void rightAnswerIsNormalisedAndAdvances() {
        prefs.edit().putInt("questionOn", 2).commit();
        MainActivity quiz = openQuiz().get();
        // Trimmed, lowercased and stripped of spaces, " One Piece " becomes onepiece; coins go 30
        // to 40 and the index 2 to 3, shown as 4, and the field is cleared.
        submit(quiz, " One Piece ");
        assertEquals("CORRECT!", lastToast());
        assertTrue(playing(R.raw.correct_sound));
        assertShown(quiz, "4", "40");
        assertEquals("", text(quiz, R.id.et_answer));
        assertEquals(3, prefs.getInt("questionOn", -1));
        assertEquals(40, prefs.getInt("coins", -1));
    }

    @Test
    public void wrongAnswerKeepsTextAndPosition() {
        MainActivity quiz = openQuiz().get();
        submit(quiz, "naruto");
        assertEquals("WRONG!", lastToast());
        assertTrue(playing(R.raw.wrong));
        // Default coins are 30 and vibration is off by default.
        assertFalse(shadowOf(quiz.getSystemService(Vibrator.class)).isVibrating());
        assertEquals("naruto", text(quiz, R.id.et_answer));
        assertShown(quiz, "1", "30");
    }

    @Test
    public void punctuationMustBeTypedAndEmptyIsWrong() {
        // Index 18 is question 19. Only spaces are removed, so "steins gate" becomes steinsgate
        // and fails, while the semicolon in "Steins;Gate" must be typed.
        prefs.edit().putInt("questionOn", 18).commit();
        MainActivity quiz = openQuiz().get();
        submit(quiz, "");
        assertEquals("WRONG!", lastToast());
        submit(quiz, "steins gate");
        assertEquals("WRONG!", lastToast());
        submit(quiz, "Steins;Gate");
        assertEquals("CORRECT!", lastToast());
    }

    @Test
    public void lastQuestionAnsweredRightGoesNowhere() {
        // Index 49, shown as 50, has no next question: a right answer gives no coins and the index
        // stays 49.
        prefs.edit().putInt("questionOn", 49).commit();
        MainActivity quiz = openQuiz().get();
        submit(quiz, "tiger and bunny");
        assertEquals("No more questions!", lastToast());
        assertShown(quiz, "50", "30");
        assertEquals(49, prefs.getInt("questionOn", -1));
    }

    @Test
    public void skipDialogYesSkipsAndNoDoesNothing() {
        // Yes costs 30 coins (40 to 10), reveals the answer and moves question 1 to 2; No then
        // changes nothing.
        prefs.edit().putInt("coins", 40).commit();
        MainActivity quiz = openQuiz().get();
        answerDialog(quiz, R.id.iv_help, "Dialog", AlertDialog.BUTTON_POSITIVE);
        assertTrue(playing(R.raw.click));
        assertEquals("Skipped! Answer was: deathnote", lastToast());
        assertShown(quiz, "2", "10");

        answerDialog(quiz, R.id.iv_help, "Dialog", AlertDialog.BUTTON_NEGATIVE);
        assertShown(quiz, "2", "10");
    }

    @Test
    public void skipNeedsCoinsAndANextQuestion() {
        prefs.edit().putInt("coins", 29).commit();
        MainActivity quiz = openQuiz().get();
        // Calls the Yes callback directly; 29 coins are one short of 30, so nothing moves.
        quiz.onYesClicked();
        assertEquals("Not enough coins!", lastToast());
        assertEquals("1", text(quiz, R.id.tv_question));

        prefs.edit().putInt("questionOn", 49).putInt("coins", 30).commit();
        // A new activity reads the freshly written preferences; 30 coins are enough, but the last
        // question blocks the skip and the coins stay.
        quiz = openQuiz().get();
        quiz.onYesClicked();
        assertEquals("No more questions!", lastToast());
        assertEquals("30", text(quiz, R.id.tv_coins));
    }

    @Test
    public void rewardedVideoAwardsCoinsThenReloads() {
        MainActivity quiz = openQuiz().get();
        // Without this wait the ad is not loaded yet and Yes only shows No Ad.
        waitForAd();
        answerDialog(quiz, R.id.iv_video, "Dialog2", AlertDialog.BUTTON_POSITIVE);
        assertTrue(playing(R.raw.click));
        // Each watched video adds 30 coins (30 to 60) and saves them.
        assertEquals("AWARDED", lastToast());
        assertEquals("60", text(quiz, R.id.tv_coins));
        assertEquals(60, prefs.getInt("coins", 0));

        answerDialog(quiz, R.id.iv_video, "Dialog2", AlertDialog.BUTTON_POSITIVE);
        // The ad is used up by showing it, so a second Yes right away finds none.
        assertEquals("No Ad", lastToast());

        // After another second a fresh load has completed, so the next Yes awards again, 60 to 90.
        waitForAd();
        answerDialog(quiz, R.id.iv_video, "Dialog2", AlertDialog.BUTTON_POSITIVE);
        assertEquals("AWARDED", lastToast());
        assertEquals("90", text(quiz, R.id.tv_coins));
    }

    @Test
    public void bannerShowsPlaceholder() {
        assertEquals("Ad", text(openQuiz().get(), R.id.adView));
    }

    @Test
    public void soundOffPlaysNothingAndVibrationOnVibrates() {
        // Sound off and vibration on: a wrong answer plays nothing and vibrates for 200 ms.
        prefs.edit().putBoolean("sound", false).putBoolean("vibration", true).commit();
        MainActivity quiz = openQuiz().get();
        submit(quiz, "wrong");
        assertEquals("WRONG!", lastToast());
        assertFalse(playing(R.raw.wrong));
        Vibrator vibrator = quiz.getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void progressSurvivesRestart() {
        ActivityController<MainActivity> first = openQuiz();
        // deathnote is question 1's answer; the saved index and coins (40) must outlive the
        // destroyed activity.
        submit(first.get(), "deathnote");
        first.pause().stop().destroy();
        MainActivity again = openQuiz().get();
        assertShown(again, "2", "40");
    }
}
