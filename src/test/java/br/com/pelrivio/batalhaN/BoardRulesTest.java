/*
 * Exercises Board, Boat and Player directly, without screens. It covers placement on the grid,
 * random fill, missiles on own and tracking boards, the computer's aim after a hit and after a
 * reset, boat moves and defeat. A Position prints as its row digit followed by its column digit,
 * as in "28" for row 2, column 8.
 */
package br.com.pelrivio.batalhaN;

import android.content.Context;

import br.com.pelrivio.batalhaN.Board.BoardState;
import br.com.pelrivio.batalhaN.Board.Position;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static br.com.pelrivio.batalhaN.GameDriver.cells;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BoardRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void placeBoatRefusesCellsOffTheGridAndOnAnotherBoat() {
        // The three-cell frigate anchored at column 8 would reach column 10, so it is refused and
        // nothing is marked. At column 7 it covers columns 7 to 9.
        Board board = new Board(context, true);
        Boat fragata = board.getBoats()[3];
        fragata.setInitPosition(new Position(0, 8));
        assertFalse(board.placeBoat(fragata));
        assertTrue(cells(board, BoardState.BOAT).isEmpty());

        fragata.setInitPosition(new Position(0, 7));
        assertTrue(board.placeBoat(fragata));
        Boat guardaCosteira = board.getBoats()[4];
        guardaCosteira.setOrientation(Boat.Orientation.VERTICAL);
        guardaCosteira.setInitPosition(new Position(0, 9));
        // The vertical boat from (0,9) would overlap the frigate, so it is refused, and (1,9)
        // stays water, showing no part of it was placed.
        assertFalse(board.placeBoat(guardaCosteira));
        assertEquals(3, cells(board, BoardState.BOAT).size());
        assertEquals(BoardState.WATER, board.getPositionState(new Position(1, 9)));
    }

    @Test
    public void randomFillPlacesTheEighteenCellsOfTheFleet() {
        Board board = new Board(context, true);
        board.randomFill();
        // The fleet's boats add up to 18 cells.
        assertEquals(18, cells(board, BoardState.BOAT).size());
        assertTrue(board.isFilled());
    }

    @Test
    public void sendMissileHitsMissesAndIgnoresARepeatOnBothBoards() {
        Board own = new Board(context, true);
        own.randomFill();
        Board tracking = new Board(context, false);
        Position hit = cells(own, BoardState.BOAT).get(0);
        Position miss = cells(own, BoardState.WATER).get(0);

        // On a tracking board (false) a hit returns true. A repeat at an equal position returns
        // false, and so does a miss. The tracked cells become BOAT_DESTROYED and WATER.
        assertTrue(tracking.sendMissile(hit, false, own));
        // A copy of the hit is used, so the repeat is found by its coordinates and not by being
        // the same object.
        assertFalse(tracking.sendMissile(new Position(hit), false, own));
        assertFalse(tracking.sendMissile(miss, false, own));
        assertEquals(BoardState.BOAT_DESTROYED, tracking.getPositionState(hit));
        assertEquals(BoardState.WATER, tracking.getPositionState(miss));

        // On the own board (true) the same results hold, and the boat that was hit loses one point
        // of health.
        assertTrue(own.sendMissile(hit, true, tracking));
        Boat boat = own.getBoats()[own.getBoatAtacado()];
        assertFalse(own.sendMissile(new Position(hit), true, tracking));
        assertFalse(own.sendMissile(miss, true, tracking));
        assertEquals(boat.getSize() - 1, boat.getHealth());
        assertEquals(BoardState.BOAT_DESTROYED, own.getPositionState(hit));
    }

    @Test
    public void theComputerFollowsAHitAlongTheBoatAndTurnsBackAtItsEnd() {
        Board own = new Board(context, true);
        Boat portaAvioes = own.getBoats()[0];
        // The carrier lies along row 5 from column 3 to 7, so (5,5) is its middle cell.
        portaAvioes.setInitPosition(new Position(5, 3));
        own.placeBoat(portaAvioes);
        Board tracking = new Board(context, false);
        assertTrue(tracking.sendMissile(new Position(5, 5), false, own));

        // At most the two cells across the boat miss, then each end is reached once.
        for (int shots = 0; shots < 7 && cells(tracking, BoardState.BOAT_DESTROYED).size() < 5; shots++) {
            tracking.sendMissile(tracking.AIPlay(), false, own);
        }

        assertEquals(5, cells(tracking, BoardState.BOAT_DESTROYED).size());
    }

    @Test
    public void theComputerStillTurnsBackOnALaterBoatAfterTurningBackOnBothAxes() {
        Board own = new Board(context, true);
        Board tracking = new Board(context, false);
        // Three boats are hit in the middle on alternating axes, so the later ones check that
        // turning back still works after both axes were used.
        sinkFromTheMiddle(tracking, own, 2, 5, true);
        sinkFromTheMiddle(tracking, own, 6, 2, false);
        sinkFromTheMiddle(tracking, own, 7, 6, true);
    }

    /**
     * A three-cell boat is hit in its middle, with the cells across it already known as water.
     * The computer takes one end, misses past it, turns back for the other end, then misses past
     * that and hunts again.
     */
    private static void sinkFromTheMiddle(Board tracking, Board own, int i, int j, boolean horizontal) {
        // di and dj step along the boat: horizontal moves the column, vertical moves the row. The
        // two water cells are the neighbours across the boat's middle.
        int di = horizontal ? 0 : 1, dj = horizontal ? 1 : 0;
        tracking.setStateOfPosition(new Position(i - dj, j - di), BoardState.WATER);
        tracking.setStateOfPosition(new Position(i + dj, j + di), BoardState.WATER);
        for (int k = -1; k <= 1; k++) {
            // The boat cells are written straight into the board array, bypassing placeBoat.
            own.board[i + k * di][j + k * dj] = BoardState.BOAT;
        }
        assertTrue(tracking.sendMissile(new Position(i, j), false, own));
        for (int shot = 0; shot < 3; shot++) {
            tracking.sendMissile(tracking.AIPlay(), false, own);
        }
        for (int k = -1; k <= 1; k++) {
            assertEquals(BoardState.BOAT_DESTROYED, tracking.getPositionState(new Position(i + k * di, j + k * dj)));
        }
        // The fourth shot, past the second end, misses. The AIPlay after it is a new hunt and only
        // has to return.
        assertFalse(tracking.sendMissile(tracking.AIPlay(), false, own));
        tracking.AIPlay();
    }

    @Test
    public void afterAResetTheComputerHuntsInsteadOfFollowingAnOldHit() {
        Board own = new Board(context, true);
        own.board[5][5] = BoardState.BOAT;
        Board tracking = new Board(context, false);
        tracking.sendMissile(new Position(5, 5), false, own);

        tracking.reset(false);
        // Every unknown cell but (0,0) becomes water, so a hunt can only pick (0,0). Following the
        // old hit at (5,5) would pick one of its neighbours instead.
        for (Position p : cells(tracking, BoardState.UNKNOWN)) {
            if (!p.equals(new Position(0, 0))) {
                tracking.setStateOfPosition(p, BoardState.WATER);
            }
        }
        assertEquals("00", tracking.AIPlay().toString());
    }

    @Test
    public void boatsLayTheirCellsFromTheAnchorAndMoveOnlyInsideTheGrid() {
        Boat fragata = new Board(context, true).getBoats()[3];
        // Anchored at (2,6), the horizontal frigate covers 26, 27 and 28.
        fragata.setInitPosition(new Position(2, 6));
        assertEquals("28", fragata.getPositions()[2].toString());

        fragata.reverseOrientation();
        assertEquals("26", fragata.getPositions()[0].toString());
        assertEquals("46", fragata.getPositions()[2].toString());

        // (0,6) would push the vertical frigate past row 9, so it is refused. (0,5) moves it from
        // rows 2-4 to rows 7-9 in column 6.
        assertFalse(fragata.updatePositions(0, 6));
        assertTrue(fragata.updatePositions(0, 5));
        assertEquals("96", fragata.getPositions()[2].toString());
        // (-7,0) would pass column 0, so it is refused; (-6,0) moves it to column 0, and (9,0)
        // then moves it to column 9.
        assertFalse(fragata.updatePositions(-7, 0));
        assertTrue(fragata.updatePositions(-6, 0));
        assertEquals("70", fragata.getPositions()[0].toString());
        assertTrue(fragata.updatePositions(9, 0));
        assertEquals("99", fragata.getPositions()[2].toString());
    }

    @Test
    public void aPlayerIsDefeatedOnlyWhenAllEighteenCellsAreHit() {
        Player player = new Player(context, true);
        player.getBoard().randomFill();
        List<Position> boats = cells(player.getBoard(), BoardState.BOAT);
        for (int k = 0; k < 17; k++) {
            player.updateBoard(boats.get(k), true, null);
        }
        // Seventeen different boat cells plus a repeat of the first still leave one cell unhit, so
        // the player is not defeated until the eighteenth cell is hit.
        player.updateBoard(new Position(boats.get(0)), true, null);
        assertFalse(player.defeated());

        player.updateBoard(boats.get(17), true, null);
        assertTrue(player.defeated());
    }
}
