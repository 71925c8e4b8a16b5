/*
 * Lets a human make moves through the GUI. myTurn marks each legal square on the display grid,
 * then blocks the game thread on waitObject until check, random or gotoStep records a choice and
 * notifies it. The answer is the index of the chosen point in availables, or a step request with
 * the high bit set.
 */
package com.ibm.crl.contest.othello;

import com.ibm.crl.contest.AbstractPlayer;
import com.ibm.crl.contest.ChessContext;

import java.awt.Point;
import java.util.Random;

public class GUIPlayer extends AbstractPlayer {

	Chessboard cb;
	ChessContext chessContext;

	public GUIPlayer(Chessboard cb, ChessPosition[][] cc) {
		this.cb = cb;
		this.cc = cc;
	}

	ChessPosition[][] cc;

	@Override
	public int init(ChessContext chessContext, byte[][] chessboard, int width, int height, boolean color) {
		this.chessContext = chessContext;
		return 0;
	}

	Object waitObject = new Object();

	@Override
	public int myTurn(byte[][] chessboard, Point[] availables, int curStep, Point lastMove) {

		if (availables.length == 0) return 0;

		// Cleared before waiting so that only a gotoStep made during this turn counts.
		gotoStep = -1;

		for (int i = 0; i < availables.length; i++) {

			Point point = availables[i];
			// cc is indexed [y][x]; points with a negative coordinate get no mark.
			if (point.x >= 0 && point.y >= 0)
				cc[point.y][point.x].setAvailableForCurrent(true, i, cc[point.y][point.x].availablesForCurrent, true);

		}

		synchronized (waitObject) {
			try {
				waitObject.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// high bit marks a jump to the requested step
		if (gotoStep >= 0) return gotoStep | 0x80000000;

		for (int i = 0; i < availables.length; i++) {
			// A click that matches no legal move falls through to index 0.
			if (cx == availables[i].x && cy == availables[i].y) return i;
		}

		return 0;

	}

	private int cx, cy, gotoStep;

	public void check(int x, int y) {
		cx = x;
		cy = y;
		synchronized (waitObject) {
			waitObject.notify();
		}
	}

	public void random() {
		if (cb.availables.length == 0) return;
		Random random = new Random();
		int n = random.nextInt(cb.availables.length);
		check(cb.availables[n].x, cb.availables[n].y);
	}

	public void gotoStep(int step) {
		gotoStep = step;
		synchronized (waitObject) {
			waitObject.notify();
		}
	}

}
