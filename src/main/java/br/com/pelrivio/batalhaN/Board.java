package br.com.pelrivio.batalhaN;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import br.com.pelrivio.gamemaker.LayoutUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

/**
 * Um tabuleiro de jogo 10x10.<br/>
 * Possui metodos basicos para colocar navios, jogar e responder a jogadas. 
 */	 
public class Board extends RelativeLayout {

	/**
	 * Mutable row/column pair. i is the row and j the column: cells are read as board[i][j] and
	 * drawn at x = j*32.7, y = i*32.7. valid() accepts 0..9 for each.
	 */
	public static class Position
	{
		public int i, j;
		
		public Position(int i, int j)
		{
			this.i = i;
			this.j = j;			
		}
		
		public Position(String s)
		{
			char c[] = s.toCharArray();
			i = c[0];
			j = c[1];
		}
		
		public Position(Position p)
		{
			i = p.i;
			j = p.j;
		}
		
		public String toString()
		{
			// Digits are joined with no separator: (3,7) gives "37" and (-1,-1) gives "-1-1".
			return ""+i+j;
		}
		
		public boolean equals(Position p)
		{
			return (i == p.i && j == p.j);
		}
		
		public boolean valid()
		{
			// Callers put this before any board[p.i][p.j] access so that && stops before an
			// out-of-range index.
			return (i >= 0 && i < 10 && j >= 0 && j < 10);
		}
		
		public void reset()
		{
			System.out.println("----------------- RESET!!!!");
			// Setting both to -1 makes valid() false.
			j = -1;
			i = -1;
		}
	}
		
	/**
	 * Uma representacao para as possiveis posicoes do tabuleiro.
	 */
	public enum BoardState 
	{
		UNKNOWN, 
		WATER,
		BOAT, 
		BOAT_DESTROYED;
		
		public char getChar()
		{
			char c = '?';
			switch (this)
			{
			case WATER:
				c = '.';
				break;
			case BOAT:
				c = 'B';
				break;
			case BOAT_DESTROYED:
				c = '*';
				break;
			}
			return c;
		}
	}

	private enum Direction
	{
		UNKNOWN,
		UP,
		DOWN,
		RIGHT,
		LEFT,
	}

	// Constantes
	static final int MAX_BOATS = 5;
	
	// Ordem dos navios: Porta avioes, Submarino, Antiaereo, Fragata, Guarda Costeira
	BitmapFactory.Options options = new BitmapFactory.Options();
	private boolean filled = false;	
	public BoardState [][] board;				// o proprio tabuleiro (BoardState)
	private ImageView [][] boardImg;
	private Boat boats[];
	private int boatAtacado = 0;
	private Position posCentro;					// Coordenada principal, guardada para tentar novos movimentos a partir dela
    private boolean inverterHorizontal;
    private boolean inverterVertical;
    private boolean inverter;					//Acerta 2 ou mais seguidas e verifica se ir inverter para os lados
    private boolean madeSecondHit;				// Indica que a AI fez uma jogada, acertou a primeira vez, a inda estah atirando na mesma direcao ate acabar as jogadas
    private Direction dirCorrente;				// A direcao corrente que a IA decidiu atirar apos um ataque bem sucessido.
    private HashMap<Direction, Position> preferencias;				// Direcoes que a IA decidiu atirar para tentar afundar um navio
    private HashSet<Position> posicoes;
	private Position lastPlay;
	private Bitmap hitBoat;
	private Bitmap hitWater;
	private Position savedPosition;

    public Position getSavedPosition() {
        return savedPosition;
    }

    public void setSavedPosition(Position savedPosition)
    {
        this.savedPosition = savedPosition;
    }


