/*
 * Stand-in for the FlexLM client library (Macrovision/Flexera), which can't be
 * had: a vendor's public key, given as hex.
 */
package com.macrovision.flexlm.misc;

import java.security.PublicKey;

public class FlexlmPublicKey implements PublicKey {
    private String vendor;
    private String hex;

    public FlexlmPublicKey(String vendor, String hex) {
        this.vendor = vendor;
        this.hex = hex;
    }

    public String getAlgorithm() {
        return "FLEXlm";
    }

    public String getFormat() {
        return "hex";
    }

    public byte[] getEncoded() {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
