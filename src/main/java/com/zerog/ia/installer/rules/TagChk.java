package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.Rule;

import java.util.Hashtable;

/**
 *  A rule that only tags its piece: it has no id in the rule expression and
 *  never holds the piece back.
 */
public class TagChk extends Rule {

    public boolean checkSelf(Hashtable variables) {
        return true;
    }

    public String getGenericDisplayString() {
        return "TAG";
    }
}
