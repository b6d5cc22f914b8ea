/*
 * Shows a list of code archive dependencies, each stored as a DependenciesPropertyData holding a
 * file name and its directory, with buttons to add one through a file dialog and to remove the
 * selected one. The dependencies vector is the shared state: each add, remove or replacement
 * rebuilds the displayed list and the remove button state through refreshDependencyList.
 * Registered listeners are told only about adds and removes made through the buttons;
 * setDependencies changes the list without firing them.
 */
package com.zerog.ia.designer.gui;

import com.zerog.ia.installer.util.DependenciesPropertyData;
import com.zerog.util.IAResourceBundle;

import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import unnamed.GridBagPanel;
import unnamed.DesignerLabel;
import unnamed.SelectionList;
import unnamed.DesignerButton;
import unnamed.WindowUtil;

public class DependenciesPanel extends GridBagPanel {
	private DesignerLabel dependenciesHeader;
	private SelectionList dependencyList;
	private DesignerButton addButton;
	private DesignerButton removeButton;
	/**
	 * Only the path is lowercased before matching, so entries here and in setValidExtensions must
	 * be lowercase to ever match.
	 */
	private String [] validExtensions = new String [] { ".jar", ".zip" };

	/**
	 * getDependencies hands out this live vector, so changes a caller makes to it skip the refresh
	 * and the listeners.
	 */
	public Vector dependencies = new Vector();
	private Vector listeners = new Vector();

	public DependenciesPanel() {
		super();
		createComponents();
		layoutComponents();
		addListeners();
		refreshDependencyList();
	}

	public void addDependenciesPanelListener(DependenciesPanelListener listener) {
		listeners.addElement(listener);
	}

	public void removeDependenciesPanelListener(
		DependenciesPanelListener listener) {
		listeners.removeElement(listener);
	}

	public void fireDependenciesChanged() {
		// Listeners are called in the order they were added.
		int listnrCount = listeners.size();

		for (int i = 0; i < listnrCount; i++)
			((DependenciesPanelListener) listeners.elementAt(i))
				.dependenciesChanged(this);
	}

	public void setValidExtensions(String [] validExtensions) {
		this.validExtensions = validExtensions;
	}

	public Vector getDependencies() {
		return dependencies;
	}

	public void setDependencies(Vector dependencies) {
		if(dependencies!=null){
			// Vector.clone is shallow, so the panel gets its own vector but shares the element
			// objects with the caller.
			this.dependencies = (Vector)dependencies.clone();
		} else {
			this.dependencies = new Vector();
		}
		refreshDependencyList();
	}

	private void createComponents() {
		dependenciesHeader =
			new DesignerLabel(
						   IAResourceBundle.getValue("Designer.Gui.DependanciesPanel.dependancies"));
		dependencyList = new SelectionList();
		addButton =
			new DesignerButton(IAResourceBundle.getValue("Designer.Gui.DependanciesPanel.addJarOrZip"));
		removeButton =
			new DesignerButton(IAResourceBundle.getValue("Designer.Customizer.remove"));

	}

	private void layoutComponents() {
		int row = 0;
		add(
			dependenciesHeader,
			0,
			row,
			0,
			1,
			GridBagConstraints.HORIZONTAL,
			new Insets(0, 0, 0, 0),
			GridBagConstraints.WEST,
			1,
			0);
		row++;
		add(
			dependencyList,
			0,
			row,
			1,
			2,
			GridBagConstraints.BOTH,
			new Insets(1, 0, 0, 0),
			GridBagConstraints.WEST,
			1,
			1);
		add(
			addButton,
			1,
			row,
			0,
			1,
			GridBagConstraints.HORIZONTAL,
			new Insets(1, 5, 0, 0),
			GridBagConstraints.NORTHWEST,
			0,
			0);
		row++;
		add(
			removeButton,
			1,
			row,
			0,
			1,
			GridBagConstraints.HORIZONTAL,
			new Insets(5, 5, 0, 0),
			GridBagConstraints.NORTHWEST,
			0,
			1);
	}

