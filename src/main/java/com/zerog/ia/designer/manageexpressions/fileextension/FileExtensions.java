package com.zerog.ia.designer.manageexpressions.fileextension;

import com.zerog.ia.designer.InstallTreeCustomizer;
import com.zerog.ia.designer.PropertyChangeManager;
import com.zerog.ia.designer.manageexpressions.Expression;
import com.zerog.ia.designer.manageexpressions.ManageExpressions;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.actions.ActionGroup;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.InstallZipfile;
import com.zerog.ia.installer.rules.ArchitectureChk;
import com.zerog.ia.installer.rules.PlatformChk;
import com.zerog.ia.installer.rules.i5OSPrimaryLanguageInstallCondition;
import com.zerog.ia.script.AbstractScriptObject;
import com.zerog.util.ZGUtil;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.FileExtensionsPanel;

public class FileExtensions extends AbstractScriptObject{


	private ArrayList<FileExtensionEntry> fileExtensionEntries = new ArrayList<FileExtensionEntry>();
	private static FileExtensions m_instance = new FileExtensions();
	//A constant to represent an AND operation between two expression strings
	private final String AND_OPERATOR = " && ";
	//if apply auto is enable or not
	private boolean m_applyAutoEnabled;
	//the install tree object 
	private InstallTreeCustomizer m_installTree;
	//the currently selected object in the installtree
	private InstallPiece m_object;
	//the container of all extensions
	private FileExtensionsPanel m_fileExtensionContainer;
	//rule expression before the editor opens
	private String tmpRuleExpression= "";
	//index of the currently selected rule, used when dissociating an expression
	public static int SELECTED_INDEX=0;
	
	public static final int CASCADE_ADD_RULE = 100;
	public static final int CASCADE_REMOVE_RULE = 101;
	public static final int CASCADE_PROPERTY_CHANGE = 102;
	public static final int CASCADE_DELETE_EXPRESSION = 103;
	public static final int CASCADE_MODIFY_RULE = 104;
	public static final int CASCADE_MODIFY_EXPRESSION = 105;
	public static final int CASCADE_MODIFY_RULE_LIST = 106;
	public static final int DISSOCIATE_ON_REMOVE_RULE = 107;
	public static final int DISSOCIATE_ON_TABLE_EDIT = 108;
	public static final int DISSOCIATE_ON_PROPERTY_CHANGE = 109;
	public static final int DISSOCIATE_ON_EXPRSTRING_EDIT = 110;
	
	public static String[] getSerializableProperties(){
		return new String[] {"entries", "applyAutoEnabled"};
	}

	public static FileExtensions getInstance(){
		if(m_instance == null){
			m_instance = new FileExtensions();
		}
		return m_instance;
	}	

	public ArrayList<FileExtensionEntry> getFileExtensionEntries() {
		return fileExtensionEntries;
	}

	public void setFileExtensionEntries(
			ArrayList<FileExtensionEntry> fileExtensionEntries) {
		this.fileExtensionEntries = fileExtensionEntries;
	}
	
	//the entries as the project file holds them
	public Vector getEntries() {
		return new Vector(fileExtensionEntries);
	}

	public void setEntries(Vector entries) {
		this.fileExtensionEntries = new ArrayList<FileExtensionEntry>(entries);
	}

	public boolean isApplyAutoEnabled() {
		return m_applyAutoEnabled;
	}

	public void setApplyAutoEnabled(boolean applyAutoEnabled) {
		this.m_applyAutoEnabled = applyAutoEnabled;
	}
	
	public InstallTreeCustomizer getInstallTree() {
		return m_installTree;
	}

	public void setInstallTree(InstallTreeCustomizer installTree) {
		this.m_installTree = installTree;
	}
	
	public InstallPiece getObject() {
		return m_object;
	}

	public void setObject(InstallPiece object) {
		this.m_object = object;
	}
	
	public FileExtensionsPanel getFileExtensionContainer() {
		return m_fileExtensionContainer;
	}

	public void setFileExtensionContainer(
			FileExtensionsPanel fileExtensionContainer) {
		this.m_fileExtensionContainer = fileExtensionContainer;
	}
	
	public String getTmpRuleExpression() {
		return tmpRuleExpression;
	}

	public void setTmpRuleExpression(String tmpRuleExpression) {
		this.tmpRuleExpression = tmpRuleExpression;
	}

	//adds all the given FileExtensionEntries to the FileExtensions
	//object list
	public boolean addAllFileExtensions(ArrayList<FileExtensionEntry> loadedFileExtensionEntries){
		return this.fileExtensionEntries.addAll(loadedFileExtensionEntries);
	}
	
	//adds a single file extension entry to the internal files extension list
	public boolean addFileExtension(FileExtensionEntry entry){		
		return this.fileExtensionEntries.add(entry);
	}
	
	//removes all extension entries
	public void removeAllFileExtensions(ArrayList<FileExtensionEntry> loadedFileExtensionEntries){
		this.fileExtensionEntries.clear();		
	}
	

