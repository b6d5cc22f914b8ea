/*
 * Classifies entry names in a template archive. A name is template content if it starts, in any
 * case, with contents, makeexecutable or i18n, unless it ends in .iap_xml or contains
 * $IA_MERGE_RESOURCES$. For example "Contents/a.txt" is content, but "i18n/p.iap_xml" is not.
 */
package unnamed;

public class TemplateEntryName {
    private String name;

    public TemplateEntryName(String name) {
        setName(name);
    }

    public boolean containsMergeResources() {
        return (name.indexOf("$IA_MERGE_RESOURCES$") >= 0);
    }

    public boolean isProjectFile() {
        return (name.endsWith(".iap_xml"));
    }

    public boolean isTemplateContent() {
        if (isProjectFile()) {
            return false;
        } else if (containsMergeResources()) {
            return false;
        } else if (name.toLowerCase().startsWith("contents")) {
            return true;
        } else if (name.toLowerCase().startsWith("makeexecutable")) {
            return true;
        } else if (name.toLowerCase().startsWith("i18n")) {
            return true;
        } else {
            return false;
        }
    }

    public void setName(String s) {
        name = s;
    }
}
