/*
 * Stand-in for the FlexLM client library (Macrovision/Flexera), which can't be
 * had: the vendor information a licence checkout is made with.
 */
package com.macrovision.flexlm;

import java.security.PublicKey;

public abstract class VendorInfo {
    public abstract String getVendorName();

    public abstract PublicKey getPublicKey(int strength);

    public abstract int[] getEncryptionSeeds();

    public abstract int[] getVendorKeys();

    public abstract int[] getCroKeys();
}
