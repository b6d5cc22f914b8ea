package unnamed;

/**
 *  Deletes files after the installer has ended (files in use while it runs).
 */
public interface DeletePostProcessor {
    boolean isPathDeleteAlwaysHandledByPostProcess(String path);
}
