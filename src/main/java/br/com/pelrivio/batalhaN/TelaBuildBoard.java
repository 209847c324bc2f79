/*
 * Runs the setup screen where the first player arranges their boats on a 10 by 10 grid before a
 * match, while the second player's board is filled at random. Each boat of board1 gets a touch
 * piece (Peca) whose row span iStart..iEnd and column span jStart..jEnd mirror the boat. Dragging
 * a piece moves it one cell per step through mover, a tap with no drag turns it through
 * tryRotation, and mostrarBarcos redraws every piece in container from those cells. The field
 * selected is shared by the touch handlers, the side buttons, mover and tryRotation, and names the
 * boat and piece being edited. Starting the battle needs intersecao to find no overlapping pieces;
 * it then copies each piece's start cell and direction into a fresh board and lays a TelaJogo over
 * this view.
 */
package br.com.pelrivio.batalhaN;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import br.com.pelrivio.gamemaker.ApplicationContext;
import br.com.pelrivio.gamemaker.LayoutUtils;
import br.com.pelrivio.gamemaker.PnlAbstractFase;

import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Tela de montagem do tabuleiro: o jogador posiciona os seus barcos antes da
 * batalha.
 * 
 */
public class TelaBuildBoard extends PnlAbstractFase {

    /**
     * Created once by getInstance, since the constructor is private.
     */
    private static TelaBuildBoard instance;
    /**
     * One touch piece per boat, indexed like boats. Entries stay null until iniciarPecas fills
     * them. geraRandom and refresh(true) replace the array before refilling it.
     */
    private Peca peca[];
    BitmapFactory.Options options = new BitmapFactory.Options();
    TelaJogo telaJogo;
    /**
     * geraRandom replaces player1 and refresh(true) replaces both players, so these fields hold
     * the newest players rather than the ones built here.
     */
    public static Player player1, player2;
    private ImageButton comecarBatalha, geraRandom, ajuda;
    private ImageView fundo, borda;
    RelativeLayout container;
    private Board board1, board2;
    private Boat[] boats;
    /**
     * Side buttons, one per boat, stacked 81 layout units apart from y 45. Tapping one selects
     * that boat.
     */
    private RelativeLayout[] boatButtons;
    /**
     * Pieces that mostrarBarcos lays out. iniciarPecas adds to it; battle start, pause and
     * re-entry clear it.
     */
    private List<Peca> listButton;
    /**
     * Index of the boat and piece being edited, or -1 for none. tryRotation returns at once while
     * it is -1, and mover reads peca[selected], so it must be set before a move.
     */
    private int selected;
    /**
     * Size of one grid cell after scaling, horizontally and vertically.
     */
    public static final int dX = LayoutUtils.getLarguraEscalada(36), dY = LayoutUtils.getAlturaEscalada(36);
    private float X, Y;
    /**
     * Grid origin in layout units: column j starts at x 220 + 36j and row i at y 36 + 36i.
     */
    private final int MARGEM_ESQUERDA = 220;
    private final int MARGEM_CIMA = 36;
    /**
     * Set once a drag has moved the piece by a cell during the current touch, so that ACTION_UP
     * does not also rotate it.
     */
    private boolean comecouMover = false;
    private boolean clicktwice = false;
    /**
     * Touch-down point in the piece's own coordinates. Every drag step is measured from it.
     */
    private int xIniciouClique, yIniciouClique;
    int direcaoHorizontal = 0;
    int direcaoVertical = 0;
    boolean ok = false;
    public MediaPlayer mediaFundo;
    
    private float sX = 0, sY = 0;

