/*
 * Supplies the colors, fonts and borders used by the designer GUI. Colors come from one of two
 * paths. While customExperiment is true, the four numbered designer colors and the dark-theme
 * getters read fixed RGB strings from getThemeColor, keyed by NEW_COLOR_SCHEME and a level.
 * Otherwise each numbered getter reads the scheme number from Preferences, maps it to a color
 * through a per-scheme switch and caches it, then calls initColors, which fills the remaining
 * caches once. Schemes 4, 5, 6 and 9 read RGB triples from preference keys built by
 * loadSchemeColor, and schemes 7 and 8 use random colors chosen at class load.
 */
package com.zerog.ia.designer.gui;

import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.beans.Beans;
import java.util.Locale;
import java.util.Random;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicTreeUI;

import unnamed.ThemeColors;
import unnamed.DesignerFonts;

public class DesignerColorPalette {
    /**
     * Every scheme lookup in this class reads "designer.color.currentScheme" from this store and
     * falls back to DEFAULT_SCHEME.
     */
    private static Preferences preferences = Preferences.getPreferences();
    public static final int SCHEME_ONE = 1;
    public static final int SCHEME_TWO = 2;
    public static final int SCHEME_THREE = 3;
    public static final int SCHEME_FOUR = 4;
    public static final int SCHEME_FIVE = 5;
    public static final int SCHEME_SIX = 6;
    public static final int SCHEME_SEVEN = 7;
    public static final int SCHEME_EIGHT = 8;
    public static final int SCHEME_NINE = 9;
    /**
     * isSystemAdaptiveColorScheme tests for scheme 3. Elsewhere the default is 1, which the
     * per-scheme switches send to their default branch along with any unlisted number.
     */
    public static final int DEFAULT_SCHEME = ZGUtil.MACOSX ? 3 : 1;
    /**
     * Must be declared before the two random-color fields, because static initializers run in
     * source order; placed later, randomColor would find it null.
     */
    private static final Random RANDOM = new Random();
    /**
     * Chosen once per class load, so scheme 7 keeps the same shades for the whole run. Its four
     * levels are this color darkened three, two, one and zero times.
     */
    private static final Color RANDOM_BASE_COLOR = randomColor();
    /**
     * Scheme 8 uses these four independent colors: index 0 for color one through index 3 for color
     * four.
     */
    private static final Color[] RANDOM_COLORS = {randomColor(), randomColor(), randomColor(), randomColor()};
    /**
     * Filled lazily by their getters, and nothing in this class clears them, so a scheme change
     * after the first lookup is not seen through the no-argument getters.
     */
    private static Color softAccentColor = null;
    private static Color cachedAccentColor = null;
    private static Color taskButtonTextColor = null;
    private static Color cachedColorOne = null;
    private static Color cachedColorTwo = null;
    private static Color cachedColorThree = null;
    private static Color cachedColorFour = null;
    /**
     * Becomes true the first time initColors runs. Until then isSystemAdaptiveColorScheme re-reads
     * the preference on every call.
     */
    private static boolean initialized = false;
    /**
     * Evaluated once at class load. It is the system control color when ZGUtil.MACOSX is set, the
     * scrollbar system color on Windows when the look-and-feel name contains "windows", and
     * otherwise the look-and-feel's ScrollBar.background entry.
     */
    public static final Color genericTreeBackgroundColor = ZGUtil.MACOSX ? SystemColor.control : ((ZGUtil.WIN32 && UIManager.getLookAndFeel().getName().toLowerCase().indexOf("windows") != -1) ? SystemColor.scrollbar : UIManager.getColor("ScrollBar.background"));
    /**
     * While true, the four no-argument designer color getters bypass the preference scheme and the
     * caches, and return the fixed theme colors for NEW_COLOR_SCHEME.
     */
    public static boolean customExperiment = true;
    public static final int DESIGNER_BASEPANEL_TPAD = 20;
    public static final int DESIGNER_BASEPANEL_BPAD = 20;
    public static final int DESIGNER_BASEPANEL_LPAD = 20;
    public static final int DESIGNER_BASEPANEL_RPAD = 20;
    public static final int THEME_COLOR_LIGHT = 1;
    public static final int THEME_COLOR_DARK = 2;
    public static final int THEME_COLOR_BLACK = 3;
    /**
     * Read at call time by every dark-theme wrapper, so assigning it changes all later theme
     * colors; getThemeColor defines colors only for 1, 2 and 3, matching the THEME_COLOR
     * constants.
     */
    public static int NEW_COLOR_SCHEME = 3;
    /**
     * English display locales get Calibri and all others the logical SansSerif font. The constant
     * fonts below are built from this name at class load, so reassigning it later affects only
     * fonts the getters create afterwards.
     */
    public static String DESIGNER_DEFAULT_FONT_NAME = Locale.getDefault(Locale.Category.DISPLAY).toString().startsWith("en") ? "Calibri" : "SansSerif";
    /**
     * Style 0 is Font.PLAIN and 1 is Font.BOLD, the convention used by every Font built in this
     * class.
     */
    public static final Font DESIGNER_DEFAULT_FONT = new Font(DESIGNER_DEFAULT_FONT_NAME, 0, 12);
    public static final Font DESIGNER_DEFAULT_BOLD_FONT = new Font(DESIGNER_DEFAULT_FONT_NAME, 1, 12);
    public static final Font DESIGNER_DEFAULT_HEADER_FONT = new Font(DESIGNER_DEFAULT_FONT_NAME, 1, 13);
    public static final Color DESIGNER_COMPONENT_ACTIVE_BGCOLOR = new Color(227, 227, 227);
    public static final Color DESIGNER_COMPONENT_INACTIVE_BGCOLOR = new Color(235, 235, 235);
    public static final Color DESIGNER_COMPONENT_INACTIVE_TEXT_COLOR = new Color(140, 140, 140);
    public static final Color DESIGNER_COMPONENT_ACTIVE_TEXT_COLOR = new Color(51, 51, 51);
    public static final Color DESIGNER_BUTTON_ACTIVE_TEXT_COLOR = new Color(255, 255, 255);
    public static final Color DESIGNER_BUTTON_INACTIVE_TEXT_COLOR = new Color(149, 149, 149);
    public static final Color DESIGNER_BUTTON_ACTIVE_BGCOLOR = new Color(99, 99, 99);
    public static final Color DESIGNER_BUTTON_INACTIVE_BGCOLOR = new Color(225, 225, 225);
    public static final Color DESIGNER_BUTTON_HOVER_BGCOLOR = new Color(140, 140, 140);
    public static final Font DESIGNER_TREE_NODE_FONT = new Font(DESIGNER_DEFAULT_FONT_NAME, 0, 12);
    public static final Font DESIGNER_TREE_NODE_BOLD_FONT = new Font(DESIGNER_DEFAULT_FONT_NAME, 1, DesignerFonts.NODE_FONT_SIZE);
    public static final int DESIGNER_BUTTON_HORIZONTAL_GAP = 3;
    public static final Border DESIGNER_PANEL_BORDER = BorderFactory.createLineBorder(Color.LIGHT_GRAY);
    public static final Border DESIGNER_BASE_PANEL_BORDER = DESIGNER_PANEL_BORDER;
    public static final int DESIGNER_NAVBAR_FONT_STYLE = 0;
    /**
     * Fixed at class load from the value NEW_COLOR_SCHEME has at that moment, while
     * isDesignerThemeBlackAndNotPreview repeats the test on each call.
     */
    public static final boolean DESIGNER_THEME_BLACK = Beans.isDesignTime() && NEW_COLOR_SCHEME == 3;
    /**
     * -1 marks "not yet read"; isSystemAdaptiveColorScheme fills it once, after initialization.
     */
    private static int cachedScheme = -1;

