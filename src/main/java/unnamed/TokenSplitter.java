/*
 * Splits text into pieces at registered open tokens, except where an open token lies inside a span
 * bracketed by two occurrences of a close token. split collects the pieces through the recursive
 * splitInto. splitInto finds the earliest open token outside any such span, emits the text before
 * it and recurses on the text after it. Empty pieces and pieces that are a single newline are
 * dropped.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TokenSplitter
{
    private ArrayList openTokens = new ArrayList();
    private ArrayList closeTokens = new ArrayList();

    public String[] split(String input)
    {
        ArrayList found = new ArrayList();
        splitInto(input, found);
        return (String[]) found.toArray(new String[0]);
    }

    private void splitInto(String input, List output)
    {
        Match nextOpen = findFirstMatch(input, openTokens);
        Match nextClose = findFirstMatch(input, closeTokens);
        // skip open tokens that lie between a pair of close tokens
        while (closeTokens.size() > 0 && nextClose.index > -1 && nextClose.index < nextOpen.index)
        {
            // Looks for the same close token again after this one. For example, with close token
            // quote and open token comma, in a"b,c"d the quoted span is skipped, so the whole
            // string stays one piece.
            int enclosedEnd = input.indexOf(nextClose.text, nextClose.index + nextClose.text.length());
            if (enclosedEnd > -1)
            {
                nextOpen = findNextMatch(input, openTokens, enclosedEnd + nextClose.text.length());
                nextClose = findNextMatch(input, closeTokens, enclosedEnd + nextClose.text.length());
            }
            else
            {
                // An unpaired close token makes the rest of the input a single piece.
                nextOpen = new Match("", -1);
            }
        }

        String next = nextOpen.index > -1
            ? input.substring(0, nextOpen.index)
            : input;

        if (!next.equals("") && !next.equals("\n"))
        {
            output.add(next);
        }

        // Recursion stops once no open token remains, because next is then the whole input.
        if (!next.equals(input))
        {
            splitInto(input.substring(nextOpen.index + nextOpen.text.length()), output);
        }
    }

    private Match findFirstMatch(String input, ArrayList tokens)
    {
        // A start of -1 behaves like 0 for indexOf, so the search covers the whole string.
        return findNextMatch(input, tokens, -1);
    }

    /**
     * Returns the earliest occurrence at or after startPos among the tokens, together with the
     * text of the token found. When no token occurs, it returns empty text and index -1. On a tie,
     * the token added first wins because the comparison is strict.
     */
    private Match findNextMatch(String input, ArrayList tokens, int startPos)
    {
        int next = -1;
        String nextText = "";
        for (int i = 0; i < tokens.size(); i++)
        {
            String token = (String) tokens.get(i);
            if (token.length() == 0)
            {
                // an empty token matches everywhere and ends nothing
                continue;
            }
            int location = input.indexOf(token, startPos);
            if (next == -1 || (location > -1 && location < next))
            {
                next = location;
                nextText = token;
            }
        }

        if (next == -1)
        {
            nextText = "";
        }

        return new Match(nextText, next);
    }

    public void addOpenToken(String s)
    {
        openTokens.add(s);
    }

    public void addCloseToken(String s)
    {
        closeTokens.add(s);
    }

    private class Match
    {
        private String text;

        private int index;

        public Match(String matchText, int matchIndex)
        {
            text = matchText;
            index = matchIndex;
        }
    }

}
