/*
 * Drives Quiz under Robolectric through its whole life: the layout picked by screen size, the
 * first question, answering, moving on, the score screen after 49 questions, and saving the record
 * on back. Helpers read the state off the views. The flag's country comes from the drawable's
 * resource name, and the right button is the one whose text matches it, so no test depends on the
 * order Quiz chose. Each test opens a fresh Quiz; the last ones also read the preferences Quiz
 * writes.
 */
package com.dorrotro.countriesquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * ARGB with alpha 0x80 on black, the background every button has before an answer.
     */
    private static final int HALF_BLACK = Color.parseColor("#80000000");

    /**
     * Builds Quiz with a default intent and runs it to resumed, so the first question is already
     * on screen.
     */
    private static Quiz open() {
        return Robolectric.buildActivity(Quiz.class).setup().get();
    }

    private static List<Button> buttons(Quiz quiz) {
        return Arrays.asList(quiz.findViewById(R.id.variant_one), quiz.findViewById(R.id.variant_two),
                quiz.findViewById(R.id.variant_three));
    }

    private static String text(Quiz quiz, int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    /**
     * Assumes a plain colour background; any other drawable makes the cast throw.
     */
    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * The name of the country whose flag is on screen, read from the flag's resource name.
     */
    private static String countryOfFlag(Quiz quiz) {
        ImageView flag = quiz.findViewById(R.id.pictura);
        Resources res = quiz.getResources();
        // Robolectric remembers which resource id the drawable was created from. The entry name of
        // that id is used as the name of the matching string resource.
        String entry = res.getResourceEntryName(shadowOf(flag.getDrawable()).getCreatedFromResId());
        // The only flag not named after its country's string.
        if (entry.equals("portugalia")) entry = "portugal";
        // If no string has that name, getIdentifier gives 0 and getString throws, failing the
        // test.
        return res.getString(res.getIdentifier(entry, "string", quiz.getPackageName()));
    }

    private static Button rightButton(Quiz quiz) {
        String country = countryOfFlag(quiz);
        for (Button button : buttons(quiz)) {
            if (button.getText().toString().equals(country)) return button;
        }
        throw new AssertionError("no button names " + country);
    }

    /**
     * Buttons are scanned in the order variant_one, two, three, so this is the first button that
     * is not the right one.
     */
    private static Button wrongButton(Quiz quiz) {
        Button right = rightButton(quiz);
        for (Button button : buttons(quiz)) {
            if (button != right) return button;
        }
        throw new AssertionError();
    }

    /**
     * A fresh question means three visible buttons, all half-black, with three different names,
     * one of them the flag's country, and Next hidden.
     */
    private static void assertQuestionShown(Quiz quiz) {
        HashSet<String> names = new HashSet<>();
        for (Button button : buttons(quiz)) {
            assertEquals(View.VISIBLE, button.getVisibility());
            assertEquals(HALF_BLACK, color(button));
            names.add(button.getText().toString());
        }
        assertEquals("three distinct names", 3, names.size());
        assertTrue(names.contains(countryOfFlag(quiz)));
        assertEquals(View.GONE, quiz.findViewById(R.id.next).getVisibility());
    }

    /**
     * -1 is only the default returned when Quiz has never stored a score.
     */
    private static int storedRecord(Context context) {
        return context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt("score", -1);
    }

    /**
     * Each call takes the next recorded intent off the queue, so two calls see two different
     * starts.
     */
    private static String startedActivity(Quiz quiz) {
        return shadowOf(quiz).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void picksTheLayoutByScreenDiagonalWithEachBoundInTheRangeAbove() {
        // Default screen: 3.55 in; then diagonals that round to exactly 5.7, 7.0 and 8.9 in.
        String[] qualifiers = {null, "w480dp-h775dp-mdpi", "w600dp-h946dp-mdpi", "w800dp-h1178dp-mdpi"};
        int[] layouts = {R.layout.small, R.layout.quiz, R.layout.big, R.layout.extra};
        HashSet<Float> sizes = new HashSet<>();
        for (int i = 0; i < layouts.length; i++) {
            // Qualifiers persist for later opens, so each case replaces the last. The default case
            // comes first because it sets nothing.
            if (qualifiers[i] != null) RuntimeEnvironment.setQualifiers(qualifiers[i]);
            Quiz quiz = open();
            View expected = LayoutInflater.from(quiz).inflate(layouts[i], null);
            // The layouts are told apart by score2's text size. The set of four sizes at the end
            // proves that each case hit a different layout.
            float size = ((TextView) quiz.findViewById(R.id.score2)).getTextSize();
            assertEquals(((TextView) expected.findViewById(R.id.score2)).getTextSize(), size, 0.01);
            sizes.add(size);
        }
        assertEquals("the four layouts tell apart", 4, sizes.size());
    }

    @Test
    public void opensOnTheFirstQuestionWithScoreZero() {
        Quiz quiz = open();

        // 49 is the number of questions in one run.
        assertEquals("Score 0/49", text(quiz, R.id.score2));
        assertFalse(quiz.getActionBar().isShowing());
        assertQuestionShown(quiz);
    }

    @Test
    public void everyCountryOffersDistinctWrongNamesOtherThanItsOwn() {
        Quiz quiz = open();
        for (tCountry country : quiz.database) {
            quiz.loadCountry(country);
            HashSet<String> names = new HashSet<>(Arrays.asList(country.vecinos));
            // The message names the failing country. Equal sizes mean the wrong names hold no
            // duplicates.
            assertEquals(country.name, country.vecinos.length, names.size());
            assertFalse(country.name, names.contains(country.name));
        }
    }

    @Test
    public void onlyARightTapScoresAndAnyTapShowsTheRightOneGreenOnce() {
        Quiz quiz = open();
        // First a wrong tap, then a right tap on the next question. The score stays 0 after the
        // wrong one and becomes 1 after the right one.
        for (boolean tapRight : new boolean[]{false, true}) {
            Button right = rightButton(quiz);
            (tapRight ? right : wrongButton(quiz)).performClick();
            String score = tapRight ? "Score 1/49" : "Score 0/49";
            assertEquals(View.VISIBLE, quiz.findViewById(R.id.next).getVisibility());

            // The second pass re-checks after every button has been tapped again.
            for (int tap = 0; tap < 2; tap++) {
                assertEquals(score, text(quiz, R.id.score2));
                for (Button button : buttons(quiz)) {
                    assertEquals(button == right ? Color.GREEN : Color.RED, color(button));
                }
                // Further taps change neither colours nor score.
                for (Button button : buttons(quiz)) button.performClick();
            }
            // Moves to a new question for the right-tap round; rightButton is read afresh there.
            quiz.findViewById(R.id.next).performClick();
        }
    }

    @Test
    public void aRightTapScoresWhenTheButtonHoldsAnEqualCopyOfTheName() {
        Quiz quiz = open();
        Button right = rightButton(quiz);
        // new String gives a separate object with equal content, so only a comparison by content
        // can score this tap.
        right.setText(new String(right.getText().toString()));
        right.performClick();

        assertEquals("Score 1/49", text(quiz, R.id.score2));
        assertEquals(Color.GREEN, color(right));
    }

    @Test
    public void nextAndTheFlagBothMoveToAFreshQuestion() {
        Quiz quiz = open();
        String first = countryOfFlag(quiz);
        rightButton(quiz).performClick();

        quiz.findViewById(R.id.next).performClick();
        String second = countryOfFlag(quiz);
        assertNotEquals(first, second);
        assertQuestionShown(quiz);

        // The flag also advances, even though this question was left unanswered.
        quiz.findViewById(R.id.pictura).performClick();
        assertNotEquals(second, countryOfFlag(quiz));
        assertQuestionShown(quiz);
    }

    @Test
    public void scoreScreenAfterTheLastQuestionSavesAndLeadsOn() {
        Quiz quiz = open();
        HashSet<String> countries = new HashSet<>();
        // Only the first question is answered. Each flag tap moves on, and the 49th, after the
        // last question, brings up the score screen.
        for (int i = 0; i < 49; i++) {
            countries.add(countryOfFlag(quiz));
            if (i == 0) rightButton(quiz).performClick();
            quiz.findViewById(R.id.pictura).performClick();
        }

        assertEquals("every country once", 49, countries.size());
        assertEquals("Score 1/49", text(quiz, R.id.score2));
        assertEquals(1, storedRecord(quiz));
        assertEquals("Record saved", ShadowToast.getTextOfLatestToast());

        // Restart and OK each record one start; they are checked in that order.
        quiz.findViewById(R.id.restart).performClick();
        assertEquals(Quiz.class.getName(), startedActivity(quiz));
        quiz.findViewById(R.id.ok).performClick();
        assertEquals(MainActivity.class.getName(), startedActivity(quiz));
    }

    @Test
    public void backSavesTheScoreSoFarAndOpensTheMenu() {
        Quiz quiz = open();
        quiz.onBackPressed();

        assertEquals(0, storedRecord(quiz));
        assertEquals("Record saved", ShadowToast.getTextOfLatestToast());
        // Quiz also clears a firstrun flag in a separate preferences file named after the package.
        assertFalse(quiz.getSharedPreferences("com.dorrotro.countriesquiz", Context.MODE_PRIVATE)
                .getBoolean("firstrun", true));
        assertEquals(MainActivity.class.getName(), startedActivity(quiz));
    }

    @Test
    public void laterSavesKeepOnlyARecordThatIsBeaten() {
        // The first save of this test stores 0 and shows one toast.
        open().onBackPressed();
        assertEquals(1, ShadowToast.shownToastCount());

        Quiz quiz = open();
        // Score 0 against a record of 0 does not save, so no new toast appears.
        quiz.onBackPressed();
        assertEquals("equal is not enough", 1, ShadowToast.shownToastCount());

        // The right tap lifts the score to 1, which beats 0 and is saved.
        rightButton(quiz).performClick();
        quiz.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(1, storedRecord(quiz));
    }
}
