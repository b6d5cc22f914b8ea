/*
 * Checks and evaluates an install piece's rule expression, a boolean formula of rule IDs joined by
 * &&, ||, ! and parentheses. The string is split into tokens and syntax-checked by
 * parseAndValidateRuleExpression and validate. constructRuleExprVector swaps each token for an
 * operator object or the piece's Rule with that ID, convertInfixToPostFix reorders them by
 * precedence, and evaluatePostFix reduces the postfix list on a stack to one boolean. A null or
 * blank expression counts as valid and as true.
 */
package com.zerog.ia.installer.rules.operators;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.rules.TagChk;
import com.zerog.util.IAResourceBundle;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

public class RuleEvaluationUtility {
    private static boolean shouldDebug = false;
    public static boolean parentRuleEvaluation = false;
    public static InstallPiece targetIP;

    public RuleEvaluationUtility() {}

    /**
     * Returns true at once for a null or blank expression. Syntax errors arrive as a
     * RuleValidationException thrown from validate rather than as false. With scanAndPopulate set,
     * every token is also resolved against the piece's rules, so an unknown rule ID throws too;
     * the resolved vector itself is not kept.
     */
    public static boolean validateRulesExpression(InstallPiece comp, boolean scanAndPopulate) throws RuleValidationException {
        Vector a = new Vector();
        String s = comp.getRuleExpression();
        if (s == null || s.trim().equals("")) {
            return true;
        }
        if (!parseAndValidateRuleExpression(comp, a)) {
            return false;
        }
        if (scanAndPopulate) {
            try{
                a = constructRuleExprVector(comp, a);
            } catch (RuleValidationException ce) {
                throw ce;
            }
        }
        return true;
    }

    /**
     * Runs the whole pipeline on the piece's own expression: tokenize and check, resolve tokens to
     * Rules and operators, convert to postfix, then evaluate with the given table passed to each
     * operator and to the final checkSelf. A null or blank expression yields true without
     * consulting any rule.
     */
    public static boolean evaluateRulesExpressionForPieceAlone(InstallPiece comp, Hashtable varibles) throws RuleValidationException, RuleOperationException{
        Vector a = new Vector();
        String expr = comp.getRuleExpression();
        if( expr == null || expr.trim().equals("")){
            return true;
        }

        boolean status = true;
        try{
            status = parseAndValidateRuleExpression(comp, a);
            if (!status) {
                return false;
            }
            a = constructRuleExprVector(comp, a);
            return evaluatePostFix(convertInfixToPostFix(a), varibles);
        } catch(RuleValidationException e){
            throw e;
        }
    }


    /**
     * Prefixes every rule ID, in list order, with " && " when the piece ANDs its rules and " || "
     * otherwise, then stores the result on the piece. For rules R1 and R2 with AND the loop gives
     * " && R1 && R2", which the trimming below turns into "R1 && R2"; an empty list stores "".
     */
    public static void assignDefaultRuleExpressionForPiece(InstallPiece piece, Vector rules){
        String str = "";
        for (int i = 0; i < rules.size(); i++) {
            Rule temp = (Rule)rules.get(i);
            String ruleID = temp.getRuleId();
            // A rule without an ID gets a generated one first, so every rule contributes a token.
            if (ruleID == null || ruleID.trim().equals("")) {
                temp.generateAndSetRuleId();
                ruleID = temp.getRuleId();
            }
            if (piece.getLogically_AND_Rules())
                str = str + " && " + ruleID;
            else
                str = str + " || " + ruleID;
        }

        //strip the operator left dangling at either end by the loop above

        str = str.trim();
        if (str.endsWith("&&") || str.endsWith("||"))
            str = str.substring(0, str.length() - 2);
        str = str.trim();
        if (str.startsWith("&&") || str.startsWith("||"))
            str = str.substring(2);
        str = str.trim();
        piece.setRuleExpression(str);
    }


