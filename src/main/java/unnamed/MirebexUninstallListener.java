package unnamed;

/**
 *  Follows the uninstall: a category of items started, how much of it is
 *  done, the item being removed, the product removed, a failure, the end.
 */
public interface MirebexUninstallListener {
    void categoryStarted(MirebexUninstallEvent e);

    void categoryPercentDone(MirebexUninstallEvent e);

    void displayTextChanged(MirebexUninstallEvent e);

    void productUninstalled(MirebexUninstallEvent e);

    void exceptionOccurred(MirebexUninstallEvent e);

    void uninstallerExited(MirebexUninstallEvent e);
}