	public void removeFileExtensions(FileExtensionEntry obj){
		if((fileExtensionEntries.size()>0) && (obj != null)){
			fileExtensionEntries.remove(obj);
		}
	}
	
	public void remove(int rowIndex){
		if(fileExtensionEntries.size()>0){
			fileExtensionEntries.remove(rowIndex);
		}
	}

	//compares two extensions ignoring case and a leading dot of the second one
	public boolean isExtensionSame(String newExtension, String oldExtension){
		boolean returnValue = false;
		try{
			oldExtension = oldExtension.trim();
			newExtension = newExtension.trim();
			//remove a leading dot
			if(oldExtension.startsWith(".")){
				oldExtension = oldExtension.substring(1);				
			}
			if(newExtension.equalsIgnoreCase(oldExtension)){
				returnValue = true;
			}			
		}catch(Exception e){
			
		}
		return returnValue;
	}
	
	public boolean isInstallFile(InstallPiece obj){
		boolean isInstallFile = true;
		if((obj.getClass() == InstallFile.class) || (obj.getClass() == InstallZipfile.class) || 
				(new InstallFile().getClass().getSimpleName().equalsIgnoreCase(obj.getClass().getSimpleName())) || (new InstallZipfile().getClass().getSimpleName().equalsIgnoreCase(obj.getClass().getSimpleName()))){
		}else{
			isInstallFile = false;
		}
		return isInstallFile;
	}
	
	public boolean isActionGroup(InstallPiece obj){
		boolean isActionGroup = true;
		if((obj.getClass() == ActionGroup.class) || (new ActionGroup().getClass().getSimpleName().equalsIgnoreCase(obj.getClass().getSimpleName()))){
		}else{
			isActionGroup = false;
		}
		return isActionGroup;
	}
	
	
	//add the expression to a file
	public void addExpressionToInstallPiece(InstallFile obj, Expression expression){
		try{
			if(isExprAlreadyApplied(obj, expression)){
				
			}else{
				Iterator itr = expression.getAllRules().iterator();
				StringBuilder exprStringBuffer = new StringBuilder("(");
				while(itr.hasNext()){
					Rule rule = (Rule) itr.next();
					//the same rules are added to other containers as well,
					//so a copy of the rule is added to this container
					rule.setContainer(null);
					Rule newRule = (Rule)rule.getCopy();
					newRule.setManageExprComponent(false);
					newRule.setContainer(obj);
					obj.addRule(newRule);
					m_installTree.setObjectOnSubContainers(obj);
				}
				//the expression string is enclosed in brackets, unless it holds a single
				//rule (no & or |) or is already enclosed in brackets
				String exprStringInNewExpression=expression.getExpression().trim();
				exprStringBuffer.append(exprStringInNewExpression);
				boolean beginEndsignInNewStr=false;
				if (exprStringInNewExpression.startsWith("(") && exprStringInNewExpression.endsWith(")")) {
					beginEndsignInNewStr=true;
				}
				
				if( exprStringInNewExpression.indexOf("&")==-1 && exprStringInNewExpression.indexOf("|")==-1  || beginEndsignInNewStr) 
				{
					exprStringBuffer.deleteCharAt(0);													
				}else {
					exprStringBuffer.append(")");
				}
				
		    	String originalExpString="";
		    	
		    	//if there's already a rule expression present add it to the new rule expression
		    	if(obj.getRuleExpression().length() > 0) {
		    		originalExpString = obj.getRuleExpression() + AND_OPERATOR + exprStringBuffer.toString();
		    	} else {
		    		originalExpString = exprStringBuffer.toString();
		    	}
				obj.setRuleExpression(originalExpString+"");
			}
		}catch(Exception e){
			System.err.println("Error while applying expression to file: "+ obj.getResourceName());
		}
	}
	
