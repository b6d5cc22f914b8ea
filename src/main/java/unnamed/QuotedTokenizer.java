/*
 * Splits characters from a Reader into tokens on a space delimiter, keeping quoted runs whole and
 * treating backslash as an escape. Each nextToken call sets tokenType: -10 for a plain token, -11
 * for a closed quoted one, -12 for text left in an unclosed quote at end of input, and -1 once
 * input is used up. For example, ab "c d" e gives "ab" (-10), "c d" (-11), "e" (-10), then null
 * (-1).
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

public class QuotedTokenizer {
    private Reader r;

    private char quoteChar = '"';

    private char delimiter = ' ';

    private boolean delimiterEnabled = true;

    private int tokenType = -1;

    private boolean endOfInput = false;

    /**
     * Carried across calls, so a quote that ends one token opens the next one.
     */
    private boolean inQuotes = false;

    public QuotedTokenizer(Reader r) {
        this.r = r;
    }

    public int getTokenType() {
        return tokenType;
    }

    public boolean isDelimiterEnabled() {
        return delimiterEnabled;
    }

    public String nextToken() {
        StringBuffer sb = new StringBuffer();
        int ch;
        // True right after a lone backslash; the next character decides whether the backslash is
        // kept.
        boolean eatSlash = false;

        if (endOfInput) {
            tokenType = -1;
            return null;
        }
        try {

            while ((ch = r.read()) != -1) {
                if (ch == '\\') {
                    // Two backslashes give one; a backslash before a quote gives a bare quote;
                    // before any other character the backslash is kept, so \x stays \x.
                    if (eatSlash) {
                        sb.append("\\");
                        eatSlash = false;
                    } else {
                        eatSlash = true;
                        continue;
                    }
                } else if (ch == quoteChar) {
                    if (eatSlash) {
                        sb.append("\"");
                        eatSlash = false;
                    } else if (inQuotes) {
                        // end of quoted string

                        tokenType = -11;
                        inQuotes = false;
                        return (sb.toString());
                    } else {
                        inQuotes = true;
                        // Text right before an opening quote, as in ab"cd", is returned as its own
                        // plain token; the quote is consumed and the next call reads the quoted
                        // part.
                        if (sb.length() > 0) {
                            // we already have something in the buffer
                            tokenType = -10;
                            return (sb.toString());
                        }
                    }
                } else if (isDelimiterEnabled() && ch == delimiter && !inQuotes) {
                    if (eatSlash) {
                        // spit out the slash and clear the boolean
                        sb.append("\\");
                        eatSlash = false;
                    }
                    if (sb.length() > 0) {
                        tokenType = -10;
                        return (sb.toString());
                    }
                } else { // all other characters
                    if (eatSlash) {
                        // spit out the slash and clear the boolean
                        sb.append("\\");
                        eatSlash = false;
                    }
                    sb.append(String.valueOf((char) ch));
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        // if we get here we are at the end
        endOfInput = true;

        // A backslash still pending at end of input is dropped; an open quote here marks the token
        // as unterminated.
        if (inQuotes) {
            tokenType = -12;
        } else {
            tokenType = -10;
        }
        if (sb.length() > 0) {
            return (sb.toString());
        }

        // Returns null with type -10 when only delimiters remained, as with trailing spaces.
        return null;
    }
}
