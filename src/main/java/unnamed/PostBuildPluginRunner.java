/*
 * Runs every post-build plug-in the detector reports, one after another, by loading each plug-in's
 * main class from its path and calling execute with the shared BuildServices. The first Throwable,
 * whether from detection, loading or a plug-in itself, ends the loop and is reported as a fatal
 * build error carrying its message.
 */
package unnamed;

import com.zerog.ia.designer.build.BuildTask;
import com.zerog.ia.designer.gui.PlugInDetector;
import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.util.AvailabilityType;
import com.zerog.ia.installer.util.PlugIn;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Vector;

public class PostBuildPluginRunner implements Runnable
{
    private PlugInDetector detector;
    private BuildServices buildServices;
    
    public PostBuildPluginRunner(final PlugInDetector detector, final BuildServices buildServices) {
        this.detector = detector;
        this.buildServices = buildServices;
    }
    
    @Override
    public void run() {
        try {
            for (final PlugIn p : (Vector<PlugIn>) detector.detect(AvailabilityType.POSTBUILD)) {
                runPlugin(p);
            }
        }
        catch (Throwable t) {
            buildServices.notifyFatalError(null, "Designer.Build.PostBuildPluginFailed", t.getMessage());
        }
    }
    
    private void runPlugin(final PlugIn plugin) throws MalformedURLException, InstantiationException, IllegalAccessException, ClassNotFoundException {
        final URL[] urls = { plugin.getPath().toURL() };
        final URLClassLoader loader = new URLClassLoader(urls);
        final Class aClass = loader.loadClass(plugin.getMainClass());
        // The main class needs a public no-argument constructor and must implement BuildTask;
        // otherwise this line throws and the error ends the run.
        final BuildTask instance = (BuildTask)aClass.newInstance();
        instance.execute(buildServices);
    }
}
