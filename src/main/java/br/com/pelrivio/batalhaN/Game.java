/*
 * Runs a computer-against-person naval battle on a background thread that wakes every 500 ms and
 * posts one turn step to the principal activity's UI thread. On the computer's turn, with bomba
 * set and no shot chosen yet, the step picks a position not in jogadas, fires it at the person's
 * board, and records the hit or miss in posAcerto, posErro and the computer's enemy board. On the
 * person's turn it clears the choice flags and checks whether the computer is beaten. The loop
 * ends when isOver turns true, from a defeat, destroy() or setAsOver(), and then prints the
 * result.
 */
package br.com.pelrivio.batalhaN;

import br.com.pelrivio.batalhaN.Board.BoardState;
import br.com.pelrivio.batalhaN.Board.Position;
import br.com.pelrivio.gamemaker.ApplicationContext;

import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Game {

    private boolean hasStarted;
    /**
     * Set true by each computer step and false by each person step; Game itself never reads it,
     * and package visibility lets other classes in the package read or set these three flags.
     */
    boolean trocou = false;
    boolean bomba = false;
    boolean jaescolheu = false;
    private Position posAcerto = null;
    private Position posErro = null;
    private Position p = null;

    private Player p1Computador;
    private Player p2Pessoa;

    /**
     * Positions the computer has already fired at in this game; Game does not clear it.
     */
    private HashSet<Position> jogadas;
    /**
     * Volatile because the UI-thread step, destroy() and setAsOver() write it while the game
     * thread reads it in its loop condition.
     */
    private volatile boolean isOver;
    private Thread game;

    public Game(final Player p1, final Player p2) {
        p1Computador = p1;
        p2Pessoa = p2;
        jogadas = new HashSet<Position>();
        isOver = false;
        posAcerto = new Position(10, 9);
        posErro = new Position(10, 9);
        game = new Thread() {

            @Override
            public void run() {
                while (!isOver()) {
                    try {
                        // Polls every 500 ms. An interrupt only cuts this sleep short and is
                        // logged, so the loop ends only when isOver() turns true, as destroy()
                        // makes it.
                        sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(Game.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    // The step runs on the UI thread, so board and flag changes happen there; one
                    // step is posted each cycle even when neither branch applies.
                    ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (p1Computador.isMyTurn() && bomba && !jaescolheu) {
                                trocou = true;
                                // The loop does not end while play() keeps returning positions
                                // already in jogadas.
                                do {
                                } while (!jogadas.add(p = p1Computador.play()));
                                jogadas.add(p);
                                jaescolheu = true;
                                // A true result counts as a hit: the cell is marked BOAT and bomba
                                // is cleared, so another computer shot waits until bomba is set
                                // true again.
                                if (p1Computador.updateBoard(p, false, p2Pessoa.getBoard())) {
                                    p1Computador.getEnemyBoard().setStateOfPosition(p, BoardState.BOAT);
                                    setErro(new Position(10, 9));
                                    setAcerto(p);
                                    bomba = false;
                                    jaescolheu = false;
                                } else {
                                    p1Computador.getEnemyBoard().setStateOfPosition(p, BoardState.WATER);
                                    setErro(p);
                                    setAcerto(new Position(10, 9));
                                }
                                // With true, the person's own board takes the shot and a hit
                                // lowers wholePositions, which defeated() reads on the next line.
                                p2Pessoa.updateBoard(p, true, p1Computador.getBoard());
                                isOver = p2Pessoa.defeated();
                            } else if (p2Pessoa.isMyTurn()) {
                                trocou = false;
                                isOver = p1Computador.defeated();
                                jaescolheu = false;
                            }

                        }
                    });
                }
                // The computer's defeat is checked first; if neither side is defeated, as after
                // destroy() or setAsOver(), the game is reported as a draw.
                if (p1Computador.defeated()) {
                    System.out.println(p2Pessoa.getName() + " PESSOA ganhou de COMPUTADOR " + p1Computador.getName());
                } else if (p2Pessoa.defeated()) {
                    System.out.println(p1Computador.getName() + "COMPUTADOR ganhou de PESSOA" + p2Pessoa.getName());
                } else {
                    System.out.println(" ----------------- EMPATE!");
                }
            }

        };
    }

    public void start() {
        if (game != null && game.isAlive()) {
            game.interrupt();
        }
        hasStarted = true;
        // A Thread starts only once, so call start() at most once and not after destroy(), which
        // sets game to null.
        game.start();
    }

    public void destroy() {
        // isOver ends the loop; the interrupt only cuts its current sleep short.
        isOver = true;
        game.interrupt();
        game = null;
        hasStarted = false;
    }

    public void setAsOver() {
        isOver = true;
        hasStarted = false;
    }

    public boolean isOver() {
        return isOver;
    }

    public boolean jaComecou() {
        return hasStarted;
    }

    public Position getAcerto() {
        return posAcerto;
    }

    public void setAcerto(Position pos) {
        if (!posAcerto.valid()) {
            posAcerto = new Position(10, 9);
        }
        posAcerto = pos;
    }

    public Position getErro() {
        if (!posErro.valid()) {
            posErro = new Position(10, 9);
        }
        return posErro;
    }

    public void setErro(Position pos) {
        posErro = pos;
    }
}
