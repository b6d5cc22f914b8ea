/*
 * Supplies the fixed vendor data that the licensing library's VendorInfo asks for: a vendor name,
 * a public key chosen by strength level, seed and key arrays, and a default strength. getPublicKey
 * builds a new key object on each call from the vendor name and one hex string per level.
 */
package unnamed;

import com.macrovision.flexlm.FlexlmConstants;
import com.macrovision.flexlm.FlexlmException;
import com.macrovision.flexlm.VendorInfo;
import com.macrovision.flexlm.misc.FlexlmPublicKey;

import java.security.PublicKey;

/**
 * Provides vendor specific information used in secure
 * communication with the vendor daemon. 
 */
public class BuiltInVendorInfo extends VendorInfo implements FlexlmConstants
{
    public BuiltInVendorInfo()
        throws FlexlmException 
    {
    }

    public String getVendorName()
    {
        return "mvsn";
    }

    public PublicKey getPublicKey(int strength)
    {
        PublicKey pubKey = null;
        // Only strengths 2, 3 and 4 map to a key; any other value matches no case and the method
        // returns null, so callers must handle a missing key.
        switch (strength) 
        {
        case 2:
            pubKey = new FlexlmPublicKey(getVendorName(), 
                                         "708A1B8DCD1F317AF3B5A588242DA24F");
            break;
        case 3:
            pubKey = new FlexlmPublicKey(getVendorName(), 
                                         "708CA0D51BF128427C4499A78B0A6A757EB30365DE7C");
            break;
        case 4:
            pubKey = new FlexlmPublicKey(getVendorName(), 
                                         "6FF84A0B555084AA0ED9FBA02CFB816F382D87DDF9D41F4305062EBFBD40A9");
            break;
        }
        return pubKey;
    }
    /**
     * Each call builds a fresh array, so a caller that changes the returned array does not affect
     * later calls.
     */
    public int[] getEncryptionSeeds()
    {
        return new int[]{ 0x00000000, 0x00000000 };
    }

    public int[] getVendorKeys()
    {
        return new int[]{ 0x00000000, 0x00000000, 0x00000000, 0x00000000 };
    }

    public int[] getCroKeys()
    {
        return new int[]{ 0x00000000, 0x00000000 };
    }

    public int getDefaultStrength()
    {
        // Strength 4 is one of the levels that getPublicKey has a key for.
        return 4;
    }
}