    /**
     * Synchronized, so two threads cannot both see initialized as false; the getters themselves
     * are not synchronized.
     */
    private static synchronized void initColors() {
        if (!initialized) {
            // The flag is set before the getters run because each getter calls back into this
            // method after filling its cache; setting it first makes those nested calls return at
            // once instead of repeating the warm-up.
            initialized = true;
            // Warms each cache in turn. While customExperiment is true the four color getters
            // return theme colors and store nothing.
            getDesignerColorOne();
            getDesignerColorTwo();
            getDesignerColorThree();
            getDesignerColorFour();
            getTreeTextColor();
            getSoftAccentColor();
            getTaskButtonTextColor();
        }
    }

    public static boolean isInited() {
        return initialized;
    }

    public static boolean isSystemAdaptiveColorScheme() {
        if (!initialized) {
            // Before initialization the preference is read on every call; afterwards it is read
            // once into cachedScheme, and later preference changes no longer affect the result.
            return preferences.getIntegerProperty("designer.color.currentScheme", DEFAULT_SCHEME) == 3;
        } else {
            if (cachedScheme == -1) {
                cachedScheme = preferences.getIntegerProperty("designer.color.currentScheme", DEFAULT_SCHEME);
            }
            return cachedScheme == 3;
        }
    }

    public static Color getDesignerColorOne() {
        if (!customExperiment) {
            if (cachedColorOne == null) {
                // The cache is assigned before initColors runs, so the nested call to this getter
                // from initColors finds it non-null and skips a second lookup.
                cachedColorOne = getDesignerColorOne(preferences.getIntegerProperty("designer.color.currentScheme", DEFAULT_SCHEME));
                initColors();
            }
            return cachedColorOne;
        } else {
            return getDarkTheme_One_Dark();
        }
    }

