/*
 * Searches an installer project's designer model for installer variables written between dollar
 * signs and, when asked, rewrites them. searchOrReplaceAVariable is the entry point. For each
 * category the filter enables, it walks the relevant piece trees (pre/post install and uninstall
 * sequences, features, install sets, components, install and uninstall actions) and asks each
 * VariableSearchable whether it holds the term. Other settings, namely labelled strings, rules,
 * classpath, install labels, advertised and replay variables, are scanned here and reported as
 * DummyIP entries that carry only a display path and a match count. String settings are rewritten
 * through replaceableItems, which a replacing call rebuilds first and which applyReplacement later
 * walks by reflection.
 */
package com.zerog.ia.installer;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.actions.ActionGroup;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.hosts.OSHost;
import com.zerog.ia.installer.util.LAXPropertyData;
import com.zerog.ia.installer.util.ReplayVariable;
import com.zerog.ia.installer.util.SubInstallerVariableAtom;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.installer.util.magicfolders.InstallDirMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ia.installer.util.magicfolders.ShortcutsMF;
import com.zerog.util.IAResourceBundle;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Holds the installer being searched and, during a replacing call, the table of replaceable string
 * settings. Because replaceableItems is rebuilt at the start of each replacing call, one instance
 * can serve several searches in turn.
 */
public class SearchVariables {
	private Installer installer;
	/**
	 * Type codes for searchPiecesOfType. A matching piece is kept only when the code and the
	 * piece's class agree, for example FEATURE_TYPE with InstallBundle or COMPONENT_TYPE with
	 * InstallComponent.
	 */
	private final short FEATURE_TYPE = 0;
	private final short COMPONENT_TYPE = 1;
	private final short HOST_TYPE = 2;
	private final short INSTALL_SET_TYPE = 3;

	/**
	 * Rows of String arrays built by prepareReplaceableItems. Element 0 is the value as read when
	 * the row was made, and the rest are method names. It stays null until a replacing search
	 * runs, and applyReplacement returns at once while it is null.
	 */
	private Vector replaceableItems = null;

	/**
	 * Delimiter around variable names, as in $NAME$. replaceDelimitedToken adds it to either end
	 * of a term or replacement that lacks it.
	 */
	public static final String VAR_DELIMITOR_STR = "$";
	/**
	 * Separates the location prefix from the detail text in the names given to DummyIP result
	 * entries.
	 */
	public static final String SPACER = "--";
	/**
	 * Breadcrumb labels read from the resource bundle and joined with " > " to name where in the
	 * designer a matched setting lives. Being static finals, they are resolved once when the class
	 * is initialised, so they show the bundle's text as it was at that moment.
	 */
	private static final String PROJECT_LABEL = IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.project");
	private static final String PROJECT_INFO_LABEL = PROJECT_LABEL + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstaller.info");
	private static final String INSTALLER_INFO_LABEL = PROJECT_LABEL + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstaller.description");
	private static final String PLATFORMS_LABEL = PROJECT_LABEL + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstaller.platforms");
	private static final String MAC_OSX_LABEL = PLATFORMS_LABEL + " > " + IAResourceBundle.getValue("Designer.Customizer.macOSX");
	private static final String WINDOWS_LABEL = PLATFORMS_LABEL + " > " + IAResourceBundle.getValue("Designer.Customizer.windows");
	private static final String UNIX_LABEL = PLATFORMS_LABEL + " > " + IAResourceBundle.getValue("Designer.Customizer.unix");
	private static final String LOCALES_LABEL = PROJECT_LABEL + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstaller.locales");
	private static final String RULES_LABEL = PROJECT_LABEL + " > " + IAResourceBundle.getValue("Designer.Customizer.rules");
	private static final String JVM_SETTINGS_LABEL = PROJECT_LABEL + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstaller.jvmsettings");
	private static final String LOGS_LABEL = PROJECT_LABEL + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstaller.logs");
	private static final String INSTALLER_UI_LABEL = IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.installerUI");
	private static final String ORGANIZATION_LABEL = IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.organization");

	/**
	 * Replacements act on this same installer object, which every search reads through the
	 * installer field.
	 */
	public SearchVariables(Installer ia) {
		installer = ia;
	}

	/**
	 * Runs one search and, when replace is true, also hands replacement to every check so matches
	 * can be rewritten. The replaceable table is rebuilt before the null check, so a null term
	 * with replace set still refreshes it. A null term returns null. Otherwise the result's status
	 * is 0 while searching and becomes 1 once each enabled category has been filled in the fixed
	 * order below.
	 */
	public VariableSearchResult searchOrReplaceAVariable(String searchTerm, VariableSearchFilterOptions filterOptions, boolean replace, String replacement) {
		if (replace) {
			// A fresh table is built each time because rows store values as read now, and
			// applyReplacement finds a row by comparing that stored text with the text that was
			// matched.
			replaceableItems = new Vector();
			prepareReplaceableItems(replaceableItems);
		}
		if (searchTerm == null)
			return null;

		// filterOptions must be non-null, because its flags are read right after this.
		VariableSearchResult vsr = new VariableSearchResult(filterOptions);
		vsr.setSearchStatus((short) 0);

		// The value passed on as isCaseSensitive is the filter's ignore-case flag. In the
		// comparisons below, a true value upper-cases both sides or uses equalsIgnoreCase, so true
		// means case is ignored. isPartOfWord true selects substring matching, and false requires
		// the whole variable name.
		boolean isCaseSensitive = filterOptions.isIgnoreCase();
		boolean isPartOfWord = filterOptions.isPartialSearch();

		// search the installpieces that specify behavior
		if (filterOptions.isShouldDisplayPreInstallResults())
			vsr.setMatchingPreInstallActions(searchVisualPieces(installer.getPreInstallActions(), searchTerm, isCaseSensitive, isPartOfWord, replace, replacement));
		if (filterOptions.isShouldDisplayPostInstallResults())
			vsr.setMatchingPostInstallActions(searchVisualPieces(installer.getPostInstallActions(), searchTerm, isCaseSensitive, isPartOfWord, replace, replacement));
		// The four sequence lists go through searchVisualPieces, which follows visual children
		// only.
		if (filterOptions.isShouldDisplayPreUninstallResults())
			vsr.setMatchingPreUninstallActions(searchVisualPieces(installer.getPreUninstallActions(), searchTerm, isCaseSensitive, isPartOfWord, replace, replacement));
		if (filterOptions.isShouldDisplayPostUninstallResults())
			vsr.setMatchingPostUninstallActions(searchVisualPieces(installer.getPostUninstallActions(), searchTerm, isCaseSensitive, isPartOfWord, replace, replacement));
		// Features, install sets and components are searched over the unfiltered lists.
		// searchPiecesOfType keeps only pieces of the requested class but still descends into
		// children of every class.
		if (filterOptions.isShouldDisplayFeaturesResults())
			vsr.setMatchingFeatures(searchPiecesOfType(FEATURE_TYPE, installer.getInstallBundlesUnfiltered(), searchTerm, isCaseSensitive, isPartOfWord, replace, replacement));
		if (filterOptions.isShouldDisplayInstallSetResults())
			vsr.setMatchingInstallSets(searchPiecesOfType(INSTALL_SET_TYPE, installer.getInstallSetsUnfiltered(), searchTerm, isCaseSensitive, isPartOfWord, replace, replacement));
		if (filterOptions.isShouldDisplayComponentsResults())
			vsr.setMatchingComponents(searchPiecesOfType(COMPONENT_TYPE, installer.getInstallComponentsUnfiltered(), searchTerm, isCaseSensitive, isPartOfWord, replace, replacement));
		if (filterOptions.isShouldDisplayInstallActionsResults()) {
			// Install children and visual children are merged, and top-level pieces flagged as
			// belonging to the uninstall phase are dropped. searchInstallPhaseActions then walks
			// each remaining piece and all its descendants.
			Enumeration pieces = gatherInstallPieces(installer.getAllInstallChildren(), installer.getAllVisualChildren(), true);
			vsr.setMatchingInstallPhaseActions(searchInstallPhaseActions(pieces, searchTerm, isCaseSensitive, isPartOfWord, replace, replacement));
			// Matches in executable property values join the same install-action list as DummyIP
			// entries, appended after the tree matches.
			vsr.addMatchingInstallPhaseActions(searchExecutableProperties(installer, searchTerm, isCaseSensitive, isPartOfWord, replace, replacement));
		}
		if (filterOptions.isShouldDisplayUninstallActionsResults()) {
			// Uninstall categories are the roots here. Every matching descendant is collected,
			// with no container or phase filtering.
			Enumeration uninstall = installer.getUninstallCategories().elements();
			vsr.setMatchingUninstallPhaseActions(searchUninstallPieces(uninstall, searchTerm, isCaseSensitive, isPartOfWord, replace, replacement));
		}
		if (filterOptions.isShouldDisplayOtherDesignerElementResults())
			vsr.setMatchingOthers(searchOtherElements(searchTerm, isCaseSensitive, isPartOfWord, replace, replacement));

		// Status 1 marks the result as complete for the caller.
		vsr.setSearchStatus((short) 1);
		return vsr;
	}

