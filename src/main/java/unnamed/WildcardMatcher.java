/*
 * Matches a path string against a wildcard pattern where * stands for any run of characters, ? for
 * exactly one, and a backslash makes the next character literal, with \s standing for one
 * whitespace character. The static block turns three character strings into Character lists that
 * isSpecialToken, isSChar and isEscapedWhitespace look up. matchWildcard walks the pattern's
 * tokens while trimming the matched front off the path. It recurses for the part after each *, and
 * succeeds only when the path is used up; matches is its case-sensitive form.
 */
package unnamed;

import java.util.StringTokenizer;
import java.util.Vector;

public class WildcardMatcher
{
    private static String specialChars = "*?\\";
    private static Vector specialCharList = new Vector();

    private static String sChars = "s";
    private static Vector sCharList = new Vector();

    private static String whitespaceChars = "\t\n\r\f ";
    private static Vector whitespaceList = new Vector();

    static
    {
        // Because the same string serves as delimiters and the delimiters are returned as tokens,
        // every character comes out as its own one-character token.
        StringTokenizer specialCharsT =
                new StringTokenizer(specialChars, specialChars, true);
        while (specialCharsT.hasMoreElements())
        {
            specialCharList.addElement(
                    new Character(specialCharsT.nextToken().charAt(0)));
        }

        StringTokenizer sCharsT =
                new StringTokenizer(sChars, sChars, true);
        while (sCharsT.hasMoreElements())
        {
            sCharList.addElement(
                    new Character(sCharsT.nextToken().charAt(0)));
        }

        StringTokenizer whitespaceCharsT =
                new StringTokenizer(whitespaceChars, whitespaceChars, true);
        while (whitespaceCharsT.hasMoreElements())
        {
            whitespaceList.addElement(
                    new Character(whitespaceCharsT.nextToken().charAt(0)));
        }
    }

    public static boolean matchWildcard(String pattern, String path, boolean matchCase)
    {

        if (!matchCase)
        {
            pattern = pattern.toLowerCase();
            path = path.toLowerCase();
        }

        // Splitting on the special characters while returning them gives literal runs and single
        // *, ? and \ tokens, e.g. "a*.txt" gives "a", "*" and ".txt".
        StringTokenizer patternTokens =
                new StringTokenizer(pattern, specialChars, true);

        int anyChar = 0;
        String previous = "", backslashString1;

        while (patternTokens.hasMoreElements())
        {
            String s = patternTokens.nextToken();

            // a backslash escapes the next character; "\s" matches one whitespace character
            if (s.equals("\\"))
            {
                backslashString1 = patternTokens.nextToken();

                // The first character after the backslash is compared with the path's first
                // character. After an s, any whitespace qualifies, so "\s" consumes one space or
                // tab.
                if (isSChar(backslashString1.charAt(0)))
                {
                    if (path.length() == 0 || !isEscapedWhitespace(backslashString1.charAt(0), path))
                    {
                        return false;
                    }
                }
                else if (path.length() == 0 || backslashString1.charAt(0) != path.charAt(0))
                {
                    return false;
                }

                path = path.substring(1);

                // An escaped lone special character is fully used here. Otherwise the rest of the
                // token after its first character becomes a literal run checked below, e.g. "\sab"
                // leaves "ab".
                if (isSpecialToken(backslashString1))
                {
                    continue;
                }
                else
                {
                    s = backslashString1.substring(1);
                }
            }


            if (s.equals("*"))
            {
                // A * that ends the pattern matches whatever path remains. Otherwise the next
                // token is read and further special tokens are skipped until a literal run, which
                // becomes the anchor.
                if (patternTokens.hasMoreElements())
                {
                    backslashString1 = patternTokens.nextToken();
                    previous = s;
                    while (patternTokens.hasMoreElements() &&
                            isSpecialToken(backslashString1))
                    {
                        previous = backslashString1;
                        backslashString1 = patternTokens.nextToken();
                    }
                    // the pattern ends in wildcards: "*" takes any rest of the path, "?" one character or more
                    if (!previous.equals("\\") && (backslashString1.equals("*") || backslashString1.equals("?")))
                    {
                        return backslashString1.equals("*") || path.length() > 0;
                    }
                }
                else
                {
                    return true;
                }

                // the rest of the pattern is tried after each place of the text, the last first
                String rest = "";
                while (patternTokens.hasMoreElements())
                {
                    rest += patternTokens.nextToken();
                }
                // Tries each place where the anchor occurs, from the last one backwards, and
                // matches the remaining pattern against the text after it. For "*.txt" on
                // "a.b.txt", ".txt" is found at 3 and the empty rest matches the empty remainder.
                // matchCase is true here because any lower-casing has already happened.
                for (int fIndex = path.lastIndexOf(backslashString1); fIndex != -1; fIndex = path.lastIndexOf(backslashString1, fIndex - 1))
                {
                    if (matchWildcard(rest, path.substring(fIndex + backslashString1.length()), true))
                    {
                        return true;
                    }
                }
                return false;
            }
            else
            {
                // ? needs at least one character to consume, while a literal run must be a prefix
                // of the path and is cut off it.
                if (s.equals("?"))
                {
                    if (path.length() > 0)
                    {
                        path = path.substring(1);
                    }
                    else
                    {
                        return false;
                    }
                }
                else
                {
                    if (path.startsWith(s))
                    {
                        path = path.substring(s.length());
                    }
                    else
                    {
                        return false;
                    }
                }
            }
        }


        // All tokens are used, so any path left over means no match, e.g. "a?" against "abc"
        // leaves "c" and fails.
        if (path.length() == 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static boolean matches(String pattern, String path)
    {
        return matchWildcard(pattern, path, true);
    }

    private static boolean isSChar(char ch)
    {
        if (sCharList.indexOf(new Character(ch)) > -1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    private static boolean isSpecialToken(String p)
    {
        if (specialCharList.indexOf(new Character(p.charAt(0))) > -1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Looks only at the first character of the given string; matchWildcard checks that it is
     * non-empty before calling.
     */
    private static boolean isEscapedWhitespace(char ch, String pattern)
    {
        if ((ch == 's') &&
                (whitespaceList.indexOf(new Character(pattern.charAt(0))) > -1))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
