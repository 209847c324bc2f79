/*
 * Drives ProgressBarStars with a maximum of 100 and reads its three stars as a string of 0s and
 * 1s. Each setProgress call below a quarter threshold hides one more star, even when the value
 * repeats. setMax shows all three again.
 */
package br.com.pelrivio.gamemaker;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProgressBarStarsTest {

    private static String shown(ProgressBarStars bar) {
        return "" + (bar.star1.getVisibility() == View.VISIBLE ? 1 : 0) + (bar.star2.getVisibility() == View.VISIBLE ? 1 : 0)
                + (bar.star3.getVisibility() == View.VISIBLE ? 1 : 0);
    }

    @Test
    public void starsFadeOneAtATimeBelowEachQuarterAndComeBackWithSetMax() {
        ApplicationContext.getInstance().setFlagNomeJogo("Batalha Naval");
        ProgressBarStars bar = new ProgressBarStars(RuntimeEnvironment.getApplication());
        bar.setMax(100);

        // At 75, three quarters of 100, all stars still show, and 74 drops below that and hides
        // the third.
        bar.setProgress(75);
        assertEquals("111", shown(bar));
        bar.setProgress(74);
        assertEquals("110", shown(bar));
        bar.setProgress(10);
        assertEquals("010", shown(bar));
        // Repeating 10 hides another star, so each call below a threshold counts, not just a
        // change of value.
        bar.setProgress(10);
        assertEquals("000", shown(bar));

        bar.setMax(100);
        assertEquals("111", shown(bar));
    }
}
