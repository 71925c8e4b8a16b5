/*
 * Records one move of a game: where it was played, both sides' disk counts, a blackTurn flag, the
 * time taken and a private copy of the board. It also works as a table cell renderer that draws
 * the score as a split bar.
 */
package com.ibm.crl.contest.othello;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JTable;

public class Step {
	
	public boolean blackSide;
	public boolean blackTurn;
	
	public int x, y, black, white, time;
	public boolean timeOut = false;
	
	public boolean takeAll = false;
	
	private byte[][] cb;
	
	public Step(int x, int y, int black, int white, boolean blackSide, boolean blackTurn, byte[][] cb, int time) {
		this.blackSide = blackSide;
		this.blackTurn = blackTurn;
		this.x = x;
		this.y = y;
		this.black = black;
		this.white = white;
		this.time = time;
		// Deep copy, so later changes to the live board leave this snapshot intact. cb must have
		// at least one row.
		this.cb = new byte[cb.length][cb[0].length];
		for (int i = 0; i < this.cb.length; i++) for (int j = 0; j < this.cb[i].length; j++) this.cb[i][j] = cb[i][j];
	}
	
	public byte[][] getCb() {
		// Hands out a fresh copy on each call so callers cannot alter the stored snapshot.
		byte[][] cb2 = new byte[cb.length][cb[0].length];
		for (int i = 0; i < cb.length; i++) for (int j = 0; j < cb[i].length; j++) cb2[i][j] = cb[i][j];
		return cb2;
	}
	
	public JComponent component;
	
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Built once and reused. paint reads the fields each time, so later changes show on the
		// next repaint.
		if (component == null) {
			component = new JComponent() {
				@Override
				public void paint(Graphics g) {
					int w = getWidth(), h = getHeight();
					
					g.setColor(Color.blue);
					
					// The blue width is black's share of the cell. For w=100, black=20 and
					// white=30, p is 40 and yellow fills the other 60.
					int p = w * black / (black + white);
					
					g.fillRect(0, 0, p, h);
					
					g.setColor(Color.yellow);
					
					g.fillRect(p, 0, w - p, h);
					
					g.setColor(Color.red);
					
					g.drawLine(w / 2, 0, w / 2, h);
					
					String s1 = Integer.toString(black), s2 = Integer.toString(white);
					if (blackTurn) s1 = "[" + s1 + "]";
					else s2 = "[" + s2 + "]";
					int w1 = g.getFontMetrics().stringWidth(s1);
					int w2 = g.getFontMetrics().stringWidth(s2);
					
					g.drawString(s1, p / 2 - w1 / 2, 12);
					g.drawString(s2, p + (w - p) / 2 - w2 / 2, 12);
				}
			};
		}
		return component;
	}
	
}