	//----------------------------------------------
	// Search for variables in the installer and return
	// a vector of dummy install pieces so that they can
	// work with the rigor designer code that was
	// built to support visual presentation.
	// Here they are masquerading as something they are not.
	//----------------------------------------------
	private Vector searchExecutableProperties(Installer installer, String searchTerm, boolean isCaseSensitive, boolean wholeToken, boolean replace, String replacement) {
		// wholeToken receives the caller's isPartOfWord flag, so true here means substring
		// matching.
		Vector results = new Vector();

		ArrayList executables = collectExecutables(installer);
		// An executable listed under both the visual and the install children of some piece is
		// collected twice by the walk. Duplicates are removed so it is scanned and reported only
		// once.
		ArrayList reducedexecutables = removeDuplicates(executables);

		Iterator ei = reducedexecutables.iterator();
		while (ei != null && ei.hasNext()) {
			MakeExecutable executable = (MakeExecutable) ei.next();
			Map lpd = executable.getLocalPropertyList();
			// The property map is locked while its keys are walked, so code that synchronises on
			// the same map cannot change it during the walk.
			synchronized (lpd) {
				Iterator localProperties = lpd.keySet().iterator();
				while (localProperties != null && localProperties.hasNext()) {
					Object key = localProperties.next();
					Object value = lpd.get(key);
					String propValue;
					// matches counts per property key. For example, a value holding $A$ and $AB$,
					// with partial search for A, gives 2 and produces one entry with count 2.
					int matches = 0;
					// Only LAXPropertyData values are scanned. Other value kinds leave matches at
					// zero and add no entry.
					if (value instanceof LAXPropertyData) {
						propValue = ((LAXPropertyData) value).getPropertyValue();
						ArrayList variables = extractVariableNames(propValue);
						Iterator vi = variables.iterator();
						while (vi != null && vi.hasNext()) {
							String variableExpression = (String) vi.next();
							// The delimiters kept by extractVariableNames are stripped, so the
							// bare name is compared with the search term.
							if (variableExpression.startsWith("$"))
								variableExpression = variableExpression.substring(1);
							if (variableExpression.endsWith("$"))
								variableExpression = variableExpression.substring(0, variableExpression.length() - 1);
							// There are four modes. wholeToken true gives substring matching,
							// upper-cased on both sides when isCaseSensitive is true. wholeToken
							// false requires the whole name, compared with equalsIgnoreCase when
							// isCaseSensitive is true and equals otherwise.
							if (wholeToken && isCaseSensitive) {
								if (variableExpression.toUpperCase().indexOf(searchTerm.toUpperCase()) >= 0) {
									matches++;
								}
							} else if (wholeToken && !isCaseSensitive) {
								if (variableExpression.indexOf(searchTerm) >= 0) {
									matches++;
								}
							} else if (!wholeToken && isCaseSensitive) {
								if (variableExpression.equalsIgnoreCase(searchTerm)) {
									matches++;
								}
							} else {
								if (variableExpression.equals(searchTerm))
									matches++;
							}
						}
					}
					// Each matching key adds its own entry, and all entries for one executable
					// share the same display text: the executable's string, the spacer and a fixed
					// property label.
					if (matches > 0)
						results.add(
							new DummyIP(executable.toString() + SPACER + IAResourceBundle.getValue("Designer.Customizer.AExecutableGeneral.propStatement"), matches));

				}
			}
		}

		return results;
	}

	/**
	 * Keeps the first occurrence of each element in encounter order, using equals through
	 * contains, so the cost grows with the square of the list length. A null or empty input gives
	 * a new empty list.
	 */
	private ArrayList removeDuplicates(ArrayList executables) {
		ArrayList rv = new ArrayList();

		if (executables == null || executables.isEmpty())
			return rv;

		Iterator i = executables.iterator();
		while (i != null && i.hasNext()) {
			Object object = i.next();
			if (!rv.contains(object))
				rv.add(object);
		}

		return rv;
	}

	/**
	 * Depth-first walk collecting MakeExecutable pieces. A MakeExecutable is returned alone
	 * without visiting its own children. Any other piece contributes its visual children's results
	 * before its install children's. The installer itself is passed in as the root.
	 */
	private ArrayList collectExecutables(InstallPiece startingPoint) {
		ArrayList rv = new ArrayList();

		if (startingPoint instanceof MakeExecutable) {
			rv.add(startingPoint);
		} else {
			Enumeration visualChildren = startingPoint.getVisualChildren();
			while (visualChildren != null && visualChildren.hasMoreElements()) {
				rv.addAll(collectExecutables((InstallPiece) visualChildren.nextElement()));
			}

			Enumeration installChildren = startingPoint.getInstallChildren();
			while (installChildren != null && installChildren.hasMoreElements()) {
				rv.addAll(collectExecutables((InstallPiece) installChildren.nextElement()));
			}
		}

		return rv;
	}

	//----------------------------------------------
	// Merge the install tree and the visual tree into
	// one enumeration, optionally leaving out pieces
	// that belong to the uninstall phase.
	//----------------------------------------------
	private Enumeration gatherInstallPieces(Vector installTree, Vector visualTree, boolean scrubOutUninstallPhaseActions) {
		Vector results = new Vector();

		if (installTree != null && !installTree.isEmpty()) {
			Enumeration i = installTree.elements();
			while (i.hasMoreElements()) {
				Object object = i.nextElement();
				// Objects that are not InstallPiece instances pass through unfiltered, as does
				// everything when scrubbing is off.
				if (object instanceof InstallPiece && scrubOutUninstallPhaseActions) {
					if (!((InstallPiece) object).isBelongsToUninstallPhase())
						results.add(object);
				} else {
					results.add(object);
				}
			}
		}

		if (visualTree != null && !visualTree.isEmpty()) {
			Enumeration i = visualTree.elements();
			while (i.hasMoreElements()) {
				Object object = i.nextElement();
				if (object instanceof InstallPiece && scrubOutUninstallPhaseActions) {
					if (!((InstallPiece) object).isBelongsToUninstallPhase())
						results.add(object);
				} else {
					results.add(object);
				}
			}
		}

		// Install-tree entries come before visual-tree entries. An object in both trees appears
		// twice, and the duplicate checks on the result vector later keep it once.
		return results.elements();
	}

	//----------------------------------------------
	// Search the uninstall pieces and all of their
	// children and return the pieces that contain
	// the variable.
	//----------------------------------------------
	private Vector searchUninstallPieces(Enumeration o, String searchTerm, boolean isCaseSensitive, boolean wholeToken, boolean replace, String replacement) {
		// results is shared with collectVariableMatches, so a piece reached at several depths is
		// listed once, at the position where it was first found.
		Vector results = new Vector();

		while (o != null && o.hasMoreElements()) {
			// Every element must implement VariableSearchable, or the cast throws
			// ClassCastException. A null enumeration yields an empty vector.
			VariableSearchable variableSearchable = (VariableSearchable) o.nextElement();
			// replace and replacement are handed to each piece's own check. This class does no
			// rewriting of tree pieces itself.
			if (variableSearchable
				.isVariablePresentInInstallPiece(searchTerm, isCaseSensitive, wholeToken, replace, replacement)) {
				if (!results.contains(variableSearchable))
					results.add(variableSearchable);
			}

			// Visual children are searched before install children, and both subtrees are followed
			// to their full depth.
			if (variableSearchable instanceof InstallPiece) {
				collectVariableMatches(
					results,
					((InstallPiece) variableSearchable).getVisualChildren(),
					searchTerm,
					isCaseSensitive,
					wholeToken,
					replace,
					replacement);
				collectVariableMatches(
					results,
					((InstallPiece) variableSearchable).getInstallChildren(),
					searchTerm,
					isCaseSensitive,
					wholeToken,
					replace,
					replacement);
			}
		}

		return results;
	}

	/**
	 * Recursive helper for searchUninstallPieces that applies the same per-node steps to each
	 * child and appends into the caller's vector. Recursion depth equals the depth of the tree.
	 */
	private void collectVariableMatches(
		Vector results,
		Enumeration children,
		String searchTerm,
		boolean isCaseSensitive,
		boolean isPartOfWord,
		boolean replace,
		String replacement) {
		while (children != null && children.hasMoreElements()) {
			VariableSearchable variableSearchable = (VariableSearchable) children.nextElement();
			if (variableSearchable
				.isVariablePresentInInstallPiece(searchTerm, isCaseSensitive, isPartOfWord, replace, replacement)) {
				if (!results.contains(variableSearchable))
					results.add(variableSearchable);

			}

			if (variableSearchable instanceof InstallPiece) {
				collectVariableMatches(
					results,
					((InstallPiece) variableSearchable).getVisualChildren(),
					searchTerm,
					isCaseSensitive,
					isPartOfWord,
					replace,
					replacement);
				collectVariableMatches(
					results,
					((InstallPiece) variableSearchable).getInstallChildren(),
					searchTerm,
					isCaseSensitive,
					isPartOfWord,
					replace,
					replacement);
			}
		}
	}

