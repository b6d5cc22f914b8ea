package unnamed;

import java.awt.AWTEventMulticaster;
import java.awt.Choice;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class SeparatedChoice extends Choice implements KeyListener, ChoiceControl {

    public transient ItemListener itemListener;
    public int storedIndex = 0;

    private boolean consumeKeys;

    public SeparatedChoice() {
        this(false);
    }

    public SeparatedChoice(boolean consumeKeys) {
        this.consumeKeys = consumeKeys;

        if (consumeKeys) {
            addKeyListener(this);
        }

        super.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (isSeparator(getSelectedItem())) {
                    select(getStoredIndex());
                } else {
                    setStoredIndex(getSelectedIndex());
                    if (itemListener != null) {
                        itemListener.itemStateChanged(e);
                    }
                }
            }
        });

        setBackground(ThemeColors.getEnabledBackground());
        setForeground(ThemeColors.getTextColor());
    }

    public void setSelectedIndex(int i) {
        select(i);
    }

    public void selectItem(String s) {
        select(s);
    }

    public void setStoredIndex(int index) {
        storedIndex = index;
    }

    public int getStoredIndex() {
        return storedIndex;
    }

    public String getSelectedText() {
        return getSelectedItem();
    }

    public synchronized void addItemListener(ItemListener l) {
        itemListener = AWTEventMulticaster.add(itemListener, l);
    }

    public synchronized void removeItemListener(ItemListener l) {
        itemListener = AWTEventMulticaster.remove(itemListener, l);
    }

    public void keyPressed(KeyEvent e) {
        if (consumeKeys) {
            e.consume();
        }
    }

    /**
     * Invoked when a key has been released.
     * See the class description for {@link KeyEvent} for a definition of
     * a key released event.
     */
    public void keyReleased(KeyEvent e) {
        if (consumeKeys) {
            e.consume();
        }
    }

    /**
     * Invoked when a key has been typed.
     * See the class description for {@link KeyEvent} for a definition of
     * a key typed event.
     */
    public void keyTyped(KeyEvent e) {
        if (consumeKeys) {
            e.consume();
        }
    }

    public int indexOfItem(String s) {
        String current = getSelectedItem();
        select(s);
        int i = getSelectedIndex();
        select(current);
        return i;
    }

    /**
     * Removes the first occurrence of an item from the <code>Choice</code>
     * menu, together with a separator that would otherwise be left
     * dangling next to it.  If the item being deleted is currently
     * selected, then the first item in the menu
     * becomes selected.
     *
     * @param item the item to remove from the <code>
     * Choice</code> menu
     * @exception IllegalArgumentException if the item doesn't
     * exist in the
     *                                          <code>Choice</code> menu
     */
    public synchronized void remove(String item) {

        int pos = indexOfItem(item);
        int count = getItemCount();
        if (pos == count - 1 || pos == 0) {
            if (pos > 0 && pos == count - 1 && isSeparator(getItem(pos - 1))) {
                super.remove(pos - 1);
            } else if (pos == 0 && pos + 1 < count && isSeparator(getItem(pos + 1))) {
                super.remove(pos + 1);
            }
        } else {
            if (isSeparator(getItem(pos - 1)) && isSeparator(getItem(pos + 1))) {
                super.remove(pos - 1);
            }
        }
        super.remove(item);
    }

    private boolean isSeparator(String s) {
        return (s != null && s.startsWith("------") && s.endsWith("------"));
    }

    public void setEnabled(boolean it) {
        super.setEnabled(it);
        if (it) {
            setBackground(ThemeColors.getEnabledBackground());
            setForeground(ThemeColors.getTextColor());
        } else {
            setBackground(ThemeColors.getDisabledBackground());
            setForeground(ThemeColors.getDisabledForeground());
        }
    }

    public void removeAllItems() {
        removeAll();
    }

    public void removeItem(String item) {
        remove(item);
    }

}
