/*
 * Builds, only at JavaBeans design time, the tree of variable tokens offered in the designer: a
 * root list of category nodes, each child a two-element String array of token and help text. Most
 * categories are fixed lists of built-in variables with help text from IAResourceBundle. The
 * custom category is gathered from an installer by recursively walking its action vectors, child
 * enumerations and GetUserInput GUI groups, wrapping names in dollar signs, removing duplicates
 * and sorting. The tree is kept in static fields keyed by the installer's product id; resetSearch
 * clears it and resetSearchFromTreeTable clears then rebuilds it.
 */
package com.zerog.ia.installer.util;

import com.zerog.ia.designer.customizers.TVariables;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.EditMultipleVariables;
import com.zerog.ia.installer.actions.EditVariableTable;
import com.zerog.ia.installer.actions.GetUserInput;
import com.zerog.registry.UUID;
import com.zerog.util.IAResourceBundle;

import java.beans.BeanInfo;
import java.beans.Beans;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Static-only helper: every caller in the JVM shares the three cache fields below, so a reset by
 * one caller affects what all others get next.
 */
public class ListVariables {
    // CATAGORIES
    public static final short CAT_ROOT = -99;
    /**
     * Category codes passed as the second constructor argument of each ListVariableCategory built
     * in list(Installer); the user magic folder category and the custom variable category both
     * receive CAT_USER, so the code alone does not tell them apart.
     */
    public static final short CAT_STD = 1;
    public static final short CAT_JAVA = 2;
    public static final short CAT_USER = 3;
    public static final short CAT_MAGIC = 4;
    public static final short CAT_LAX_PROP = 5;
    public static final short CAT_MAGIC_USER = 6;
    /**
     * Last tree built by list(Installer) for a non-null installer. It is handed out as the same
     * ArrayList instance while the product id matches, so a caller that changes the returned list
     * changes what later callers receive.
     */
    private static ArrayList cachedList = null;
    /**
     * Product id of the installer that cachedList was built from; null marks the cache as
     * unusable. list(Installer) compares it by toString() rather than equals().
     */
    private static UUID cachedProductId = null;
    /**
     * Installer behind the current cache, kept so resetSearchFromTreeTable can rebuild without
     * being handed one; resetSearch leaves this field set.
     */
    private static Installer cachedInstaller = null;

    /**
     * Convenience form that asks TVariables for the latest installer copy and defers all caching
     * rules to list(Installer).
     */
    public static ArrayList list() {
        if (!Beans.isDesignTime()) {
            // Outside design time the cache is neither read nor touched, and callers get null
            // rather than an empty list, so they must null-check.
            return null;
        }
        return list(TVariables.getLatestCopyOfInstaller());
    }

    /**
     * Clearing the id is enough to force a rebuild, because a null cachedProductId fails the cache
     * check in list(Installer) before cachedList is consulted.
     */
    public static void resetSearch() {
        cachedList = null;
        cachedProductId = null;
    }//end resetSearch()

    /**
     * Returns the cached tree when the installer's product id prints the same as the cached one;
     * otherwise builds five category nodes from scratch. Example: with a cache built for product
     * A, a call with product B clears cachedList at the id check and rebuilds; a second call with
     * B then returns the very same ArrayList without rescanning.
     */
    public static ArrayList list(Installer testInstaller) {
        // Same design-time guard as list(); callers outside the designer get null.
        if (!Beans.isDesignTime()) {
            return null;
        }
        // With no installer the id is cleared, so the check below short-circuits on the null id
        // instead of dereferencing testInstaller; the old cache is dropped and nothing new is
        // stored.
        if (testInstaller == null) {
            cachedProductId = null;
        } //end if()
        // Both ids go through toString(), so two distinct UUID objects that print the same text
        // count as the same product.
        if ((cachedProductId == null) || (!testInstaller.getInstallerInfoData().getProductID().toString().equals(cachedProductId.toString()))) {
            cachedList = null;
        }//end if()
        if (cachedList != null) {
            return cachedList;
        }
        // Each category gets a localized title looked up from IAResourceBundle plus one of the
        // category codes above.
        ListVariableCategory stdChildren = new ListVariableCategory(IAResourceBundle.getValue("designer.list.variables.category.standard"), CAT_STD);
        ListVariableCategory magicFolderChildren = new ListVariableCategory(IAResourceBundle.getValue("designer.list.variables.category.magicfolder"), CAT_MAGIC);
        ListVariableCategory userMagicFolderChildren = new ListVariableCategory(IAResourceBundle.getValue("designer.list.variables.category.user.magic"), CAT_USER);
        ListVariableCategory laxChildren = new ListVariableCategory(IAResourceBundle.getValue("designer.list.variables.category.lax"), CAT_LAX_PROP);
        ListVariableCategory propChildren = new ListVariableCategory(IAResourceBundle.getValue("designer.list.variables.category.javaprop"), CAT_JAVA);
        ListVariableCategory installerVariables = new ListVariableCategory(IAResourceBundle.getValue("designer.list.variables.category.custom"), CAT_USER);
        // Only addInstallerVariables depends on testInstaller; the other fillers add the same
        // fixed entries on every rebuild.
        addStandardVariables(stdChildren);
        addJavaPropertyVariables(propChildren);
        addMagicFolders(magicFolderChildren);
        addUserMagicFolders(userMagicFolderChildren);
        addLaxVariables(laxChildren);
        // With a null installer this adds nothing, leaving the custom category empty.
        addInstallerVariables(installerVariables, testInstaller);
        ArrayList rootChildren = new ArrayList();

        // Insertion order here is the order the categories appear under the root: standard, Java
        // properties, magic folders, user magic folders, then custom variables.
        rootChildren.add(stdChildren);
        rootChildren.add(propChildren);
        rootChildren.add(magicFolderChildren);
        rootChildren.add(userMagicFolderChildren);
        rootChildren.add(installerVariables);

        // Only a tree built for a real installer is cached; with null the custom category stays
        // empty and the tree is rebuilt on every call.
        if (testInstaller != null) {
            cachedList = rootChildren;
            // The stored value is the installer's own id object; later calls compare it by its
            // string form in the check above.
            cachedProductId = testInstaller.getInstallerInfoData().getProductID();
            // Remembered so resetSearchFromTreeTable can rebuild for the same installer later.
            cachedInstaller = testInstaller;
        }

        return rootChildren;
    }