	//----------------------------------------------
	// Search the given pieces and their visual
	// children and return the pieces that contain
	// the variable.
	//----------------------------------------------
	private Vector searchVisualPieces(
		Vector list,
		String searchTerm,
		boolean isCaseSensitive,
		boolean isPartOfWord,
		boolean replace,
		String replacement) {
		Vector results = new Vector();
		Enumeration o;
		// A null or empty list returns an empty vector, never null.
		if (list == null || list.isEmpty())
			return results;

		o = list.elements();
		while (o != null && o.hasMoreElements()) {
			VariableSearchable variableSearchable = (VariableSearchable) o.nextElement();
			if (variableSearchable
				.isVariablePresentInInstallPiece(searchTerm, isCaseSensitive, isPartOfWord, replace, replacement)) {
				if (!results.contains(variableSearchable))
					results.add(variableSearchable);
			}

			//if the piece has visual children then their matches
			//are added to the same results
			if (variableSearchable instanceof InstallPiece) {
				// Only visual children are followed on this path, and only when the piece's visual
				// child vector exists and is non-empty. Install children are not searched here.
				if (((InstallPiece) variableSearchable).getVisualChildrenVector() != null
					&& ((InstallPiece) variableSearchable).getVisualChildrenVector().size() > 0) {
					collectVisualMatches(
						results,
						((InstallPiece) variableSearchable).getVisualChildren(),
						searchTerm,
						isCaseSensitive,
						isPartOfWord,
						replace,
						replacement);
				}
			}
		}

		return results;
	}

	/**
	 * Recursive counterpart of searchVisualPieces. It follows visual children only and appends
	 * into the caller's vector without duplicates.
	 */
	private void collectVisualMatches(
		Vector results,
		Enumeration children,
		String searchTerm,
		boolean isCaseSensitive,
		boolean isPartOfWord,
		boolean replace,
		String replacement) {
		while (children != null && children.hasMoreElements()) {
			VariableSearchable variableSearchable = (VariableSearchable) children.nextElement();
			if (variableSearchable
				.isVariablePresentInInstallPiece(searchTerm, isCaseSensitive, isPartOfWord, replace, replacement)) {
				if (!results.contains(variableSearchable))
					results.add(variableSearchable);
			}

			if (variableSearchable instanceof InstallPiece) {
				if (((InstallPiece) variableSearchable).getVisualChildrenVector() != null
					&& ((InstallPiece) variableSearchable).getVisualChildrenVector().size() > 0) {
					collectVisualMatches(
						results,
						((InstallPiece) variableSearchable).getVisualChildren(),
						searchTerm,
						isCaseSensitive,
						isPartOfWord,
						replace,
						replacement);
				}
			}
		}
	}

	//----------------------------------------------
	// Search for variables in the installer and return
	// a vector of InstallPieces
	// Here they are the matches
	//----------------------------------------------
	private Vector searchPiecesOfType(
		short targetType,
		Enumeration list,
		String searchTerm,
		boolean isCaseSensitive,
		boolean isPartOfWord,
		boolean replace,
		String replacement) {
		// Each recursion level builds its own vector and merges child results with addAllUnique.
		// The order is therefore the parent first, then matches under its visual children, then
		// matches under its install children.
		Vector results = new Vector();

		while (list != null && list.hasMoreElements()) {
			VariableSearchable variableSearchable = (VariableSearchable) list.nextElement();
			if (variableSearchable
				.isVariablePresentInInstallPiece(searchTerm, isCaseSensitive, isPartOfWord, replace, replacement)) {
				// A piece that matches but whose class does not fit targetType is not added, even
				// though its check already ran with the replace arguments.
				if (targetType == FEATURE_TYPE && variableSearchable instanceof InstallBundle) {
					if (!results.contains(variableSearchable))
						results.add(variableSearchable);
				} else if (targetType == INSTALL_SET_TYPE && variableSearchable instanceof InstallSet) {
					if (!results.contains(variableSearchable))
						results.add(variableSearchable);
				} else if (targetType == COMPONENT_TYPE && variableSearchable instanceof InstallComponent) {
					if (!results.contains(variableSearchable))
						results.add(variableSearchable);
				} else if (targetType == HOST_TYPE && variableSearchable instanceof OSHost) {
					if (!results.contains(variableSearchable))
						results.add(variableSearchable);
				}
			}

			// Recursion continues under every InstallPiece whatever its class, so, for example, a
			// component nested under a feature is still found when searching components.
			if (variableSearchable instanceof InstallPiece) {
				Vector additionalResults = null;
				additionalResults =
					searchPiecesOfType(
						targetType,
						((InstallPiece) variableSearchable).getVisualChildren(),
						searchTerm,
						isCaseSensitive,
						isPartOfWord,
						replace,
						replacement);
				addAllUnique(results, additionalResults);

				additionalResults =
					searchPiecesOfType(
						targetType,
						((InstallPiece) variableSearchable).getInstallChildren(),
						searchTerm,
						isCaseSensitive,
						isPartOfWord,
						replace,
						replacement);
				addAllUnique(results, additionalResults);
			}
		}

		return results;
	}

	/**
	 * Appends, in order, the items of additions not already in list. A null list, or null or empty
	 * additions, does nothing. Each element is cast to VariableSearchable.
	 */
	private void addAllUnique(Vector list, Vector additions) {
		if (list == null)
			return;
		if (additions == null || additions.isEmpty())
			return;
		
		Enumeration o = additions.elements();
		while (o.hasMoreElements() && o != null) {
			VariableSearchable additionsItem = (VariableSearchable)o.nextElement();
			if (!list.contains(additionsItem))
				list.add(additionsItem);
		}
	}

	//----------------------------------------------
	// Search the install phase pieces and their children
	// and return the actions that contain the variable,
	// leaving out formal containers and actions whose
	// outermost action group belongs to the uninstall phase.
	//----------------------------------------------
	private Vector searchInstallPhaseActions(
		Enumeration installPieces,
		String searchTerm,
		boolean isCaseSensitive,
		boolean isPartOfWord,
		boolean replace,
		String replacement) {
		Vector results = new Vector();

		while (installPieces != null && installPieces.hasMoreElements()) {
			VariableSearchable variableSearchable = (VariableSearchable) installPieces.nextElement();

			// Install sets, InstallBundle pieces, components and billboards are treated as
			// containers. They are never reported themselves, but their children are still
			// searched below.
			boolean isFormalContainer = false;
			if (variableSearchable instanceof InstallSet
				|| variableSearchable instanceof InstallBundle
				|| variableSearchable instanceof InstallComponent
				|| variableSearchable instanceof Billboard)
				isFormalContainer = true;

			// The piece's check runs before the container test in this condition, so containers
			// are still checked, with the replace arguments, even though they are never listed.
			if (variableSearchable
				.isVariablePresentInInstallPiece(searchTerm, isCaseSensitive, isPartOfWord, replace, replacement)
				&& !isFormalContainer) {
				// Climbs from the visual parent while the next parent up is also an ActionGroup,
				// stopping at the outermost group of an unbroken chain. For example, an action in
				// group G1, inside group G2, inside a sequence ends at G2. A parent that is not an
				// ActionGroup is used as it is.
				InstallPiece parent = ((InstallPiece) variableSearchable).getVisualParent();
				if (parent != null && parent instanceof ActionGroup) {
					while (((InstallPiece) parent).getVisualParent() instanceof ActionGroup)
						parent = ((InstallPiece) parent).getVisualParent();
				}

				// The action is kept only when that parent is not flagged as belonging to the
				// uninstall phase, and only once.
				if (!results.contains(variableSearchable) && !parent.isBelongsToUninstallPhase())
					results.add(variableSearchable);
			}
			if (variableSearchable instanceof InstallPiece) {
				collectInstallPhaseActions(
					results,
					((InstallPiece) variableSearchable).getVisualChildren(),
					searchTerm,
					isCaseSensitive,
					isPartOfWord,
					replace,
					replacement);
				collectInstallPhaseActions(
					results,
					((InstallPiece) variableSearchable).getInstallChildren(),
					searchTerm,
					isCaseSensitive,
					isPartOfWord,
					replace,
					replacement);
			}
		}

		return results;
	}

	/**
	 * Recursive counterpart of searchInstallPhaseActions. It applies the same container and phase
	 * rules to every descendant, visual children before install children.
	 */
	private void collectInstallPhaseActions(
		Vector results,
		Enumeration children,
		String searchTerm,
		boolean isCaseSensitive,
		boolean isPartOfWord,
		boolean replace,
		String replacement) {
		while (children != null && children.hasMoreElements()) {
			VariableSearchable variableSearchable = (VariableSearchable) children.nextElement();

			boolean isFormalContainer = false;
			if (variableSearchable instanceof InstallSet
				|| variableSearchable instanceof InstallBundle
				|| variableSearchable instanceof InstallComponent
				|| variableSearchable instanceof Billboard)
				isFormalContainer = true;

			if (variableSearchable
				.isVariablePresentInInstallPiece(searchTerm, isCaseSensitive, isPartOfWord, replace, replacement)
				&& !isFormalContainer) {
				InstallPiece parent = ((InstallPiece) variableSearchable).getVisualParent();
				if (parent != null && parent instanceof ActionGroup) {
					while (((InstallPiece) parent).getVisualParent() instanceof ActionGroup)
						parent = ((InstallPiece) parent).getVisualParent();
				}

				if (!results.contains(variableSearchable) && !parent.isBelongsToUninstallPhase())
					results.add(variableSearchable);

			}
			if (variableSearchable instanceof InstallPiece) {
				collectInstallPhaseActions(
					results,
					((InstallPiece) variableSearchable).getVisualChildren(),
					searchTerm,
					isCaseSensitive,
					isPartOfWord,
					replace,
					replacement);
				collectInstallPhaseActions(
					results,
					((InstallPiece) variableSearchable).getInstallChildren(),
					searchTerm,
					isCaseSensitive,
					isPartOfWord,
					replace,
					replacement);
			}
		}
	}