    /**
     * Maps a scheme number to the darkest of the four designer colors. Scheme 1 and any unlisted
     * number, such as 0 or 10, fall to the default 39,63,109.
     */
    public static Color getDesignerColorOne(int scheme) {
        Object unusedValue = null;
        Color color;
        switch (scheme) {
            case 2:
                color = new Color(0, 82, 123);
                break;
            case 3:
                // Scheme 3 follows the system. With ZGUtil.MACOS it uses the theme accent color,
                // with ZGUtil.MACOSX the look-and-feel's InternalFrame.background, and otherwise
                // the accent darkened twice, so color one is darker than colors two and three.
                if (ZGUtil.MACOS) {
                    color = ThemeColors.getAccentColor();
                } else if (ZGUtil.MACOSX) {
                    color = UIManager.getColor("InternalFrame.background");
                } else {
                    color = ThemeColors.getAccentColor().darker().darker();
                }
                break;
            case 4:
                // Schemes 4, 5, 6 and 9 map to stored schemes 1, 2, 3 and 4. Each getter passes
                // its own number as the level, here level 1.
                color = loadSchemeColor(1, 1);
                break;
            case 5:
                color = loadSchemeColor(2, 1);
                break;
            case 6:
                color = loadSchemeColor(3, 1);
                break;
            case 7:
                // Color.darker scales each component by 0.7 and truncates, so a component of 200
                // becomes 140, then 98, then 68 after these three steps.
                color = RANDOM_BASE_COLOR.darker().darker().darker();
                break;
            case 8:
                color = RANDOM_COLORS[0];
                break;
            case 9:
                color = loadSchemeColor(4, 1);
                break;
            default:
                color = new Color(39, 63, 109);
        }

        return color;
    }

    public static Color getDesignerColorTwo() {
        // Same caching and initColors hand-off as getDesignerColorOne, for the second level.
        if (!customExperiment) {
            if (cachedColorTwo == null) {
                cachedColorTwo = getDesignerColorTwo(preferences.getIntegerProperty("designer.color.currentScheme", DEFAULT_SCHEME));
                initColors();
            }
            return cachedColorTwo;
        } else {
            return getDarkTheme_Two_MediumDark();
        }
    }

    /**
     * Follows the pattern of getDesignerColorOne(int), one step lighter: off-Mac scheme 3 darkens
     * the accent once, scheme 7 darkens the random base twice, and stored schemes use level 2.
     */
    public static Color getDesignerColorTwo(int scheme) {
        Object unusedValue = null;
        Color color;
        switch (scheme) {
            case 2:
                color = new Color(57, 148, 197);
                break;
            case 3:
                if (ZGUtil.MACOS) {
                    color = ThemeColors.getAccentColor();
                } else if (ZGUtil.MACOSX) {
                    color = UIManager.getColor("InternalFrame.background");
                } else {
                    color = ThemeColors.getAccentColor().darker();
                }
                break;
            case 4:
                color = loadSchemeColor(1, 2);
                break;
            case 5:
                color = loadSchemeColor(2, 2);
                break;
            case 6:
                color = loadSchemeColor(3, 2);
                break;
            case 7:
                color = RANDOM_BASE_COLOR.darker().darker();
                break;
            case 8:
                color = RANDOM_COLORS[1];
                break;
            case 9:
                color = loadSchemeColor(4, 2);
                break;
            default:
                color = new Color(100, 120, 170);
        }

        return color;
    }