    /**
     * Adds the numbered tokens $USER_MAGIC_FOLDER_1$ through $USER_MAGIC_FOLDER_25$ in ascending
     * order, each with an empty description string instead of a bundle lookup.
     */
    private static void addUserMagicFolders(ListVariableCategory parent) {
        parent.addChild(new String[]{"$USER_MAGIC_FOLDER_1$", ""});
        parent.addChild(new String[]{"$USER_MAGIC_FOLDER_2$", ""});
        parent.addChild(new String[]{"$USER_MAGIC_FOLDER_3$", ""});
        parent.addChild(new String[]{"$USER_MAGIC_FOLDER_4$", ""});
        parent.addChild(new String[]{"$USER_MAGIC_FOLDER_5$", ""});
        parent.addChild(new String[]{"$USER_MAGIC_FOLDER_6$", ""});
        parent.addChild(new String[]{"$USER_MAGIC_FOLDER_7$", ""});
        parent.addChild(new String[]{"$USER_MAGIC_FOLDER_8$", ""});
        parent.addChild(new String[]{"$USER_MAGIC_FOLDER_9$", ""});
        parent.addChild(new String[]{"$USER_MAGIC_FOLDER_10$", ""});
        parent.addChild(new String[]{"$USER_MAGIC_FOLDER_11$", ""});
        parent.addChild(new String[]{"$USER_MAGIC_FOLDER_12$", ""});
        parent.addChild(new String[]{"$USER_MAGIC_FOLDER_13$", ""});
        parent.addChild(new String[]{"$USER_MAGIC_FOLDER_14$", ""});
        parent.addChild(new String[]{"$USER_MAGIC_FOLDER_15$", ""});
        parent.addChild(new String[]{"$USER_MAGIC_FOLDER_16$", ""});
        parent.addChild(new String[]{"$USER_MAGIC_FOLDER_17$", ""});
        parent.addChild(new String[]{"$USER_MAGIC_FOLDER_18$", ""});
        parent.addChild(new String[]{"$USER_MAGIC_FOLDER_19$", ""});
        parent.addChild(new String[]{"$USER_MAGIC_FOLDER_20$", ""});
        parent.addChild(new String[]{"$USER_MAGIC_FOLDER_21$", ""});
        parent.addChild(new String[]{"$USER_MAGIC_FOLDER_22$", ""});
        parent.addChild(new String[]{"$USER_MAGIC_FOLDER_23$", ""});
        parent.addChild(new String[]{"$USER_MAGIC_FOLDER_24$", ""});
        parent.addChild(new String[]{"$USER_MAGIC_FOLDER_25$", ""});
    }//end addUserMagicFolders

    private static void addLaxVariables(ListVariableCategory parent) {
    }//end addLaxVariables(ListVariableCategory parent)

