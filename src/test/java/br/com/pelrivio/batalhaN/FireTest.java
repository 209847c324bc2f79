/*
 * Plays one opening turn against the computer's board through GameDriver: a tap on an enemy boat
 * cell, the same tap again, then a tap on water. After each tap it checks the board state, the
 * sounds recorded on the game screen's SoundPool through Robolectric's shadow, and whose turn it
 * is. Cells are picked from the computer's board with cells(), so the test does not depend on
 * where the random fleet lands.
 */
package br.com.pelrivio.batalhaN;

import android.media.SoundPool;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static br.com.pelrivio.batalhaN.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FireTest {

    @Test
    public void aHitKeepsTheTurnARepeatDoesNothingAndAMissHandsItOver() throws Exception {
        launch();
        play();
        startBattle();
        // The SoundPool is read by reflection from the first visible TelaJogo's SoundManager, so
        // startBattle must have shown that screen first or get(0) throws.
        SoundPool sounds = soundPool(visible(TelaJogo.class).get(0));
        Board computer = TelaBuildBoard.player2.getBoard();
        Board.Position boat = cells(computer, Board.BoardState.BOAT).get(0);
        Board.Position water = cells(computer, Board.BoardState.WATER).get(0);
        ImageButton cell = enemyCell(boat);

        touch(cell, android.view.MotionEvent.ACTION_DOWN, 5, 5);
        // 1500 ms of real time lets the game's threads post their work to the main looper before
        // the hit is checked.
        idle(1500);

        assertEquals(Board.BoardState.BOAT_DESTROYED, computer.getPositionState(boat));
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.boatexplosion));
        assertNotNull(cell.getDrawable());
        assertTrue(TelaBuildBoard.player1.isMyTurn());
        // getBoatAtacado indexes getBoats(), so a first hit on a boat of size 3 must leave health
        // 2.
        Boat hitBoat = computer.getBoats()[computer.getBoatAtacado()];
        int health = hitBoat.getHealth();
        assertEquals(hitBoat.getSize() - 1, health);

        // Clearing the record makes the next check see only sounds played by the repeated tap.
        shadowOf(sounds).clearPlayed();
        touch(cell, android.view.MotionEvent.ACTION_DOWN, 5, 5);
        idle(200);
        assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.boatexplosion));
        assertEquals(health, hitBoat.getHealth());
        assertTrue(TelaBuildBoard.player1.isMyTurn());

        // Water is the first WATER cell taken row by row, for example (0,0) when that cell is
        // empty.
        touch(enemyCell(water), android.view.MotionEvent.ACTION_DOWN, 5, 5);
        idle(100);

        assertEquals(Board.BoardState.WATER, TelaBuildBoard.player1.getEnemyBoard().getPositionState(water));
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.waterexplosion));
        assertFalse(TelaBuildBoard.player1.isMyTurn());
        assertTrue(TelaBuildBoard.player2.isMyTurn());
    }
}