    /**
     * Rules are pushed onto a stack; a single-argument operator pops one, a double-argument one
     * pops two, and the operator's result is pushed back wrapped in a Rule so later operators
     * treat it like any other rule. The Rule on top at the end is checked against the variables to
     * give the answer; a null or empty list gives true.
     */
    private static boolean evaluatePostFix(ArrayList exprVector, Hashtable variables) throws RuleOperationException{
        java.util.Stack a = new java.util.Stack();
        if( exprVector != null && !exprVector.isEmpty()){
            for(Iterator k = exprVector.iterator(); k.hasNext();){
                Object temp = k.next();
                if(temp instanceof Rule){
                    a.push(temp);
                }
                else if(temp instanceof SingleArguementRuleOperator){
                    SingleArguementRuleOperator operator = (SingleArguementRuleOperator)temp;
                    Rule rArray[] = null;
                    if(!a.empty()){
                        rArray = new Rule[1];
                        rArray[0] = (Rule)a.pop();
                        boolean ai = operator.evaluateOperator(rArray, variables);
                        rArray = null;
                        rArray = new Rule[1];
                        // The wrapper's checkSelf ignores its table and returns the result already
                        // computed.
                        rArray[0] = new Rule(){
                            public boolean checkSelf(Hashtable h){
                                return ai;
                            }

                            public String getGenericDisplayString() {
                                return "";
                            }

                        };
                    }
                    if(rArray != null && rArray[0] != null)
                        a.push(rArray[0]);
                }
                else if(temp instanceof DoubleArguementRuleOperator){
                    DoubleArguementRuleOperator operator = (DoubleArguementRuleOperator)temp;
                    Rule rArray[] = null;
                    if(!a.empty()){
                        rArray = new Rule[2];
                        // The first pop is the operand written later in the expression, so
                        // rArray[0] holds the right-hand operand and rArray[1] the left-hand one.
                        rArray[0] = (Rule)a.pop();
                        rArray[1] = (Rule)a.pop();
                        boolean ai = operator.evaluateOperator(rArray, variables);
                        rArray = null;
                        rArray = new Rule[1];
                        rArray[0] = new Rule(){
                            public boolean checkSelf(Hashtable h){
                                return ai;
                            }

                            public String getGenericDisplayString() {
                                return "";
                            }

                        };
                    }
                    if(rArray != null && rArray[0] != null)
                        a.push(rArray[0]);
                }
            }
            Rule rule = (Rule) a.pop();
            return rule.checkSelf(variables);
        }else{
            return true;
        }
    }


    private static void out(String s){
        if( shouldDebug ){
            System.out.println( s );
        }
    }

    /**
     * Rules go straight to the output; a right parenthesis moves stacked operators to the output
     * until it meets a left parenthesis, which it discards, so no parenthesis reaches the output.
     * Any other operator first pops every stacked operator whose getPrecedence value is less than
     * or equal to its own, so a lower value binds tighter and equal values group left to right,
     * then pushes itself. Returns null for null or empty input.
     */
    private static ArrayList convertInfixToPostFix(Vector exprVector) throws RuleValidationException{
    	java.util.Stack a = new java.util.Stack();
        ArrayList PostFix = new ArrayList();
        if( exprVector != null && !exprVector.isEmpty()){
            // Seeding a left parenthesis and appending a matching right one to the caller's vector
            // makes the final token flush every operator still stacked.
            a.push(new LeftParenthesisOperator());
            exprVector.add(new RightParenthesisOperator());
            for(Iterator k = exprVector.iterator(); k.hasNext();){
                Object temp = k.next();
                if(temp instanceof Rule){
                    PostFix.add(temp);
                }
                else if(temp instanceof LeftParenthesisOperator){
                    a.push(temp);
                }
                else if(temp instanceof RightParenthesisOperator){
                    if(!a.isEmpty()){
                        boolean poppingOperator = true;
                        Object op = a.peek();
                        while( !(op instanceof LeftParenthesisOperator)  && poppingOperator ){
                            PostFix.add(a.pop());
                            if(!a.isEmpty()){
                                op = a.peek();
                            }
                            else{
                                poppingOperator = false;
                            }
                        }
                        if( !a.isEmpty() ){
                            a.pop();
                        }
                    }
                }
                else if(temp instanceof RuleOperator){
                	if( !a.isEmpty() ){
		                    boolean poppingOperators = true;
		                    RuleOperator d = (RuleOperator)a.peek();
		                    RuleOperator r1 = (RuleOperator)temp;
		                    while(d.getPrecedence() <= r1.getPrecedence() && poppingOperators){
		                        Object v = a.pop();
		                        // Only popped entries that are EvaluatableOperators are written to
		                        // the output; others are dropped.
		                        if( v instanceof EvaluatableOperators)
		                            PostFix.add(v);
		                        if(!a.isEmpty()){
		                            d = (RuleOperator)a.peek();
		                        }
		                        else{
			                            poppingOperators = false;
		                        }
		                    }
		                    RuleOperator t = (RuleOperator)temp;
		                    a.push(t);
                	}
                }
            }
            return PostFix;
        }else{
                return null;
        }
    }


