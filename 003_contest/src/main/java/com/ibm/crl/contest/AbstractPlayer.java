package com.ibm.crl.contest;

import java.awt.Point;

/**
 * Base class for a player. Board cells hold one of the four byte constants below, and myTurn
 * answers with an index into the offered moves.
 */
public abstract class AbstractPlayer {
  /**
   * Marks cells outside play; ChessPosition draws these as plain gray.
   */
  public static final byte NOT_AVAILABLE = 3;

  /**
   * don't change the value of following constants
   */

  public static final byte AVAILABLE = 0;

  /**
   * ChessPosition.check stores 1 for black and 2 for white, so these values must not change.
   */
  public static final byte BLACK = 1;

  public static final byte WHITE = 2;

  /**
   *
   * @param context
   * chess
   * @param board
   * current chess board, don't modify
   * @param width
   * for rectangular shape
   * @param height
   * for rectangular shape
   * @param myColor
   * same as chess method getMyColor, true for BLACK first, false for WHITE
   * @return 0 if no error, non-zero if any error
   */
  public abstract int init(ChessContext context, byte[][] board, int width,
      int height, boolean myColor);

  /**
   *
   * @param board
   * the CURRENT board
   * @param availablePositions
   * array of Point, AVAILABLE positions, EMPTY NOT allowed
   * @param step
   * THIS step
   * @param lastMove
   * the move played just before this turn, or null if there was none
   * @return index in array availablePositions
   */
  public abstract int myTurn(byte[][] board, Point[] availablePositions,
      int step, Point lastMove);
}
