/*
 * Redirects System.out and System.err into a shared 32000-byte buffer that is shown in a text
 * area. While useStdOutAndErr is true, output is also echoed to the original streams. Every byte
 * from either stream passes through writeToBuffer under the buffer's lock. The stdout array write
 * batches refreshes: it schedules one delayed fireChanged and schedules no more while changed is
 * set. The other writes refresh at once.
 */
package com.ibm.crl.contest.othello;

import java.awt.Rectangle;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class MyConsole {

	public static boolean useStdOutAndErr = true;

	PrintStream stdout, stderr;
	byte[] buffer = new byte[32000];
	int bufferLen = 0;

	private void writeToBuffer(byte b) {
		synchronized (buffer) {
			buffer[bufferLen++] = b;
			if (bufferLen == buffer.length) {
				// When full, drops about the first third, cut just after the next newline so lines
				// stay whole. If no newline lies at or after index 10666, start reaches 32000 and
				// the buffer is emptied.
				int start = buffer.length / 3;
				for (; start < buffer.length; start++) if (buffer[start] == '\n') {
					start++;
					break;
				}
				// remove buffer[0 .. start-1]
				int len = buffer.length - start;
				for (int i = 0; i < len; i++) buffer[i] = buffer[i + start];
				bufferLen = len;
			}
		}
	}

	boolean changed = false;

	private void fireChanged() {
		// Clearing changed lets the next buffered write schedule another refresh.
		changed = false;
		synchronized (buffer) {
			// Shows the whole buffered text, then posts a scroll to the bottom of the text area.
			textArea.setText(new String(buffer, 0, bufferLen));
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					consoleOutputPanel.getViewport().scrollRectToVisible(new Rectangle(0, textArea.getHeight(), 10, 10));
				}
			});
		}
	}

	PrintStream lookeeStdoutPrintStream = new PrintStream(new OutputStream() {

		@Override
		public void close() throws IOException {
			stdout.close();
		}

		@Override
		public void flush() throws IOException {
			stdout.flush();
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			if (useStdOutAndErr) stdout.write(b, off, len);
			for (int i = 0; i < len; i++) writeToBuffer(b[off + i]);
			if (!changed) {
				changed = true;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// wait briefly before refreshing the text area
						try {
							// The sleep runs on the event thread, so more writes can pile up
							// before the single refresh.
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						fireChanged();
					}
				});
			}
		}

		@Override
		public void write(byte[] b) throws IOException {
			if (useStdOutAndErr) stdout.write(b);
			for (int i = 0; i < b.length; i++) writeToBuffer(b[i]);
			fireChanged();
		}

		@Override
		public void write(int b) throws IOException {
			if (useStdOutAndErr) stdout.write(b);
			writeToBuffer((byte) b);
			fireChanged();
		}

	});

	PrintStream lookeeStderrPrintStream = new PrintStream(new OutputStream() {

		@Override
		public void close() throws IOException {
			stderr.close();
		}

		@Override
		public void flush() throws IOException {
			stderr.flush();
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			if (useStdOutAndErr) stderr.write(b, off, len);
			for (int i = 0; i < len; i++) writeToBuffer(b[off + i]);
			fireChanged();
		}

		@Override
		public void write(byte[] b) throws IOException {
			if (useStdOutAndErr) stderr.write(b);
			for (int i = 0; i < b.length; i++) writeToBuffer(b[i]);
			fireChanged();
		}

		@Override
		public void write(int b) throws IOException {
			if (useStdOutAndErr) stderr.write(b);
			writeToBuffer((byte) b);
			fireChanged();
		}

	});

	JTextArea textArea;
	JScrollPane consoleOutputPanel;

	public MyConsole(JTextArea textArea, JScrollPane consoleOutputPanel) {

		this.textArea = textArea;
		this.consoleOutputPanel = consoleOutputPanel;

		// The originals are kept so that output can still be echoed to them and so that flush and
		// close reach them.
		stdout = System.out;
		stderr = System.err;
		System.setOut(lookeeStdoutPrintStream);
		System.setErr(lookeeStderrPrintStream);

	}

	public void clear() {
		// Only the length is reset; the old bytes stay in the array and are overwritten by later
		// writes.
		bufferLen = 0;
		textArea.setText("");
	}

}