    /**
     * Fixed folder tokens, each paired with help text from IAResourceBundle and listed in the
     * order added. $JAVA_HOME$ also appears among the standard variables, with a different help
     * key, so it shows up in both categories.
     */
    private static void addMagicFolders(ListVariableCategory parent) {
        parent.addChild(new String[]{"$USER_INSTALL_DIR$", IAResourceBundle.getValue("designer.help.variables.magicfolder.uid")});
        parent.addChild(new String[]{"$PROGRAMS_DIR$", IAResourceBundle.getValue("designer.help.variables.magicfolder.pd")});
        parent.addChild(new String[]{"$USER_SHORTCUTS$", IAResourceBundle.getValue("designer.help.variables.magicfolder.us")});
        parent.addChild(new String[]{"$DESKTOP$", IAResourceBundle.getValue("designer.help.variables.magicfolder.desktop")});
        parent.addChild(new String[]{"$TEMP_DIR$", IAResourceBundle.getValue("designer.help.variables.magicfolder.temp")});
        parent.addChild(new String[]{"$INSTALLER_TEMP_DIR$", IAResourceBundle.getValue("designer.help.variables.magicfolder.installer.temp")});
        parent.addChild(new String[]{"$STARTUP$", IAResourceBundle.getValue("designer.help.variables.magicfolder.startup")});
        parent.addChild(new String[]{"$INSTALL_DRIVE_ROOT$", IAResourceBundle.getValue("designer.help.variables.magicfolder.install.drive.root")});
        parent.addChild(new String[]{"$USER_HOME$", IAResourceBundle.getValue("designer.help.variables.magicfolder.user.home")});
        parent.addChild(new String[]{"$PROGRAMS_DIR_64$", IAResourceBundle.getValue("designer.help.variables.magicfolder.programs.dir.64")});
        parent.addChild(new String[]{"$PROGRAMS_DIR_32$", IAResourceBundle.getValue("designer.help.variables.magicfolder.programs.dir.32")});
        parent.addChild(new String[]{"$SYSTEM_DRIVE_ROOT$", IAResourceBundle.getValue("designer.help.variables.magicfolder.system.drive.root")});
        parent.addChild(new String[]{"$JAVA_HOME$", IAResourceBundle.getValue("designer.help.variables.magicfolder.java.home")});
        parent.addChild(new String[]{"$WIN_WINDOWS$", IAResourceBundle.getValue("designer.help.variables.magicfolder.win.windows")});
        parent.addChild(new String[]{"$SYSTEM$", IAResourceBundle.getValue("designer.help.variables.magicfolder.system")});
        parent.addChild(new String[]{"$SYSTEM_64$", IAResourceBundle.getValue("designer.help.variables.magicfolder.system.64")});

        parent.addChild(new String[]{"$SYSTEM_32$", IAResourceBundle.getValue("designer.help.variables.magicfolder.system.32")});
        parent.addChild(new String[]{"$WIN_START_MENU$", IAResourceBundle.getValue("designer.help.variables.magicfolder.win.start.menu")});
        parent.addChild(new String[]{"$WIN_QUICK_LAUNCH_BAR$", IAResourceBundle.getValue("designer.help.variables.magicfolder.win.quick.launch.bar")});
        parent.addChild(new String[]{"$DO_NOT_INSTALL$", IAResourceBundle.getValue("designer.help.variables.magicfolder.do.not.install")});
        parent.addChild(new String[]{"$WIN_PROGRAMS_MENU$", IAResourceBundle.getValue("designer.help.variables.magicfolder.win.programs.menu")});
        parent.addChild(new String[]{"$WIN_COMMON_START_MENU$", IAResourceBundle.getValue("designer.help.variables.magicfolder.win.common.start.menu")});
        parent.addChild(new String[]{"$WIN_COMMON_PROGRAMS_MENU$", IAResourceBundle.getValue("designer.help.variables.magicfolder.win.common.programs.menu")});
        parent.addChild(new String[]{"$WIN_COMMON_STARTUP$", IAResourceBundle.getValue("designer.help.variables.magicfolder.win.common.startup")});
        parent.addChild(new String[]{"$WIN_COMMON_DESKTOP$", IAResourceBundle.getValue("designer.help.variables.magicfolder.win.common.desktop")});
        parent.addChild(new String[]{"$FONTS$", IAResourceBundle.getValue("designer.help.variables.magicfolder.fonts")});
        parent.addChild(new String[]{"$MACX_USER_APPLICATIONS$", IAResourceBundle.getValue("designer.help.variables.magicfolder.macx.user.applications")});
        parent.addChild(new String[]{"$MACX_DOCK$", IAResourceBundle.getValue("designer.help.variables.magicfolder.macx.dock")});
        parent.addChild(new String[]{"$UNIX_USR_LOCAL_BIN$", IAResourceBundle.getValue("designer.help.variables.magicfolder.user.local.bin")});
        parent.addChild(new String[]{"$UNIX_OPT$", IAResourceBundle.getValue("designer.help.variables.magicfolder.opt")});
        parent.addChild(new String[]{"$UNIX_USR_BIN$", IAResourceBundle.getValue("designer.help.variables.magicfolder.user.bin")});
    }

    /**
     * Fills the custom category from the installer's contents; a null installer leaves it
     * untouched. Names are sorted in String natural order, which is case-sensitive: $Zeta$ sorts
     * before $alpha$ because 'Z' (90) precedes 'a' (97).
     */
    private static void addInstallerVariables(ListVariableCategory parent, Installer currentInstaller) {
        if (currentInstaller == null) {
            return;
        }
        // Replacing any existing children means the category ends up holding only this scan's
        // results, even if it already had entries.
        if ((parent.getChildren() != null) && (parent.getChildren().size() > 0)) {
            parent.setChildren(new ArrayList());
        } //end if()
        ArrayList properties = collectInstallerVariables(currentInstaller);
        // Every collector below adds only Strings, so Arrays.sort can compare with compareTo and
        // the cast in the loop holds.
        Object[] temp = (Object[]) properties.toArray();
        Arrays.sort(temp);
        for (int i = 0; i < temp.length; i++) {
            String tempP = (String) temp[i];
            // Installer-defined variables carry no help text, hence the empty second element.
            parent.addChild(new String[]{tempP, ""});
        }
    }//end addInstallerVariables

    /**
     * Gathers names in two passes. The first reads edit-variable actions from the four action
     * vectors, the install and visual child trees and the uninstall categories. The second reads
     * bean-property result variables from pieces in the four action vectors and their visual
     * children. Duplicates are removed at the end; their order here does not matter because the
     * caller sorts.
     */
    private static ArrayList collectInstallerVariables(Installer currentInstaller) {
        ArrayList allProperties = new ArrayList();
        allProperties.addAll(collectVectorVariables(currentInstaller.getPreInstallActions()));
        allProperties.addAll(collectVectorVariables(currentInstaller.getPostInstallActions()));
        allProperties.addAll(collectVectorVariables(currentInstaller.getPreUninstallActions()));
        allProperties.addAll(collectVectorVariables(currentInstaller.getPostUninstallActions()));
        // These two getters return Enumerations, so they go straight to collectEditVariables
        // instead of through the Vector guard.
        allProperties.addAll(collectEditVariables(currentInstaller.getInstallChildren()));
        allProperties.addAll(collectEditVariables(currentInstaller.getVisualChildren()));
        allProperties.addAll(collectVectorVariables(currentInstaller.getUninstallCategories()));
        // The property pass covers only the action vectors and their nested visual children, not
        // the install children or uninstall categories.
        allProperties.addAll(collectPieceVariables(currentInstaller.getPreInstallActions()));
        allProperties.addAll(collectPieceVariables(currentInstaller.getPostInstallActions()));
        allProperties.addAll(collectPieceVariables(currentInstaller.getPreUninstallActions()));
        allProperties.addAll(collectPieceVariables(currentInstaller.getPostUninstallActions()));
        // Without this step a variable set by several actions would be listed once per action.
        allProperties = removeDuplicates(allProperties);
        return allProperties;
    }//end collectInstallerVariables(Installer currentInstaller)