	private void addListeners() {
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				browseForDependency();
			}
		});
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeSelectedDependency();
			}
		});
		dependencyList.addSelectionListener(
			new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					updateRemoveButton();
				}
			});
	}

	private void removeSelectedDependency() {
		int selectedIndex = dependencyList.getSelectedIndex();
		// When the list is empty it shows a single placeholder row at index 0, so this bounds
		// check keeps a selected placeholder from removing anything.
		if (selectedIndex >= 0
			&& selectedIndex < dependencies.size()) {
			dependencies.removeElementAt(selectedIndex);
			refreshDependencyList();
			fireDependenciesChanged();
		}
	}

	private void browseForDependency() {
		JZGFileChooser fileDialog =
			new JZGFileChooser(IAResourceBundle.getValue("Designer.Gui.DependanciesPanel.chooseCodeArchive"), FileDialog.LOAD);
		fileDialog.addCodeArchiveExtensionFilter(true);
		// Makes the first choosable filter the active one, so the dialog opens on it rather than
		// on any other filter.
		fileDialog.setFileFilter(fileDialog.getChoosableFileFilters()[0]);
		fileDialog.showDialog(WindowUtil.getParentFrame(this));
		String dir = fileDialog.getDirectory();
		String file = fileDialog.getFile();
		// A null file name, or one without a listed extension, adds nothing and fires no event;
		// for example, "lib.txt" is ignored.
		if (file != null && hasValidExtension(file)) {
			addDependency(dir, file);
			fireDependenciesChanged();
		}
		fileDialog.dispose();
	}

	private boolean hasValidExtension(String pathIn) {
		boolean result = false;
		String path = pathIn.toLowerCase();

		// The loop stops at the first match; for example, "Tools.JAR" becomes "tools.jar" and
		// matches ".jar" on the first pass.
		for (int i = 0; i < validExtensions.length && !result; i++)
			result = path.endsWith(validExtensions[i]);

		return result;
	}

	private void updateRemoveButton() {
		removeButton.setEnabled(
			dependencyList.getSelectedIndex() >= 0 && dependencies.size() > 0);
	}

	private void addDependency(String filePath, String fileName) {
		DependenciesPropertyData dpd =
			new DependenciesPropertyData(fileName, filePath);
		dependencies.addElement(dpd);
		refreshDependencyList();
	}

	private void refreshDependencyList() {
		if (dependencies != null && dependencies.size() != 0) {
			String [] s = new String[dependencies.size()];
			for (int i = 0; i < s.length; i++) {
				DependenciesPropertyData dpd =
					(DependenciesPropertyData) dependencies.elementAt(i);
				StringBuffer displayedFilePath =
					new StringBuffer(dpd.getPropertyValue());
				// A separator is added only when the directory lacks one. On a "/" platform,
				// "/opt/lib" or "/opt/lib/" with "a.jar" both display "/opt/lib/a.jar".
				if (!displayedFilePath.toString().endsWith(File.separator))
					displayedFilePath.append(File.separator);
				displayedFilePath.append(dpd.getPropertyName());
				s[i] = displayedFilePath.toString();
			}
			dependencyList.setItems(s);
		} else {
			dependencyList.removeAllItems();
			dependencyList.addItem(
				IAResourceBundle.getValue("Designer.Customizer.noDependancySpecified"));
		}
		// Replacing the items can change the selection, so the button state is recomputed
		// afterwards.
		updateRemoveButton();
		dependencyList.repaint();
	}

	public void setEditable(boolean aBoolean) {
		addButton.setEnabled(aBoolean);
		// The remove button state set here holds only until the next selection change or refresh
		// recomputes it from the selection.
		removeButton.setEnabled(aBoolean);
		dependencyList.setEnabled(aBoolean);
	}
}