    private TelaBuildBoard(Context context) {
        super(context);

        listButton = new ArrayList<Peca>();
        peca = new Peca[Board.MAX_BOATS];
        
        mediaFundo = MediaPlayer.create(getContext(), R.raw.fundo);

        // The banner from the superclass is taken off this view and replaced by a new one, 800x80
        // at y 410.
        removeView(adView);
        adView = new AdView(ApplicationContext.getInstance().getActivityPrincipal(), AdSize.BANNER,
                ApplicationContext.getInstance().getIdAdMob());
        adView.setLayoutParams(LayoutUtils.getRelativeLayout(800, 80, 0, 410));
        adView.setGravity(Gravity.CENTER_HORIZONTAL);
        adView.bringToFront();
        adView.setVisibility(View.VISIBLE);

        container = new RelativeLayout(ApplicationContext.getInstance().getActivityPrincipal());
        container.setLayoutParams(LayoutUtils.getLayoutFullScreen());
        container.removeAllViews();
        // container holds the banner and the pieces. Each redraw clears it and adds the banner
        // back first.
        container.addView(adView);

        sX = 0;
        sY = 0;
        selected = -1;

        // player1's board supplies the boats that the pieces edit. player2's board is filled at
        // random as the opponent.
        player1 = new Player(context, true);
        player1.reset();
        board1 = player1.getBoard();
        boats = board1.getBoats();

        player2 = new Player(context, false);
        player2.reset();
        board2 = player2.getBoard();
        board2.randomFill();

        fundo = new ImageView(context);
        fundo.setLayoutParams(LayoutUtils.getRelativeLayout(800, 480, 0, 0));
        // If the image can't be read or decoded, the background is left empty instead of failing
        // the screen.
        try {
            InputStream input = context.getAssets().open("fundos/configscreen.jpg");
            Bitmap img = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(input, null, options),
                LayoutUtils.getLarguraEscalada(800),
                LayoutUtils.getAlturaEscalada(480), true);
            fundo.setImageBitmap(img);
            input.close();
        } catch (Exception e) {
            fundo.setImageBitmap(null);
        }
        
        // The score text from the superclass is hidden on this screen.
        textPontos.setVisibility(View.INVISIBLE);

        boatButtons = new RelativeLayout[Board.MAX_BOATS];
        
