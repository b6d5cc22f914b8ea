package com.zerog.util.jvm;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import unnamed.VMInfo;

/**
 *  Checks that a file is a Java VM whose version passes the filters, by
 *  running it with -version.
 */
public class Validator {

    /**
     *  What "exe -version" tells of the VM, or null when it is not one.
     */
    public VMInfo getVMInfo(String exe) {
        if (!new File(exe).isFile()) {
            return null;
        }
        try {
            Process p = new ProcessBuilder(new String[]{exe, "-version"}).redirectErrorStream(true).start();
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String first = in.readLine();
            while (in.readLine() != null) {
            }
            if (p.waitFor() != 0 || first == null || first.indexOf('"') < 0) {
                return null;
            }
            VMInfo info = new VMInfo();
            info.path = exe;
            info.description = first;
            info.version = first.substring(first.indexOf('"') + 1, first.lastIndexOf('"'));
            info.name = first.substring(0, first.indexOf(' ') > 0 ? first.indexOf(' ') : first.length());
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     *  Whether the file is a VM whose version passes one of the filters
     *  ("17" that version, "11+" that or later, "1.8*" beginning so); no
     *  filter passes every VM.
     */
    public boolean validateVM(String exe, String[] filters) {
        VMInfo info = getVMInfo(exe);
        if (info == null) {
            return false;
        }
        if (filters == null || filters.length == 0) {
            return true;
        }
        for (int i = 0; i < filters.length; i++) {
            String f = filters[i].trim();
            if (f.endsWith("+") && compare(info.version, f.substring(0, f.length() - 1)) >= 0
                    || f.endsWith("*") && info.version.startsWith(f.substring(0, f.length() - 1))
                    || info.version.equals(f)) {
                return true;
            }
        }
        return false;
    }

    /** Compares dotted versions number by number ("1.8.0_392" < "11.0.2" < "17"). */
    static int compare(String a, String b) {
        String[] x = a.split("[._-]");
        String[] y = b.split("[._-]");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length ? number(x[i]) : 0;
            int n = i < y.length ? number(y[i]) : 0;
            if (m != n) {
                return m < n ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String s) {
        int n = 0;
        for (int i = 0; i < s.length() && Character.isDigit(s.charAt(i)); i++) {
            n = n * 10 + (s.charAt(i) - '0');
        }
        return n;
    }
}
