package unnamed;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.LifeCycleManager;

import java.util.Observable;
import java.util.Observer;

/**
 * Whether the open project has changes not yet saved, and who watches it.
 */
public class ChangeState extends Observable {

    private static final ChangeState instance = new ChangeState();

    public static boolean isChanged() {
        Installer installer = LifeCycleManager.getInstaller();
        return installer != null && installer.isSaveDirty();
    }

    public static void registerObserver(Observer o) {
        instance.addObserver(o);
    }
}
