/*
 * Stores the name and path of a bundle as a script object, and derives from that path the base
 * bundle name and the matching per-locale .properties files beside it. getSourceBundleName removes
 * the locale suffix, and getALLResourceFiles uses the result to probe for siblings.
 */
package com.zerog.ia.installer.util;

import com.zerog.ia.script.AbstractScriptObject;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

public class ExternalResourceBundle extends AbstractScriptObject {
    public static final String EXTENSION = "properties";
    private String bundleName;
    private String resourcePath;

    public String getBundleName() {
        return this.bundleName != null ? this.bundleName : "";
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public String getResourcePath() {
        return this.resourcePath != null ? this.resourcePath : "";
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public String getSourceBundleName(Vector localeNames) {
        String path = this.getResourcePath();
        int dollarIndex = this.getResourcePath().lastIndexOf("$");
        // Text after the last '$' is kept, so a path that starts with a variable reference is
        // reduced to the part after it.
        if (dollarIndex > -1 && path.length() > dollarIndex) {
            path = path.substring(dollarIndex + 1, path.length());
        }

        File file = new File(path);
        String name = file.getName();
        String emptyName = "";
        if (name.endsWith(".properties")) {
            name = name.substring(0, name.lastIndexOf(".properties"));
        }

        // The last underscore segment is always removed and then checked against localeNames;
        // "msgs_fr.properties" with "fr" listed gives "msgs".
        int underscoreIndex = name.lastIndexOf("_");
        if (underscoreIndex > -1) {
            String localeSuffix = name.substring(underscoreIndex + 1);
            name = name.substring(0, underscoreIndex);
            Enumeration elements = localeNames.elements();

            while(true) {
                if (!elements.hasMoreElements()) {
                    // When the removed suffix is not a listed locale, one more segment is removed;
                    // "msgs_pt_BR" gives "msgs_pt" and then "msgs".
                    underscoreIndex = name.lastIndexOf("_");
                    if (underscoreIndex > -1) {
                        name = name.substring(0, underscoreIndex);
                    }
                    break;
                }

                if (((String)elements.nextElement()).equals(localeSuffix)) {
                    return name;
                }
            }
        }

        return name;
    }

    public Vector getALLResourceFiles(Vector localeNames) {
        ZGPathManager pathManager = ZGPathManager.getInstance();
        String substitutedPath = pathManager.getSubstitutedFilePath(this.getResourcePath());
        File resourceFile = new File(substitutedPath);
        String sourceBundleName = this.getSourceBundleName(localeNames);
        Vector resourceFiles = new Vector();
        Enumeration elements = localeNames.elements();

        // Files are probed in the parent folder of the substituted path, and the ones that exist
        // are returned in localeNames order, as path strings.
        while(elements.hasMoreElements()) {
            String localeName = (String)elements.nextElement();
            File candidate = new File(resourceFile.getParent(), sourceBundleName + "_" + localeName + ".properties");
            if (candidate.exists()) {
                resourceFiles.add(candidate.toString());
            }
        }

        return resourceFiles;
    }
}
