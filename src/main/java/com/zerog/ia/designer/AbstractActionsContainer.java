/*
 * Provides the designer panel that shows the editor for the selected install action and lets the
 * user add new actions. A card layout holds a "NoAction" card, a "ReadOnly" card and one dashboard
 * card per action class, keyed by class name, and setObject chooses among them. The add dialog is
 * created lazily from the subclass's getActions and availability type, then reused until
 * requestStopActionAdding discards it. When the dialog is accepted, the chosen class is
 * instantiated, its dashboard is registered and item listeners receive the new piece.
 */
package com.zerog.ia.designer;

import com.zerog.ia.designer.customizers.ANone;
import com.zerog.ia.designer.customizers.AReadOnly;
import com.zerog.ia.designer.customizers.ActionDashboard;
import com.zerog.ia.designer.customizers.InstallPanelActionDashboard;
import com.zerog.ia.designer.gui.DialogAddDynamic;
import com.zerog.ia.designer.gui.PlugInDetector;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.actions.CustomizeBundlesConsole;
import com.zerog.ia.installer.hosts.InstallHost;
import com.zerog.ia.installer.uninstall.UninstallHost;
import com.zerog.ia.installer.util.AvailabilityType;
import com.zerog.ia.installer.util.PlugInActionBase;
import com.zerog.util.IAResourceBundle;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ItemSelectable;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JPanel;

import unnamed.PaddedCardLayout;
import unnamed.BasePanel;
import unnamed.DebugLog;
import unnamed.InstallPieceTree;
import unnamed.TreeTableScrollPane;
import unnamed.WindowUtil;

public abstract class AbstractActionsContainer extends JPanel implements ItemSelectable {
	public BasePanel cardPanel;
	public PaddedCardLayout cardLayout;
	public transient ItemListener itemListener;
	public DialogAddDynamic addDialog = null;
	public InstallTreeCustomizer installTreeCustomizer;
	public static final java.awt.Color background = Dashboard.designerColorThree;
	public AReadOnly readOnlyPanel;

	public AbstractActionsContainer(InstallTreeCustomizer installTreeCustomizer) {
		super();

		this.installTreeCustomizer = installTreeCustomizer;
		setLayout(new BorderLayout());
		setForeground(java.awt.Color.black);
		setBackground(background);

		// createCardPanel also assigns cardLayout, which the show call below needs, so it must run
		// first.
		cardPanel = createCardPanel();

		ANone noti = new ANone();
		noti.setBackground(background);
		cardPanel.add("NoAction", noti);

		readOnlyPanel = new AReadOnly();
		readOnlyPanel.setBackground(background);
		cardPanel.add("ReadOnly", readOnlyPanel);

		cardLayout.show(cardPanel, "NoAction");
		add("Center", cardPanel);
	}

	public abstract Vector getActions();

	public BasePanel createCardPanel() {
		BasePanel cardPanel1 = new BasePanel();
		cardLayout = new PaddedCardLayout();
		cardPanel1.setLayout(cardLayout);
		return cardPanel1;
	}

	public void addCustomizer(Class objectClass) {
		// Dashboards come from the shared DesignerClassProvider for this container and class; when
		// it returns null, no card is added.
		ActionDashboard dashboard = (ActionDashboard) DesignerClassProvider.getInstance().getCustomizer(this, objectClass);
		if (dashboard != null) {
			dashboard.setBackground(background);
			// Containers for uninstall phases mark panel dashboards as uninstall panels; any
			// Throwable from that call is ignored so the card is still added.
			if ((dashboard instanceof InstallPanelActionDashboard) && isUninstallType()) {
				try {
					((InstallPanelActionDashboard) dashboard).setUninstallPanel(true);
				}
				catch (Throwable t) {
				}
			}
			// The dashboard for the bundle-customizing console action has its tabs hidden.
			if (objectClass.equals(CustomizeBundlesConsole.class)) {
				try {
					if (dashboard instanceof InstallPanelActionDashboard) {
						((InstallPanelActionDashboard) dashboard).setShowsTabs(false);
					}
				}
				catch (Throwable t) {
				}
			}
			// The card name is the class name, which setObject later passes to show.
			cardPanel.add(objectClass.getName(), dashboard);
			dashboard.setContainer(this);
		}
	}

	public void removeCustomizerForBean(Class objectClass) {
		DesignerClassProvider.getInstance().removeCustomizer(this, objectClass);
	}

	public void showAddDialog() {
		createAddDialog(IAResourceBundle.getValue("Designer.Customizer.AbstractActionsContainer.chooseAnAction"));
	}

