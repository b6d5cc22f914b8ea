/*
 * Provides the installer's text-console interaction: prompting for plain, default, yes/no and
 * hidden input, numbered choice menus, word-wrapped output with optional paging, a spinner-style
 * progress thread and a section banner. Each prompt passes through formatPromptLines, which wraps
 * the text with wrapText and adds the ": " suffix, then printPromptLines, which leaves the cursor
 * on the last line before a line is read from ZGSys.in. Menu methods print through
 * createChoiceList, whose returned array maps a typed menu number back to an index in the caller's
 * array. The progress spinner shares one flag with stopProgress and isProgressRunning.
 */
package unnamed;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.ZGSys;

import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class ConsoleUtilsImpl implements ConsoleUtils {
    /**
     * The single shared instance, built eagerly when the class loads; callers reach it only
     * through getInstance because the constructor is private.
     */
    private static ConsoleUtilsImpl instance = new ConsoleUtilsImpl();
    /**
     * Shared between the spinner thread from createProgressThread, which sets it true when it
     * starts running and loops while it stays true, and stopProgress, which clears it.
     */
    private boolean progressActive = false;

    private ConsoleUtilsImpl() {
    }

    public static ConsoleUtilsImpl getInstance() {
        return instance;
    }

    @Override
    public String promptAndGetValue(String prompt) throws PreviousRequestException {
        // Defaults to a required answer, so blank lines are rejected and the prompt repeats.
        return this.promptAndGetValue(prompt, true);
    }

    @Override
    public String promptAndGetValue(String prompt, boolean required) throws PreviousRequestException {
        String response = "";
        if (prompt == null) {
            prompt = "";
        }
        // 76 columns leaves room for the ": " suffix that formatPromptLines adds after the wrapped
        // text.
        Vector formattedPromptLines = this.formatPromptLines(prompt, 76);
        if (required) {
            // In required mode a reply made only of whitespace re-prints the full prompt and reads
            // again; the accepted reply is returned untrimmed.
            do {
                this.printPromptLines(formattedPromptLines);
                response = ZGSys.in.readLine();
            } while (response.trim().equals(""));
            return response;
        }
        this.printPromptLines(formattedPromptLines);
        response = ZGSys.in.readLine();
        return response;
    }

    @Override
    public String promptAndGetSensitiveInformation(String prompt) throws PreviousRequestException {
        String securedResponse = null;
        Class consoleClass = null;
        try {
            // Probes for java.io.Console by name so the method still works where that class is
            // absent; the reflective calls below avoid any compile-time reference to it.
            consoleClass = Class.forName("java.io.Console");
        }
        catch (ClassNotFoundException classNotFoundException) {
            // empty catch block
        }
        if (consoleClass != null) {
            this.printPromptLines(this.formatPromptLines(prompt, 76));
            try {
                // System.console() returns null when the process has no interactive console, for
                // example when input is redirected; securedResponse then stays null and the
                // echo-character fallback below is used.
                Object console = System.class.getMethod("console", null).invoke(null, null);
                if (console != null) {
                    // readPassword reads without echoing; the returned char array is turned into a
                    // String for the caller.
                    char[] hiddenSecuredResponseArray = (char[])console.getClass().getMethod("readPassword", null).invoke(console, null);
                    securedResponse = new String(hiddenSecuredResponseArray);
                }
            }
            catch (Exception e) {
                // Any reflective or read failure is treated like a missing console so the fallback
                // path takes over.
                securedResponse = null;
            }
            // The hidden reply still goes through the input stream's console-command handling,
            // matching what ZGSys.in.readLine does for ordinary replies.
            ZGSys.in.handleConsoleCommand(securedResponse);
        }
        if (securedResponse == null) {
            // Fallback: typed characters are masked with '*' by ConsoleEchoHider while an optional
            // (non-required) value is read.
            securedResponse = this.promptAndGetValueWithEchoCharacter(prompt, '*');
        }
        return securedResponse;
    }

    @Override
    public String promptAndGetValueWithEchoCharacter(String prompt, char echoCharacter) throws PreviousRequestException {
        // The hider runs alongside the blocking read and masks echoed characters with
        // echoCharacter.
        ConsoleEchoHider hider = new ConsoleEchoHider(echoCharacter);
        hider.start();
        String value = "";
        try {
            value = this.promptAndGetValue(prompt, false);
        }
        finally {
            // Stopping in finally ends masking even when the read throws PreviousRequestException.
            hider.stop();
        }
        return value;
    }

    @Override
    public String promptAndGetValueWithDefaultValue(String prompt, String defaultValue) throws PreviousRequestException {
        String value = "";
        if (prompt == null) {
            prompt = "";
        }
        StringBuffer promptBuffer = new StringBuffer(prompt);
        // A non-empty default is shown after the prompt with the localized label, e.g. "Port
        // (Default: 8080)" if the label reads "Default:"; otherwise a single space is added so the
        // ": " suffix does not touch the text.
        if (!defaultValue.equals("")) {
            promptBuffer.append(" (" + IAResourceBundle.getValue("GetInputConsolePanel.defaulttString") + " " + defaultValue + ")");
        } else {
            promptBuffer.append(" ");
        }
        this.printPromptLines(this.formatPromptLines(promptBuffer.toString(), 76));
        value = ZGSys.in.readLine();
        // Only an exactly empty or null reply takes the default; a reply of spaces is returned as
        // typed.
        if (value == null || value.equals("")) {
            value = defaultValue;
        }
        return value;
    }

    /**
     * Like promptAndGetValueWithDefaultValue with no default: an empty or null reply comes back as
     * "", and the prompt is never repeated.
     */
    public String promptAndGetOptionalValue(String prompt) throws PreviousRequestException {
        String value = "";
        if (prompt == null) {
            prompt = "";
        }
        StringBuffer promptBuffer = new StringBuffer(prompt);
        this.printPromptLines(this.formatPromptLines(promptBuffer.toString(), 76));
        value = ZGSys.in.readLine();
        if (value == null || value.equals("")) {
            value = "";
        }
        return value;
    }

    @Override
    public void enterToContinue(String prompt) throws PreviousRequestException {
        // The reply is read and discarded; non-required mode lets a bare Enter continue.
        this.promptAndGetValue(prompt, false);
    }

    @Override
    public void enterToContinue() throws PreviousRequestException {
        this.promptAndGetValue(IAResourceBundle.getValue("ConsoleUtils.enterToContinue"), false);
    }

    @Override
    public String promptAndBilateralChoice(String prompt, String choiceOne, String choiceTwo) throws PreviousRequestException {
        // Comparison uses trimmed choices, but the original untrimmed argument is returned, so
        // callers can compare the result by equals against what they passed in.
        String trimmedOne = choiceOne.trim();
        String trimmedTwo = choiceTwo.trim();
        String input = "";
        // Matching ignores case and surrounding spaces: with choices "Y" and "N", a reply of " y "
        // returns choiceOne. Any other reply repeats the prompt. If both choices match the same
        // reply, choiceOne wins.
        do {
            input = this.promptAndGetValue(prompt + " (" + trimmedOne + "/" + trimmedTwo + ")");
            input = input.trim().toUpperCase();
        } while (!input.equals(trimmedOne.toUpperCase()) && !input.equals(trimmedTwo.toUpperCase()));
        if (input.equals(trimmedOne.toUpperCase())) {
            return choiceOne;
        }
        return choiceTwo;
    }

    @Override
    public boolean promptAndYesNoChoice(String prompt) throws PreviousRequestException {
        String yesCharacter = IAResourceBundle.getValue("ConsoleUtils.yesChar");
        String noCharacter = IAResourceBundle.getValue("ConsoleUtils.noChar");
        // promptAndBilateralChoice returns the very string passed as choiceOne or choiceTwo, so
        // equals against yesCharacter is true only for the yes answer.
        return this.promptAndBilateralChoice(prompt, yesCharacter, noCharacter).equals(yesCharacter);
    }

    @Override
    public boolean isThisCorrectPrompt() throws PreviousRequestException {
        return this.promptAndYesNoChoice(IAResourceBundle.getValue("ConsoleUtils.isThisCorrect"));
    }

    @Override
    public int[] createChoiceList(Vector choices) {
        // -1 matches no index, so no entry gets the "->" marker.
        return this.createChoiceList(choices, -1);
    }

    @Override
    public int[] createChoiceList(Vector choices, int select) {
        // The Vector is copied into a String array, so every element must be a String or copyInto
        // throws ArrayStoreException.
        String[] obj = new String[choices.size()];
        choices.copyInto(obj);
        return this.createChoiceList(obj, select);
    }

    @Override
    public int[] createChoiceList(String[] choices) {
        return this.createChoiceList(choices, -1);
    }

    @Override
    public int[] createChoiceList(String[] choices, int select) {
        // Displayed numbers start at 1 and count only non-blank entries; blank or null entries
        // print as empty lines and take no number.
        int currentIndex = 1;
        // One slot beyond the non-blank count, so slot 0 is reserved and the array can be indexed
        // directly by the typed number.
        int slotCount = 1;
        for (int i = 0; i < choices.length; ++i) {
            if (choices[i] == null || choices[i].trim().equals("")) continue;
            ++slotCount;
        }
        int[] retVal = new int[slotCount];
        if (retVal.length > 0) {
            // Slot 0 holds -1 so a typed "0" maps to an invalid choice in the callers' range
            // checks.
            retVal[0] = -1;
        }
        for (int i = 0; i < choices.length; ++i) {
            if (choices[i] == null || choices[i].trim().equals("")) {
                ZGSys.out.println();
                continue;
            }
            // Pads numbers to three columns so labels line up: 1 to 9 get two spaces, 10 to 99 get
            // one, larger numbers get none.
            if (currentIndex < 10) {
                ZGSys.out.print("  ");
            } else if (currentIndex < 100) {
                ZGSys.out.print(" ");
            }
            // select is an index into choices, not a displayed number. For choices {"A", "", "B"}
            // with select 2 the output is "    1- A", an empty line, then "  ->2- B", and the
            // result is {-1, 0, 2}.
            if (i != select) {
                ZGSys.out.print("  ");
            } else {
                ZGSys.out.print("->");
            }
            ZGSys.out.println(currentIndex + "- " + choices[i]);
            // Records which array index the displayed number refers to; the numbers skip blanks,
            // so they can differ from the indexes.
            retVal[currentIndex] = i;
            ++currentIndex;
        }
        return retVal;
    }

    /**
     * Same layout and result as the single-select version, but several entries can carry the "->"
     * marker.
     */
    @Override
    public int[] createChoiceList(String[] choices, int[] selects) {
        int currentIndex = 1;
        int slotCount = 1;
        for (int i = 0; i < choices.length; ++i) {
            if (choices[i] == null || choices[i].trim().equals("")) continue;
            ++slotCount;
        }
        int[] retVal = new int[slotCount];
        if (retVal.length > 0) {
            retVal[0] = -1;
        }
        for (int i = 0; i < choices.length; ++i) {
            if (choices[i] == null || choices[i].trim().equals("")) {
                ZGSys.out.println();
                continue;
            }
            if (currentIndex < 10) {
                ZGSys.out.print("  ");
            } else if (currentIndex < 100) {
                ZGSys.out.print(" ");
            }
            boolean isInList = false;
            int j = 0;
            while (selects != null && j < selects.length) {
                // selects holds 1-based positions in the full array, blanks included, not
                // displayed numbers: for {"A", "", "B"}, a selects entry of 3 marks "B", which is
                // displayed as 2.
                if (i + 1 == selects[j]) {
                    isInList = true;
                    break;
                }
                ++j;
            }
            if (isInList) {
                ZGSys.out.print("->");
            } else {
                ZGSys.out.print("  ");
            }
            ZGSys.out.println(currentIndex + "- " + choices[i]);
            retVal[currentIndex] = i;
            ++currentIndex;
        }
        return retVal;
    }

    @Override
    public int createChoiceListAndGetValue(String prompt, Vector choices) throws PreviousRequestException {
        // -1 means no default, so a blank reply is not accepted.
        return this.createChoiceListAndGetValue(prompt, choices, -1);
    }

    @Override
    public int createChoiceListAndGetValue(String prompt, Vector choices, int defaultChoice) throws PreviousRequestException {
        String[] obj = new String[choices.size()];
        choices.copyInto(obj);
        return this.createChoiceListAndGetValue(prompt, obj, defaultChoice);
    }

    @Override
    public int createChoiceListAndGetValue(String prompt, String[] choices) throws PreviousRequestException {
        return this.createChoiceListAndGetValue(prompt, choices, -1);
    }

    @Override
    public int createChoiceListAndGetValue(String prompt, String[] choices, int defaultChoice) throws PreviousRequestException {
        // Returns the 0-based index into choices of the picked entry, reached through the number
        // map from createChoiceList.
        int choice = 0;
        int defaultBase0_Index = -1;
        boolean defaultInUse = false;
        int[] choiceList = this.createChoiceList(choices, defaultChoice);
        ZGSys.out.println();
        do {
            int maxIndex = 0;
            String input = "";
            defaultInUse = false;
            defaultBase0_Index = defaultChoice;
            // The default counts only when it is a valid index of a non-blank entry; otherwise the
            // reply is required and blank lines re-prompt.
            if (defaultChoice > -1 && defaultChoice <= choices.length - 1 && choices[defaultChoice] != null && !choices[defaultChoice].trim().equals("")) {
                defaultInUse = true;
            }
            // With a usable default the prompt is non-required, so an empty reply is accepted and
            // the next check returns the default.
            input = this.promptAndGetValue(prompt, !defaultInUse);
            if (defaultInUse && (input == null || "".equals(input.trim()))) {
                choice = defaultBase0_Index;
                // continue jumps to the loop condition, which accepts the default because it was
                // range-checked above.
                continue;
            }
            try {
                // A non-numeric reply throws NumberFormatException, and a number above the last
                // menu entry or a negative number throws ArrayIndexOutOfBoundsException; both
                // become -1 and re-prompt, as does "0", which maps to -1 through slot 0. Example:
                // for {"A", "", "B"}, typing 2 returns 2.
                choice = choiceList[Integer.parseInt(input)];
            }
            catch (Exception e) {
                choice = -1;
            }
        } while (choice < 0 || choice > choices.length - 1);
        return choice;
    }

    @Override
    public int[] createChoiceListAndGetMultipleValues(String prompt, Vector choices) throws PreviousRequestException {
        String[] obj = new String[choices.size()];
        choices.copyInto(obj);
        return this.createChoiceListAndGetMultipleValues(prompt, obj);
    }

    @Override
    public int[] createChoiceListAndGetMultipleValues(String prompt, String[] choices) throws PreviousRequestException {
        int[] intChoices = null;
        // No entry is marked, and the number map from the printed menu converts each typed number
        // to an array index.
        int[] choiceList = this.createChoiceList(choices, -1);
        String input = "";
        ZGSys.out.println();
        boolean inputOK = true;
        do {
            inputOK = false;
            intChoices = null;
            // Expects comma-separated menu numbers, e.g. "1,3"; each one is checked separately and
            // mapped through choiceList.
            input = this.promptAndGetValue(prompt, true);
            StringTokenizer strTokenizer = new StringTokenizer(input, ",");
            if (strTokenizer == null) continue;
            int numOfTokens = strTokenizer.countTokens();
            intChoices = new int[numOfTokens];
            for (int idx = 0; idx < numOfTokens; ++idx) {
                boolean thisInputOk = false;
                int choice = 0;
                try {
                    choice = Integer.parseInt(strTokenizer.nextToken());
                }
                catch (Exception e) {
                    // An unparsable entry becomes 0, which fails the range check below and counts
                    // as invalid.
                    choice = 0;
                }
                // The valid range is 1 to the count of non-blank entries; one bad entry prints the
                // message and discards the whole reply.
                if (choice < 1 || choice > choiceList.length - 1) {
                    ZGSys.out.println();
                    ZGSys.out.println(IAResourceBundle.getValue("ConsoleUtils.invalidInput"));
                    ZGSys.out.println();
                    inputOK = false;
                    break;
                }
                intChoices[idx] = choiceList[choice];
                inputOK = true;
            }
        } while (!inputOK);
        return intChoices;
    }

    @Override
    public int[] createChoiceListAndGetMultipleValuesWithDefaults(String prompt, Vector choices, int[] defaultChoices) throws PreviousRequestException {
        // Passing null details turns off the help-request syntax in promptMultipleChoices.
        return this.promptMultipleChoices(prompt, choices, defaultChoices, null);
    }

    /**
     * Converts "1,3" into the matching 0-based array indexes through choiceList; a parse failure
     * throws NumberFormatException and an out-of-range number throws IllegalArgumentException, so
     * the caller can treat both as invalid input.
     */
    private int[] parseSelections(String selections, int numberOfChoices, int[] choiceList) throws IllegalArgumentException, NumberFormatException {
        StringTokenizer strTokenizer = new StringTokenizer(selections, ",");
        int[] intChoices = new int[strTokenizer.countTokens()];
        // Tokens are not trimmed, so each comma-separated part must be digits only for
        // Integer.parseInt to accept it.
        for (int idx = 0; strTokenizer.hasMoreTokens(); ++idx) {
            int choice = Integer.parseInt(strTokenizer.nextToken());
            if (choice < 1 || choice > numberOfChoices) {
                throw new IllegalArgumentException();
            }
            // numberOfChoices counts blank entries too, so when blanks are present a number can
            // pass the range check yet lie past the end of choiceList; that throws
            // ArrayIndexOutOfBoundsException, which the caller's catch also handles.
            intChoices[idx] = choiceList[choice];
        }
        return intChoices;
    }

    // Parses a selection such as "3?" (or "?3") into the choice it refers to.
    private int parseSplitIndex(String selection, int numberOfChoices, int[] choiceList) throws IllegalArgumentException, NumberFormatException {
        // indexOf(63) looks for the character with code 63 that marks a help request; it must be
        // present and the string must be longer than one character.
        int index = selection.indexOf(63);
        if (selection == null || selection.length() <= 1 || index == -1) {
            throw new IllegalArgumentException();
        }
        // The marker is cut out and the remaining digits are parsed as a menu number, so "3?" and
        // "?3" both give choiceList[3], the array index of entry 3.
        return choiceList[Integer.parseInt(selection.substring(0, index) + selection.substring(index + 1, selection.length()))];
    }

    /**
     * Multi-select menu with preselected defaults and optional per-entry help text; returns
     * 0-based array indexes, or null when the reply is empty and there are no defaults.
     */
    public int[] promptMultipleChoices(String prompt, Vector choices, int[] defaults, Vector details) throws PreviousRequestException {
        boolean inputOK = false;
        String input = "";
        String[] obj = new String[choices.size()];
        choices.copyInto(obj);
        int[] intChoices = null;
        // defaults are 1-based positions in the full list, matching the marker rule of the
        // multi-select createChoiceList.
        int[] choiceList = this.createChoiceList(obj, defaults);
        ZGSys.out.println();
        while (!inputOK) {
            inputOK = false;
            intChoices = null;
            // The reply is optional so that an empty line can accept the defaults.
            input = this.promptAndGetValue(prompt, false);
            if (input == null || input.equals("")) {
                int i;
                if (defaults != null) {
                    intChoices = new int[defaults.length];
                    for (i = 0; i < defaults.length && i < intChoices.length; ++i) {
                        // Converts 1-based defaults to 0-based indexes; a default of 3 becomes 2.
                        intChoices[i] = defaults[i] - 1;
                    }
                }
                // When details are given, an empty reply is accepted only if some choice text
                // contains "[X] " or "[-] "; otherwise the invalid-input message is printed and
                // the prompt repeats.
                if (details != null) {
                    for (i = 0; i < obj.length; ++i) {
                        if (!obj[i].contains("[X] ") && !obj[i].contains("[-] ")) continue;
                        inputOK = true;
                        break;
                    }
                    if (!inputOK) {
                        ZGSys.out.println(IAResourceBundle.getValue("ConsoleUtils.invalidInput"));
                    }
                    continue;
                }
                inputOK = true;
                continue;
            }
            try {
                // The help syntax applies only when details has exactly one entry per choice, so
                // the mapped index also indexes details.
                if (input.indexOf(63) != -1 && details != null && details.size() > 0 && details.size() == choices.size()) {
                    int detailIndex = this.parseSplitIndex(input, choices.size(), choiceList);
                    ZGSys.out.println();
                    ZGSys.out.println(details.elementAt(detailIndex));
                    ZGSys.out.println();
                    // Showing help is not an answer: the loop prompts again with inputOK still
                    // false.
                    continue;
                }
                intChoices = this.parseSelections(input, choices.size(), choiceList);
                inputOK = true;
            }
            catch (Exception e) {
                ZGSys.out.println();
                ZGSys.out.println(IAResourceBundle.getValue("ConsoleUtils.invalidInput"));
                ZGSys.out.println();
                inputOK = false;
            }
        }
        return intChoices;
    }

    @Override
    public void wprint(String str) {
        // 78 columns is the default wrap width for all plain printing methods here.
        this.wprint(str, 78);
    }

    @Override
    public void wprint(String str, int maxCharsPerLine) {
        Vector lines = this.wrapText(str, maxCharsPerLine);
        if (lines.isEmpty()) {
            return;
        }
        int lastIndex = lines.size() - 1;
        for (int i = 0; i < lastIndex; ++i) {
            ZGSys.out.println((String)lines.elementAt(i));
        }
        // The last wrapped line is printed without a line break so later output continues on the
        // same line; an empty or null string prints nothing.
        ZGSys.out.print((String)lines.elementAt(lastIndex));
    }

    @Override
    public void wprintln(String str) {
        this.wprintln(str, 78);
    }

    @Override
    public void wprintln(String str, int maxCharsPerLine) {
        this.wprintlnWithPause(str, maxCharsPerLine, -1);
    }

    /**
     * A pauseLineCount of -1 disables pausing; otherwise enterToContinue runs after every
     * pauseLineCount lines, e.g. with 22 after the 22nd and 44th lines.
     */
    public void wprintlnWithPause(String str, int maxCharsPerLine, int pauseLineCount) {
        Vector lines = this.wrapText(str, maxCharsPerLine);
        int lastIndex = lines.size();
        for (int i = 0; i < lastIndex; ++i) {
            ZGSys.out.println((String)lines.elementAt(i));
            {
                if (pauseLineCount == -1 || (i + 1) % pauseLineCount != 0) continue;
                try {
                    this.enterToContinue();
                }
                catch (PreviousRequestException previousRequestException) {
                    // empty catch block
                }
            }
        }
    }

    /**
     * Splits str into lines of at most maxCharsPerLine width units, breaking at whitespace,
     * keeping explicit line breaks, and splitting any single token wider than a line. In Chinese,
     * Japanese or Korean locales, width is measured by measureWidth in its double-wide mode and
     * the listed double-wide punctuation also separates tokens.
     */
    private Vector wrapText(String str, int maxCharsPerLine) {
        Vector<String> lines = new Vector<String>();
        Locale r = IAResourceBundle.getDesiredLocale();
        boolean useDoubleWideCharacters = false;
        boolean chineseLocale = false;
        // The Chinese checks test whether the locale's language is a prefix of each built language
        // string, while Korean and Japanese need an exact language match.
        chineseLocale = new Locale("zh_CN", "", "").getLanguage().startsWith(r.getLanguage());
        chineseLocale = chineseLocale || new Locale("zh_TW", "", "").getLanguage().startsWith(r.getLanguage());
        if (chineseLocale |= new Locale("zh", "", "").getLanguage().startsWith(r.getLanguage())) {
            useDoubleWideCharacters = true;
        }
        boolean jpkoLocale = false;
        jpkoLocale = new Locale("ko", "", "").getLanguage().equals(r.getLanguage());
        if (jpkoLocale |= new Locale("ja", "", "").getLanguage().equals(r.getLanguage())) {
            useDoubleWideCharacters = true;
        }
        char[] doubleWideWhitespaceChar = new char[]{'\ufe50', '\u3001', '\uff0c'};
        char[] doubleWidePeriodChar = new char[]{'\u3002', '\uff0e'};
        StringBuffer whitespaceBuffer = new StringBuffer();
        whitespaceBuffer.append(" ");
        whitespaceBuffer.append("\t");
        whitespaceBuffer.append("\n");
        whitespaceBuffer.append("\r");
        // These extra delimiters make double-wide punctuation come back as separate tokens, which
        // the token loop below attaches to the current line.
        if (chineseLocale || jpkoLocale) {
            whitespaceBuffer.append('\ufe50');
            whitespaceBuffer.append('\uff0c');
            whitespaceBuffer.append('\u3001');
        }
        if (chineseLocale || jpkoLocale) {
            whitespaceBuffer.append('\u3002');
            whitespaceBuffer.append('\uff0e');
        }
        // Null or empty input yields an empty Vector, which the callers treat as "nothing to
        // print".
        if (str == null || str.length() == 0) {
            return lines;
        }
        // With returnDelims set to true the delimiters come back as tokens, so spaces and line
        // breaks can be measured and handled one by one.
        StringTokenizer strTokenizer = new StringTokenizer(str, whitespaceBuffer.toString(), true);
        String line = "";
        String token = "";
        String wideCharValue = "";
        boolean previousTokenWasCarriageReturn = false;
        int currentLineWidth = 0;
        int tokenWidth = 0;
        while (strTokenizer.hasMoreTokens()) {
            token = strTokenizer.nextToken();
            boolean currentTokenIsCarriageReturn = token.equals("\r");
            boolean currentTokenIsLineFeed = token.equals("\n");
            if (chineseLocale || jpkoLocale) {
                boolean tokenIsWhitespace = false;
                boolean tokenIsPeriod = false;
                int nIndex = 0;
                while (nIndex < 3) {
                    if (token.length() == 1 && token.charAt(0) == doubleWideWhitespaceChar[nIndex]) {
                        tokenIsWhitespace = true;
                    }
                    ++nIndex;
                }
                nIndex = 0;
                while (nIndex < 2) {
                    if (token.length() == 1 && token.charAt(0) == doubleWidePeriodChar[nIndex]) {
                        tokenIsPeriod = true;
                    }
                    ++nIndex;
                }
                // Double-wide punctuation is appended with no width check, so it stays on the line
                // it follows.
                if (tokenIsPeriod || tokenIsWhitespace) {
                    line = line + token;
                    continue;
                }
            }
            if (currentTokenIsLineFeed || currentTokenIsCarriageReturn) {
                // A line feed right after a carriage return on an empty line is skipped, so "\r\n"
                // ends only one line; two line feeds in a row still give an empty line.
                if (line.equals("") && currentTokenIsLineFeed && previousTokenWasCarriageReturn) {
                    previousTokenWasCarriageReturn = false;
                    continue;
                }
                previousTokenWasCarriageReturn = currentTokenIsCarriageReturn;
                // Explicit breaks trim the finished line, while lines broken by width below are
                // stored untrimmed.
                lines.addElement(line.trim());
                line = "";
                continue;
            }
            previousTokenWasCarriageReturn = false;
            currentLineWidth = this.measureWidth(line, useDoubleWideCharacters);
            tokenWidth = this.measureWidth(token, useDoubleWideCharacters);
            // Example with width 10 and "hello world": "hello" and " " fit (6 units), "world"
            // would make 11, so "hello " is stored and "world" starts the next line.
            if (currentLineWidth + tokenWidth <= maxCharsPerLine) {
                line = line + token;
                continue;
            }
            if (tokenWidth > maxCharsPerLine) {
                // Token is too wide for one line: split it character by character.
                wideCharValue = token.substring(0, 1);
                int tempWidth = this.measureWidth(token, useDoubleWideCharacters);
                while (tempWidth > maxCharsPerLine) {
                    // Fills the current line one character at a time up to the limit, shortening
                    // token as it goes, then stores the line. Example with width 4, an empty line
                    // and "abcdefghij": the lines "abcd" and "efgh" are stored and "ij" carries
                    // on.
                    currentLineWidth = this.measureWidth(line, useDoubleWideCharacters);
                    while (currentLineWidth + 1 <= maxCharsPerLine) {
                        line = line + wideCharValue;
                        currentLineWidth = this.measureWidth(line, useDoubleWideCharacters);
                        try {
                            token = token.substring(1);
                            tempWidth = this.measureWidth(token, useDoubleWideCharacters);
                            wideCharValue = token.substring(0, 1);
                            continue;
                        }
                        catch (StringIndexOutOfBoundsException e) {
                            // substring(0, 1) throws once token runs out of characters; that ends
                            // the inner filling loop.
                            break;
                        }
                    }
                    lines.addElement(line);
                    line = "";
                }
                // The remainder, now no wider than a line, starts the next line.
                line = token;
                continue;
            }
            if (!line.equals("")) {
                lines.addElement(line);
            }
            // A whitespace token that does not fit is dropped rather than starting the new line
            // with a space.
            if (token.trim().length() == 0 && !token.equals("\n") && !token.equals("\r")) {
                line = "";
                continue;
            }
            line = token;
        }
        // The text still held in line is always stored, even when it is empty.
        lines.addElement(line);
        return lines;
    }

    /**
     * Wraps a prompt and adds ": " as the input marker. Lines after the first are indented by
     * three spaces. When the last line has 74 or more characters, the marker goes on its own line
     * as "   : ".
     */
    private Vector formatPromptLines(String str, int maxCharsPerLine) {
        Vector lines = this.wrapText(str, maxCharsPerLine);
        if (lines.isEmpty()) {
            // An empty or null prompt becomes one empty line, so the result is just ": " and
            // elementAt(lastIndex) below always has an element.
            lines.addElement("");
        }
        Vector retVal = new Vector();
        int lastIndex = lines.size() - 1;
        String lastLine = (String)lines.elementAt(lastIndex);
        if (lastIndex == 0) {
            // Single-line case: "Enter path" gives "Enter path: ".
            if (lastLine.length() < 74) {
                retVal.addElement((String)lines.elementAt(0) + ": ");
            } else {
                retVal.addElement((String)lines.elementAt(0));
                retVal.addElement("   : ");
            }
        } else {
            int i;
            retVal.addElement((String)lines.elementAt(0));
            for (i = 1; i < lastIndex; ++i) {
                retVal.addElement("   " + (String)lines.elementAt(i));
            }
            if (lastLine.length() < 74) {
                // For the bundle-customization instructions text the last line is not indented.
                if (str.equals(IAResourceBundle.getValue("CustomizeBundlesConsole.instructions"))) {
                    retVal.addElement(lastLine + ": ");
                } else {
                    retVal.addElement("   " + lastLine + ": ");
                }
            } else {
                retVal.addElement("   " + lastLine);
                retVal.addElement("   : ");
            }
        }
        return retVal;
    }

    private void printPromptLines(Vector lines) {
        int lastIndex = lines.size() - 1;
        // Every line but the last ends with a line break; the last is printed with print so the
        // reply is typed right after ": ". An empty Vector prints nothing.
        if (lastIndex == 0) {
            ZGSys.out.print((String)lines.elementAt(0));
        } else if (lines.size() - 1 > 0) {
            for (int i = 0; i < lastIndex; ++i) {
                ZGSys.out.println((String)lines.elementAt(i));
            }
            ZGSys.out.print((String)lines.elementAt(lastIndex));
        }
    }

    @Override
    public void wprintlnWithBreaks(String str) throws PreviousRequestException {
        // Defaults: localized "enter to continue" prompt, 78 columns, a pause every 22 lines.
        this.wprintlnWithBreaks(str, IAResourceBundle.getValue("ConsoleUtils.enterToContinue"), 78, 22);
    }

    @Override
    public void wprintlnWithBreaks(String str, String promptMessage, int charsPerLine, int linesPerBreak) throws PreviousRequestException {
        Vector lines = this.wrapText(str, charsPerLine);
        int noOfLines = lines.size();
        for (int i = 0; i < noOfLines; ++i) {
            ZGSys.out.println((String)lines.elementAt(i));
            {
                // Pauses come after the line with 0-based index linesPerBreak, 2 × linesPerBreak
                // and so on (the 23rd and 45th lines with 22), never before the first line.
                if (i % linesPerBreak != 0 || i <= 0) continue;
                ZGSys.out.println();
                this.enterToContinue(promptMessage);
                ZGSys.out.println();
            }
        }
    }

    @Override
    public void wprintlnWithBreaksAndSkipPrompt(String str, String promptMessage, int charsPerLine, int linesPerBreak) throws PreviousRequestException {
        Vector lines = this.wrapText(str, charsPerLine);
        int noOfLines = lines.size();
        // Holds the last reply to a pause prompt; it changes only at pauses, so it is null until
        // the first one.
        String retVal = null;
        for (int i = 0; i < noOfLines; ++i) {
            ZGSys.out.println((String)lines.elementAt(i));
            {
                if (i % linesPerBreak == 0 && i > 0) {
                    ZGSys.out.println();
                    retVal = this.promptAndGetOptionalValue(promptMessage);
                    ZGSys.out.println();
                }
                // Replying "0" at a pause stops the output: the rest of the lines are not printed.
                if (retVal == null || !retVal.equals("0")) continue;
                break;
            }
        }
    }

    /**
     * Vector entries must be Strings, as copyInto stores them into a String array.
     */
    public int promptChoiceIndexFromVector(String prompt, Vector choices, int defaultChoice) throws PreviousRequestException {
        String[] obj = new String[choices.size()];
        choices.copyInto(obj);
        return this.promptChoiceIndex(prompt, obj, defaultChoice);
    }

    /**
     * Works like createChoiceListAndGetValue, including the default handling and the number map,
     * but prints the menu through createLabeledChoiceList.
     */
    public int promptChoiceIndex(String prompt, String[] choices, int defaultChoice) throws PreviousRequestException {
        int choice = 0;
        int defaultBase0_Index = -1;
        boolean defaultInUse = false;
        int[] choiceList = this.createLabeledChoiceList(choices, defaultChoice);
        ZGSys.out.println();
        do {
            int maxIndex = 0;
            String input = "";
            defaultInUse = false;
            defaultBase0_Index = defaultChoice;
            if (defaultChoice > -1 && defaultChoice <= choices.length - 1 && choices[defaultChoice] != null && !choices[defaultChoice].trim().equals("")) {
                defaultInUse = true;
            }
            input = this.promptAndGetValue(prompt, !defaultInUse);
            if (defaultInUse && (input == null || "".equals(input.trim()))) {
                choice = defaultBase0_Index;
                continue;
            }
            try {
                choice = choiceList[Integer.parseInt(input)];
            }
            catch (Exception e) {
                choice = -1;
            }
        } while (choice < 0 || choice > choices.length - 1);
        return choice;
    }

    /**
     * Same numbering, padding and returned map as createChoiceList, but the selected entry is
     * looked up by name among the installer locales and, when found, shown by its display name.
     */
    public int[] createLabeledChoiceList(String[] choices, int select) {
        int currentIndex = 1;
        int slotCount = 1;
        String label = "";
        boolean languageFound = false;
        InstallerLocale[] langPacks = InstallerLocales.getAllLocales();
        int i = 0;
        while (i < choices.length) {
            if (choices[i] != null && !choices[i].trim().equals("")) {
                ++slotCount;
            }
            ++i;
        }
        int[] retVal = new int[slotCount];
        if (retVal.length > 0) {
            retVal[0] = -1;
        }
        i = 0;
        while (i < choices.length) {
            if (choices[i] == null || choices[i].trim().equals("")) {
                ZGSys.out.println();
            } else {
                if (currentIndex < 10) {
                    ZGSys.out.print("  ");
                } else if (currentIndex < 100) {
                    ZGSys.out.print(" ");
                }
                if (i != select) {
                    ZGSys.out.print("  ");
                } else {
                    ZGSys.out.print("->");
                }
                // Only the entry at index select is compared with the locale names; for any other
                // entry the loop clears languageFound, so the raw choice text is printed.
                for (int j = 0; j < langPacks.length; ++j) {
                    if (i == select) {
                        if (!choices[i].equals(langPacks[j].getName())) continue;
                        label = langPacks[j].getDisplayName();
                        languageFound = true;
                        break;
                    }
                    languageFound = false;
                }
                if (languageFound) {
                    ZGSys.out.println(currentIndex + "- " + label);
                } else {
                    ZGSys.out.println(currentIndex + "- " + choices[i]);
                }
                retVal[currentIndex] = i;
                ++currentIndex;
            }
            ++i;
        }
        return retVal;
    }

    // In double-wide locales the width is counted in bytes.
    private int measureWidth(String str, boolean useDoubleWideCharacters) {
        // Byte length follows the platform default encoding, so in a multibyte encoding one
        // character can count as more than one column.
        if (useDoubleWideCharacters) {
            return str.getBytes().length;
        }
        return str.length();
    }

    public void stopProgress() {
        // The spinner thread sees the change and leaves its loop after its current 120 ms sleep.
        this.progressActive = false;
    }

    public boolean isProgressRunning() {
        return this.progressActive;
    }

    /**
     * Returns an unstarted thread; the caller starts it and later calls stopProgress. The thread
     * sets progressActive to true when it begins running, so stopProgress only stops it when
     * called after that point.
     */
    public Thread createProgressThread(String message) {
        Thread progressThread = new Thread(new Runnable(){

            @Override
            public void run() {
                ConsoleUtilsImpl.this.progressActive = true;
                int delayMillis = 120;
                String[] waitMark = new String[]{"-", "\\", "|", "/"};
                ZGSys.out.println();
                ZGSys.out.println(message);
                int index = 0;
                while (ConsoleUtilsImpl.this.progressActive) {
                    // Prints the next mark from the cycle -, \, |, /, waits 120 ms, then writes a
                    // backspace so the following mark overwrites it in place.
                    ZGSys.out.print(waitMark[index++]);
                    try {
                        Thread.sleep(delayMillis);
                    }
                    catch (InterruptedException e) {
                        // empty catch block
                    }
                    ZGSys.out.print("\b");
                    // Wraps index after the fourth mark so the cycle repeats.
                    if (index == waitMark.length) {
                        index = 0;
                    }
                }
            }
        }, "ShowIndeterminateConsoleProgress");
        return progressThread;
    }

    public void printBanner(String title) {
        // The localized panel title is printed under the given title and underlined with one "-"
        // per character; if the value is null the underline is empty.
        String titlePanelText = IAResourceBundle.getValue("GenericInstallPanel.title");
        ZGSys.out.println();
        ZGSys.out.println();
        ZGSys.out.println();
        ZGSys.out.println("===============================================================================");
        ZGSys.out.println(title);
        ZGSys.out.println();
        ZGSys.out.println(titlePanelText);
        int i = 0;
        while (titlePanelText != null && i < titlePanelText.length()) {
            ZGSys.out.print("-");
            ++i;
        }
        ZGSys.out.println();
    }
}
