/*
 * Builds a five-segment ProgressBarBoats directly and checks changeColor(n, color). The first n
 * segments show in that color and the rest turn invisible while keeping the green they had. A
 * second call with 1 and red recolors the first segment and hides the second.
 */
package br.com.pelrivio.batalhaN;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProgressBarBoatsTest {

    @Test
    public void changeColorPaintsTheCellsLeftAndHidesTheOthers() {
        ProgressBarBoats bar = new ProgressBarBoats(105, 17, 156, 5, RuntimeEnvironment.getApplication());

        bar.changeColor(3, Color.YELLOW);
        for (int i = 0; i < 5; i++) {
            View segment = bar.getChildAt(i);
            assertEquals(i < 3 ? View.VISIBLE : View.INVISIBLE, segment.getVisibility());
            assertEquals(i < 3 ? Color.YELLOW : Color.GREEN, ((ColorDrawable) segment.getBackground()).getColor());
        }

        // Going down from 3 to 1 must hide segments that the earlier call showed, not just recolor
        // the first.
        bar.changeColor(1, Color.RED);
        assertEquals(Color.RED, ((ColorDrawable) bar.getChildAt(0).getBackground()).getColor());
        assertEquals(View.INVISIBLE, bar.getChildAt(1).getVisibility());
    }
}
