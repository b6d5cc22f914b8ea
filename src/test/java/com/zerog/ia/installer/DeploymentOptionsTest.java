package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;

import com.ibm.websphere.management.SoapConnectorStandIn;
import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.CustomCodeConsoleProxy;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.TomcatDeploymentOptionsActionConsole;
import com.zerog.ia.installer.actions.WebsphereDeploymentOptionsActionConsole;
import com.zerog.ia.installer.hosts.JEEHost;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.ZGSys;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.security.KeyStore;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.I18NAccessImpl;
import unnamed.InstallerControlImpl;
import unnamed.InstallerResourcesImpl;
import unnamed.InstallerState;
import unnamed.ResourceAccessImpl;
import unnamed.VariableAccessImpl;

/**
 *  The console deployment options test a remote server's login: a Tomcat
 *  manager through catalina-ant (the Tomcat .ci/run starts: IA_TOMCAT_HOST,
 *  _PORT, _USER, _PASSWORD) and a WebSphere SOAP connector (its stand-in).
 */
public class DeploymentOptionsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     *  Runs the same step twice, as the answers go.
     */
    private String run(JEEHost host, InstallConsoleAction step, String answers) throws Exception {
        ZGSys.in = new ZGSys.ConsoleReader(new ByteArrayInputStream(answers.getBytes()));
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        ZGSys.out = IASys.out = new PrintStream(printed, true);
        InstallerState.setUiMode(InstallerState.CONSOLE);
        Installer installer = new Installer();
        installer.addVisualChild(host);
        installer.addVisualChild(step);
        // createInstance throws IllegalStateException when an instance already exists; made
        // records whether this call made it, so only an instance made here is cleared.
        boolean made = false;
        try {
            InstallerResourcesImpl.createInstance(installer);
            made = true;
        } catch (IllegalStateException madeBefore) {
        }
        InstallConsole.cccp = new CustomCodeConsoleProxy(new ResourceAccessImpl(), new VariableAccessImpl(), new I18NAccessImpl(), new InstallerControlImpl(installer));
        try {
            // Each call reads one round of answers; the first round's error is printed, and the
            // second round is expected to get through.
            step.installSelf();
            step.installSelf();
        } finally {
            if (made) {
                // the installer's start makes it once; leave it unmade for the next test
                Field instance = InstallerResourcesImpl.class.getDeclaredField("instance");
                instance.setAccessible(true);
                // Nulling the private static field lets the next createInstance succeed.
                instance.set(null, null);
            }
        }
        return printed.toString();
    }

    @Test
    public void remoteLoginsAreTested() throws Exception {
        // The port the answers use is read back with getPort, not taken from the 0 passed here.
        SoapConnectorStandIn was = new SoapConnectorStandIn(0, "wasadmin", "secret");
        File trust = tmp.newFile("trust.p12");
        // An empty PKCS12 store saved under storepass gives the step a trust store file and a
        // password to load it with.
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        FileOutputStream out = new FileOutputStream(trust);
        store.store(out, "storepass".toCharArray());
        out.close();
        JEEHost websphere = new JEEHost();
        websphere.setServerType("websphere");
        websphere.setServerName("WAS");
        WebsphereDeploymentOptionsActionConsole wasStep = new WebsphereDeploymentOptionsActionConsole();
        // The step finds its host by this name, which matches the one set with setServerName.
        wasStep.setAssociatedServerName("WAS");
        // The prefix both rounds share ends at the user name; each round then adds a password, the
        // trust store path and its password, and the first round ends with an extra empty line.
        String remote = "1\nlocalhost\n" + was.getPort() + "\nY\nwasadmin\n";
        String printed = run(websphere, wasStep, remote + "wrong\n" + trust + "\nstorepass\n\n" + remote + "secret\n" + trust + "\nstorepass\n");
        was.stop();
        assertEquals(1, printed.split("WebSphere server could not be reached").length - 1);

        String host = System.getenv("IA_TOMCAT_HOST");
        // The assumption skips only the rest of the test, because the WebSphere checks above have
        // already run.
        Assume.assumeTrue("no IA_TOMCAT_* settings", host != null);
        JEEHost tomcat = new JEEHost();
        tomcat.setServerName("Tomcat");
        TomcatDeploymentOptionsActionConsole tomcatStep = new TomcatDeploymentOptionsActionConsole();
        tomcatStep.setAssociatedServerName("Tomcat");
        // The port, user and password come from the environment; each round adds a password and N,
        // and the first round ends with an extra empty line.
        remote = "2\n" + host + "\n" + System.getenv("IA_TOMCAT_PORT") + "\n" + System.getenv("IA_TOMCAT_USER") + "\n";
        printed = run(tomcat, tomcatStep, remote + "wrong\nN\n\n" + remote + System.getenv("IA_TOMCAT_PASSWORD") + "\nN\n");
        assertEquals(1, printed.split("remote Tomcat server could not be reached").length - 1);
        // The first answer of the round, 2, is kept as the deployment option, and the N answer
        // leaves SSL stored as NO.
        assertEquals("2", VariableManager.getInstance().getValueOfVariable("TOMCAT_DEPLOYMENT_OPTION"));
        assertEquals("NO", VariableManager.getInstance().getValueOfVariable("TOMCAT_SSL_ENABLED"));
    }
}