	//remove the applied expression from the install-piece
	public void deleteExpressionFromInstallPiece(InstallPiece obj, Expression expression){
		try{
			boolean isOneOfTheRulesMoving=false;
			Iterator itr = obj.getAllRules().iterator();
			String originalExpr=obj.getRuleExpression()+"";
			if (expression.getAllRules().size()>0) {
				//retreive the id here, since, the we will lose it once the rules are removed
				String constRuleId=((Rule) expression.getAllRules().get(0)).getRuleId();
				Vector allOccurance=getIndexesOfAllOccurances(obj, constRuleId, expression);
				
				while(itr.hasNext()){
					Rule rule = (Rule) itr.next();
					rule.getRuleId();
					if((rule.getExpressionID() != null) && (rule.getExpressionID().trim().equals(expression.getExpressionID()))){
						itr.remove();
						isOneOfTheRulesMoving=true;
					}
				}
				if (isOneOfTheRulesMoving) {
					ListIterator listItr=allOccurance.listIterator(allOccurance.size());
					while (listItr.hasPrevious()) {
						Integer occurance = (Integer) listItr.previous();
						try {
							doFormatingBasedOnDissociation(obj, constRuleId, occurance.intValue(),
									" ", expression.getExpression());
						} catch (Exception e) {
							//in case we seemed to have messed the string
							obj.setRuleExpression(ZGUtil.replaceAll(obj.getRuleExpression(), expression.getExpression(), ""));
						}
					}
					obj.setRuleExpression(formatExpressionAfterRuleDeletion(obj.getRuleExpression()));
				}
			}
		}catch(Exception e){
			System.err.println("Error while removing applied expression");
		}
	}

	
	public String getExtension(InstallFile obj){
		String returnValue = "";
		try{
			String pattern = obj.getResourceName().trim();
			if(pattern.lastIndexOf('.') > 0){
				returnValue = pattern.substring(pattern.lastIndexOf('.') + 1).trim().toLowerCase();
			}						
		}catch(Exception e){
			
		}
		return returnValue;
	}
	
	
	public void doExtensionsTableUpdate(Expression exp){
		m_fileExtensionContainer.updateExpressionInRows(exp);
	}
	
	
	public void applyExpressionAutomatically(InstallPiece obj){
		//are we dealing with an install file/zip file or installpieces
		if(isInstallFile(obj)){
			//apply or remove from the rule expression
			doApplyOrRemoveAction((InstallFile)obj);
		}
		Enumeration enumObj = obj.getChildrenOfType(InstallPiece.class);
		while(enumObj.hasMoreElements()){
			Object child = enumObj.nextElement();
			if(child instanceof InstallFile){
				doApplyOrRemoveAction((InstallFile) child);
			}
		}
	}
	
	private void doApplyOrRemoveAction(InstallFile obj){
		for(FileExtensionEntry fileExtEntry : getFileExtensionEntries()){
			String fileExt = fileExtEntry.getFileExtension().trim();
			if(isExtensionSame(getExtension(obj), fileExt)){
				//if it is enabled then apply else delete
				if(fileExtEntry.isFileExtEnabled()){
					//make sure we don't apply the same expression twice
					addExpressionToInstallPiece(obj, fileExtEntry.getExpression());
				}else{
					deleteExpressionFromInstallPiece(obj, fileExtEntry.getExpression());
				}
			}
		}
	}
	
	//check if the expression has already been applied
	private boolean isExprAlreadyApplied(InstallFile obj, Expression expression){
		boolean isAlreadyApplied = false;
		for(Rule rule : (Vector<Rule>)obj.getAllRules()){
			String exprID = rule.getExpressionID();
			if((exprID != null) && (exprID.trim().equalsIgnoreCase(expression.getExpressionID()))){
				isAlreadyApplied = true;
				//no need to iterate furthur
				break;
			}
		}
		return isAlreadyApplied;
	}
	
	//returns the occurance numbers (counted among the rules with this id) of the
	//rules with this id that belong to the given expression
	private Vector getIndexesOfAllOccurances(InstallPiece obj, String constRuleId, Expression expression) { 
		Vector allOccurances = new Vector(); 
		Iterator itrRules = obj.getAllRules().iterator(); 
		Integer indexNumber = new Integer(0);
		while (itrRules.hasNext()) { 
			Rule rl = (Rule) itrRules.next(); 
			if (rl.getRuleId().trim().equalsIgnoreCase(constRuleId.trim())){
				indexNumber=indexNumber.intValue() + 1;
				if (rl.getExpressionID() != null && rl.getExpressionID().equalsIgnoreCase(expression.getExpressionID())) {
					allOccurances.add(indexNumber);
				}
			}
		}
		return allOccurances; 
	} 

	//set the rules dirty.
	public void setRuleDirty(Object currentlySelectedExtensionsTableCellObject){
		try{
			if(currentlySelectedExtensionsTableCellObject instanceof Rule){
				Rule source=((Rule)currentlySelectedExtensionsTableCellObject);
				if(!source.isManageExprComponent()){
					source.setDirty(true);
				}
			}
		}catch(Exception ee){
			
		}
	}
	