    public static Color getDesignerColorThree() {
        // Same caching and initColors hand-off as getDesignerColorOne, for the third level.
        if (!customExperiment) {
            if (cachedColorThree == null) {
                cachedColorThree = getDesignerColorThree(preferences.getIntegerProperty("designer.color.currentScheme", DEFAULT_SCHEME));
                initColors();
            }
            return cachedColorThree;
        } else {
            return getDarkTheme_Three_LessDark();
        }
    }

    /**
     * Third level: off-Mac scheme 3 uses the accent unchanged, and scheme 7 darkens the random
     * base once.
     */
    public static Color getDesignerColorThree(int scheme) {
        Object unusedValue = null;
        Color color;
        switch (scheme) {
            case 2:
                color = new Color(148, 189, 213);
                break;
            case 3:
                if (ZGUtil.MACOS) {
                    color = ThemeColors.getAccentColor();
                } else if (ZGUtil.MACOSX) {
                    color = UIManager.getColor("InternalFrame.background");
                } else {
                    color = ThemeColors.getAccentColor();
                }
                break;
            case 4:
                color = loadSchemeColor(1, 3);
                break;
            case 5:
                color = loadSchemeColor(2, 3);
                break;
            case 6:
                color = loadSchemeColor(3, 3);
                break;
            case 7:
                color = RANDOM_BASE_COLOR.darker();
                break;
            case 8:
                color = RANDOM_COLORS[2];
                break;
            case 9:
                color = loadSchemeColor(4, 3);
                break;
            default:
                color = new Color(140, 160, 210);
        }

        return color;
    }

    public static Color getDesignerColorFour() {
        // Same caching and initColors hand-off as getDesignerColorOne, for the lightest level.
        if (!customExperiment) {
            if (cachedColorFour == null) {
                cachedColorFour = getDesignerColorFour(preferences.getIntegerProperty("designer.color.currentScheme", DEFAULT_SCHEME));
                initColors();
            }
            return cachedColorFour;
        } else {
            return getDarkTheme_Four_Light();
        }
    }

    /**
     * Lightest level: off-Mac scheme 3 uses the system scrollbar color instead of the accent, and
     * scheme 7 returns the random base itself.
     */
    public static Color getDesignerColorFour(int scheme) {
        Object unusedValue = null;
        Color color;
        switch (scheme) {
            case 2:
                color = new Color(189, 213, 230);
                break;
            case 3:
                if (ZGUtil.MACOS) {
                    color = ThemeColors.getAccentColor();
                } else if (ZGUtil.MACOSX) {
                    color = UIManager.getColor("InternalFrame.background");
                } else {
                    color = SystemColor.scrollbar;
                }
                break;
            case 4:
                color = loadSchemeColor(1, 4);
                break;
            case 5:
                color = loadSchemeColor(2, 4);
                break;
            case 6:
                color = loadSchemeColor(3, 4);
                break;
            case 7:
                color = RANDOM_BASE_COLOR;
                break;
            case 8:
                color = RANDOM_COLORS[3];
                break;
            case 9:
                color = loadSchemeColor(4, 4);
                break;
            default:
                color = new Color(175, 190, 240);
        }

        return color;
    }