    /**
     * Rejects an expression starting with &, | or ) or ending with &, |, ( or !, then fills v with
     * its tokens, so "A&&(B||!C)" becomes A, &&, (, B, ||, !, C, ). The tokens then go to
     * validate, whose result is returned.
     */
    private static boolean parseAndValidateRuleExpression(InstallPiece comp, Vector v) throws RuleValidationException{
        boolean syntaxValidated = true;
        String expr = comp.getRuleExpression();
        // Both callers reject a null or blank expression first, so trim always gets a string.
        expr = expr.trim();
        StringTokenizer scanner;
        if(expr == null || "".equals(expr)){
        }
        else{
          if(expr.startsWith("&") || expr.endsWith("&") || expr.startsWith("|") || expr.endsWith("|") ||	expr.startsWith(")") || expr.endsWith("(")|| expr.endsWith("!")){
                throw new RuleValidationException(IAResourceBundle.getValue("Designer.rules.new.container.validation.illegalOperatorStartEnd"));
            }
            // The delimiter argument is a set of single characters, so &, |, !, (, ) and the comma
            // each split the text and, with returnDelims true, come back as tokens of their own.
            scanner = new StringTokenizer( expr, "&&,||,!,(,)", true );
            String part;
            while(scanner.hasMoreElements()){
                part = (String)scanner.nextElement();
                part = part.trim();
                // Each & or | arrives alone, so it is joined with the next token to form && or ||;
                // since the expression cannot end in & or |, a next token exists.
                if( "&".equals(part) || "|".equals(part) ){
                    part = part + ((String)scanner.nextElement()).trim();
                }
                v.add(part);
            }
        }
        // Whitespace between two delimiters yields a token that trims to "", as in "! (A)", which
        // gives !, "", (, A, ); such tokens are dropped here.
        if(v != null && v.size() > 0){
            for(int i = 0; i < v.size(); i++){
                if("".equals(v.get(i))){
                    v.remove(i);
                }
            }
        }
        if(v != null && v.size() > 0){
            syntaxValidated = validate(comp, v);
        }
        return syntaxValidated;
    }


