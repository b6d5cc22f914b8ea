/*
 * Discovers templates by combining the cached entries with .iam.zip archives found in the user's
 * and the installation's iatemplates directories. findTemplates reports each usable template to
 * listeners as it goes, then saves the cache and signals completion. The install directory is
 * resolved from $IA_HOME$ through the design-time path manager when the class is initialized.
 */
package unnamed;

import com.zerog.ia.designer.util.ZGDesignTimePathManager;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Collection;
import java.util.EventListener;
import java.util.EventObject;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TemplateFinder {

    public static final String userTemplatesDir = System.getProperty("user.home") + "/iatemplates";
    public static final String installTemplatesDir = getIaHome() + "/iatemplates";
    private static final ArchiveFilter archiveFilter = new ArchiveFilter();
    /**
     * The user directory is scanned first; a same-named template in the install directory is still
     * accepted by the cache and replaces the user one.
     */
    private static final String[] searchDirs = {userTemplatesDir, installTemplatesDir};

    private List found = new LinkedList();
    private TemplateCache cache = TemplateCache.getInstance();


    public TemplateFinder() {
    }

    /**
     * Valid cached templates are reported, and invalid ones are removed from the cache through its
     * live values iterator. New archives the cache accepts are reported too; then the cache is
     * saved and a done event is fired. A missing search directory is only logged.
     */
    public Collection findTemplates() {
        Iterator it = cache.getTemplates().iterator();
        found.iterator();
        Template t;
        while (it.hasNext()) {
            t = (Template) it.next();
            if (t.isValid()) {
                fireFound(t);
            } else {
                it.remove();
            }
        }

        File d;
        String[] archives;
        for (int i = 0; i < searchDirs.length; i++) {
            d = new File(searchDirs[i]);
            if (!d.isDirectory()) {
                DebugLog.logVerboseMessage("TemplateFinder::run()- " + d + " is not a directory.");
            } else {
                archives = d.list(archiveFilter);
                for (int j = 0; j < archives.length; j++) {
                    t = new Template(new File(d, archives[j]));
                    if (cache.addTemplate(t)) {
                        fireFound(t);
                    }
                }
            }
        }

        cache.save();
        fireDone();
        return cache.getTemplates();
    }

    /**
     * Kind 1 calls onFound with the template, and kind 2 calls onDone with a null template; one
     * event object is built and shared by all listeners.
     */
    private synchronized void fireEvent(int kind, Template t) {
        Iterator it = found.iterator();
        TemplateEvent e = new TemplateEvent(this, kind, t);

        while (it.hasNext()) {
            TemplateListener l = (TemplateListener) it.next();
            switch (kind) {
                case 1:
                    l.onFound(e);
                    break;
                case 2:
                    l.onDone(e);
                    break;
            }
        }
    }

    private void fireFound(Template t) {
        fireEvent(1, t);
    }

    private void fireDone() {
        fireEvent(2, null);
    }

    private static String iaHome = null;

    /**
     * Resolved once and then reused; the path manager must be available on the first call, which
     * happens during class initialization through installTemplatesDir.
     */
    public static String getIaHome() {
        if (iaHome == null) {
            iaHome = ZGDesignTimePathManager.getInstance().getSubstitutedFilePath("$IA_HOME$");
        }
        return iaHome;
    }

    static final class ArchiveFilter implements FilenameFilter {
        public ArchiveFilter() {
        }

        public boolean accept(File dir, String name) {
            return name.endsWith(".iam.zip");
        }
    }

    public static interface TemplateListener extends EventListener {
        public void onFound(TemplateEvent e);

        public void onDone(TemplateEvent e);
    }

    public class TemplateEvent extends EventObject {
        public final int kind;
        public final Template template;

        public TemplateEvent(Object source, int kind, Template template) {
            super(source);
            this.kind = kind;
            this.template = template;
        }
    }

}
