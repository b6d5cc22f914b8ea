package com.zerog.ia.installer;

/**
 *  The outcome of one step of an install, as the install log shows it.
 */
public class IAStatus {
    public static final int SUCCESS = 95;
    public static final int FATAL_ERROR = 96;
    public static final int NONFATAL_ERROR = 97;
    public static final int WARNING = 98;

    private String description;
    private String destinationName = "";
    private InstallPiece piece;
    private int code = SUCCESS;
    private StringBuffer messages = new StringBuffer();

    public IAStatus(String description) {
        this.description = description;
    }

    public IAStatus(String description, int code) {
        this.description = description;
        this.code = code;
    }

    public IAStatus(InstallPiece piece, String description, int code) {
        this(description, code);
        this.piece = piece;
    }

    /**
     *  Adds a message; the status keeps the most severe code it was given.
     */
    public void appendStatus(String message, int code) {
        if (messages.length() > 0) {
            messages.append("; ");
        }
        messages.append(message);
        if (severity(code) > severity(this.code)) {
            this.code = code;
        }
    }

    /**
     *  How bad a code is: a fatal error is the worst, then a non-fatal error,
     *  then a warning.
     */
    public static int severity(int code) {
        return code == FATAL_ERROR ? 3 : code == NONFATAL_ERROR ? 2 : code == WARNING ? 1 : 0;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public int getCode() {
        return code;
    }

    public String toString() {
        String result = code == SUCCESS ? "Successful" : code == WARNING ? "Warning" : code == NONFATAL_ERROR ? "NonFatalError" : "FatalError";
        return result + "\t" + description + (destinationName.length() > 0 ? "\t" + destinationName : "") + (messages.length() > 0 ? "\t" + messages : "");
    }

    /**
     *  What the step put on disk (a file, or a folder it created), or "".
     */
    public String getDestinationName() {
        return destinationName;
    }

    public InstallPiece getPiece() {
        return piece;
    }
}
