/*
 * Compiles one Java source with the runtime's built-in compiler against this process's classpath,
 * writing classes under the source's folder (in package subfolders if the source declares a
 * package); compiler messages are captured, and on failure they are logged and optionally shown.
 */
package unnamed;

import com.zerog.util.IAResourceBundle;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 *  Compiles a project script (the Java source of a legacy project) into a
 *  class file beside it, against the designer's own classes.
 */
public class ProjectCompiler
{
    public static void compile(Frame parent, File source, boolean showErrors) throws IOException
    {
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        // ToolProvider gives null on a runtime that has no javac.
        if (compiler == null)
        {
            throw new IOException("no Java compiler in this runtime");
        }
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        int result = compiler.run(null, null, errors, "-classpath", System.getProperty("java.class.path"),
                "-d", source.getAbsoluteFile().getParent(), "-nowarn", source.getPath());
        // A nonzero result is only reported, and compile still returns normally.
        if (result != 0)
        {
            String message = errors.toString();
            DebugLog.logErrorMessage("ProjectCompiler: " + source + ": " + message);
            if (showErrors)
            {
                new StandardAlertDialog(parent, IAResourceBundle.getValue("Designer.Customizer.iaDesigner"), IAResourceBundle.getValue("Designer.Gui.ProjectCompiler.compileFailed"), message, 1).setVisible(true);
            }
        }
    }
}