    public static Color getSoftAccentColor() {
        if (softAccentColor == null) {
            // Scheme 1 gets a fixed pale tone; schemes 7 and 8 get color four brightened once.
            // Scheme 2 and every other unlisted number, including 4, 5, 6 and 9, fall through to
            // plain color four.
            switch (preferences.getIntegerProperty("designer.color.currentScheme", DEFAULT_SCHEME)) {
                case 1:
                    softAccentColor = new Color(220, 225, 240);
                    break;
                case 2:
                default:
                    softAccentColor = getDesignerColorFour();
                    break;
                case 3:
                    if (ZGUtil.MACOS) {
                        // Brighten the progress bar color, backing off while it turns pure white
                        softAccentColor = UIManager.getColor("ProgressBar.foreground").brighter().brighter();
                        // A packed ARGB value of -1 is opaque white, so this test detects that
                        // brightening has saturated every channel.
                        if (softAccentColor.getRGB() == -1) {
                            softAccentColor = UIManager.getColor("ProgressBar.foreground").brighter();
                            if (softAccentColor.getRGB() == -1) {
                                softAccentColor = UIManager.getColor("ProgressBar.foreground");
                            }
                        }
                    } else if (ZGUtil.MACOSX) {
                        // With ZGUtil.MACOSX the system control color is used; other platforms
                        // reuse color four.
                        softAccentColor = SystemColor.control;
                    } else {
                        softAccentColor = getDesignerColorFour();
                    }
                    break;
                case 7:
                case 8:
                    softAccentColor = getDesignerColorFour().brighter();
            }

            // Runs after the cache is set, so the nested call back into this getter from
            // initColors returns the cached value.
            initColors();
        }

        return softAccentColor;
    }

    public static Color getTreeTextColor() {
        return Color.BLACK;
    }

    public static Color getTaskButtonTextColor() {
        if (taskButtonTextColor == null) {
            // Black text is used only on the Mac flags with scheme 3; every other platform or
            // scheme gets white. The choice is made on the first call and then cached.
            if ((ZGUtil.MACOSX || ZGUtil.MACOS) && preferences.getIntegerProperty("designer.color.currentScheme", DEFAULT_SCHEME) == 3) {
                taskButtonTextColor = Color.black;
            } else {
                taskButtonTextColor = Color.white;
            }
        }

        return taskButtonTextColor;
    }

    // Picks random components until their sum is neither too dark nor too light
    private static Color randomColor() {
        int red = 0;
        int green = 0;
        int blue = 0;

        // The first pass tests the all-zero start, whose sum of 0 fails, so random components are
        // always drawn before a color is returned.
        do {
            // A sum of 180 to 600 is accepted. For example 100,50,40 (190) passes, while 10,20,30
            // (60) and 250,250,250 (750) are redrawn.
            if (red + green + blue >= 180 && red + green + blue <= 600) {
                return new Color(red, green, blue);
            }

            // nextInt() % 255 lies in -254..254; adding 1 and taking the absolute value yields
            // 0..255. For example, -10 becomes -9 and then 9, so each component is valid for
            // Color.
            red = Math.abs(RANDOM.nextInt() % 255 + 1);
            green = Math.abs(RANDOM.nextInt() % 255 + 1);
            blue = Math.abs(RANDOM.nextInt() % 255 + 1);
        } while(true);
    }

