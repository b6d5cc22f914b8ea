/*
 * Collects the IAStatus of each step into one shared, eagerly created log, reduces them to the
 * most severe code, and writes them out as text. Callers add statuses as steps run and may mark
 * the install cancelled; writeLog reads both the list and the flag at the moment it is called, so
 * it belongs last.
 */
package com.zerog.ia.installer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Vector;

/**
 *  The install log: the status of every step, written when the install ends.
 */
public class IAStatusLog {
    private static IAStatusLog instance = new IAStatusLog();

    private Vector statuses = new Vector();
    private boolean installWasCancelled = false;

    public static IAStatusLog getInstance() {
        return instance;
    }

    public void addStatus(IAStatus status) {
        statuses.addElement(status);
    }

    public void setInstallWasCancelled(boolean cancelled) {
        installWasCancelled = cancelled;
    }

    public boolean getInstallWasCancelled() {
        return installWasCancelled;
    }

    /**
     *  The worst code among the statuses (IAStatus.SUCCESS when all went well).
     */
    public int getSummaryCode() {
        // Starts at SUCCESS, so an empty log reports success; a code replaces worst only when
        // strictly more severe, so WARNING then NONFATAL_ERROR gives NONFATAL_ERROR (97), and an
        // unknown code ranks like success.
        int worst = IAStatus.SUCCESS;
        for (int i = 0; i < statuses.size(); i++) {
            int code = ((IAStatus) statuses.elementAt(i)).getCode();
            if (IAStatus.severity(code) > IAStatus.severity(worst)) {
                worst = code;
            }
        }
        return worst;
    }

    public void writeLog(File file, String title) throws IOException {
        file.getParentFile().mkdirs();
        PrintWriter out = new PrintWriter(new FileWriter(file));
        out.println(title);
        out.println("Created: " + new Date());
        // Cancellation is checked first, so a cancelled install reads as cancelled whatever the
        // statuses say.
        out.println(installWasCancelled ? "Install cancelled" : getSummaryCode() == IAStatus.SUCCESS ? "Installation: Successful." : "Installation: Completed with errors.");
        out.println();
        for (int i = 0; i < statuses.size(); i++) {
            out.println(statuses.elementAt(i));
        }
        out.close();
    }

    /**
     *  The statuses of the steps in the order they ran.
     */
    public Vector getStatuses() {
        return statuses;
    }
}
