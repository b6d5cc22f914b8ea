package unnamed;

/**
 *  A drop-down list of items, one chosen at a time.
 */
public interface ComboControl extends ChoiceControl {
    public int getSelectedIndex();

    public void setSelectedIndex(int index);

    public void selectItem(String item);

    public void addItem(String item);

    public String getItem(int index);

    public int getItemCount();

    public void removeItemText(String item);

    public String currentText();

    public void setLastIndex(int index);
}