    /**
     * Builds the preference key for a stored scheme and level, reads it with a built-in default,
     * stores the result back and parses it as an RGB triple.
     */
    private static Color loadSchemeColor(int scheme, int level) {
        StringBuffer keyBuffer = new StringBuffer("designer.color.schemex.levely");
        StringBuffer schemeBuffer = new StringBuffer("");
        StringBuffer levelBuffer = new StringBuffer("");
        // Only the first character of each number is used, so scheme and level must be single
        // digits; 12 would insert just '1'.
        schemeBuffer.insert(0, scheme);
        levelBuffer.insert(0, level);
        char schemeChar = schemeBuffer.toString().charAt(0);
        char levelChar = levelBuffer.toString().charAt(0);
        // Replace the 'x' and 'y' placeholders in the key with the scheme and level digits
        keyBuffer.setCharAt(21, schemeChar);
        // Index 28 is the 'y'. For example, scheme 2 and level 3 give
        // "designer.color.scheme2.level3", whose default is "162,200,169".
        keyBuffer.setCharAt(28, levelChar);
        String defaultValue = null;
        Object unusedValue = null;
        // Defaults exist only for schemes 1 to 4 and levels 1 to 4, which covers every pair the
        // designer color getters pass; any other pair leaves defaultValue null.
        switch (level) {
            case 1:
                if (scheme == 1) {
                    defaultValue = "88,45,88";
                } else if (scheme == 2) {
                    defaultValue = "79,98,82";
                } else if (scheme == 3) {
                    defaultValue = "255,80,0";
                } else if (scheme == 4) {
                    defaultValue = "20,20,20";
                }
                break;
            case 2:
                if (scheme == 1) {
                    defaultValue = "132,97,138";
                } else if (scheme == 2) {
                    defaultValue = "113,140,118";
                } else if (scheme == 3) {
                    defaultValue = "255,140,0";
                } else if (scheme == 4) {
                    defaultValue = "73,73,73";
                }
                break;
            case 3:
                if (scheme == 1) {
                    defaultValue = "167,138,178";
                } else if (scheme == 2) {
                    defaultValue = "162,200,169";
                } else if (scheme == 3) {
                    defaultValue = "255,185,0";
                } else if (scheme == 4) {
                    defaultValue = "126,126,126";
                }
                break;
            case 4:
                if (scheme == 1) {
                    defaultValue = "206,181,221";
                } else if (scheme == 2) {
                    defaultValue = "208,227,211";
                } else if (scheme == 3) {
                    defaultValue = "255,220,0";
                } else if (scheme == 4) {
                    defaultValue = "180,180,180";
                }
        }

        // A stored value takes precedence over the default. The resolved value is then stored
        // under the key and writeProperties is called on every lookup, not only when something
        // changed.
        String value = preferences.getStringProperty(keyBuffer.toString(), defaultValue);
        preferences.setStringProperty(keyBuffer.toString(), value);
        preferences.writeProperties();
        // Expects at least three comma-separated integers and ignores any extras. Fewer tokens,
        // non-numeric text or a component outside 0..255 makes the tokenizer, the Integer parse or
        // the Color constructor throw.
        StringTokenizer tokenizer = new StringTokenizer(value, ",");
        int red = new Integer(tokenizer.nextToken());
        int green = new Integer(tokenizer.nextToken());
        int blue = new Integer(tokenizer.nextToken());
        return new Color(red, green, blue);
    }

    /**
     * Each wrapper below reads NEW_COLOR_SCHEME at call time and passes its own level; none of
     * them caches.
     */
    public static Color getDarkTheme_One_Dark() {
        return getThemeColor(NEW_COLOR_SCHEME, 1);
    }

    public static Color getDarkTheme_Two_MediumDark() {
        return getThemeColor(NEW_COLOR_SCHEME, 2);
    }

    public static Color getDarkTheme_Three_LessDark() {
        return getThemeColor(NEW_COLOR_SCHEME, 3);
    }

    public static Color getDarkTheme_Four_Light() {
        return getThemeColor(NEW_COLOR_SCHEME, 4);
    }

    public static Color getDarkTheme_SelectionBlueColor() {
        return getThemeColor(NEW_COLOR_SCHEME, 6);
    }

    public static Color getDarkTheme_HoveringBlueColor() {
        return getThemeColor(NEW_COLOR_SCHEME, 7);
    }

    public static Color getDarkThemeTextColor_Light() {
        return getThemeColor(NEW_COLOR_SCHEME, 9);
    }

