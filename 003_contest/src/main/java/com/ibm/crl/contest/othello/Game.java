/*
 * Builds and runs the Swing window of an Othello test platform: a toolbar of board settings, a
 * picker for each side's player, a move table, a console area and the board panel. Player choices,
 * board size, time limit and piece size are read from an XML settings file by load() before the UI
 * is built, and written back by save(). Toolbar changes go through restart(), which returns early
 * when nothing changed and otherwise calls restartGame(). restartGame() closes the current
 * Chessboard and builds a new one, either from the settings or from loaded board text.
 */
package com.ibm.crl.contest.othello;

import com.ibm.crl.contest.AbstractPlayer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.Random;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableCellRenderer;

import org.xml.sax.SAXException;

public class Game {
	/**
	 * The current board. It stays null until the constructor's first restart, and restartGame
	 * replaces it each time after closing the old one.
	 */
	Chessboard chessboard;
	ChessTableModel tableModel = new ChessTableModel();
	JTable table = new JTable(tableModel);
	JLabel status = new JLabel("2 - 2");
	/**
	 * The third argument is the action the frame runs; it writes the current settings through
	 * save().
	 */
	JFrame frame = new ESCFrame("2007首届IBM中国大学生程序设计大赛 奥赛罗测试平台", true, new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			save();
		}
	});
	JButton startBtn;
	JButton randomBtn;

	JComboBox widthSelect = new JComboBox();
	JComboBox heightSelect = new JComboBox();
	JComboBox sizeSelect = new JComboBox();
	JComboBox notAvaSelect = new JComboBox();
	JComboBox timeLimitSelect = new JComboBox();
	JComboBox memoryLimitSelect = new JComboBox();
	JPanel chessPanel = new JPanel(new BorderLayout());
	JTextArea consoleOutputBox = new JTextArea();
	MyConsole console;
	/**
	 * Preferred size is fixed at 100 by 100, so the console's preferred size stays the same
	 * however much output the text area holds.
	 */
	JScrollPane consoleOutputPanel = new JScrollPane(consoleOutputBox) {
		@Override
		public Dimension getPreferredSize() {
			return new Dimension(100, 100);
		}
	};
	private JLabel globalStatus = new JLabel(" ");

	/**
	 * Default board size, overwritten by load() when the settings file has a chessboard element.
	 */
	int w = 9, h = 9;
	/**
	 * -1 matches no choice, so the constructor's restart(…, 0, …) never takes the early return and
	 * always builds the first board.
	 */
	int notAvailable = -1;
	/**
	 * Milliseconds; Integer.MAX_VALUE stands for no limit, the value the first time-limit entry
	 * maps to.
	 */
	int timeLimit = Integer.MAX_VALUE;
	int memoryLimit = 0;
	File configFile = new File("ibmcontest_settings.xml");

	/**
	 * Order matters. load() must run before createChesspanel() so the combo boxes preselect the
	 * loaded values. createChesspanel() must run before restart(), which uses notAvaSelect, the
	 * console and the side buttons.
	 */
	public Game() {
		fileChooser.setFileFilter(new FileFilter() {
			@Override
			public boolean accept(File f) {
				// Directories are accepted so the user can browse into them; files must end in
				// .txt, in any letter case.
				if (f.isDirectory()) 
					return true;
				if (!f.getName().toLowerCase().endsWith(".txt")) 
					return false;
				return true;
			}

			@Override
			public String getDescription() {
				return "Othello chessboard description file (.txt)";
			}
		});
		fileChooser.setCurrentDirectory(new File("."));
		load();
		createChesspanel();
		createMenu();
		// Builds the first board with no blocked cells, the current time limit and a memory limit
		// of 128000000.
		restart(w, h, 0, timeLimit, 128000000);
		frame.setVisible(true);
		// pack() is queued on the event thread so it runs after the current construction has
		// finished.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				frame.pack();
			}
		});
		// Same start condition restartGame uses: the game starts by itself only if at least one
		// side is a GUIPlayer.
		if (chessboard != null && (chessboard.blackPlayer instanceof GUIPlayer || chessboard.whitePlayer instanceof GUIPlayer)) {
			chessboard.startGame(-1);
		}
	}

	/**
	 * The menu items reuse loadAction and saveAction, so they behave exactly like the toolbar's
	 * open and save buttons.
	 */
	private void createMenu() {
		JMenuBar bar = new JMenuBar();

		JMenu menu;
		JMenuItem item;

		menu = new JMenu(Text.o().get("menu_chess"));
		item = new JMenuItem(Text.o().get("menu_chess_load"));
		item.addActionListener(loadAction);
		menu.add(item);
		item = new JMenuItem(Text.o().get("menu_chess_save"));
		item.addActionListener(saveAction);
		menu.add(item);
		bar.add(menu);

		frame.setJMenuBar(bar);
	}

	/**
	 * if config file exists then load settings from it.
	 */
	public void load() {
		// When the file is missing, every field keeps its default. On an IO or XML parse error,
		// the stack trace is printed and the fields read before the failure keep their new values.
		// Only player types, paths, class names, size, time limit and piece size are restored;
		// notAvailable and memoryLimit are not stored in the file.
		try {
			if (configFile.exists()) {
				String xml = Dir.readFile(configFile);
				RXmlElement element = RXmlTools.findRoot(xml, "ibmcontest");
				RXmlElement black = element.findChild("black");
				blackSidePlayerType = black.getIntAttribute("type");
				blackUserPath = black.getAttribute("path");
				blackUserClass = black.getAttribute("class");
				RXmlElement white = element.findChild("white");
				whiteSidePlayerType = white.getIntAttribute("type");
				whiteUserPath = white.getAttribute("path");
				whiteUserClass = white.getAttribute("class");
				RXmlElement chessboard = element.findChild("chessboard");
				// The chessboard element is optional. w and h are set directly without restart(),
				// and createButtons later selects the matching combo entries.
				if (chessboard != null) {
					this.w = chessboard.getIntAttribute("width");
					this.h = chessboard.getIntAttribute("height");
					this.timeLimit = chessboard.getIntAttribute("timeLimit");
					int chessSize = chessboard.getIntAttribute("chessSize");
					// A non-positive piece size leaves the current piece size unchanged.
					if (chessSize > 0) {
						ChessImages.o().setChessSize(chessSize);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * save current settings to config file
	 */
	public void save() {
		// Writes the same element and attribute layout that load() reads. Any exception is printed
		// and also shown to the user in a message dialog.
		try {
			RXmlElement element = RXmlTools.createXmlRoot("ibmcontest");
			RXmlElement black = element.createChild("black");
			black.setAttribute("type", this.blackSidePlayerType);
			black.setAttribute("path", this.blackUserPath);
			black.setAttribute("class", this.blackUserClass);
			RXmlElement white = element.createChild("white");
			white.setAttribute("type", this.whiteSidePlayerType);
			white.setAttribute("path", this.whiteUserPath);
			white.setAttribute("class", this.whiteUserClass);
			RXmlElement chessboard = element.createChild("chessboard");
			chessboard.setAttribute("width", w);
			chessboard.setAttribute("height", h);
			chessboard.setAttribute("timeLimit", timeLimit);
			chessboard.setAttribute("chessSize", ChessImages.o().getChessSize().width);

			String xml = RXmlTools.getXml(element);
			Dir.write(configFile, xml);
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(frame, e.getClass().getName() + ": " + e.getMessage());
		}
	}

	/**
	 * Layout: the left column has the player pickers on top and, below them, a vertical split of
	 * move table and console with the divider at 200 px. That column sits in a horizontal split
	 * beside the scrollable board, with the toolbar at the top of the frame and the status line at
	 * the bottom.
	 */
	private void createChesspanel() {
		JPanel left = new JPanel(new BorderLayout());

		left.add(createPlayer(), BorderLayout.NORTH);

		JSplitPane stepsAndConsole = new JSplitPane(JSplitPane.VERTICAL_SPLIT, createStepsPanel(), createConsoleOutput());
		stepsAndConsole.setDividerLocation(200);
		left.add(stepsAndConsole, BorderLayout.CENTER);

		JSplitPane leftAndChessboard = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, new JScrollPane(chessPanel));

		frame.add(createButtons(), BorderLayout.NORTH);
		frame.add(globalStatus, BorderLayout.SOUTH);
		frame.add(leftAndChessboard, BorderLayout.CENTER);
	}

	private JPanel createStepsPanel() {
		JPanel leftbottom = new JPanel(new BorderLayout());
		leftbottom.add(new JLabel("每一步", JLabel.CENTER), BorderLayout.NORTH);
		leftbottom.add(createTable(), BorderLayout.CENTER);
		return leftbottom;
	}

	private JPanel createConsoleOutput() {
		JPanel leftbottom = new JPanel(new BorderLayout());
		leftbottom.add(new JLabel("控制台输出", JLabel.CENTER), BorderLayout.NORTH);
		consoleOutputBox.setEditable(false);
		// MyConsole is given both the text area and its scroll pane; restartGame clears it through
		// console.clear().
		console = new MyConsole(consoleOutputBox, consoleOutputPanel);
		leftbottom.add(consoleOutputPanel, BorderLayout.CENTER);
		consoleOutputBox.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only a right click (BUTTON3) opens the popup, which has a single item that
				// clears the console.
				if (e.getButton() == MouseEvent.BUTTON3) {
					JPopupMenu menu = new JPopupMenu();
					JMenuItem item = new JMenuItem("清空");
					item.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							console.clear();
						}
					});

					menu.add(item);
					menu.show(consoleOutputBox, e.getX(), e.getY());
				}
			}
		});
		return leftbottom;
	}

	/**
	 * Player type codes per side, passed to every new Chessboard and persisted as the "type"
	 * attribute. The default 0 is the value of PLAYER_TYPE_GUI.
	 */
	int whiteSidePlayerType = 0;
	int blackSidePlayerType = 0;
	String whiteUserPath;
	String whiteUserClass;
	String blackUserPath = "d:\\someuser\\workspace\\Othello\\test";
	String blackUserClass = "wr.RandomPlayer";

	/**
	 * Set by createPlayerButton. restartGame writes the player class name into them, so they must
	 * exist before the first restart.
	 */
	JButton whiteSideButton;
	JButton blackSideButton;

	public static final int PLAYER_TYPE_GUI = 0;
	public static final int PLAYER_TYPE_RANDOM = 1;
	public static final int PLAYER_TYPE_USER = 2;

	/**
	 * The button's first label is only a placeholder; restartGame and the dialog's Ok action
	 * replace it with the player class name. Clicking it opens selectPlayer for that side.
	 */
	private JPanel createPlayerButton(final boolean black) {
		JPanel panel = new JPanel(new BorderLayout());

		JButton btn = new JButton("鼠标");
		btn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				selectPlayer(black);
			}
		});
		if (black) {
			blackSideButton = btn;
		} else {
			whiteSideButton = btn;
		}

		JLabel label = new JLabel(new ImageIcon(black ? ChessImages.o().bSide : ChessImages.o().wSide));
		panel.add(label, BorderLayout.WEST);
		JLabel label2 = new JLabel("选择" + (black ? "黑" : "白") + "方程序:");
		JPanel panel2 = new JPanel(new BorderLayout());
		panel2.add(label2, BorderLayout.NORTH);
		panel2.add(btn, BorderLayout.CENTER);
		panel.add(panel2, BorderLayout.CENTER);

		return panel;
	}

	private JPanel createPlayer() {
		// Width is pinned at 260 for both preferred and minimum size, so the split pane cannot
		// squeeze the player column narrower than that.
		JPanel panel = new JPanel(new GridLayout(2, 1)) {
			@Override
			public Dimension getPreferredSize() {
				return new Dimension(260, super.getPreferredSize().height);
			}

			@Override
			public Dimension getMinimumSize() {
				return new Dimension(260, super.getPreferredSize().height);
			}
		};

		// White's picker goes in the top grid row, black's in the bottom.
		panel.add(createPlayerButton(false));
		panel.add(createPlayerButton(true));
		return panel;
	}

	/**
	 * Opens a modal dialog with three choices: the GUI player, the random player, or user code
	 * given by classpath and class name. The export button packs the user class into a zip. Ok, or
	 * Enter in either text field, applies the choice to the current chessboard.
	 */
	private void selectPlayer(final boolean black) {
		final JDialog dialog = new JDialog(frame);
		final JTextField cp = new JTextField();
		final JTextField cls = new JTextField();
		final JRadioButton guiButton = new JRadioButton(GUIPlayer.class.getName());
		final JRadioButton randomButton = new JRadioButton(RandomPlayer.class.getName());
		final JRadioButton userCodeButton = new JRadioButton("我的程序");

		// Escape hides the dialog without applying anything.
		new MyKeyListener(dialog, new KeyListener() {
			@Override
			public void keyTyped(KeyEvent e) {
			}

			@Override
			public void keyReleased(KeyEvent e) {
			}

			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dialog.setVisible(false);
				}
			}
		});

		// Fetched before the dialog is built so the radio matching the current player can be
		// preselected.
		AbstractPlayer player = chessboard.getPlayer(black);
		dialog.setTitle("选择" + (black ? "黑" : "白") + "方程序:");
		dialog.setLayout(new BorderLayout());
		JPanel north = new JPanel(new GridLayout(3, 1));
		final ButtonGroup bg = new ButtonGroup();
		bg.add(guiButton);
		north.add(guiButton);
		bg.add(randomButton);
		north.add(randomButton);
		JPanel code = new JPanel(new GridLayout(3, 1));
		bg.add(userCodeButton);
		JPanel userCodePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		userCodePanel.add(userCodeButton);
		JButton export = new JButton("打包");
		export.addActionListener(new ActionListener() {
			// Remembers the last output path for this dialog, so a second export offers the
			// previous answer.
			String def;

			@Override
			public void actionPerformed(ActionEvent e) {
				String classpath = cp.getText();
				String className = cls.getText();
				if (!new File(classpath).exists()) {
					JOptionPane.showMessageDialog(dialog, "Classpath " + classpath + " 不存在");
					return;
				}
				// Maps the class name to a file under the classpath, e.g. classpath "bin" and
				// class "p.Q" give bin/p/Q.class.
				File classFile = new File(classpath, className.replace('.', '/') + ".class");
				if (!classFile.exists()) {
					JOptionPane.showMessageDialog(dialog, "Class " + classFile.getAbsolutePath() + " 不存在");
					return;
				}
				if (def == null) {
					// The first default is a zip named with a random number from 0 to 99999,
					// placed in the working directory.
					Random random = new Random();
					String name = String.format("%d.zip", random.nextInt(100000));
					def = new File(name).getAbsolutePath();
				}
				File file;
				// Repeats until a usable path is chosen. Cancel ends the export, a missing parent
				// directory prompts again, and for an existing file any answer other than Yes
				// prompts again.
				while (true) {
					String path = JOptionPane.showInputDialog(dialog, "请输入输出路径", def);
					if (path == null) {
						return;
					}
					def = path;
					file = new File(def);
					if (!file.getAbsoluteFile().getParentFile().exists()) {
						JOptionPane.showMessageDialog(dialog, "Directory not exist");
						continue;
					}

					if (!file.exists()) {
						break;
					}
					int r = JOptionPane.showConfirmDialog(dialog, "文件已存在，要覆盖吗？");
					if (r == JOptionPane.YES_OPTION) {
						break;
					}
				}

				try {
					// Export failures are printed and their message is shown in the dialog.
					Export.export(classpath, className, file);
				} catch (IOException e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog(dialog, e1.getMessage());
				}
			}
		});
		userCodePanel.add(export);
		code.add(userCodePanel);
		// Compared by identity with the board's own GUI and random player objects; any other
		// player counts as user code.
		if (player == chessboard.guiPlayer) {
			guiButton.setSelected(true);
		} else if (player == chessboard.randomPlayer) {
			randomButton.setSelected(true);
		} else {
			userCodeButton.setSelected(true);
		}
		JPanel cpPanel = new JPanel(new BorderLayout());
		cpPanel.add(new JLabel("Classpath:  "), BorderLayout.WEST);
		cpPanel.add(cp, BorderLayout.CENTER);
		cp.setText(black ? blackUserPath : whiteUserPath);
		code.add(cpPanel);
		// Any key pressed in the classpath or class field switches the selection to user code.
		KeyAdapter keyListener = new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				userCodeButton.setSelected(true);
			}
		};
		cp.addKeyListener(keyListener);
		cls.addKeyListener(keyListener);
		JPanel clsPanel = new JPanel(new BorderLayout());
		clsPanel.add(new JLabel("Classname: "), BorderLayout.WEST);
		clsPanel.add(cls, BorderLayout.CENTER);
		cls.setText(black ? blackUserClass : whiteUserClass);
		code.add(clsPanel);
		north.add(code);

		JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton button = new JButton("Ok");
		// Path and class are stored for the side even when the GUI or random player is chosen, so
		// they are saved and offered again next time. For user code the button label is not
		// changed here.
		ActionListener actionListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (black) {
					blackUserPath = cp.getText();
					blackUserClass = cls.getText();
				} else {
					whiteUserPath = cp.getText();
					whiteUserClass = cls.getText();
				}
				dialog.setVisible(false);
				if (guiButton.isSelected()) {
					chessboard.setPlayerToGui(black);
					if (black) {
						blackSideButton.setText(guiButton.getText());
					} else {
						whiteSideButton.setText(guiButton.getText());
					}
				} else if (randomButton.isSelected()) {
					chessboard.setPlayerToRandom(black);
					if (black) {
						blackSideButton.setText(randomButton.getText());
					} else {
						whiteSideButton.setText(randomButton.getText());
					}
				} else {
					chessboard.loadPlayer(black, cp.getText(), cls.getText(), true);
				}
			}
		};
		button.addActionListener(actionListener);
		// A JTextField fires its action listeners on Enter, so Enter in either field acts like Ok.
		cp.addActionListener(actionListener);
		cls.addActionListener(actionListener);
		cp.addKeyListener(keyListener);
		cls.addKeyListener(keyListener);
		south.add(button);
		dialog.add(north, BorderLayout.CENTER);
		dialog.add(south, BorderLayout.SOUTH);
		dialog.setLocation(100, 100);
		dialog.setSize(300, 400);
		// pack() resizes the dialog to its preferred size, replacing the 300 by 400 size set just
		// before.
		dialog.pack();
		dialog.setModal(true);
		// Because the dialog is modal, this call blocks until it is hidden. The frame is then
		// re-packed, unless maximized, since the side button text may have changed width.
		dialog.setVisible(true);
		if ((frame.getExtendedState() & Frame.MAXIMIZED_BOTH) == 0) {
			frame.pack();
		}
	}

	/**
	 * Five columns: step number, player, x, y and position. Cells of type Step are drawn by the
	 * Step object itself.
	 */
	private JScrollPane createTable() {
		table.getColumnModel().getColumn(0).setHeaderValue("步数");
		table.getColumnModel().getColumn(1).setHeaderValue("玩家");
		table.getColumnModel().getColumn(2).setHeaderValue("x");
		table.getColumnModel().getColumn(3).setHeaderValue("y");
		table.getColumnModel().getColumn(4).setHeaderValue("局势");
		table.getColumnModel().getColumn(0).setMaxWidth(50);
		table.getColumnModel().getColumn(1).setMaxWidth(50);
		table.getColumnModel().getColumn(2).setMaxWidth(25);
		table.getColumnModel().getColumn(3).setMaxWidth(25);
		table.setDefaultRenderer(Step.class, new TableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				Step step = (Step) value;
				return step.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			}
		});
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Selecting a row shows the board at that step. A row index of -1 means nothing is
				// selected, e.g. after the table is cleared, and is ignored.
				int t = table.getSelectedRow();
				if (t < 0) {
					return;
				}
				chessboard.setStep(t);
			}
		});
		return new JScrollPane(table) {
			@Override
			public Dimension getPreferredSize() {
				return new Dimension(200, super.getPreferredSize().height);
			}
		};
	}

	/**
	 * Shared by the load and save actions, which re-set its title and approve text before each
	 * use; the .txt filter is installed in the constructor.
	 */
	JFileChooser fileChooser = new JFileChooser();
	/**
	 * Reads the chosen file and rebuilds the board from its text. A read error is only printed,
	 * leaving the current game in place.
	 */
	ActionListener loadAction = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			fileChooser.setDialogTitle("请输入路径");
			fileChooser.setApproveButtonText("打开");
			int returnVal = fileChooser.showOpenDialog(frame);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File file = fileChooser.getSelectedFile();
				if (!file.exists()) {
					JOptionPane.showMessageDialog(frame, "文件不存在");
					return;
				}
				try {
					String cb = Dir.readFile(file);
					restartGame(cb);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
	};
	ActionListener saveAction = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The board text is captured before the dialog opens, so it reflects the position at
			// the moment save was clicked.
			String cb = chessboard.exportChessboard();
			fileChooser.setDialogTitle("请输入输出路径");
			fileChooser.setApproveButtonText("保存");
			File file;
			while (true) {
				// The open dialog is used with its approve button relabelled. Cancel ends the
				// action without writing anything.
				int returnVal = fileChooser.showOpenDialog(frame);
				if (returnVal != JFileChooser.APPROVE_OPTION) {
					return;
				}
				file = fileChooser.getSelectedFile();
				String name = file.getName();
				// ".txt" is appended when missing, e.g. "game" becomes "game.txt", while
				// "GAME.TXT" is kept as is.
				if (!name.toLowerCase().endsWith(".txt")) {
					name = name + ".txt";
				}
				file = new File(file.getParentFile(), name);
				if (!file.getParentFile().exists()) {
					JOptionPane.showMessageDialog(frame, "Directory not exist");
					continue;
				}
				if (!file.exists()) {
					break;
				}
				int r = JOptionPane.showConfirmDialog(frame, "文件已存在，要覆盖吗？");
				if (r == JOptionPane.YES_OPTION) {
					break;
				}
			}

			try {
				Dir.write(file, cb);
			} catch (IOException e1) {
				e1.printStackTrace();
				JOptionPane.showMessageDialog(frame, e1.getMessage());
			}
		}
	};

	/**
	 * Builds the toolbar. Each combo's initial selection is made before its listener is added,
	 * because setSelectedIndex fires action events and would otherwise trigger a restart during
	 * setup.
	 */
	private JPanel createButtons() {
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JButton btn;

		btn = new JButton("打开");
		btn.addActionListener(loadAction);
		buttons.add(btn);

		btn = new JButton("保存");
		btn.addActionListener(saveAction);
		buttons.add(btn);

		buttons.add(new JLabel("棋盘宽度:"));
		// Width and height choices run from 8 to 100.
		for (int i = 8; i <= 100; i++) {
			widthSelect.addItem(i);
		}
		buttons.add(widthSelect);

		buttons.add(new JLabel("棋盘高度:"));
		for (int i = 8; i <= 100; i++) {
			heightSelect.addItem(i);
		}
		buttons.add(heightSelect);

		buttons.add(new JLabel("棋子大小:"));
		sizeSelect.addItem(6);
		sizeSelect.addItem(10);
		sizeSelect.addItem(15);
		sizeSelect.addItem(20);
		sizeSelect.addItem(30);
		sizeSelect.addItem(40);
		sizeSelect.addItem(50);
		sizeSelect.addItem(60);
		sizeSelect.addItem(70);
		sizeSelect.addItem(80);
		sizeSelect.addItem(90);
		sizeSelect.addItem(100);
		sizeSelect.addItem(120);
		sizeSelect.addItem(150);
		// Selects the entry equal to the current piece size. If none matches, the combo stays on
		// the first added item, 6.
		for (int i = 0; i < sizeSelect.getItemCount(); i++) {
			int t = (Integer) sizeSelect.getItemAt(i);
			if (t == ChessImages.o().getSIZE()) {
				sizeSelect.setSelectedIndex(i);
				break;
			}
		}
		buttons.add(sizeSelect);

		buttons.add(new JLabel("棋盘中不可放子的个数:"));
		buttons.add(notAvaSelect);

		buttons.add(new JLabel("时间限制:"));
		timeLimitSelect.addItem("无限制");
		timeLimitSelect.addItem("5秒");
		timeLimitSelect.addItem("10秒");
		timeLimitSelect.addItem("20秒");
		timeLimitSelect.addItem("30秒");
		timeLimitSelect.addItem("60秒");
		timeLimitSelect.addItem("600秒");
		buttons.add(timeLimitSelect);

		for (int i = 0; i < widthSelect.getItemCount(); i++) {
			int w = (Integer) widthSelect.getItemAt(i);
			if (w == this.w) {
				widthSelect.setSelectedIndex(i);
				break;
			}
		}

		for (int i = 0; i < heightSelect.getItemCount(); i++) {
			int h = (Integer) heightSelect.getItemAt(i);
			if (h == this.h) {
				heightSelect.setSelectedIndex(i);
				break;
			}
		}

		// Converts each "N" + suffix label to milliseconds, e.g. "30" with the suffix gives 30000.
		// The first entry has no suffix and is skipped, so an unlimited setting leaves the default
		// first selection.
		for (int i = 0; i < timeLimitSelect.getItemCount(); i++) {
			String s = (String) timeLimitSelect.getItemAt(i);
			int timeLimit = Integer.MAX_VALUE;
			if (s.endsWith("秒")) {
				timeLimit = Integer.parseInt(s.substring(0, s.length() - 1)) * 1000;
				if (timeLimit == this.timeLimit) {
					timeLimitSelect.setSelectedIndex(i);
					break;
				}
			}
		}

		// Only width changes here; the other four values come from the fields, so restart() sees a
		// difference only in w.
		widthSelect.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int t = widthSelect.getSelectedIndex();
				int w = (Integer) widthSelect.getItemAt(t);
				restart(w, h, notAvailable, timeLimit, memoryLimit);
			}
		});

		heightSelect.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int t = heightSelect.getSelectedIndex();
				int h = (Integer) heightSelect.getItemAt(t);
				restart(w, h, notAvailable, timeLimit, memoryLimit);
			}
		});

		// A piece size change does not restart the game: it re-lays out the board, re-packs the
		// frame if not maximized, and repaints every piece.
		sizeSelect.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int t = sizeSelect.getSelectedIndex();
				ChessImages.o().setChessSize((Integer) sizeSelect.getItemAt(t));
				chessboard.doLayout();
				if ((frame.getExtendedState() & Frame.MAXIMIZED_BOTH) == 0) {
					frame.pack();
				}
				chessboard.repaintAllChess();
			}
		});

		notAvaSelect.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int t = notAvaSelect.getSelectedIndex();
				// The index is -1 whenever the list has no selection, such as while restart()
				// empties and refills it.
				if (t >= 0) {
					int notAvailable = (Integer) notAvaSelect.getItemAt(t);
					restart(w, h, notAvailable, timeLimit, memoryLimit);
				}
			}
		});

		timeLimitSelect.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int t = timeLimitSelect.getSelectedIndex();
				if (t >= 0) {
					String s = (String) timeLimitSelect.getItemAt(t);
					int timeLimit = Integer.MAX_VALUE;
					// Same conversion as above, e.g. "600" with the suffix gives 600000 ms; the
					// first entry maps to Integer.MAX_VALUE.
					if (s.endsWith("秒")) {
						timeLimit = Integer.parseInt(s.substring(0, s.length() - 1)) * 1000;
					}
					restart(w, h, notAvailable, timeLimit, memoryLimit);
				}
			}
		});

		btn = new JButton("重新开盘");
		btn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Discards the game and builds a fresh board from the current settings and player
				// choices.
				restartGame(null);
			}
		});
		buttons.add(btn);

		startBtn = new JButton("开始");
		startBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (chessboard != null) {
					chessboard.startGame(-1);
				}
			}
		});
		buttons.add(startBtn);

		randomBtn = new JButton("随机放一子");
		randomBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Asks the board's GUI player to place one piece at random; the button starts
				// disabled.
				chessboard.guiPlayer.random();
			}
		});
		randomBtn.setEnabled(false);
		buttons.add(randomBtn);

		return buttons;
	}

	Thread hostThread = null;

	public void restart(int w, int h, int notAvailable, int timeLimit, int memoryLimit) {
		// Returns when all five values equal the stored ones, so a repeated or echoed selection
		// does not restart the game.
		if (this.w == w && this.h == h && this.notAvailable == notAvailable && this.timeLimit == timeLimit && this.memoryLimit == memoryLimit) {
			return;
		}
		this.w = w;
		this.h = h;
		this.timeLimit = timeLimit;
		this.memoryLimit = memoryLimit;
		// The requested value is stored before it is clamped, so the field can hold more than the
		// list offers.
		this.notAvailable = notAvailable;

		// The number of blocked cells is capped at w*h-36, e.g. 28 on 8x8 and 45 on 9x9. A request
		// of 50 on 8x8 is clamped to 28.
		int maxNotAvailable = w * h - 36;
		if (notAvailable > maxNotAvailable) {
			notAvailable = maxNotAvailable;
		}
		notAvaSelect.removeAllItems();
		// Items are the integers 0..max, so an item's index equals its value and
		// setSelectedIndex(notAvailable) selects that count.
		for (int i = 0; i <= maxNotAvailable; i++) {
			notAvaSelect.addItem(i);
		}
		notAvaSelect.setSelectedIndex(notAvailable);

		restartGame(null);
	}

	/**
	 * Clears the move table and console, then removes and closes the old board. It builds the new
	 * board from the current settings when cb is null, or from the given board text otherwise.
	 * After that it updates the side buttons with the players' class names, re-packs the frame
	 * unless maximized, and starts at once only if a GUIPlayer takes part.
	 */
	public void restartGame(String cb) {
		tableModel.clear();
		console.clear();

		if (chessboard != null) {
			chessPanel.remove(chessboard);
			chessboard.close();
		}
		if (cb == null) {
			chessboard = new Chessboard(this, w, h, notAvailable, blackSidePlayerType, blackUserPath, blackUserClass, whiteSidePlayerType, whiteUserPath, whiteUserClass, timeLimit, memoryLimit);
		} else {
			chessboard = new Chessboard(this, cb, blackSidePlayerType, blackUserPath, blackUserClass, whiteSidePlayerType, whiteUserPath, whiteUserClass, timeLimit, memoryLimit);
		}
		blackSideButton.setText(chessboard.blackPlayer.getClass().getName());
		whiteSideButton.setText(chessboard.whitePlayer.getClass().getName());
		chessPanel.add(chessboard, BorderLayout.CENTER);
		if ((frame.getExtendedState() & Frame.MAXIMIZED_BOTH) == 0) {
			frame.pack();
		}
		if (chessboard.blackPlayer instanceof GUIPlayer || chessboard.whitePlayer instanceof GUIPlayer) {
			chessboard.startGame(-1);
		}
	}

	private int mouseX;
	private int mouseY;

	/**
	 * Records the pointer position and redraws the status line right away.
	 */
	public void setMousePosition(int x, int y) {
		this.mouseX = x;
		this.mouseY = y;
		refreshStatus();
	}

	/**
	 * Shows the pointer position and, once a board exists, each side's used time and memory. %,d
	 * groups digits by the default locale, e.g. 12345 becomes "12,345" in an English locale.
	 */
	public void refreshStatus() {
		StringBuilder sb = new StringBuilder();
		sb.append("x: ").append(mouseX).append("  y: ").append(mouseY);
		if (chessboard != null) {
			sb.append(String.format("   黑方已用时间: %,dms", chessboard.blackUsedTime));
			sb.append(String.format("   白方已用时间: %,dms", chessboard.whiteUsedTime));
			sb.append(String.format("   黑方已用内存: %,d", chessboard.blackUsedMemory));
			sb.append(String.format("   白方已用内存: %,d", chessboard.whiteUsedMemory));
		}
		globalStatus.setText(sb.toString());
	}

	/**
	 * Uses the system look and feel, falling back to the default with a printed trace. The window
	 * is built on the event dispatch thread and placed at the screen's top-left corner.
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				Game g = new Game();
				g.frame.setLocation(0, 0);
			}
		});
	}

}
