/*
 * Saves a total of 25, launches, and taps the share button at (640, 250) of the start screen. The
 * VIEW intent must open the sharer path with the store page in "u" and the total in "quote".
 */
package br.com.pelrivio.batalhaN;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static br.com.pelrivio.batalhaN.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareOpensFacebooksSharePageWithTheScore() {
        saveScore("0", 25);
        launch();

        click(at(ImageButton.class, 640, 250));

        // getNextStartedActivity returns the intent the activity started, without opening
        // anything.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        Uri page = intent.getData();
        assertEquals("www.facebook.com", page.getHost());
        assertEquals("/sharer/sharer.php", page.getPath());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.pendente", page.getQueryParameter("u"));
        assertEquals("25 pontos em Batalha Naval", page.getQueryParameter("quote"));
    }
}
