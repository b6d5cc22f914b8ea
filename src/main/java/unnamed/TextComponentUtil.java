/*
 * Adds undo and redo plus a right-click edit menu to one attached text component at a time. attach
 * registers this object as key and mouse listener on the component and as undoable-edit listener
 * on its document. Recorded edits feed an UndoManager made on the first edit. Menu items and the
 * key shortcut route to undo, redo, clipboard, clear and select all, and text changes are reported
 * to the optional ChangeListener. On macOS a plain mouse release may fetch the text through a
 * reflectively loaded secure input dialog. buildPopupMenu must run before showPopup, because it
 * creates the items showPopup enables.
 */
package unnamed;

import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.Beans;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

public class TextComponentUtil implements UndoableEditListener, MouseListener, KeyListener, ActionListener {
	/**
	 * Most edits kept; handed to the UndoManager when it is created and by setUndoLimit. Default
	 * 128.
	 */
	private int undoLimit;
	private static final Toolkit toolkit;
	/**
	 * Null until the first edit recorded while the component is editable and enabled; every undo
	 * and redo path checks for null.
	 */
	private UndoManager undoManager;
	private JPopupMenu popupMenu;
	/**
	 * One item serves as both Undo and Redo: showPopup sets its label and actionPerformed picks
	 * the action from that label.
	 */
	private JMenuItem undoItem;
	private JMenuItem cutItem;
	private JMenuItem copyItem;
	private JMenuItem pasteItem;
	private JMenuItem clearItem;
	private JMenuItem selectAllItem;
	private JMenuItem redoItem;
	private JTextComponent textComponent;
	/**
	 * Document holding the edit listener, remembered so attach can unregister it when switching
	 * components.
	 */
	private Document document;
	private ChangeListener changeListener;
	private static final ChangeEvent defaultChangeEvent;
	/**
	 * Source is the attached component; while none is attached, the shared defaultChangeEvent is
	 * used.
	 */
	private ChangeEvent changeEvent;
	/**
	 * While true, undoableEditHappened drops edits, so they can never be undone.
	 */
	private boolean undoSuspended;

	public TextComponentUtil() {
		this.undoLimit = 128;
		this.popupMenu = null;
		this.undoItem = null;
		this.cutItem = null;
		this.copyItem = null;
		this.pasteItem = null;
		this.clearItem = null;
		this.selectAllItem = null;
		this.redoItem = null;
		this.textComponent = null;
		this.document = null;
		this.changeListener = null;
		this.changeEvent = TextComponentUtil.defaultChangeEvent;
		this.undoSuspended = false;
		// Null arguments leave the helper detached until attach is called again.
		this.attach(null, null);
		this.buildPopupMenu();
	}

	public TextComponentUtil(final JTextComponent jTextComponent, final ChangeListener changeListener) {
		this.undoLimit = 128;
		this.popupMenu = null;
		this.undoItem = null;
		this.cutItem = null;
		this.copyItem = null;
		this.pasteItem = null;
		this.clearItem = null;
		this.selectAllItem = null;
		this.redoItem = null;
		this.textComponent = null;
		this.document = null;
		this.changeListener = null;
		this.changeEvent = TextComponentUtil.defaultChangeEvent;
		this.undoSuspended = false;
		this.attach(jTextComponent, changeListener);
		this.buildPopupMenu();
	}

	public void attach(final JTextComponent textComponent, final ChangeListener changeListener) {
		this.changeListener = changeListener;
		// The old component's listeners are removed before the reference is replaced, so it stops
		// reaching this helper.
		if (this.textComponent != null) {
			this.changeEvent = TextComponentUtil.defaultChangeEvent;
			this.textComponent.removeKeyListener(this);
			this.textComponent.removeMouseListener(this);
		}
		this.textComponent = textComponent;
		// The old document's listener is removed even when the new component is null.
		if (this.document != null) {
			this.document.removeUndoableEditListener(this);
		}
		if (this.textComponent != null) {
			// The document is read once here; edits go to the listener only through this document.
			this.changeEvent = new ChangeEvent(this.textComponent);
			this.document = this.textComponent.getDocument();
			if (this.document != null) {
				this.document.addUndoableEditListener(this);
			}
			this.textComponent.addKeyListener(this);
			this.textComponent.addMouseListener(this);
		}
	}

	public void setUndoLimit(final int undoLimit) {
		this.undoLimit = undoLimit;
		// Takes effect now if the manager exists; otherwise it is applied when createUndoManager
		// runs.
		if (this.undoManager != null) {
			this.undoManager.setLimit(this.undoLimit);
		}
	}

