package unnamed;

import com.zerog.ia.installer.util.BidiComplexExpression;
import com.zerog.ia.installer.util.BidiUtilFactory;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JTextField;

/**
 * A text field that is responsible for Bi-Di char handling by inserting
 * and stripping markers.
 */
public class BidiTextField extends DesignerTextField {
    /** Current bidi engine in use. */
    private BidiComplexExpression bidi;
    /** Not used. */
    private Vector pending = null;
    /** Clipboard owner. */
    public TextFieldClipboardOwner clipboardOwner = null;
    /** 
     * The marker type. This is defaulted to file path.
     */
    private String markerType = "FILE_PATH";

    /**
     * Create a new <code>BidiTextField</code> instance.
     */
    public BidiTextField() {
        init();
        setMarkerType("FILE_PATH");
    }

    /**
     * Create a new <code>BidiTextField</code> instance.
     *
     * @param text String
     */
    public BidiTextField(String text) {
        super(text);
        init();
        setMarkerType("FILE_PATH");
    }

    /**
     * Initializes the state required for the textfield: the BiDi engine,
     * the clipboard owner and the key listener.
     */
    public void init() {
        // Create the bidi engine.
        this.bidi = new BidiComplexExpression();
        // Clipboard owner
        this.clipboardOwner = new TextFieldClipboardOwner(this);
        // Add a key listener that resets Bi-Di text and keeps the caret in place.
        this.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                JTextField field = (JTextField)e.getSource();
                String text = field.getText();
                if (e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT ||
                        e.getKeyCode() == KeyEvent.VK_HOME || e.getKeyCode() == KeyEvent.VK_END ||
                        e.getKeyCode() == KeyEvent.VK_SHIFT)
                    return;
                if (field.getSelectionEnd() == field.getSelectionStart()) {
                    if (BidiUtilFactory.getInstance().isBiDiString(text)) {
                        int caretPosition = field.getCaretPosition();
                        // Setting the text on the field will cause the caret position to 
                        // reset. Recalculate the caret position and reset the field.
                        field.setText(text);
                        int len = text.length();
                        if (caretPosition < len) {
                            if (text.charAt(caretPosition) != BidiComplexExpression.LRM)
                                field.setCaretPosition(caretPosition);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets the marker type.
     *
     * @param type String
     */
    public void setMarkerType(String type) {
        this.markerType = type;
        bidi.init(type);
    }

    /**
     * Overriden to remove any LRM characters (unicode 200E) before returning 
     * the text.
     *
     * @return String
     */
    public String getText() {
        String value = (String)super.getText();

        if (!BidiUtilFactory.getInstance().isBiDiString(value))
            return value;
        if (markerType.equals("NONE"))
            return value;

        value = BidiComplexExpression.stripSpecialCharacters(value);
        return value;
    }

    /**
     * Overridden to add any LRM markers if necessary.
     *
     * @param t String
     */
    public void setText(String t) {
        // Insert markers unless the marker type is NONE.
        if (markerType != null && 
                !markerType.equals("NONE")) {
            try {
                t = bidi.insertMarkers(t);
            }
            catch (Exception ex) {
                System.err.println(ex);
            }
        }
        super.setText(t);
    }

    /**
     * Overridden to put the text without markers on the clipboard.
     */
    public void copy() {
        super.copy();
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Clipboard systemClipboard = toolkit.getSystemClipboard();
        String selection = getSelectedText();
        if (selection == null)
            return;
        selection = BidiComplexExpression.stripSpecialCharacters(selection);
        StringSelection st = new StringSelection(selection);
        systemClipboard.setContents(st, clipboardOwner);
    }

    /**
     * Overridden to handle markers.
     */
    public void paste() {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable original = clipboard.getContents(this);
        try {
            String table = (String)original.getTransferData(DataFlavor.stringFlavor);
            table = bidi.insertMarkers(table);
            StringSelection st = new StringSelection(table);
            clipboard.setContents(st, clipboardOwner);
        }
        catch (UnsupportedFlavorException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        super.paste();
        clipboard.setContents(original, clipboardOwner);
    }

    /**
     * Overridden to handle markers.
     */
    public void cut() {
        super.cut();
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        try {
            String table = (String)clipboard.getContents(this).getTransferData(DataFlavor.stringFlavor);
            table = bidi.removeMarkers(table);
            StringSelection st = new StringSelection(table);
            clipboard.setContents(st, clipboardOwner);
        }
        catch (UnsupportedFlavorException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clipboard owner instance.
     */
    class TextFieldClipboardOwner implements ClipboardOwner {
        /** The textfield associated with this owner. */
        public JTextField textField;
        /**
         * Create a new <code>TextFieldClipboardOwner</code> instance.
         *
         * @param field javax.swing.JTextField
         */
        public TextFieldClipboardOwner(JTextField field) {
            this.textField = field;
        }
        public void lostOwnership(Clipboard clipboard, Transferable contents) {
        }
    }
}
