package unnamed;

/**
 *  A list of items any number of which are chosen.
 */
public interface CheckListControl extends ChoiceControl {
    public boolean isChecked(Integer index);

    public void addItem(String item);

    public int getItemCount();

    public void removeItem(String item);
}