    /**
     * On the player's own board every cell starts as WATER, so boats can be placed on it. On the
     * enemy tracking board every cell starts as UNKNOWN until it is shot.
     */
    public Board(Context context, boolean isMyBoard) {
		super(context);		
		this.board = new BoardState[10][10];
		this.boardImg = new ImageView[10][10];

		// Every loop over boats runs to MAX_BOATS. Sizes 5+4+4+3+2 take 18 cells.
		boats = new Boat[MAX_BOATS];      
		boats[0] = new Boat(context,5, "portaavioes", 180, 36, 0);
		boats[1] = new Boat(context,4, "submarino", 144, 30, 1);
		boats[2] = new Boat(context,4, "antiaereo", 144, 32, 2);
		boats[3] = new Boat(context,3, "fragata", 108, 26, 3);
		boats[4] = new Boat(context,2, "guardacosteira", 72, 28, 4);
		this.lastPlay = new Position(-1,-1);
		this.posCentro = new Position(-1,-1);
		this.inverter = false;
		this.inverterHorizontal = false;
		this.inverterVertical = false;
		this.madeSecondHit = false;
		this.dirCorrente = Direction.UNKNOWN;
		this.preferencias = new HashMap<Direction, Position>();
		this.posicoes = new HashSet<Position>();

		BoardState initialState = BoardState.UNKNOWN;
		if (isMyBoard)
		{
			initialState = BoardState.WATER;
		}
		setLayoutParams(LayoutUtils.getRelativeLayout(327, 327, isMyBoard ? 133 : 465, 63));

		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				board[i][j] = initialState;
				boardImg[i][j] = new ImageView(context);
				// Cells are 32.7 units apart, so cell 9 starts at (int)294.3 = 294 and a 30-unit
				// image ends near 324, inside the 327-unit board.
				boardImg[i][j].setLayoutParams(LayoutUtils.getRelativeLayout(LayoutUtils.getLarguraEscalada(30), LayoutUtils.getAlturaEscalada(30), (int)(j * 32.7d), (int)(i * 32.7d)));
				this.addView(boardImg[i][j]);
			}
		}

		this.hitBoat = null;
		this.hitWater = null;
		// Any exception here is only printed, so bitmaps not yet assigned stay null.
		try
		{			
			InputStream hitBoatStream = getContext().getAssets().open("fundos/acerto.jpg");
			InputStream hitWaterStream = getContext().getAssets().open("fundos/erro.jpg");
			this.hitBoat = BitmapFactory.decodeStream(hitBoatStream, null, options);
			this.hitBoat = Bitmap.createScaledBitmap(this.hitBoat, LayoutUtils.getLarguraEscalada(30), LayoutUtils.getAlturaEscalada(30), true);
			this.hitWater = BitmapFactory.decodeStream(hitWaterStream, null, options);
			this.hitWater = Bitmap.createScaledBitmap(this.hitWater, LayoutUtils.getLarguraEscalada(30), LayoutUtils.getAlturaEscalada(30), true);
			hitBoatStream.close();
			hitWaterStream.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Reseta o tabuleiro para o estado inicial (preenche o tabuleiro com agua e reseta a lista de navios).
	 */
	public void reset(boolean isMyBoard) {
		filled = false;
		BoardState initialState = BoardState.UNKNOWN;
		if (isMyBoard)
		{
			initialState = BoardState.WATER;
		}
		for (int i = 0; i < 10; i++)
		{
			for (int j = 0; j < 10; j++)
			{
				this.board[i][j] = initialState;
			}
		}
		// Boat.reset nulls the positions, so updateFilledState will not set filled again until
		// every boat is placed.
		for (int i = 0; i < MAX_BOATS; i++)
		{
			this.boats[i].reset();
		}
		// The computer's targeting starts over too, as in the constructor.
		this.inverter = false;
		this.inverterHorizontal = false;
		this.inverterVertical = false;
		this.madeSecondHit = false;
		this.dirCorrente = Direction.UNKNOWN;
		this.preferencias.clear();
	}

	/**
	 * Encontra um local livre para um navio. Utilizado apenas durante a montagem do tabuleiro.<br>
	 * @return true se um lugar disponivel foi encontrado.
	 */	
	public boolean tryFindAPlace(Boat boat, TelaBuildBoard.Move dir) {	

		// p is the boat's own array. setInitPosition rewrites its entries, so later iterations
		// shift cells from the last placement tried. The first successful placement ends the
		// search.
		Position p[] = boat.getPositions();
		int indice = 0;
		int indice2 = 0;

		if (dir == TelaBuildBoard.Move.DOWN) indice = 1;
		if (dir == TelaBuildBoard.Move.UP) indice = -1;
		if (dir == TelaBuildBoard.Move.RIGHT) indice2 = 1;
		if (dir == TelaBuildBoard.Move.LEFT) indice2 = -1;

		for (int i = 0; i < boat.getSize(); i++) {
			p[i].j += indice2;
			p[i].i += indice;

			if (p[i].valid() && board[p[i].i][p[i].j] == BoardState.WATER) {
				boat.setInitPosition(p[i]);
				if (placeBoat( boat))
					return true;
			}	
		}
		return false;
	}		

	/**
	 * Shifts cells vertically the same way as tryFindAPlace. It does not stop at the first
	 * placement that succeeds.
	 */
	public void upAndDown(Boat boat, int indice, Position p[])
	{
		for (int i = 0; i < boat.getSize(); i++)
		{					
			p[i].i += indice;
			if (p[i].valid() && board[p[i].i][p[i].j] == BoardState.WATER)
			{
				boat.setInitPosition(p[i]);
				placeBoat(boat);
			}					
		} 		
	}

	/**
	 * Coloca um navio em uma coordenada baseado na sua posicao (usado usualmente para colocar na posicao inicial).<br/>
	 * @return true se o navio nao estah fora dos limites do tabuleiro.
	 */
	public boolean placeBoat(Boat boat) {

		// All cells are checked before any is marked, so a rejected boat never leaves partial BOAT
		// cells.
		Position p[] = boat.getPositions();
		for (int i = 0; i < boat.getSize(); i++) {
			if (!p[i].valid() || board[p[i].i][p[i].j] != BoardState.WATER) {				
				return false;
			}
		}
		for ( int i=0; i< boat.getSize(); i++)
			board[p[i].i][p[i].j] = BoardState.BOAT;			

		return true;
	}

	public Boat[] showBoats()
	{
		return boats;
	}


	/**
	 * An off-board cell fails at once. An occupied cell hands the work to tryFindAPlace, which
	 * nudges the boat in dir. Cells are checked in order, so whichever problem comes first decides
	 * the result.
	 */
	public boolean placeBoat(Boat boat, TelaBuildBoard.Move dir) {

		Position p[] = boat.getPositions();
		for (int i = 0; i < boat.getSize(); i++) {
			if (!p[i].valid()) {				
				return false;
			}
			else if (board[p[i].i][p[i].j] != BoardState.WATER)
				return tryFindAPlace(boat, dir);				
		}
		for ( int i=0; i< boat.getSize(); i++)
			board[p[i].i][p[i].j] = BoardState.BOAT;			

		return true;
	}
	
	/**
	 * Rebuilds the grid from the boats alone. Each of the first MAX_BOATS entries must have
	 * non-null positions.
	 */
	public void clearPositions(Boat[] boats) {
		for (int i = 0; i < 10; i++)
		{
			for (int j = 0; j < 10; j++)
			{
				this.board[i][j] = BoardState.WATER;
			}
		}

		for( int k=0; k<MAX_BOATS; k ++ )
		{							
			Boat b = boats[k];

			Position p[] = b.getPositions();

			for ( int i=0; i< b.getSize(); i++)
				this.board[p[i].i][p[i].j] = BoardState.BOAT;			
		}
	}
	
	/**
	 * Escolhe a proxima posicao a ser atacada pelo Computador.<br/>
	 * Util apenas para o jogo contra o Computador.
	 */
	public Position AIPlay() {
		// Vai alterando as jogadas para direcoes preferenciais
		// OBJETIVO: Cobrir em direcoes preferenciais para afundar barcos com o minimo de jogadas							
		Position ret;

		// Hunt mode, used when there is no pending target. It tries up to 50 random cells, then
		// scans row by row for the first UNKNOWN cell.
		if (preferencias.isEmpty())
		{
			System.out.println("  ===========  Jogada aleatória");
			for (int t = 0; t < 50; t++){

				int i = Math.abs( (new Random()).nextInt()) % 10;
				int j = Math.abs( (new Random()).nextInt()) % 10;
				if (board[i][j] == BoardState.UNKNOWN && new Position(i,j).valid())
				{
					return new Position(i,j);
				}
			}
			System.out.println("  ===========  Pouco provavel");
			for (int i = 0; i < 10; i++)
			{
				for (int j = 0; j < 10; j++)
				{
					if (board[i][j] == BoardState.UNKNOWN && new Position(i,j).valid())
					{
						return new Position(i,j);
					}
				}
			}
		}				
		else if (madeSecondHit && !inverter)
		{
			System.out.println("  ===========  Segundo ataque");
			// Segundo ataque numa direcao (se inverter = true, este if perde para o algoritmo no else)
			ret = new Position(lastPlay);
			switch (dirCorrente)
			{
			case UP:
				--ret.i;
				break;
			case DOWN:
				++ret.i;
				break;
			case RIGHT:
				++ret.j;
				break;
			case LEFT:
				--ret.j;
				break;
			}
			if (ret.valid() && board[ret.i][ret.j] == BoardState.UNKNOWN)
			{					
				System.out.println(" ------ Direcao definida: " + dirCorrente);
				return ret;							
			}
			else
			{
				// Chegou ao limite do tabuleiro atirando numa direcao
				// Sorteia novamente dentre as opcoes
				madeSecondHit = false;
				return AIPlay();
			}
		}				
		else if (inverter && madeSecondHit && (!inverterHorizontal || !inverterVertical)) 
		{
			// Inverteu uma vez, por isso perde deste if
			System.out.println("  ===========  Inverteu");

			Set<Direction> chaves = preferencias.keySet();
			for (Direction chave : chaves)
			{
				if (dirCorrente == chave)
				{
					// The break right after remove keeps the keySet loop from running on after the
					// map changes.
					preferencias.remove(chave);
					break;
				}
			}

			if (dirCorrente == Direction.UP)
			{
				dirCorrente = Direction.DOWN;						
				inverterVertical = true; 
			}
			else if (dirCorrente == Direction.DOWN)
			{
				dirCorrente = Direction.UP;
				inverterVertical = true; 
			}
			else if (dirCorrente == Direction.LEFT)
			{
				dirCorrente = Direction.RIGHT;
				inverterHorizontal = true; 
			}
			else
			{
				dirCorrente = Direction.LEFT;
				inverterHorizontal = true; 
			}

			// Retorna
			ret = preferencias.get(dirCorrente);
			inverter = false;
			if (!preferencias.containsKey(dirCorrente))
			{
				madeSecondHit = false;
				ret = AIPlay();								
			}
			return ret;

		}
		else if (!inverter && !madeSecondHit)
		{
			System.out.println("  ===========  Acertou e não sabe para onde vai");
			// Nao possui uma direcao especifica ainda
			// Acertou e nao possui mais preferencias
			Set<Direction> chaves = preferencias.keySet();
			// Takes whichever preferred direction the HashMap yields first, so the order is not
			// fixed. The return right after remove ends the iteration.
			for (Direction chave : chaves)
			{
				if (chave != null)
				{
					ret = preferencias.get(chave);
					preferencias.remove(chave);
					dirCorrente = chave;
					return ret;
				}
			}
		}

		// Fallback: clear all targeting state and recurse. preferencias is now empty, so the next
		// call goes to hunt mode.
		preferencias.clear();
		dirCorrente = Direction.UNKNOWN;
		lastPlay.reset();
		inverter = false;			
		System.out.println("  ===========  Fuuuuuuuuuuuu");			

		return AIPlay();			
	}
	
	/**
	 * Coloca os navios em um lugar aleatorio do tabuleiro. Usado apenas para o jogo contra o Computador.
	 */
	public void randomFill() {
		// i advances only on a successful placement, so each boat, largest first, is retried at
		// random spots until it fits. placeBoat needs WATER cells, so the grid must be an
		// own-board grid.
		for (int i = 0; i < MAX_BOATS; )
		{
			Position p = new Position (Math.abs( (new Random()).nextInt()) % 10, 
								       Math.abs( (new Random()).nextInt()) % 10);				

			boats[i].setRandomOrientation();
			boats[i].setInitPosition(p);
			if (placeBoat(boats[i]))	
			{
				i++;				
			}
		}

		for (int i = 0; i < MAX_BOATS; i++)
		{
			boats[i].setVisibility(VISIBLE);
		}
		this.filled = true;
	}
	
	public Boat[] getBoats()
	{
		return this.boats;
	}
	
	public void updateFilledState()
	{
		for (int i = 0; i < MAX_BOATS; i++)
		{
			// A null first cell means the boat was never placed, as left by the Boat constructor
			// and Boat.reset.
			if (boats[i].getPositions()[0] == null)
			{
				return;
			}
		}
		this.filled = true;
	}
	
	/**
	 * Verifica se todos os navios ja foram colocados
	 * @return true se todos os 5 navios ja foram gerados.
	 */
	public boolean isFilled()
	{
		return this.filled;
	}	

	/**
	 * Retorna o estado de uma determinada posicao da matriz.
	 * @param position posicao da matriz
	 * @return BoardState da posicao
	 */
	public BoardState getPositionState(Position position) {		
		return board[position.i][position.j];
	}

	/**
	 * Verifica se uma posicao possui um navio. <br/>
	 * Usado em MyBoard (proprio tabuleiro).
	 * @return true caso a posicao seja um BOAT.
	 */
	public boolean positionHitsBoat(Position p) {
		
		return (board[p.i][p.j] == BoardState.BOAT);
	}

	/**
	 * Define o estado de uma posiçao no mapa.<br/>
	 * Usado para fazer o tracking da matriz de inimigo (EnemyBoard).
	 */
	public void setStateOfPosition(Position p, BoardState bs) {
		
		board[p.i][p.j] = bs;
	}				

	/**
	 * With myboard false, this is the shooter's tracking grid: p is compared against the enemy's
	 * real grid and the AI state is updated. With myboard true, this board is the one being hit.
	 * Returns true only for a boat hit. A cell already shot returns false.
	 */
	public boolean sendMissile(Position p, boolean myboard, Board enemy) {
		boolean ret = false;
		if (!myboard)
		{
			// Kept by reference. AIPlay steps from this cell when following a line.
			lastPlay = p;
			if (board[p.i][p.j] == BoardState.UNKNOWN && enemy.board[p.i][p.j] == BoardState.WATER) // Acertou agua
			{
				board[p.i][p.j] = BoardState.WATER;

				// A miss with no targets left ends line-following. A miss with targets left makes
				// AIPlay flip direction.
				if (madeSecondHit && preferencias.isEmpty()) // Verifica se eh o primeiro tiro do ataque												
				{					
					madeSecondHit = false;
				}

				if (madeSecondHit && !preferencias.isEmpty())
				{
					inverter = true;									
				}								
			}
			else if (board[p.i][p.j] == BoardState.UNKNOWN && enemy.board[p.i][p.j] == BoardState.BOAT) // Acertou navio
			{
				this.board[p.i][p.j] = BoardState.BOAT_DESTROYED;

				ret =  true;


				// Pending targets mean this hit continues an earlier one, so AIPlay follows the
				// line.
				if (!preferencias.isEmpty()) // Verifica se eh o primeiro tiro do ataque
				{
					madeSecondHit = true;
				}

				// Atira nas direcoes preferenciais								
				if (!madeSecondHit) // Nao possui uma direcao especifica ainda
				{
					// First hit on a new target: record each in-bounds, unshot neighbour as a
					// candidate direction around posCentro. Turning back is allowed again on both
					// axes.
					posCentro = p;
					inverterHorizontal = false;
					inverterVertical = false;
					Position up = new Position(p.i - 1, p.j);
					Position down = new Position(p.i + 1, p.j);
					Position right = new Position(p.i, p.j + 1);
					Position left = new Position(p.i, p.j - 1);

					if (up.valid() && board[up.i][up.j] == BoardState.UNKNOWN)
					{					
						preferencias.put(Direction.UP, up);
						System.out.println("\n....................... CIMA ");
					}

					if (down.valid() && board[down.i][down.j] == BoardState.UNKNOWN)
					{					
						preferencias.put(Direction.DOWN, down);
						System.out.println("\n....................... BAIXO ");
					}

					if (right.valid() && board[right.i][right.j] == BoardState.UNKNOWN)
					{					
						preferencias.put(Direction.RIGHT, right);
						System.out.println("\n....................... DIREITA ");
					}

					if (left.valid() && board[left.i][left.j] == BoardState.UNKNOWN)
					{					
						preferencias.put(Direction.LEFT, left);
						System.out.println("\n....................... ESQUERDA ");
					}				
				}																											
			}
		}
		else
		{
			if (this.positionHitsBoat(p))
			{
				// placeBoat only uses WATER cells, so boats never overlap and at most one cell
				// matches. Marking the cell BOAT_DESTROYED makes a repeat shot return false
				// without another markAsHit.
				for(int i =0; i < this.getBoats().length; i++) 
				{
					for(int j = 0; j <  this.getBoats()[i].getPositions().length; j++) 
					{
						if (this.getBoats()[i].getPositions()[j].i == p.i &&
							this.getBoats()[i].getPositions()[j].j == p.j) 
						{
							this.getBoats()[i].markAsHit();
							this.boatAtacado = i;
							this.board[p.i][p.j] = BoardState.BOAT_DESTROYED;
							ret = true;
							break;
						}
					}
				}				
			}
		}		

		return ret;
	}
	
	public int getBoatAtacado() {
		return this.boatAtacado;
	}
	
	/**
	 * Marca como atingido o navio que ocupa a posicao p.
	 */
	public void updateBoat(Position p) {		
		for (int i = 0; i < MAX_BOATS; i++)
		{
			Position[] positions = this.boats[i].getPositions();
			for (int k = 0; k < this.boats[i].getSize(); k++)
			{
				// Uses the value comparison in Position.equals(Position). Only the first matching
				// boat loses health.
				if (positions[k].equals(p))
				{
					this.boats[i].markAsHit();
					return;
				} 
			}
		}
	}

	/**
	 * Imprime no console/log o tabuleiro.
	 */
	public void printBoard() {
		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 10; y++) {
				System.out.print(this.board[x][y].getChar() + " ");
			}
			System.out.println("");
		}
		System.out.println("\t* ________________ *\n");
	}
	
	/**
	 * BOAT becomes 1. Every other state becomes 0, including BOAT_DESTROYED.
	 */
	public int[][] getMatriz() {
		int[][] m = new int[10][10];
		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 10; y++) {
				if (this.board[x][y].getChar() == 'B')
					m[x][y] = 1;
				else
					m[x][y] = 0; 
			}
		}
		return m;
	}
	
	/**
	 * Anything but 1 becomes WATER, so a round trip through getMatriz loses hits and UNKNOWN
	 * cells.
	 */
	public void setMatriz(int[][] m) {
		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 10; y++) {
				if (m[x][y] == 1) {
					this.board[x][y] = BoardState.BOAT;
				} else {
					this.board[x][y] = BoardState.WATER;
				}
			}
		}
	}

	/**
	 * Imprime no console/log dois tabuleiros.
	 */
	public static void printBoards(Board enemyBoard, Board board, String player1Name, String player2Name) {
		System.out.println(player1Name + "\'s enemy board\t\t" + player2Name + "\'s board");
		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 10; y++) {
				System.out.print(enemyBoard.board[x][y].getChar() + " ");
			}
			System.out.print("\t\t");
			for (int y = 0; y < 10; y++) {
				System.out.print(board.board[x][y].getChar() + " ");
			}
			System.out.println("");
		}
		System.out.println("\t\t_______________\n");

	}

}
