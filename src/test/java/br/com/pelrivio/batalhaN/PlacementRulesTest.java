/*
 * Exercises the fleet-building rules by calling TelaBuildBoard directly rather than by touch;
 * move() selects a piece and calls mover once per step. It first turns every vertical piece
 * horizontal. It then checks that moves stop at the grid's edges and that rotation at the last row
 * keeps the carrier inside. Finally it stacks each piece on its own row and checks intersecao
 * until two pieces share a cell.
 */
package br.com.pelrivio.batalhaN;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static br.com.pelrivio.batalhaN.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlacementRulesTest {

    private TelaBuildBoard tela;

    /**
     * Each step moves one cell, and steps past an edge leave the piece in place, as the asserts
     * after ten steps show.
     */
    private void move(Peca peca, String dir, int steps) {
        tela.setSelected(peca.getValor());
        for (int i = 0; i < steps; i++) {
            tela.mover(dir, peca);
        }
    }

    @Test
    public void piecesRotateAndMoveInsideTheGridAndOnlyOverlapsAreRefused() {
        launch();
        play();
        tela = TelaBuildBoard.getInstance(activity);
        List<Peca> pecas = pieces();
        for (Peca peca : pecas) {
            if (peca.getDirecao() == Peca.DIRECAO_VERTICAL) {
                tela.setSelected(peca.getValor());
                tela.tryRotation();
            }
        }

        Peca portaAvioes = pecas.get(0);
        // Ten moves down and right end at row 9 with jEnd 9 from any start, so a five-cell carrier
        // then spans columns 5 to 9.
        move(portaAvioes, "baixo", 10);
        move(portaAvioes, "dir", 10);
        assertEquals(9, portaAvioes.getiStart());
        assertEquals(9, portaAvioes.getjEnd());
        assertEquals(5, portaAvioes.getjStart());

        // Upright at the last row, the carrier is pushed up to end on it.
        tela.setSelected(portaAvioes.getValor());
        tela.tryRotation();
        assertEquals(5, portaAvioes.getiStart());
        assertEquals(9, portaAvioes.getiEnd());
        // The boat's first position prints as row then column, here "55" for (5,5).
        assertEquals("55", TelaBuildBoard.player1.getBoard().getBoats()[0].getPositions()[0].toString());
        tela.setSelected(portaAvioes.getValor());
        tela.tryRotation();

        // Each piece on its own row from the left edge: neighbours share only edges.
        for (Peca peca : pecas) {
            move(peca, "esq", 10);
            move(peca, "cima", 10);
            // Moving down by the piece's value puts piece k on row k at column 0.
            move(peca, "baixo", peca.getValor());
            assertEquals(0, peca.getjStart());
            assertEquals(peca.getValor(), peca.getiStart());
        }
        idle(100);
        // Here true goes with pieces placed edge to edge without shared cells; moving piece 1 onto
        // piece 0's row turns it false.
        assertTrue(tela.intersecao());

        // Piece 1 moves up to row 0, onto the cells piece 0 holds.
        move(pecas.get(1), "cima", 1);
        idle(100);
        assertFalse(tela.intersecao());
    }
}
