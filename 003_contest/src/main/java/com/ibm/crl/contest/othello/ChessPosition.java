/*
 * Draws one board cell as a Swing component: it keeps the cell's piece type, paints a cached image
 * and plays queued animation frames. check places a piece, flip turns one and force sets a state
 * without animation. setAvailableForCurrent marks a legal move, and startRoll and stopRoll control
 * the hover roll. Mouse events go to chessboard.guiPlayer, chessboard.rollPoints/stopPoints and
 * chessboard.game. One static Swing Timer, made by the first instance, steps every cell in the
 * shared animations vector, and hashSet keeps each cell listed once. paintImg picks the image from
 * type and state, and paint draws it.
 */
package com.ibm.crl.contest.othello;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.Timer;

import com.ibm.crl.contest.AbstractPlayer;

public class ChessPosition extends JComponent {
    /**
     * Owning board, which supplies guiPlayer, game, rollPoints, stopPoints and blackTurn.
     */
    Chessboard chessboard;

    /**
     * Board coordinates reported on click and on hover.
     */
    int x;

    int y;

    /**
     * One of AbstractPlayer's AVAILABLE, BLACK, WHITE or NOT_AVAILABLE.
     */
    byte type;

    /**
     * True when the side to move may play here; this enables clicks and switches paintImg to the
     * hint drawing.
     */
    boolean availableForCurrent = false;

    int availablesForCurrent = 0;

    /**
     * Position of this cell in the current move list, passed to chessboard.rollPoints on hover.
     */
    int availableIndex;

    static Cursor hand = new Cursor(Cursor.HAND_CURSOR);

    static Cursor def = new Cursor(Cursor.DEFAULT_CURSOR);

    /**
     * What paint draws: a shared ChessImages image or this cell's own image2.
     */
    BufferedImage image;

    BufferedImage image2;

    private boolean mouseIn = false;

    /**
     * Frames still to show; the head is on screen, and the timer removes one each time anLeft runs
     * out.
     */
    private LinkedList<BufferedImage> animation = new LinkedList<BufferedImage>();

    private boolean isRolling = false;

    private int rollDirection;

    private int rollStep;

    /**
     * Counts timer ticks down; at 20 ms per tick and ANLEFT 3, each frame lasts about 60 ms.
     */
    private int anLeft = 0;

    private int ANLEFT = 3;

    /**
     * Cells the timer still steps, locked by synchronizing on this vector; hashSet mirrors it for
     * fast membership checks.
     */
    public static Vector<ChessPosition> animations = new Vector<ChessPosition>();

    public static HashSet<ChessPosition> hashSet = new HashSet<ChessPosition>();

    public static Timer timer;

    /**
     * Set by force; makes paint draw a red frame.
     */
    boolean isLastStep;
    
    /**
     * When true, the hint shows a ring, or a filled disc under the cursor.
     */
    boolean myTurn;