    /**
     * Every failure is thrown, so a return is always true; any other exception in the loop is
     * rethrown as a RuleValidationException carrying the unknown-parsing-error message plus the
     * original message. validationLevel is the parenthesis depth: "(A))" reaches -1 and throws at
     * once, while "((A)" ends at 1 and fails after the loop.
     */
    private static boolean validate(InstallPiece comp, Vector inputV) throws RuleValidationException{
    	boolean flag = true;
    	int validationLevel = 0;
    	if( inputV == null ||  inputV.size() == 0 ){
    		return true;
    	}
    	String[] v = new String[inputV.size()];
    	Enumeration enum2 = inputV.elements();
    	int cntr = 0;
    	while( enum2.hasMoreElements() ){
    		v[cntr] = (String)enum2.nextElement();
    		cntr++;
    	}
    	boolean dupes = RuleEvaluationUtility.hasDuplicateRuleIDs(comp);
    	if (dupes) {
            throw new RuleValidationException(IAResourceBundle.getValue("Designer.rules.new.container.validation.duplicateID"));
    	}
		for(int i = 0; i < v.length; i++){
			try{
	    		String currentToken = v[i];
	    		String nextToken = null;
	    		if( i + 1 != v.length )
	    		nextToken = v[i + 1];
	    		// A ! may only follow the start, &&, || or another !, with any number of (
	    		// between; the loop walks back over ( tokens to that token. So "A && (!B)" and
	    		// "!!B" pass, while "A !B" and "(A)!B" throw.
	    		if( "!".equals(v[i]) ){
	    			boolean foundNoToken = false;
	    			boolean prevElementExamined = false;
	    			int loopVar = i;
	    			while(	!foundNoToken && ! prevElementExamined ){
	    				if( loopVar == 0 ){
	    					foundNoToken = false;
	    					prevElementExamined = true;
	    					continue;
	    				}else{
	    					--loopVar;
	    				}
	    				if( "(".equals(v[loopVar]) ){
	    				}else if( ( "&&".equals(v[loopVar]) ) || ( "||".equals(v[loopVar]) ) || ( "!".equals(v[loopVar]) ) ){
	    					foundNoToken = false;
	    					prevElementExamined = true;
	    				}else{
	    					foundNoToken = true;
	    					prevElementExamined = true;
	    					throw new RuleValidationException("Invalid Expression");
	    				}
	    			}
	    		}
	    		// A ! directly before && or || has no operand.
	    		if( "!".equals(v[i]) && ( "&&".equals(nextToken) || "||".equals(nextToken) ) ){
	    			throw new RuleValidationException(IAResourceBundle.getValue("Designer.rules.new.container.validation.illegalUsageOfNot"));
	    		}
	    		// Two binary operators in a row are rejected, with a separate message for each of
	    		// the four orderings.
	    		if("&&".equals(currentToken) && "||".equals(nextToken) ){
	    			throw new RuleValidationException(IAResourceBundle.getValue("Designer.rules.new.container.validation.illegalANDfollowedOR"));
	    		}
	    		if("||".equals(currentToken) && "&&".equals(nextToken)  ){
	    			throw new RuleValidationException(IAResourceBundle.getValue("Designer.rules.new.container.validation.illegalORfollowedAND"));
	    		}
	    		if("&&".equals(currentToken) && "&&".equals(nextToken) ){
	    			throw new RuleValidationException(IAResourceBundle.getValue("Designer.rules.new.container.validation.illegalANDfollowedAND"));
	    		}
	    		if("||".equals(currentToken) && "||".equals(nextToken)){
	    			throw new RuleValidationException(IAResourceBundle.getValue("Designer.rules.new.container.validation.illegalORfollowedOR"));
	    		}
	    		if("(".equals(currentToken) && (
	    		"&&".equals(nextToken) || "||".equals(nextToken)
	    		)){
	    			throw new RuleValidationException(IAResourceBundle.getValue("Designer.rules.new.container.validation.ParenthesisFollowedByANDOR"));
	    		}
	    		if( "(".equals(currentToken) ){
	    			validationLevel++;
	    		}
	    		else if( ")".equals(currentToken) ){
	    			validationLevel--;
	    			if(validationLevel < 0){
	    				throw new RuleValidationException(IAResourceBundle.getValue("Designer.rules.new.container.validation.missingMatchingParenthesis"));
	    			}
	    		}
	    	}
	    	//catch anything and put it into a rules validation exception.
	    	catch(Exception e){
	            if(e instanceof RuleValidationException)
	                throw (RuleValidationException)e;
	            else
	                throw new RuleValidationException(IAResourceBundle.getValue("Designer.rules.new.container.validation.unknownErrorInParsing") + e.getMessage());
	    	}
		}
    	if( validationLevel != 0 ){
    		throw new RuleValidationException(IAResourceBundle.getValue("Designer.rules.new.container.validation.missingParenthesis"));
    	}
    	return flag;
    }


