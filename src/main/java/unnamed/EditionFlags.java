package unnamed;

import com.zerog.ia.licensing.EditionHelper;

/**
 *
 * A singleton facade on the edition and flags APIs.
 *
 */
public final class EditionFlags
{
    /* a singleton flag identifying the edition which is active */
    private static int edition = determineEdition();

    public static void refreshEdition()
    {
        if (java.beans.Beans.isDesignTime())
        {
            edition = determineEdition();
        }
    }

    public static void setEdition(int edition)
    {
        EditionFlags.edition = edition;
    }

    /* flag mask from bit 0 to bit n-1*/
    public static final long flagBit0 = (long) Math.pow(2, 0);
    public static final long flagBit1 = (long) Math.pow(2, 1);
    public static final long flagBit2 = (long) Math.pow(2, 2);
    public static final long flagBit3 = (long) Math.pow(2, 3);
    public static final long flagBit4 = (long) Math.pow(2, 4);
    public static final long flagBit5 = (long) Math.pow(2, 5);
    public static final long flagBit6 = (long) Math.pow(2, 6);
    public static final long flagBit7 = (long) Math.pow(2, 7);
    public static final long flagBit8 = (long) Math.pow(2, 8);
    public static final long flagBit9 = (long) Math.pow(2, 9);
    public static final long flagBit10 = (long) Math.pow(2, 10);
    public static final long flagBit11 = (long) Math.pow(2, 11);
    public static final long flagBit12 = (long) Math.pow(2, 12);
    public static final long flagBit13 = (long) Math.pow(2, 13);
    public static final long flagBit14 = (long) Math.pow(2, 14);
    public static final long flagBit15 = (long) Math.pow(2, 15);
    public static final long flagBit16 = (long) Math.pow(2, 16);
    public static final long flagBit17 = (long) Math.pow(2, 17);
    public static final long flagBit19 = (long) Math.pow(2, 19);
    public static final long flagBit20 = (long) Math.pow(2, 20);
    public static final long flagBit21 = (long) Math.pow(2, 21);
    public static final long flagBit22 = (long) Math.pow(2, 22);
    public static final long flagBit23 = (long) Math.pow(2, 23);
    public static final long flagBit24 = (long) Math.pow(2, 24);
    public static final long flagBit25 = (long) Math.pow(2, 25);
    public static final long flagBit26 = (long) Math.pow(2, 26);
    public static final long flagBit27 = (long) Math.pow(2, 27);
    public static final long flagBit28 = (long) Math.pow(2, 28);
    public static final long flagBit29 = (long) Math.pow(2, 29);
    public static final long flagBit30 = (long) Math.pow(2, 30);
    public static final long flagBit31 = (long) Math.pow(2, 31);
    public static final long flagBit32 = (long) Math.pow(2, 32);
    public static final long flagBit33 = (long) Math.pow(2, 33);
    public static final long flagBit34 = (long) Math.pow(2, 34);
    public static final long flagBit35 = (long) Math.pow(2, 35);
    public static final long flagBit36 = 1024L * (long) Math.pow(2, 26);
    public static final long flagBit37 = 2048L * (long) Math.pow(2, 26);
    public static final long flagBit39 = 4096L * (long) Math.pow(2, 27);
    public static final long flagBit38 = 4096L * (long) Math.pow(2, 26);
    public static final long flagBit41 = 4096L * (long) Math.pow(2, 29);
    public static final long flagBit42 = 4096L * (long) Math.pow(2, 30);
    public static final long flagBit43 = 4096L * (long) Math.pow(2, 31);
    public static final long flagBit40 = 4096L * (long) Math.pow(2, 28);
    public static final long flagBit44 = 4096L * (long) Math.pow(2, 32);
    public static final long flagBit45 = 4096L * (long) Math.pow(2, 33);
    public static final long flagBit46 = 4096L * (long) Math.pow(2, 34);
    public static final long flagBit47 = 4096L * (long) Math.pow(2, 35);
    public static final long flagBit48 = 4096L * (long) Math.pow(2, 36);
    public static final long flagBit49 = 4096L * (long) Math.pow(2, 37);
    public static final long flagBit50 = 4096L * (long) Math.pow(2, 38);
    public static final long flagBit51 = 4096L * (long) Math.pow(2, 39);
    public static final long flagBit52 = 4096L * (long) Math.pow(2, 40);
    public static final long flagBit53 = 4096L * (long) Math.pow(2, 41);
    public static final long flagBit54 = 4096L * (long) Math.pow(2, 42);
    public static final long flagBit55 = 4096L * (long) Math.pow(2, 43);
    public static final long flagBit56 = 4096L * (long) Math.pow(2, 44);
    public static final long flagBit57 = 4096L * (long) Math.pow(2, 45);

