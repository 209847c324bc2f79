/*
 * Starts with a saved total of 40 under key "0" and marks every boat cell of the person's board as
 * hit through updateBoard, so the fleet counts as defeated. It then fires one miss to hand the
 * turn over. The game must return to the start screen within 10 s with the total still 40, both
 * saved and shown.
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
public class LoseTest {

    @Test
    public void losingTheWholeFleetEndsThePhaseWithTheTotalUnchanged() {
        saveScore("0", 40);
        launch();
        play();
        startBattle();
        Player person = TelaBuildBoard.player1;
        for (Board.Position boat : cells(person.getBoard(), Board.BoardState.BOAT)) {
            person.updateBoard(boat, true, TelaBuildBoard.player2.getBoard());
        }
        assertTrue(person.defeated());

        Board.Position water = cells(TelaBuildBoard.player2.getBoard(), Board.BoardState.WATER).get(0);
        // A miss passes the turn, and the end of the phase is then awaited with idleUntil rather
        // than a fixed wait.
        touch(enemyCell(water), android.view.MotionEvent.ACTION_DOWN, 5, 5);

        assertTrue(idleUntil(() -> screen() instanceof PnlTelaInicial, 10000));
        idle(200);
        assertEquals(40, savedScore("0"));
        assertEquals("40", visible(TextView.class).get(0).getText().toString());
    }
}
