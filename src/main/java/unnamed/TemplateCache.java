/*
 * Keeps a process-wide table of known templates keyed by template name and stores it as a small
 * XML file in the hidden installer directory. getInstance creates the single instance and loads
 * the file. getTemplates validates entries once, dropping templates whose file is gone or changed
 * after the stored timestamp. addTemplate sets the dirty flag, and save rewrites the whole file
 * only when dirty, keeping a .bak copy while writing. Reads and writes of the table synchronize on
 * the entries map.
 */
package unnamed;

import com.zerog.util.ZGUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TemplateCache {

    /**
     * Maps template name to Template; being a Hashtable, it rejects null keys and values.
     */
    private Map entries = new Hashtable();
    private boolean loaded;
    /**
     * Set once validateEntries has run, so getTemplates validates at most once per instance.
     */
    private boolean checked;
    /**
     * True when the table differs from the file; load clears it because parsing goes through
     * addTemplate, which sets it.
     */
    private boolean dirty;
    /**
     * Time the cache file was last written; replaced by the file's timestamp attribute during
     * loading and used by validateEntries to detect templates modified since.
     */
    private Date timestamp = new Date();
    private Object lock;

    private static TemplateCache instance = null;
    private static String cachePath = null;

    /**
     * Creates and loads the singleton on the first call; later calls return the same object.
     */
    public static TemplateCache getInstance() {
        if (instance == null) {
            instance = new TemplateCache();
            instance.load();
        }
        return instance;
    }

    private TemplateCache() {
        this.loaded = false;
        this.checked = false;
        this.dirty = false;
        this.lock = new Object();
    }

    /**
     * Returns at once if already loaded. Parsing fills entries through addTemplate, so entries
     * read from the file must pass the same checks as new ones; dirty is then reset because the
     * table matches the file.
     */
    public void load() {
        if (loaded) {
            return;
        }

        synchronized (lock) {
            synchronized (entries) {
                TemplateCacheParser p = new TemplateCacheParser(this);
                p.parse2();
                this.loaded = true;
                this.dirty = false;
            }
        }
    }

    /**
     * Removes every template whose file no longer exists or was modified after the cache
     * timestamp; e.g. with a timestamp of 1000 ms, a file with lastModified 2000 ms is removed.
     * Removals are collected first and applied after the loop so the values iterator stays usable;
     * any removal marks the cache dirty.
     */
    public void validateEntries() {
        synchronized (entries) {
            List invalid = new LinkedList();
            Iterator it = entries.values().iterator();
            while (it.hasNext()) {
                Template t = (Template) it.next();
                if (t.getFile().exists() == false ||
                        t.getFile().lastModified() > this.timestamp.getTime()) {
                    System.out.println("cache item changed: " + t.getFile());
                    invalid.add(t);
                }
            }

            for (int i = 0; i < invalid.size(); i++) {
                Template t = (Template) invalid.get(i);
                entries.remove(t.getName());
            }

            if (invalid.size() > 0) {
                this.dirty = true;
            }
            this.checked = true;
        }
    }

    /**
     * Writes nothing unless dirty. The old file is renamed to .bak and the new one is written with
     * the current time as its timestamp. On any exception the partial file is deleted and .bak is
     * renamed back; after a successful write the .bak copy is deleted.
     */
    public synchronized void save() {
        if (dirty == true) {
            synchronized (entries) {
                File cf = new File(getCachePath());
                File bf = new File(getCachePath() + ".bak");

                // Set before writing, so validateEntries later treats only changes made after this
                // save as stale.
                this.timestamp.setTime(System.currentTimeMillis());
                synchronized (lock) {
                    try {
                        if (cf.exists()) {
                            cf.renameTo(bf);
                        }
                        FileWriter w = new FileWriter(getCachePath());
                        w.write("<template_cache timestamp=\"");
                        w.write((new Long(this.timestamp.getTime())).toString());
                        w.write("\" >\n");
                        
                        Iterator it = entries.keySet().iterator();
                        while ( it.hasNext() ) {
                        	Template t = (Template) entries.get(it.next());
                        
                        
                            w.write("  <entry name=\"");
                            // The name attribute stores the absolute template file path, which the
                            // parser later passes to the Template constructor.
                            w.write(escapeAttribute(t.getFile().getAbsolutePath()));
                            w.write("\" description=\"");
                            w.write(escapeAttribute(t.getDescription()));
                            w.write("\" readonly=\"");
                            w.write((t.isReadOnly() ? "true" : "false"));
                            w.write("\" />\n");
                        }
                        w.write("</template_cache>\n");
                        w.close();
                    } catch (Exception e) {
                        System.err.println("Encountered an error (" +
                                e.getMessage() +
                                ") while writing the template cache... rolling back!");
                        if (cf.exists()) {
                            cf.delete();
                        }
                        if (bf.exists()) {
                            bf.renameTo(cf);
                        }
                    }
                    if (bf.exists()) {
                        bf.delete();
                    }
                }
            } 
        }

    }

    // escapes a value for use inside a double-quoted XML attribute
    private static String escapeAttribute(String value) {
        // Ampersands are replaced first so the entities added afterwards are not escaped again:
        // a"b&c becomes a&quot;b&amp;c. The value must be non-null.
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    /**
     * Accepts a template only if it is valid, not read-only, and either not yet present by name or
     * located in the install templates directory; in the latter case it replaces a same-named
     * entry. An accepted template marks the cache dirty. Returns whether the template was stored.
     */
    public boolean addTemplate(Template t) {
        synchronized (entries) {
            if (this.isAcceptable(t) && t.isValid() && t.isReadOnly() == false) {
                DebugLog.logWarnMessage("Adding new template to cache: " +
                        t.getFile().getAbsolutePath());
                entries.put(t.getName(), t);
                dirty = true;
                return true;
            } else {
                DebugLog.logWarnMessage("Duplicate or invalid template: " +
                        t.getFile().getAbsolutePath());
                return false;
            }
        }
    }

    private boolean isAcceptable(Template t) {
        return (this.containsTemplate(t) == false) || (isInDefaultDir(t));
    }

    /**
     * Compares the template file's parent with TemplateFinder.installTemplatesDir using
     * File.equals, which compares path strings without resolving them; a file with no parent is
     * never counted as inside it.
     */
    private boolean isInDefaultDir(Template t) {
        File parent = t.getFile().getParentFile();
        return (false == (null == parent)) &&
                parent.equals(new File(TemplateFinder.installTemplatesDir));
    }

    public boolean containsTemplate(Template t) {

        boolean result = false;

        // templates are keyed by their name
        synchronized (entries) {
            result = entries.containsKey(t.getName());
        }
        return result;
    }

    /**
     * Loads and validates on first use, then returns the map's live values view; removing through
     * its iterator removes the template from the cache, which TemplateFinder relies on.
     */
    public Collection getTemplates() {
        synchronized (entries) {
            if (!loaded) {
                load();
            }

            if (!checked) {
                validateEntries();
            }

            return entries.values();
        }
    }

    public void setTimestamp(Date t) {
        this.timestamp = t;
    }

    /**
     * Resolves the path once to info/template_cache.xml under the hidden installer directory,
     * creating the directory if needed. A failed mkdirs is only logged, and the path is still
     * returned.
     */
    public static String getCachePath() {

        String sep = File.separator;
        if (cachePath == null) {
            File d = new File(ZGUtil.getHiddenIADirectory().getPath() + sep + "info" + sep);
            if (d.exists() == false && d.mkdirs() == false) {
                DebugLog.logErrorMessage("could not create '" + d.getPath() +
                        "' where the template cache is stored");
            }
            cachePath = d + sep + "template_cache.xml";
        }
        return cachePath;
    }

    private class TemplateCacheParser extends DefaultHandler {

        private TemplateCache cache;

        public TemplateCacheParser(TemplateCache cache) {
            this.cache = cache;
        }

        /**
         * Parses the cache file if it exists, with external entities disabled. Any Throwable,
         * including one caused by a missing or non-numeric timestamp, is printed and swallowed, so
         * the cache keeps whatever entries were added before the failure.
         */
        public void parse2() {
            try {
                File f = new File(TemplateCache.getCachePath());
                if (f.exists()) {
                    InputSource is =
                            new InputSource(new FileInputStream(TemplateCache.getCachePath()));
                    SAXParserFactory factory = SAXParserFactory.newInstance();
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    SAXParser parser = factory.newSAXParser();
                    parser.parse(is, (DefaultHandler) this);
                }
            } catch (Throwable t) {
                StringBuffer buf = new StringBuffer();
                buf.append("Failed to parse the template cache file '").append(TemplateCache.getCachePath()).
                        append("' because of error '").append(t.getMessage()).
                        append(" from ").append(t.getClass().getName());
                System.err.println(buf.toString());
            }
        }

        @Override
        public void startElement(String uri, String localName,
                                 String qName, Attributes attrs)
                throws SAXException {
            // entry is matched regardless of case, template_cache only exactly. readonly is set
            // only when the attribute is present and non-empty, and Boolean.valueOf gives true
            // only for "true" in any case; such read-only entries are then refused by addTemplate.
            if ("entry".equals(qName.toLowerCase())) {
                Template t = new Template(attrs.getValue("name"));
                t.setDescription(attrs.getValue("description"));
                if (attrs.getValue("readonly") != null &&
                        attrs.getValue("readonly").length() > 0) {
                    t.setReadOnly(Boolean.valueOf(attrs.getValue("readonly")));
                }
                cache.addTemplate(t);
            }
            // The stored timestamp replaces the construction time and becomes the baseline for
            // validateEntries.
            if ("template_cache".equals(qName)) {
                cache.setTimestamp(
                        new Date(Long.parseLong(attrs.getValue("timestamp"))));
            }
        }
    }

}
