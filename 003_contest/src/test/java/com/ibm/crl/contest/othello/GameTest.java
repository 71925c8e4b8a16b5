/*
 * Exercises the Othello window end to end. Tests play random players or freshly compiled
 * contestant classes on real Chessboards, read results from the message dialogs the game thread
 * shows, and save and reload boards and settings. They also check close handling, stderr capture
 * and startup on the event thread. Each test starts from a new Game with no settings file in the
 * working folder. tearDown disposes every window and closes every recorded Game's chessboard, so
 * one test's state does not reach the next. The polling helpers wait up to 1200 × 50 ms = 60 s for
 * the asynchronous game threads.
 */
package com.ibm.crl.contest.othello;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ibm.crl.contest.AbstractPlayer;

/**
 * Drives the main window; needs a display (run under xvfb-run), skipped when headless.
 */
public class GameTest {

	/**
	 * One folder for the whole class; each compiled player goes into its own subfolder named after
	 * the class.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	List<Game> games = new ArrayList<Game>();
	Game game;

	@Before
	public void setUp() {
		Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		// The settings test shows that a new Game picks up this file, so it is deleted first to
		// start every test from defaults.
		new File("ibmcontest_settings.xml").delete();
		game = newGame();
	}

	@After
	public void tearDown() {
		for (Window w : Window.getWindows()) w.dispose();
		// Only Games recorded in games get their chessboard closed, which is why newGame and the
		// main test add to that list.
		for (Game g : games) g.chessboard.close();
		new File("ibmcontest_settings.xml").delete();
	}

	Game newGame() {
		Game g = new Game();
		games.add(g);
		return g;
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// After the last poll the condition is asserted once more, so a timeout fails the test
		// instead of passing silently.
		for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) Thread.sleep(50);
		assertTrue(condition.getAsBoolean());
	}

	/** Waits for the message box the game thread shows, closes it and returns its text. */
	static String message() throws InterruptedException {
		for (int i = 0; i < 1200; i++) {
			for (Window w : Window.getWindows()) {
				// A JOptionPane message dialog holds the pane as the first component of its
				// content pane.
				if (w instanceof JDialog && w.isShowing()) {
					Container c = ((JDialog) w).getContentPane();
					if (c.getComponentCount() > 0 && c.getComponent(0) instanceof JOptionPane) {
						String text = String.valueOf(((JOptionPane) c.getComponent(0)).getMessage());
						// Disposing the dialog keeps a later call from finding this same message
						// again.
						w.dispose();
						return text;
					}
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no message shown");
	}

	/** Compiles a player class p.NAME whose myTurn returns the given expression into a folder. */
	static String compilePlayer(String name, String turn) throws Exception {
		File dir = new File(tmp.getRoot(), name);
		File src = new File(dir, "p/" + name + ".java");
		src.getParentFile().mkdirs();
		// The turn expression is pasted in as Java source. For example, "a.length" returns one
		// past the last index of array a. init records the board size and whether it ran on the
		// event dispatch thread.
		Files.writeString(src.toPath(), "package p;\nimport com.ibm.crl.contest.*;\n"
				+ "public class " + name + " extends AbstractPlayer {\n public int w, h; public boolean edt;\n"
				+ " public int init(ChessContext c, byte[][] b, int w, int h, boolean black) { this.w = w; this.h = h;"
				+ " edt = javax.swing.SwingUtilities.isEventDispatchThread(); return 0; }\n"
				+ " public int myTurn(byte[][] b, java.awt.Point[] a, int step, java.awt.Point last) { return " + turn + "; }\n}\n");
		// Compiles against the folder or jar that AbstractPlayer was loaded from.
		String cp = new File(AbstractPlayer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		// A return value of 0 means success; the null streams leave the compiler's output on the
		// console.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", cp, src.getPath()));
		// The source is deleted so that the folder holds only the compiled class.
		src.delete();
		return dir.getPath();
	}

	static Chessboard chessboardIn(Container c) {
		for (Component child : c.getComponents()) {
			// Depth-first search through nested containers.
			Chessboard cb = child instanceof Chessboard ? (Chessboard) child : child instanceof Container ? chessboardIn((Container) child) : null;
			if (cb != null) return cb;
		}
		return null;
	}

	static int count(byte[][] cb, byte side) {
		int n = 0;
		for (byte[] row : cb) for (byte b : row) if (b == side) n++;
		return n;
	}

	@Test
	public void twoRandomPlayersPlayToResult() throws Exception {
		game.w = 4;
		game.h = 4;
		game.blackSidePlayerType = Game.PLAYER_TYPE_RANDOM;
		game.whiteSidePlayerType = Game.PLAYER_TYPE_RANDOM;
		game.restartGame(null);
		Chessboard cb = game.chessboard;
		cb.startGame(-1);
		String text = message();
		assertTrue(cb.hasResult);
		int black = count(cb.cb, Chessboard.BLACK), white = count(cb.cb, Chessboard.WHITE);
		// The expected text follows the stone count; for example, 9 black against 7 white expects
		// "blackWin".
		assertEquals(Text.o().get(black > white ? "blackWin" : white > black ? "whiteWin" : "draw"), text);
		// At the end, neither side may have a legal move.
		assertEquals(0, cb.calculateAvailables(cb.cb, true, false).length);
		assertEquals(0, cb.calculateAvailables(cb.cb, false, false).length);
	}

	@Test
	public void sideWithoutMovePassesThenGameEnds() throws Exception {
		game.blackSidePlayerType = Game.PLAYER_TYPE_RANDOM;
		game.whiteSidePlayerType = Game.PLAYER_TYPE_RANDOM;
		// black cannot flank, white takes (2,0); then nobody can move
		game.restartGame("3,1,\r\nw,b,_,\r\n");
		assertEquals(Text.o().get("whiteWin"), message());
		Chessboard cb = game.chessboard;
		assertEquals(3, cb.steps.size());
		Step pass = cb.steps.get(1), move = cb.steps.get(2);
		assertTrue(pass.blackSide);
		assertEquals(new Point(-1, -1), new Point(pass.x, pass.y));
		assertFalse(move.blackSide);
		assertEquals(new Point(2, 0), new Point(move.x, move.y));
		// White at (2,0) flanks the single black stone, so the row becomes w,w,w and white has 3
		// stones.
		assertEquals(3, move.white);
	}

	@Test
	public void contestantClassLoadedFromFolder() throws Exception {
		game.blackSidePlayerType = Game.PLAYER_TYPE_USER;
		game.blackUserPath = compilePlayer("First", "0");
		game.blackUserClass = "p.First";
		// The fourth argument is the time limit (the settings test reads 5000 back from it);
		// Integer.MAX_VALUE leaves the first move unhurried.
		game.restart(10, 8, 0, Integer.MAX_VALUE, 0);
		Chessboard cb = game.chessboard;
		AbstractPlayer player = cb.blackPlayer;
		assertEquals("p.First", player.getClass().getName());
		assertEquals("p.First", game.blackSideButton.getText());
		// init gets the board width and height
		assertEquals(10, player.getClass().getField("w").getInt(player));
		assertEquals(8, player.getClass().getField("h").getInt(player));
		waitFor(() -> cb.steps.size() == 2);
		// index 0 is the first legal cell in row order
		assertEquals(new Point(5, 2), new Point(cb.steps.get(1).x, cb.steps.get(1).y));
	}

	@Test
	public void outOfRangeMoveEndsGame() throws Exception {
		game.blackSidePlayerType = Game.PLAYER_TYPE_USER;
		game.blackUserPath = compilePlayer("Bad", "a.length");
		game.blackUserClass = "p.Bad";
		game.restartGame(null);
		// The invalid index ends the game with this message, and no move is recorded beyond the
		// starting step.
		assertEquals("black failed to give a reasonable step", message());
		assertTrue(game.chessboard.hasResult);
		assertEquals(1, game.chessboard.steps.size());
	}

	@Test
	public void savedGameLoadsBackToSamePosition() throws Exception {
		game.blackSidePlayerType = Game.PLAYER_TYPE_RANDOM;
		game.whiteSidePlayerType = Game.PLAYER_TYPE_RANDOM;
		game.restartGame(null);
		Chessboard old = game.chessboard;
		old.startGame(-1);
		waitFor(() -> old.steps.size() >= 4);
		// The old board is closed before it is exported, so the saved text and old.steps describe
		// the same final position.
		old.close();
		String saved = old.exportChessboard();
		File file = tmp.newFile("board.txt");
		Dir.write(file, saved);

		// GUI players on both sides, so no move is made after loading.
		game.blackSidePlayerType = Game.PLAYER_TYPE_GUI;
		game.whiteSidePlayerType = Game.PLAYER_TYPE_GUI;
		game.restartGame(Dir.readFile(file));
		Chessboard loaded = game.chessboard;
		assertEquals(saved, loaded.exportChessboard());
		byte[][] position = old.steps.lastElement().getCb();
		// The loaded board reaches the saved position asynchronously, so the test polls.
		waitFor(() -> java.util.Arrays.deepEquals(position, loaded.cb));
		assertEquals(old.steps.lastElement().blackTurn, loaded.blackTurn);
	}

	@Test
	public void loadedGameKeepsUsedTime() throws Exception {
		game.timeLimit = 5000;
		// With a 5000 ms limit, a left time of at most 4700 = 5000 − 300 shows that the 300 in the
		// last saved line is counted as used.
		game.restartGame("4,4,\r\n_,_,_,_,\r\n_,w,b,_,\r\n_,b,w,_,\r\n_,_,_,_,\r\nb,1,0,300,\r\n");
		assertTrue(game.chessboard.blackContext.getLeftTime() <= 4700);
	}

	@Test
	public void missingResourceThrowsIOException() {
		// A name with no resource must fail with IOException rather than return null or an empty
		// result.
		assertThrows(IOException.class, () -> new DefaultChessContext(null, true, 0, 0).loadResource(GameTest.class, "missing.txt"));
	}

	@Test
	public void closeCanBeCancelled() {
		ESCFrame f = new ESCFrame("t", false, e -> {});
		// The listener sets cancelClosing, so a WINDOW_CLOSING event must leave the frame showing.
		f.closeListener = e -> f.cancelClosing = true;
		f.setVisible(true);
		f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
		assertTrue(f.isVisible());
	}

	@Test
	public void stderrShownInConsole() throws Exception {
		// Lets everything that Game queued on the event thread run before stderr is written.
		SwingUtilities.invokeAndWait(() -> {});
		System.err.print("only on stderr");
		assertTrue(game.consoleOutputBox.getText().contains("only on stderr"));
	}

	@Test
	public void settingsWrittenOnCloseAndReadAtStart() throws Exception {
		game.blackSidePlayerType = Game.PLAYER_TYPE_RANDOM;
		game.whiteUserPath = "players";
		game.whiteUserClass = "p.First";
		game.restart(10, 8, 0, 5000, 0);
		// what both Esc and the window's close button run
		((ESCFrame) game.frame).closeListener.actionPerformed(null);

		Game next = newGame();
		assertEquals(10, next.w);
		assertEquals(8, next.h);
		assertEquals(5000, next.timeLimit);
		assertEquals(Game.PLAYER_TYPE_RANDOM, next.blackSidePlayerType);
		// White's type was never set in this test, so the GUI value a fresh Game starts with is
		// what was saved.
		assertEquals(Game.PLAYER_TYPE_GUI, next.whiteSidePlayerType);
		assertEquals("players", next.whiteUserPath);
		assertEquals("p.First", next.whiteUserClass);
		assertEquals(10, next.widthSelect.getSelectedItem());
		assertEquals("5秒", next.timeLimitSelect.getSelectedItem());
	}

	@Test
	public void mainBuildsWindowOnEventThread() throws Exception {
		game.blackSidePlayerType = Game.PLAYER_TYPE_USER;
		game.blackUserPath = compilePlayer("Start", "0");
		game.blackUserClass = "p.Start";
		// the time limit is printed while the window is built
		game.restart(8, 8, 0, 5000, 0);
		((ESCFrame) game.frame).closeListener.actionPerformed(null);
		game.frame.dispose();

		// main starts another game that reads the settings just written, including the user class
		// p.Start for black.
		Game.main(new String[0]);
		Chessboard[] started = new Chessboard[1];
		waitFor(() -> {
			// The started game is the showing ESCFrame that is not the test's own frame.
			for (Window w : Window.getWindows()) if (w != game.frame && w.isShowing() && w instanceof ESCFrame) started[0] = chessboardIn((ESCFrame) w);
			return started[0] != null;
		});
		// Recorded so that tearDown closes this chessboard too.
		games.add(started[0].game);
		AbstractPlayer player = started[0].blackPlayer;
		assertEquals("p.Start", player.getClass().getName());
		// The edt field is true only if init ran on the event dispatch thread.
		assertTrue(player.getClass().getField("edt").getBoolean(player));
	}

}
