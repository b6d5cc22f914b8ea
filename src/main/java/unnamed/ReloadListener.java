package unnamed;

/**
 * Told when a tree model of the project was reloaded; gives the width the
 * tree's rows may take.
 */
public interface ReloadListener {

    public void treeReloaded();

    public int getAvailableWidth();
}
