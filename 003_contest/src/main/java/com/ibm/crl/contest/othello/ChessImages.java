/*
 * Loads Othello piece images from classpath resources once, rescales them to the current cell size
 * and hands out frame sequences that cells queue for placement, flip and hover-roll animations.
 * One lazily created instance, reached through o(), owns all of this state. orgImages keeps the
 * unscaled frames indexed [side][direction][frame], and images keeps the same frames scaled to
 * SIZE. setChessSize rebuilds every scaled image and the font, so images fetched earlier keep the
 * old size. The animation helpers append frames to a caller-owned LinkedList that is consumed from
 * its head, and main converts a folder of rendered frames into the resource names the constructor
 * reads.
 */
package com.ibm.crl.contest.othello;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.Random;

import javax.imageio.ImageIO;

public class ChessImages {
    /**
     * Created lazily by o(), which does no locking.
     */
    private static ChessImages instance;

    /**
     * When true, addAnimation adds each still delay frame twice, doubling the wait before the flip
     * frames play.
     */
    public static boolean EXPLODE = false;

    /**
     * Scaled copies of orgImages at SIZE x SIZE, indexed [side][direction 0..3][frame 0..4];
     * setChessSize sets it to null so createImages rebuilds it.
     */
    private BufferedImage[][][] images;

    private BufferedImage[][][] orgImages;

    /**
     * Cell edge in pixels; SIZE2 is kept two less and sets the font size.
     */
    private int SIZE = 80;

    private int SIZE2 = SIZE - 2;

    /**
     * These four SIZE-sized images are painted in place by createImages, and the same objects are
     * handed out until the next setChessSize.
     */
    private BufferedImage blackImage;

    private BufferedImage whiteImage;

    private BufferedImage availabeImage;

    private BufferedImage unavailabeImage;

    public final BufferedImage orgBlack;

    public final BufferedImage orgWhite;

    public final BufferedImage orgEmpty;

    public BufferedImage wSide;

    public BufferedImage bSide;

    private Font font = new Font("Times New Roman", Font.PLAIN, 36);

    public static ChessImages o() {
        if (instance == null) {
            instance = new ChessImages();
        }
        return instance;
    }

    /**
     * Reads 2 x 4 x 5 = 40 frame files named side-direction-frame.jpg, plus five single images,
     * from an imgs folder beside this package on the classpath. A missing frame raises Error
     * naming the file, and any IOException is wrapped in Error, so a load failure aborts creation
     * of the single instance.
     */
    private ChessImages() {
        try {
            orgImages = new BufferedImage[2][4][5];
            // The package name with dots turned into slashes, e.g.
            // com/ibm/crl/contest/othello/imgs/.
            String path = ChessImages.class.getPackage().getName().replace('.',
                    '/')
                    + "/imgs/";
            for (int side = 0; side < 2; side++) {
                for (int direction = 0; direction < 4; direction++) {
                    for (int frame = 0; frame < 5; frame++) {
                        String name = path + side + "-" + direction + "-"
                                + frame + ".jpg";
                        InputStream is = ChessImages.class.getClassLoader()
                                .getResourceAsStream(name);
                        if (is == null) {
                            throw new Error("Can't find " + name);
                        }
                        orgImages[side][direction][frame] = ImageIO.read(is);
                    }
                }
            }
            orgBlack = ImageIO.read(ChessImages.class.getClassLoader()
                    .getResourceAsStream(path + "black.jpg"));
            orgWhite = ImageIO.read(ChessImages.class.getClassLoader()
                    .getResourceAsStream(path + "white.jpg"));
            orgEmpty = ImageIO.read(ChessImages.class.getClassLoader()
                    .getResourceAsStream(path + "empty.jpg"));
            wSide = ImageIO.read(ChessImages.class.getClassLoader()
                    .getResourceAsStream(path + "w.jpg"));
            bSide = ImageIO.read(ChessImages.class.getClassLoader()
                    .getResourceAsStream(path + "b.jpg"));
            // Must run after all originals are loaded, since createImages scales them.
            setChessSize(SIZE);
        } catch (IOException e) {
            e.printStackTrace();
            throw new Error(e);
        }
    }

    /**
     * Replaces the four fixed images with new blank ones and clears images, because createImages
     * returns at once while images is non-null. The font is 3/5 of SIZE2: size 80 gives SIZE2 78
     * and a 46-point font (234 / 5 in integer math).
     */
    public void setChessSize(int size) {
        SIZE = size;
        SIZE2 = SIZE - 2;
        font = new Font("Times New Roman", Font.PLAIN, SIZE2 * 3 / 5);
        images = null;
        blackImage = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        whiteImage = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        availabeImage = new BufferedImage(SIZE, SIZE,
                BufferedImage.TYPE_INT_RGB);
        unavailabeImage = new BufferedImage(SIZE, SIZE,
                BufferedImage.TYPE_INT_RGB);
        createImages();
    }