        // Frame that highlights the selected side button. It stays hidden until something is
        // selected.
        borda = new ImageView(context);
        borda.setVisibility(View.INVISIBLE);
        try {
            InputStream input = context.getAssets().open("fundos/borda.png");
            Bitmap img = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(input, null, options),
                    LayoutUtils.getLarguraEscalada(900), LayoutUtils.getAlturaEscalada(500), true);
            borda.setImageBitmap(img);
            input.close();
        } catch (Exception e) {
            borda.setImageBitmap(null);
        }
        
        for (int i = 0; i < boatButtons.length; i++) {
            final int indice = i;
            boatButtons[i] = new RelativeLayout(context);
            // Button i sits at y 45 + 81i; for example, i = 2 gives y 207.
            boatButtons[i].setLayoutParams(LayoutUtils.getRelativeLayout(150, 77, 637, 45 + i * 81));
            boatButtons[i].setBackgroundDrawable(null);

            boatButtons[i].setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Selecting from the side list sets the same index a touched piece
                            // would, so mover and tryRotation act on this boat next.
                            selected = indice;

                            borda.setLayoutParams(LayoutUtils.getRelativeLayout(170, 80, 627, 45 + selected * 81));
                            borda.setVisibility(View.VISIBLE);

                            // Unselected buttons are dimmed with black at alpha 180, and the
                            // selected one is made fully transparent.
                            for (int j = 0; j < boatButtons.length; j++) {
                                if (j != selected) {
                                    boatButtons[j].setBackgroundColor(Color.argb(180, 0, 0, 0));
                                } else {
                                    boatButtons[j].setBackgroundColor(Color.argb(0, 255, 255, 255));
                                }
                            }
                        }
                    });
                }
            });
        }

        comecarBatalha = new ImageButton(context);
        comecarBatalha.setLayoutParams(LayoutUtils.getRelativeLayout(205, 50, 8, 150));
        comecarBatalha.setBackgroundDrawable(null);

        comecarBatalha.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // intersecao returns false when any two pieces overlap, so the toast shows and
                // nothing else happens.
                if (!intersecao()) {
                    Toast toast = Toast.makeText(getContext(), "Erro!\n\nVerifique a presença de barcos sobrepostos.", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (board1.isFilled()) {
                    // A fresh board is built from the pieces as the player left them, with the
                    // orientation that iniciarPecas gave each piece.
                    board1 = new Board(context, true);
                    // boats now points at the fresh board's boats, so the loop below writes into
                    // the board handed to player1.
                    boats = board1.getBoats();

                    // Atualiza inicio dos barco segundo as peças
                    for (int i = 0; i < Board.MAX_BOATS; i++) {
                        if (peca[i].getDirecao() == Peca.DIRECAO_HORIZONTAL) {
                            boats[i].setOrientation(Boat.Orientation.HORIZONTAL);
                        } else {
                            boats[i].setOrientation(Boat.Orientation.VERTICAL);
                        }
                        boats[i].setInitPosition(new Board.Position(peca[i].getiStart(), peca[i].getjStart()));
                    }

                    board1.clearPositions(boats);
                    board2.clearPositions(board2.getBoats());
                    player1.setBoard(board1);
                    player2.setBoard(board2);

                    board1.printBoard();
                    board2.printBoard();

                    // runOnUiThread runs at once when called on the UI thread, as this click
                    // handler is, so the banner has already left container when it is added to
                    // telaJogo below. The empty catch drops the failure if it is still attached.
                    ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            container.removeAllViews();
                            containerFundo.removeAllViews();

                            listButton.clear();
                        }
                    });

                    player2.getBoard().printBoard();

                    // The game screen is added on top of this view. atualizarImplementacaoFase
                    // removes it again when the phase restarts.
                    telaJogo = new TelaJogo(getContext());

                    addView(telaJogo);
                    try {
                        telaJogo.addView(adView);
                    } catch (Exception e) {
                    }
                }
            }
        });

        geraRandom = new ImageButton(context);
        geraRandom.setLayoutParams(LayoutUtils.getRelativeLayout(205, 50, 8, 220));
        geraRandom.setBackgroundResource(R.drawable.aleatorio);
        geraRandom.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        geraRandom();
                    }
                });
            }
        });
        
        // Music plays at a quarter of full volume on both channels; start() sets the same level
        // again.
        mediaFundo.setVolume(0.25f, 0.25f);

        // Children draw in the order they are added, so the pieces in container sit above the
        // frame and the background, and the side buttons are added last, on top.
        addView(fundo);
        addView(comecarBatalha);
        addView(geraRandom);
        addView(borda);
        addView(container);
        for (int i = 0; i < boatButtons.length; i++) {
            // Every side button starts dimmed, since nothing is selected yet.
            boatButtons[i].setBackgroundColor(Color.argb(180, 0, 0, 0));
            addView(boatButtons[i]);
        }
    }

    /**
     * Singleton.
     *
     * @param context
     * @return
     */
    public static TelaBuildBoard getInstance(Context context) {
        // Only the context given on the first call is used; later contexts are ignored.
        if (instance == null) {
            instance = new TelaBuildBoard(context);
        }
        return instance;
    }

    /**
     * Builds one piece per boat of board1, copying its cells, direction and size, wires drag and
     * tap handling, then lays every piece out through mostrarBarcos. boats must already point at a
     * filled board.
     */
    public void iniciarPecas() {
        for (int i = 0; i < Board.MAX_BOATS; i++) {

            peca[i] = new Peca(ApplicationContext.getInstance().getActivityPrincipal(), i, i);
            // The boat's first and last cells give the piece's span.
            final Board.Position pos = boats[i].getPositions()[0];

            final Board.Position posFim = boats[i].getPositions()[boats[i].getPositions().length - 1];

            if (boats[i].getOrientation() == Boat.Orientation.HORIZONTAL) {

                peca[i].setDirecao(Peca.DIRECAO_HORIZONTAL);
                // Size in cells is the boat's width divided by a scaled cell; for example, a width
                // of 144 with a 36-pixel cell gives 4.
                peca[i].setTamanho(boats[i].hArgs.w / LayoutUtils.getLarguraEscalada(36));
            } else if (boats[i].getOrientation() == Boat.Orientation.VERTICAL) {

                peca[i].setDirecao(Peca.DIRECAO_VERTICAL);
                peca[i].setTamanho(boats[i].vArgs.h / LayoutUtils.getAlturaEscalada(36));
            }

            peca[i].setiStart(pos.i);
            peca[i].setiEnd(posFim.i);
            peca[i].setjStart(pos.j);
            peca[i].setjEnd(posFim.j);
            // valor equals the boat index and picks the piece's drawable in mostrarBarcos.
            peca[i].setValor(i);

            System.out.println("");

            final int indice = i;
            peca[i].setVisibility(View.VISIBLE);

            peca[i].setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent mEvent) {
                    
                    // Any touch on a piece selects it and moves the highlight to its side button.
                    selected = indice;
                    setSelected(selected);
                    float x = mEvent.getX();
                    float y = mEvent.getY();
                    
                    switch (mEvent.getAction()) {

                        case MotionEvent.ACTION_DOWN: {
                            // A new touch starts as a possible tap and is not yet a drag.
                            clicktwice = true;
                            comecouMover = false;

                            xIniciouClique = (int) x;
                            yIniciouClique = (int) y;
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            
                            // A touch that ends without any step is a tap and turns the piece.
                            // selected is cleared afterwards, and the next touch sets it again.
                            if (selected == indice && clicktwice && !comecouMover) {
                                tryRotation();
                                clicktwice = false;
                                selected = -1;
                            }
                            break;
                        }

                        case MotionEvent.ACTION_MOVE: {
                            
                           // getX is relative to the piece, so once the piece shifts a cell under
                           // the finger the offset falls by a cell, and each further cell of drag
                           // yields one more step. For example, with a 36-pixel cell and a
                           // touch-down at x 10, a finger at x 50 moves the piece right; the
                           // finger is then at x 14 relative to the piece, and it must pass x 47
                           // before the next step. Horizontal checks come first, so a diagonal
                           // drag moves sideways.
                           if (x -xIniciouClique  > LayoutUtils.getLarguraEscalada(36)) {
                                mover("dir", peca[selected]);
                                comecouMover = true;
                            } else if (xIniciouClique - x > LayoutUtils.getLarguraEscalada(36)) {
                                mover("esq", peca[selected]);
                                comecouMover = true;
                            } else if (y - yIniciouClique > LayoutUtils.getAlturaEscalada(36)) {
                                mover("baixo", peca[selected]);
                                comecouMover = true;
                            } else if (yIniciouClique - y > LayoutUtils.getAlturaEscalada(36)) {
                                mover("cima", peca[selected]);
                                comecouMover = true;
                            }                                
                        }
                    }

                    // Returning true consumes every event, so the piece's own click handling never
                    // runs.
                    return true;
                }
            });
            listButton.add(peca[i]);

            // board1's filled state is refreshed after each piece; the battle button checks
            // isFilled before starting.
            board1.updateFilledState();
        }

        mostrarBarcos();
    }

    /**
     * Hides the current pieces, gives player1 a new randomly filled board and builds fresh pieces
     * for it. The opponent's board is not touched.
     */
    public void geraRandom() {

        for (int i = 0; i < Board.MAX_BOATS; i++) {
            peca[i].setVisibility(View.INVISIBLE);
        }
        container.removeAllViews();
        try {
            container.addView(adView);
        } catch (Exception e) {
        }

        // A new array makes iniciarPecas create new pieces instead of reusing the hidden ones.
        peca = new Peca[Board.MAX_BOATS];

        player1 = new Player(getContext(), true);
        player1.reset();
        board1 = player1.getBoard();
        board1.reset(true);
        board1.randomFill();
        boats = board1.getBoats();

        iniciarPecas();
    }

    /**
     * Rebuilds container from listButton, placing each piece by its start cell and sizing it by
     * its direction and length.
     */
    public void mostrarBarcos() {
        container.removeAllViews();
        try {
            container.addView(adView);
        } catch (Exception e) {
        }

        for (Peca peca : listButton) {

            if (peca.getDirecao() == Peca.DIRECAO_HORIZONTAL) {
                
                // For example, a horizontal piece of size 4 at row 2, column 3 gets 144x36 at
                // (328, 108).
                peca.setLayoutParams(LayoutUtils.getRelativeLayout(peca.getTamanho() * 36,
                        36, MARGEM_ESQUERDA + peca.getjStart() * 36,
                        MARGEM_CIMA + peca.getiStart() * 36));

                // Values 0 to 4 each have a drawable; any other value keeps the piece's current
                // background.
                if (peca.getValor() == 0) {
                    peca.setBackgroundResource(R.drawable.h_portaavioes);
                } else if (peca.getValor() == 1) {
                    peca.setBackgroundResource(R.drawable.h_submarino);
                } else if (peca.getValor() == 2) {
                    peca.setBackgroundResource(R.drawable.h_antiaereo);
                } else if (peca.getValor() == 3) {
                    peca.setBackgroundResource(R.drawable.h_fragata);
                } else if (peca.getValor() == 4) {
                    peca.setBackgroundResource(R.drawable.h_guardacosteira);
                }
            } else {
                peca.setLayoutParams(LayoutUtils.getRelativeLayout(36, peca.getTamanho()
                        * 36, MARGEM_ESQUERDA + peca.getjStart() * 36,
                        MARGEM_CIMA + peca.getiStart() * 36));

                if (peca.getValor() == 0) {
                    peca.setBackgroundResource(R.drawable.v_portaavioes);
                } else if (peca.getValor() == 1) {
                    peca.setBackgroundResource(R.drawable.v_submarino);
                } else if (peca.getValor() == 2) {
                    peca.setBackgroundResource(R.drawable.v_antiaereo);
                } else if (peca.getValor() == 3) {
                    peca.setBackgroundResource(R.drawable.v_fragata);
                } else if (peca.getValor() == 4) {
                    peca.setBackgroundResource(R.drawable.v_guardacosteira);
                }
            }
            container.addView(peca);

        }

    }

    /**
     * Shifts a piece one cell in direction dir ("dir", "esq", "cima" or "baixo") if it stays
     * inside columns and rows 0 to 9. It updates the piece's cells, the selected boat's start cell
     * and the piece's margins by one scaled cell. Any other dir value still rewrites the start
     * cell and the layout with no change.
     */
    public void mover(String dir, Peca button) {
        RelativeLayout.LayoutParams atual = (RelativeLayout.LayoutParams) button.getLayoutParams();

        int novoLeft = atual.leftMargin;
        int novoTop = atual.topMargin;
        int novoRight = atual.rightMargin;
        int novoBottom = atual.bottomMargin;
        int width = atual.width;
        int height = atual.height;
        final int deslocamentoX = LayoutUtils.getLarguraEscalada(36);
        final int deslocamentoY = LayoutUtils.getAlturaEscalada(36);

        int iStart = button.getiStart();
        int iEnd = button.getiEnd();

        int jStart = button.getjStart();
        int jEnd = button.getjEnd();

        if (dir.equals("dir")) {

            if (peca[selected].getDirecao() == Peca.DIRECAO_VERTICAL) {
                // A vertical piece fills one column, so its start and end column move together.
                if (jStart < 9) {
                    button.setjStart(jStart + 1);
                    button.setjEnd(jStart + 1);
                    button.setiStart(iStart);
                    button.setiEnd(iEnd);

                    novoLeft += deslocamentoX;
                    novoRight -= deslocamentoX;
                }
            } else {
                // A horizontal piece is bounded by its far end; for example, columns 6..8 become
                // 7..9, and a further step right is refused.
                if (jEnd < 9) {
                    button.setjStart(jStart + 1);
                    button.setjEnd(jEnd + 1);

                    novoLeft += deslocamentoX;
                    novoRight -= deslocamentoX;
                }
            }
        } else if (dir.equals("esq")) {

            if (peca[selected].getDirecao() == Peca.DIRECAO_VERTICAL) {
                // Moving left, both directions are bounded by the start column, which is the
                // leftmost cell.
                if (jStart > 0) {
                    button.setjStart(jStart - 1);
                    button.setjEnd(jStart - 1);
                    button.setiStart(iStart);
                    button.setiEnd(iEnd);

                    novoLeft -= deslocamentoX;
                    novoRight += deslocamentoX;
                }
            } else {
                if (jStart > 0) {
                    button.setjStart(jStart - 1);
                    button.setjEnd(jEnd - 1);
                    novoLeft -= deslocamentoX;
                    novoRight += deslocamentoX;
                }
            }
        } else if (dir.equals("cima")) {

            if (peca[selected].getDirecao() == Peca.DIRECAO_HORIZONTAL) {
                // Moving up is bounded by the start row in both directions, since that row is the
                // topmost.
                if (iStart > 0) {
                    button.setiStart(iStart - 1);
                    button.setiEnd(iStart - 1);
                    button.setjStart(jStart);
                    button.setjEnd(jEnd);
                    novoTop -= deslocamentoY;
                    novoBottom += deslocamentoY;
                }
            } else {
                if (iStart > 0) {
                    button.setiStart(iStart - 1);
                    button.setiEnd(iEnd - 1);

                    novoTop -= deslocamentoY;
                    novoBottom += deslocamentoY;
                }
            }
        } else if (dir.equals("baixo")) {

            if (peca[selected].getDirecao() == Peca.DIRECAO_HORIZONTAL) {
                // A horizontal piece fills one row, so moving down only needs its row to be below
                // 9.
                if (iStart < 9) {
                    button.setiStart(iStart + 1);
                    button.setiEnd(iStart + 1);
                    button.setjStart(jStart);
                    button.setjEnd(jEnd);

                    novoTop += deslocamentoY;
                    novoBottom -= deslocamentoY;
                }
            } else {
                // A vertical piece is bounded by its bottom row, so its last cell stays on row 9
                // or above.
                if (iEnd < 9) {
                    button.setiStart(iStart + 1);
                    button.setiEnd(iEnd + 1);

                    novoTop += deslocamentoY;
                    novoBottom -= deslocamentoY;
                }
            }
        }

        // Atualiza barcos segundo as posições da peça.
        boats[selected].setInitPosition(new Board.Position(button.getiStart(), button.getjStart()));

        // The new params keep only the width, height and shifted margins. Right and bottom margins
        // move opposite to left and top so the size stays the same.
        RelativeLayout.LayoutParams novo = new RelativeLayout.LayoutParams(width, height);
        novo.setMargins(novoLeft, novoTop, novoRight, novoBottom);
        button.setLayoutParams(novo);
    } // mover

    /**
     * Turns the selected boat and piece a quarter turn about the boat's first cell, pulls the
     * piece back inside the grid when it would pass the edge, then redraws. It does not check for
     * overlaps; intersecao does that when the battle starts.
     */
    public void tryRotation() {
        if (selected < 0) {
            return;
        }
        Boat boat = boats[selected];
        // The first cell is read before the turn and serves as the pivot.
        Board.Position pos = boat.getPositions()[0];

        boat.reverseOrientation();

        if (boats[selected].getOrientation() == Boat.Orientation.HORIZONTAL) {

            peca[selected].setDirecao(Peca.DIRECAO_HORIZONTAL);

            // Empurra a peça para dentro do tabuleiro se passar da borda
            if (pos.j + boats[selected].getSize() > 9) {

                // For example, size 4 at column 7 gives 7 + 4 = 11 > 9, so the piece starts at
                // column 6 and spans 6..9. Column 6 also meets the test and stays at 6.
                pos.j = 10 - boats[selected].getSize();
                peca[selected].setjStart(pos.j);
                peca[selected].setjEnd(pos.j + boats[selected].getSize() - 1);

            } else {
                peca[selected].setjStart(pos.j);
                // pos.j is reused to hold the end column.
                pos.j = pos.j + boats[selected].getSize() - 1;
                peca[selected].setjEnd(pos.j);
            }
            peca[selected].setiStart(pos.i);
            peca[selected].setiEnd(pos.i);

        } else if (boats[selected].getOrientation() == Boat.Orientation.VERTICAL) {
            peca[selected].setDirecao(Peca.DIRECAO_VERTICAL);

            // Same pull-back on rows; for example, size 3 at row 8 moves to rows 7..9.
            if (pos.i + boats[selected].getSize() > 9) {
                pos.i = 10 - boats[selected].getSize();
                peca[selected].setiEnd(pos.i + boats[selected].getSize() - 1);
                peca[selected].setiStart(pos.i);
            } else {
                peca[selected].setiStart(pos.i);
                pos.i = pos.i + boats[selected].getSize() - 1;
                peca[selected].setiEnd(pos.i);
            }
            peca[selected].setjStart(pos.j);
            peca[selected].setjEnd(pos.j);
        }

        // Atualiza barcos segundo as posições da peça.
        boats[selected].setInitPosition(new Board.Position(peca[selected].getiStart(), peca[selected].getjStart()));
        // Redrawing is needed because the piece's size, drawable and direction have changed.
        mostrarBarcos();
    }

    /**
     * On the UI thread, adds the screen's views back and places each boat that isn't invisible at
     * its grid position, together with its side button.
     */
    public void refreshBoats() {
        ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                addView(fundo);
                addView(comecarBatalha);
                addView(geraRandom);
                addView(borda);
                addView(container);

                for (int i = 0; i < Board.MAX_BOATS; i++) {
                    if (boats[i].getVisibility() != View.INVISIBLE) {
                        final Board.Position pos = boats[i].getPositions()[0];
                        // For example, a first cell of row 2, column 3 maps to (328, 108) with
                        // 36-unit cells.
                        int x = MARGEM_ESQUERDA + 36 * pos.j;
                        int y = MARGEM_CIMA + 36 * pos.i;
                        boats[i].transform(x, y, 36);
                        addView(boatButtons[i]);
                    }
                }
            }
        });
    }

    /**
     * Zera o tabuleiro.
     *
     * @param reiniciar
     * @return
     */
    public TelaBuildBoard refresh(boolean reiniciar) {
        // selected is cleared first, so a pending tap can't rotate a piece of the old layout.
        selected = -1;
        container.removeAllViews();
        try {
            container.addView(adView);
        } catch (Exception e) {
        }

        // Without reiniciar, only container is emptied to the banner, and no pieces show until
        // mostrarBarcos runs again.
        if (reiniciar == true) {

            player1 = new Player(ApplicationContext.getInstance().getActivityPrincipal(), true);
            player2 = new Player(ApplicationContext.getInstance().getActivityPrincipal(), true);
            player1.reset();
            player2.reset();
            board1 = player1.getBoard();
            board1.reset(true);
            board1.randomFill();
            board2 = player2.getBoard();
            board2.reset(true);
            board2.randomFill();
            boats = board1.getBoats();
            peca = new Peca[Board.MAX_BOATS];

            iniciarPecas();
        }
        return this;
    }

    /**
     * Stores the index, then on the UI thread moves the frame onto that side button and dims the
     * others. The runnable reads the parameter, not the field.
     */
    public void setSelected(final int selected) {
        this.selected = selected;

        ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                
                // A 142x77 frame at x 640, on the same row step of 81 that the side buttons use.
                borda.setLayoutParams(LayoutUtils.getRelativeLayout(148 - 6, 77, 640, 45 + selected * 81));
                borda.setVisibility(View.VISIBLE);

                for (int j = 0; j < boatButtons.length; j++) {
                    if (j != selected) {
                        boatButtons[j].setBackgroundColor(Color.argb(180, 0, 0, 0));
                    } else {
                        boatButtons[j].setBackgroundColor(Color.argb(0, 255, 255, 255));
                    }
                }
           }
        });
    }

    /**
     * Returns true when no two pieces' on-screen rectangles overlap, and false at the first
     * overlap.
     */
    public boolean intersecao() {

        Rect[] retangulos = new Rect[Board.MAX_BOATS];

        int i, j;

        for (i = 0; i < Board.MAX_BOATS; i++) {
            // These are the pieces' pixel edges from the last layout pass.
            retangulos[i] = new Rect(peca[i].getLeft(), peca[i].getTop(), peca[i].getRight(), peca[i].getBottom());

        }

        for (i = 0; i < Board.MAX_BOATS; i++) {
            // Every pair is still checked, because i = 0 visits each j from 1 up. Rect.intersect
            // needs a strict overlap, so pieces that only share an edge pass. When it returns true
            // it also shrinks retangulos[i], but the method returns at once.
            for (j = 1; j < Board.MAX_BOATS; j++) {
                if (i != j) {
                    if (retangulos[i].intersect(retangulos[j])) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    @Override
    public void drawMoveMultiplayer(String movimento) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void atualizarImplementacaoFase() {
        // The progress bar is hidden, and its limit is raised to 999999999.
        progressBar.setVisibility(View.INVISIBLE);
        tempoMaximo = 999999999;
        progressBar.setMax(tempoMaximo);
        
        mediaFundo.start();
        container.removeAllViews();
        try {
            // After a battle the banner is still on the old game screen, so it is taken from
            // whichever parent still holds it.
            if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
            container.addView(adView);
        } catch (Exception e) {
        }

        // Removes the game screen a previous battle laid over this view.
        removeView(telaJogo);

        //Monta o tabuleiro
        refresh(true);
        
        // The pieces just built by refresh are dropped and hidden, and geraRandom below builds the
        // layout actually shown.
        try {
            listButton.clear();
            container.removeAllViews();
            container.addView(adView);
            for (int i = 0; i < Board.MAX_BOATS; i++) {
                peca[i].setVisibility(View.INVISIBLE);
                boats[i].setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        geraRandom();
    }

    @Override
    public void atualizarTempo(int tempoDecorrido) {
    }

    /**
     * Define um valor para completou.
     *
     * @param completou
     */
    public void setCompletou( boolean completou ) {
        this.completou = completou;
    }
    
    /**
     * Sets tempo to tempoMaximo, the limit that atualizarImplementacaoFase raises.
     */
    public void setLose(){
        tempo = tempoMaximo;
    }

    /**
     * Repassa a pausa para a fase e esconde as peças e os barcos.
     *
     * @param pausar
     */
    @Override
    public void setOnPause(boolean pausar) {
        // After the superclass handles the pause, the pieces and boats are hidden and the banner
        // is moved back into container.
        super.setOnPause(pausar);

        // Before iniciarPecas has run, peca holds nulls; the catch lets a pause at that point
        // pass. The banner is taken from whichever parent holds it, as in
        // atualizarImplementacaoFase.
        try {
            listButton.clear();
            ((ViewGroup) adView.getParent()).removeView(adView);
            container.removeAllViews();
            container.addView(adView);
            for (int i = 0; i < Board.MAX_BOATS; i++) {
                peca[i].setVisibility(View.INVISIBLE);
                boats[i].setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void renderizarImplementacaoFase() {
    }

    @Override
    public void habilitarBotoes(boolean bln) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    /**
     * Eight moves: four straight and four diagonal.
     */
    public enum Move {

        UP, UP_RIGHT, UP_LEFT, DOWN, DOWN_RIGHT, DOWN_LEFT, RIGHT, LEFT;
    }
    
    /**
     * Pauses the background music; start() resumes it at the quarter volume.
     */
    public void pause(){
        mediaFundo.pause();
    }
    
    public void start(){
        mediaFundo.setVolume(0.25f, 0.25f);
        mediaFundo.start();
    }
}
