/*
 * Builds an installer panel that shows a prompt above a column of input groups, ties each input
 * widget to an installer variable, and checks mandatory groups before the user moves on. A shared
 * static map holds the widgets by variable name. Group containers fill this map through
 * putComponent and putComponentWithValue, and the panel reads it in loadValuesFromVariables when
 * shown, writes it back in saveValuesToVariables when leaving, and walks it in the static
 * validation methods. setupUIProxy must run before validation, because it stores the action that
 * enableDisableNextButton reads.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.common.java.io.FileUtil;
import com.zerog.common.java.lang.StringUtil;
import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.GetUserInput;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.BidiUtilFactory;
import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.ui.gui.iStandardDialog;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.Beans;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

import unnamed.CheckableItem;
import unnamed.ComponentFactory;
import unnamed.WindowUtil;
import unnamed.ThemeColors;
import unnamed.DialogFactory;
import unnamed.GridBagPanel;
import unnamed.GridLayoutImpl;
import unnamed.InputComponentHost;
import unnamed.DebugLog;
import unnamed.InstallTextPanel;
import unnamed.ListBoxComponent;
import unnamed.InstallerTheme;
import unnamed.PathChooserField;
import unnamed.CustomRadioButton;
import unnamed.SeparatorComboBox;
import unnamed.TextActionSource;
import unnamed.ToolTipSettings;

/**
 * Panel for one GetUserInput action; it also acts as the host that group containers call to
 * register their widgets.
 */