	public void buildPopupMenu() {
		this.popupMenu = new JPopupMenu("popup");
		this.popupMenu.setLightWeightPopupEnabled(true);
		this.popupMenu.setFont(DesignerFonts.menuFont);
		this.undoItem = new JMenuItem(IAResourceBundle.getValue("Installer.JZGTextComponentUtil.undo"));
		this.undoItem.addActionListener(this);
		this.undoItem.setFont(DesignerFonts.menuFont);
		this.popupMenu.add(this.undoItem);
		this.popupMenu.addSeparator();
		this.copyItem = new JMenuItem(IAResourceBundle.getValue("Installer.JZGTextComponentUtil.copy"));
		this.copyItem.addActionListener(this);
		this.copyItem.setFont(DesignerFonts.menuFont);
		this.popupMenu.add(this.copyItem);
		this.cutItem = new JMenuItem(IAResourceBundle.getValue("Installer.JZGTextComponentUtil.cut"));
		this.cutItem.addActionListener(this);
		this.cutItem.setFont(DesignerFonts.menuFont);
		this.popupMenu.add(this.cutItem);
		this.pasteItem = new JMenuItem(IAResourceBundle.getValue("Installer.JZGTextComponentUtil.paste"));
		this.pasteItem.addActionListener(this);
		this.pasteItem.setFont(DesignerFonts.menuFont);
		this.popupMenu.add(this.pasteItem);
		this.clearItem = new JMenuItem(IAResourceBundle.getValue("Installer.JZGTextComponentUtil.clear"));
		this.clearItem.addActionListener(this);
		this.clearItem.setFont(DesignerFonts.menuFont);
		this.popupMenu.add(this.clearItem);
		this.popupMenu.addSeparator();
		this.selectAllItem = new JMenuItem(IAResourceBundle.getValue("Installer.JZGTextComponentUtil.selectAll"));
		this.selectAllItem.addActionListener(this);
		this.selectAllItem.setFont(DesignerFonts.menuFont);
		this.popupMenu.add(this.selectAllItem);
	}

	/**
	 * A failed redo only beeps; the exception skips fireStateChanged, so listeners hear only of
	 * real changes.
	 */
	private void redo() {
		try {
			if (this.undoManager != null) {
				this.undoManager.redo();
				this.fireStateChanged();
			}
		} catch (CannotRedoException ex) {
			TextComponentUtil.toolkit.beep();
		}
	}

	/**
	 * Same as redo: a failure beeps and fires no change event.
	 */
	private void undo() {
		try {
			if (this.undoManager != null) {
				this.undoManager.undo();
				this.fireStateChanged();
			}
		} catch (CannotUndoException ex) {
			TextComponentUtil.toolkit.beep();
		}
	}

	private void fireStateChanged() {
		if (this.changeListener != null) {
			this.changeListener.stateChanged(this.changeEvent);
		}
	}

	@Override
	public void actionPerformed(final ActionEvent actionEvent) {
		final Object source = actionEvent.getSource();
		if (source == this.undoItem) {
			// Chosen by label. For example, once every edit is undone, canUndo is false and
			// canRedo true, so showPopup labels it "Redo" and a click redoes.
			final String text = ((JMenuItem) actionEvent.getSource()).getText();
			if (this.undoManager != null && IAResourceBundle.getValue("Installer.JZGTextComponentUtil.undo").equals(text)) {
				this.undo();
			} else if (this.undoManager != null && "Redo".equals(text)) {
				this.redo();
			}
		} else if (source == this.copyItem) {
			// Copy leaves the text unchanged, so no change event is fired.
			this.textComponent.copy();
		} else if (source == this.cutItem) {
			this.textComponent.cut();
			this.fireStateChanged();
		} else if (source == this.pasteItem) {
			this.textComponent.paste();
			this.fireStateChanged();
		} else if (source == this.clearItem) {
			if (this.textComponent.isEditable() && this.textComponent.isEnabled()) {
				try {
					final Caret caret = this.textComponent.getCaret();
					// Dot and mark are ordered because a backward selection has dot before mark.
					// Dot 7 and mark 2 remove 5 characters from offset 2.
					final int min = Math.min(caret.getDot(), caret.getMark());
					final int max = Math.max(caret.getDot(), caret.getMark());
					if (min != max) {
						this.textComponent.requestFocus();
						this.textComponent.getDocument().remove(min, max - min);
						this.fireStateChanged();
					}
				} catch (BadLocationException ex) {
					// A bad offset ends the action silently, with no change event.
					return;
				}
			}
		} else if (source == this.selectAllItem) {
			this.textComponent.requestFocus();
			this.textComponent.selectAll();
		}
	}

