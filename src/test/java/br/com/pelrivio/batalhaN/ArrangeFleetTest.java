/*
 * Checks the boat placement screen. A tap on a piece turns its boat and changes the piece's
 * direction, and the banner stays. Dragging moves the piece one cell at a time and stops at the
 * grid's left edge. Clicking a row of the side list highlights only that row.
 */
package br.com.pelrivio.batalhaN;

import android.graphics.drawable.ColorDrawable;
import android.widget.RelativeLayout;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static br.com.pelrivio.batalhaN.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class ArrangeFleetTest {

    @Test
    public void aTapRotatesADragMovesOneCellAndARowHighlightsItsBoat() {
        launch();
        play();
        Peca peca = pieces().get(4);
        Boat boat = TelaBuildBoard.player1.getBoard().getBoats()[peca.getValor()];
        Boat.Orientation orientation = boat.getOrientation();

        tap(peca);

        assertNotEquals(orientation, boat.getOrientation());
        // Direction 2 goes with a horizontal boat and 1 with a vertical one.
        assertEquals(boat.getOrientation() == Boat.Orientation.HORIZONTAL ? 2 : 1, peca.getDirecao());
        assertEquals(1, visible(AdView.class).size());

        // Dragging ten cells left still ends at column 0.
        drag(peca, -1, 0, 10);
        assertEquals(0, peca.getjStart());
        int left = ((RelativeLayout.LayoutParams) peca.getLayoutParams()).leftMargin;
        drag(peca, 1, 0, 1);
        assertEquals(1, peca.getjStart());
        assertEquals(1, boat.getPositions()[0].j);
        // One column moves the piece's left margin by 36 pixels.
        assertEquals(left + 36, ((RelativeLayout.LayoutParams) peca.getLayoutParams()).leftMargin);

        click(at(RelativeLayout.class, 637, 45 + 2 * 81));
        for (int i = 0; i < 5; i++) {
            RelativeLayout row = at(RelativeLayout.class, 637, 45 + i * 81);
            // Rows start at y 45 and are 81 apart; the clicked row's background alpha is 0 and
            // every other row's is 180.
            assertEquals(i == 2 ? 0 : 180, ((ColorDrawable) row.getBackground()).getAlpha());
        }
    }
}