    /**
     * Fixed RGB table keyed by theme scheme and level. With the default scheme 3, levels 1 to 4
     * give 31,31,31; 255,255,255; 255,255,255; and 229,229,229.
     */
    private static Color getThemeColor(int scheme, int level) {
        // Black is the result for level 8, any unlisted level, and any scheme other than 1, 2 or
        // 3, since no branch overwrites this string.
        String rgb = "0,0,0";
        switch (level) {
            case 1:
                if (scheme == 1) {
                    rgb = "211,211,211";
                } else if (scheme == 2) {
                    rgb = "34,34,34";
                } else if (scheme == 3) {
                    rgb = "31,31,31";
                }
                break;
            case 2:
                if (scheme == 1) {
                    rgb = "191,191,191";
                } else if (scheme == 2) {
                    rgb = "137,137,137";
                } else if (scheme == 3) {
                    rgb = "255,255,255";
                }
                break;
            case 3:
                if (scheme == 1) {
                    rgb = "191,191,191";
                } else if (scheme == 2) {
                    rgb = "137,137,137";
                } else if (scheme == 3) {
                    rgb = "255,255,255";
                }
                break;
            case 4:
                if (scheme == 1) {
                    rgb = "191,191,191";
                } else if (scheme == 2) {
                    rgb = "137,137,137";
                } else if (scheme == 3) {
                    rgb = "229,229,229";
                }
                break;
            case 5:
                if (scheme == 1) {
                    rgb = "191,191,191";
                } else if (scheme == 2) {
                    rgb = "79,98,82";
                } else if (scheme == 3) {
                    rgb = "191,191,191";
                }
                break;
            case 6:
                if (scheme == 1) {
                    // Levels 6, 7 and 9 are the same for all three schemes, so selection, hover
                    // and light text colors do not change with the theme.
                    rgb = "0,106,208";
                } else if (scheme == 2) {
                    rgb = "0,106,208";
                } else if (scheme == 3) {
                    rgb = "0,106,208";
                }
                break;
            case 7:
                if (scheme == 1) {
                    rgb = "157,206,255";
                } else if (scheme == 2) {
                    rgb = "157,206,255";
                } else if (scheme == 3) {
                    rgb = "157,206,255";
                }
                break;
            case 8:
            default:
                break;
            case 9:
                if (scheme == 1) {
                    rgb = "215,215,215";
                } else if (scheme == 2) {
                    rgb = "215,215,215";
                } else if (scheme == 3) {
                    rgb = "215,215,215";
                }
        }

        StringTokenizer tokenizer = new StringTokenizer(rgb, ",");
        int red = new Integer(tokenizer.nextToken());
        int green = new Integer(tokenizer.nextToken());
        int blue = new Integer(tokenizer.nextToken());
        return new Color(red, green, blue);
    }

    public static Color getInLineHelpBGColor() {
        return new Color(243, 243, 243);
    }

    public static Color getNavBarFGColor() {
        return new Color(255, 255, 255);
    }

    /**
     * Windows uses NAV_FONT_SIZE, the Mac flags use NODE_FONT_SIZE, and every other platform gets
     * a fixed plain 12-point font.
     */
    public static Font getVerticalNavBarFont() {
        if (ZGUtil.WIN32) {
            return new Font(DESIGNER_DEFAULT_FONT_NAME, 0, DesignerFonts.NAV_FONT_SIZE);
        } else {
            return !ZGUtil.MACOS && !ZGUtil.MACOSX ? new Font(DESIGNER_DEFAULT_FONT_NAME, 0, 12) : new Font(DESIGNER_DEFAULT_FONT_NAME, 0, DesignerFonts.NODE_FONT_SIZE);
        }
    }

    public static Color getVerticalNavBarInactiveBttnBGColor() {
        return new Color(50, 50, 50);
    }

    public static Color getVerticalNavBarActiveBttnBGColor() {
        return new Color(89, 89, 89);
    }

    /**
     * Shares the level-6 selection color, 0,106,208 for every defined theme scheme.
     */
    public static Color getVerticalNavBarMouseHoverColor() {
        return getDarkTheme_SelectionBlueColor();
    }

    public static Font getHorizNavBarFont() {
        // Windows uses WINDOWS_HORIZ_NAV_FONT_SIZE; all other platforms use NAV_FONT_SIZE.
        return ZGUtil.WIN32 ? new Font(DESIGNER_DEFAULT_FONT_NAME, 0, DesignerFonts.WINDOWS_HORIZ_NAV_FONT_SIZE) : new Font(DESIGNER_DEFAULT_FONT_NAME, 0, DesignerFonts.NAV_FONT_SIZE);
    }

    public static Color getHorizNavBarFGColor() {
        return new Color(255, 255, 255);
    }

    public static Color getHorzNavBarInactiveBttnBGColor() {
        return new Color(0, 68, 129);
    }

    public static Color getHorzNavBarActiveBttnBGColor() {
        // Matches the base panel color, which is theme level 4.
        return getBasePanelBGColor();
    }

    public static Color getHorzNavBarMouseHoverBGColor() {
        return getDarkTheme_SelectionBlueColor();
    }

    public static Color getPropertySheetBGColor() {
        return new Color(255, 255, 255);
    }

    public static Font getPropertySheetFont() {
        return DESIGNER_DEFAULT_FONT;
    }