	//	when the rule string is deleted, it can be the case that the remaing expression string can contain invalid placement of brackets
	public String formatExpressionAfterRuleDeletion(String expr) {
		if (expr == null) {
			return "";
		}
		
		String result = expr.replaceAll("(\\!+)(\\s*)(\\&+)", "");//IsMac ! && IsLinux
		result = result.replaceAll("(\\!+)(\\s*)(\\|+)", "");//IsMac ! || IsLinux
		result = result.replaceAll("(\\!+)(\\s*)(\\)+)", ")");//IsMac && ( IsMac !)
		result = result.replaceAll("\\((\\s*)(&+)", "\\(");// With the deleted rule expression 	( ) && (C_WIN32)
		result = result.replaceAll("(\\&+)(\\s*)\\)", "\\)");//With the deleted rule expression 	( ) && (C_WIN32)
		result = result.replaceAll("\\((\\s*)(\\|+)", "\\(");// With the deleted rule expression 	( ) || (C_WIN32)
		result = result.replaceAll("(\\|+)(\\s*)\\)", "\\)");//With the deleted rule expression 	( ) || (C_WIN32)
		result = result.replaceAll("(\\&+)(\\s*)(\\|+)", "\\||");//IsMac && ( ) || (C_WIN32)
		result = result.replaceAll("(\\|+)(\\s*)(\\&+)", "\\&&");//IsMac || ( ) && (C_WIN32)	
	    //Case 1 Delete remaining brackets inside expression string
	    result = result.replaceAll("\\((\\s)*\\)", "");//((((((((((Rules))))))))))	   	  	    
	   //Case 2 Delete remaining brackets with deficit of a logical operand between them. (B ) & (& ( C)) &&&&(&&&&&	    
	    result = result.replaceAll("\\((\\s&&\\s)*\\)", " ");
	    //Case 3 Delete remaining brackets with deficit of a logical operand between them. (B ) | (| ( C)) |||| (||||||||
	    result = result.replaceAll("\\((\\s[||]\\s)*\\)", " ");	   
	    //Case 4 (( RuleA &&& ) && (( & &&&&
	    result = result.replaceAll("((&&(\\s)*){2,})", " && ");
	    result = result.replaceAll("(([||](\\s)*){2,})", " || ");
	    //Case 5 IsMac||IsLinux|| && (IsWindows)
	    result = result.replaceAll("(\\&+)(\\s*)(\\|+)", "\\||");//IsMac && ( ) || (C_WIN32)
		result = result.replaceAll("(\\|+)(\\s*)(\\&+)", "\\&&");//IsMac || ( ) && (C_WIN32)
		
		//trim the resulting rule expression string
		result=ZGUtil.trimRuleExpression(result);
		
	    return result;
	}
	
	/*
	 * Used to get the index of the Nth occurance of a substring (ruleId),
	 * or -1 if there is no such occurance
	 */
	public int getIndexOfNthOccurance(String fullString, String searchString, int instanceRequired) { 
		 int index; 
		 	index = fullString.indexOf(searchString); 
		 	if(index==-1){
		 		return -1; 
		 	}
		 for (int counter = 1; counter < instanceRequired; counter++) { 
		 index = fullString.indexOf(searchString, index + 1); 
		 if(index==-1){
		 	return -1; 
		  }		 
		 } 
		return index; 
	} 
	
	/*Finds the index of the Nth whole-word occurance of a string*/
	public int getIndexOfNthExactMatch(String fullString, String searchString, int instanceRequired){
	      Pattern p = Pattern.compile("\\b"+searchString+"\\b");
	      Matcher m = p.matcher(fullString);
	      int index=-1;
	      int counter=1;
	      while (m.find()){           	    	  
	    	  index=m.start();	    	  
	          if(counter==instanceRequired){
	        	  break;
	          }
	          counter++;
	      }
	      return index;	    
	 } 
	
	public void doFormatingBasedOnDissociation(InstallPiece obj, String ruleID, int index, String partialExpressionString, String rule){
		//PRE-processing -> (IsMac&(IsLinux)!IsLinux) 
		obj.setRuleExpression(obj.getRuleExpression().replaceAll("\\((\\s)*","\\( "));// (IsMac&( IsLinux)!IsLinux
		obj.setRuleExpression(obj.getRuleExpression().replaceAll("(\\s)*\\)"," \\)"));// (IsMac&( IsLinux) !IsLinux
		obj.setRuleExpression(obj.getRuleExpression().replaceAll("\\!(\\s)*","\\! "));// (IsMac&( IsLinux) ! IsLinux		
		
	    int indexOccurance=getIndexOfNthOccurance(" "+obj.getRuleExpression()+" "," "+ruleID+" ",index);
	    if (indexOccurance!=-1) {
	    	StringBuilder newExp=new StringBuilder(obj.getRuleExpression());
	    	newExp.replace(indexOccurance, ((indexOccurance+rule.trim().length())),partialExpressionString);
	    	obj.setRuleExpression(newExp.toString());
	    	//Post-processing to assure same format as in the beginning
	    	obj.setRuleExpression(obj.getRuleExpression().replaceAll("\\( ","\\("));
	    	obj.setRuleExpression(obj.getRuleExpression().replaceAll(" \\)","\\)"));
	    	obj.setRuleExpression(obj.getRuleExpression().replaceAll("\\! ","\\!"));
	    }		
	}
	

