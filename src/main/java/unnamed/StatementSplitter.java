package unnamed;

import java.util.Vector;

/**
 * Splits the text of an SQL script into its statements: an open token (the
 * script's delimiter) ends a statement; between two of the same close token
 * (a quote) the text is kept whole, delimiters included. Statements come out
 * trimmed, empty ones left out.
 */
public class StatementSplitter {
    private Vector openTokens = new Vector();
    private Vector closeTokens = new Vector();

    public void addOpenToken(String token) {
        if (token != null && token.length() > 0) {
            openTokens.addElement(token);
        }
    }

    public void addCloseToken(String token) {
        if (token != null && token.length() > 0) {
            closeTokens.addElement(token);
        }
    }

    public String[] split(String text) {
        Vector statements = new Vector();
        StringBuffer current = new StringBuffer();
        String quote = null;
        int i = 0;
        while (i < text.length()) {
            if (quote != null) {
                if (text.startsWith(quote, i)) {
                    current.append(quote);
                    i += quote.length();
                    quote = null;
                } else {
                    current.append(text.charAt(i++));
                }
                continue;
            }
            String token = tokenAt(closeTokens, text, i);
            if (token != null) {
                quote = token;
                current.append(token);
                i += token.length();
                continue;
            }
            token = tokenAt(openTokens, text, i);
            if (token != null) {
                addStatement(statements, current);
                current = new StringBuffer();
                i += token.length();
                continue;
            }
            current.append(text.charAt(i++));
        }
        addStatement(statements, current);
        String[] result = new String[statements.size()];
        statements.copyInto(result);
        return result;
    }

    private static String tokenAt(Vector tokens, String text, int index) {
        for (int j = 0; j < tokens.size(); j++) {
            String token = (String) tokens.elementAt(j);
            if (text.startsWith(token, index)) {
                return token;
            }
        }
        return null;
    }

    private static void addStatement(Vector statements, StringBuffer statement) {
        String s = statement.toString().trim();
        if (s.length() > 0) {
            statements.addElement(s);
        }
    }
}