    public static Color getPropertySheetFGColor() {
        return new Color(51, 51, 51);
    }

    public static Color getPropertySheetComponentBGColor() {
        return new Color(230, 230, 230);
    }

    public static Color getPropertySheetRootElementFGColor() {
        return new Color(0, 68, 129);
    }

    public static Font getPropertySheetRootElementFont() {
        return new Font(DESIGNER_DEFAULT_FONT_NAME, 1, DesignerFonts.NODE_FONT_SIZE);
    }

    public static Color getBasePanelBGColor() {
        // Theme level 4, which gives 229,229,229 under the default theme scheme 3.
        return getDarkTheme_Four_Light();
    }

    public static Color getActionPanelBGColor() {
        return new Color(255, 255, 255);
    }

    public static Color getHeaderOneFGColor() {
        return new Color(0, 84, 159);
    }

    public static Font getHeaderOneFont() {
        // Bold in both cases; only the size differs between Windows and other platforms.
        return ZGUtil.WIN32 ? new Font(DESIGNER_DEFAULT_FONT_NAME, 1, DesignerFonts.NAV_FONT_SIZE) : new Font(DESIGNER_DEFAULT_FONT_NAME, 1, DesignerFonts.NODE_FONT_SIZE);
    }

    public static Color getTreeHeaderBGColor() {
        // Reuses the inactive horizontal button color, 0,68,129.
        return getHorzNavBarInactiveBttnBGColor();
    }

    public static Color getButtonContainerBGColor() {
        return getBasePanelBGColor();
    }

    public static Font getHeaderTwoFont() {
        // Windows uses NODE_FONT_SIZE. ZGUtil.UNIX without ZGUtil.MACOSX uses
        // UNIX_HEADER_FONT_SIZE, and everything else, including macOS X, gets bold 12.
        if (ZGUtil.WIN32) {
            return new Font(DESIGNER_DEFAULT_FONT_NAME, 1, DesignerFonts.NODE_FONT_SIZE);
        } else {
            return ZGUtil.UNIX && !ZGUtil.MACOSX ? new Font(DESIGNER_DEFAULT_FONT_NAME, 1, DesignerFonts.UNIX_HEADER_FONT_SIZE) : new Font(DESIGNER_DEFAULT_FONT_NAME, 1, 12);
        }
    }

    public static Color getSubNavBarBGColor() {
        // Follows color four: theme level 4 while customExperiment is true, otherwise the
        // preference scheme's lightest color.
        return getDesignerColorFour();
    }

    public static Border getSectionBorder() {
        // Creates a new border on each call, unlike the shared DESIGNER_PANEL_BORDER constant.
        return BorderFactory.createLineBorder(Color.LIGHT_GRAY);
    }

    public static Font getSectionFont() {
        // Bold 13 on Windows, matching DESIGNER_DEFAULT_HEADER_FONT, and bold 12 elsewhere.
        return ZGUtil.WIN32 ? new Font(DESIGNER_DEFAULT_FONT_NAME, 1, 13) : new Font(DESIGNER_DEFAULT_FONT_NAME, 1, 12);
    }

    /**
     * When hideLines is true, replaces the tree's UI with a BasicTreeUI whose horizontal and
     * vertical line painters draw nothing, which also replaces any look-and-feel-specific tree UI.
     * When false, the tree is left unchanged.
     */
    public static void setDesignerTreeStyle(JTree tree, boolean hideLines) {
        if (hideLines) {
            tree.setUI(new BasicTreeUI() {
                @Override
                public void paintHorizontalLine(Graphics graphics, JComponent component, int y, int left, int right) {
                }

                @Override
                public void paintVerticalLine(Graphics graphics, JComponent component, int x, int top, int bottom) {
                }
            });
        }

    }

    public static boolean isDesignerThemeBlackAndNotPreview() {
        // Unlike DESIGNER_THEME_BLACK, this is evaluated on each call, so it follows later changes
        // to NEW_COLOR_SCHEME and also returns false in preview mode as reported by DesignerUtil.
        return Beans.isDesignTime() && NEW_COLOR_SCHEME == 3 && !DesignerUtil.isPreviewMode();
    }
}