    /* mask combining all the flags */
    private static final long allFlagsMask = flagBit0
            + flagBit1 + flagBit2 + flagBit3
            + flagBit4 + flagBit5 + flagBit6
            + flagBit7 + flagBit8 + flagBit9
            + flagBit10 + flagBit11 + flagBit12
            + flagBit13 + flagBit14 + flagBit15
            + flagBit16 + flagBit17
            + flagBit19 + flagBit20 + flagBit21
            + flagBit22 + flagBit23 + flagBit24
            + flagBit25 + flagBit26 + flagBit27
            + flagBit28 + flagBit29 + flagBit30
            + flagBit31 + flagBit32 + flagBit33
            + flagBit34 + flagBit35 + flagBit36
            + flagBit40 + flagBit44 + flagBit45 + flagBit48 + flagBit49 + flagBit50 + flagBit51 + flagBit52 + flagBit46 + flagBit47
            + flagBit53 + flagBit54 + flagBit55 + flagBit56 + flagBit57;

    /* mask of active flags.  By default, this
     * is initialized to the mask of all flags
     */
    public static long enabledFlags = allFlagsMask;

    /* edition override; -1 means no override */
    private static int editionOverride = -1;

    /**
     *
     * A convenience method which uses the bits in the given int argument to
     * set the corresponding flags.
     *
     * param flag the int whose bits identify the flags to be enabled.
     */
    public static final void enableFlags(long flags)
    {
        if (flags != 0)
        {
            if (!hasFlags(flags))
            {
                enabledFlags |= flags;
            }
        }
    }

    private static int determineEdition()
    {
        return EditionHelper.determineEdition();
    }

    /** A convenience method which uses bits in the given int argument to
     * reset the corresponding flags.
     *
     * param flags a long int whose bits identify the flags to be reset.
     */
    public static final void disableFlags(long flags)
    {
        if (flags != 0)
        {
            if (hasFlags(flags))
            {
                enabledFlags -= flags;
            }
        }
    }

    /**
     * A convenience method which uses the bits in the given int argument
     * to check whether all flags indicated by the bits are enabled.
     * <p>
     *
     * @param flags A long int whose bits identify the flags whose
     * status is to be tested.
     *
     * @return true if all flags specified are enabled. False, otherwise.
     */
    public static final boolean hasFlags(long flags)
    {
        if (flags == 0)
        {
            return false;
        }

        return ((flags & enabledFlags) == flags);
    }

    /**
     * Returns the overriding edition if one is set, else the active edition.
     */
    private static int getEffectiveEdition()
    {
        if (editionOverride > -1)
        {
            return editionOverride;
        }
        else
        {
            return edition;
        }
    }

    /**
     *     Checks whether the given edition is the effective edition
     */

    public static final boolean isEdition(int whichOne)
    {
        return whichOne == getEffectiveEdition();
    }

    /**
     * A convenience method to facilitate human
     * recognition of the code - this method returns the
     * edition code for the given numeric code
     */
    public static String getEditionName(int intCode)
    {
        switch (intCode)
        {
            case 1:
                return "IAEB";
            case 3:
                return "IAEE";
            case 4:
                return "IAEJ";
            default:
                return "IAEE";
        }
    }

}
