/*
 * Holds an Othello-style board as a byte grid indexed [y][x], shows it through a matching grid of
 * ChessPosition cells, and runs the game on a background thread. A new game either builds a board
 * with random blocked cells or parses an exported string and replays its moves. init then builds
 * the cells, player contexts and players. mainGameLoop asks the side to move for an index into
 * availables, places that stone, flips enclosed lines in eight directions and records a Step.
 * afterCheck then recomputes legal moves and decides whether the game is over. Used time and
 * memory are charged per side in callPlayerInterface and compared with timeLimit, and
 * exportChessboard writes the same format the string constructor reads.
 */
package com.ibm.crl.contest.othello;

import com.ibm.crl.contest.AbstractPlayer;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Random;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * 棋盘
 *
 */
public class Chessboard extends JPanel {
	/**
	 * Cell value for a blocked square. It matches neither colour, so every line scan in
	 * isSame-based loops stops on it.
	 */
	public static final byte NOT_AVAILABLE = 3;

	/**
	 * Cell value for an empty square; calculateAvailables only tests cells holding this value.
	 */
	public static final byte AVAILABLE = 0;

	public static final byte BLACK = 1;

	public static final byte WHITE = 2;

	Game game;

	public int cbWidth;

	public int cbHeight;

	/**
	 * Copy of the starting position taken at the end of init; exportChessboard writes this grid,
	 * not the live one, so an export can be replayed from the start.
	 */
	public byte[][] orgCb;

	/**
	 * Live board. backToStep replaces this reference with the board stored in a Step, so other
	 * holders of the old array do not see later moves.
	 */
	public byte[][] cb;

	private ChessPosition[][] cc;

	Thread mainThread;

	boolean mainThreadExitFlag = false;

	public boolean blackTurn = true;

	/**
	 * Legal moves of the side to move, in row-major order. Players answer with an index into this
	 * array, not with coordinates.
	 */
	public Point[] availables;

	/**
	 * Index at which the next Step is stored; entry 0 is always the starting position.
	 */
	public int curStep = 0;

	public Vector<Step> steps = new Vector<Step>();

	/**
	 * The eight neighbour offsets. A direction's index is also passed to the cell flip and roll
	 * animations.
	 */
	public final Point[] directions = { new Point(1, 0), new Point(1, 1),
			new Point(0, 1), new Point(-1, 1), new Point(-1, 0),
			new Point(-1, -1), new Point(0, -1), new Point(1, -1), };

	GUIPlayer guiPlayer;

	AbstractPlayer blackPlayer;

	AbstractPlayer whitePlayer;

	AbstractPlayer currentPlayer;

	RandomPlayer randomPlayer = new RandomPlayer();

	/**
	 * 每方时间限制.单位毫秒
	 */
	int timeLimit;

	int memoryLimit;

	int blackUsedTime = 0;
	
	int whiteUsedTime = 0;
	
	int blackUsedMemory = 0;
	
	int whiteUsedMemory = 0;

	/**
	 * Last value returned from a player's myTurn. For the GUI player, a set high bit means a
	 * request to rewind rather than a move.
	 */
	int currentPlayerSelect;

	/**
	 * Move placed in the previous turn, handed to the next myTurn call. It stays null when that
	 * turn placed nothing, such as a pass or a timeout.
	 */
	Point lastMove;

	public Chessboard(Game game, int w, int h, int notAvailable,
			int blackType, String blackUserPath, String blackUserClass,
			int whiteType, String whiteUserPath, String whiteUserClass,
			int timeLimit, int memoryLimit) {
		this.timeLimit = timeLimit;
		// A limit of zero means no limit; Integer.MAX_VALUE keeps the later "used > limit" tests
		// false.
		if (this.timeLimit == 0) {
			this.timeLimit = Integer.MAX_VALUE;
		}
		if (this.timeLimit < Integer.MAX_VALUE) {
			System.out.println("Time limit: " + this.timeLimit);
		}
		this.memoryLimit = memoryLimit;
		this.game = game;
		this.cbWidth = w;
		this.cbHeight = h;
		this.orgCb = new byte[h][w];
		this.cb = new byte[h][w];
		this.generateChessboard(w, h, notAvailable);
		// Step 0 has no move (-1, -1) and fixed counts of two stones each, matching the four
		// centre stones generateChessboard places.
		Step step = new Step(-1, -1, 2, 2, true, true, cb, 0);
		this.steps.add(curStep, step);
		game.tableModel.setStep(curStep, step);
		this.curStep++;
		// Must run after cb is filled, because init builds the cells and player contexts from cb.
		init(w, h, blackType, blackUserPath, blackUserClass, whiteType,
				whiteUserPath, whiteUserClass);
		this.game.startBtn.setEnabled(true);
	}

