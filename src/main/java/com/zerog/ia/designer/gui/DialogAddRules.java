/*
 * Modal dialog with two tabs: one lists the supplied rule classes that can attach to a given
 * install piece, and the other lists saved expressions from the shared ManageExpressions instance.
 * The constructor filters the classes through canAttach, builds both lists and places them above
 * Close and Add buttons. Add, a double click and closing the window all end in dismiss. dismiss
 * reads the selection on the visible tab into selectedClass and dynamic or into
 * selectedExpression, records the tab, saves size and location to preferences and disposes the
 * dialog. Size and location are static, so every instance in a run shares them once the first has
 * computed them.
 */
package com.zerog.ia.designer.gui;

import com.zerog.ia.designer.manageexpressions.Expression;
import com.zerog.ia.designer.manageexpressions.ManageExpressions;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

import unnamed.ImageLoader;
import unnamed.WindowUtil;
import unnamed.GridBagPanel;
import unnamed.DesignerDialog;
import unnamed.DesignerButton;
import unnamed.ThemedTabbedPane;

public class DialogAddRules extends DesignerDialog implements ActionListener, MouseListener, WindowListener {
	private static final GridBagConstraints noConstraints = null;
	private JList rulesList;
	private Vector rules;
	private DesignerButton addButton;
	private DesignerButton closeButton;
	private ThemedTabbedPane tabs;
	private GridBagPanel contentPanel;
	public boolean accepted = false;
	public String dynamic;
	public Class selectedClass;
	/**
	 * Serves as the minimum size as well as the default, since saveSizeAndLocation never stores
	 * anything smaller.
	 */
	private static Dimension defaultSize = new Dimension(415, 295);
	/**
	 * Shared by all instances; it stays null until setSizeAndLocation first fills it from
	 * preferences.
	 */
	private static Dimension size = null;
	private static Point location = null;
	private Vector ruleClasses;
	private static Preferences preferences = Preferences.getPreferences();
	private JList expressionsList = null;
	private JScrollPane expressionsScroll = null;
	private GridBagPanel expressionsPanel = null;
	private ManageExpressions manageExpressions = ManageExpressions.getInstance();
	private Expression selectedExpression = null;
	/**
	 * Stays -1 until dismiss records the tab index.
	 */
	private int selectedTab = -1;
	/**
	 * These match the indices dismiss checks, because the rules tab is added first and the
	 * expressions tab second.
	 */
	public static final int RULES_TAB = 0;
	public static final int EXPRESSION_TAB = 1;

	public DialogAddRules(Frame parent, String title, Vector ruleClasses, InstallPiece installPiece) {
		super(parent, true);
		enableDialogDefaults(true);
		this.ruleClasses = ruleClasses;
		addNotify();

		// The parent is used for centering only while the static location is still null.
		setSizeAndLocation(parent);

		setForeground(Color.black);
		setTitle(title);

		addWindowListener(this);

		// Setup the rules list
		rules = new Vector();
		Enumeration e = ruleClasses.elements();
		while (e.hasMoreElements()) {
			Class c = (Class) e.nextElement();
			// Only classes passing canAttach are listed, and rules keeps them in list order so
			// dismiss can map a selected index back to its class.
			if (canAttach(c, installPiece)) {
				rules.addElement(c);
			}
		}

		rulesList = new JList(rules);
		rulesList.setCellRenderer(new DialogCellRenderer());
		rulesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		rulesList.addMouseListener(this);
		rulesList.setVisibleRowCount(7);

		if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
			rulesList.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
		}

		JScrollPane scroll = new JScrollPane(rulesList);
		scroll.setDoubleBuffered(true);

		// init the tabbed pane

		tabs = new ThemedTabbedPane();

		GridBagPanel runRulePanel = new GridBagPanel();
		runRulePanel.add(scroll, 0, 0, 0, 0, 1, new Insets(5, 5, 5, 5), GridBagConstraints.CENTER, 1.0, 1.0);
		tabs.add(IAResourceBundle.getValue("Designer.Customizer.DialogAddRules.rules"), runRulePanel);

		// Setup the expressions List