	private Vector searchOtherElements(
		String searchTerm,
		boolean isCaseSensitive,
		boolean isPartOfWord,
		boolean replace,
		String replacement) {
		Vector results = new Vector();
		// items holds {value, display path} pairs for plain string settings. The order of the
		// searches below fixes the order of entries in the returned vector.
		Vector items = new Vector();

		addInstallerItems(items);
		searchLabelledStrings(results, items, searchTerm, isCaseSensitive, isPartOfWord, replace, replacement);
		
		searchRules(results, searchTerm, isCaseSensitive, isPartOfWord, replace, replacement);
		searchClasspath(results, searchTerm, isCaseSensitive, isPartOfWord, replace, replacement);
		searchInstallLabels(results, searchTerm, isCaseSensitive, isPartOfWord, replace, replacement);
		searchAdvertisedVariables(results, searchTerm, isCaseSensitive, isPartOfWord, replace, replacement);
		searchReplayVariables(results, searchTerm, isCaseSensitive, isPartOfWord, replace, replacement);

		return results;
	}

	private void searchReplayVariables(
		Vector results,
		String searchTerm,
		boolean isCaseSensitive,
		boolean isPartOfWord,
		boolean replace,
		String replacement) {
		// The excluded replay variables are edited in place and stored back on the installer at
		// the end.
		Vector replayVariables = installer.getReplayVariablesExcluded();
		if (replayVariables == null || replayVariables.isEmpty())
			return;

		Enumeration enumeration = replayVariables.elements();

		while (enumeration != null && enumeration.hasMoreElements()) {
			ReplayVariable replayVariable = (ReplayVariable) enumeration.nextElement();
			// Delimiters are removed from the name before matching in the same four modes. For
			// example, $ABC$ with partial, ignore-case term "b" becomes ABC, contains B, and gives
			// count 1.
			String replayVariableToken = replayVariable.getVariableName();
			
			if (replayVariableToken.startsWith("$"))
				replayVariableToken = replayVariableToken.substring(1);
			if (replayVariableToken.endsWith("$"))
				replayVariableToken = replayVariableToken.substring(0, replayVariableToken.length() - 1);
			
			int count = 0;
			if (isPartOfWord && isCaseSensitive) {
				// In this mode the token itself is upper-cased, so the entry added below shows the
				// upper-case name.
				replayVariableToken = replayVariableToken.toUpperCase();
				if (replayVariableToken.indexOf(searchTerm.toUpperCase()) >= 0) {
					count++;
				}
			} else if (isPartOfWord && !isCaseSensitive) {
				if (replayVariableToken.indexOf(searchTerm) >= 0) {
					count++;
				}
			} else if (!isPartOfWord && isCaseSensitive) {
				if (replayVariableToken.equalsIgnoreCase(searchTerm)) {
					count++;
				}
			} else {
				if (replayVariableToken.equals(searchTerm))
					count++;
			}
			if (count > 0) {
				// At most one entry is added per replay variable, since count is either 0 or 1.
				results.add(new DummyIP(IAResourceBundle.getValue("Designer.Build.BuildInstaller.configuredVariables") + SPACER + replayVariableToken,count));
				
				if (replace) {
					// The replacement is wrapped in delimiters here. Because the parameter is
					// reassigned, later iterations see it already wrapped and leave it unchanged.
					replacement = replacement.startsWith("$") ? replacement : "$" + replacement;
					replacement = replacement.endsWith("$") ? replacement : replacement + "$";
					// The new ReplayVariable keeps the old title and operation and takes the
					// wrapped replacement in place of the old name. Removing and re-adding at the
					// same index leaves the vector's size and the other positions as they were, so
					// the enumeration continues with the next element.
					ReplayVariable prv = new ReplayVariable(replayVariable.getTitle(),replacement,replayVariable.getCurrentOperation());
					int index = replayVariables.indexOf(replayVariable);
					replayVariables.remove(index);
					replayVariables.add(index,prv);
				}
			}
		}
		
		// The vector is stored back even when nothing was replaced.
		installer.setReplayVariablesExcluded(replayVariables);
	}
	
	private void searchAdvertisedVariables(Vector results, String searchTerm, boolean isCaseSensitive, boolean isPartOfWord, boolean replace, String replacement) {
		SubInstallerVariableAtom prv;
		
		// A term that contains a delimiter returns at once, adding no entries.
		if (searchTerm.indexOf("$") > -1)
			return;
		
		// For whole-name search the term is wrapped, so NAME becomes $NAME$ and a substring test
		// below hits only the delimited name. For partial search the term stays bare. When
		// isCaseSensitive is true the term is upper-cased to compare with upper-cased fields.
		String searchFor = new String(searchTerm);
		if (!searchFor.startsWith("$") && !isPartOfWord)
			searchFor = "$" + searchFor;
		if (!searchFor.endsWith("$") && !isPartOfWord)
			searchFor = searchFor + "$";
		if (isCaseSensitive)
			searchFor = searchFor.toUpperCase();
		
		Vector variables = installer.getAdvertisedVariables();
		for (int i = 0; (variables != null) && (i < variables.size()); i++) {
			boolean foundInValue = false;
			boolean foundInName = false;
			String nameField = null;
			String valueField = null;
				
			SubInstallerVariableAtom atom;
			if (!(variables.get(i) instanceof SubInstallerVariableAtom)) {
				atom = (SubInstallerVariableAtom) variables.elementAt(i);
				SubInstallerVariableAtom srp = new SubInstallerVariableAtom();
				srp.setComment("");
				srp.setName(atom.getName());
				srp.setValue(atom.getValue());
				atom = srp;
			} else {
				atom = (SubInstallerVariableAtom) variables.get(i);
			}
			nameField = atom.getName();
			valueField = atom.getValue();
			
			// count ranges from 0 to 2: one for the value and one for the name. The partial and
			// whole-name branches run the same indexOf tests, so only searchFor, as built above,
			// differs between modes.
			int count = 0;
			if (isPartOfWord) {
				if (isCaseSensitive) {
					if (valueField != null && valueField.toUpperCase().indexOf(searchFor) >= 0) {
						count++;
						foundInValue = true;
					}
					if (nameField != null && nameField.toUpperCase().indexOf(searchFor) >= 0) {
						count++;
						foundInName = true;
					}
				} else {
					if (valueField != null && valueField.indexOf(searchFor) >= 0) {
						count++;
						foundInValue = true;
					}
					if (nameField != null && nameField.indexOf(searchFor) >= 0) {
						count++;
						foundInName = true;
					}
				}
			} else {
				if (isCaseSensitive) {
					if (valueField != null && valueField.toUpperCase().indexOf(searchFor) >= 0) {
						count++;
						foundInValue = true;
					}
					if (nameField != null && nameField.toUpperCase().indexOf(searchFor) >= 0) {
						count++;
						foundInName = true;
					}
				} else {
					if (valueField != null && valueField.indexOf(searchFor) >= 0) {
						count++;
						foundInValue = true;
					}
					if (nameField != null && nameField.indexOf(searchFor) >= 0) {
						count++;
						foundInName = true;
					}
				}
			}
			
			if (count > 0) {
				// The entry shows the searched term as built above, for example $NAME$, rather
				// than the atom's own name.
				results.add(new DummyIP(IAResourceBundle.getValue("Designer.Build.BuildInstaller.advertisedVariables") + SPACER + searchFor,count));
				if ((foundInName || foundInValue) && replace) {
					replacement = replacement.startsWith("$") ? replacement : "$" + replacement;
					replacement = replacement.endsWith("$") ? replacement : replacement + "$";
					prv = new SubInstallerVariableAtom();
					// A hit in the name replaces the whole name with the wrapped replacement. A
					// hit in the value rewrites each delimited occurrence of the term inside it
					// through replaceDelimitedToken, which first wraps a bare partial term in
					// delimiters.
					if (foundInName && foundInValue) {
							prv.setName(replacement);
							prv.setValue(replaceDelimitedToken(atom.getValue(), searchFor, replacement));
					} else if (foundInName) {
							prv.setName(replacement);
							prv.setValue(atom.getValue());
					} else {
							prv.setName(atom.getName());
							prv.setValue(replaceDelimitedToken(atom.getValue(), searchFor, replacement));
					}
					
					// Comment, phase and type are copied over, so only the name and value differ
					// from the old atom.
					prv.setComment(atom.getComment());
					prv.setPhase(atom.getPhase());
					prv.setType(atom.getType());

					// The new atom takes the old one's slot. indexOf finds the first element equal
					// to the old atom.
					int index = variables.indexOf(atom);
					variables.remove(index);
					variables.add(index,prv);
				}
			}
		}
	}