    /**
     * Maps operator tokens to operator objects and looks up every other token as a rule ID among
     * the piece's rules. An ID with no match, or any ID when the piece has no rules, throws a
     * RuleValidationException naming the token.
     */
    private static Vector constructRuleExprVector(InstallPiece comp, Vector stringTokens) throws RuleValidationException{
        Enumeration enum2 = stringTokens.elements();
        String tempElement;
        Vector ruleInstances = comp.getRulesVector();
        Vector newRuleExprVector = new Vector();
        Rule tempRuleInstance = null;
        while(enum2.hasMoreElements()){
            tempElement = (String)enum2.nextElement();
            if("&&".equals(tempElement)){
                newRuleExprVector.add(new ANDOperator());
            }
            else if("||".equals(tempElement)){
                newRuleExprVector.add(new OROperator());
            }
            else if("!".equals(tempElement)){
                newRuleExprVector.add(new NotOperator());
            }
            else if("(".equals(tempElement)){
                newRuleExprVector.add(new LeftParenthesisOperator());
            }
            else if(")".equals(tempElement)){
                newRuleExprVector.add(new RightParenthesisOperator());
            }
            else{
                if(ruleInstances != null && ruleInstances.size() > 0){
                    tempRuleInstance = getRuleFromID(ruleInstances, tempElement);
                }
                if(tempRuleInstance == null){
                    throw new RuleValidationException(IAResourceBundle.getValue("Designer.rules.new.container.validation.invalid.ruleid") + ":" + tempElement);
                }
                newRuleExprVector.add(tempRuleInstance);
            }
        }
        return newRuleExprVector;
    }


    /**
     * Returns the first rule in list order whose ID equals the token ignoring case, or null;
     * TagChk rules are skipped, so an expression cannot refer to one by ID.
     */
    private static Rule getRuleFromID(Vector ruleInstances, String ruleElement){
        for(int i = 0; i < ruleInstances.size(); i++){
            Rule temp= (Rule)ruleInstances.get(i);
            if( temp instanceof TagChk ){
            }
            else{
                if(temp.getRuleId().equalsIgnoreCase(ruleElement)){
                    return temp;
                }
            }
        }
        return null;
    }


    /**
     * Compares each non-TagChk rule's ID, ignoring case, only with the ID of the rule right after
     * it, skipping the comparison when that rule is a TagChk. So [A, a] reports a duplicate while
     * [A, B, a] does not. A null piece or empty rule list gives false.
     */
    private static boolean hasDuplicateRuleIDs(InstallPiece comp){
        boolean flag = false;
        if(comp == null)
            return false;
        Vector ruleInstances = comp.getRulesVector();
        if(ruleInstances == null || ruleInstances.isEmpty()){
            return false;
        }
        Rule[] v = new Rule[ruleInstances.size()];
        Enumeration enum2 = ruleInstances.elements();
        int cntr = 0;
        while( enum2.hasMoreElements() ){
            v[cntr] = (Rule)enum2.nextElement();
            cntr++;
       }
       for(int i=0;i < v.length;i++){
            Rule crtRule = v[i];
            if( crtRule instanceof TagChk  ){
            }
            else{
                String currentToken =  crtRule.getRuleId();
                Rule nextRule  = null;
                String nextToken = "";
                if( i + 1 != v.length ){
                    nextRule  = (Rule)v[i + 1];
                     if ( nextRule instanceof TagChk ){
                             continue;
                     }
                     else{
                             nextToken = nextRule.getRuleId();
                     }
                }
               if( currentToken != null && nextToken != null )
               if( currentToken.equalsIgnoreCase(nextToken )){
                    flag = true;
               }
            }
       }
       return flag;
     }
}