		expressionsList = new JList(manageExpressions.getAllExpressions());
		if (DesignerColorPalette.DESIGNER_THEME_BLACK) {
			expressionsList.setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
		}
		// The icon is loaded once per renderer, but a new ImageIcon is built for each cell
		// painted; if loading failed, the warning prints on every paint.
		expressionsList.setCellRenderer(new DefaultListCellRenderer() {
			public java.awt.Image ruleIcon = ImageLoader.loadImage("com/zerog/ia/designer/images/ruleIcon.png");

			public java.awt.Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				ImageIcon icon = null;
				if (ruleIcon != null) {
					icon = new ImageIcon(ruleIcon);
				} else {
					System.err.println("WARNING: Couldn't load Expression image icon.");
				}

				java.awt.Component cell = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

				// Values that are not Expressions keep the default text from toString.
				if ((cell instanceof JLabel) && (value instanceof Expression)) {
					((JLabel) cell).setText(((Expression) value).getExpressionName());
					if (icon != null) {
						((JLabel) cell).setIcon(icon);
					}
				}
				return cell;
			}
		});

		
		expressionsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		expressionsList.addMouseListener(this);
		expressionsList.setVisibleRowCount(7);

		JScrollPane expressionsScroll = new JScrollPane(expressionsList);
		expressionsScroll.setDoubleBuffered(true);

		expressionsPanel = new GridBagPanel();
		expressionsPanel.add(expressionsScroll, 0, 0, 0, 0, 1, new Insets(5, 5, 5, 5), GridBagConstraints.CENTER, 1.0, 1.0);

		tabs.add(IAResourceBundle.getValue("Designer.Customizer.DialogAddRules.savedExpressions"), expressionsPanel);

		// init buttons

		closeButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.close"));
		closeButton.addActionListener(this);

		addButton = new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.DialogAddRules.add"));
		addButton.addActionListener(this);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridLayout(1, 2, 10, 0));
		buttonPanel.add(closeButton);
		buttonPanel.add(addButton);

		contentPanel = new GridBagPanel();

		contentPanel.add(tabs, 0, 0, 1, 1, 1, new Insets(5, 5, 0, 5), GridBagConstraints.CENTER, 1.0, 1.0);
		contentPanel.add(buttonPanel, 0, 1, 1, 1, 0, new Insets(5, 0, 5, 5), GridBagConstraints.EAST, 0.0, 0.0);

		setContentPane(contentPanel);
		// Closing from the title bar still goes through windowClosing, which calls dismiss(false)
		// just as Close does.
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
	}

	public static boolean canAttach(Class c, InstallPiece item) {
		// Classes that are not Rules are rejected without any reflection.
		if (Rule.class.isAssignableFrom(c)) {
			Method m = null;
			Method m2 = null;
			try {
				m = c.getMethod("isCompatibleWith", new Class[] { InstallPiece.class });
			} catch (Exception e) {
				m = null;
				System.err.println(c + " doesn't implement isCompatibleWith");
			}
			try {
				// A missing canBeDisplayed is not an error; the class then counts as displayable.
				m2 = c.getMethod("canBeDisplayed", null);
			} catch (Exception e) {
				m2 = null;
			}
			try {
				Object[] o = { item };
				// Both methods are invoked with a null receiver, so only static ones succeed. A
				// class qualifies when isCompatibleWith(item) returns TRUE and canBeDisplayed is
				// either absent or also returns TRUE. For example, a compatible class whose
				// canBeDisplayed returns false is rejected, and an instance method or a thrown
				// exception lands in the catch and also gives false.
				if (m != null && Boolean.TRUE.equals(m.invoke(null, o)) && !(m2 != null && !Boolean.TRUE.equals(m2.invoke(null, null)))) return true;
			} catch (Exception e) {
				System.err.println(e);
				e.printStackTrace();
			}
		}
		return false;
	}

	public void setSizeAndLocation(Frame frame) {
		// Get Dialog size
		if (size == null) {
			// Stored preference values override the default 415x295 when present.
			int width = preferences.getIntegerProperty("designer.dialog.rule.size.width", defaultSize.width);
			int height = preferences.getIntegerProperty("designer.dialog.rule.size.height", defaultSize.height);
			size = new Dimension(width, height);
		}

		// Get Dialog location
		if (location == null) {
			Point fl = frame.getLocation();
			Dimension fs = frame.getSize();

			// By default the dialog is centred on the frame and raised 75 px; a frame at (100,100)
			// sized 1015x695 gives (100+300, 100+200-75) = (400, 225).
			int x = preferences.getIntegerProperty("designer.dialog.rule.location.x", fl.x + (fs.width - size.width) / 2);
			int y = preferences.getIntegerProperty("designer.dialog.rule.location.y", fl.y + (fs.height - size.height) / 2 - 75);

			// Extra margin kept clear of the bottom screen edge: 35 px on Windows, 10 elsewhere.
			int symbolicWindowHeightAdjustment = ZGUtil.WIN32 ? 35 : 10;

			// Do some fancy checking for off screen
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// Pulls the dialog back so its right and bottom edges stay on screen; on a 1024x768
			// screen, a stored x of 700 becomes 1024-415-10 = 599.
			int maxX = Math.min(x, screenSize.width - size.width - 10);
			int maxY = Math.min(y, screenSize.height - size.height - symbolicWindowHeightAdjustment);

			// A screen smaller than the dialog makes these bounds negative, and the corner then
			// goes to 20.
			if (maxX < 0) {
				maxX = 20;
			}
			if (maxY < 0) {
				maxY = 20;
			}

			Point offscreenPoint = new Point(maxX, maxY);
			// The result stays cached in the static location for every later dialog.
			location = WindowUtil.adjustLocation(this, offscreenPoint.x, offscreenPoint.y);
		}

		// The cached values are applied on each call, including calls that skip the computation.
		setSize(size);
		setLocation(location);
	}

	public void saveSizeAndLocation() {
		// Mutates the shared size object in place, never letting it shrink below the default.
		size.width = Math.max(getSize().width, defaultSize.width);
		size.height = Math.max(getSize().height, defaultSize.height);
		preferences.setIntegerProperty("designer.dialog.rule.size.width", size.width);
		preferences.setIntegerProperty("designer.dialog.rule.size.height", size.height);
		// Both size and location are written and flushed on every dismiss, whether or not anything
		// was accepted.
		location = WindowUtil.normalizeLocation(this, getLocation());
		preferences.setIntegerProperty("designer.dialog.rule.location.x", location.x);
		preferences.setIntegerProperty("designer.dialog.rule.location.y", location.y);
		preferences.writeProperties();
	}

	public void dismiss(boolean accepted) {
		// Only the list on the visible tab counts, so a selection that exists only on the hidden
		// tab leaves accepted false.
		if (tabs.getSelectedIndex() == 0) {
			this.accepted = accepted && (rulesList.getSelectedIndex() >= 0);
			if (this.accepted) {
				int i = rulesList.getSelectedIndex();
				if (i >= 0) {
					selectedClass = (Class) rules.elementAt(i);
					// dynamic holds the fully qualified class name that getDynamic returns.
					dynamic = selectedClass.getName();
				} else {
					this.accepted = false;
				}
			}
		} else if (tabs.getSelectedIndex() == 1) {
			this.accepted = accepted && (expressionsList.getSelectedIndex() >= 0);
			if (this.accepted) {
				int i = expressionsList.getSelectedIndex();
				if (i >= 0) {
					selectedExpression = (Expression) expressionsList.getSelectedValue();
				} else {
					this.accepted = false;
				}
			}
		}
		// Recorded whether accepted or not, so getSelectedTab tells which of selectedClass or
		// selectedExpression this dismissal could have filled.
		selectedTab = tabs.getSelectedIndex();
		saveSizeAndLocation();

		setVisible(false);
		dispose();
	}

	public void actionPerformed(ActionEvent e) {
		Component source = (Component) e.getSource();
		if (source == addButton) {
			// A selection in either list lets Add close the dialog, but dismiss checks only the
			// visible tab, so a selection held only on the hidden tab closes the dialog
			// unaccepted.
			if (((rulesList.getSelectedIndex() >= 0)) || (expressionsList.getSelectedIndex() >= 0)) {
				dismiss(true);
			}
		} else if (source == closeButton) {
			dismiss(false);
		}
	}

	public void mouseClicked(MouseEvent e) {
		// This listener is on both lists, so a double click in either one closes the dialog once
		// some item is selected.
		if (e.getClickCount() == 2) {
			if ((rulesList.getSelectedIndex() >= 0) || (expressionsList.getSelectedIndex()) >= 0) {
				dismiss(true);
			}
		}
	}

	public void mouseEntered(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {}

	public void mousePressed(MouseEvent e) {}

	public void mouseReleased(MouseEvent e) {}

	public void windowActivated(WindowEvent e) {
		// Reapplies the shared size and location each time the window is activated; only dismiss
		// updates those cached values.
		setSize(size);
		setLocation(location);

		invalidate();
		validate();
	}

	public void windowDeactivated(WindowEvent e) {}

	public void windowClosed(WindowEvent e) {}

	public void windowClosing(WindowEvent e) {
		// Closing the window counts as Close: nothing is accepted, but size and location are still
		// saved.
		dismiss(false);
	}

	public void windowDeiconified(WindowEvent e) {}

	public void windowIconified(WindowEvent e) {}

	public void windowOpened(WindowEvent e) {}

	public boolean getAccepted() {
		return accepted;
	}

	public String getDynamic() {
		return dynamic;
	}
	
	public void disableRuleTab(){
		// Leaves only saved expressions selectable, switches to that tab and relabels Add for
		// loading.
		tabs.setEnabledAt(0, false);
		tabs.setSelectedIndex(1);
		addButton.setText(IAResourceBundle.getValue("Designer.Customizer.DialogAddRules.loadButton"));
		this.setTitle(IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.ManageExpressionsContainer.chooseExpressionDialogTitle"));
	}
	
	public void disableExpressionTab(){
		// Leaves only the rules tab usable; unlike disableRuleTab, the Add label stays as it is.
		tabs.setEnabledAt(1, false);
		tabs.setSelectedIndex(0);
		this.setTitle(IAResourceBundle.getValue("Designer.Customizer.TManageExpressions.ManageExpressionsContainer.chooseRuleDialogTitle"));
	}

	public Expression getSelectedExpression() {
		return selectedExpression;
	}

	public int getSelectedTab() {
		return this.selectedTab;
	}
}