	// finalRuleobject and finalActionObject are used only to push property changes on a rule
	public boolean doCascadeUpdateOfExpression(Expression exp, Rule ruleToBuild, String oldVal, String propertyName, Object finalRuleobject, Object finalActionObject, int cascadeType){
		boolean isCascadeUpdateOK=true;
		try{
			doCascadeUpdateAction(m_object.getInstaller().getPreInstallActions().elements(), exp, ruleToBuild, oldVal, propertyName, finalRuleobject, finalActionObject, cascadeType, false);
			doCascadeUpdateAction(m_object.getInstaller().getPostInstallActions().elements(),  exp, ruleToBuild, oldVal, propertyName, finalRuleobject, finalActionObject, cascadeType, false);
			doCascadeUpdateAction(m_object.getInstaller().getPreUninstallActions().elements(),  exp, ruleToBuild, oldVal, propertyName, finalRuleobject, finalActionObject, cascadeType, false);
			doCascadeUpdateAction(m_object.getInstaller().getPostUninstallActions().elements(),  exp, ruleToBuild, oldVal, propertyName, finalRuleobject, finalActionObject, cascadeType, false);
			doCascadeUpdateAction(m_object.getInstaller().getChildrenOfType(InstallPiece.class),  exp, ruleToBuild, oldVal, propertyName, finalRuleobject, finalActionObject, cascadeType, true);
			doCascadeUpdateAction(m_object.getInstaller(), exp, ruleToBuild, oldVal, propertyName, finalRuleobject, finalActionObject, cascadeType, false);
			if (cascadeType == CASCADE_DELETE_EXPRESSION) {
				cleanUpFileExtensions(exp);
			}
		}
		catch(Exception ee){
			System.err.println("Error while doing cascade update on Applied Expressions");
			ee.printStackTrace(System.err);
			isCascadeUpdateOK=false;
		}
		return isCascadeUpdateOK;
	}

	private void doCascadeUpdateAction(Object target, Expression exp, Rule ruleToBuild, String oldVal, String propertyName, Object finalRuleobject, Object finalActionObject, int cascadeType, boolean excludeInstallGroup){
		if(target instanceof Installer){
			doCascadeAction((Installer)target, exp, ruleToBuild, oldVal, propertyName, finalRuleobject, finalActionObject, cascadeType);
		}else if(target instanceof Enumeration){
			Enumeration tmpTarget = (Enumeration) target;
			while(tmpTarget.hasMoreElements()){
				InstallPiece obj = (InstallPiece) tmpTarget.nextElement();
				doCascadeAction(obj, exp, ruleToBuild, oldVal, propertyName, finalRuleobject, finalActionObject, cascadeType);
				//for ActionGroup, also check the children elements
				if(!excludeInstallGroup && isActionGroup(obj)){
					Enumeration installGroupChildren = obj.getChildrenOfType(InstallPiece.class);
					while(installGroupChildren.hasMoreElements()){
						InstallPiece objChildren = (InstallPiece) installGroupChildren.nextElement();
						doCascadeAction(objChildren, exp, ruleToBuild, oldVal, propertyName, finalRuleobject, finalActionObject, cascadeType);
					}
					
				}
			}
		}
	}
	
	private void doCascadeAction(InstallPiece ip, Expression expr, Rule ruleToBuild, String oldVal, String propertyName, Object finalRuleobject, Object finalActionObject, int cascadeType){
		if(cascadeType ==  CASCADE_ADD_RULE){
			addRuleToExpression(ip, ruleToBuild, oldVal, expr);
		}else if(cascadeType == CASCADE_REMOVE_RULE){			
			removeRuleFromExpression(ip, ruleToBuild, oldVal, expr);					
		}else if(cascadeType == CASCADE_PROPERTY_CHANGE){
			modifyRuleProperties(ip, ruleToBuild, propertyName, finalRuleobject, finalActionObject);
		}else if(cascadeType == CASCADE_DELETE_EXPRESSION){
			deleteExpressionFromInstallPiece(ip, expr);
		}else if(cascadeType == CASCADE_MODIFY_RULE){
			modifyRuleId(ip, ruleToBuild, finalRuleobject);
		}else if(cascadeType == CASCADE_MODIFY_EXPRESSION){
			modifyExpression(ip, expr, oldVal);
		}else if(cascadeType == CASCADE_MODIFY_RULE_LIST){
			modifyRuleList(ip, ruleToBuild);
		}
	}
	
