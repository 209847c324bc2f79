/*
 * Plays a battle through the screen. The player touches a water cell of the computer's board,
 * which misses and passes the turn. After the turn comes back, the test checks the computer's
 * shots up to its first miss. There is exactly one water mark, and each earlier shot hit the
 * player's boats. The miss is drawn on the player's grid with the water explosion sound, and the
 * computer no longer has the turn.
 */
package br.com.pelrivio.batalhaN;

import android.media.SoundPool;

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
public class ComputerTurnTest {

    @Test
    public void afterAMissTheComputerFiresAtThePlayerAndHandsTheTurnBack() throws Exception {
        launch();
        play();
        startBattle();
        SoundPool sounds = soundPool(visible(TelaJogo.class).get(0));
        Board.Position water = cells(TelaBuildBoard.player2.getBoard(), Board.BoardState.WATER).get(0);
        touch(enemyCell(water), android.view.MotionEvent.ACTION_DOWN, 5, 5);
        // Sounds played so far are cleared, so the sound check below sees only the computer's
        // shots.
        shadowOf(sounds).clearPlayed();

        // Waits up to 30 seconds of posted work for the turn to return to the player.
        assertTrue(idleUntil(() -> TelaBuildBoard.player1.isMyTurn(), 30000));
        idle(1500);

        Board tracking = TelaBuildBoard.player2.getEnemyBoard();
        Board.Position miss = cells(tracking, Board.BoardState.WATER).get(0);
        // Every cell that is no longer unknown on the computer's tracking board is one shot it
        // fired.
        int shots = 100 - cells(tracking, Board.BoardState.UNKNOWN).size();
        assertEquals(1, cells(tracking, Board.BoardState.WATER).size());
        assertEquals(shots - 1, cells(TelaBuildBoard.player1.getBoard(), Board.BoardState.BOAT_DESTROYED).size());
        assertNotNull(myCell(miss).getDrawable());
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.waterexplosion));
        assertFalse(TelaBuildBoard.player2.isMyTurn());
    }
}
