/*
 * Walks the launch path under Robolectric: the menu's Start tap, the intent it fires, and a Quiz
 * built from that intent showing a flag and three named buttons.
 */
package com.dorrotro.countriesquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, as the README runs it: the launcher opens the menu and its Start button the quiz.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startButtonOpensTheQuizOnItsFirstQuestion() {
        // setup() runs the menu through create, start and resume, so its layout and click listener
        // are in place before the tap.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.start).performClick();

        // Robolectric records each startActivity call instead of launching anything. This pops the
        // intent the tap sent, so it would be null if the tap started nothing.
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(Quiz.class.getName(), started.getComponent().getClassName());

        // The quiz is built from the very intent the menu sent, so it opens as it would from the
        // launcher path.
        Quiz quiz = Robolectric.buildActivity(Quiz.class, started).setup().get();
        ImageView flag = quiz.findViewById(R.id.pictura);
        assertNotNull(flag.getDrawable());
        String names = "";
        for (int id : new int[]{R.id.variant_one, R.id.variant_two, R.id.variant_three}) {
            String name = ((Button) quiz.findViewById(id)).getText().toString();
            assertFalse(name.isEmpty());
            names += " [" + name + "]";
        }
        // Only prints the opening score, the flag and the names for a reader of the output;
        // nothing here is asserted.
        System.out.println(((TextView) quiz.findViewById(R.id.score2)).getText() + ", a flag and" + names);
    }
}
