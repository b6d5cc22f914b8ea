package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.GeneralAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.util.ZGSys;

/**
 *  A step of console mode.  Its user interface is the class of the same name
 *  with "UI" added, in com.zerog.ia.installer.consoles (or its sub-package
 *  named like the step's own package); the console manager
 *  runs it through installSelf(), which throws PreviousRequestException when
 *  the user types "back".
 */
public abstract class InstallConsoleAction extends GeneralAction {
    private String title = "";
    private transient ZGInstallConsole consoleUI = null;

    public static String[] getSerializableProperties() {
        return new String[]{"title"};
    }

    public String getTitle() {
        return variableManager.substitute(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVisualNameSelf() {
        String t = getTitle();
        return t.trim().length() > 0 ? getClassDescription(getClass()) + ": " + t : getClassDescription(getClass());
    }

    public ZGInstallConsole getConsoleUI() throws Exception {
        if (consoleUI == null) {
            String name = getClass().getName();
            Class ui;
            try {
                ui = Class.forName("com.zerog.ia.installer.consoles." + name.substring(name.lastIndexOf('.') + 1) + "UI");
            } catch (ClassNotFoundException e) {
                // the step of a package of its own (iseries): consoles.iseries
                String pkg = name.substring(0, name.lastIndexOf('.'));
                ui = Class.forName("com.zerog.ia.installer.consoles." + pkg.substring(pkg.lastIndexOf('.') + 1) + name.substring(name.lastIndexOf('.')) + "UI");
            }
            consoleUI = (ZGInstallConsole) ui.getConstructor(new Class[]{InstallConsoleAction.class}).newInstance(new Object[]{this});
        }
        return consoleUI;
    }

    /**
     *  Runs the console step: a step whose setup() fails is skipped.  A step
     *  leaves no status in the install log.
     */
    public IAStatus installSelf() throws Exception {
        ZGInstallConsole ui = getConsoleUI();
        if (ui.setup()) {
            if (!ui.willPrintOwnTitleToConsole()) {
                printTitle(ui.getTitle());
            }
            ui.executeConsoleAction();
        }
        return null;
    }

    /**
     *  The title line of a console step.
     */
    public static void printTitle(String title) {
        StringBuffer line = new StringBuffer();
        for (int i = 0; i < title.length(); i++) {
            line.append('-');
        }
        ZGSys.out.println();
        ZGSys.out.println("===============================================================================");
        ZGSys.out.println(title);
        ZGSys.out.println(line);
        ZGSys.out.println();
    }
}
