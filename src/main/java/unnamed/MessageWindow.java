package unnamed;

/**
 * A small window showing an icon, a line of text and a progress bar while
 * something runs.
 */
public interface MessageWindow {

    public void setVisible(boolean b);

    public void setProgressText(String text);
}
