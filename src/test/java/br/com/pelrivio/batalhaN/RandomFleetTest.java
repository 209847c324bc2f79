/*
 * Taps the random-fleet button on the building screen and checks that player1's board changes
 * while still holding 18 boat cells and five pieces. The two boards are compared as text, through
 * Arrays.deepToString of the state grid.
 */
package br.com.pelrivio.batalhaN;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static br.com.pelrivio.batalhaN.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class RandomFleetTest {

    @Test
    public void theRandomButtonLaysOutAnotherFleet() {
        launch();
        play();
        String before = Arrays.deepToString(TelaBuildBoard.player1.getBoard().board);

        randomFleet();

        assertNotEquals(before, Arrays.deepToString(TelaBuildBoard.player1.getBoard().board));
        assertEquals(18, cells(TelaBuildBoard.player1.getBoard(), Board.BoardState.BOAT).size());
        assertEquals(5, pieces().size());
    }
}
