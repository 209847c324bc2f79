/*
 * Drags the first two pieces ten cells left and ten up so both reach the top-left corner and
 * overlap. The start button must then refuse with a toast and show no game screen. After a random
 * fleet the battle screen must show five boat bars, five boat images named h_ or v_, both grids,
 * and player1 to move.
 */
package br.com.pelrivio.batalhaN;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static br.com.pelrivio.batalhaN.GameDriver.*;
import static br.com.pelrivio.batalhaN.StartGame.imageOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartBattleTest {

    @Test
    public void overlappingPiecesAreRefusedAndAFreeFleetStartsTheBattle() {
        launch();
        play();
        for (int i = 0; i < 2; i++) {
            // Each drag step moves the piece by one 37 px cell, and ten steps are enough to reach
            // the edge of a ten-cell grid.
            drag(pieces().get(i), -1, 0, 10);
            drag(pieces().get(i), 0, -1, 10);
        }

        startBattle();

        assertTrue(ShadowToast.getTextOfLatestToast().contains("barcos sobrepostos."));
        assertTrue(visible(TelaJogo.class).isEmpty());

        randomFleet();
        startBattle();

        assertEquals(1, visible(TelaJogo.class).size());
        assertEquals(5, visible(ProgressBarBoats.class).size());
        int boats = 0;
        for (android.widget.ImageView view : visible(android.widget.ImageView.class)) {
            // imageOf gives the view's image name, and the boats are the images whose names start
            // with h_ or v_.
            if (imageOf(view) != null && imageOf(view).matches("[hv]_.*")) {
                boats++;
            }
        }
        assertEquals(5, boats);
        assertTrue(enemyCell(new Board.Position(9, 9)) != null && myCell(new Board.Position(0, 0)) != null);
        assertTrue(TelaBuildBoard.player1.isMyTurn());
    }
}
