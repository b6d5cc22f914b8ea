package com.zerog.util;

import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.LifeCycleManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

/**
 *  The installer's console: what console mode prints and what it reads.
 *  Every answer read is first checked for the console commands: "back"
 *  returns to the previous step, "quit" ends the install (exit code 1000).
 */
public class ZGSys {
    public static PrintStream out = System.out;
    public static ConsoleReader in = new ConsoleReader(System.in);

    public static class ConsoleReader {
        public static final String BACK = "back";
        public static final String QUIT = "quit";

        private BufferedReader reader;
        private boolean quitEnabled = true;
        private boolean previousEnabled = true;

        public ConsoleReader(InputStream stream) {
            reader = new BufferedReader(new InputStreamReader(stream));
        }

        public void setQuitEnabled(boolean enabled) {
            quitEnabled = enabled;
        }

        public void setPreviousEnabled(boolean enabled) {
            previousEnabled = enabled;
        }

        /**
         *  The next line typed.  When the input has ended the install
         *  cannot go on: it ends as if "quit" were typed.
         */
        public String readLine() throws PreviousRequestException {
            String line = null;
            try {
                line = reader.readLine();
            } catch (IOException e) {
            }
            if (line == null) {
                out.println();
                quit();
            }
            handleConsoleCommand(line);
            return line;
        }

        public void handleConsoleCommand(String answer) throws PreviousRequestException {
            if (answer == null) {
                return;
            }
            String command = answer.trim();
            if (previousEnabled && command.equalsIgnoreCase(BACK)) {
                throw new PreviousRequestException();
            }
            if (quitEnabled && command.equalsIgnoreCase(QUIT)) {
                quit();
            }
        }

        private void quit() {
            IAStatusLog.getInstance().setInstallWasCancelled(true);
            Installer installer = LifeCycleManager.getInstaller();
            if (installer != null) {
                installer.exit(1000);
            } else {
                System.exit(1000);
            }
        }
    }
}