	private void addRuleToExpression(InstallPiece ip, Rule ruleToBuild, String oldVal, Expression expr){
		boolean isReadyForUpdate=false;
		ListIterator intr=ip.getAllRules().listIterator(ip.getAllRules().size());
		String constRuleId="";
		while(intr.hasPrevious()){
			Rule rul=(Rule)intr.previous();
			if ((rul.getExpressionID() != null) && ((rul.getExpressionID().equalsIgnoreCase(expr.getExpressionID())))){
				constRuleId=rul.getRuleId();
				isReadyForUpdate=true;
				break;
			}
		}
		Vector allOccurance=getIndexesOfAllOccurances(ip, constRuleId.trim(), expr);
		if (isReadyForUpdate) {
			ListIterator itr=ip.getAllRules().listIterator();
			while(itr.hasNext()){
				Rule rule = (Rule) itr.next();
				if((rule.getExpressionID() != null) && ((rule.getExpressionID().equalsIgnoreCase(expr.getExpressionID()))) && (rule.getRuleId().trim().equalsIgnoreCase(constRuleId.trim()))){
					//insert a copy of the new rule after this rule
					ruleToBuild.setContainer(null);
					Rule newRule = (Rule)ruleToBuild.getCopy();
					newRule.setManageExprComponent(false);
					newRule.setContainer(ip);
					itr.add(newRule);
				}
			}
			String replacingRuleIDExpressionString="";
			//if the expression in question has only one rule, enclose the entire new expression with parenthesis
			if (expr.getAllRules().size()==1) {
				replacingRuleIDExpressionString="("+constRuleId+" && "+ruleToBuild.getRuleId()+")";
			}else {
				replacingRuleIDExpressionString=constRuleId+" && "+ruleToBuild.getRuleId();				
			}
			String oldBackup=new String(ip.getRuleExpression());
			java.util.Iterator replcaeIntr=allOccurance.iterator();
			while (replcaeIntr.hasNext()) {				
				Integer occurance = (Integer) replcaeIntr.next();
				try {
					doFormatingBasedOnDissociation(ip, constRuleId, occurance.intValue(), replacingRuleIDExpressionString, constRuleId);
				} catch (Exception e) {
					ip.setRuleExpression(oldBackup.replace(constRuleId, replacingRuleIDExpressionString));
				}
			}
			ip.updatePiece();
		}
		
	}
	
	private void removeRuleFromExpression(InstallPiece ip, Rule ruleToBuild, String oldVal, Expression expr){
		String tmpRuleId = ruleToBuild.getRuleId().trim();
		Vector allOccurance=getIndexesOfAllOccurances(ip, tmpRuleId, expr);
		int ruleIndex=0;
		boolean isReadyForUpdate=false;
		Iterator itr = ip.getAllRules().iterator();
		String constRuleId=ruleToBuild.getRuleId();
		while(itr.hasNext()){
			Rule rule = (Rule) itr.next();
			if((rule.getExpressionID() != null) && ((rule.getExpressionID().equalsIgnoreCase(expr.getExpressionID()))) && (rule.getRuleId().trim().equalsIgnoreCase(constRuleId.trim()))){
				isReadyForUpdate=true;
				itr.remove();
			}
		}
		if (isReadyForUpdate) {
			ListIterator removeRuleIdlst=allOccurance.listIterator(allOccurance.size());
			while (removeRuleIdlst.hasPrevious()) {
				Integer occurance = (Integer) removeRuleIdlst.previous();
				try {
						doFormatingBasedOnDissociation(ip, tmpRuleId, occurance.intValue(), " ", tmpRuleId);
				} catch (Exception e) {
					ip.setRuleExpression(ZGUtil.replaceAll(ip.getRuleExpression(), constRuleId, ""));
				}
			}
			ip.setRuleExpression(formatExpressionAfterRuleDeletion(ip.getRuleExpression()));
			//when a single rule is left, remove the brackets around it, as in
			//(   RuleA      ) or (   ! RuleA      ) 
			if (expr.getAllRules().size()==1) {
				Rule constLast=(Rule)expr.getAllRules().get(0);
				String constPFix=constLast.getRuleId();
				ip.setRuleExpression((ip.getRuleExpression()).replaceAll("(\\()(\\s*)"+constPFix+"(\\s*)(\\))", constPFix));
				String tmpConstRule="(\\()(\\s*)(\\!+)(\\s*)"+constPFix+"(\\s*)(\\))";
				ip.setRuleExpression((ip.getRuleExpression()).replaceAll(tmpConstRule, "!"+constPFix));
			}
		}	
	}
	
	private void modifyRuleProperties(InstallPiece ip, Rule ruleToUse, String propertyName, Object finalRuleobject, Object finalActionObject){
		String exprID = ruleToUse.getExpressionID();
		String ruleToUseID = ruleToUse.getRuleId();
		Enumeration rules = ip.getRules(); 
		if (rules != null) {
			while (rules.hasMoreElements()) {
				Rule oneRule = (Rule) rules.nextElement();
				if ((oneRule.getRuleId().trim().equalsIgnoreCase(ruleToUseID.trim())) && (oneRule.getExpressionID() != null) && (oneRule.getExpressionID().equals(exprID))) {
					//use the property change manager for each rule for this
					((PropertyChangeManager) oneRule.getInstaller().getPropertyChangeManager()).propertyChange(new PropertyChangeEvent(oneRule, propertyName, finalRuleobject, finalActionObject));
					oneRule.updatePiece();
				}
			}								
		}		
	}
	
	
	//used to remove the unwanted rows from the extensions panel
	private void cleanUpFileExtensions(Expression exp){		

			for(int i=0; i<fileExtensionEntries.size(); i++){
				if((fileExtensionEntries.get(i) != null) && (fileExtensionEntries.get(i).getExpression() != null) && (fileExtensionEntries.get(i).getExpression().getExpressionID() != null) && ((fileExtensionEntries.get(i).getExpression().getExpressionID().equalsIgnoreCase(exp.getExpressionID())))){
					if(m_fileExtensionContainer != null){
						m_fileExtensionContainer.removeRow(i);
					}
				}
			}
		
	}
	