	private void searchInstallLabels(
		Vector results,
		String searchTerm,
		boolean isCaseSensitive,
		boolean isPartOfWord,
		boolean replace,
		String replacement) {
		// The label vector is edited in place and then stored back on the installer.
		Vector labels = installer.getInstallLabels();
		if (labels == null || labels.isEmpty())
			return;

		Enumeration enumeration = labels.elements();

		while (enumeration != null && enumeration.hasMoreElements()) {
			String label = (String) enumeration.nextElement();
			
			// A label may hold several variables, and count totals the matching names. For
			// example, "$A$ and $A$" with whole-name term A gives 2.
			ArrayList variables = extractVariableNames(label);
			Iterator vi = variables.iterator();
			int count = 0;
			while (vi != null && vi.hasNext()) {
				boolean searchTermFound = false;
				String variableExpression = (String) vi.next();
				if (variableExpression.startsWith("$"))
					variableExpression = variableExpression.substring(1);
				if (variableExpression.endsWith("$"))
					variableExpression = variableExpression.substring(0, variableExpression.length() - 1);
				if (isPartOfWord && isCaseSensitive) {
					// In this mode the name itself is upper-cased, and that upper-cased form is
					// what replaceDelimitedToken later looks for in the label.
					variableExpression = variableExpression.toUpperCase();
					if (variableExpression.indexOf(searchTerm.toUpperCase()) >= 0) {
						count++;
						searchTermFound = true;
					}
				} else if (isPartOfWord && !isCaseSensitive) {
					if (variableExpression.indexOf(searchTerm) >= 0) {
						count++;
						searchTermFound = true;
					}
				} else if (!isPartOfWord && isCaseSensitive) {
					if (variableExpression.equalsIgnoreCase(searchTerm)) {
						count++;
						searchTermFound = true;
					}
				} else {
					if (variableExpression.equals(searchTerm)) {
						count++;
						searchTermFound = true;
					}
				}
				if (searchTermFound && replace) {
					replacement = replacement.startsWith("$") ? replacement : "$" + replacement;
					replacement = replacement.endsWith("$") ? replacement : replacement + "$";
					// The new text is built from the label as read at the start of this iteration.
					// It is written back only if that text is still found in the vector.
					String newLabel = replaceDelimitedToken(label, variableExpression, replacement);
					int index = labels.indexOf(label);
					if (index >= 0) {
						labels.set(index, newLabel);
					}
				}
			}

			// The entry shows the label text from before any replacement in this iteration.
			if (count > 0)
				results.add(new DummyIP(IAResourceBundle.getValue("Designer.Customizer.TPanelLF.installerPanelAdditions") + SPACER + label, count));
		}
		installer.setInstallLabels(labels);
	}

	private void searchClasspath(
		Vector results,
		String searchTerm,
		boolean isCaseSensitive,
		boolean isPartOfWord,
		boolean replace,
		String replacement) {
		Vector classpath = installer.getAdditionalClasspath();
		if (classpath == null || classpath.isEmpty())
			return;

		Enumeration enumeration = classpath.elements();
		String element = null;
		int count = 0;
		String searchFor = "";
		String replaceWith = "";
		Vector classpathElements = new Vector();
		while (enumeration != null && enumeration.hasMoreElements()) {
			Object o = enumeration.nextElement();
			// String entries are split at the first '/', or at the first '\' if there is none. For
			// example, "LIB/a.jar" becomes "<LIB>/a.jar". A string with neither separator is
			// dropped.
			if (o instanceof String) {
				element = (String) o;
				int breakHere = element.indexOf('/');
				if (breakHere == -1) {
					breakHere = element.indexOf('\\');
				}
				if (breakHere != -1) {
					searchFor = element.substring(0, breakHere);
					replaceWith = "<" + searchFor + ">" + "/" + element.substring(breakHere + 1);
					classpathElements.add(replaceWith);
				}
			} else if (o instanceof FileAction) {
				classpathElements.add(((FileAction) o).getClasspath());
			} else {
				System.err.println(o + " is not a valid element for the classpath variable");
			}
		}

		Enumeration ce = classpathElements.elements();
		while (ce != null && ce.hasMoreElements()) {
			String classpathEntry = (String) ce.nextElement();
			// Only $-delimited names inside the rebuilt entry are examined. The angle-bracketed
			// prefix is not a variable to extractVariableNames.
			ArrayList variables = extractVariableNames(classpathEntry);
			Iterator vi = variables.iterator();
			int matches = 0;
			while (vi != null && vi.hasNext()) {
				String variableExpression = (String) vi.next();
				if (variableExpression.startsWith("$"))
					variableExpression = variableExpression.substring(1);
				if (variableExpression.endsWith("$"))
					variableExpression = variableExpression.substring(0, variableExpression.length() - 1);

				// Matching follows the same four modes as the other searches, with isCaseSensitive
				// true meaning case is ignored.
				if (isPartOfWord && isCaseSensitive) {
					if (variableExpression.toUpperCase().indexOf(searchTerm.toUpperCase()) >= 0) {
						matches++;
					}
				} else if (isPartOfWord && !isCaseSensitive) {
					if (variableExpression.indexOf(searchTerm) >= 0) {
						matches++;
					}
				} else if (!isPartOfWord && isCaseSensitive) {
					if (variableExpression.equalsIgnoreCase(searchTerm)) {
						matches++;
					}
				} else {
					if (variableExpression.equals(searchTerm))
						matches++;
				}
				if (matches > 0)
					results.add(new DummyIP(IAResourceBundle.getValue("Designer.Customizer.TOperation.classpathList") + SPACER + classpathEntry,matches));
			}
		}
	}

	private void searchRules(
		Vector results,
		String searchTerm,
		boolean isCaseSensitive,
		boolean isPartOfWord,
		boolean replace,
		String replacement) {
		// Returns when getRules() is null or the rules vector is empty.
		if (installer.getRules() == null || installer.getRulesVector().isEmpty())
			return;

		Enumeration rules = installer.getRules();
		while (rules != null && rules.hasMoreElements()) {
			VariableSearchable variableSearchable = (VariableSearchable) rules.nextElement();
			if (variableSearchable
				.isVariablePresentInInstallPiece(searchTerm, isCaseSensitive, isPartOfWord, replace, replacement)) {
				// The count comes from the rule's own getVariableSearchMatchesInInstallPiece, read
				// right after its check, and the entry is named by the rule's string form.
				results.add(
					new DummyIP(
						IAResourceBundle.getValue("Designer.Customizer.rule") + SPACER + variableSearchable.toString(),
						variableSearchable.getVariableSearchMatchesInInstallPiece()));
			}
		}
	}

	private void searchLabelledStrings(
		Vector results,
		Vector items,
		String searchTerm,
		boolean isCaseSensitive,
		boolean isPartOfWord,
		boolean replace,
		String replacement) {
		// A null item list adds nothing. Individual null values are handled by
		// extractVariableNames, which returns no names for them.
		if (items == null) {
			return;
		}
		// searchFor is wrapped only for whole-name searches. It is used only to locate text for
		// replacement, while matching compares bare names with searchTerm.
		String searchFor = searchTerm;
		if (!searchFor.startsWith("$") && !isPartOfWord)
			searchFor = "$" + searchFor;
		if (!searchFor.endsWith("$") && !isPartOfWord)
			searchFor = searchFor + "$";

		Enumeration enumeration = items.elements();
		while (enumeration != null && enumeration.hasMoreElements()) {
			// Each item is a two-element array holding {current value, display path}.
			String[] forReplacement = (String[]) enumeration.nextElement();
			String originalValue = forReplacement[0];

			ArrayList variables = extractVariableNames(originalValue);
			Iterator vi = variables.iterator();
			int count = 0;
			while (vi != null && vi.hasNext()) {
				String variableExpression = (String) vi.next();
				if (variableExpression.startsWith("$"))
					variableExpression = variableExpression.substring(1);
				if (variableExpression.endsWith("$"))
					variableExpression = variableExpression.substring(0, variableExpression.length() - 1);
				if (isPartOfWord && isCaseSensitive) {
					if (variableExpression.toUpperCase().indexOf(searchTerm.toUpperCase()) >= 0) {
						count++;
					}
				} else if (isPartOfWord && !isCaseSensitive) {
					if (variableExpression.indexOf(searchTerm) >= 0) {
						count++;
					}
				} else if (!isPartOfWord && isCaseSensitive) {
					if (variableExpression.equalsIgnoreCase(searchTerm)) {
						count++;
					}
				} else {
					if (variableExpression.equals(searchTerm))
						count++;
				}
			}
			if (count > 0) {
				// One entry is added per setting, named by its display path and carrying the
				// number of matching names.
				results.add(new DummyIP(forReplacement[1], count));
				if (replace) {
					replacement = replacement.startsWith("$") ? replacement : "$" + replacement;
					replacement = replacement.endsWith("$") ? replacement : replacement + "$";
					// The rewritten text goes to every replaceable row whose stored value equals
					// the original. It also goes to each build, folder or redirect setting equal
					// to the original.
					String newValue = replaceDelimitedToken(originalValue, searchFor, replacement);
					applyReplacement(originalValue, newValue);
					replaceBuildPaths(originalValue, newValue);
				}
			}
		}
	}

	/**
	 * Scans left to right, pairing delimiters. The text between an opening '$' and the next '$' is
	 * returned with both delimiters, so "a $X$ b $Y$" gives [$X$, $Y$]. An unclosed trailing '$'
	 * adds nothing, "$$" yields "$$", and null gives an empty list.
	 */
	private ArrayList extractVariableNames(String label) {
		ArrayList rv = new ArrayList();

		if (label == null)
			return rv;
		char[] labelc = label.toCharArray();
		StringBuffer variableName = new StringBuffer();
		char c = '$'; //the variable delimiter
		boolean scanning = false;

		for (int i = 0; i < labelc.length; i++) {
			if (!scanning && labelc[i] == c) {
				scanning = true;
				variableName = new StringBuffer("$");
			} else if (scanning && labelc[i] == c) {
				scanning = false;
				rv.add(variableName.toString() + "$");
				variableName = new StringBuffer();
			} else if (scanning) {
				variableName.append(labelc[i]);
			}
		}

		return rv;
	}

