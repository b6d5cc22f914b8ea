package unnamed;

/**
 *  A file handle could not read, write, rename or delete its file.
 */
public class FileHandleException extends Exception {
    private String operation;
    private String path;

    public FileHandleException(String message, String operation, Throwable cause, String path) {
        super(operation + " " + path + ": " + message, cause);
        this.operation = operation;
        this.path = path;
    }

    public String getOperation() {
        return operation;
    }

    public String getPath() {
        return path;
    }
}