    /**
     * A null or empty vector yields a new empty list; otherwise every piece and its nested visual
     * children are scanned into one list.
     */
    private static ArrayList collectPieceVariables(Vector pieces) {
        ArrayList results = new ArrayList();
        if ((pieces != null) && (pieces.size() > 0)) {
            collectFromPieces(pieces, results);
        } else {
            return results;
        }
        return results;
    }

    /**
     * Depth-first walk: a piece's own properties are added before those of its visual children,
     * with no depth limit. Every element must be an InstallPiece, or the cast throws
     * ClassCastException.
     */
    private static void collectFromPieces(Vector pieces, ArrayList results) {
        Enumeration pEnum = pieces.elements();
        InstallPiece ip = null;
        while ((pEnum != null) && (pEnum.hasMoreElements() == true)) {
            ip = (InstallPiece) pEnum.nextElement();
            collectPieceProperties(results, ip);
            if (ip.hasVisualChildren() == true) {
                collectFromPieces(ip.getVisualChildrenVector(), results);
            }
        }
    }


    /**
     * Turns the property names a piece reports into variable tokens by reading those properties
     * through JavaBeans introspection. A name contributes only when a descriptor has exactly that
     * name and exactly String as its type; a reported name with no such descriptor adds nothing.
     */
    private static void collectPieceProperties(ArrayList list, InstallPiece piece) {
        String[] props = piece.getResultsAndOtherStringVariablesThatShouldShowUpInVariableListing();
        //Special case GetGUI pieces, we can't depend on BeanInfo tricks
        //on and Array, so se need to crack it open manually.
        if (piece instanceof GetUserInput) {
            collectGuiVariables(piece, list);
            return;
        }

        // If introspection throws, the stack trace is printed, pieceBeans stays null and the piece
        // contributes nothing.
        BeanInfo pieceBeans = null;
        try{
            // getBeanInfo on the runtime class covers properties declared anywhere in its class
            // hierarchy, so inherited getters count too.
            pieceBeans = Introspector.getBeanInfo(piece.getClass());
        }catch(IntrospectionException e){
            e.printStackTrace();
        }

        if(pieceBeans == null) return;
        PropertyDescriptor pd[] = pieceBeans.getPropertyDescriptors();

        if(props != null){
            for (int i =0; i < props.length ; i++) {
                String tempProp = props[i];
                PropertyDescriptor currentPD = null;
                String className = piece.getClass().getName();
                if(pd == null){
                    continue;
                }
                // Linear scan of every descriptor for each reported name; a name listed twice in
                // props adds its value twice, which removeDuplicates later folds into one.
                for (int j = 0; j < pd.length; j++) {
                    currentPD = pd[j];
                    // Matching names whose type is not String, such as a boolean or int property,
                    // are skipped, so only text values become variables.
                    if(currentPD.getPropertyType().equals(String.class) == false){
                        continue;
                    }
                    if(currentPD.getName().equals(props[i]) == false){
                        continue;
                    }
                    //We know we have a string field that we are interested in
                    Method readM = currentPD.getReadMethod();
                    Object rawValue = null;
                    try{
                        rawValue = readM.invoke(piece);
                    }catch(IllegalArgumentException e){
                        e.printStackTrace();
                    }catch(IllegalAccessException e){
                        e.printStackTrace();
                    }catch(InvocationTargetException e){
                        e.printStackTrace();
                    }

                    if( rawValue != null &&
                            rawValue instanceof String){

                        String value = (String)rawValue;
                        // Wrapped only when neither end already has a dollar sign: RESULT becomes
                        // $RESULT$, but $RESULT and RESULT$ are kept as they are, unlike
                        // collectEditVariables, which pads each end separately.
                        if ( value != null &&
                                !value.startsWith("$") &&
                                !value.endsWith("$")) {
                            value = "$" + value + "$";
                        } //end if()
                        list.add(value);
                    }
                }
            }
        }
    }//end collectPieceProperties(ArrayList list, InstallPiece piece)

    /**
     * Used only for GetUserInput pieces; hands their group vector to the recursive group walk.
     */
    private static void collectGuiVariables(InstallPiece piece, ArrayList list) {
        Vector groups = ((GetUserInput) piece).getGuiGroups();
        collectGroupVariables(list, groups);
    }

    /**
     * Walks groups, then each group's components, then each component's sub-groups, adding a
     * component's own variable before those of its sub-groups. Elements must be GUIGroupData and
     * GUIComponentData respectively, or the casts throw. Null or empty vectors at any level are
     * simply skipped.
     */
    private static void collectGroupVariables(ArrayList list, Vector groups) {
        if ((groups != null) && (groups.size() > 0)) {
            Enumeration e = groups.elements();
            while ((e != null) && (e.hasMoreElements() == true)) {
                GUIGroupData gd = (GUIGroupData) e.nextElement();
                Vector components = gd.getComponents();
                if ((components != null) && (components.size() > 0)) {
                    Enumeration compEnum = components.elements();
                    while ((compEnum != null) && (compEnum.hasMoreElements() == true)) {
                        GUIComponentData gcd = (GUIComponentData) compEnum.nextElement();
                        String value = gcd.getVariableName();
                        if (value != null) {
                            // Trimming before wrapping keeps padding out of the token: "  size "
                            // becomes $size$.
                            value = value.trim();
                        }
                        // Same rule as for bean properties: a name already starting or ending with
                        // a dollar sign is not wrapped again.
                        if ((value != null) &&
                                !value.startsWith("$") &&
                                !value.endsWith("$")) {
                            value = "$" + value + "$";
                        } //end if()
                        // A blank name trims to an empty string and wraps to $$, which is dropped
                        // here; null names are skipped as well.
                        if (value != null && !value.equals("$$")) {
                            list.add(value);
                        }
                        // Sub-groups hang off a component, so nesting continues to any depth
                        // through the mutual walk of groups and components.
                        Vector subGroups = gcd.getSubGroups();
                        if ((subGroups != null) && (subGroups.size() > 0)) {
                            collectGroupVariables(list, subGroups);
                        }//end if()
                    }//end while()
                }//end if()
            }//end while()
        }//end if()
    }


