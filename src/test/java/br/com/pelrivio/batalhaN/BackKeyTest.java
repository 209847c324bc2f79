package br.com.pelrivio.batalhaN;

import android.view.KeyEvent;

import br.com.pelrivio.gamemaker.PnlTelaInicial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static br.com.pelrivio.batalhaN.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {

    @Test
    public void backShowsTheStartScreenAndPlayStartsAnew() {
        launch();
        play();
        Player before = TelaBuildBoard.player1;

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(200);

        assertTrue(screen() instanceof PnlTelaInicial);
        assertTrue(pieces().isEmpty());

        play();

        assertSame(TelaBuildBoard.getInstance(activity), screen());
        assertEquals(5, pieces().size());
        assertNotSame(before, TelaBuildBoard.player1);
    }
}
