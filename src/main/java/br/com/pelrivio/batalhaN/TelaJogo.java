/*
 * Runs the battle phase on one screen: the person's board with their boat images on the left, the
 * computer's board for targeting on the right, and one explosion animation per shot. A touch on an
 * enemy cell fires at it through the Player boards. A miss passes the turn to the computer, costs
 * score and sets flags on the shared static game. A background thread polls those flags and plays
 * the computer's shots on the UI thread. When the computer's miss is handled, the turn returns to
 * the person.
 */
package br.com.pelrivio.batalhaN;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import br.com.pelrivio.batalhaN.Board.Position;
import br.com.pelrivio.batalhaN.Boat.Orientation;
import br.com.pelrivio.batalhaN.TelaBuildBoard.Move;
import br.com.pelrivio.gamemaker.ApplicationContext;
import br.com.pelrivio.gamemaker.LayoutUtils;
import br.com.pelrivio.gamemaker.SoundManager;

import java.io.InputStream;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Esta classe representa a tela do jogo que contém os dois tabuleiros
 * laterais, que é onde ocorrem as explosões.
 */
public class TelaJogo extends RelativeLayout {

	/**
	 * Static and shared across instances, so each new screen's start() destroys the previous game
	 * before creating its own.
	 */
	public static Game game;

	/**
	 * Finger travel, in scaled pixels, that a drag on the person's board must pass before
	 * adjustPlacement moves one step.
	 */
	public static final int dX = LayoutUtils.getLarguraEscalada(25);
	public static final int dY = LayoutUtils.getAlturaEscalada(25);
	/**
	 * Coordinates of the last ACTION_DOWN on the person's board; drags are measured from them.
	 */
	private float sX = 0, sY = 0;
	private BitmapFactory.Options options = new BitmapFactory.Options();
	private Position missilePos = null;// ultimo toque nulo
	/**
	 * Last enemy cell the person pressed; its background is cleared on the next press unless that
	 * cell has been attacked.
	 */
	private Position auxMissilePos = null;// ultimo toque nulo
	/**
	 * Only rows 0-9 are filled by the loops, plus the single extra button at [10][9]. That extra
	 * button is the target of the "no move yet" sentinel Position(10, 9).
	 */
	private ImageButton[][] myBoard = new ImageButton[11][10];
	private ImageButton[][] enemyBoard = new ImageButton[11][10];
	SoundManager soundManager = new SoundManager();
	private Player p1Computador;// Computador
	private Player p2Pessoa;// Pessoa
	/**
	 * Seventeen animation frames each; frame 15 of the water set also stays on a cell as the mark
	 * of a previous shot.
	 */
	Bitmap[] bombasBarco = new Bitmap[17];
	Bitmap[] bombasAgua = new Bitmap[17];

	private ImageView[] barcosPlayer1;

	private ProgressBarBoats[] barBoats = new ProgressBarBoats[Board.MAX_BOATS];

	/**
	 * Reset to 500 in the constructor; each miss by the person subtracts 1 to 7.
	 */
	private int pontuacao = 0;// começa em 500 e diminui a cada erro do jogador

	private Context context;

	private ImageView fundo;

	private RelativeLayout board1, board2;

	/**
	 * True while the person may fire; cleared after the person's miss and set again once the
	 * computer's miss has been shown.
	 */
	private boolean jogou;

	/**
	 * All three start at the sentinel (10, 9), so the first setImageBitmap calls on them hit the
	 * extra button rather than a real cell.
	 */
	private Position ultimaJogadaPcAcerto;
	private Position ultimaJogadaPcErro;
	private Position ultimaJogadaPessoa;

