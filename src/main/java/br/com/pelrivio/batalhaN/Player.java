/*
 * One side of the match: its own board, a board tracking the enemy, a turn flag and a count of its
 * own positions still standing. play() chooses a target, updateBoard sends a shot to one of the
 * two boards, and defeated() reads the count that own-board hits lower. reset() restores the
 * starting state and keeps isComputer.
 */
package br.com.pelrivio.batalhaN;

import android.content.Context;

import br.com.pelrivio.batalhaN.Board.Position;

import java.util.HashSet;
import java.util.Random;

public class Player {

    private boolean isComputer;
    private boolean isMyTurn;
    private String name;
    
    private Board myBoard;
    private Board enemyBoard;
    private Position jogada;
    
    /**
     * Starts at 18 and drops by one per hit on the own board; after 18 hits it is 0 and defeated()
     * turns true.
     */
    private int wholePositions;
    private HashSet<Position> jogadas;
    
    public Player(Context context,boolean isComputer){
        isMyTurn = false;
        wholePositions = 18;
        name = "";
        // Passing true makes play() take the AIPlay branch.
        this.isComputer = isComputer;
        myBoard = new Board(context,true);
        enemyBoard = new Board(context,false);
        myBoard.printBoard();
        enemyBoard.printBoard();
        jogadas = new HashSet<Position>();
    }

    public Position play(){
        Position p = null;
        
        if (isComputer) {
            // The computer asks AIPlay() until it gets a position not yet in jogadas.
            do {
            } while (!jogadas.add(p = enemyBoard.AIPlay()));
        } else {
            // Each index is 0 to 9; this branch keeps no record, so targets can repeat.
            int numI = new Random().nextInt(10);
            int numJ = new Random().nextInt(10);

            p = new Position(numI, numJ);
        }
        return p;
    }

    public Position getJogada() {
        return jogada;
    }

    public void setJogada(Position jogada) {
        this.jogada = jogada;
    }

    
    /**
     * The myBoard parameter shadows the field, so the field is reached as this.myBoard; only
     * own-board hits are counted.
     */
    public boolean updateBoard(Position jogada, boolean myBoard, Board boardEnemy) {
        boolean b = false;
        if (myBoard) {
            if (b = this.myBoard.sendMissile(jogada, myBoard, boardEnemy)) {
                wholePositions--;
                System.out.println("----------------------- ACERTOS " + wholePositions);
            }
        } else {
            b = enemyBoard.sendMissile(jogada, myBoard, boardEnemy);
        }
        return b;
    }

    public void setNome(String name) {
        this.name = name;
    }
    
    public String getName(){
        return name;
    }

    public boolean isComputer() {
        return isComputer;
    }

    public void setMyTurn(boolean turn) {
        isMyTurn = turn;
    }

    public boolean isMyTurn() {
        return isMyTurn;
    }
    
    public boolean defeated(){
        return wholePositions <= 0;
    }

    public Board getBoard() {
        return myBoard;
    }
    
    public void setBoard(Board b){
        myBoard = b;
    }
    
    public void setEnemyBoard(Board b){
        enemyBoard = b;
    }
    
    public Board getEnemyBoard(){
        return enemyBoard;
    }
    
    public void reset() {
        isMyTurn = false;
        wholePositions = 18;
        name = "";
        myBoard.reset(true);
        enemyBoard.reset(false);
        jogadas.clear();
    }
}
