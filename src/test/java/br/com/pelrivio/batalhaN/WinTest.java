/*
 * Taps every boat cell of the computer's board in turn, and since each hit keeps the turn one pass
 * sinks the whole fleet. The game must then return to the start screen within 5 s and save and
 * show 100 points.
 */
package br.com.pelrivio.batalhaN;

import android.widget.TextView;

import br.com.pelrivio.gamemaker.PnlTelaInicial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static br.com.pelrivio.batalhaN.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WinTest {

    @Test
    public void sinkingTheWholeEnemyFleetSavesThePointsAndShowsTheNewTotal() {
        launch();
        play();
        startBattle();

        for (Board.Position boat : cells(TelaBuildBoard.player2.getBoard(), Board.BoardState.BOAT)) {
            touch(enemyCell(boat), android.view.MotionEvent.ACTION_DOWN, 5, 5);
            // A short idle lets each hit's work on the main looper run before the next tap.
            idle(20);
        }

        assertTrue(TelaBuildBoard.player2.defeated());
        assertTrue(idleUntil(() -> screen() instanceof PnlTelaInicial, 5000));
        idle(200);
        assertEquals(100, savedScore("0"));
        assertEquals("100", visible(TextView.class).get(0).getText().toString());
    }
}
