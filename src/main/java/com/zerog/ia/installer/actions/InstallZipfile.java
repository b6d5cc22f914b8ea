/*
 * Expands a zip archive into the destination folder entry by entry, rather than copying it. The
 * archive comes from the substituted source path when that names a file on disk, otherwise from a
 * class path resource named by the raw source path. An entry that would land outside the folder
 * stops the expansion with an IOException, and entries already written stay.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.IAResourceBundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.LazyLoadingZipFile;
import unnamed.StreamFileActionResource;

/**
 *  A zip or jar archive of the Install phase whose entries are expanded into
 *  the folder of its parent piece instead of the archive being copied.
 */
public class InstallZipfile extends InstallFile {

    static {
        ClassInfoManager.registerClassInfo(InstallZipfile.class, IAResourceBundle.getValue("Designer.Action.InstallZipfile.visualName"), "com/zerog/ia/designer/images/file.png");
    }

    public IAStatus installSelf() throws Exception {
        IAStatus status = new IAStatus(this, getVisualName(), IAStatus.SUCCESS);
        File source = new File(VariableManager.getInstance().substitute(getSourcePath()));
        File folder = new File(getDestinationPath());
        // a built installer carries the archive (its project names the entry)
        URL carried = source.isFile() ? null : InstallZipfile.class.getClassLoader().getResource(getSourcePath());
        StreamFileActionResource resource = carried == null ? null : new StreamFileActionResource(carried.openStream());
        if (resource != null) {
            resource.setName(getResourceName());
        }
        // With no carried resource the disk path is opened directly, so a missing archive fails
        // here with the ZipFile's exception.
        ZipFile zip = resource == null ? new ZipFile(source) : new LazyLoadingZipFile(resource).openZipFile();
        try {
            for (Enumeration e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) e.nextElement();
                File target = new File(folder, entry.getName());
                String base = folder.getCanonicalPath();
                String path = target.getCanonicalPath();
                // Canonical paths resolve ".." and links, and the appended separator stops a
                // sibling such as /opt/app2 from passing for /opt/app. In /opt/app, "lib/a.jar"
                // gives /opt/app/lib/a.jar and passes, while "../x" gives /opt/x and is rejected.
                if (!path.equals(base) && !path.startsWith(base + File.separator)) {
                    throw new IOException("Entry outside extraction folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // An archive need not list a folder before its files, so each file's parent is
                    // created here.
                    target.getParentFile().mkdirs();
                    InputStream in = zip.getInputStream(entry);
                    OutputStream out = new FileOutputStream(target);
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                }
            }
        } finally {
            // Runs whether the loop ends or throws, so the archive is released even after a
            // rejected entry.
            zip.close();
        }
        // The status is always SUCCESS here; a failure reaches the caller only as a thrown
        // exception.
        return status;
    }
}