	private void modifyRuleId(InstallPiece ip, Rule ruleToUse, Object finalRuleobject){
		String expressionString=ip.getRuleExpression();
		String exprID = ruleToUse.getExpressionID();
		String ruleToUseID = ruleToUse.getRuleId();
		Enumeration rules = ip.getRules(); 
		if (rules != null) {
			while (rules.hasMoreElements()) {
				Rule oneRule = (Rule) rules.nextElement();
				if ((oneRule.getRuleId().equals(finalRuleobject.toString())) && (oneRule.getExpressionID() != null) && (oneRule.getExpressionID().equals(exprID))) {
					oneRule.setRuleId(ruleToUseID);
				}
			}
			expressionString=ZGUtil.replaceAll(expressionString, finalRuleobject.toString(), ruleToUseID, true);
			ip.setRuleExpression(expressionString);
		}		
	}
	
	private void modifyExpression(InstallPiece ip, Expression expr, String oldVal){
		ip.setRuleExpression(ip.getRuleExpression().replace(oldVal, expr.getExpression()));
	}
	
	private void modifyRuleList(InstallPiece ip, Rule ruleToUse){
		String exprID = ruleToUse.getExpressionID();
				String ruleToUseID = ruleToUse.getRuleId();
				Enumeration rules = ip.getRules(); 
				if (rules != null) {
					while (rules.hasMoreElements()) {
						Rule oneRule = (Rule) rules.nextElement();
						if ((oneRule.getRuleId().trim().equalsIgnoreCase(ruleToUseID.toString().trim())) && (oneRule.getExpressionID() != null) && (oneRule.getExpressionID().equals(exprID))) {
							//copy the lists of the rule in the expression to this rule
							Expression currentExpr=ManageExpressions.getInstance().getExpressionByID(oneRule.getExpressionID());							
							Rule ruleBeingEdited=currentExpr.getRuleByID(oneRule.getRuleId());
							if (currentExpr!=null && ruleBeingEdited!=null) {								
								if (oneRule instanceof PlatformChk) {									
									((PlatformChk)oneRule).setInstallOnPlatformList(new Vector(((PlatformChk)ruleBeingEdited).getInstallOnPlatformList()));
									((PlatformChk)oneRule).setDoNotInstallOnPlatformList(new Vector(((PlatformChk)ruleBeingEdited).getDoNotInstallOnPlatformList()));
								} else if (oneRule instanceof ArchitectureChk) {
									((ArchitectureChk)oneRule).setInstallOnList(new Vector(((ArchitectureChk)ruleBeingEdited).getInstallOnList()));
									((ArchitectureChk)oneRule).setDoNotInstallOnList(new Vector(((ArchitectureChk)ruleBeingEdited).getDoNotInstallOnList()));
								} else if (oneRule instanceof i5OSPrimaryLanguageInstallCondition) {
									((i5OSPrimaryLanguageInstallCondition)oneRule).setInstallOnList(new Vector(((i5OSPrimaryLanguageInstallCondition)ruleBeingEdited).getInstallOnList()));
									((i5OSPrimaryLanguageInstallCondition)oneRule).setDoNotInstallOnList(new Vector(((i5OSPrimaryLanguageInstallCondition)ruleBeingEdited).getDoNotInstallOnList()));
								}
							}
						}
					}
					ip.updatePiece();
				}
	}	

	/*returns the number of occurances of a rule among the rules of an install piece
	*/
	private int getOccuranceCount(InstallPiece ip, String ruleID) {
		int ruleOccurance = 0;
		Iterator itr = ip.getAllRules().iterator(); 
		while (itr.hasNext()) { 
		
			Rule rl = (Rule) itr.next(); 
			if (rl.getRuleId().trim().equalsIgnoreCase(ruleID.trim())) { 
				ruleOccurance = ruleOccurance + 1;  
			} 
		}
		return ruleOccurance;
	}
	
