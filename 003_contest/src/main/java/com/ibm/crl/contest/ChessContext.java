package com.ibm.crl.contest;

import java.awt.Point;
import java.io.IOException;

/**
 * What a player may ask the game. Times are in milliseconds, and the left-time getters go negative
 * once the limit is passed.
 */
public interface ChessContext {
    /**
     * 
     * @return steps currently played
     */
    public int getTotalSteps();

    /**
     * 
     * @param stepIndex
     * from 0 to getTotalSteps()
     * @return the step
     */
    public Point getStep(int stepIndex);

    /**
     * 
     * @return length equal to #AvailablePositionsForCurrentStep, or 0 if at ending
     */
    public Point[] getAvailablePositionsForCurrentStep();

    /**
     * @return milliseconds
     */
    public int getTotalTimeLimit();

    /**
     * meaningless, always return getTotalTimeLimit / 2
     * calling this method will cause RuntimeException in contest
     * @return milliseconds
     */
    @Deprecated
    public int getStepTimeLimit();

    /**
     * meaningless, always return Integer.MAX_VALUE
     * calling this method will cause RuntimeException in contest
     * @return bytes
     */
    public int getMemoryLimit();

    /**
     *
     * @return int
     * the time left IN MILLISECONDS.
     * negative if TIMEOUT
     */
    public int getTotalLeftTime();

    /**
     *
     * @return int
     * the time left IN MILLISECONDS.
     * negative if TIMEOUT
     */
    public int getLeftTime();

    /**
     *
     * @return int
     * the current memory left IN BYTES
     */
    public int getLeftMemory();

    /**
     *
     * @return byte[][]
     * return chess board
     */
    public byte[][] getChessboard();

    /**
     * Board size; the same width and height are given to AbstractPlayer.init.
     */
    public int getChessboardWidth();

    public int getChessboardHeight();


    /**
     *
     * @return byte[]
     * return resource file in the same package as clazz,
     * for example, if class is "abc.def.HelloWorld", and resource is "dataFile",
     * the file should be read from "./abc/def/dataFile".
     */
    public byte[] loadResource(Class clazz, String name) throws IOException;

    /**
     *
     * @return TRUE if I appear at first
     */
    public boolean getMyColor();
}