    /**
     * Paints the first image at once; only the first instance ever built creates and starts the
     * shared repeating timer.
     */
    public ChessPosition(Chessboard chessboard, int x, int y, byte type) {
        this.chessboard = chessboard;
        this.x = x;
        this.y = y;
        this.type = type;
        init();
        paintImg();
        if (timer == null) {
            // Runs on Swing's event thread every 20 ms. Each listed cell counts down; when it runs
            // out the count resets and the cell drops its head frame or advances rollStep,
            // wrapping at ChessImages.STEPS, then repaints. A cell with no frames and no roll
            // leaves both collections, and i steps back so the entry that shifted down is not
            // skipped.
            timer = new Timer(20, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    for (int i = 0; i < animations.size(); i++) {
                        ChessPosition cp = animations.get(i);
                        synchronized (animations) {
                            cp.anLeft--;
                            if (cp.anLeft <= 0) {
                                cp.anLeft = ANLEFT;
                                if (cp.animation.size() > 0) {
                                    cp.animation.remove();
                                    cp.paintImg();
                                    cp.repaint();
                                } else if (cp.isRolling) {
                                    cp.rollStep++;
                                    if (cp.rollStep >= ChessImages.STEPS) {
                                        cp.rollStep = 0;
                                    }
                                    cp.paintImg();
                                    cp.repaint();
                                }
                                synchronized (animation) {
                                    if (cp.animation.size() == 0
                                            && !cp.isRolling) {
                                        animations.remove(i);
                                        hashSet.remove(cp);
                                        i--;
                                    }
                                }
                            }
                        }
                    }
                }
            });
            timer.setRepeats(true);
            timer.start();
        }
    }

    /**
     * A click reaches the GUI player only on a legal cell. Entering a legal cell starts the
     * board's roll for availableIndex and draws the hover disc, and leaving stops it. Every entry
     * reports the position to the game.
     */
    private void init() {
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (availableForCurrent) {
                    chessboard.guiPlayer.check(x, y);
                }
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                mouseIn = true;
                if (availableForCurrent) {
                    chessboard.rollPoints(availableIndex);
                    paintImg();
                    repaint();
                }
                chessboard.game.setMousePosition(x, y);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                mouseIn = false;
                if (availableForCurrent) {
                    chessboard.stopPoints();
                    paintImg();
                    repaint();
                }
            }
        });
    }

    /**
     * Only an AVAILABLE cell accepts a piece; any other type raises Error. animType is 0 for
     * BLACK. An idle cell resets its countdown and joins the timer's list, while a busy one just
     * appends to its queue. Locks are taken animations first and then animation, the same order as
     * flip and startRoll.
     */
    public void check(boolean black) {        
        if (type != AbstractPlayer.AVAILABLE) {
            throw new Error();
        }
        type = black ? AbstractPlayer.BLACK : AbstractPlayer.WHITE;
        synchronized (animations) {
            synchronized (animation) {
                int animType = type == AbstractPlayer.BLACK ? 0 : 1;
                if (animation.size() == 0) {
                    anLeft = ANLEFT;
                    ChessImages.o().addCheckAnimation(animation,
                            animType);
                    if (!hashSet.contains(this)) {
                        hashSet.add(this);
                        animations.add(this);
                    }
                } else {
                    ChessImages.o().addCheckAnimation(animation,
                            animType);
                }
            }
        }
        paintImg();
        repaint();
    }
    
    /**
     * Sets the type and the last-move mark and repaints, with no animation.
     */
    public void force(byte type, boolean isLastStep) {
        this.type = type;
        this.isLastStep = isLastStep;
        paintImg();
        repaint();
    }

    /**
     * Swaps BLACK and WHITE, and any other type raises Error. Because type changes first while
     * frames are queued, paintImg shows the frames, not the new still image. direction and
     * distance go unchanged to ChessImages.addAnimation, and queue handling matches check.
     */
    public void flip(int direction, int distance) {
        if (type == AbstractPlayer.BLACK) {
            type = AbstractPlayer.WHITE;
        }
        else if (type == AbstractPlayer.WHITE) {
            type = AbstractPlayer.BLACK;
        }
        else {
            throw new Error();
        }
        synchronized (animations) {
            synchronized (animation) {               
                int animType = type == AbstractPlayer.BLACK ? 0 : 1;
                if (animation.size() == 0) {
                    anLeft = ANLEFT;
                    ChessImages.o().addAnimation(animation,
                            animType, direction, distance);
                    if (!hashSet.contains(this)) {
                        hashSet.add(this);
                        animations.add(this);
                    }
                } else {
                    ChessImages.o().addAnimation(animation,
                            animType, direction, distance);
                }
            }
        }
        paintImg();
        repaint();
    }

    /**
     * Starts or restarts the roll at step 0; only an idle cell is registered, since a busy one is
     * already listed.
     */
    public void startRoll(int direction) {
        synchronized (animations) {
            synchronized (animation) {
                if (animation.size() == 0 && !isRolling) {
                    anLeft = ANLEFT;
                    if (!hashSet.contains(this)) {
                        hashSet.add(this);
                        animations.add(this);
                    }
                }
                isRolling = true;
                rollDirection = direction;
                rollStep = 0;
            }
        }
    }

    /**
     * Once the queue is empty, the timer drops the cell; the still image is shown at once.
     */
    public void stopRoll() {
        isRolling = false;
        paintImg();
        repaint();
    }

    /**
     * Always stores the new values, but skips the cursor change and redraw when the cell was and
     * stays unavailable.
     */
    public void setAvailableForCurrent(boolean available, int index,
            int availables, boolean myTurn) {
        boolean unchanged = availableForCurrent == available;
        availableForCurrent = available;
        availablesForCurrent = availables;
        availableIndex = index;
        this.myTurn = myTurn;
        if (unchanged && !availableForCurrent) {
            /**
             * still not available: nothing to repaint.
             */
        } else {
            setCursor(available ? hand : def);
            paintImg();
            repaint();
        }
    }

    /**
     * Replaces image2 first if its size no longer matches the cell size.
     */
    public Graphics getImgGraphic() {
        image2 = ChessImages.o().checkImage(image2);
        return image2.getGraphics();
    }

    /**
     * An unavailable cell gets gray. A piece shows its head frame, then its roll frame, then its
     * still image. An empty cell that is not legal gets the empty image. A legal cell is drawn
     * into image2: the empty background, a ring or hover disc on myTurn, the centred count and a
     * green border.
     */
    public void paintImg() {
        if (!availableForCurrent) {
            if (type == AbstractPlayer.NOT_AVAILABLE) {
                image = ChessImages.o().getUnavailabeImage();
            } else if (type == AbstractPlayer.BLACK
                    || type == AbstractPlayer.WHITE) {
                synchronized (animation) {
                    if (animation.size() > 0) {
                        image = animation.getFirst();
                        return;
                    } else if (isRolling) {
                        image = ChessImages.o().getRoll(
                                type == AbstractPlayer.BLACK ? 0 : 1,
                                rollDirection, rollStep);
                        return;
                    }
                }
                if (type == AbstractPlayer.BLACK) {
                    image = ChessImages.o().getBlackImage();
                } else {
                    image = ChessImages.o().getWhiteImage();
                }
            } else {
                image = ChessImages.o().getAvailabeImage();
            }
        } else {
            Graphics g = getImgGraphic();
            int SIZE = ChessImages.o().getSIZE();
            // Circle inset a tenth of the cell: SIZE 80 gives edge 8 and a 64-pixel circle.
            int edge = SIZE / 10;
            int SIZE2 = SIZE - edge * 2;
            g.drawImage(ChessImages.o().getAvailabeImage(), 0, 0,
                    null);
            g.setFont(ChessImages.o().getFont());
            g.setColor(chessboard.blackTurn ? Color.black : Color.white);
            if (myTurn) {
                if (mouseIn) {
                    g.setColor(chessboard.blackTurn ? new Color(99, 99, 99)
                            : new Color(222, 222, 222));
                    g.fillRoundRect(edge, edge, SIZE2, SIZE2, SIZE2, SIZE2);
                } else {
                    g.setColor(chessboard.blackTurn ? Color.black : Color.white);
                    g.drawRoundRect(edge, edge, SIZE2, SIZE2, SIZE2, SIZE2);
                }
            }
            String s = Integer.toString(availablesForCurrent);
            int w = g.getFontMetrics().stringWidth(s);
            g.setColor(chessboard.blackTurn ? Color.black : Color.white);
            // Centres the count across the cell, and places its baseline half a text height below
            // the middle, raised by a tenth of the cell.
            g.drawString(s, SIZE / 2 - w / 2, SIZE / 2 + g.getFontMetrics()
                    .getHeight()
                    / 2 - SIZE / 10);
            g.setColor(new Color(0, 127, 0));
            g.drawRect(0, 0, SIZE, SIZE);
            image = image2;
        }
    }

    /**
     * Follows the shared cell size, so layout changes after setChessSize.
     */
    @Override
    public Dimension getPreferredSize() {
        return ChessImages.o().getChessSize();
    }

    static BasicStroke lastStepStroke = new BasicStroke(3);

    /**
     * Draws only the cached image, so state changes need paintImg before repaint; the 3-pixel
     * stroke matters only for the red frame.
     */
    @Override
    public void paint(Graphics g) {
        g.drawImage(image, 0, 0, null);
        Graphics2D g2d = (Graphics2D) g;
        g2d.setStroke(lastStepStroke);
        if (isLastStep) {
            g2d.setColor(Color.red);
            g2d.drawRect(0, 0, image.getWidth(), image.getHeight());
        }
    }
}