	private void doDetachActionOnExprEdit(InstallPiece ip, String ruleId, String oldExpr, String newExpr, String exprID) {
		String constRuleID = ruleId.trim();
		String constOldExpr = oldExpr.trim();
		String ruleID = newExpr.trim();
		int ruleCountFound=0;		
		
		//get the number of occurance of that rule(old value)
		Iterator beforeItr=ip.getAllRules().iterator();
		while (beforeItr.hasNext()) {
			Rule currentRule=(Rule)beforeItr.next();
			if (currentRule.getRuleId().trim().equalsIgnoreCase(constRuleID.trim())) {
				if (currentRule.getExpressionID()!=null ) {
					ruleCountFound++;
				}				
			}
		}		
		//put a space after '(' and '!' and before ')'
		String sourceExp=ruleID.replaceAll("\\((\\s)*", "\\( ");
		sourceExp=sourceExp.replaceAll("(\\s)*\\)", " \\)");
		sourceExp=sourceExp.replaceAll("\\!(\\s)*", "\\! ");	
		
		int noteNeedToDissociate=-1;		
		noteNeedToDissociate=sourceExp.indexOf(" "+constOldExpr+" ");
		if (noteNeedToDissociate==-1) {
			Iterator rulesListItr=ip.getAllRules().iterator();
			while (rulesListItr.hasNext()) {
				Rule currentRule=(Rule)rulesListItr.next();
				if (currentRule.getExpressionID()!=null && currentRule.getExpressionID().equalsIgnoreCase(exprID)) {
					currentRule.setExpressionID(null);
				}
			}
		}
	}

	//in this method we dissociate the whole expression
	private void doDissociateOnExprEdit(InstallPiece ip, String ruleExpression) {		
		if (ruleExpression!=null && ruleExpression.trim().length()>0) {
			String s1=getTmpRuleExpression().replaceAll(" ", "").trim();
			String s2=new String(ruleExpression).trim().replaceAll(" ", "").trim();
			String newExpr=new String(s2);
			if (!s1.equalsIgnoreCase(s2)) {
				Iterator itr=ip.getAllRules().iterator();
				while (itr.hasNext()) {
					Rule currentlyFoundRule=(Rule)itr.next();
					if (currentlyFoundRule.getExpressionID()!=null) {
						Expression tmpExpr=ManageExpressions.getInstance().getExpressionByID(currentlyFoundRule.getExpressionID());					
						String oldExpr=tmpExpr.getExpression();
						oldExpr=oldExpr.replaceAll(" ", "").trim();
						doDetachActionOnExprEdit(ip, currentlyFoundRule.getRuleId(), oldExpr , newExpr ,  currentlyFoundRule.getExpressionID());
					}
				}				
			}
		}		
	}
		
	
	/*Removes the expressionID property of the rules that were added
	 * from the expression of the selected rule, so they are no longer
	 * traced back to that expression.
	 */
	public void dissociateExpression(InstallPiece ip ,Rule currentlySelectedRule, String oldExpr, String newExpr, int eventType) {
		int ruleIndex=SELECTED_INDEX;
		if(eventType == DISSOCIATE_ON_EXPRSTRING_EDIT){
			doDissociateOnExprEdit(ip, newExpr);
		}else{
			//nothing to do when the value did not change
			if(eventType == DISSOCIATE_ON_TABLE_EDIT){
				if (oldExpr.trim().equalsIgnoreCase(newExpr.trim())) {
					return;
				}
			}		
			if (currentlySelectedRule!=null && currentlySelectedRule.getExpressionID()!=null){
				Expression soureExpr=null;
				try {
					soureExpr = ManageExpressions.getInstance().getExpressionByID(currentlySelectedRule.getExpressionID());
					int exprSize=soureExpr.getAllRules().size();
					int startIndex=0;
					Iterator itr=soureExpr.getRules().iterator();
					while (itr.hasNext()) {
						Rule currentTestRule=(Rule)itr.next();
						if (currentTestRule.getRuleId().trim().equalsIgnoreCase(currentlySelectedRule.getRuleId().trim())) {
							break;
						}
						startIndex++;
					}
					int begginingRuleIndex=ruleIndex-startIndex;
					int UMOIndex=0;	
					
					int endingRuleIndex=(begginingRuleIndex+exprSize)-1;
					if (begginingRuleIndex>-1 && endingRuleIndex>-1) {
						//remove the expressionID from the relevant rules iff the rules are the same
						//remember each expression gets a unique id and we use that id to keep a trace
						//of a rule
						Rule placeHolderRule=null;
						for (int i = begginingRuleIndex; i <= endingRuleIndex; i++) {
							try {
								placeHolderRule=(Rule)ip.getRuleAt(i);
								if (placeHolderRule==null) {
									return;
								}else {
									placeHolderRule=(Rule)ip.getRuleAt(i);
									if (!(placeHolderRule.getRuleId().trim().equalsIgnoreCase(((Rule)soureExpr.getRules().get(UMOIndex)).getRuleId().trim()))) {
										return;
									}else if(placeHolderRule.getRuleId().trim().equalsIgnoreCase(((Rule)soureExpr.getRules().get(UMOIndex)).getRuleId().trim())){
										placeHolderRule.setExpressionID(null);
									}
								}
								UMOIndex++;
							}catch (ArrayIndexOutOfBoundsException bne) {								
								return;
							}catch (Exception ee) {
								return;
							}									
						}						
					}
				} catch (Exception e1) {
						System.err.println("Error occured while dissociating Applied Expression");	
						e1.printStackTrace(System.err);
				}
			}
		}		
	}
	
}
