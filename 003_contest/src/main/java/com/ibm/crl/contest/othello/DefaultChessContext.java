/*
 * Presents one side's view of a shared Chessboard through the ChessContext interface. The black
 * flag picks which side's used time and memory are subtracted from the board's limits, while
 * steps, available moves and limits are read straight from the board. The board grid is held
 * separately: getChessboard returns null until setCb has been called. loadResource reads a
 * classpath file stored beside a given class into a byte array.
 */
package com.ibm.crl.contest.othello;

import com.ibm.crl.contest.ChessContext;

import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class DefaultChessContext implements ChessContext {

	Chessboard chessboard;
	int cbWidth, cbHeight;
	boolean black;

	public DefaultChessContext(Chessboard chessboard, boolean black, int cbWidth, int cbHeight) {
		this.chessboard = chessboard;
		this.black = black;
		this.cbWidth = cbWidth;
		this.cbHeight = cbHeight;
	}

	@Override
	public Point[] getAvailablePositionsForCurrentStep() {
		// Builds a new array on each call, but the Point objects are the board's own, so changing
		// one changes the board's list.
		Point[] points = new Point[chessboard.availables.length];
		for (int i = 0; i < points.length; i++) {
			points[i] = chessboard.availables[i];
		}
		return points;
	}

	byte[][] cb;

	// stores the given board transposed
	public void setCb(byte[][] cb) {
		// Allocated only on the first call and then overwritten in place, so every getChessboard
		// caller shares one array. The input must have at least cbHeight rows of cbWidth entries,
		// and the result is indexed [x][y].
		if (this.cb == null) this.cb = new byte[cbWidth][cbHeight];
		for (int i = 0; i < cbHeight; i++) {
			for (int j = 0; j < cbWidth; j++) {
				this.cb[j][i] = cb[i][j];
			}
		}

	}

	@Override
	public byte[][] getChessboard() {
		return cb;
	}

	@Override
	public int getLeftMemory() {
		return chessboard.memoryLimit - (black ? chessboard.blackUsedMemory : chessboard.whiteUsedMemory);
	}

	@Override
	public int getLeftTime() {
		return chessboard.timeLimit - (black ? chessboard.blackUsedTime : chessboard.whiteUsedTime);
	}

	@Override
	public int getTotalLeftTime() {
		return chessboard.timeLimit - (black ? chessboard.blackUsedTime : chessboard.whiteUsedTime);
	}

	@Override
	public boolean getMyColor() {
		return black;
	}

	@Override
	public Point getStep(int step) {
		return chessboard.getStep(step);
	}

	public int getTotalMemoryLimit() {
		return chessboard.memoryLimit;
	}

	@Override
	public int getMemoryLimit() {
		return chessboard.memoryLimit;
	}

	@Override
	public int getStepTimeLimit() {
		return chessboard.timeLimit;
	}

	@Override
	public int getTotalSteps() {
		return chessboard.curStep;
	}

	@Override
	public int getTotalTimeLimit() {
		return chessboard.timeLimit;
	}

	@Override
	public int getChessboardWidth() {
		return cbWidth;
	}

	@Override
	public int getChessboardHeight() {
		return cbHeight;
	}

	@Override
	public byte[] loadResource(Class c, String name) throws IOException {
		String path = c.getName().replace('.', '/');
		int slash = path.lastIndexOf('/');
		// Keeps the package path up to and including the last slash. For class com.x.Foo and name
		// "a.bin" this gives "com/x/a.bin"; for a class in no package, lastIndexOf gives -1 and
		// the name alone is used.
		path = path.substring(0, slash+1) + name;
		InputStream in = c.getClassLoader().getResourceAsStream(path);
		// A missing resource is reported with the full path it looked for.
		if (in == null) throw new FileNotFoundException(path);
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		while (true) {
			int len = in.read(buf);
			if (len < 0) break;
			o.write(buf, 0, len);
		}
		in.close();
		return o.toByteArray();
	}

}
