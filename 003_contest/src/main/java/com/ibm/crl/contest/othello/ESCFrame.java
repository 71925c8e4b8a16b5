/*
 * A JFrame that closes on the Escape key and can route window closing through a listener that may
 * veto it. Both paths run closeListener first, then check cancelClosing, then hide the frame and
 * exit the JVM when exitOnClose is set. Other key events are passed on to every listener in ls.
 */
package com.ibm.crl.contest.othello;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;

public class ESCFrame extends JFrame {

	public boolean exitOnClose;

	// when set (e.g. by closeListener), the next close is cancelled and the flag is reset
	public boolean cancelClosing = false;

	public ActionListener closeListener;

	public ESCFrame() {
		this(false);
	}

	public ESCFrame(String title) {
		this(title, false);
	}

	public ESCFrame(boolean exitonClose) {
		this(null, exitonClose);
	}

	public ESCFrame(String title, boolean exitonClose) {
		this(title, exitonClose, null);
	}

	/**
	 * Listeners here get every key release and typed event, and every key press except Escape.
	 */
	public Vector<KeyListener> ls = new Vector<KeyListener>();

	public ESCFrame(String title, boolean exitonClose, ActionListener closeListener) {

		super();

		if (title != null) setTitle(title);

		this.exitOnClose = exitonClose;
		this.closeListener = closeListener;

		new MyKeyListener(this, new KeyListener() {

			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() != KeyEvent.VK_ESCAPE) {
					for (KeyListener l : ls) l.keyPressed(e);
					return;
				}
				// closeListener receives a null event; setting cancelClosing inside it keeps the
				// frame open.
				if (ESCFrame.this.closeListener != null) ESCFrame.this.closeListener.actionPerformed(null);
				if (cancelClosing) {
					cancelClosing = false;
					return;
				}
				setVisible(false);
				dispose();
				if (exitOnClose) System.exit(0);
			}

			public void keyReleased(KeyEvent e) {
				for (KeyListener l : ls) l.keyReleased(e);
			}

			public void keyTyped(KeyEvent e) {
				for (KeyListener l : ls) l.keyTyped(e);
			}

		});

		// Without a listener or exit flag, the window's close button keeps Swing's default
		// behaviour.
		if (closeListener == null && !exitonClose) return;

		// The handler below hides the frame itself, so a cancelled close leaves it showing.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener ( new WindowAdapter() {

			@Override
			public void windowClosing ( WindowEvent e ) {
				if (ESCFrame.this.closeListener != null) ESCFrame.this.closeListener.actionPerformed(null);
				if (cancelClosing) {
					cancelClosing = false;
					return;
				}
				setVisible(false);
				// Unlike the Escape path, this one hides the frame without disposing it.
				if (exitOnClose) System.exit(0);
			}

		});

	}

}