    /**
     * Appends a flip: distance copies of a still image (type 1 shows black, otherwise white),
     * doubled when EXPLODE, so a larger distance delays the roll, then five roll frames. Direction
     * is first remapped: shifted by 6 mod 8, 1 and 5 swapped, then odd values turned by 4. Trace:
     * 3 gives 9 % 8 = 1, swapped to 5, then (5 + 4) % 8 = 1. Results 0-3 play images[type][d] from
     * the last frame back; 4-7 play images[1 - type][d - 4] from the first frame forward.
     */
    public void addAnimation(LinkedList<BufferedImage> animation, int type,
            int direction, int distance) {
        direction = ((direction + 6) % 8);
        if (direction == 1 || direction == 5) {
            direction = 6 - direction;
        }
        if (direction % 2 == 1) {
            direction = (direction + 4) % 8;
        }
        for (int i = 0; i < distance; i++) {
            animation.add(type == 1 ? blackImage : whiteImage);
            if (EXPLODE) {
                animation.add(type == 1 ? blackImage : whiteImage);
            }
        }
        if (direction < 4) {
            BufferedImage[] imgs = images[type][direction];
            for (int i = imgs.length - 1; i >= 0; i--) {
                animation.add(imgs[i]);
            }
        } else {
            BufferedImage[] imgs = images[1 - type][direction - 4];
            for (int i = 0; i < imgs.length; i++) {
                animation.add(imgs[i]);
            }
        }
    }

    /**
     * Length of the hover-roll cycle: the cell timer counts rollStep from 0 to STEPS - 1 and then
     * wraps to 0.
     */
    public static int STEPS = 4;

    /**
     * Returns one hover-roll frame for side type (0 gives the black still image, otherwise white).
     * Directions 3 and 7 are swapped first. Even steps return the plain still image, and odd steps
     * return a tilted frame. With STEPS at 4, step 3 turns the direction by 4, so steps 1 and 3
     * lean opposite ways.
     */
    public BufferedImage getRoll(int type, int direction, int step) {
        if (direction == 3 || direction == 7) {
            direction = 10 - direction;
        }
        if (step % 2 == 0) {
            return type == 0 ? blackImage : whiteImage;
        }
        if (step >= 2) {
            direction = (direction + 4) % 8;
        }
        step = 0;
        if (direction < 4) {
            if (step < 5) {
                return images[1 - type][direction][4 - step];
            } else {
                return images[type][direction][4 - (step - 5)];
            }
        } else {
            if (step < 5) {
                return images[type][direction - 4][step];
            } else {
                return images[1 - type][direction - 4][step - 5];
            }
        }
    }

    /**
     * Appends a full turn in one direction, ten frames. For directions 0-3 it plays images[type]
     * and then images[1 - type], each from the last frame back. For 4-7 it plays images[1 - type]
     * and then images[type], each from the first frame forward.
     */
    public void addTestAnimation(LinkedList<BufferedImage> animation, int type,
            int direction) {
        if (direction < 4) {
            BufferedImage[] imgs = images[type][direction];
            for (int i = imgs.length - 1; i >= 0; i--) {
                animation.add(imgs[i]);
            }
            imgs = images[1 - type][direction];
            for (int i = imgs.length - 1; i >= 0; i--) {
                animation.add(imgs[i]);
            }
        } else {
            BufferedImage[] imgs = images[1 - type][direction - 4];
            for (int i = 0; i < imgs.length; i++) {
                animation.add(imgs[i]);
            }
            imgs = images[type][direction - 4];
            for (int i = 0; i < imgs.length; i++) {
                animation.add(imgs[i]);
            }
        }
    }

    /**
     * Chooses the order of each placement animation.
     */
    Random random = new Random();

    /**
     * Appends four frames for a newly placed piece. The loop over i = 0, 2, 4, 6 gives
     * images[type][0][0], images[type][2][0], images[1-type][0][4] and images[1-type][2][4]. The
     * loop over i = 7, 5, 3, 1 gives images[1-type][3][4], images[1-type][1][4],
     * images[type][3][0] and images[type][1][0].
     */
    public void addCheckAnimation(LinkedList<BufferedImage> animation, int type) {
        if (random.nextBoolean()) {
            for (int i = 0; i < 8; i += 2) {
                animation.add(images[i < 4 ? type : 1 - type][i % 4][i < 4 ? 0
                        : 4]);
            }
        } else {
            for (int i = 7; i >= 0; i -= 2) {
                animation.add(images[i < 4 ? type : 1 - type][i % 4][i < 4 ? 0
                        : 4]);
            }
        }
    }