	// Asks for the text through the native secure input service on older authenticated macOS sessions.
	private void promptSecureInput() {
		// Every guard must pass before reflection runs: not design time, and the component
		// attached, editable and enabled.
		if (Beans.isDesignTime()) {
			return;
		}
		if (!ZGUtil.MACOSX) {
			return;
		}
		if (!ZGUtil.isRunningAuthenticated()) {
			return;
		}
		if (ZGUtil.isOSXHighSierraAndAbove()) {
			return;
		}
		if (this.textComponent == null) {
			return;
		}
		if (!this.textComponent.isEditable()) {
			return;
		}
		if (!this.textComponent.isEnabled()) {
			return;
		}
		try {
			// Loaded by name at run time; any lookup or invocation failure is logged and leaves
			// the text unchanged.
			final Class<?> forName = Class.forName("com.zerog.ui.gui.swing.OSXSecureTextInputServices");
			if (forName != null) {
				final Object instance = forName.newInstance();
				final Method method = forName.getMethod("showTextFieldAndGetInput", String.class, String.class,
						String.class, String.class, String.class, Boolean.TYPE);
				if (method != null && instance != null) {
					// Passes title, prompt, OK and Cancel labels, the current text as the initial
					// value, and false.
					final Object invoke = method.invoke(instance, IAResourceBundle.getValue("Installer.JZGTextComponentUtil.secureText.title"),
							IAResourceBundle.getValue("Installer.JZGTextComponentUtil.secureText.messagePrompt"),
							IAResourceBundle.getValue("Installer.Customizer.ok"),
							IAResourceBundle.getValue("Installer.Customizer.cancel"), this.textComponent.getText(),
							false);
					// Only a String result replaces the text; any other result leaves it as it
					// was.
					if (invoke != null && invoke instanceof String) {
						final String text = (String) invoke;
						this.textComponent.setText(text);
						// setText alone raises no DesignerTextField notification, so
						// fireTextChanged is called here.
						if (this.textComponent instanceof DesignerTextField) {
							((DesignerTextField) this.textComponent).fireTextChanged();
						}
					}
				} else {
					DebugLog.logInfoMessage("Could not get access to the secure text services method...");
				}
			}
		} catch (ClassNotFoundException ex) {
			DebugLog.logInfoMessage("Secure text services exception: " + ex.getMessage());
		} catch (NoSuchMethodException ex) {
			DebugLog.logInfoMessage("Secure text services exception: " + ex.getMessage());
		} catch (SecurityException ex) {
			DebugLog.logInfoMessage("Secure text services exception: " + ex.getMessage());
		} catch (IllegalAccessException ex) {
			DebugLog.logInfoMessage("Secure text services exception: " + ex.getMessage());
		} catch (IllegalArgumentException ex) {
			DebugLog.logInfoMessage("Secure text services exception: " + ex.getMessage());
		} catch (InvocationTargetException ex) {
			DebugLog.logInfoMessage("Secure text services exception: " + ex.getMessage());
		} catch (InstantiationException ex) {
			DebugLog.logInfoMessage("Secure text services exception: " + ex.getMessage());
		}
	}

	private void createUndoManager() {
		// If the component is read-only or disabled, no manager is made and this edit is lost; the
		// next edit tries again.
		if (this.textComponent.isEditable() && this.textComponent.isEnabled()) {
			this.undoManager = new UndoManager();
			this.undoManager.setLimit(this.undoLimit);
		}
	}

	public void setUndoSuspended(final boolean undoSuspended) {
		this.undoSuspended = undoSuspended;
	}

	@Override
	public void undoableEditHappened(final UndoableEditEvent undoableEditEvent) {
		if (!this.undoSuspended) {
			if (this.undoManager == null) {
				this.createUndoManager();
			}
			if (this.undoManager != null) {
				this.undoManager.addEdit(undoableEditEvent.getEdit());
			}
		}
	}