	/**
	 * Builds the {value, display path} list that searchLabelledStrings scans: project info, the
	 * rule-failure message, product and vendor info, folders, logs, help, splash and maintenance
	 * strings, then the uninstaller title.
	 */
	private void addInstallerItems(Vector items) {
		addProjectInfoItems(items);

		items.add(
			new String[] { installer.getRulesFailedMessage(), RULES_LABEL + " > " + IAResourceBundle.getValue("Designer.Customizer.TRules.messageForInstallerRuleFail")
		});
		addInstallerInfoItems(items);
		addMagicFolderItems(items);
		addLogPathItems(items);
		addHelpItems(items);
		addMaintModeItems(items);

		//Adding Uninstaller navigation
		String uninstallerTitleText = IAResourceBundle.getValue("Designer.Customizer.AExecutableGeneral.uninstallerTitle");
		// A trailing colon on the resource label is trimmed for display, so "Title:" becomes
		// "Title".
		if (uninstallerTitleText.endsWith(":"))
			uninstallerTitleText = uninstallerTitleText.substring(0, uninstallerTitleText.length() - 1);
		items.add(
			new String[] {
				installer.getInstallFrameConfigurator().getUninstallerTitle(),
				uninstallerTitleText });

	}

	/**
	 * Adds help text and title, then five splash-screen strings. The three GUI splash strings
	 * share one display path, and the two console strings share another.
	 */
	private void addHelpItems(Vector items) {
		items.add(new String[] { installer.getHelp().getHelpText(), INSTALLER_UI_LABEL + " > " + IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.help") + " > " + IAResourceBundle.getValue("Designer.Customizer.InstallPanelActionDashboard.helpText")
		});
		items.add(new String[] { installer.getHelp().getTitle(), INSTALLER_UI_LABEL + " > " + IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.help") + " > " + IAResourceBundle.getValue("Designer.Customizer.title")
		});
		items.add(
			new String[] { installer.getSplashScreenGUITitle(), INSTALLER_UI_LABEL
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TInstallerUI.lookAndFeel")
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TPanelLF.generalUIsettings")
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TPanelLF.startupSplashScreen")
		});
		items.add(
			new String[] { installer.getSplashScreenGUIInstructions(), INSTALLER_UI_LABEL
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TInstallerUI.lookAndFeel")
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TPanelLF.generalUIsettings")
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TPanelLF.startupSplashScreen")
		});
		items.add(
			new String[] { installer.getSplashScreenGUIConfirm(), INSTALLER_UI_LABEL
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TInstallerUI.lookAndFeel")
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TPanelLF.generalUIsettings")
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TPanelLF.startupSplashScreen")
		});
		items.add(
			new String[] { installer.getSplashScreenConsoleTitle(), INSTALLER_UI_LABEL
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TInstallerUI.lookAndFeel")
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TPanelLF.generalUIsettings")
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TPanelLF.chooseLanguageConsole")
		});
		items.add(
			new String[] { installer.getSplashScreenConsolePrompt(), INSTALLER_UI_LABEL
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TInstallerUI.lookAndFeel")
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TPanelLF.generalUIsettings")
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TPanelLF.chooseLanguageConsole")
		});

	}

	/**
	 * Adds ten strings from the maintenance-mode runtime panel settings: the title, instructions,
	 * four action labels and four descriptions, each with a display path.
	 */
	private void addMaintModeItems(Vector items) {
		items.add(
			new String[] { installer.getMaintModeConfigs()
				.getRuntimePanelSettings()
				.getStepTitle(), INSTALLER_UI_LABEL
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TInstallerUI.lookAndFeel")
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TPanelLF.maintModeLabels")
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.AMaintModeAction.panelTitle")
		});
		items.add(
			new String[] { installer.getMaintModeConfigs()
				.getRuntimePanelSettings()
				.getInstructions(), INSTALLER_UI_LABEL
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TInstallerUI.lookAndFeel")
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TPanelLF.maintModeLabels")
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.AMaintModeAction.pnelInstruction")
		});
		items.add(
			new String[] { installer.getMaintModeConfigs()
				.getRuntimePanelSettings()
				.getAddLabel(), INSTALLER_UI_LABEL
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TInstallerUI.lookAndFeel")
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TPanelLF.maintModeLabels")
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.AMaintModeAction.addFeatures")
		});
		items.add(
			new String[] { installer.getMaintModeConfigs()
				.getRuntimePanelSettings()
				.getRemLabel(), INSTALLER_UI_LABEL
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TInstallerUI.lookAndFeel")
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TPanelLF.maintModeLabels")
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.AMaintModeAction.removeFeature")
		});
		items.add(
			new String[] { installer.getMaintModeConfigs()
				.getRuntimePanelSettings()
				.getRepLabel(), INSTALLER_UI_LABEL
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TInstallerUI.lookAndFeel")
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TPanelLF.maintModeLabels")
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.AMaintModeAction.repairProduct")
		});
		items.add(
			new String[] { installer.getMaintModeConfigs()
				.getRuntimePanelSettings()
				.getUninstLabel(), INSTALLER_UI_LABEL
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TInstallerUI.lookAndFeel")
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TPanelLF.maintModeLabels")
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.AMaintModeAction.uhinstallProduct")
		});

		// The description label loses a trailing colon, as the uninstaller title does, before it
		// ends the four description paths below.
		String descriptionText = IAResourceBundle.getValue("Designer.Customizer.AMaintModeAction.description");
		if (descriptionText.endsWith(":"))
			descriptionText = descriptionText.substring(0, descriptionText.length() - 1);

		items.add(
			new String[] { installer.getMaintModeConfigs()
				.getRuntimePanelSettings()
				.getAddDesc(), INSTALLER_UI_LABEL
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TInstallerUI.lookAndFeel")
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TPanelLF.maintModeLabels")
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.AMaintModeAction.addFeatures")
				+ " > "
				+ descriptionText
		});
		items.add(
			new String[] { installer.getMaintModeConfigs()
				.getRuntimePanelSettings()
				.getRemDesc(), INSTALLER_UI_LABEL
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TInstallerUI.lookAndFeel")
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TPanelLF.maintModeLabels")
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.AMaintModeAction.removeFeature")
				+ " > "
				+ descriptionText
		});
		items.add(
			new String[] { installer.getMaintModeConfigs()
				.getRuntimePanelSettings()
				.getRepDesc(), INSTALLER_UI_LABEL
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TInstallerUI.lookAndFeel")
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TPanelLF.maintModeLabels")
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.AMaintModeAction.repairProduct")
				+ " > "
				+ descriptionText
		});
		items.add(
			new String[] { installer.getMaintModeConfigs()
				.getRuntimePanelSettings()
				.getUninstDesc(), INSTALLER_UI_LABEL
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TInstallerUI.lookAndFeel")
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TPanelLF.maintModeLabels")
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.AMaintModeAction.uhinstallProduct")
				+ " > "
				+ descriptionText
		});
	}

