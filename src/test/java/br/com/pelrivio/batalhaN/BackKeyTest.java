/*
 * Checks that Back during placement returns to the start screen and drops the pieces, and that
 * Play then builds a fresh placement screen with five pieces and a new player. It then starts a
 * battle, presses Back and Play, and checks that the banner is back. The old game must have
 * stopped: given its turn and a bomb, the old computer fires no shot.
 */
package br.com.pelrivio.batalhaN;

import android.view.KeyEvent;

import br.com.pelrivio.gamemaker.PnlTelaInicial;

import com.google.ads.AdView;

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
    public void backShowsTheStartScreenAndPlayStartsAnewEvenFromABattle() {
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

        // Back from a battle: the placement screen gets its banner back, and the next battle
        // stops the old one.
        startBattle();
        Game old = TelaJogo.game;
        Player oldComputer = TelaBuildBoard.player2;

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(200);
        play();
        assertEquals(1, visible(AdView.class).size());

        startBattle();
        oldComputer.setMyTurn(true);
        old.bomba = true;
        idle(1500);
        // All 100 cells of the old computer's tracking board are still unknown.
        assertEquals(100, cells(oldComputer.getEnemyBoard(), Board.BoardState.UNKNOWN).size());
    }
}
