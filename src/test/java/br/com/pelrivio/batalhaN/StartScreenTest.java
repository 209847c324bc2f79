/*
 * Saves totals under two keys, launches, and checks that the launcher opens MainActivity on the
 * start screen. The visible views must show the images inicial, exit_en, play_en and facebook2 in
 * layout order. The first text must show the total 42.
 */
package br.com.pelrivio.batalhaN;

import android.view.View;
import android.widget.TextView;

import br.com.pelrivio.gamemaker.PnlTelaInicial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static br.com.pelrivio.batalhaN.GameDriver.*;
import static br.com.pelrivio.batalhaN.StartGame.imageOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void theLauncherOpensTheStartScreenWithTheSavedTotal() {
        saveScore("0", 30);
        saveScore("7", 12);

        launch();

        assertTrue(activity instanceof br.com.pelrivio.gamemaker.MainActivity);
        assertTrue(screen() instanceof PnlTelaInicial);
        List<String> images = new ArrayList<String>();
        for (View view : visible(View.class)) {
            if (imageOf(view) != null) {
                images.add(imageOf(view));
            }
        }
        assertEquals(Arrays.asList("inicial", "exit_en", "play_en", "facebook2"), images);
        // 42 is 30 under key "0" plus 12 under key "7", so the shown total adds both saved keys.
        assertEquals("42", visible(TextView.class).get(0).getText().toString());
    }
}
