package unnamed;

public class DebugLog
{
    /**
     * Public and mutable, so any caller can change it after loading and every later check sees the
     * new value; a negative value silences even errors.
     */
    public static int debugLevel;

    static
    {
        debugLevel = 0;
        String debugAll = System.getProperty("lax.debug.all", "");
        // Only the exact text "true" turns debugging on; otherwise the level stays 0 and only
        // errors print.
        if (debugAll.equals("true"))
        {
            debugLevel = 3;
            try
            {
                String level = System.getProperty("lax.debug.level", "");
                // A missing or non-numeric level lands in the catch and keeps 3; an unset property
                // yields the empty string, which parseInt rejects.
                debugLevel = Integer.parseInt(level);
            }
            catch (NumberFormatException nfe)
            {
                debugLevel = 3;
            }
        }
        // Goes through logInfo, so this line appears only when the chosen level is 3 or more.
        logInfo("Setting debug level to: " + debugLevel);
    }

    public static void logVerbose(String message)
    {
        if (debugLevel >= 1)
        {
            System.err.println(message);
        }
    }

    public static void logError(String message)
    {
        if (debugLevel >= 0)
        {
            System.err.println(message);
        }
    }

    public static void logWarn(String message)
    {
        if (debugLevel >= 2)
        {
            System.err.println(message);
        }
    }

    public static void logInfo(String message)
    {
        if (debugLevel >= 3)
        {
            System.err.println(message);
        }
    }

    public static void logTrace(String message)
    {
        if (debugLevel >= 4)
        {
            System.err.println(message);
        }
    }

    public static void logTraceMessage(String message)
    {
        logTrace(message);
    }

    public static void logInfoMessage(String message)
    {
        logInfo(message);
    }

    public static void logWarnMessage(String message)
    {
        logWarn(message);
    }

    public static void logVerboseMessage(String message)
    {
        logVerbose(message);
    }

    public static void logErrorMessage(String message)
    {
        logError(message);
    }

    public static boolean isErrorEnabled()
    {
        return debugLevel >= 0;
    }

    public static boolean isVerboseEnabled()
    {
        return debugLevel >= 1;
    }

    public static boolean isWarnEnabled()
    {
        return debugLevel >= 2;
    }

    public static boolean isInfoEnabled()
    {
        return debugLevel >= 3;
    }

    public static boolean hasErrorLevel()
    {
        return debugLevel >= 0;
    }

    public static boolean hasVerboseLevel()
    {
        return debugLevel >= 1;
    }

    public static boolean hasWarnLevel()
    {
        return debugLevel >= 2;
    }

    public static boolean hasInfoLevel()
    {
        return debugLevel >= 3;
    }

    public static void logErrorException(String message, Throwable t)
    {
        if (hasErrorLevel())
        {
            printException(message, t);
        }
    }

    public static void logVerboseException(String message, Throwable t)
    {
        if (hasVerboseLevel())
        {
            printException(message, t);
        }
    }

    public static void logWarnException(String message, Throwable t)
    {
        if (hasWarnLevel())
        {
            printException(message, t);
        }
    }

    public static void logInfoException(String message, Throwable t)
    {
        if (hasInfoLevel())
        {
            printException(message, t);
        }
    }

    /**
     * Prints the message first and then the throwable's trace, both to standard error; t must not
     * be null or printStackTrace throws.
     */
    private static void printException(String s, Throwable t)
    {
        System.err.println(s);
        t.printStackTrace(System.err);
    }
}