    /**
     * Reuses the given scratch image while its width matches SIZE; otherwise it returns a new
     * blank SIZE x SIZE image, so scratch images made before setChessSize are replaced on their
     * next use.
     */
    public BufferedImage checkImage(BufferedImage image) {
        if (image == null || image.getWidth() != SIZE) {
            return new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        }
        return image;
    }

    public Font getFont() {
        return font;
    }

    /**
     * Rescales only after setChessSize has cleared images. Each frame is drawn scaled into a new
     * image, the three still images are redrawn into their existing objects, and the unavailable
     * image becomes a plain gray square.
     */
    private void createImages() {
        if (images != null) {
            return;
        }
        int ANISIZE = 5;
        images = new BufferedImage[2][4][ANISIZE];
        for (int side = 0; side < 2; side++) {
            for (int direction = 0; direction < 4; direction++) {
                for (int frame = 0; frame < ANISIZE; frame++) {
                    BufferedImage image = new BufferedImage(SIZE, SIZE,
                            BufferedImage.TYPE_INT_RGB);
                    image.getGraphics().drawImage(
                            orgImages[side][direction][frame], 0, 0, SIZE,
                            SIZE, null);
                    images[side][direction][frame] = image;
                }
            }
        }
        Graphics g = blackImage.getGraphics();
        g.drawImage(orgBlack, 0, 0, SIZE, SIZE, null);
        g = whiteImage.getGraphics();
        g.drawImage(orgWhite, 0, 0, SIZE, SIZE, null);
        g = availabeImage.getGraphics();
        g.drawImage(orgEmpty, 0, 0, SIZE, SIZE, null);
        g = unavailabeImage.getGraphics();
        g.setColor(Color.gray);
        g.fillRect(0, 0, SIZE, SIZE);
    }

    public Dimension getChessSize() {
        return new Dimension(SIZE, SIZE);
    }

    public BufferedImage getAvailabeImage() {
        return availabeImage;
    }

    public BufferedImage getBlackImage() {
        return blackImage;
    }

    public BufferedImage getUnavailabeImage() {
        return unavailabeImage;
    }

    public BufferedImage getWhiteImage() {
        return whiteImage;
    }

    public int getSIZE() {
        return SIZE;
    }

    public int getSIZE2() {
        return SIZE2;
    }

    /**
     * Draws the source shifted 3 pixels up and left into a 122 x 123 image, cropping its top and
     * left edges, then writes it as JPEG.
     */
    private static void convert(File in, File out) throws Exception {
        BufferedImage full = ImageIO.read(in);
        BufferedImage img = new BufferedImage(122, 123,
                BufferedImage.TYPE_INT_RGB);
        img.getGraphics().drawImage(full, -3, -3, null);
        ImageIO.write(img, "jpg", out);
    }

    /**
     * Builds the resource files from numbered source frames. The source number is dir * 12 + side
     * * 6 + frame + 1, where directions 0 and 2 are swapped and the side is flipped in the output
     * name. Side 0, direction 0, frame 0 gives dir 2 and number 25, and is written as 1-0-0.jpg.
     */
    private static void resize() throws Exception {
        File in = new File("d:\\devuser\\workspace\\Othello\\3d\\jpg");
        File out = new File("d:\\devuser\\workspace\\Othello\\src\\othello\\imgs");
        convert(new File(in, "bmp0000.jpg"), new File(out, "white.jpg"));
        convert(new File(in, "bmp0006.jpg"), new File(out, "black.jpg"));
        convert(new File(in, "bmp0049.jpg"), new File(out, "empty.jpg"));
        for (int side = 0; side < 2; side++) {
            for (int direction = 0; direction < 4; direction++) {
                for (int frame = 0; frame < 5; frame++) {
                    int dir = direction % 4;
                    if (dir == 0 || dir == 2) {
                        dir = 2 - dir;
                    }
                    int num = dir * 12 + side * 6 + frame + 1;
                    convert(new File(in, String.format("bmp%04d.jpg", num)),
                            new File(out, (1 - side) + "-" + direction + "-"
                                    + frame + ".jpg"));
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
        resize();
    }
}
