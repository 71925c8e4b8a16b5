/*
 * A test opponent that waits one second and then picks a uniformly random index into availables.
 * It answers -1 when there is no legal move.
 */
package com.ibm.crl.contest.othello;

import com.ibm.crl.contest.AbstractPlayer;
import com.ibm.crl.contest.ChessContext;

import java.awt.Point;
import java.util.Random;

public class RandomPlayer extends AbstractPlayer {

	Random random = new Random();

	@Override
	public int init(ChessContext chessContext, byte[][] chessboard, int width, int height, boolean color) {
		return 0;
	}

	@Override
	public int myTurn(byte[][] chessboard, Point[] availables, int curStep, Point lastMove) {
		if (availables.length == 0) return -1;
		
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		return random.nextInt(availables.length);
	}

}