    /**
     * Keeps the first occurrence of each value in its original order, comparing with equals; the
     * contains check makes this quadratic in list size. Null or empty input gives a new empty
     * list. Example: [$A$, $B$, $A$] becomes [$A$, $B$].
     */
    private static ArrayList removeDuplicates(ArrayList dirty) {
        ArrayList clean = new ArrayList();
        if (dirty == null) {
            return clean;
        }
        if (dirty.isEmpty()) {
            return clean;
        }
        Object temp = null;
        Iterator i = dirty.iterator();
        while (i.hasNext()) {
            temp = i.next();
            if (clean.contains(temp) == false) {
                clean.add(temp);
            } //end if()
        }//end while()
        return clean;
    }//end removeDuplicates

    /**
     * Consumes the given enumeration, so the caller cannot reuse it. For EditMultipleVariables it
     * takes the property name of each entry in its property list; for EditVariableTable it takes
     * the piece's name. Every piece, of any type, is then searched recursively through its visual
     * children and then its install children.
     */
    private static ArrayList collectEditVariables(Enumeration pieces) {
        ArrayList variables = new ArrayList();
        while ((pieces != null) && (pieces.hasMoreElements() == true)) {
            InstallPiece ip = (InstallPiece) pieces.nextElement();
            if (ip instanceof EditMultipleVariables) {
                Vector propertyList = ((EditMultipleVariables) ip).getPropertyList();
                if (propertyList != null) {
                    Enumeration poEnum = propertyList.elements();
                    Object test = null;
                    while ((poEnum != null) && (poEnum.hasMoreElements() == true)) {
                        test = poEnum.nextElement();
                        if (test instanceof EditMultipleVariablePropertyData) {
                            String property = ((EditMultipleVariablePropertyData) test).getPropertyName();
                            // Each end is padded independently: X, $X and X$ all become $X$, while
                            // a lone $ already starts and ends with a dollar sign and stays $.
                            if (!property.startsWith("$")) {
                                property = "$" + property;
                            }//end if()
                            if (!property.endsWith("$")) {
                                property = property + "$";
                            }//end if()
                            variables.add(property);
                        } else if (test instanceof VariablePropertyData) {
                            String property = ((VariablePropertyData) test).getPropertyName();
                            if (!property.startsWith("$")) {
                                property = "$" + property;
                            }//end if()
                            if (!property.endsWith("$")) {
                                property = property + "$";
                            }//end if()
                            variables.add(property);
                        }//end if()
                    }//end while()
                }//end if()
            } else if (ip instanceof EditVariableTable) {
                // The table's own name is used as its variable, padded by the same two checks.
                String name = ((EditVariableTable) ip).getName();
                if (!name.startsWith("$")) {
                    name = "$" + name;
                }//end if()
                if (!name.endsWith("$")) {
                    name = name + "$";
                }//end if()
                variables.add(name);
            }//end if()

            //Make sure we always recures through all vectors
            ArrayList catVariables = collectEditVariables(ip.getVisualChildren());
            variables.addAll(catVariables);
            // Install children are searched after visual children; a null Enumeration from either
            // getter ends the nested loop at once and adds nothing.
            catVariables = collectEditVariables(ip.getInstallChildren());
            variables.addAll(catVariables);
        }//end while()
        return variables;
    }//end collectEditVariables(Enumeration pieces)

    /**
     * Adapter from the Vector form to the Enumeration form; a null or empty vector returns an
     * empty list without recursing.
     */
    private static ArrayList collectVectorVariables(Vector pieces) {
        if ((pieces == null) || (pieces.isEmpty() == true)) {
            return new ArrayList();
        } //end if()
        return collectEditVariables(pieces.elements());
    }//end collectVectorVariables(Vector pieces)



    /**
     * Each token is "prop." followed by a standard Java system property name, wrapped in dollar
     * signs, with help text from the bundle. Entries are added in alphabetical order by property
     * name and appear in that order.
     */
    private static void addJavaPropertyVariables(ListVariableCategory parent) {

        parent.addChild(new String[]{"$prop.file.encoding$", IAResourceBundle.getValue("designer.help.variables.javaprop.file.encoding")});

        parent.addChild(new String[]{"$prop.file.separator$", IAResourceBundle.getValue("designer.help.variables.javaprop.file.separator")});

        parent.addChild(new String[]{"$prop.java.awt.graphicsenv$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.awt.graphicsenv")});