	/**
	 * Builds the dialog only once, so later calls keep the existing dialog and its first title;
	 * the dialog is not shown here.
	 */
	public void createAddDialog(String title) {
		if (addDialog == null) {
			PlugInDetector detector = new PlugInDetector();
			addDialog = new DialogAddDynamic(WindowUtil.getParentFrame(this), title, getActions(), new FileAction(), installTreeCustomizer.getInstaller(), getAvailabilityType(), detector, isUninstallType());
			addDialog.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					onDialogAccepted();
				}
			});
		}
	}

	public Window getActionDialog() {
		return addDialog;
	}

	public void requestActionAdding() {
		// showAddDialog only creates the dialog, so it is made visible here.
		if (addDialog == null) {
			showAddDialog();
		}
		addDialog.setVisible(true);
		addDialog.toFront();
	}

	public void requestActionAddingWithHost(InstallHost host) {
		if (addDialog == null) {
			showAddDialog();
		}
		// The dialog is pointed at the host and repopulated, so its list reflects that host before
		// it is shown.
		addDialog.setHost(host);
		addDialog.repopulate();
		addDialog.setVisible(true);
		addDialog.toFront();
	}

	public void actionContentsChanged() {
		if (addDialog != null) {
			addDialog.repopulate();
		}
	}

	public void actionContentsChanged(InstallHost host) {
		if (addDialog != null) {
			addDialog.setHost(host);
			addDialog.repopulate();
		}
	}

	public void requestStopActionAdding() {
		if (addDialog != null) {
			// Dropping the reference makes the next request build a new dialog from the current
			// getActions.
			addDialog.dismiss();
			addDialog = null;
		}
	}

	public void onDialogAccepted() {
		// Runs on every action event from the dialog, so it first checks whether the user
		// accepted.
		if (addDialog.getAccepted()) {
			InstallPiece pp = null;

			String objectClassName = addDialog.getDynamic();
			if (objectClassName != null) {
				try {
					// The chosen class is loaded by name and needs an accessible no-argument
					// constructor; InstantiationException is logged on its own, and other failures
					// are logged generically.
					Class objectClass = Class.forName(objectClassName);
					// The dashboard is registered first, so its card is in place before listeners
					// are told of the new piece.
					addCustomizer(objectClass);

					pp = (InstallPiece) objectClass.newInstance();
					// Plug-in actions are initialised with the plug-in last selected in the
					// dialog.
					if (pp instanceof PlugInActionBase) {
						((PlugInActionBase) pp).initPlugIn(addDialog.getLastSelectedPlugIn());
					}

					pp.setInstaller(installTreeCustomizer.getInstaller());

					fireItemEvent(pp);
				}
				catch (InstantiationException ex) {
					DebugLog.logInfoMessage("AbstractActionsContainer: Unable to instantiate action (empty constructor required): " + ex.getMessage());
				}
				catch (Exception ex) {
					DebugLog.logInfoMessage("AbstractActionsContainer: Error adding action to project: " + ex.getMessage());
				}
			}
		}
	}

	public Object[] getSelectedObjects() {
		return null;
	}

	public void addItemListener(ItemListener l) {
		// AWTEventMulticaster chains listeners, so several can be registered, and adding null
		// leaves the chain unchanged.
		itemListener = AWTEventMulticaster.add(itemListener, l);
	}

	public synchronized void removeItemListener(ItemListener l) {
		itemListener = AWTEventMulticaster.remove(itemListener, l);
	}

	public void fireItemEvent(InstallPiece item) {
		if (itemListener != null) {
			// Each listener gets this container as the source and the new piece as the item, with
			// event id -1.
			itemListener.itemStateChanged(new ItemEvent(this, -1, item, ItemEvent.ITEM_STATE_CHANGED));
		}
	}

	public void setObject(Object object) {
		if (object != null && object instanceof InstallPiece) {
			// Read-only pieces always get the read-only card, whatever their class.
			if (((InstallPiece) object).isReadOnly()) {
				readOnlyPanel.setObject(object);
				cardLayout.show(cardPanel, "ReadOnly");
			}
			else {
				ActionDashboard dashboard = (ActionDashboard) DesignerClassProvider.getInstance().getCustomizer(this, object.getClass());
				if (dashboard != null) {
					dashboard.setObject(object);
					String objectClassName = object.getClass().getName();
					// A dashboard the provider returns but that is not yet a card is added here,
					// so the show call finds its name.
					if (!cardPanel.isAncestorOf(dashboard)) {
						addCustomizer(object.getClass());
					}
					cardLayout.show(cardPanel, objectClassName);
				}
				else {
					cardLayout.show(cardPanel, "NoAction");
				}
			}
		}
		else {
			// Null or non-InstallPiece objects fall back to the empty card.
			cardLayout.show(cardPanel, "NoAction");
		}
	}

	public InstallPieceTree getTree() {
		return installTreeCustomizer.getTree();
	}

	public TreeTableScrollPane getTTPanel() {
		return installTreeCustomizer.getTTPanel();
	}

	/**
	 * Registers the piece's dashboard and sets its installer without firing an item event; errors
	 * are printed and the piece is still returned.
	 */
	public Object addActionToContainer(InstallPiece pp) {
		try {
			addCustomizer(pp.getClass());
			pp.setInstaller(installTreeCustomizer.getInstaller());
		}
		catch (Exception ex) {
			System.err.println("AbstractActionsContainer: Error adding action to project:");
			ex.printStackTrace();
		}
		return pp;
	}

	private boolean isUninstallType() {
		// Pre-uninstall, post-uninstall and uninstall count as uninstall types; the result sets
		// the dialog's uninstall flag and the panel setting in addCustomizer.
		return (getAvailabilityType() == AvailabilityType.PREUNINSTALL || getAvailabilityType() == AvailabilityType.POSTUNINSTALL || getAvailabilityType() == AvailabilityType.UNINSTALL);
	}

	public abstract AvailabilityType getAvailabilityType();

	/**
	 * Mirrors the InstallHost overload for uninstall hosts: create the dialog if needed, set the
	 * host, repopulate and show.
	 */
	public void requestActionAddingWithHost(UninstallHost host) {
		if (addDialog == null) {
			showAddDialog();
		}
		addDialog.setHost(host);
		addDialog.repopulate();
		addDialog.setVisible(true);
		addDialog.toFront();
	}

	public void actionContentsChanged(UninstallHost host) {
		if (addDialog != null) {
			addDialog.setHost(host);
			addDialog.repopulate();
		}
	}
}