public class GetUserInputPanel extends ZGInstallPanelProxy implements
		InputComponentHost {
	private static VariableFacade variableFacade = VariableFacade.getInstance();

	private InstallTextPanel promptPanel;

	private ZGGridBagContainer gridPanel;

	/**
	 * Maps a variable name to its widget, or to a two-element Vector holding the widget and the
	 * value it stands for (combo and list entries, and text fields with a default). It is static,
	 * so every instance shares it, and a later put under the same name replaces the earlier entry.
	 */
	public static Hashtable componentMap = new Hashtable();

	/**
	 * Action read by the static validation methods; setupUIProxy sets it to this panel's action.
	 */
	public static GetUserInput userInputActionLocal;

	private GetUserInput userInputAction;

	private GUIGroupContainer[] groupContainers;

	private BidiUtil bidiUtil = BidiUtilFactory.getInstance();

	/**
	 * Static counters behind the generate*ID methods; buildPanels resets them all to 1, so the IDs
	 * start again at 1 on every build.
	 */
	private static int checkBoxCounter = 1;

	private static int comboBoxCounter = 1;

	private static int labelCounter = 1;

	private static int listBoxCounter = 1;

	private static int radioButtonCounter = 1;

	private static int textFieldCounter = 1;

	private static int passwordTextFieldCounter = 1;

	private static int buttonCounter = 1;

	public GetUserInputPanel(InstallPanelAction action) {
		super(action);
		userInputAction = (GetUserInput) action;
	}

	public boolean setupUIProxy(CustomCodePanelProxy ccpp) {
		// Must be set before setupUI and before okToContinueProxy reaches enableDisableNextButton,
		// which reads only this static field.
		userInputActionLocal = userInputAction;
		setupUI();
		return true;
	}

	public void setupUI() {
		// In design time the panel is rebuilt on every call instead of only refreshing the text.
		if (Beans.isDesignTime()) {
			initialized = false;
		}
		// After the first build only the prompt and group labels are refreshed; the widgets and
		// componentMap entries are kept. Stored variable values are then copied into the widgets
		// in both cases.
		if (initialized) {
			setPromptText();
			updateGroupLabels();
		} else {
			initializeUI();
		}
		loadValuesFromVariables();
	}

	private void setPromptText() {
		// A null or blank prompt leaves the text that is already shown unchanged.
		if (hasText(userInputAction.getPrompt())) {
			promptPanel.setOrientedText(bidiUtil.applyTextOrientation(userInputAction.getPrompt()));
		}
	}

	private boolean hasText(String str) {
		return str != null && !str.trim().equals("");
	}

	private void updateGroupLabels() {
		if (groupContainers != null) {
			for (int i = 0; i < groupContainers.length; i++) {
				groupContainers[i].updateLabels();
			}
		}
	}

	private void initializeUI() {
		// Sets the static flag that okToContinueProxy checks; when it is true, the mandatory-group
		// checks are skipped for this panel.
		AAMgr.configFlag = userInputAction.isUseNextButtonValidationAdv();
		buildPanels();
		setPromptText();
		layoutMainPanel();
		initialized = true;
	}

	private void buildPanels() {
		// counters
		checkBoxCounter = 1;
		comboBoxCounter = 1;
		labelCounter = 1;
		listBoxCounter = 1;
		radioButtonCounter = 1;
		textFieldCounter = 1;
		passwordTextFieldCounter = 1;
		buttonCounter = 1;
		// When the fixed-height flag is off, the three-argument constructor receives false.
		if (userInputAction.isUseFixedHeightPromptAdv()) {
			promptPanel = new InstallTextPanel(getFrameConfigurator(), InstallerTheme.getTextFont());
		} else {
			promptPanel = new InstallTextPanel(getFrameConfigurator(), InstallerTheme.getTextFont(), userInputAction.isUseFixedHeightPromptAdv());
		}
		promptPanel.getTextArea().addFocusListener(new FocusListener() {
			public void focusLost(FocusEvent e) {
			}

			// Hides the caret whenever the read-only prompt gains focus.
			public void focusGained(FocusEvent e) {
				promptPanel.getCaret().setVisible(false);
				promptPanel.setCursor(null);
			}
		});
		promptPanel.getCaret().setVisible(false);
		promptPanel.setEditable(false);
		promptPanel.setFont(InstallerTheme.labelFont);
		promptPanel.setOrientedText(bidiUtil.applyTextOrientation(userInputAction.getPrompt()));
		try {
			// Replaces the prompt's text with the next label ID; showToolTips, which runs next,
			// uses whatever text the prompt holds at that moment. initializeUI calls setPromptText
			// after this method returns. Failures are only logged so the build goes on.
			setComponentIds();
		} catch (Exception e) {
			DebugLog.logInfo("Failed to setComponentIDs()");
		}

		try {
			showToolTips(ToolTipSettings.isShowToolTips());
		} catch (Exception e) {
			DebugLog.logInfo("Failed to showToolTips()");
		}

		// Without GUI groups, gridPanel and groupContainers stay null and no rows are added.
		if (userInputAction.getGuiGroups() == null) {
			return;
		}

		gridPanel = createGridPanel();
		Color bgcol = (ComponentFactory.defaultColor != null) ? (ComponentFactory.defaultColor) : ThemeColors.getPanelBackground();

		ZGUtil.makePanelTransparent(gridPanel);
		ZGUtil.makePanelTransparent(promptPanel);
		Vector vtmp = new Vector(userInputAction.getGuiGroups().size());
		for (int i = 0; i < userInputAction.getGuiGroups().size(); i++) {
			GUIGroupData guiGroup = (GUIGroupData) userInputAction.getGuiGroups().elementAt(i);
			// One container per group, created in group order and placed in row i of the grid.
			GUIGroupContainer guiGroupC = GUIGroupContainerFactory.createGUIGroupContainer(WindowUtil.getParentFrame((Component) panel), this,
					guiGroup);
			vtmp.addElement(guiGroupC);
			// The last row spans the remaining rows and has vertical weight 1, so it takes all
			// spare height and earlier rows stay packed at the top. Every row except the first
			// gets 10 pixels of top padding.
			int gridheight = 1;
			if ((i + 1) == userInputAction.getGuiGroups().size()) // last
			{
				gridheight = GridBagConstraints.REMAINDER;
			}
			int paddingTop = (i == 0) ? (0) : (10);
			double vWeight = ((i + 1) == userInputAction.getGuiGroups().size()) ? (1) : (0);

			// Left-to-right layouts anchor rows at the top left; right-to-left layouts anchor at
			// the top right and add a 10-pixel left inset. Both keep a 20-pixel right inset.
			if (BidiUtilFactory.getInstance().getPreferredOrientation().isLeftToRight()) {
				gridPanel.add(guiGroupC, 0, i, GridBagConstraints.REMAINDER, gridheight,
						GridBagConstraints.HORIZONTAL, new Insets(paddingTop, 0,
								0, 20),
						GridBagConstraints.NORTHWEST, 1.0, vWeight);

			} else {
				gridPanel.add(guiGroupC, 0, i, GridBagConstraints.REMAINDER, gridheight,
						GridBagConstraints.HORIZONTAL, new Insets(paddingTop, 10,
								0, 20),
						GridBagConstraints.NORTHEAST, 1.0, vWeight);
			}
		}
		// Keeps the containers in group order for label refresh, mnemonic collection and file
		// chooser validation.
		groupContainers = new GUIGroupContainer[vtmp.size()];
		vtmp.copyInto(groupContainers);
	}

	private ZGGridBagContainer createGridPanel() {
		// Reports a width 20 pixels smaller than the real one, matching the 20-pixel right inset
		// given to each group row; for example, a real width of 500 is reported as 480.
		return new ZGGridBagContainer() {
			public Dimension getPreferredSize() {
				Dimension d = super.getPreferredSize();
				d.width = d.width - 20;
				return d;
			}
			
			public Dimension getSize() {
				Dimension d = super.getSize();
				d.width = d.width - 20;
				return d;
			}			
		};
	}

	private void layoutMainPanel() {
		int ypos = 0;
		if (Beans.isDesignTime()) {
			panel.removeAll();
		}
		// The prompt gets its own row only when it has non-blank text; otherwise the scroller
		// takes row 0.
		if (hasText(userInputAction.getPrompt())) {
			if (!userInputAction.isUseFixedHeightPromptAdv()) {
				// The first row count is estimated at the DPI-scaled frame width, before the
				// prompt has a real size.
				int frameWidth = ZGUtil.getDPIScaleSize(getFrameConfigurator().getInstallFrameWidth());
				promptPanel.getTextArea().getTextArea().setWrapStyleWord(true);
				int lineCount = StringUtil.getLineCount(promptPanel.getTextArea().getTextArea(), frameWidth);
				promptPanel.getTextArea().getTextArea().setRows(lineCount);
				// counted again at the width the prompt is given
				promptPanel.addComponentListener(new ComponentAdapter() {
					// Recounts the rows at the width the text area actually gets. It acts only
					// when the width is positive and the count has changed, so repeated resizes to
					// the same width do not trigger another layout pass.
					public void componentResized(ComponentEvent e) {
						JTextArea area = promptPanel.getTextArea().getTextArea();
						int rows = StringUtil.getLineCount(area, area.getWidth());
						if (area.getWidth() > 0 && rows != area.getRows()) {
							area.setRows(rows);
							promptPanel.getTextArea().setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
							panel.revalidate();
						}
					}
				});

				// Bottom padding depends on prompt length and font size. With scaling at 1 and a
				// 14-point font, minLineCount is 5; a 6-line prompt then gets 15 pixels, and a
				// 3-line prompt gets 8. Any font below scaled 13 points always gets 8.
				int fontSize = ZGUtil.getDPIScaleSize(promptPanel.getTextArea().getTextArea().getFont().getSize());
				int minLineCount = fontSize >= ZGUtil.getDPIScaleSize(16f) ? 4 : 5;
				int paddingBottom = (lineCount >= minLineCount && fontSize >= ZGUtil.getDPIScaleSize(13f)) ? 15 : 8;
				panel.add(promptPanel, 0, ypos++, GridBagConstraints.REMAINDER, 1,
						GridBagConstraints.BOTH,
						new Insets(10, 0, paddingBottom, 0),
						GridBagConstraints.NORTHWEST, 1.0, 0.0);
			} else {
				panel.add(promptPanel, 0, ypos++, GridBagConstraints.REMAINDER, 1,
						GridBagConstraints.BOTH,
						new Insets(0, 0, 10, 0),
						GridBagConstraints.NORTHWEST, 1.0, 0.0);
			}
		}
		// The grid of groups sits in a scroller with scrolling turned off; it takes all remaining
		// rows and both weights, so it fills the space below the prompt.
		GridLayoutImpl scroller = ComponentFactory.createGridLayoutSized(5, 2);
		scroller.setBackground((ComponentFactory.defaultColor != null) ? (ComponentFactory.defaultColor) : ThemeColors.getPanelBackground());
		ZGUtil.makePanelTransparent((JComponent) scroller);
		ZGUtil.makePanelTransparent((JComponent) panel);
		scroller.setViewportView((Component) gridPanel);
		scroller.setScrollEnabled(false);

		if (!BidiUtilFactory.getInstance().getPreferredOrientation().isLeftToRight()) {
			// set scroll bar to the right. Need this for RTL.
			((GridLayoutImpl) scroller).getHorizontalScrollBar().setValue(((GridLayoutImpl) scroller).getHorizontalScrollBar().getMaximum());
		}
		panel.add((Component) scroller, 0, ypos++, GridBagConstraints.REMAINDER,
				GridBagConstraints.REMAINDER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0),
				GridBagConstraints.NORTHWEST, 1.0, 1.0);
	}

	public void panelIsDisplayedProxy() {
		if (promptPanel != null) {
			promptPanel.repaint();
		}
	}

	/**
	 * Values are written to the variables first, so they are kept even when validation then blocks
	 * the move.
	 */
	public boolean okToContinueProxy() {
		saveValuesToVariables();
		boolean okFlag = true;

		// File chooser paths are checked only on Windows; an invalid path stops here, and that
		// check has already shown its own dialog.
		if (ZGUtil.WIN32) {
			okFlag = validateFileChoosers();
		}

		if (!okFlag) {
			return okFlag;
		}

		// value validation is turned off for this panel
		if (AAMgr.configFlag) {
			return okFlag;
		}

		// validating the user input panel
		if (enableDisableNextButton()) {
			return true;
		}

		showErrorDialog(IAResourceBundle.getValue("GetUserInputPanel.errDialog.value"));
		return false;
	}

	/**
	 * Going back saves the current values without any validation.
	 */
	public boolean okToGoPreviousProxy() {
		saveValuesToVariables();
		return true;
	}

	private void showErrorDialog(String errMsg) {
		iStandardDialog errDlg = DialogFactory.createDialogInFrame(WindowUtil.getParentFrame(panel), getValue("GetUserInputPanel.errDialog.title"),
				getValue("GetPasswordInstallPanel.errDialog.label"), errMsg);
		errDlg.setDefaultButtonLabel(getValue("GetPasswordInstallPanel.okStr"));
		errDlg.setVisible(true);
	}

	/**
	 * Checks the top-level groups in order and stops at the first one that fails. The component
	 * type code selects the check to run; groups whose code is not listed always pass.
	 */
	public static boolean enableDisableNextButton() {
		for (int i = 0; i < userInputActionLocal.getGuiGroups().size(); i++) {
			GUIGroupData guiGroup = (GUIGroupData) userInputActionLocal.getGuiGroups().elementAt(i);
			switch (guiGroup.getComponentType()) {
			case 0:
				if (!checkTextGroup(guiGroup)) {
					return false;
				}
				break;
			case 3:
				if (!checkCheckBoxGroup(guiGroup)) {
					return false;
				}
				break;
			case 4:
				if (!checkRadioGroup(guiGroup)) {
					return false;
				}
				break;
			case 5:
				if (!checkComboGroup(guiGroup)) {
					return false;
				}
				break;
			case 6:
				if (!checkListGroup(guiGroup)) {
					return false;
				}
				break;
			}
		}
		return true;
	}

	/**
	 * An optional group passes. A mandatory group checks only its first component, and fails only
	 * when that widget's text is exactly empty; whitespace-only text passes, and a missing widget
	 * passes too.
	 */
	private static boolean checkTextGroup(GUIGroupData textGroup) {
		if (!textGroup.isMandatory()) {
			return true;
		}
		Vector guiCompDataVec = textGroup.getComponents();
		if ((null == guiCompDataVec) || (guiCompDataVec.isEmpty())) {
			return true;
		}
		GUIComponentData guiCompData = (GUIComponentData) guiCompDataVec.get(0);
		Object obj = componentMap.get(guiCompData.getVariableName());

		// Text fields registered with a default value are stored as a Vector; the widget is its
		// first element.
		if ((obj != null) && (obj instanceof Vector)
				&& (((Vector) obj).get(0) instanceof TextActionSource)) {
			obj = ((Vector) obj).get(0);
		}

		if ((obj != null) && (obj instanceof TextActionSource)) {
			String compText = ((TextActionSource) obj).getText();
			if ((compText != null) && (compText.equals("")) && (textGroup.isMandatory())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * A group with no components fails, even when it is optional. In an optional group, an item
	 * with no subgroups or an unselected item sets the result to true. Otherwise a selected item
	 * passes if it has no subgroups, and any selected item whose subgroups fail ends the check
	 * with false at once. A mandatory group therefore needs at least one selected box.
	 */
	private static boolean checkCheckBoxGroup(GUIGroupData checkBoxGroup) {
		boolean flag = false;
		Vector guiCompDataVec = checkBoxGroup.getComponents();
		if ((null == guiCompDataVec) || (guiCompDataVec.isEmpty())) {
			return flag;
		}
		for (int i = 0; i < guiCompDataVec.size(); i++) {
			GUIComponentData guiCompData = (GUIComponentData) guiCompDataVec.get(i);
			Object obj = componentMap.get(guiCompData.getVariableName());

			if ((!checkBoxGroup.isMandatory() && !(hasSubGroups(guiCompData)))
					|| (!checkBoxGroup.isMandatory() && !(((CheckableItem) obj).isSelected()))) {
				flag = true;
			} else if ((obj instanceof CheckableItem) && (((CheckableItem) obj).isSelected())) {
				if (hasSubGroups(guiCompData)) {
					flag = checkSubGroups(guiCompData);
					if (flag == false) {
						return flag;
					}
				} else {
					flag = true;
				}
			}
		}
		return flag;
	}

	/**
	 * Follows the checkbox rules, except that the first selected button with subgroups decides the
	 * result alone through its subgroups, and later buttons are not looked at.
	 */
	private static boolean checkRadioGroup(GUIGroupData radioGroup) {
		boolean flag = false;
		Vector guiCompDataVec = radioGroup.getComponents();
		if ((null == guiCompDataVec) || (guiCompDataVec.isEmpty())) {
			return flag;
		}
		for (int i = 0; i < guiCompDataVec.size(); i++) {
			GUIComponentData guiCompData = (GUIComponentData) guiCompDataVec.get(i);
			Object obj = componentMap.get(guiCompData.getVariableName());
			if ((!radioGroup.isMandatory() && !(hasSubGroups(guiCompData)))
					|| (!radioGroup.isMandatory() && !(((CustomRadioButton) obj).isSelected()))) {
				flag = true;
			} else if ((obj instanceof CustomRadioButton) && (((CustomRadioButton) obj).isSelected())) {

				if (hasSubGroups(guiCompData)) {
					return checkSubGroups(guiCompData);
				} else {
					flag = true;
				}
			}
		}
		return flag;
	}

	/**
	 * Each entry is a Vector of the list widget and the value it represents, and counts as chosen
	 * when that value's row is selected. An optional entry without subgroups passes at once. The
	 * first chosen entry with subgroups returns the result of its subgroups.
	 */
	private static boolean checkListGroup(GUIGroupData listGroup) {
		boolean flag = false;
		Vector guiCompDataVec = listGroup.getComponents();
		if ((null == guiCompDataVec) || (guiCompDataVec.isEmpty())) {
			return flag;
		}
		for (int i = 0; i < guiCompDataVec.size(); i++) {
			GUIComponentData guiCompData = (GUIComponentData) guiCompDataVec.get(i);
			Object obj = componentMap.get(guiCompData.getVariableName());

			if (obj instanceof Vector) {
				Vector vecData = (Vector) obj;
				Object item = vecData.elementAt(0);
				String value = (String) vecData.elementAt(1);
				if (!listGroup.isMandatory() && !(hasSubGroups(guiCompData))) {
					flag = true;
				} else if ((item instanceof ListBoxComponent)) {
					int index = ((ListBoxComponent) item).indexOf(value);
					if (((ListBoxComponent) item).isSelectedIndex(index)) {
						if (hasSubGroups(guiCompData)) {
							return checkSubGroups(guiCompData);
						} else {
							flag = true;
						}
					}
				}

			}
		}
		return flag;
	}

	/**
	 * An entry counts as chosen when the combo's current text equals its value. Unlike the list
	 * check, an optional entry still goes on to the selection test, so a chosen entry with
	 * subgroups can decide the result.
	 */
	private static boolean checkComboGroup(GUIGroupData groupData) {
		boolean flag = false;
		Vector guiCompDataVec = groupData.getComponents();
		if ((null == guiCompDataVec) || (guiCompDataVec.isEmpty())) {
			return flag;
		}
		for (int i = 0; i < guiCompDataVec.size(); i++) {
			GUIComponentData guiCompData = (GUIComponentData) guiCompDataVec.get(i);
			Object obj = componentMap.get(guiCompData.getVariableName());
			if (obj instanceof Vector) {
				Vector vecData = (Vector) obj;
				Object item = vecData.elementAt(0);
				String value = (String) vecData.elementAt(1);

				if (!groupData.isMandatory() && !(hasSubGroups(guiCompData))) {
					flag = true;
				}

				if ((item instanceof SeparatorComboBox)) {
					String str = ((SeparatorComboBox) item).currentText();
					if ((null != str) && (str.equals(value))) {
						if (hasSubGroups(guiCompData)) {
							return checkSubGroups(guiCompData);
						} else {
							flag = true;
						}
					}
				}
			}
		}
		return flag;
	}

	/**
	 * Checks the groups nested under a chosen item with the same per-type checks, recursing
	 * through any deeper levels; it stops at the first failure.
	 */
	private static boolean checkSubGroups(GUIComponentData compData) {
		Vector groupVec = compData.getSubGroups();
		for (int i = 0; i < groupVec.size(); i++) {
			GUIGroupData groupData = (GUIGroupData) groupVec.elementAt(i);
			switch (groupData.getComponentType()) {
			case 0:
				if (!checkTextGroup(groupData)) {
					return false;
				}
				break;
			case 3:
				if (!checkCheckBoxGroup(groupData)) {
					return false;
				}
				break;
			case 4:
				if (!checkRadioGroup(groupData)) {
					return false;
				}
				break;
			case 5:
				if (!checkComboGroup(groupData)) {
					return false;
				}
				break;
			case 6:
				if (!checkListGroup(groupData)) {
					return false;
				}
				break;
			}
		}
		return true;
	}

	private static boolean hasSubGroups(GUIComponentData compData) {
		// Treats the subgroup vector as always present; only its size is tested.
		if (compData.getSubGroups().size() != 0) {
			return true;
		}
		return false;
	}

	/**
	 * Pushes stored variable values into the registered widgets. For boolean-style widgets only
	 * "1" or "true", in any case, count as selected.
	 */
	private void loadValuesFromVariables() {
		Enumeration enuKeys = componentMap.keys();
		while (enuKeys.hasMoreElements()) {
			String key = (String) enuKeys.nextElement();
			String varValue = variableFacade.substitute(key);

			Object obj = componentMap.get(key);
			Vector component = null;
			if ((obj != null) && (obj instanceof Vector) && (((Vector) obj).get(0) instanceof TextActionSource)) {
				component = (Vector) obj;
				obj = component.get(0);
			}

			if (obj != null) {
				// With an empty stored value, a text field registered with a default shows that
				// default, and every other widget is left as it is.
				if ((varValue == null) || (varValue.trim().equals(""))) {
					if (obj instanceof TextActionSource && component != null) {
						((TextActionSource) obj).setText((String) component.get(1));
					}
					continue;
				} else if (obj instanceof TextActionSource) {
					((TextActionSource) obj).setText(varValue);
				} else if (obj instanceof CustomRadioButton) {
					((CustomRadioButton) obj).setSelected((varValue.equals("1")) || varValue.equalsIgnoreCase("true"));
				} else if (obj instanceof CheckableItem) {
					((CheckableItem) obj).setSelected((varValue.equals("1")) || varValue.equalsIgnoreCase("true"));
				} else if (obj instanceof Vector) {
					Vector vector = (Vector) obj;
					Object item = vector.elementAt(0);
					String value = (String) vector.elementAt(1);
					if (item instanceof SeparatorComboBox) {
						// A combo entry is selected only for a true value; a false value does not
						// clear the combo, since another entry may hold the selection.
						if ((varValue.equals("1")) || varValue.equalsIgnoreCase("true")) {
							((SeparatorComboBox) item).selectItem(value);
						}
					} else if (item instanceof ListBoxComponent) {
						int index = ((ListBoxComponent) item).indexOf(value);
						// A list row is added only when it is not selected and the value is true,
						// and removed only when it is selected and the value is "0" or "false";
						// any other value leaves the row unchanged.
						if (!(((ListBoxComponent) item).isSelectedIndex(index))
								&& ((varValue.equals("1")) || varValue.equalsIgnoreCase("true"))) {
							((ListBoxComponent) item).addSelectionInterval(index, index);
						} else if (((ListBoxComponent) item).isSelectedIndex(index)
								&& ((varValue.equals("0")) || (varValue.equalsIgnoreCase("false")))) {
							((ListBoxComponent) item).removeSelectionInterval(index, index);
						}
					}
				}
			}
		}
	}

	/**
	 * Writes each widget's state to its variable. Boolean widgets produce "1" or "0", or "true" or
	 * "false" when the variable already holds one of those words. An entry of an unknown type
	 * throws IllegalStateException.
	 */
	private void saveValuesToVariables() {
		Enumeration enuKeys = componentMap.keys();
		while (enuKeys.hasMoreElements()) {
			String key = (String) enuKeys.nextElement();
			Object obj = componentMap.get(key);
			if ((obj != null) && (obj instanceof Vector) && (((Vector) obj).get(0) instanceof TextActionSource)) {
				obj = ((Vector) obj).get(0);
			}

			String value = null;
			if (obj instanceof TextActionSource) {
				// Text is stored trimmed, so "  abc " is saved as "abc".
				value = ((TextActionSource) obj).getText().trim();
			} else if (obj instanceof CustomRadioButton) {
				value = toBooleanValue(((CustomRadioButton) obj).isSelected() ? "1" : "0", variableFacade.substitute(key));
			} else if (obj instanceof CheckableItem) {
				value = toBooleanValue(((CheckableItem) obj).isSelected() ? "1" : "0", variableFacade.substitute(key));
			} else if (obj instanceof Vector) {
				Vector vector = (Vector) obj;
				Object item = vector.elementAt(0);
				if (item instanceof SeparatorComboBox) {
					// The combo text is compared with the entry's value after bidi orientation,
					// the form in which it is shown.
					value = toBooleanValue(((SeparatorComboBox) item).currentText().equals(getOrientedText(vector)) ? "1" : "0",
							variableFacade.substitute(key));
				} else if (item instanceof ListBoxComponent) {
					// "1" if any selected list item's string form equals the entry's value,
					// otherwise "0".
					value = "0";
					Object[] data = ((ListBoxComponent) item).getSelectedObjects();
					for (int i = 0; i < data.length; i++) {
						if (data[i].toString().equals(vector.elementAt(1))) {
							value = "1";
							break;
						}
					}
				} else {
					throw new IllegalStateException("Unrecognized component type: " + item + "(variable: " + key + ")");
				}
			} else {
				throw new IllegalStateException("Unrecognized component type: " + obj + "(variable: " + key + ")");
			}
			if (value != null) {
				variableFacade.setVariable(key, value);
			}
		}
	}

	/**
	 * Keeps the variable's existing style: with an existing value "TRUE" and input "1", the result
	 * is "true"; with an existing value "0", the input "1" is returned unchanged.
	 */
	private String toBooleanValue(String value, String existingValue) {
		if (existingValue.equalsIgnoreCase("true") || existingValue.equalsIgnoreCase("false")) {
			value = (value.equals("1")) ? "true" : "false";
		}
		return value;
	}

	private String getOrientedText(Vector vector) {
		return BidiUtilFactory.getInstance().applyTextOrientation((String) vector.elementAt(1),
				BidiUtilFactory.getInstance().getPreferredOrientation());
	}

	public String getTitleProxy() {
		return userInputAction.getTitle();
	}

	public String getAccessibleDescriptionProxy() {
		// A null or blank prompt yields an empty description.
		if (hasText(userInputAction.getPrompt())) {
			return userInputAction.getPrompt();
		}
		return "";
	}

	public void putComponent(String variableName, Component comp) {
		componentMap.put(variableName, comp);
	}

	public void putComponentWithValue(String variableName, Component comp, String value) {
		Vector vect = new Vector(2);
		vect.addElement(comp);
		vect.addElement(value);
		componentMap.put(variableName, vect);
	}

	/**
	 * Collects the mnemonic buttons of every group container, in group order, into the caller's
	 * list; nothing is added when no groups were built.
	 */
	public void provideBidiButtons(List aButtons) {
		if (groupContainers != null) {
			for (int i = 0; i < groupContainers.length; i++) {
				List abuttons = groupContainers[i].getMnemonicList();
				if (abuttons != null) {
					Iterator it = abuttons.iterator();
					while (it.hasNext()) {
						aButtons.add(it.next());
					}
				}
			}
		}
	}

	public static String generateCheckBoxID() {
		return "CHKBX_" + (checkBoxCounter++);
	}

	public static String generateComboBoxID() {
		return "CMBBX_" + (comboBoxCounter++);
	}

	public static String generateLabelID() {
		return "LBL_" + (labelCounter++);
	}

	public static String generateListBoxID() {
		return "LSTBX_" + (listBoxCounter++);
	}

	public static String generateRadioButtonID() {
		return "RDOBTN_" + (radioButtonCounter++);
	}

	public static String generateTextFieldID() {
		return "TXTFLD_" + (textFieldCounter++);
	}

	public static String generatePasswordTextFieldID() {
		return "PWDTXT_" + (passwordTextFieldCounter++);
	}

	public static String generateButtonID() {
		return "BTN_" + (buttonCounter++);
	}

	private void setComponentIds() {
		// Prompt Text Panel.
		if (promptPanel != null) {
			// The prompt's text is overwritten with an ID such as "LBL_1", the first label ID
			// after the counters are reset.
			promptPanel.setText(generateLabelID());
		}
	}

	private void showToolTips(boolean showTT) {
		if (showTT) {
			if (promptPanel != null) {
				promptPanel.setToolTipText(promptPanel.getText());
			}
		} else {
			if (promptPanel != null) {
				promptPanel.setToolTipText(null);
			}
		}
	}

	/**
	 * For each file or folder chooser group, finds the first GridBagPanel child and then its first
	 * PathChooserField. Newly created empty objects are used when none is found, so the lookups go
	 * on without null checks. A non-blank entry whose absolute path is invalid shows a folder or
	 * file alert, resets the field to its default path and returns false at once.
	 */
	private boolean validateFileChoosers() {
		boolean okFlag = true;
		try {
			for (int i = 0; i < groupContainers.length; i++) {
				GUIGroupContainer groupContainer = groupContainers[i];
				if (groupContainer instanceof FileChooserGroup) {
					int length = ((FileChooserGroup) groupContainer).getComponents().length;
					GridBagPanel chooserPanel = new GridBagPanel();
					for (int j = 0; j < length; j++) {
						if (groupContainer.getComponent(j) instanceof GridBagPanel) {
							chooserPanel = (GridBagPanel) groupContainer.getComponent(j);
							break;
						}
					}
					int count = chooserPanel.getComponentCount();
					PathChooserField chooserField = new PathChooserField("");
					for (int j = 0; j < count; j++) {
						if (chooserPanel.getComponent(j) instanceof PathChooserField) {
							chooserField = (PathChooserField) chooserPanel.getComponent(j);
							break;
						}
					}
					String selectedFile = chooserField.getSelectedPath();
					String defaultFile = chooserField.getDefaultPath();
					String fileName = new File(selectedFile.trim()).getAbsolutePath();
					if (chooserField.getTextField().getText().trim().length() > 0) {
						if (FileUtil.isInvalidFileFolderPath(fileName)) {
							okFlag = false;
							if (groupContainer instanceof DirectoryChooserGroup) {
								iStandardDialog errDlg = DialogFactory.createDialogInFrame(WindowUtil.getParentFrame(panel),
										IAResourceBundle.getValue("ChooseFolderInstallPanel.alertDialog.title"),
										IAResourceBundle.getValue("ChooseFolderInstallPanel.alertDialog.label"),
										IAResourceBundle.getValue("ChooseFolderInstallPanel.alertDialog.invalidPath"));
								errDlg.setVisible(true);
							} else {
								iStandardDialog errDlg = DialogFactory.createDialogInFrame(WindowUtil.getParentFrame(panel),
										IAResourceBundle.getValue("ChooseFileInstallPanel.alertDialog.title"),
										IAResourceBundle.getValue("ChooseFileInstallPanel.alertDialog.label"),
										IAResourceBundle.getValue("ChooseFileInstallPanel.alertDialog.invalidPath"));
								errDlg.setVisible(true);
							}
							chooserField.setSelectedPath(defaultFile);
							return okFlag;
						}
					}
				}
			}
		} catch (Throwable e) {
			okFlag = true;
			System.err.println("Unable to validate Get user input File Chooser");
		}
		return okFlag;
	}
}