	public TelaJogo(final Context context) {
		super(context);
		this.context = context;

		removeAllViews();

		pontuacao = 500;

		// CENARIO

		fundo = new ImageView(context);
		// Full 800x480 background, scaled by LayoutUtils like every other position on this screen;
		// if the asset fails to load, the background is simply left empty.
		fundo.setLayoutParams(LayoutUtils.getRelativeLayout(800, 480, 0, 0));
		try {
			InputStream input = context.getAssets().open("fundos/jogar.jpg");
			Bitmap img = BitmapFactory.decodeStream(input, null, options);
			img = Bitmap.createScaledBitmap(img,
					LayoutUtils.getLarguraEscalada(800),
					LayoutUtils.getAlturaEscalada(480), true);
			fundo.setImageBitmap(img);
			input.close();
		} catch (Exception e) {
			fundo.setImageBitmap(null);
		}
		fundo.setVisibility(View.VISIBLE);
		addView(fundo);

		board1 = new RelativeLayout(context);
		board2 = new RelativeLayout(context);

		// Sound id 1 is the boat explosion and id 2 the water explosion; explosao plays them by
		// these ids.
		soundManager.initSounds(context);
		// som de explosão no barco
		soundManager.addSound(1, R.raw.boatexplosion);
		soundManager.setVolume(1f);

		// som de explosão na água
		soundManager.addSound(2, R.raw.waterexplosion);
		soundManager.setVolume(1f);

		jogou = true;

		// Creates the extra buttons that the sentinel positions index; they are never added to the
		// layout.
		myBoard[10][9] = new ImageButton(context);
		enemyBoard[10][9] = new ImageButton(context);
		ultimaJogadaPcAcerto = new Position(10, 9);
		ultimaJogadaPcErro = new Position(10, 9);
		ultimaJogadaPessoa = new Position(10, 9);

		final int M = 10;
		final int N = 10;

		for (int i = 0; i < M; i++) {
			for (int j = 0; j < N; j++) {
				myBoard[i][j] = new ImageButton(context);
				// Cell (i, j) is 33x33 with its top-left at x = j*33+132, y = i*33+62; for
				// example, cell (2, 3) sits at (231, 128) before scaling.
				myBoard[i][j].setLayoutParams(LayoutUtils.getRelativeLayout(
						33, 33,
						j * 33 + 132, i * 33 + 62));
				myBoard[i][j].setVisibility(View.VISIBLE);
				myBoard[i][j].setBackgroundDrawable(null);
				// Drags here only move missilePos through adjustPlacement and never fire.
				// Returning true consumes every event so later MOVE events keep arriving.
				myBoard[i][j].setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent mEvent) {
						final float X = mEvent.getX();
						final float Y = mEvent.getY();
						switch (mEvent.getAction()) {
						case MotionEvent.ACTION_DOWN:
							sX = mEvent.getX();
							sY = mEvent.getY();
							break;
						case MotionEvent.ACTION_MOVE:
							// sX and sY are not reset after a step, so every further MOVE event
							// past the threshold steps again.
							if ((int) (X - sX) > dX) {
								adjustPlacement(Move.RIGHT);
							} else if ((int) (sX - X) > dX) {
								adjustPlacement(Move.LEFT);
							}

							if ((int) (Y - sY) > dY) {
								adjustPlacement(Move.DOWN);
							} else if ((int) (sY - Y) > dY) {
								adjustPlacement(Move.UP);
							}
							break;
						}
						return true;
					}
				});
				addView(myBoard[i][j]);
			}
		}

		for (int i = 0; i < M; i++) {
			for (int j = 0; j < N; j++) {
				final int fI = i;
				final int fJ = j;
				enemyBoard[i][j] = new ImageButton(context);
				enemyBoard[i][j].setLayoutParams(LayoutUtils.getRelativeLayout(
						33, 33, j
								* 33 + 465, i * 33 + 62));
				enemyBoard[i][j].setVisibility(View.VISIBLE);
				enemyBoard[i][j].setBackgroundDrawable(null);

				// Fires at this cell on ACTION_DOWN. Ids on the buttons record state: 2 means
				// already fired at, and 5 means the shot returned true from updateBoard.
				enemyBoard[i][j].setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View view, MotionEvent mEvent) {
						float X = mEvent.getX();
						float Y = mEvent.getY();

						// Both checks are needed: isMyTurn flips at once on a miss, while jogou
						// blocks further taps until the computer's miss has been shown.
						if (p2Pessoa.isMyTurn() && jogou) {
							switch (mEvent.getAction()) {
							case MotionEvent.ACTION_DOWN:
								if (auxMissilePos != null) // limpa a posição
																					// anterior do ImageButton
								{
									// Cells with id 5 or 2 keep their explosion image; any other
									// previously pressed cell just loses its background.
									if (enemyBoard[auxMissilePos.i][auxMissilePos.j]
											.getId() != 5
											&& enemyBoard[auxMissilePos.i][auxMissilePos.j]
													.getId() != 2)
										enemyBoard[auxMissilePos.i][auxMissilePos.j]
												.setBackgroundDrawable(null);
								}
								
								
								// Redraws the previous shot's cell as the resting water frame, so
								// an animation still running there ends on a fixed mark.
								enemyBoard[ultimaJogadaPessoa.i][ultimaJogadaPessoa.j]
												.setImageBitmap(bombasAgua[15]);

								missilePos = new Position(fI, fJ);

								// Already-attacked cells are ignored, so pressing one does nothing
								// but clear the old highlight.
								if (enemyBoard[missilePos.i][missilePos.j]
										.getId() != 5
										&& enemyBoard[missilePos.i][missilePos.j]
												.getId() != 2) { // se a casa ainda não foi atacada
									auxMissilePos = missilePos;
									// MINHA JOGADA

									if (p2Pessoa.isMyTurn()
											&& !game.jaescolheu) { // atualiza os tabuleiros
										// e muda a configuração de acordo com o
										// resultado
										enemyBoard[missilePos.i][missilePos.j]
												.setId(2);
										// The cell is marked 2 before the call, so it counts as
										// attacked whatever the result. A true result upgrades it
										// to 5, mirrors the shot onto the computer's board and
										// plays the boat explosion; the person keeps the turn.
										if (p2Pessoa.updateBoard(missilePos,
												false,
												p1Computador.getBoard()) == true) {

											enemyBoard[missilePos.i][missilePos.j]
													.setId(5);
											p1Computador.updateBoard(
													missilePos, true,
													p2Pessoa.getBoard());
											TelaBuildBoard.getInstance(
													ApplicationContext.getInstance()
															.getActivityPrincipal())
													.pause();
											explosao(missilePos, enemyBoard, 2);
											TelaBuildBoard.getInstance(
													ApplicationContext.getInstance()
															.getActivityPrincipal())
													.start();

										} else {
											TelaBuildBoard.getInstance(
													ApplicationContext.getInstance()
															.getActivityPrincipal())
													.pause();
											explosao(missilePos, enemyBoard, 1);
											
											enemyBoard[ultimaJogadaPessoa.i][ultimaJogadaPessoa.j]
													.setImageBitmap(bombasAgua[15]);
											
											// Only misses update ultimaJogadaPessoa, so only water
											// shots get the resting frame on the next press.
											ultimaJogadaPessoa = missilePos;
											
											TelaBuildBoard.getInstance(
													ApplicationContext.getInstance()
															.getActivityPrincipal())
													.start();

											// Turn handover: the polling thread sees isMyTurn on
											// the computer, and trocou lets it act on the
											// computer's hit and miss.
											p2Pessoa.setMyTurn(false);
											p1Computador.setMyTurn(true);
											// Example: six misses costing 3, 7, 1, 5, 2 and 4
											// leave 500 - 22 = 478.
											pontuacao -= new Random()
													.nextInt(7) + 1;
											game.trocou = true;
											game.bomba = true;
											jogou = false;
										}
										// Checked after both hit and miss; the score sent is a
										// percentage of 500. For example, pontuacao 430 gives
										// 430*100/500 = 86.
										if (p1Computador.defeated()) {
											ApplicationContext
													.getInstance()
													.getAbstractFase()
													.setPontos(pontuacao * 100 / 500);
											TelaBuildBoard
											.getInstance(
													ApplicationContext
															.getInstance()
															.getActivityPrincipal())
											.setCompletou(true);
										}
									}
									// Keeps the fired cell as the one to clear on the next press,
									// and resets missilePos so drags start fresh.
									auxMissilePos = missilePos;
									missilePos = null;
								}
								break;
							}
						}
						return true;
					}
				});
				addView(enemyBoard[i][j]);
			}
		}

		start(context);// inicia o jogo e monta os tabuleiros

		// inicializando a thread, roda até o fim do jogo como um timer para
		// verificar se é a vez do computador jogar. It watches this screen's own game, which
		// ends when a later screen destroys it.
		final Game jogo = game;
		// Polls every 0.5 s. When the computer is to play, it waits a further 1 s, and the board
		// changes are posted to the UI thread because views may only be touched there.
		new Thread() {
			@Override
			public void run() {
				while (!jogo.isOver()) {
					try {
						sleep(500); // espera 0.5s pra proxima jogada
					} catch (InterruptedException ex) {
						Logger.getLogger(TelaJogo.class.getName()).log(
								Level.SEVERE, null, ex);
					}
					// Computador joga
					if (p1Computador.isMyTurn()) {
						// The wait is repeated on each poll while the computer's turn lasts, so
						// the Runnable may be posted several times before the turn ends.
						try {
							sleep(1000);
							// joga o computador
							ApplicationContext
									.getInstance()
									.getActivityPrincipal()
									.runOnUiThread(new Runnable() {

										public void run() {
											// Both positions must be set by the game before
											// anything is shown; until then only the defeat check
											// runs.
											if (game.getAcerto() != null
													&& game.getErro() != null) {
												try {
													// Resets the previous computer miss to the resting
													// water frame; at first this index is the sentinel
													// (10, 9) on the extra button.
													myBoard[ultimaJogadaPcErro.i][ultimaJogadaPcErro.j]
															.setImageBitmap(bombasAgua[15]);
												} catch (Exception e) {
													e.printStackTrace();
												}
												
												ultimaJogadaPcAcerto = game.getAcerto();
												ultimaJogadaPcErro = game.getErro();
												
												// (10, 9) from the game stands for "no hit". A hit
												// plays the boat explosion on the person's board and
												// recolours that boat's bar using the attacked
												// boat's index and remaining health.
												if (!game.getAcerto().equals(
														new Position(10, 9))
														&& game.trocou) {
														TelaBuildBoard
														.getInstance(
																ApplicationContext
																		.getInstance()
																		.getActivityPrincipal())
														.pause();
														explosao(ultimaJogadaPcAcerto,
																myBoard, 2);
													TelaBuildBoard
															.getInstance(
																	ApplicationContext
																			.getInstance()
																			.getActivityPrincipal())
															.start();
														// The attacked boat's index picks both the bar and
														// its colour scale in marcarDanos.
														marcarDanos(p2Pessoa
																.getBoard()
																.getBoatAtacado(),
																p2Pessoa
																		.getBoard()
																		.getBoats()[p2Pessoa
																		.getBoard()
																		.getBoatAtacado()]
																		.getHealth());
													game.bomba = true;

												}

												// Only the computer's miss ends its turn: trocou is
												// cleared so later posts skip both blocks, and jogou
												// reopens the person's taps.
												if (!game.getErro().equals(
														new Position(10, 9))
														&& game.trocou) {
													
														TelaBuildBoard
														.getInstance(
																ApplicationContext
																		.getInstance()
																		.getActivityPrincipal())
														.pause();

														explosao(ultimaJogadaPcErro,
																myBoard, 1);
													TelaBuildBoard
															.getInstance(
																	ApplicationContext
																			.getInstance()
																			.getActivityPrincipal())
															.start();
													game.trocou = false;
													p1Computador
															.setMyTurn(false);
													p2Pessoa
															.setMyTurn(true);
													game.bomba = true;
													jogou = true;
												}

											}
											// Checked on every post, even before the game has set
											// its positions.
											if (p2Pessoa.defeated()) {
												// Derrota do jogador
												TelaBuildBoard.getInstance(
														ApplicationContext
																.getInstance()
																.getActivityPrincipal())
														.setLose();
											}
										}
									});

						} catch (InterruptedException ex) {
							Logger.getLogger(TelaJogo.class.getName()).log(
									Level.SEVERE, null, ex);
						}
					}
				}
			}
		}.start();

		// carrega cada quadro da animação de explosão
		InputStream input = null;

		// Loads explosaoBarco/0.png to 16.png, scaling each frame to 34x34. On a failed open,
		// input stays null and the close error is swallowed.
		for (int i = 0; i < 17; i++) {
			input = null;
			try {
				input = getContext().getAssets().open(
						"explosaoBarco/" + i + ".png");
			} catch (Exception e) {

			}

			Bitmap imgBomba = BitmapFactory.decodeStream(input, null, options);
			imgBomba = Bitmap.createScaledBitmap(imgBomba,
					LayoutUtils.getLarguraEscalada(34),
					LayoutUtils.getAlturaEscalada(34), true);
			bombasBarco[i] = imgBomba;
			try {
				input.close();
			} catch (Exception e) {
			}
		}

		// Same loop for the water frames, scaled to 31x30.
		for (int i = 0; i < 17; i++) {
			input = null;
			try {
				input = getContext().getAssets().open(
						"explosaoAgua/" + i + ".png");
			} catch (Exception e) {

			}

			Bitmap imgBomba = BitmapFactory.decodeStream(input, null, options);
			imgBomba = Bitmap.createScaledBitmap(imgBomba,
					LayoutUtils.getLarguraEscalada(31),
					LayoutUtils.getAlturaEscalada(30), true);
			bombasAgua[i] = imgBomba;
			try {
				input.close();
			} catch (Exception e) {
			}
		}

		exibirProgressBar();
	}

	// cria um novo jogo e adiciona os tabuleiros dos jogadores à tela
	public void start(Context context) {
		// Destroying the old static game ends any earlier screen's polling thread, whose loop
		// waits for its own game to be over.
		if (game != null) {
			game.destroy();
			game = null;
		}

		// The builder's player1 becomes the person and player2 the computer; the person always
		// moves first.
		p2Pessoa = TelaBuildBoard.player1;
		p1Computador = TelaBuildBoard.player2;
		p2Pessoa.setMyTurn(true);
		p1Computador.setMyTurn(false);
		game = new Game(p1Computador, p2Pessoa);
		game.start();

		board1 = p1Computador.getBoard();
		board2 = p2Pessoa.getEnemyBoard();

		// The ok flag on the shared builder screen makes the two board layouts get added only
		// once, not again on each new screen.
		if (!TelaBuildBoard.getInstance(getContext()).ok) {
			addView(board1);
			addView(board2);

			TelaBuildBoard.getInstance(getContext()).ok = true;
		}

		atualizaImplementacaoTela(p2Pessoa);
	}

	/**
	 * método que posiciona as imagens dos barcos do jogador no tabuleiro
	 * 
	 * @param jogador
	 *            recebe o jogador que é mestre do tabuleiro
	 */
	public void atualizaImplementacaoTela(Player jogador) {
		// Boat images are placed only for the given player, which the constructor passes as the
		// person.
		Boat[] boats = jogador.getBoard().getBoats();
		int img;
		barcosPlayer1 = new ImageView[boats.length];

		// The array is sized from the board, and the loop runs to MAX_BOATS.
		for (int i = 0; i < Board.MAX_BOATS; i++) {
			boats[i].setOrientation(boats[i].getOrientation());
			img = boats[i].getArgs(boats[i]).bmp;
			int x, y;
			barcosPlayer1[i] = new ImageView(context);
			barcosPlayer1[i].setBackgroundResource(img);

			// de acordo com a orientação do 'boat'
			if (boats[i].getOrientation().equals(Orientation.HORIZONTAL)) {
				// Image size: a boat of size n spans n*33-5 along its axis and 30 across. For
				// example, a horizontal size-4 boat is 127 by 30.
				x = 30;
				y = boats[i].getSize() * 33 - 5;
			} else {
				x = boats[i].getSize() * 33 - 5;
				y = 30;
			}

			// Anchored at the boat's first position, offset 4 px right and 2 px down from that
			// cell's corner (132 + 4, 62 + 2).
			barcosPlayer1[i].setLayoutParams(LayoutUtils.getRelativeLayout(y, x,
					boats[i].getPositions()[0].j * 33 + 136,
					boats[i].getPositions()[0].i * 33 + 64));
			addView(barcosPlayer1[i]);
		}
	}

	/**
	 *
	 * Ajustes que são necessários no posicionamento na grade para controlar se
	 * os valores dos movimentos estão dentro dos limites da matriz.
	 *
	 * @param movimento
	 *            variável enum que controla que tipo de mudança será feita na
	 *            variável de movimento através do toque.
	 */
	public void adjustPlacement(Move movimento) {
		// With no current target, the start point is seeded from the raw touch coordinates taken
		// as row and column.
		if (missilePos == null) {
			missilePos = new Position((int) sX, (int) sY);
		}

		// Each move steps once and is undone if valid() rejects the result, so the position stays
		// where it was at an edge.
		switch (movimento) {
		case UP:
			missilePos.i--;
			if (!missilePos.valid()) {
				missilePos.i++;
			}
			break;
		case DOWN:
			missilePos.i++;
			if (!missilePos.valid()) {
				missilePos.i--;
			}
			break;
		case RIGHT:
			missilePos.j++;
			if (!missilePos.valid()) {
				missilePos.j--;
			}
			break;
		case LEFT:
			missilePos.j--;
			if (!missilePos.valid()) {
				missilePos.j++;
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Método que constrói a explosão do boat atacado ou a explosão do mar, dependendo
	 * qual atacado é passado
	 * @param posicao referência a posição selecionada na matriz sobre qual vai ocorrer o ataque
	 * @param botoes referência para o tabuleiro que está sendo aplicado as consequências do ataque
	 * @param board guarda o valor de qual explosão deverá ser usada (mar ou boat)
	 */
	public void explosao(final Position posicao, final ImageButton[][] botoes,
			int board) {
		// A position outside the board does nothing. board 2 plays the boat sound and frames, and
		// board 1 the water ones.
		if (posicao.valid()) {
			if (board == 2) {
				soundManager.playSound(1);

				new Thread() {
					@Override
					public void run() {
						// Seventeen frames at 75 ms each take about 1.3 s. The method returns at
						// once, because the frames are pushed from this separate thread to the UI
						// thread.
						for (int n = 0; n < 17; n++) {
							final int fn = n;
							try {
								Thread.sleep(75);
							} catch (InterruptedException ie) {
							}

							ApplicationContext.getInstance()
									.getActivityPrincipal()
									.runOnUiThread(new Runnable() {
										public void run() {
											botoes[posicao.i][posicao.j]
													.setImageBitmap(bombasBarco[fn]);
											botoes[posicao.i][posicao.j]
													.bringToFront();
										}
									});
						}
					}

				}.start();

			}

			if (board == 1) {
				soundManager.playSound(2);

				new Thread() {
					@Override
					public void run() {
						for (int n = 0; n < 17; n++) {
							final int fn = n;
							try {
								Thread.sleep(75);
							} catch (InterruptedException ie) {
							}

							ApplicationContext.getInstance()
									.getActivityPrincipal()
									.runOnUiThread(new Runnable() {
										public void run() {
											if (posicao.valid()) {
												botoes[posicao.i][posicao.j]
														.setImageBitmap(bombasAgua[fn]);
												botoes[posicao.i][posicao.j]
														.bringToFront();
											}
										}
									});
						}
					}

				}.start();
			}
		}
	}

	/**
	 * Cria as barras do tamanho dos barcos, na grade do imput do usuário para
	 * exibir a quantidade de 'hits' do barco.
	 */
	public void exibirProgressBar() {
		// Five bars, one per boat index. The fourth argument runs 5, 4, 4, 3, 2, which is the
		// highest health each case of marcarDanos maps to a colour.
		barBoats[0] = new ProgressBarBoats(105, 17, 156, 5, context);
		barBoats[1] = new ProgressBarBoats(83, 17, 225, 4, context);
		barBoats[2] = new ProgressBarBoats(83, 17, 295, 4, context);
		barBoats[3] = new ProgressBarBoats(63, 17, 360, 3, context);
		barBoats[4] = new ProgressBarBoats(43, 17, 430, 2, context);
		for (int i = 0; i < Board.MAX_BOATS; i++) {
			addView(barBoats[i]);
			barBoats[i].bringToFront();
		}
	}

	/**
	 * método responsável por marcar o preenchimento das barras de acordo com o
	 * 'hit' sofrido no barco em especidfico.
	 * 
	 * @param barco
	 *            referência do barco que sofreu ataque
	 * @param health
	 *            referência da quantidade de vida que ainda resta
	 */
	public void marcarDanos(int barco, int health) {
		// Colour falls as health drops, always green at full and red at 1. Boat 1 at health 2 gets
		// #FF7F00, for example. Health values a case doesn't list leave cor at 0, which is
		// Color.TRANSPARENT.
		int cor = 0;
		switch (barco) {
		case 0:
			if (health == 1) {
				cor = Color.RED;
			}
			if (health == 2) {
				cor = Color.parseColor("#EE4000");
			}
			if (health == 3) {
				cor = Color.parseColor("#FF7F00");
			}
			if (health == 4) {
				cor = Color.YELLOW;
			}
			if (health == 5) {
				cor = Color.GREEN;
			}
			break;
		case 1:
			if (health == 1) {
				cor = Color.RED;
			}
			if (health == 4) {
				cor = Color.GREEN;
			}
			if (health == 2) {
				cor = Color.parseColor("#FF7F00");
			}
			if (health == 3) {
				cor = Color.YELLOW;
			}
			break;
		case 2:
			if (health == 1) {
				cor = Color.RED;
			}
			if (health == 4) {
				cor = Color.GREEN;
			}
			if (health == 2) {
				cor = Color.parseColor("#FF7F00");
			}
			if (health == 3) {
				cor = Color.YELLOW;
			}
			break;
		case 3:
			if (health == 1) {
				cor = Color.RED;
			}
			if (health == 3) {
				cor = Color.GREEN;
			}
			if (health == 2) {
				cor = Color.parseColor("#FF7F00");
			}
			break;
		case 4:
			if (health == 1) {
				cor = Color.RED;
			}
			if (health == 2) {
				cor = Color.GREEN;
			}
			break;
		}
		// An index outside 0-4 would fall through the switch with cor 0 and then fail on the array
		// access.
		barBoats[barco].changeColor(health, cor);

	}

}
