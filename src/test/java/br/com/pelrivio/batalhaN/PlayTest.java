/*
 * Launches the game, taps play, and checks the fleet-building screen. Each of the five pieces must
 * lie over the cells its boat holds in player1's board, with 18 boat cells in all. The background
 * music must have started.
 */
package br.com.pelrivio.batalhaN;

import android.media.MediaPlayer;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.EnumSet;

import static br.com.pelrivio.batalhaN.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    @Test
    public void playLaysOutAFleetOfFivePiecesOnTheGrid() {
        launch();

        play();

        assertSame(TelaBuildBoard.getInstance(activity), screen());
        assertEquals(5, pieces().size());
        Boat[] boats = TelaBuildBoard.player1.getBoard().getBoats();
        for (Peca peca : pieces()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) peca.getLayoutParams();
            Board.Position start = boats[peca.getValor()].getPositions()[0];
            // Each grid cell is 36 px and the grid's corner is at (220, 36) of the base layout, so
            // a boat starting at (2,3) sits at left 328, top 108.
            assertEquals(220 + 36 * start.j, params.leftMargin);
            assertEquals(36 + 36 * start.i, params.topMargin);
            // The longer side of a piece is its boat's length in cells, whether it lies horizontal
            // or vertical.
            assertEquals(boats[peca.getValor()].getSize() * 36, Math.max(params.width, params.height));
        }
        // The fleet covers 18 cells in BOAT state, counted row by row by cells().
        assertEquals(18, cells(TelaBuildBoard.player1.getBoard(), Board.BoardState.BOAT).size());
        MediaPlayer music = TelaBuildBoard.getInstance(activity).mediaFundo;
        // The placeholder clip is short: started, it may have played to its end already.
        assertTrue(EnumSet.of(ShadowMediaPlayer.State.STARTED, ShadowMediaPlayer.State.PLAYBACK_COMPLETED)
                .contains(shadowOf(music).getState()));
    }
}