	@Override
	public void keyPressed(final KeyEvent keyEvent) {
		// Any key press hides an open popup.
		if (this.popupMenu != null) {
			this.popupMenu.setVisible(false);
		}
		// Key code 90 with Meta or Control undoes; adding Shift redoes.
		if (keyEvent.getKeyCode() == 90 && (keyEvent.isMetaDown() || keyEvent.isControlDown())) {
			if (keyEvent.isShiftDown()) {
				this.redo();
			} else {
				this.undo();
			}
		}
	}

	@Override
	public void keyTyped(final KeyEvent keyEvent) {
	}

	@Override
	public void keyReleased(final KeyEvent keyEvent) {
	}

	public void showPopup(final int x, final int y) {
		if (this.textComponent == null) {
			return;
		}
		if (!this.textComponent.isEnabled()) {
			return;
		}
		this.textComponent.requestFocus();
		// An empty selection is treated the same as none, disabling Cut, Copy and Clear.
		String selectedText = this.textComponent.getSelectedText();
		if (selectedText != null && selectedText.equals("")) {
			selectedText = null;
		}
		String clipboardText = null;
		// The clipboard is read on each showing. Non-text contents or a read failure count as
		// empty, which disables Paste.
		final Transferable contents = TextComponentUtil.toolkit.getSystemClipboard().getContents(this);
		if (contents != null) {
			try {
				clipboardText = (String) contents.getTransferData(DataFlavor.stringFlavor);
				if (clipboardText != null && clipboardText.equals("")) {
					clipboardText = null;
				}
			} catch (Exception ex) {
				clipboardText = null;
			}
		}
		final boolean editable = this.textComponent.isEditable();
		if (editable && this.undoManager != null) {
			// Undo wins when both are possible; Redo appears only when nothing remains to undo.
			if (this.undoManager.canUndo()) {
				this.undoItem.setText(IAResourceBundle.getValue("Installer.JZGTextComponentUtil.undo"));
				this.undoItem.setEnabled(true);
			} else if (this.undoManager.canRedo()) {
				this.undoItem.setText("Redo");
				this.undoItem.setEnabled(true);
			} else {
				this.undoItem.setText(IAResourceBundle.getValue("Installer.JZGTextComponentUtil.undo"));
				this.undoItem.setEnabled(false);
			}
		} else {
			this.undoItem.setEnabled(false);
		}
		this.cutItem.setEnabled(editable && selectedText != null);
		this.copyItem.setEnabled(selectedText != null);
		this.pasteItem.setEnabled(editable && clipboardText != null);
		this.clearItem.setEnabled(editable && selectedText != null);
		// Select All is enabled only when the document has at least one character.
		this.selectAllItem.setEnabled(this.textComponent.getDocument().getLength() > 0);
		if (this.popupMenu != null) {
			this.popupMenu.show(this.textComponent, x, y);
		}
	}

	@Override
	public void mousePressed(final MouseEvent mouseEvent) {
		// The popup trigger is checked on both press and release because platforms report it on
		// different events.
		if (mouseEvent.isPopupTrigger()) {
			this.showPopup(mouseEvent.getX(), mouseEvent.getY());
		}
	}

	@Override
	public void mouseReleased(final MouseEvent mouseEvent) {
		if (mouseEvent.isPopupTrigger()) {
			this.showPopup(mouseEvent.getX(), mouseEvent.getY());
			// Returns so a popup-trigger release never also prompts for secure input.
			return;
		}
		if (this.isSecureInputGesture(mouseEvent)) {
			this.promptSecureInput();
		}
	}

	private boolean isSecureInputGesture(final MouseEvent mouseEvent) {
		final boolean anyButton = SwingUtilities.isLeftMouseButton(mouseEvent) || SwingUtilities.isMiddleMouseButton(mouseEvent)
				|| SwingUtilities.isRightMouseButton(mouseEvent);
		final boolean controlDown = mouseEvent.isControlDown();
		final boolean altDown = mouseEvent.isAltDown();
		// True on macOS for left, middle or right button with neither Control nor Alt held; popup
		// triggers were already handled by the caller.
		return ZGUtil.MACOSX && anyButton && !controlDown && !altDown;
	}

	@Override
	public void mouseClicked(final MouseEvent mouseEvent) {
	}

	@Override
	public void mouseEntered(final MouseEvent mouseEvent) {
	}

	@Override
	public void mouseExited(final MouseEvent mouseEvent) {
	}

	static {
		// One toolkit serves clipboard reads and beeps for all instances; the default event's
		// source is a bare Object.
		toolkit = Toolkit.getDefaultToolkit();
		defaultChangeEvent = new ChangeEvent(new Object());
	}
}