	/**
	 * The stderr and stdout redirects both use the debug-output path, so their entries show the
	 * same location.
	 */
	private void addLogPathItems(Vector items) {
		items.add(
			new String[] { installer.getInstallLogPath(), LOGS_LABEL
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TInstaller.logs.install") });
		items.add(
			new String[] { ((BuildSettings) installer.getBuildSettings()).getStderrRedirect(), LOGS_LABEL
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TInstaller.logs.debugOutput") });
		items.add(
			new String[] { ((BuildSettings) installer.getBuildSettings()).getStdoutRedirect(), LOGS_LABEL
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TInstaller.logs.debugOutput") });
		items.add(new String[] { installer.getAddLogPath(), LOGS_LABEL + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstaller.logs.add") });
		items.add(new String[] { installer.getRepairLogPath(), LOGS_LABEL + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstaller.logs.repair") });
		items.add(new String[] { installer.getRemoveLogPath(), LOGS_LABEL + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstaller.logs.remove") });
		items.add(new String[] { installer.getUninstallLogPath(), LOGS_LABEL + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstaller.logs.uninstall") });
	}

	/**
	 * Adds platform folder paths for Mac OS X, Windows and Unix, in that order. Each platform adds
	 * an alias folder and an install folder.
	 */
	private void addMagicFolderItems(Vector items) {
		addMacXFolderItems(items);
		addWin32FolderItems(items);
		addSolarisFolderItems(items);
	}

	private void addSolarisFolderItems(Vector items) {
		// MagicFolder.get is called with the same two numbers here, in the other two platform
		// methods and in replaceBuildPaths. The casts to ShortcutsMF and InstallDirMF rely on what
		// those calls return.
		String aliasFolder = ((ShortcutsMF) MagicFolder.get(158)).getSolarisMagicFolderPath();
		String installFolder = ((InstallDirMF) MagicFolder.get(155)).getSolarisMagicFolderPath();
		items.add(new String[] { aliasFolder, UNIX_LABEL + " > " + IAResourceBundle.getValue("Designer.Customizer.TMac.defaultAliasFolder") });
		items.add(new String[] { installFolder, UNIX_LABEL + " > " + IAResourceBundle.getValue("Designer.Customizer.defaultInstallFolder") });
	}

	private void addWin32FolderItems(Vector items) {
		String aliasFolder = ((ShortcutsMF) MagicFolder.get(158)).getWin32MagicFolderPath();
		String installFolder = ((InstallDirMF) MagicFolder.get(155)).getWin32MagicFolderPath();
		items.add(new String[] { aliasFolder, WINDOWS_LABEL + " > " + IAResourceBundle.getValue("Designer.Customizer.TMac.defaultAliasFolder") });
		items.add(new String[] { installFolder, WINDOWS_LABEL + " > " + IAResourceBundle.getValue("Designer.Customizer.defaultInstallFolder") });
	}

	private void addMacXFolderItems(Vector items) {
		String aliasFolder = ((ShortcutsMF) MagicFolder.get(158)).getMacXMagicFolderPath();
		String installFolder = ((InstallDirMF) MagicFolder.get(155)).getMacXMagicFolderPath();
		items.add(new String[] { aliasFolder, MAC_OSX_LABEL + " > " + IAResourceBundle.getValue("Designer.Customizer.TMac.defaultAliasFolder") });
		items.add(new String[] { installFolder, MAC_OSX_LABEL + " > " + IAResourceBundle.getValue("Designer.Customizer.defaultInstallFolder") });
	}

	/**
	 * Adds seven product and vendor fields from the installer info data, each under the installer
	 * info path.
	 */
	private void addInstallerInfoItems(Vector items) {
		items.add(
			new String[] { installer.getInstallerInfoData().getProductName(), INSTALLER_INFO_LABEL
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TInstallerInfo.productName")
		});
		items.add(
			new String[] { installer.getInstallerInfoData().getProductURL(), INSTALLER_INFO_LABEL
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TInstallerInfo.productInfoURL")
		});
		items.add(
			new String[] { installer.getInstallerInfoData().getProductDescription(), INSTALLER_INFO_LABEL
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TInstallerInfo.productDescription")
		});
		items.add(
			new String[] { installer.getInstallerInfoData().getSupportURL(), INSTALLER_INFO_LABEL
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TInstallerInfo.supportURL")
		});
		items.add(
			new String[] { installer.getInstallerInfoData().getVendorName(), INSTALLER_INFO_LABEL
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TInstallerInfo.vendorName")
		});
		items.add(
			new String[] { installer.getInstallerInfoData().getVendorURL(), INSTALLER_INFO_LABEL
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TInstallerInfo.vendorHomepage")
		});
		items.add(
			new String[] { installer.getInstallerInfoData().getEmail(), INSTALLER_INFO_LABEL
				+ " > "
				+ IAResourceBundle.getValue("Designer.Customizer.TInstallerInfo.vendorEmail")
		});
	}

	/**
	 * Adds installer name, title, product name, project file path and build output location under
	 * the project info path.
	 */
	private void addProjectInfoItems(Vector items) {
		items.add(
			new String[] { installer.getInstallerInfoData().getInstallerName(), PROJECT_INFO_LABEL + " > " + IAResourceBundle.getValue("Designer.Customizer.TProjInfo.installerName")
		});
		items.add(
			new String[] { installer.getInstallerInfoData().getInstallerTitle(), PROJECT_INFO_LABEL + " > " + IAResourceBundle.getValue("Designer.Customizer.TProjInfo.installerTitle")
		});
		items.add(
			new String[] { installer.getInstallerInfoData().getProductName(), PROJECT_INFO_LABEL + " > " + IAResourceBundle.getValue("Designer.Customizer.TProjInfo.productName")
		});
		items.add(
			new String[] { installer.getProjectFile().getAbsolutePath(), PROJECT_INFO_LABEL + " > " + IAResourceBundle.getValue("Designer.Customizer.TProjInfo.saveLocation")
		});

		// When no build output location is set, a default is derived exactly as in
		// replaceBuildPaths. The formatted project name is cut to 36 characters if longer than 37,
		// spaces become underscores, "_Build_Output" is appended, the folder is placed beside the
		// project file, and the path is passed through ZGPathManager. A 37-character name stays
		// whole, and a 38-character one becomes 36.
		String buildLocation = ((BuildSettings) installer.getBuildSettings()).getBuildOutputLocation();
		if (buildLocation == null) {
			String projectNameAsIs = DesignerUtil.formatProjectFilename(installer.getProjectFile().getName());
			if (projectNameAsIs.length() > 37)
				projectNameAsIs = projectNameAsIs.substring(0, 36);
			String nameSansInvalidCharacters = projectNameAsIs.replace(' ', '_');
			String defaultBuildFolderName = nameSansInvalidCharacters + "_Build_Output";
			buildLocation =
				new File(installer.getProjectFile().getParent(), defaultBuildFolderName).getAbsolutePath();
			buildLocation =
				ZGPathManager.getInstance().createPathBasedOnAccessPath(buildLocation);
		}
		items.add(
			new String[] { buildLocation, PROJECT_INFO_LABEL + " > " + IAResourceBundle.getValue("Designer.Customizer.TProjInfo.buildLocation")
		});

	}

	/**
	 * Fills the given vector with rows of {current value, getter names..., setter name}.
	 * applyReplacement starts at the installer, calls each get name with no arguments to reach the
	 * next object, then calls the set name with the new String. Rows holding only a setter act on
	 * the installer itself.
	 */
	public void prepareReplaceableItems(Vector items) {
		addHelpReplaceables(items);
		addSplashScreenReplaceables(items);
		addLogPathReplaceables(items);
		addInstallerInfoReplaceables(items);
		addMaintModeReplaceables(items);
		items.add(
			new String[] {
				installer.getInstallFrameConfigurator().getUninstallerTitle(),
				"getInstallFrameConfigurator",
				"setUninstallerTitle" });
	}

	/**
	 * Help rows go through getHelp to the object that owns the text and title setters.
	 */
	private void addHelpReplaceables(Vector items) {
		items.add(new String[] { installer.getHelp().getHelpText(), "getHelp", "setHelpText" });
		items.add(new String[] { installer.getHelp().getTitle(), "getHelp", "setTitle" });

	}

	/**
	 * Splash-screen rows name only a setter, so they are applied directly to the installer.
	 */
	private void addSplashScreenReplaceables(Vector items) {
		items.add(new String[] { installer.getSplashScreenGUITitle(), "setSplashScreenGUITitle" });
		items.add(new String[] { installer.getSplashScreenGUIInstructions(), "setSplashScreenGUIInstructions" });
		items.add(new String[] { installer.getSplashScreenGUIConfirm(), "setSplashScreenGUIConfirm" });
		items.add(new String[] { installer.getSplashScreenConsoleTitle(), "setSplashScreenConsoleTitle" });
		items.add(new String[] { installer.getSplashScreenConsolePrompt(), "setSplashScreenConsolePrompt" });
	}

	/**
	 * Log path rows are applied directly to the installer. The stderr and stdout redirects are
	 * handled instead by replaceBuildPaths.
	 */
	private void addLogPathReplaceables(Vector items) {
		items.add(
			new String[] { installer.getInstallLogPath(), "setInstallLogPath" });
		items.add(
			new String[] { installer.getAddLogPath(), "setAddLogPath" });
		items.add(
			new String[] { installer.getRepairLogPath(), "setRepairLogPath" });
		items.add(
			new String[] { installer.getRemoveLogPath() , "setRemoveLogPath" });
		items.add(
			new String[] { installer.getUninstallLogPath() , "setUninstallLogPath" });
	}

	/**
	 * Rows that pass through getInstallerInfoData set the info fields on that object, and the
	 * rules-failure row acts on the installer.
	 */
	private void addInstallerInfoReplaceables(Vector items) {
		items.add(
			new String[] { installer.getInstallerInfoData().getInstallerName(), "getInstallerInfoData",
				"setInstallerName" });
		items.add(
			new String[] { installer.getInstallerInfoData().getInstallerTitle(), "getInstallerInfoData",
				"setInstallerTitle" });
		items.add(
			new String[] { installer.getInstallerInfoData().getProductName(), "getInstallerInfoData",
				"setProductName" });
		items.add(
			new String[] { installer.getProjectFile().getAbsolutePath(), "getProjectFile",
				"setAbsolutePath" });
		items.add(
			new String[] { installer.getRulesFailedMessage(), "setRulesFailedMessage" });
		items.add(
			new String[] { installer.getInstallerInfoData().getProductName(), "getInstallerInfoData",
				"setProductName" });
		items.add(
			new String[] { installer.getInstallerInfoData().getProductURL(), "getInstallerInfoData",
				"setProductURL" });
		items.add(
			new String[] { installer.getInstallerInfoData().getProductDescription(), "getInstallerInfoData",
				"setProductDescription" });
		items.add(
			new String[] { installer.getInstallerInfoData().getSupportURL(), "getInstallerInfoData",
				"setSupportURL" });
		items.add(
			new String[] { installer.getInstallerInfoData().getVendorName(), "getInstallerInfoData",
				"setVendorName" });
		items.add(
			new String[] { installer.getInstallerInfoData().getVendorURL(), "getInstallerInfoData",
				"setVendorURL" });
		items.add(
			new String[] { installer.getInstallerInfoData().getEmail(), "getInstallerInfoData",
				"setEmail" });

	}

	/**
	 * Each maintenance row follows two getters, from the installer to its maintenance configs and
	 * then to their runtime panel settings, before calling the setter.
	 */
	private void addMaintModeReplaceables(Vector items) {
		items.add(
			new String[] { installer.getMaintModeConfigs().getRuntimePanelSettings().getStepTitle(),
				"getMaintModeConfigs", "getRuntimePanelSettings", "setStepTitle" });
		items.add(
			new String[] { installer.getMaintModeConfigs().getRuntimePanelSettings().getInstructions(),
				"getMaintModeConfigs", "getRuntimePanelSettings", "setInstructions" });
		items.add(
			new String[] { installer.getMaintModeConfigs().getRuntimePanelSettings().getAddLabel(),
				"getMaintModeConfigs", "getRuntimePanelSettings", "setAddLabel" });
		items.add(
			new String[] { installer.getMaintModeConfigs().getRuntimePanelSettings().getRemLabel(),
				"getMaintModeConfigs", "getRuntimePanelSettings", "setRemLabel" });
		items.add(
			new String[] { installer.getMaintModeConfigs().getRuntimePanelSettings().getRepLabel(),
				"getMaintModeConfigs", "getRuntimePanelSettings", "setRepLabel" });
		items.add(
			new String[] { installer.getMaintModeConfigs().getRuntimePanelSettings().getUninstLabel(),
				"getMaintModeConfigs", "getRuntimePanelSettings", "setUninstLabel" });
		items.add(
			new String[] { installer.getMaintModeConfigs().getRuntimePanelSettings().getAddDesc(),
				"getMaintModeConfigs", "getRuntimePanelSettings", "setAddDesc" });
		items.add(
			new String[] { installer.getMaintModeConfigs().getRuntimePanelSettings().getRemDesc(),
				"getMaintModeConfigs", "getRuntimePanelSettings", "setRemDesc" });
		items.add(
			new String[] { installer.getMaintModeConfigs().getRuntimePanelSettings().getRepDesc(),
				"getMaintModeConfigs", "getRuntimePanelSettings", "setRepDesc" });
		items.add(
			new String[] { installer.getMaintModeConfigs().getRuntimePanelSettings().getUninstDesc(),
				"getMaintModeConfigs", "getRuntimePanelSettings", "setUninstDesc" });
	}

	//each replaceable item holds the original value followed by
	//the getters leading from the installer to the owning object
	//and the setter that stores the new value
	private void applyReplacement(String originalValue, String newValue) {
		Object target = installer;

		// Without a table from a replacing search there is nothing to apply.
		if (replaceableItems == null)
			return;
		Enumeration enumeration = replaceableItems.elements();
		while (enumeration != null && enumeration.hasMoreElements()) {
			String[] traversalArray = (String[]) enumeration.nextElement();
			String current = traversalArray[0];
			// Rows are matched by exact equality with the original value, so every row holding
			// that text is rewritten. For example, two settings that share one value both change.
			if (current == null || !current.equals(originalValue))
				continue;
			// target is reset for each row, so each path starts at the installer.
			target = installer;

			for (int i = 1; i < traversalArray.length; i++) {
				String methodName = traversalArray[i];
				Object result = null;
				try {
					// Getters are looked up as public methods with no parameters, and setters must
					// take one String. A name starting with neither prefix is passed over.
					if (methodName.startsWith("get")) {
						Method method = target.getClass().getMethod(methodName, new Class[] {
						});
						target = method.invoke(target, new Object[] {
						});
					} else if (methodName.startsWith("set")) {
						Method method = target.getClass().getMethod(methodName, new Class[] { String.class });
						result = method.invoke(target, new Object[] { newValue });
					}
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Compares the original value with the build output location (defaulted as in
	 * addProjectInfoItems), the six platform folder paths and the two redirects, and sets each one
	 * that is equal. All current values are read before any setter runs, so one change cannot
	 * alter another comparison within this call.
	 */
	private void replaceBuildPaths(String originalValue, String newValue) {
		String buildLocation = ((BuildSettings) installer.getBuildSettings()).getBuildOutputLocation();
		if (buildLocation == null) {
			String projectNameAsIs = DesignerUtil.formatProjectFilename(installer.getProjectFile().getName());
			if (projectNameAsIs.length() > 37)
				projectNameAsIs = projectNameAsIs.substring(0, 36);
			String nameSansInvalidCharacters = projectNameAsIs.replace(' ', '_');
			String defaultBuildFolderName = nameSansInvalidCharacters + "_Build_Output";
			buildLocation =
				new File(installer.getProjectFile().getParent(), defaultBuildFolderName).getAbsolutePath();
			buildLocation =
				ZGPathManager.getInstance().createPathBasedOnAccessPath(buildLocation);
		}

		String aliasFolder_mac = ((ShortcutsMF) MagicFolder.get(158)).getMacXMagicFolderPath();
		String installFolder_mac = ((InstallDirMF) MagicFolder.get(155)).getMacXMagicFolderPath();
		String aliasFolder_win = ((ShortcutsMF) MagicFolder.get(158)).getWin32MagicFolderPath();
		String installFolder_win = ((InstallDirMF) MagicFolder.get(155)).getWin32MagicFolderPath();
		String aliasFolder_sol = ((ShortcutsMF) MagicFolder.get(158)).getSolarisMagicFolderPath();
		String installFolder_sol = ((InstallDirMF) MagicFolder.get(155)).getSolarisMagicFolderPath();
		String stderr = ((BuildSettings) installer.getBuildSettings()).getStderrRedirect();
		String stdout = ((BuildSettings) installer.getBuildSettings()).getStdoutRedirect();
		// originalValue is non-null here because it produced at least one match. Every setting
		// equal to it changes, so several may change in one call.
		if (originalValue.equals(buildLocation)) {
			((BuildSettings) installer.getBuildSettings()).setBuildOutputLocation(newValue);
		}
		if (originalValue.equals(aliasFolder_mac)) {
			((ShortcutsMF) MagicFolder.get(158)).setMacXMagicFolderPath(newValue);
		}
		if (originalValue.equals(installFolder_mac)) {
			((InstallDirMF) MagicFolder.get(155)).setMacXMagicFolderPath(newValue);
		}
		if (originalValue.equals(aliasFolder_win)) {
			((ShortcutsMF) MagicFolder.get(158)).setWin32MagicFolderPath(newValue);
		}
		if (originalValue.equals(installFolder_win)) {
			((InstallDirMF) MagicFolder.get(155)).setWin32MagicFolderPath(newValue);
		}
		if (originalValue.equals(aliasFolder_sol)) {
			((ShortcutsMF) MagicFolder.get(158)).setSolarisMagicFolderPath(newValue);
		}
		if (originalValue.equals(installFolder_sol)) {
			((InstallDirMF) MagicFolder.get(155)).setSolarisMagicFolderPath(newValue);
		}
		if (originalValue.equals(stderr)) {
			((BuildSettings) installer.getBuildSettings()).setStderrRedirect(newValue);
		}
		if (originalValue.equals(stdout)) {
			((BuildSettings) installer.getBuildSettings()).setStdoutRedirect(newValue);
		}
	}

	/**
	 * Wraps both the term and the replacement in '$' if needed, then replaces every
	 * non-overlapping occurrence from left to right. Each further search starts after the inserted
	 * text, so a replacement containing the term is not rescanned. For example, "a $X$ $X$" with X
	 * and Y gives "a $Y$ $Y$".
	 */
	private String replaceDelimitedToken(String srcString, String searchFor, String replacement) {
		String dstString = null;
		searchFor = searchFor.startsWith(VAR_DELIMITOR_STR) ? searchFor : VAR_DELIMITOR_STR + searchFor;
		searchFor = searchFor.endsWith(VAR_DELIMITOR_STR) ? searchFor : searchFor + VAR_DELIMITOR_STR;
		replacement = replacement.startsWith(VAR_DELIMITOR_STR) ? replacement : VAR_DELIMITOR_STR + replacement;
		replacement = replacement.endsWith(VAR_DELIMITOR_STR) ? replacement : replacement + VAR_DELIMITOR_STR;
		int strBegin = srcString.indexOf(searchFor);
		int strEnd = searchFor.length();
		dstString = srcString;
		while (strBegin >= 0) {
			dstString =
					dstString.substring(0, strBegin)
						+ replacement
						+ dstString.substring(strBegin + strEnd, dstString.length());
			// The next search starts at the end of the inserted replacement, measured in the
			// already-updated string.
			strBegin = dstString.indexOf(searchFor, strBegin + replacement.length());
		}
		return dstString;
	}

	/**
	 * A result entry that is an InstallPiece so it can share result vectors with real pieces. It
	 * returns the given text as its visual name and string form, and the given number as its match
	 * count. As an inner class, each instance also holds a reference to the SearchVariables that
	 * created it.
	 */
	class DummyIP extends InstallPiece {
		private int matchCount = 0;
		private String showThis;

		/**
		 * location is the display text, usually a label path, the spacer and a detail. count is
		 * the number of matches to report.
		 */
		public DummyIP(String location, int count) {
			showThis = location;
			matchCount = count;
		}

		@Override
		public String getVisualNameSelf() {
			return showThis;
		}

		@Override
		public int getVariableSearchMatchesInInstallPiece() {
			return matchCount;
		}

		@Override
		public String toString() {
			return showThis;
		}

	}

}
