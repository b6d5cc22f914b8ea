package com.zerog.ia.installer;

import com.zerog.ia.api.pub.InstallShieldUniversalSoftwareObject;
import com.zerog.ia.installer.util.VariableManager;

import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

import unnamed.RegisteredComponent;
import unnamed.VersionString;
import unnamed.VpdRegistry;

/**
 *  What a component needs on the machine before it installs: a product of
 *  the product registry (VPD), by its unique id, at a version or later.
 */
public class ComponentDependency {
    private static final int NOT_EVALUATED = 0;
    private static final int SATISFIED = 1;
    private static final int FAILED = 2;

    private String guid = "";
    private String version = "";
    private String dependencyFailedMessage = "";
    private transient InstallComponent parentComponent;
    private transient int state = NOT_EVALUATED;
    private transient InstallShieldUniversalSoftwareObject found;

    public static String[] getSerializableProperties() {
        return new String[]{"guid", "version", "dependencyFailedMessage"};
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /** The lowest version that satisfies the dependency; empty: any. */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDependencyFailedMessage(String message) {
        this.dependencyFailedMessage = message;
    }

    public InstallComponent getParentComponent() {
        return parentComponent;
    }

    public void setParentComponent(InstallComponent parentComponent) {
        this.parentComponent = parentComponent;
    }

    public void clear() {
        state = NOT_EVALUATED;
        found = null;
    }

    /** Looks for the product in the registry. */
    public void evaluate() {
        InstallShieldUniversalSoftwareObject[] products = VpdRegistry.getInstance().getSoftwareObjects(guid);
        for (int i = 0; i < products.length && found == null; i++) {
            if (version == null || version.trim().length() == 0 || new VersionString(products[i].getVersion()).compareVersionString(version) >= 0) {
                found = products[i];
            }
        }
        state = found != null ? SATISFIED : FAILED;
    }

    public boolean failed() {
        return state == FAILED;
    }

    public boolean satisfied() {
        return state == SATISFIED;
    }

    /** The project's message when the product is missing (empty: the installer's). */
    public String getDependencyFailedMessage() {
        return dependencyFailedMessage;
    }

    public String getDependencyFailedMessageVariableName() {
        return "$" + parentComponent.getShortName() + "_DEPENDENCY_STATE_VARIABLE$";
    }

    /**
     *  Records the installed component in the product registry, with the
     *  product it depends on, so that later installs find it.
     */
    public void register() {
        VpdRegistry registry = VpdRegistry.getInstance();
        if (!registry.isVpdAvailable() || found == null) {
            return;
        }
        String location = VariableManager.getInstance().substitute("$USER_INSTALL_DIR$");
        String self = record(parentComponent.getUniqueId(), parentComponent.getComponentVersion(), 1);
        String line = self + "=" + field(parentComponent.getComponentName()) + "|" + field(parentComponent.getShortName()) + "| | | | |" + field(location)
                + "|0|1|" + record(found.getUUID(), found.getVersion(), found.getInstanceNumber()) + "|0|0| |0|0|false| |true|0|" + self;
        try {
            FileWriter out = new FileWriter(registry.getVpdLocation(), true);
            out.write(line + System.getProperty("line.separator"));
            out.close();
        } catch (IOException e) {
            System.err.println("The product registry " + registry.getVpdLocation() + " could not be written: " + e.getMessage());
        }
        registry.setVpdLocation(registry.getVpdLocation());
    }

    /** A registry key: the id, the five parts of the version, the instance. */
    private static String record(String uuid, String version, int instance) {
        StringBuffer key = new StringBuffer(field(uuid));
        StringTokenizer parts = new StringTokenizer(version == null ? "" : version, ".");
        for (int i = 0; i < 5; i++) {
            key.append('|').append(parts.hasMoreTokens() ? parts.nextToken() : " ");
        }
        return key.append('|').append(instance).toString();
    }

    private static String field(String s) {
        return s == null || s.length() == 0 ? " " : s.replace('|', '/');
    }

    /** Whether the registry's component is the one needed: its id, at the version or later. */
    public boolean matches(RegisteredComponent component) {
        return component != null && component.getComponentId().equals(guid)
                && (version == null || version.trim().length() == 0 || new VersionString(component.getDelegate().getVersion()).compareVersionString(version) >= 0);
    }
}
