/*
 * Provides a themed single-line text field for both the designer (Beans.isDesignTime()) and the
 * running installer. Each constructor applies a font and colour for the current mode, then
 * initComponent() adds margins, theme colours, its own key listener and an undo helper. A
 * FilterDocument screens inserted text against a length cap, rejected characters and a digits-only
 * rule. Key releases and helper change events notify TextActionListeners through fireTextChanged,
 * and Enter is turned into an action event on release. In the designer, Alt+V opens a variable
 * list dialog, and setColors keeps colours and borders in step with the enabled and editable
 * states.
 */
package unnamed;

import com.zerog.ia.designer.gui.DesignerColorPalette;
import com.zerog.ui.gui.util.listvariables.ListVariableDialog;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.Beans;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class DesignerTextField extends JTextField implements KeyListener, Normalizable, TextActionSource
{

    public DesignerTextField()
    {
        // In the designer, a themed font is set only on platforms without a native look. In the
        // running installer, the foreground is high-contrast on Windows in high-contrast mode and
        // black otherwise.
        if(Beans.isDesignTime())
        {
            if(!ZGUtil.MACOS && !SwingSupport.nativeLookAndFeel && !ZGUtil.WIN32)
                if(DesignerColorPalette.isDesignerThemeBlackAndNotPreview())
                    setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
                else
                    setFont(DesignerFonts.defaultFont);
        } else
        {
            if(ZGUtil.WIN32 && ZGUtil.isWinHighContrastSet())
                setForeground(ThemeColors.getHighContrastForeground());
            else
                setForeground(Color.BLACK);
            setFont(InstallerTheme.getDefaultFont());
        }
        // These fields have no initializers. fontSet is cleared after the constructor's own
        // setFont so normalize() can still replace that font, although initComponent may set the
        // flag again.
        cachedMinSize = null;
        lastKeyCode = 0;
        fontSet = false;
        initComponent();
    }

    public DesignerTextField(String s)
    {
        super(s);
        if(Beans.isDesignTime())
        {
            if(!ZGUtil.MACOS && !SwingSupport.nativeLookAndFeel && !ZGUtil.WIN32)
                if(DesignerColorPalette.isDesignerThemeBlackAndNotPreview())
                    setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
                else
                    setFont(DesignerFonts.defaultFont);
        } else
        {
            if(ZGUtil.WIN32 && ZGUtil.isWinHighContrastSet())
                setForeground(ThemeColors.getHighContrastForeground());
            else
                setForeground(Color.BLACK);
            setFont(InstallerTheme.getDefaultFont());
        }
        cachedMinSize = null;
        lastKeyCode = 0;
        fontSet = false;
        initComponent();
    }

    public DesignerTextField(String s, boolean flag)
    {
        super(s);
        if(Beans.isDesignTime())
        {
            if(!ZGUtil.MACOS && !SwingSupport.nativeLookAndFeel && !ZGUtil.WIN32)
                if(DesignerColorPalette.isDesignerThemeBlackAndNotPreview())
                    setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
                else
                    setFont(DesignerFonts.defaultFont);
        } else
        {
            if(ZGUtil.WIN32 && ZGUtil.isWinHighContrastSet())
                setForeground(ThemeColors.getHighContrastForeground());
            else
                setForeground(Color.BLACK);
            setFont(InstallerTheme.getDefaultFont());
        }
        cachedMinSize = null;
        lastKeyCode = 0;
        fontSet = false;
        // With the flag set, getPreferredSize measures the field as if it were empty, so long text
        // does not widen it.
        blankWhenMeasuring = flag;
        initComponent();
    }

    public DesignerTextField(String s, boolean flag, boolean flag1)
    {
        super(s);
        if(Beans.isDesignTime())
        {
            if(!ZGUtil.MACOS && !SwingSupport.nativeLookAndFeel && !ZGUtil.WIN32)
                if(DesignerColorPalette.isDesignerThemeBlackAndNotPreview())
                    setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
                else
                    setFont(DesignerFonts.defaultFont);
        } else
        {
            if(ZGUtil.WIN32 && ZGUtil.isWinHighContrastSet())
                setForeground(ThemeColors.getHighContrastForeground());
            else
                setForeground(Color.BLACK);
            setFont(InstallerTheme.getDefaultFont());
        }
        cachedMinSize = null;
        lastKeyCode = 0;
        fontSet = false;
        blankWhenMeasuring = flag;
        // When true, paintComponent leaves the foreground alone instead of forcing black.
        keepForeground = flag1;
        initComponent();
    }

    public DesignerTextField(int i)
    {
        super(i);
        if(Beans.isDesignTime())
        {
            if(!ZGUtil.MACOS && !SwingSupport.nativeLookAndFeel && !ZGUtil.WIN32)
                if(DesignerColorPalette.isDesignerThemeBlackAndNotPreview())
                    setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
                else
                    setFont(DesignerFonts.defaultFont);
        } else
        {
            if(ZGUtil.WIN32 && ZGUtil.isWinHighContrastSet())
                setForeground(ThemeColors.getHighContrastForeground());
            else
                setForeground(Color.BLACK);
            setFont(InstallerTheme.getDefaultFont());
        }
        cachedMinSize = null;
        lastKeyCode = 0;
        fontSet = false;
        // Only a positive column count fixes the minimum size. With 0 the normal minimum size
        // applies.
        fixedColumnWidth = i > 0;
        initComponent();
    }

    public DesignerTextField(String s, int i)
    {
        super(s, i);
        if(Beans.isDesignTime())
        {
            if(!ZGUtil.MACOS && !SwingSupport.nativeLookAndFeel && !ZGUtil.WIN32)
                if(DesignerColorPalette.isDesignerThemeBlackAndNotPreview())
                    setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
                else
                    setFont(DesignerFonts.defaultFont);
        } else
        {
            if(ZGUtil.WIN32 && ZGUtil.isWinHighContrastSet())
                setForeground(ThemeColors.getHighContrastForeground());
            else
                setForeground(Color.BLACK);
            setFont(InstallerTheme.getDefaultFont());
        }
        cachedMinSize = null;
        lastKeyCode = 0;
        fontSet = false;
        fixedColumnWidth = i > 0;
        initComponent();
    }

    public Dimension getPreferredSize()
    {
        String s = null;
        // Empties the text while the superclass measures and then restores it. setText suspends
        // undo around both changes, so measuring adds no undo steps.
        if(blankWhenMeasuring)
        {
            s = getText();
            setText("");
        }
        Dimension dimension = super.getPreferredSize();
        if(blankWhenMeasuring)
            setText(s);
        return dimension;
    }

    public Dimension getMinimumSize()
    {
        if(fixedColumnWidth)
        {
            // The preferred size is computed on the first call and kept, so later changes to font
            // or text do not alter the minimum size.
            if(cachedMinSize == null)
                cachedMinSize = super.getPreferredSize();
            return cachedMinSize;
        } else
        {
            return super.getMinimumSize();
        }
    }

    public void setRejectedChars(String s)
    {
        rejectedChars = s;
    }

    public void setDigitsOnly(boolean flag)
    {
        digitsOnly = flag;
    }

    public void setMaxLength(int i)
    {
        // Also turns the cap on. FilterDocument applies it to later inserts, not to text already
        // present.
        maxLength = i;
        maxLengthEnabled = true;
    }

    @Override
    public void setDocumentFilter(TextActionListener listener)
    {
        // Appends the listener to those told by fireTextChanged. The vector is created on first
        // use, and the same listener can be added more than once.
        if(listeners == null)
            listeners = new Vector();
        listeners.addElement(listener);
    }

    public void fireTextChanged()
    {
        if(listeners != null)
        {
            for(int i = 0; i < listeners.size(); i++)
            {
                ((TextActionListener)listeners.elementAt(i)).textActionPerformed(new TextActionEvent(this));
            }

        }
    }

    public void keyTyped(KeyEvent keyevent)
    {
        fireTextChanged();
    }

    public void keyPressed(KeyEvent keyevent)
    {
        // Key code 10 is KeyEvent.VK_ENTER. Consuming it on press stops the key bindings from
        // handling Enter, and keyReleased fires the action instead.
        if(keyevent.getKeyCode() == 10)
            keyevent.consume();
    }

    public void keyReleased(KeyEvent keyevent)
    {
        // Saved in the public lastKeyCode for other code to read.
        lastKeyCode = keyevent.getKeyCode();
        if(lastKeyCode == 10)
        {
            fireActionPerformed();
            keyevent.consume();
        }
        // Codes 37, 39, 38, 40 and 16 are the left, right, up and down arrows and Shift. Releasing
        // any other key fires a text change, in addition to the one keyTyped fires.
        if(lastKeyCode != 37 && lastKeyCode != 39 && lastKeyCode != 16 && lastKeyCode != 38 && lastKeyCode != 40)
            fireTextChanged();
        // Code 86 is V. Designer only: Alt+V on an enabled, editable field opens the variable list
        // when variables are allowed, and otherwise shows a not-permitted message.
        if(Beans.isDesignTime() && variablesAllowed && lastKeyCode == 86 && keyevent.isAltDown() && isEnabled() && isEditable())
        {
            ListVariableDialog.getInstance(this).setVisible(true);
            // Reopens the dialog as long as it sets isReloadingDialog, clearing the flag after
            // each reopen, and stops when the flag is found false.
            do
            {
                if(!ListVariableDialog.isReloadingDialog)
                    break;
                ListVariableDialog.getInstance(this).setVisible(true);
                ListVariableDialog.isReloadingDialog = false;
            } while(true);
        } else
        if(Beans.isDesignTime() && !variablesAllowed && lastKeyCode == 86 && keyevent.isAltDown() && isEnabled() && isEditable())
            JOptionPane.showMessageDialog(this, IAResourceBundle.getValue("designer.textfield.alt.key.use.not.permitted"), IAResourceBundle.getValue("designer.textfield.alt.key.title"), 1);
    }

    public void setText(String s)
    {
        // Programmatic text changes are not recorded by the undo helper. The null check covers
        // calls made before initComponent creates it.
        if(changeHelper != null)
            changeHelper.setUndoSuspended(true);
        super.setText(s);
        if(changeHelper != null)
            changeHelper.setUndoSuspended(false);
    }

    public void setEnabled(boolean flag)
    {
        super.setEnabled(flag);
        // Colours follow the given flag alone, so making a field read-only also gives it disabled
        // colours, whatever its enabled state.
        setColors(flag);
    }

    public void setEditable(boolean flag)
    {
        super.setEditable(flag);
        setColors(flag);
    }

    public void setColors(boolean flag)
    {
        if(flag)
        {
            setBackground(ThemeColors.getEnabledBackground());
            if(Beans.isDesignTime())
            {
                setForeground(ThemeColors.designerTextColor);
                // The dark designer theme replaces the plain enabled colours with its active
                // colours, a line border with 1-3-1-0 padding and its own font.
                if(DesignerColorPalette.isDesignerThemeBlackAndNotPreview())
                {
                    setBackground(DesignerColorPalette.DESIGNER_COMPONENT_ACTIVE_BGCOLOR);
                    setForeground(DesignerColorPalette.DESIGNER_COMPONENT_ACTIVE_TEXT_COLOR);
                    javax.swing.border.Border border = BorderFactory.createLineBorder(DesignerColorPalette.DESIGNER_COMPONENT_ACTIVE_BGCOLOR);
                    javax.swing.border.EmptyBorder emptyborder = new javax.swing.border.EmptyBorder(1, 3, 1, 0);
                    setBorder(new javax.swing.border.CompoundBorder(border, emptyborder));
                    setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
                }
            } else
            if(ZGUtil.WIN32 && ZGUtil.isWinHighContrastSet())
                setForeground(ThemeColors.getHighContrastForeground());
            else
                setForeground(Color.BLACK);
        } else
        if(Beans.isDesignTime())
        {
            if(DesignerColorPalette.isDesignerThemeBlackAndNotPreview())
            {
                setBackground(DesignerColorPalette.DESIGNER_COMPONENT_INACTIVE_BGCOLOR);
                setForeground(DesignerColorPalette.DESIGNER_COMPONENT_INACTIVE_TEXT_COLOR);
                javax.swing.border.Border border1 = BorderFactory.createLineBorder(DesignerColorPalette.DESIGNER_COMPONENT_INACTIVE_BGCOLOR);
                javax.swing.border.EmptyBorder emptyborder1 = new javax.swing.border.EmptyBorder(1, 3, 1, 0);
                setBorder(new javax.swing.border.CompoundBorder(border1, emptyborder1));
                setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
            } else
            {
                setBackground(ThemeColors.getDisabledBackground());
                setForeground(ThemeColors.getDisabledForeground());
            }
        } else
        {
            setBackground(ThemeColors.getDisabledBackground());
            setForeground(ThemeColors.getDisabledForeground());
        }
    }

    public void initComponent()
    {
        changeHelper = new TextComponentUtil();
        // On macOS, on Windows or with the native look, the text gets a 2-3-2-3 inset. Otherwise
        // it has no margin.
        if(ZGUtil.MACOS || SwingSupport.nativeLookAndFeel || ZGUtil.WIN32)
        {
            setMargin(new Insets(2, 3, 2, 3));
        } else
        {
            setMargin(new Insets(0, 0, 0, 0));
        }
        setBackground(ThemeColors.getEnabledBackground());
        if(Beans.isDesignTime())
        {
            setForeground(ThemeColors.designerTextColor);
            if(DesignerColorPalette.isDesignerThemeBlackAndNotPreview())
            {
                setFont(DesignerColorPalette.DESIGNER_DEFAULT_FONT);
                setBackground(DesignerColorPalette.DESIGNER_COMPONENT_ACTIVE_BGCOLOR);
                setForeground(DesignerColorPalette.DESIGNER_COMPONENT_ACTIVE_TEXT_COLOR);
                javax.swing.border.Border border = BorderFactory.createLineBorder(DesignerColorPalette.DESIGNER_COMPONENT_ACTIVE_BGCOLOR);
                javax.swing.border.EmptyBorder emptyborder = new javax.swing.border.EmptyBorder(1, 3, 1, 0);
                setBorder(new javax.swing.border.CompoundBorder(border, emptyborder));
            }
        } else
        {
            if(ZGUtil.WIN32 && ZGUtil.isWinHighContrastSet())
                setForeground(ThemeColors.getHighContrastForeground());
            else
                setForeground(Color.BLACK);
            setFont(InstallerTheme.getDefaultFont());
        }
        addKeyListener(this);
        // The helper reports edits through changeListener, which calls fireTextChanged.
        if(changeHelper != null)
            changeHelper.attach(this, changeListener);
        // Asks a look and feel that supports this client property to draw the field at its small
        // size.
        putClientProperty("JComponent.sizeVariant", "small");
    }

    public void setFont(Font font)
    {
        // Marks the font as chosen so normalize() will not replace it with the parent's font.
        fontSet = true;
        super.setFont(font);
    }

    @Override
    public void normalize()
    {
        // Adopts the parent's font only when no font was set, and uses super.setFont so the flag
        // stays clear. It needs a parent.
        if(!fontSet)
            super.setFont(getParent().getFont());
    }

    public Document createDefaultModel()
    {
        // Every document made by the superclass for this field is a FilterDocument, so filtering
        // applies from construction on.
        return new FilterDocument();
    }

    public void paintComponent(Graphics g)
    {
        // In the running installer, the foreground is reset on each paint to high-contrast, or to
        // black unless keepForeground is set.
        ThemeColors.paintBackground(this, getForeground(), getBackground(), g);
        if(!Beans.isDesignTime())
            if(ZGUtil.WIN32 && ZGUtil.isWinHighContrastSet())
                setForeground(ThemeColors.getHighContrastForeground());
            else
            if(!keepForeground)
                setForeground(Color.BLACK);
        super.paintComponent(g);
    }

    public String getTag()
    {
        return tag;
    }

    public void setTag(String s)
    {
        tag = s;
    }

    private boolean digitsOnly = false;
    private boolean allowSpaces = true;
    private boolean blankWhenMeasuring = false;
    private boolean keepForeground = false;
    private int maxLength = -1;
    private boolean maxLengthEnabled = false;
    private boolean variablesAllowed = true;
    private String tag;
    private boolean beepOnReject = true;
    private Vector listeners;
    private String rejectedChars = null;
    public boolean fixedColumnWidth = false;
    public TextComponentUtil changeHelper = null;
    public ChangeListener changeListener = new ChangeListener()
    {
        public void stateChanged(ChangeEvent changeevent)
        {
            fireTextChanged();
        }
    };
    private Dimension cachedMinSize;
    public int lastKeyCode;
    private boolean fontSet;

    protected class FilterDocument extends PlainDocument
    {

        public void insertString(int i, String s, AttributeSet attributeset)
            throws javax.swing.text.BadLocationException
        {
            if(s != null)
            {
                char chars[] = s.toCharArray();
                char kept[] = new char[chars.length];
                int j = 0;
                // Limits how many characters of the insert are examined. With 8 characters
                // present, a cap of 10 and "abcd" inserted, k becomes 10 and l becomes 2, so only
                // "ab" is considered and "cd" is dropped.
                int k = getLength() + kept.length;
                if(maxLengthEnabled && maxLength >= 0 && k > maxLength)
                    k = maxLength;
                // If the document already holds maxLength characters or more, l is zero or
                // negative, and an empty string is inserted.
                int l = k - getLength();
                for(int i1 = 0; i1 < l; i1++)
                {
                    char c = chars[i1];
                    // A character is refused when rejectedChars contains it or when digitsOnly is
                    // set and it is not a digit.
                    if(rejectedChars != null && (rejectedChars == null || rejectedChars.indexOf(c) != -1)
                            || !allowSpaces && (allowSpaces || !Character.isWhitespace(c))
                            || digitsOnly && (!digitsOnly || !Character.isDigit(c)))
                    {
                        // When beepOnReject is set, a refused character is dropped with a beep.
                        // Otherwise it is kept anyway.
                        if(!beepOnReject)
                            kept[j++] = chars[i1];
                        else
                            Toolkit.getDefaultToolkit().beep();
                    } else
                    {
                        kept[j++] = chars[i1];
                    }
                }

                // Inserts only the first j characters that were kept, at the requested offset.
                super.insertString(i, new String(kept, 0, j), attributeset);
            } else
            {
                // A null string goes to PlainDocument unfiltered.
                super.insertString(i, s, attributeset);
                return;
            }
        }

        public FilterDocument()
        {
        }
    }

}