	public Chessboard(Game game, String cbString, int blackType,
			String blackUserPath, String blackUserClass, int whiteType,
			String whiteUserPath, String whiteUserClass, int timeLimit,
			int memoryLimit) {
		this.timeLimit = timeLimit;
		if (this.timeLimit == 0) {
			this.timeLimit = Integer.MAX_VALUE;
		}
		if (this.timeLimit < Integer.MAX_VALUE) {
			System.out.println("Time limit: " + this.timeLimit);
		}
		this.memoryLimit = memoryLimit;
		// Format: width, height, then width*height single-character cells (b, w, x
		// case-insensitive, or _), then move records. Each record is a side letter followed by
		// "take all", by "time out,<ms>", or by "x,y,<ms>".
		String[] ss = cbString.split(",");
		int pos = 0;
		int w = Integer.parseInt(ss[pos++].trim());
		int h = Integer.parseInt(ss[pos++].trim());
		this.game = game;
		this.cbWidth = w;
		this.cbHeight = h;
		this.orgCb = new byte[h][w];
		this.cb = new byte[h][w];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				String s = ss[pos++].trim();
				if (s.length() != 1) {
					throw new Error("Bad chessboard");
				}
				switch (s.charAt(0)) {
				case 'b':
				case 'B':
					cb[y][x] = BLACK;
					break;
				case 'w':
				case 'W':
					cb[y][x] = WHITE;
					break;
				case 'x':
				case 'X':
					cb[y][x] = NOT_AVAILABLE;
					break;
				case '_':
					cb[y][x] = AVAILABLE;
					break;
				default:
					throw new Error("Bad chessboard");
				}
			}
		}
		Step step = new Step(-1, -1, 2, 2, true, true, cb, 0);
		this.steps.add(curStep, step);
		game.tableModel.setStep(curStep, step);
		this.curStep++;
		// Moves are replayed on this copy so cb keeps the starting position; each replayed Step
		// gets tmp as its board.
		byte[][] tmp = new byte[h][w];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				tmp[y][x] = this.cb[y][x];
			}
		}
		int black, white;
		boolean blackTurn;
		int n;
		int t;
		int cx, cy;
		boolean hasTimeout = false;
		// An exported string ends with a comma and a line break, so the last token holds only the
		// break and is not read as a record.
		while (pos < ss.length - 1) {
			String wb = ss[pos++].trim();
			blackTurn = false;
			if (wb.equalsIgnoreCase("w")) {
				blackTurn = false;
			} else if (wb.equalsIgnoreCase("b")) {
				blackTurn = true;
			} else {
				JOptionPane.showMessageDialog(game.frame, "Bad steps");
				break;
			}
			String sx = ss[pos++].trim();
			cx = -1;
			cy = -1;
			int time = 0;
			boolean takeAll = false;
			boolean timeOut = false;
			// The side fills every empty cell, as afterCheck records when the opponent ran out of
			// time; this decides the game.
			if (sx.equals("take all")) {
				for (int y = 0; y < cbHeight; y++) {
					for (int x = 0; x < cbWidth; x++) {
						if (tmp[y][x] == AVAILABLE) {
							if (blackTurn) {
								tmp[y][x] = BLACK;
							} else {
								tmp[y][x] = WHITE;
							}
						}
					}
				}
				takeAll = true;
			} else if (sx.equals("time out")) {
				// hasTimeout stays set for the rest of the replay, so from then on each record
				// keeps the same side to move.
				timeOut = true;
				hasTimeout = true;
				time = Integer.parseInt(ss[pos++].trim());
			} else {
				cx = Integer.parseInt(sx);
				cy = Integer.parseInt(ss[pos++].trim());
				time = Integer.parseInt(ss[pos++].trim());
				// Negative coordinates are a pass: nothing is placed but a Step is still recorded.
				if (cx >= 0 && cy >= 0) {
					n = 0;
					for (int i = 0; i < directions.length; i++) {
						Point d = directions[i];
						t = isAvailableFromDirection(tmp, blackTurn, cx + d.x,
								cy + d.y, d.x, d.y);
						n += t;
						if (t > 0) {
							flipFromDirection(tmp, false, blackTurn, cx + d.x,
									cy + d.y, i, d.x, d.y);
						}
					}
					// Zero flippable stones across all eight directions means the recorded move is
					// illegal; replay stops at this step with a dialog.
					if (n == 0) {
						JOptionPane.showMessageDialog(game.frame,
								"Bad steps at " + this.curStep);
						break;
					}
					tmp[cy][cx] = (blackTurn ? BLACK : WHITE);
				}
			}
			black = 0;
			white = 0;
			for (int y = 0; y < cbHeight; y++) {
				for (int x = 0; x < cbWidth; x++) {
					if (tmp[y][x] == BLACK) {
						black++;
					} else if (tmp[y][x] == WHITE) {
						white++;
					}
				}
			}
			// After a timeout the side that timed out keeps the turn label; otherwise the turn
			// passes to the other colour.
			step = new Step(cx, cy, black, white, blackTurn, hasTimeout ? blackTurn
					: !blackTurn, tmp, time);
			step.takeAll = takeAll;
			step.timeOut = timeOut;
			// A timeout charges the whole limit to that side instead of adding the recorded time.
			if (timeOut) {
				if (blackTurn) {
					this.blackUsedTime = this.timeLimit;
				} else {
					this.whiteUsedTime = this.timeLimit;
				}
			} else {
				if (blackTurn) {
					this.blackUsedTime += time;
				} else {
					this.whiteUsedTime += time;
				}
			}
			if (takeAll) {
				this.hasResult = true;
			}
			this.steps.add(curStep, step);
			game.tableModel.setStep(curStep, step);
			this.curStep++;
		}
		// Same end tests as afterCheck, applied to the position after replay.
		if (!this.hasResult) {
			Point[] 
			availables = this.calculateAvailables(cb, this.blackTurn, false);
			if (availables.length == 0
					|| (this.blackUsedTime > this.timeLimit && this.whiteUsedTime > this.timeLimit)) {
				boolean gameEnded = availables.length == 0
						&& this.calculateAvailables(cb, !this.blackTurn, false).length == 0;
				int oppPlayerTimeSpent = !this.blackTurn ? this.blackUsedTime
						: this.whiteUsedTime;
				if (gameEnded || (this.blackUsedTime > this.timeLimit && this.whiteUsedTime > this.timeLimit)
						|| oppPlayerTimeSpent > this.timeLimit) {
					this.hasResult = true;
				}
			}
		}
		int blackUsedTime = this.blackUsedTime, whiteUsedTime = this.whiteUsedTime;
		init(w, h, blackType, blackUserPath, blackUserClass, whiteType,
				whiteUserPath, whiteUserClass);
		this.blackUsedTime += blackUsedTime;
		this.whiteUsedTime += whiteUsedTime;
		this.game.startBtn.setEnabled(true);
		// The loop first rewinds to the last replayed Step, which restores cb and the side to move
		// from it.
		startGame(this.curStep - 1);
	}

	private void init(int w, int h, int blackType, String blackUserPath,
			String blackUserClass, int whiteType, String whiteUserPath,
			String whiteUserClass) {
		// GridLayout only fixes the add order; doLayout sets the real cell positions.
		this.setLayout(new GridLayout(h, w));
		this.cc = new ChessPosition[h][w];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				this.cc[y][x] = new ChessPosition(this, x, y, cb[y][x]);
				this.add(cc[y][x]);
			}
		}
		this.availables = this.calculateAvailables(cb, this.blackTurn, true);
		// This runs after the string constructor's replay and clears hasResult and both time
		// totals; that constructor adds its replayed time totals back afterwards.
		this.hasResult = false;
		this.guiPlayer = new GUIPlayer(this, cc);
		this.initPlayer(blackType, blackUserPath, blackUserClass, whiteType,
				whiteUserPath, whiteUserClass);
		// Contexts are created after initPlayer(types) on purpose: initPlayer(boolean) skips while
		// a context is null, so players are initialised only once, by the two calls at the end.
		this.blackContext = new DefaultChessContext(this, true, this.cbWidth,
				this.cbHeight);
		this.whiteContext = new DefaultChessContext(this, false, this.cbWidth,
				this.cbHeight);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// orgCb is taken here, before any move, so exports start from this position.
				this.orgCb[y][x] = cb[y][x];
			}
		}
		this.blackUsedTime = 0;
		this.whiteUsedTime = 0;
		this.initPlayer(true);
		this.initPlayer(false);
	}

	public void startGame(final int startStep) {
		// A call while a loop thread is still alive is ignored; startStep is the Step index to
		// rewind to before play.
		if (mainThread == null
				|| mainThread.getState() == Thread.State.TERMINATED) {
			mainThread = new Thread("game loop") {
				@Override
				public void run() {
					mainGameLoop(startStep);
				}
			};
			mainThread.start();
		}
	}

	private void generateChessboard(int w, int h, int notAvailable) {
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				this.cb[y][x] = AVAILABLE;
			}
		}
		// Blocked cells are drawn only outside the central 6x6 area (columns w/2-3 to w/2+2,
		// likewise rows), so the start stones and their neighbours stay open. notAvailable must
		// not exceed the candidate count, or nextInt(0) throws.
		if (notAvailable > 0) {
			Vector<Point> vector = new Vector<Point>();
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					if (w / 2 - 3 > x || x > w / 2 + 2 || h / 2 - 3 > y
							|| y > h / 2 + 2) {
						vector.add(new Point(x, y));
					}
				}
			}
			Random random = new Random();
			for (int i = 0; i < notAvailable; i++) {
				int n = random.nextInt(vector.size());
				// Removing the chosen point keeps every blocked cell distinct.
				Point p = vector.remove(n);
				cb[p.y][p.x] = NOT_AVAILABLE;
			}
		}
		// Places the four centre stones diagonally. On 8x8, cells (x4,y3) and (x3,y4) have odd
		// sums and become BLACK, while (3,3) and (4,4) become WHITE.
		for (int y = h / 2 - 1; y <= h / 2; y++) {
			for (int x = w / 2 - 1; x <= w / 2; x++) {
				cb[y][x] = ((x + y) % 2 == 1 ? BLACK : WHITE);
			}
		}
	}

	private void initPlayer(int blackType, String blackUserPath,
			String blackUserClass, int whiteType, String whiteUserPath,
			String whiteUserClass) {
		switch (blackType) {
		case Game.PLAYER_TYPE_GUI:
			this.blackPlayer = this.guiPlayer;
			break;
		case Game.PLAYER_TYPE_RANDOM:
			this.blackPlayer = randomPlayer;
			break;
		case Game.PLAYER_TYPE_USER:
			// If loading fails, this side falls back to the GUI player and its button shows the
			// GUI class name; an unknown type leaves the player unchanged.
			if (!this.loadPlayer(true, blackUserPath, blackUserClass, false)) {
				game.blackSidePlayerType = Game.PLAYER_TYPE_GUI;
				this.blackPlayer = this.guiPlayer;
				this.game.blackSideButton.setText(GUIPlayer.class.getName());
			}
			break;
		default:
		}
		switch (whiteType) {
		case Game.PLAYER_TYPE_GUI:
			this.whitePlayer = guiPlayer;
			break;
		case Game.PLAYER_TYPE_RANDOM:
			this.whitePlayer = randomPlayer;
			break;
		case Game.PLAYER_TYPE_USER:
			if (!this.loadPlayer(false, whiteUserPath, whiteUserClass, false)) {
				game.whiteSidePlayerType = Game.PLAYER_TYPE_GUI;
				this.whitePlayer = this.guiPlayer;
				this.game.whiteSideButton.setText(GUIPlayer.class.getName());
			}
			break;
		default:
		}
	}

	public void close() {
		// The loop checks this flag after each player call and in its end-of-game wait.
		mainThreadExitFlag = true;
		if (currentPlayer instanceof GUIPlayer) {
			// A GUI player blocked waiting for a click is released with a random choice;
			// dropCurrent makes the loop discard that choice.
			dropCurrent = true;
			((GUIPlayer) currentPlayer).random();
		}
		// Waits at most 5 x 100 ms for the loop to end, then stops the thread by force.
		for (int i = 0; i < 5; i++) {
			if (mainThread == null
					|| mainThread.getState() == Thread.State.TERMINATED) {
				return;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (mainThread.getState() != Thread.State.TERMINATED) {
			try {
				mainThread.stop();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	public AbstractPlayer getPlayer(boolean black) {
		return black ? blackPlayer : whitePlayer;
	}

	/**
	 * 该方法在主线程调用，终止当前已启动的选点流程，并重新开始选点流程。
	 */
	public void restartCurrentPlayer() {
		// Waits up to 20 x 50 ms for the game loop to start, so a swap made right after startGame
		// is still seen.
		for (int i = 0; i < 20; i++) {
			if (mainThreadStarted) {
				break;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Until the loop's currentPlayer is the player now assigned to the side to move, the
		// running choice is dropped and retried. A GUI player is nudged with a random pick; any
		// other player is waited on until its myTurn returns.
		if (currentPlayerSelecting) {
			while (true) {
				AbstractPlayer player = this.blackTurn ? blackPlayer
						: whitePlayer;
				if (player == currentPlayer) {
					break;
				}
				AbstractPlayer current = currentPlayer;
				if (current instanceof GUIPlayer) {
					this.dropCurrent = true;
					((GUIPlayer) current).random();
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void setPlayerToGui(boolean black) {
		if (black) {
			blackPlayer = guiPlayer;
			game.blackSidePlayerType = Game.PLAYER_TYPE_GUI;
		} else {
			whitePlayer = guiPlayer;
			game.whiteSidePlayerType = Game.PLAYER_TYPE_GUI;
		}
		// Gives the newly assigned player its init call with this side's context and the live
		// board.
		this.initPlayer(black);
		if (this.blackTurn == black) {
			restartCurrentPlayer();
		}
	}

	public void setPlayerToRandom(boolean black) {
		if (black) {
			blackPlayer = randomPlayer;
			game.blackSidePlayerType = Game.PLAYER_TYPE_RANDOM;
		} else {
			whitePlayer = randomPlayer;
			game.whiteSidePlayerType = Game.PLAYER_TYPE_RANDOM;
		}
		this.initPlayer(black);
		if (this.blackTurn == black) {
			restartCurrentPlayer();
		}
	}

	public boolean loadPlayer(boolean black, String classpath, String cls,
			boolean started) {
		try {
			URL url = new File(classpath).toURL();
			// The parent loader is this class's loader, so the loaded player shares AbstractPlayer
			// with the game; the class needs a public no-argument constructor for newInstance.
			URLClassLoader loader = new URLClassLoader(new URL[] { url }, Chessboard.class.getClassLoader());
			Class playerClass = loader.loadClass(cls);
			if (!AbstractPlayer.class.isAssignableFrom(playerClass)) {
				JOptionPane.showMessageDialog(this.game.frame, "Class " + cls
						+ " is not a subclass of " + AbstractPlayer.class);
				return false;
			}
			AbstractPlayer player = (AbstractPlayer) playerClass.newInstance();
			if (black) {
				this.blackPlayer = player;
				game.blackSidePlayerType = Game.PLAYER_TYPE_USER;
			} else {
				this.whitePlayer = player;
				game.whiteSidePlayerType = Game.PLAYER_TYPE_USER;
			}
			this.initPlayer(black);
			// started is false while init loads players, since no turn is running then to restart.
			if (started && this.blackTurn == black) {
				this.restartCurrentPlayer();
			}
			if (black) {
				// The button shows the class name stored in game, not the cls argument.
				this.game.blackSideButton.setText(game.blackUserClass);
			} else {
				this.game.whiteSideButton.setText(game.whiteUserClass);
			}
			return true;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this.game.frame,
					e.getClass().getName() + ": " + e.getMessage());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this.game.frame,
					e.getClass().getName() + ": " + e.getMessage());
		} catch (InstantiationException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this.game.frame,
					e.getClass().getName() + ": " + e.getMessage());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this.game.frame,
					e.getClass().getName() + ": " + e.getMessage());
		}
		return false;
	}

	/**
	 * True while a player's myTurn call runs; restartCurrentPlayer only intervenes then.
	 */
	boolean currentPlayerSelecting = false;

	/**
	 * Set only when a returned choice was not dropped; the inner loop repeats until it is true.
	 */
	boolean currentPlayerSelected = false;

	boolean currentPlayerError = false;

	/**
	 * Set from other threads (close, restartCurrentPlayer) so the loop throws away the next
	 * returned choice and asks again.
	 */
	boolean dropCurrent = false;

	/**
	 * Set when mainGameLoop begins; restartCurrentPlayer polls it.
	 */
	boolean mainThreadStarted = false;

	DefaultChessContext blackContext;

	DefaultChessContext whiteContext;

	public String exportChessboard() {
		final StringBuilder sb = new StringBuilder();
		sb.append(cbWidth + "," + cbHeight + ",\r\n");
		for (int y = 0; y < cbHeight; y++) {
			for (int x = 0; x < cbWidth; x++) {
				char c;
				switch (this.orgCb[y][x]) {
				case BLACK:
					c = 'b';
					break;
				case WHITE:
					c = 'w';
					break;
				case NOT_AVAILABLE:
					c = 'X';
					break;
				default:
					c = '_';
					break;
				}
				sb.append(c + ",");
			}
			sb.append("\r\n");
		}
		// Starts at 1 because step 0 is the starting position, already written from orgCb.
		for (int i = 1; i < steps.size(); i++) {
			Step step = steps.get(i);
			sb.append(step.blackSide ? "b" : "w");
			sb.append(",");
			if (step.takeAll) {
				sb.append("take all,\r\n");
			} else if (step.timeOut) {
				sb.append("time out," + step.time + ",\r\n");
			} else {
				sb.append(step.x + "," + step.y + "," + step.time + ",\r\n");
			}
		}
		return sb.toString();
	}

	private void backToStep(int step) {
		Step recorded = steps.get(step);
		// The next move is stored right after the restored step, and mainGameLoop truncates steps
		// there, so the rewound future is discarded.
		this.curStep = step + 1;
		this.blackTurn = recorded.blackTurn;
		cb = recorded.getCb();
		for (int y = 0; y < cbHeight; y++) {
			for (int x = 0; x < cbWidth; x++) {
				// The second argument marks the restored step's own move cell.
				cc[y][x].force(cb[y][x], x == recorded.x && y == recorded.y);
			}
		}
		// Recomputes legal moves for the restored position, and may declare the result if that
		// position is final.
		this.afterCheck(recorded.black, recorded.white);
	}

	private void initPlayer(boolean black) {
		if (black) {
			if (this.blackContext != null) {
				this.blackContext.setCb(cb);
				callPlayerInterface(black, blackPlayer, blackContext, true);
			}
		} else {
			if (this.whiteContext != null) {
				this.whiteContext.setCb(cb);
				callPlayerInterface(black, whitePlayer, whiteContext, true);
			}
		}
	}

	private void callPlayerInterface(boolean color, AbstractPlayer player, DefaultChessContext chessContext, boolean init) {
		// Heap use is read after a GC before and after the call; the difference, which can be
		// negative, is added as this call's memory.
		System.gc();
		long usedMemoryBefore = Runtime.getRuntime().totalMemory()
				- Runtime.getRuntime().freeMemory();
		long playerStartTime = System.currentTimeMillis();
		if (init) {
			player.init(chessContext, chessContext.cb, this.cbWidth,
					this.cbHeight, color);
		} else {
			this.currentPlayerSelect = player.myTurn(chessContext.cb,
					availables, curStep, lastMove);
		}
		long playerUsedTime = System.currentTimeMillis() - playerStartTime;
		System.gc();
		long playerUsedMemory = Runtime.getRuntime().totalMemory()
				- Runtime.getRuntime().freeMemory() - usedMemoryBefore;
		// The time and memory go to the side given by blackTurn, not by the color argument.
		if (this.blackTurn) {
			this.blackUsedTime += playerUsedTime;
			this.blackUsedMemory += playerUsedMemory;
		} else {
			this.whiteUsedTime += playerUsedTime;
			this.whiteUsedMemory += playerUsedMemory;
		}
		game.refreshStatus();
	}

	private void mainGameLoop(int startStep) {
		game.startBtn.setEnabled(false);
		mainThreadStarted = true;
		int backToStep = startStep;
		long timeSpent = 0;
		while (!mainThreadExitFlag) {
			if (backToStep >= 0) {
				this.backToStep(backToStep);
				backToStep = -1;
			}
			int pos = 0;
			// Repeats while a choice was dropped or a ThreadDeath from a forced stop cut the call
			// short; any other exception ends the loop thread.
			do {
				currentPlayer = this.blackTurn ? blackPlayer : whitePlayer;
				DefaultChessContext chessContext = this.blackTurn ? blackContext
						: whiteContext;
				currentPlayerError = false;
				try {
					currentPlayerSelected = false;
					currentPlayerSelecting = true;
					dropCurrent = false;
					// The context gets the current board reference each turn, because backToStep
					// may have replaced cb.
					chessContext.setCb(this.cb);
					long start = System.currentTimeMillis();
					if (currentPlayer instanceof GUIPlayer) {
						this.game.randomBtn.setEnabled(true);
					}
					this.callPlayerInterface(this.blackTurn, currentPlayer, chessContext, false);
					if (currentPlayer instanceof GUIPlayer) {
						this.game.randomBtn.setEnabled(false);
					}
					timeSpent = System.currentTimeMillis() - start;
					lastMove = null;
					if (this.mainThreadExitFlag) {
						return;
					}
					currentPlayerSelecting = false;
					if (!dropCurrent) {
						currentPlayerSelected = true;
					}
				} catch (ThreadDeath e) {
					System.out.println(e.getClass().getName() + ": "
							+ e.getMessage());
				} catch (Throwable e) {
					JOptionPane.showMessageDialog(this.game.frame,
							e.getClass().getName() + ": " + e.getMessage(),
							(this.blackTurn ? "black" : "white")
									+ " side throw an exception.",
							JOptionPane.ERROR_MESSAGE);
					e.printStackTrace();
					currentPlayerError = true;
					currentPlayerSelecting = false;
				}
				if (currentPlayerError) {
					return;
				}
			} while (!currentPlayerSelected);

			int currentPlayerTimeSpent = this.blackTurn ? this.blackUsedTime
					: this.whiteUsedTime;
			int oppPlayerTimeSpent = !this.blackTurn ? this.blackUsedTime
					: this.whiteUsedTime;
			
			int cx = -1, cy = -1;
			// A side already over the limit places nothing, so cx and cy stay -1 and the Step is
			// marked as a timeout.
			if (currentPlayerTimeSpent <= this.timeLimit) {
				pos = currentPlayerSelect;
				// A GUI selection with the high bit set requests a jump back to that step
				if (currentPlayer == guiPlayer && (pos & 0x80000000) != 0) {
					backToStep = pos & 0x7fffffff;
					continue;
				}
				// With no legal move, any returned index is ignored and the turn is a pass.
				if (availables.length > 0) {
					// An index outside availables ends the game with a message, and the loop
					// thread ends.
					if (pos < 0 || pos >= availables.length) {
						String text = (this.blackTurn ? "black" : "white")
								+ " failed to give a reasonable step";
						this.hasResult = true;
						JOptionPane.showMessageDialog(this.game.frame, text);
						return;
					}
					cx = availables[pos].x;
					cy = availables[pos].y;
					lastMove = new Point(cx, cy);
					// Cross-checks the index with the cell state calculateAvailables set for this
					// turn.
					if (!cc[cy][cx].availableForCurrent) {
						throw new Error("Wrong step");
					}
					cb[cy][cx] = this.blackTurn ? BLACK : WHITE;
					cc[cy][cx].check(this.blackTurn);
					for (int i = 0; i < this.directions.length; i++) {
						Point d = this.directions[i];
						// Each direction is tested before flipping, since flipFromDirection throws
						// when a line is not closed by the mover's colour.
						if (isAvailableFromDirection(cb, this.blackTurn, cx
								+ d.x, cy + d.y, d.x, d.y) > 0) {
							flipFromDirection(cb, true, this.blackTurn, cx
									+ d.x, cy + d.y, i, d.x, d.y);
						}
					}
				}
			}
			int black = 0, white = 0;
			for (int y = 0; y < cbHeight; y++) {
				for (int x = 0; x < cbWidth; x++) {
					// Counts come from the cell components rather than cb.
					if (cc[y][x].type == BLACK) {
						black++;
					} else if (cc[y][x].type == WHITE) {
						white++;
					}
				}
			}
			boolean blackSide = this.blackTurn;
			// The turn passes only while the opponent is within its limit; otherwise the same side
			// moves again.
			if (oppPlayerTimeSpent <= this.timeLimit) {
				this.blackTurn = !this.blackTurn;
			}
			if (!this.hasResult) {
				Step step = new Step(cx, cy, black, white, blackSide,
						this.blackTurn, cb, (int) timeSpent);
				step.timeOut = currentPlayerTimeSpent > this.timeLimit;
				// Truncating drops any steps left after a rewind before this step is stored.
				this.steps.setSize(curStep + 1);
				this.steps.set(curStep, step);
				game.tableModel.setStep(curStep, step);
			}
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					int rowHeight = game.table.getRowHeight();
					// Scrolls the move table on the Swing thread and reads curStep when the task
					// runs, which may be after the increment below.
					game.table.scrollRectToVisible(new Rectangle(0, curStep
							* rowHeight, 20, rowHeight));
				}
			});
			curStep++;
			if (this.afterCheck(black, white)) {
				// Once decided, the loop only serves GUI browsing. myTurn gets a single dummy
				// point, a high-bit answer rewinds the view, and the game never resumes in this
				// thread.
				while (!mainThreadExitFlag) {
					currentPlayer = this.guiPlayer;
					int nextPos = currentPlayer.myTurn(cb, new Point[] { new Point(
							-1, -1) }, curStep, lastMove);
					if ((nextPos & 0x80000000) != 0) {
						backToStep = nextPos & 0x7fffffff;
					}
					if (backToStep >= 0) {
						this.backToStep(backToStep);
						backToStep = -1;
					}
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	boolean hasResult = false;

	/**
	 * @return true: 有比赛结果了
	 */
	private boolean afterCheck(int black, int white) {
		this.stopPoints();
		// Recomputes moves for the side now to move and updates every cell's highlight.
		availables = this.calculateAvailables(cb, this.blackTurn, true);
		if (hasResult) {
			return true;
		}
		// If only the side to move is stuck, this returns false and the next loop turn is a pass.
		// For example, black with no move while white has some makes gameEnded false.
		if (availables.length == 0
				|| (this.blackUsedTime > this.timeLimit && this.whiteUsedTime > this.timeLimit)) {
			boolean gameEnded = availables.length == 0
					&& this.calculateAvailables(cb, !this.blackTurn, false).length == 0;
			int currentPlayerTimeSpent = this.blackTurn ? this.blackUsedTime
					: this.whiteUsedTime;
			int oppPlayerTimeSpent = !this.blackTurn ? this.blackUsedTime
					: this.whiteUsedTime;
			if (gameEnded || (this.blackUsedTime > this.timeLimit && this.whiteUsedTime > this.timeLimit)
					|| oppPlayerTimeSpent > this.timeLimit) {
				System.out.println("Black side use time: "
						+ String.format("%.2f", this.blackUsedTime / 1000f)
						+ "s");
				System.out.println("White side use time: "
						+ String.format("%.2f", this.whiteUsedTime / 1000f)
						+ "s");
				// When only the opponent is over time, every empty cell goes to the side to move
				// and is recorded as a take-all step. For example, black 30, white 20, 14 empty,
				// with white out of time, gives black 44 and white 20.
				if (currentPlayerTimeSpent <= this.timeLimit && oppPlayerTimeSpent > this.timeLimit) {
					byte fill = this.blackTurn ? BLACK : WHITE;
					black = 0;
					white = 0;
					for (int y = 0; y < cbHeight; y++) {
						for (int x = 0; x < cbWidth; x++) {
							if (cb[y][x] == AVAILABLE) {
								cb[y][x] = fill;
							}
							if (cb[y][x] == BLACK) {
								black++;
							} else if (cb[y][x] == WHITE) {
								white++;
							}
						}
					}
					Step step = new Step(-1, -1, black, white, this.blackTurn,
							this.blackTurn, cb, 0);
					step.takeAll = true;
					this.steps.setSize(curStep + 1);
					this.steps.set(curStep, step);
					game.tableModel.setStep(curStep, step);
					for (int y = 0; y < cbHeight; y++) {
						for (int x = 0; x < cbWidth; x++) {
							cc[y][x].force(cb[y][x], false);
						}
					}
				}
				String text = Text.o().get("draw");
				if (black > white) {
					text = Text.o().get("blackWin");
				} else if (white > black) {
					text = Text.o().get("whiteWin");
				}
				hasResult = true;
				this.game.startBtn.setEnabled(false);
				JOptionPane.showMessageDialog(this.game.frame, text);
				return true;
			}
		}
		return false;
	}

	public void setStep(int step) {
		// Only a GUI player on turn can follow a step selection from the table.
		if (this.currentPlayer == guiPlayer) {
			((GUIPlayer) currentPlayer).gotoStep(step);
		}
	}

	public void repaintAllChess() {
		for (int y = 0; y < this.cbHeight; y++) {
			for (int x = 0; x < this.cbWidth; x++) {
				cc[y][x].paintImg();
				cc[y][x].repaint();
			}
		}
	}

	public void repaintAllAvailableChess() {
		for (Point point : this.availables) {
			cc[point.y][point.x].paintImg();
			cc[point.y][point.x].repaint();
		}
	}

	Point[] lastRollPoints;

	public void rollPoints(int index) {
		// Only one candidate's flip preview runs at a time.
		if (lastRollPoints != null) {
			this.stopPoints();
		}
		if (index >= availables.length) {
			return;
		}
		Point p = availables[index];
		int cx = p.x;
		int cy = p.y;
		Vector<Point> vector = new Vector<Point>();
		int i, j = 0;
		for (i = 0; i < this.directions.length; i++) {
			Point d = this.directions[i];
			if (isAvailableFromDirection(cb, this.blackTurn, cx + d.x, cy + d.y,
					d.x, d.y) > 0) {
				getFlippableFromDirection(cb, vector, this.blackTurn, cx + d.x, cy + d.y, i, d.x, d.y);
				// j carries across directions, so each collected point starts its roll once, with
				// the direction in which it was found.
				for (; j < vector.size(); j++) {
					Point point = vector.get(j);
					if (point.x  < this.cbWidth && point.y < this.cbHeight) {
						cc[point.y][point.x].startRoll(i);
					}
				}
			}
		}
		lastRollPoints = vector.toArray(new Point[vector.size()]);
	}

	/**
	 * Collects the opponent stones a move at the cell before (x, y) would flip along one
	 * direction. Callers test with isAvailableFromDirection first, since an unclosed line throws.
	 */
	private void getFlippableFromDirection(byte[][] cb,
			Vector<Point> vector, boolean blackTurn, int x, int y,
			int direction, int dx, int dy) {
		byte current = blackTurn ? BLACK : WHITE;
		byte opponent = blackTurn ? WHITE : BLACK;
		if (!isSame(cb, x, y, opponent)) {
			return;
		}
		vector.add(new Point(x, y));
		x += dx;
		y += dy;
		while (isSame(cb, x, y, opponent)) {
			vector.add(new Point(x, y));
			x += dx;
			y += dy;
		}
		if (!isSame(cb, x, y, current)) {
			throw new Error();
		}
	}

	public void stopPoints() {
		if (this.lastRollPoints == null) {
			return;
		}
		for (Point point : this.lastRollPoints) {
			cc[point.y][point.x].stopRoll();
		}
		this.lastRollPoints = null;
	}

	/**
	 * Off-board positions return false, which ends every directional scan at the edge.
	 */
	public boolean isSame(byte[][] cb, int x, int y, byte value) {
		if (x < 0 || x >= this.cbWidth) {
			return false;
		}
		if (y < 0 || y >= this.cbHeight) {
			return false;
		}
		if (cb[y][x] != value) {
			return false;
		}
		return true;
	}

	/**
	 * Counts opponent stones starting at (x, y) that a move one step back along (dx, dy) would
	 * flip; 0 if there is none or the run is not closed by the mover's colour. For example, a
	 * black move before W, W, B gives 2, and before W, W, edge gives 0.
	 */
	private int isAvailableFromDirection(byte[][] cb, boolean blackTurn, int x,
			int y, int dx, int dy) {
		int n = 1;
		byte current = blackTurn ? BLACK : WHITE;
		byte opponent = blackTurn ? WHITE : BLACK;
		if (!isSame(cb, x, y, opponent)) {
			return 0;
		}
		x += dx;
		y += dy;
		while (isSame(cb, x, y, opponent)) {
			n++;
			x += dx;
			y += dy;
		}
		if (!isSame(cb, x, y, current)) {
			return 0;
		}
		return n;
	}

	private void flipFromDirection(byte[][] cb, boolean runAnimation,
			boolean blackTurn, int x, int y, int direction, int dx, int dy) {
		int n = 0;
		byte current = blackTurn ? BLACK : WHITE;
		byte opponent = blackTurn ? WHITE : BLACK;
		if (!isSame(cb, x, y, opponent)) {
			return;
		}
		cb[y][x] = current;
		if (runAnimation) {
			// n is each flipped stone's position along the line, counted from the placed stone.
			cc[y][x].flip(direction, n++);
		}
		x += dx;
		y += dy;
		while (isSame(cb, x, y, opponent)) {
			cb[y][x] = current;
			if (runAnimation) {
				cc[y][x].flip(direction, n++);
			}
			x += dx;
			y += dy;
		}
		if (!isSame(cb, x, y, current)) {
			throw new Error();
		}
	}

	public Point[] calculateAvailables(byte[][] cb, boolean blackTurn,
			boolean animation) {
		Vector<Point> vector = new Vector<Point>();
		for (int y = 0; y < this.cbHeight; y++) {
			for (int x = 0; x < this.cbWidth; x++) {
				if (isSame(cb, x, y, AVAILABLE)) {
					int n = 0;
					for (Point d : this.directions) {
						n += isAvailableFromDirection(cb, blackTurn, x + d.x, y
								+ d.y, d.x, d.y);
					}
					if (animation) {
						// vector.size() before adding is this cell's index in the returned array,
						// so cells know which index a click selects.
						cc[y][x].setAvailableForCurrent(n > 0, vector.size(), n,
								false);
					}
					if (n > 0) {
						vector.add(new Point(x, y));
					}
				} else {
					if (animation) {
						cc[y][x].setAvailableForCurrent(false, 0, 0, false);
					}
				}
			}
		}
		return vector.toArray(new Point[vector.size()]);
	}

	@Override
	public void doLayout() {
		int SIZE = ChessImages.o().getSIZE();
		for (int y = 0; y < this.cbHeight; y++) {
			for (int x = 0; x < this.cbWidth; x++) {
				// Cells are placed by hand at the image size from ChessImages, replacing
				// GridLayout's placement.
				cc[y][x].setLocation(x * SIZE, y * SIZE);
				cc[y][x].setSize(SIZE, SIZE);
			}
		}
	}

	@Override
	public Dimension getPreferredSize() {
		int SIZE = ChessImages.o().getSIZE();
		// The 2 extra pixels on each axis leave room around the cell grid.
		return new Dimension(SIZE * cbWidth + 2, SIZE
				* cbHeight + 2);
	}

	public Point getStep(int step) {
		// Returns null for an out-of-range index; passes and step 0 give (-1, -1).
		if (step >= 0 && step < this.steps.size()) {
			Step recorded = this.steps.get(step);
			return new Point(recorded.x, recorded.y);
		}
		return null;
	}
}