        parent.addChild(new String[]{"$prop.java.awt.printerjob$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.awt.printerjob")});

        parent.addChild(new String[]{"$prop.java.class.path$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.class.path")});

        parent.addChild(new String[]{"$prop.java.class.version$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.class.version")});

        parent.addChild(new String[]{"$prop.java.endorsed.dirs$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.endorsed.dirs")});

        parent.addChild(new String[]{"$prop.java.ext.dirs$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.ext.dirs")});

        parent.addChild(new String[]{"$prop.java.home$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.home")});

        parent.addChild(new String[]{"$prop.java.io.tmpdir$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.io.tmpdir")});

        parent.addChild(new String[]{"$prop.java.library.path$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.library.path")});

        parent.addChild(new String[]{"$prop.java.runtime.version$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.runtime.version")});

        parent.addChild(new String[]{"$prop.java.specification.name$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.specification.name")});

        parent.addChild(new String[]{"$prop.java.specification.vendor$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.specification.vendor")});

        parent.addChild(new String[]{"$prop.java.specification.version$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.specification.version")});

        parent.addChild(new String[]{"$prop.java.vendor$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.vendor")});

        parent.addChild(new String[]{"$prop.java.vendor.url$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.vendor.url")});

        parent.addChild(new String[]{"$prop.java.version$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.version")});

        parent.addChild(new String[]{"$prop.java.vm.info$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.vm.info")});

        parent.addChild(new String[]{"$prop.java.vm.name$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.vm.name")});

        parent.addChild(new String[]{"$prop.java.vm.specification.name$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.vm.specification.name")});

        parent.addChild(new String[]{"$prop.java.vm.specification.vendor$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.vm.specification.vendor")});

        parent.addChild(new String[]{"$prop.java.vm.specification.version$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.vm.specification.version")});

        parent.addChild(new String[]{"$prop.java.vm.vendor$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.vm.vendor")});

        parent.addChild(new String[]{"$prop.java.vm.version$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.vm.version")});

        parent.addChild(new String[]{"$prop.line.separator$", IAResourceBundle.getValue("designer.help.variables.javaprop.line.separator")});

        parent.addChild(new String[]{"$prop.os.arch$", IAResourceBundle.getValue("designer.help.variables.javaprop.os.arch")});

        parent.addChild(new String[]{"$prop.os.name$", IAResourceBundle.getValue("designer.help.variables.javaprop.os.name")});

        parent.addChild(new String[]{"$prop.os.version$", IAResourceBundle.getValue("designer.help.variables.javaprop.os.version")});

        parent.addChild(new String[]{"$prop.path.separator$", IAResourceBundle.getValue("designer.help.variables.javaprop.path.separator")});

        parent.addChild(new String[]{"$prop.user.country$", IAResourceBundle.getValue("designer.help.variables.javaprop.user.country")});

        parent.addChild(new String[]{"$prop.user.dir$", IAResourceBundle.getValue("designer.help.variables.javaprop.user.dir")});

        parent.addChild(new String[]{"$prop.user.home$", IAResourceBundle.getValue("designer.help.variables.javaprop.user.home")});

        parent.addChild(new String[]{"$prop.user.language$", IAResourceBundle.getValue("designer.help.variables.javaprop.user.language")});

        parent.addChild(new String[]{"$prop.user.name$", IAResourceBundle.getValue("designer.help.variables.javaprop.user.name")});

        parent.addChild(new String[]{"$prop.user.timezone$", IAResourceBundle.getValue("designer.help.variables.javaprop.user.timezone")});

        parent.addChild(new String[]{"$prop.user.variant$", IAResourceBundle.getValue("designer.help.variables.javaprop.user.variant")});

    }//end addJavaPropertyVariables()

    /**
     * Fixed built-in variables with help text. Several entries share one bundle key: $;$ and $:$
     * both use the colon text, $/$ and the backslash token both use the slash text, and $NULL$
     * shares the empty-string text with $EMPTY_STRING$.
     */
    private static void addStandardVariables(ListVariableCategory parent) {

        parent.addChild(new String[]{"$;$", IAResourceBundle.getValue("designer.help.variables.standard.colon")});

        parent.addChild(new String[]{"$:$", IAResourceBundle.getValue("designer.help.variables.standard.colon")});

        parent.addChild(new String[]{"$/$", IAResourceBundle.getValue("designer.help.variables.standard.slash")});

        // The Java literal "$\\$" is three characters: a dollar sign, one backslash, a dollar
        // sign.
        parent.addChild(new String[]{"$\\$", IAResourceBundle.getValue("designer.help.variables.standard.slash")});

        parent.addChild(new String[]{"$CHECK_DISK_SPACE$", IAResourceBundle.getValue("designer.help.variables.standard.check_disk_space")});

        parent.addChild(new String[]{"$CHOSEN_DIALOG_BUTTON$", IAResourceBundle.getValue("designer.help.variables.standard.chosen_dialog_button")});

        parent.addChild(new String[]{"$CHOSEN_FEATURE_LIST$", IAResourceBundle.getValue("designer.help.variables.standard.chosen_feature_list")});

        // Tokens containing a lowercase n or componentname are added literally as single entries;
        // no numbered or per-component variants are generated here.
        parent.addChild(new String[]{"$CHOSEN_FEATURE_n$", IAResourceBundle.getValue("designer.help.variables.standard.chosen_feature_n")});

        parent.addChild(new String[]{"$CHOSEN_FEATURE_NUM$", IAResourceBundle.getValue("designer.help.variables.standard.chosen_feature_num")});

        parent.addChild(new String[]{"$CHOSEN_INSTALL_BUNDLE_LIST$", IAResourceBundle.getValue("designer.help.variables.standard.chosen_install_bundle_list")});

        parent.addChild(new String[]{"$CHOSEN_INSTALL_BUNDLE_n$", IAResourceBundle.getValue("designer.help.variables.standard.chosen_install_bundle_n")});

        parent.addChild(new String[]{"$CHOSEN_INSTALL_BUNDLE_NUM$", IAResourceBundle.getValue("designer.help.variables.standard.chosen_install_bundle_num")});

        parent.addChild(new String[]{"$CHOSEN_FEATURE_n$", IAResourceBundle.getValue("designer.help.variables.standard.chosen_feature_n")});

        parent.addChild(new String[]{"$CHOSEN_FEATURE_NUM$", IAResourceBundle.getValue("designer.help.variables.standard.chosen_feature_num")});

        parent.addChild(new String[]{"$CHOSEN_INSTALL_FEATURE_LIST$", IAResourceBundle.getValue("designer.help.variables.standard.chosen_install_feature_list")});

        parent.addChild(new String[]{"$CHOSEN_INSTALL_FEATURE_LIST_LONG$", IAResourceBundle.getValue("designer.help.variables.standard.chosen_install_feature_list_long")});

        parent.addChild(new String[]{"$CHOSEN_INSTALL_FEATURE_n$", IAResourceBundle.getValue("designer.help.variables.standard.chosen_install_feature_n")});

        parent.addChild(new String[]{"$CHOSEN_INSTALL_FEATURE_NUM$", IAResourceBundle.getValue("designer.help.variables.standard.chosen_install_feature_num")});

        parent.addChild(new String[]{"$CHOSEN_INSTALL_SET$", IAResourceBundle.getValue("designer.help.variables.standard.chosen_install_set")});

        parent.addChild(new String[]{"$CMD_LINE_ARGUEMENTS$", IAResourceBundle.getValue("designer.help.variables.standard.cmd_line_args")});

        parent.addChild(new String[]{"$COMMA$", IAResourceBundle.getValue("designer.help.variables.standard.comma")});

        parent.addChild(new String[]{"$componentname_DEPENDENCY_STATE_VARIABLE$", IAResourceBundle.getValue("designer.help.variables.standard.componentname_dep_state_var")});

        parent.addChild(new String[]{"$componentname_MATCHED_KEY_FILE$", IAResourceBundle.getValue("designer.help.variables.standard.componentname_matched_keyfile")});

        parent.addChild(new String[]{"$DEPENDENCY_FAILURES$", IAResourceBundle.getValue("designer.help.variables.standard.dep.fail")});

        parent.addChild(new String[]{"$DEPENDENCY_REPORT$", IAResourceBundle.getValue("designer.help.variables.standard.dep.report")});

        parent.addChild(new String[]{"$DEPENDENCY_STATUS$", IAResourceBundle.getValue("designer.help.variables.standard.dep.status")});

        parent.addChild(new String[]{"$DEPENDENCY_SUCCESSES$", IAResourceBundle.getValue("designer.help.variables.standard.dep.suc")});

        parent.addChild(new String[]{"$DEVELOPER_DISK_SPACE_ADDITIONAL$", IAResourceBundle.getValue("designer.help.variables.standard.dev.disc.space.add")});

        parent.addChild(new String[]{"$DOLLAR$", IAResourceBundle.getValue("designer.help.variables.standard.dollar")});

        parent.addChild(new String[]{"$EMPTY_STRING$", IAResourceBundle.getValue("designer.help.variables.standard.empty.string")});

        parent.addChild(new String[]{"$EXTRACTOR_DIR$", IAResourceBundle.getValue("designer.help.variables.standard.extractor.dir")});

        parent.addChild(new String[]{"$EXTRACTOR_EXECUTABLE$", IAResourceBundle.getValue("designer.help.variables.standard.extractor.exe")});

        parent.addChild(new String[]{"$FEATURE_UNINSTALL_LIST$", IAResourceBundle.getValue("designer.help.variables.standard.feature.uninstall.list")});

        parent.addChild(new String[]{"$FREE_DISK_SPACE_BYTES$", IAResourceBundle.getValue("designer.help.variables.standard.feature.disk.space.bytes")});

        parent.addChild(new String[]{"$FREE_DISK_SPACE_KILOBYTES$", IAResourceBundle.getValue("designer.help.variables.standard.feature.disk.space.kilobytes")});

        parent.addChild(new String[]{"$FREE_DISK_SPACE_MEGABYTES$", IAResourceBundle.getValue("designer.help.variables.standard.feature.disk.space.megabytes")});

        parent.addChild(new String[]{"$FREE_DISK_SPACE_GIGABYTES$", IAResourceBundle.getValue("designer.help.variables.standard.feature.disk.space.gigabytes")});

        parent.addChild(new String[]{"$IA_GLOBAL_REG_LOCATION$", IAResourceBundle.getValue("designer.help.variables.standard.ia.global.reg.location")});

        parent.addChild(new String[]{"$IA_BROWSE_FOLDERS$", IAResourceBundle.getValue("designer.help.variables.standard.ia.browze.folders")});

        parent.addChild(new String[]{"$IA_CLASSPATH$", IAResourceBundle.getValue("designer.help.variables.standard.ia.classpath")});

        parent.addChild(new String[]{"$IA_INSTALL_LOG$", IAResourceBundle.getValue("designer.help.variables.standard.ia.install.log")});

        parent.addChild(new String[]{"$IA_MAINTENANCE_MODE$", IAResourceBundle.getValue("designer.help.variables.standard.ia.maint.mode")});

        parent.addChild(new String[]{"$IA_MAINTENANCE_OPTION$", IAResourceBundle.getValue("designer.help.variables.standard.ia.maint.option")});

        parent.addChild(new String[]{"$IA_ROLLBACK$", IAResourceBundle.getValue("designer.help.variables.standard.ia.rollback")});

        parent.addChild(new String[]{"$INSTALL_LOG_DESTINATION$", IAResourceBundle.getValue("designer.help.variables.standard.ia.installlog.destination")});

        parent.addChild(new String[]{"$INSTALL_LOG_NAME$", IAResourceBundle.getValue("designer.help.variables.standard.ia.installlog.name")});

        parent.addChild(new String[]{"$INSTALL_SUCCESS$", IAResourceBundle.getValue("designer.help.variables.standard.ia.install.success")});

        parent.addChild(new String[]{"$INSTALLER_LAUNCH_DIR$", IAResourceBundle.getValue("designer.help.variables.standard.ia.installer.launch.dir")});

        parent.addChild(new String[]{"$INSTALLER_LOCALE$", IAResourceBundle.getValue("designer.help.variables.standard.ia.installer.locale")});

        parent.addChild(new String[]{"$INSTALLER_TITLE$", IAResourceBundle.getValue("designer.help.variables.standard.ia.installer.title")});

        parent.addChild(new String[]{"$INSTALLER_UI$", IAResourceBundle.getValue("designer.help.variables.standard.ia.installer.ui")});

        parent.addChild(new String[]{"$IA_INSTANCE_MANAGEMENT_OPTION$", IAResourceBundle.getValue("designer.help.variables.standard.ia.inst.mgmt.option")});

        parent.addChild(new String[]{"$IA_INSTANCE_MODIFY_PATH$", IAResourceBundle.getValue("designer.help.variables.standard.ia.inst.modify.path")});

        parent.addChild(new String[]{"$IA_INSTALL_INSTANCE_NUM$", IAResourceBundle.getValue("designer.help.variables.standard.ia.inst.num")});

        parent.addChild(new String[]{"$IA_UPGRADE_BASE_VERSION$", IAResourceBundle.getValue("designer.help.variables.standard.ia.upgrade.base.version")});

        parent.addChild(new String[]{"$IA_UPGRADE_BASE_LOCATION$", IAResourceBundle.getValue("designer.help.variables.standard.ia.upgrade.base.location")});

        parent.addChild(new String[]{"$IA_UPGRADE_MAINTENANCE_LOCATION$", IAResourceBundle.getValue("designer.help.variables.standard.ia.upgrade.maintenance.location")});

        parent.addChild(new String[]{"$JAVA_DOT_HOME$", IAResourceBundle.getValue("designer.help.variables.standard.ia.java.dot.home")});

        parent.addChild(new String[]{"$JAVA_EXECUTABLE$", IAResourceBundle.getValue("designer.help.variables.standard.ia.chosen.java.exe")});

        parent.addChild(new String[]{"$JAVA_HOME$", IAResourceBundle.getValue("designer.help.variables.standard.ia.javahome")});

        parent.addChild(new String[]{"$JDK_HOME$", IAResourceBundle.getValue("designer.help.variables.standard.ia.jdk.home")});

        // Added as this literal pattern; the list offers no entry per actual environment variable.
        parent.addChild(new String[]{"$lax.nl.env.ENVIRONMENT_VARIABLE_NAME$", IAResourceBundle.getValue("designer.help.variables.standard.ia.lax.nl.env")});

        parent.addChild(new String[]{"$lax.nl.env.exact_case.ENVIRONMENT_VARIABLE_NAME$", IAResourceBundle.getValue("designer.help.variables.standard.ia.lax.nl.env.exactcase")});

        parent.addChild(new String[]{"$NEVER_UNINSTALLS_VM$", IAResourceBundle.getValue("designer.help.variables.standard.ia.never.uninstall.vm")});

        parent.addChild(new String[]{"$NULL$", IAResourceBundle.getValue("designer.help.variables.standard.empty.string")});

        parent.addChild(new String[]{"$PRODUCT_ID$", IAResourceBundle.getValue("designer.help.variables.standard.ia.prod.id")});

        parent.addChild(new String[]{"$PRODUCT_NAME$", IAResourceBundle.getValue("designer.help.variables.standard.ia.prod.name")});

        parent.addChild(new String[]{"$PRODUCT_VERSION_NUMBER$", IAResourceBundle.getValue("designer.help.variables.standard.ia.prod.ver")});

        parent.addChild(new String[]{"$PROMPT_USER_CHOSEN_OPTION$", IAResourceBundle.getValue("designer.help.variables.standard.ia.prompt.user.chosen.option")});

        parent.addChild(new String[]{"$REGISTER_UNINSTALLER_WINDOWS$", IAResourceBundle.getValue("designer.help.variables.standard.ia.register.uninstaller.windows")});

        parent.addChild(new String[]{"$REQUIRED_DISK_SPACE_BYTES$", IAResourceBundle.getValue("designer.help.variables.standard.ia.reqd.disk.space.bytes")});

        parent.addChild(new String[]{"$REQUIRED_DISK_SPACE_KILOBYTES$", IAResourceBundle.getValue("designer.help.variables.standard.ia.reqd.disk.space.kilobytes")});

        parent.addChild(new String[]{"$REQUIRED_DISK_SPACE_MEGABYTES$", IAResourceBundle.getValue("designer.help.variables.standard.ia.reqd.disk.space.megabytes")});

        parent.addChild(new String[]{"$REQUIRED_DISK_SPACE_GIGABYTES$", IAResourceBundle.getValue("designer.help.variables.standard.ia.reqd.disk.space.gigabytes")});

        parent.addChild(new String[]{"$RESTART_NEEDED$", IAResourceBundle.getValue("designer.help.variables.standard.ia.restart.needed")});

        parent.addChild(new String[]{"$SHORTCUT_NAME$", IAResourceBundle.getValue("designer.help.variables.standard.ia.shortcut.name")});

        parent.addChild(new String[]{"$SKIP_UNINSTALL$", IAResourceBundle.getValue("designer.help.variables.standard.ia.skip.uninstall")});

        parent.addChild(new String[]{"$UNINSTALL_SUCCESS$", IAResourceBundle.getValue("designer.help.variables.standard.ia.uninstall.suc")});

        parent.addChild(new String[]{"$UNINSTALLER_TITLE$", IAResourceBundle.getValue("designer.help.variables.standard.ia.uninstaller.title")});

        parent.addChild(new String[]{"$IA_RESPONSEFILE_PATH$", IAResourceBundle.getValue("designer.help.variables.standard.ia.response.file.path")});

        parent.addChild(new String[]{"$IA_8DOT3_FILENAMECREATION_STATE$", IAResourceBundle.getValue("designer.help.variables.standard.ia.enable8dot3")});

        parent.addChild(new String[]{"$IA_CONDITIONAL_LOG$", IAResourceBundle.getValue("designer.help.variables.standard.ia.conditional.log")});
    }//end addStandardVariables()

    /**
     * Clears the cache and, if an installer was cached before, rebuilds at once for it, so the
     * next list(Installer) call for that product finds a fresh cache. Outside design time list
     * returns null before building, so only the clearing takes effect.
     */
    public static void resetSearchFromTreeTable() {
        resetSearch();
        if (cachedInstaller != null) {
            list(cachedInstaller);
        } //end if()
    }//end resetSearchFromTreeTable()
}//end ListVariables
