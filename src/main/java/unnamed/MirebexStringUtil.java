/*
 * Static string helpers with no shared state: joining and splitting, literal replacement, padding
 * and word wrapping, pattern and character checks, a locale test, trimming and integer parsing.
 * removeAll builds on replace, and wrapText pads through repeatChar.
 */
package unnamed;

import com.zerog.util.IAResourceBundle;

import java.util.Locale;
import java.util.StringTokenizer;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

public class MirebexStringUtil {

    public static String join( String[] array, String delimiter ) {
        StringBuffer output = new StringBuffer();
        if ( array != null ) {
            for ( int i = 0; i < array.length; i++ ) {
                // The delimiter goes in only once output is non-empty, so {"", "a"} joins to "a";
                // a null array yields "".
                if ( output.length() > 0 ) {
                    output.append( delimiter );
                }

                output.append( array[i] );
            }
        }

        return output.toString();
    }

    public static String[] tokenize( String string, String delimiters ) {
        // A null string yields an empty array, never null.
        String[] output = new String[0];
        if ( string != null ) {
            StringTokenizer st = new StringTokenizer( string, delimiters );
            output = new String[st.countTokens()];

            // The loop body is empty because the update clause stores each token, and countTokens
            // has already sized the array.
            for ( int index = 0; st.hasMoreTokens(); output[index++] = st.nextToken() ) {
                ;
            }
        }

        return output;
    }

    public static String replace( String string, String target, String replacement ) {
        // The input comes back unchanged when any argument is null, string or target is empty, or
        // target equals replacement; an empty replacement deletes matches.
        if ( string != null && string.length() != 0 && target != null && target.length() != 0 && replacement != null &&
            !target.equals( replacement ) ) {
            int targetLength = target.length();
            int stringLength = string.length();
            int startIndex = 0;
            boolean done = false;
            StringBuffer output = new StringBuffer( stringLength );

            do {
                if ( done || startIndex >= stringLength ) {
                    return output.toString();
                }

                int matchIndex = string.indexOf( target, startIndex );
                if ( matchIndex < 0 ) {
                    output.append( string.substring( startIndex ) );
                    done = true;
                } else {
                    output.append( string.substring( startIndex, matchIndex ) );
                    output.append( replacement );
                    // Searching resumes after the matched text, so matches never overlap:
                    // replacing "aa" with "b" in "aaa" gives "ba".
                    startIndex = matchIndex + targetLength;
                }
            } while ( true );
        } else {
            return string;
        }
    }

    public static String removeAll( String string, String[] targets ) {
        String output = string;

        // Targets are removed in array order, so one removal can create a match for a later
        // target; a null array throws.
        for ( int i = 0; i < targets.length; i++ ) {
            output = replace( output, targets[i], "" );
        }

        return output;
    }

    public static String repeatChar( char ch, int howMany ) {
        StringBuffer sb = new StringBuffer();

        // Zero or a negative count returns an empty string.
        for ( int i = 0; i < howMany; i++ ) {
            sb.append( ch );
        }

        return sb.toString();
    }

    public static String padToMultiple( String string, int multiple ) {
        if ( string.length() < multiple ) {
            // Example: "ab" with multiple 5 adds 5 - 2 % 5 = 3 spaces, giving length 5.
            int numToAdd = multiple - string.length() % multiple;
            char[] chars = new char[numToAdd];

            for ( int i = 0; i < numToAdd; ++i ) {
                chars[i] = ' ';
            }

            string = string.concat( String.valueOf( chars ) );
        } else {
            // Any string at least as long as multiple always gets exactly two spaces.
            char[] chars = new char[2];

            for ( int i = 0; i < 2; ++i ) {
                chars[i] = ' ';
            }

            string = string.concat( String.valueOf( chars ) );
        }

        return string;
    }

    // Wraps text into lines of at most limit characters, breaking at a space
    // found within threshold characters of the line end when there is one.
    public static String wrapText( String s, int limit, int threshold, boolean pad ) {
        char[] string = s.toCharArray();
        String result = "";
        int next = 0;
        int last = limit - 1;
        boolean finished = false;

        while ( true ) {
            if ( last < string.length ) {
                // Scanning starts one past the line end, so a space just beyond the limit lets a
                // full-length line end cleanly. Example: "hello world foo" with limit 8 and
                // threshold 4 finds the space at 5, then 11, giving "hello\nworld\nfoo".
                for ( int t = last + 1; t > last - threshold; --t ) {
                    if ( t >= 0 && t < string.length && string[t] == ' ' ) {
                        last = t - 1;
                        break;
                    }
                }

                result = result + s.substring( next, last + 1 );
            } else {
                last = string.length;
                String remaining = s.substring( next );
                if ( pad ) {
                    // Only the final segment is padded, out to limit characters.
                    int padding = limit - remaining.length();
                    remaining = remaining + repeatChar( ' ', padding );
                }

                result = result + remaining;
                finished = true;
            }

            next = last + 1;
            if ( !finished ) {
                result = result + "\n";

                // Spaces at the break are skipped so the next line does not start with them.
                while ( next < string.length && string[next] == ' ' ) {
                    ++next;
                }

                last = next + limit - 1;
            }

            if ( finished ) {
                return result;
            }
        }
    }

    public static String repeatChars( char ch, int howMany ) {
        StringBuffer sb = new StringBuffer();

        for ( int i = 0; i < howMany; i++ ) {
            sb.append( ch );
        }

        return sb.toString();
    }

    public static boolean matchesRegex( String string, String expr ) {
        boolean rv;

        try {
            RE regexp = new RE( expr );
            rv = regexp.match( string );
        } catch ( RESyntaxException e ) {
            rv = false;
        }

        return rv;
    }

    public static boolean hasDisallowedChars( String string ) {
        // Also true for an empty string, because + needs at least one character; a null string
        // throws.
        return !string.matches( "^[A-Z0-9a-z\\s\\/\\-]+$" );
    }

    public static boolean isCjkLocale() {
        // True for Chinese, Japanese or Korean; both Chinese constants share one language code, so
        // the region is ignored.
        if ( IAResourceBundle.getDesiredLocale().getLanguage() != Locale.TRADITIONAL_CHINESE.getLanguage() &&
            IAResourceBundle.getDesiredLocale().getLanguage() != Locale.SIMPLIFIED_CHINESE.getLanguage() &&
            IAResourceBundle.getDesiredLocale().getLanguage() != Locale.JAPANESE.getLanguage() &&
            IAResourceBundle.getDesiredLocale().getLanguage() != Locale.KOREAN.getLanguage() &&
            IAResourceBundle.getDesiredLocale().getLanguage() != Locale.JAPANESE.getLanguage() ) {
            return false;
        } else {
            return true;
        }
    }

    public static String trimLeading( String string ) {
        // A null string passes through; \s matches only ASCII whitespace here.
        return string == null ? string : string.replaceAll( "^\\s+", "" );
    }

    public static String trimTrailing( String string ) {
        return string == null ? string : string.replaceAll( "\\s+$", "" );
    }

    public static boolean isInteger( String string ) {
        try {
            // Null, empty, non-decimal or out-of-int-range input makes parseInt throw
            // NumberFormatException, which yields false.
            Integer.parseInt( string );
            return true;
        } catch ( NumberFormatException e ) {
            return false;
        }
    }
}
