package com.ibm.crl.contest.othello;

import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.SwingUtilities;

/**
 * Passes every key event aimed at a component of the window to the listener, whichever
 * component has the focus. The event still goes on to that component.
 */
public class MyKeyListener implements KeyEventDispatcher {

	Window window;
	KeyListener listener;

	public MyKeyListener(Window window, KeyListener listener) {
		this.window = window;
		this.listener = listener;
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
	}

	public boolean dispatchKeyEvent(KeyEvent e) {
		Component c = e.getComponent();
		if (c != window && SwingUtilities.getWindowAncestor(c) != window) return false;
		switch (e.getID()) {
		case KeyEvent.KEY_PRESSED:
			listener.keyPressed(e);
			break;
		case KeyEvent.KEY_RELEASED:
			listener.keyReleased(e);
			break;
		case KeyEvent.KEY_TYPED:
			listener.keyTyped(e);
			break;
		}
		return false;
	}

}
