/*
 * Evaluates the text expressions of the script language and reads or writes their results as named
 * variables through GVariable. Boolean expressions use '&' for AND, '@' for OR, '!' for NOT and
 * '>', '<', '=' and '~' for integer comparisons. Numeric expressions use '+', '-', '*', '/' and
 * '%', with '^' as a prefix minus. Both kinds are evaluated by recursive splitting: strip a
 * wrapping prefix and parentheses, split at the first top-level operator, and recurse on each
 * side. The static flags isNot and minus carry the prefix result from the unwrap helpers back to
 * their callers.
 */
package com.sg.cyvidex.core.script;

import com.sg.cyvidex.core.util.GTools;

import java.util.regex.Pattern;

public class GParser {

	/**
	 * A boolean string containing any of these characters is evaluated as an expression instead of
	 * being looked up as a single variable name.
	 */
	private static final Pattern p_bool = Pattern.compile("[@&><=!()]");
	private static final Pattern p_int = Pattern.compile("[^()+-/*///%]");

	/**
	 * GTools.splitString only checks that an '=' is present; the real split happens at the first
	 * '=', so "f = x=3" yields "f" and "x=3". Returns null when there is no assignment.
	 */
	private static String[] getExpArray(String expression){
		String[] s = GTools.splitString(expression,"=");
		if(s.length < 2){
			s = null;
		}else{
			int i = expression.indexOf('=');
			s = new String[]{expression.substring(0, i).trim(), expression.substring(i + 1).trim()};
		}
		return s;
	}

	/**
	 * A string that parses as a plain number is never an expression; otherwise the pattern for the
	 * target type decides.
	 */
	private static boolean isExpression(String s,Class type){
		boolean result = false;
		if(type == int.class){
			try {
				Integer.parseInt(s);
			} catch (Exception e) {
				result = p_int.matcher(s).find();
			}
		}else if(type == boolean.class){
			result = p_bool.matcher(s).find();
		}else{
			try {
				Float.parseFloat(s);
			} catch (Exception e) {
				result = p_int.matcher(s).find();
			}
		}
		return result;
	}
	
	
	/**
	 * Set by getSubString to record an odd count of leading '!'. Each call overwrites it, so
	 * callers copy it before they recurse.
	 */
	private static boolean isNot = false;
	/**
	 * Spaces are removed first. "true" and "false" are matched case-insensitively; anything else
	 * is evaluated as an expression or read as a Boolean variable.
	 */
	public static boolean getBool(String expression){
		boolean result = false;
		if(trimString(expression).toLowerCase().equals("true")){
			result = true;
		}else{
			if(trimString(expression).toLowerCase().equals("false")){
				result = false;
			}else{
				String s = trimString(expression);
				if(isExpression(s,boolean.class)){
					result = parseBoolExpression(s);
				}else{
					result = parseBool(s);
				}
			}
		}
		return result;
	}

	public static void setBool(String key,boolean value){
		GVariable.setVariable(key.trim(), value);
	}
	
	/**
	 * An assignment whose value contains a comma is ignored.
	 */
	public static void setBool(String expression){
		String[] s = getExpArray(expression);
		if(s != null && s[1].indexOf(",") == -1)
			setBool(s[0],getBool(s[1]));
	}

	/**
	 * A name that is not registered comes back from GVariable as the string itself, so this cast
	 * throws ClassCastException.
	 */
	private static boolean parseBool(String key) {
		return (Boolean) GVariable.getVariable(key);
	}
	
	/**
	 * 
	 * parse extent boolean method.
	 * 
	 * @param methodID boolean method's ID.
	 * @param params set methed's arg.
	 * @return always false
	 */
	public static boolean getBoolEX(String methodID,String params){
		return false;
	}

	public static String getString(String key) {
		return (String) GVariable.getVariable(key);
	}
	
	public static void setString(String key, String value){
		GVariable.setVariable(key.trim(), parseString(value));
	}
	
	public static void setString(String expression){
		String[] s = getExpArray(expression);
		if(s != null)
			setString(s[0], s[1]);
	}
	

	/**
	 * A string that is not a number is treated as a variable name, and its stored Integer is
	 * unboxed.
	 */
	protected static int parseInt(String key) {
		String param = key.trim();
		int parseInt = 0;
		try {
			parseInt = Integer.parseInt(param);
		} catch (NumberFormatException e) {
			parseInt = ((Integer) GVariable.getVariable(key)).intValue();
		}
		return parseInt;
	}

	protected static float parseFloat(String key) {
		String param = key.trim();
		float parseFloat = 0;
		try {
			parseFloat = Float.parseFloat(param);
		} catch (NumberFormatException e) {
			parseFloat = ((Float) GVariable.getVariable(key)).floatValue();
		}
		return parseFloat;
	}

	public static int getInt(String expression) {
		String s = trimString(expression);
		return isExpression(s, int.class) ? parseMathExpression(s)
				: parseInt(s);
	}

	public static float getFloat(String expression) {
		String s = trimString(expression);
		return isExpression(s, float.class) ? parseFloatMathExpression(s)
				: parseFloat(s);
	}
	
	public static void setInt(String key, int value){
		GVariable.setVariable(key.trim(), value);
	}
	
	public static void setInt(String expression){
		String[] s = getExpArray(expression);
		if(s != null)
			setInt(s[0], getInt(s[1]));
	}
	
	/**
	 * Replaces each "<type name>" tag with the variable's value, where type is int, float, bool,
	 * str or string. With hp = 5, "HP:<int hp>" becomes "HP:5". Text after a '<' that is never
	 * closed is dropped.
	 */
	private static String parseString(String text){
		if(text == null)
			return "";
		StringBuffer buff = new StringBuffer();
		boolean isTxt = true;
		StringBuffer varName = new StringBuffer();
		char c;
		String[] s;
		for (int i = 0; i < text.length(); i++) {
			c = text.charAt(i);
			if(c == '<'){
				isTxt = false;
			}else{
				if(c == '>'){
					isTxt = true;
					s = GTools.splitString(varName.toString(), " ");
					// A tag with any other type adds nothing to the output.
					if(s[0].equals("int")){
						buff.append(parseInt(s[1]));
					}else if(s[0].equals("float")){
						buff.append(parseFloat(s[1]));
					}else if(s[0].equals("bool")){
						buff.append(getBool(s[1]));
					}else if(s[0].equals("str") || s[0].equals("string")){
						buff.append(getString(s[1]));
					}
					// Cleared so the next tag starts empty.
					varName = new StringBuffer();
				}else{
					if(isTxt){
						buff.append(c);
					}else{
						varName.append(c);
					}
				}
			}
		}
		return buff.toString();
	}
	


	/**
	 * Returns the index of the first '&' or '@' outside parentheses, or -1 if there is none. There
	 * is no precedence between the two.
	 */
	private static int getFlagIndex(String string){
		int tempChar;
		int flagIndex = -1;
		int level = 0;
		for (int i = 0; i < string.length(); i++) {
			tempChar = string.charAt(i);
			if (tempChar == 40){
					level++;
			}else if (tempChar == 41){
					level--;
			}
			// Position 0 is skipped, so a leading operator character never counts as a split
			// point.
			if (i>0&&level == 0) {
					if (tempChar == 38 || tempChar == 64) {
						return i;
					}
				}
			}
		return flagIndex;
	}
	
	/**
	 * Evaluates one comparison or one variable. Both sides of a comparison are evaluated as
	 * integer math, so "hp>3" with hp = 5 gives true.
	 */
	private static boolean getCompValue(String string) {
		int tempChar;
		boolean result=true;
		int flagIndex=-1;
		for (int i=0; i<string.length();i++) 
		{
		tempChar = string.charAt(i);
		// The loop does not break, so the last comparison character wins.
		if (tempChar==62||tempChar==60||tempChar==61||tempChar==126) {
			flagIndex=i;
		}
		}
		if (flagIndex == -1) {
			// Without a comparison, a '!' anywhere in the string drops the first character and
			// negates the variable, so "!flag" reads flag and inverts it.
			boolean notIsExist = string.indexOf('!') != -1;
			if (notIsExist) {
				result = parseBool(string.substring(1, string.length())) ? false : true;
			} else {
				result = parseBool(string);
			}
		} else {
			String first = string.substring(0,flagIndex);
			String second = string.substring(flagIndex+1,string.length());
			switch (string.charAt(flagIndex)) {
			case 62:
				result =parseMathExpression(first)>parseMathExpression(second);
				break;
			case 60:
				result =parseMathExpression(first)<parseMathExpression(second);
				break;
			case 61:
				result =parseMathExpression(first)==parseMathExpression(second);
				break;
			case 126:
				result =parseMathExpression(first)!=parseMathExpression(second);
				break;
			default:
				result =false;
				break;
			}
		}
		return result;
	}
	
	
	/**
	 * Only space characters are removed; tabs remain.
	 */
	public static String trimString(String s) {
		return s.replaceAll(" ", "");
	}
	
	/**
	 * Strips leading '!' characters and one pair of parentheses that wraps the whole string.
	 * "(a&b)" becomes "a&b", "!(a&b)" becomes "(a&b)" with isNot set, and "!!(a)" becomes "a".
	 * When the next character is not '(' the input is returned unchanged.
	 */
	private static String getSubString(String string, int start, int end) {
		int level = 0;
		String tempString = string.substring(start, end);
		int tempChar;
		isNot = false;
		int flagStart = 0;
		for (int i = 0; i < tempString.length(); i++) {
			if (tempString.charAt(i) == '!'&&i==flagStart) {
				flagStart++;
			}else{
				break;
			}
		}
		if (tempString.charAt(flagStart) == '(') {
			level++;
		}
		else{
			return tempString;
		}
		
		for (int i = flagStart+1; i < tempString.length(); i++) {
			tempChar = tempString.charAt(i);
			if (tempChar == 40)
				level++;
			else if (tempChar == 41)
				level--;
			// The group closed before the end, as in "(a)&(b)", so the parentheses do not wrap
			// everything and the input is kept.
			if (level==0&&i!=tempString.length()-1){
				return tempString;
			}

		}
		// An odd number of '!' keeps the parentheses, so the caller recurses on the group and
		// negates the result. An even number cancels out, and the parentheses are removed.
		isNot = !(flagStart % 2 == 0);
		if (isNot) {
			tempString = tempString.substring(flagStart, tempString.length());
		} else {
			tempString = tempString.substring(flagStart + 1, tempString.length() - 1);
		}
		return tempString;
	}

	/**
	 * For "!(a&b)": the unwrap gives "(a&b)" with isNot set, no top-level operator is found, and
	 * the code recurses on "(a&b)" and negates the result.
	 */
	private static boolean parseBoolExpression(String expression) {
		boolean result = false;
		String allSub = expression;
		allSub = getSubString(allSub, 0, allSub.length());
		// Copied now because the recursive calls below reset isNot.
		boolean isTmpNot = isNot;
		int operator = getFlagIndex(allSub);
		if (operator == -1) {
			boolean isExpression = false;
			for (int i = 0; i < allSub.length(); i++) {
				int tempChar = allSub.charAt(i);
				if (tempChar == 38 || tempChar == 64 || tempChar == 40) {
					isExpression = true;
					break;
				}
			}
			// The inequality check ensures the string actually changed, so the recursion makes
			// progress.
			if (isExpression && !allSub.equals(expression)) {
				if (isTmpNot) {
					return !parseBoolExpression(allSub) ? true : false;
				} else {
					return parseBoolExpression(allSub);
				}
			} else {
				if (isTmpNot) {
					return getCompValue(allSub) ? false : true;
				} else {
					return getCompValue(allSub);
				}
			}
		}
		// Both sides are always evaluated, with no short-circuit. Splitting at the first operator
		// groups to the right, so "a&b@c" is a&(b@c).
		boolean first = parseBoolExpression(allSub.substring(0, operator));
		int flag = allSub.charAt(operator);
		boolean second = parseBoolExpression(allSub.substring(operator + 1, allSub.length()));
		switch (flag) {
		case 38:
			result = first && second ? true : false;
			break;
		case 64:
			// OR: the result is false only when both sides are false.
			result = !first && !second ? false : true;
			break;
		default:
			result = false;
			break;
		}
		return result;
	}
	

	/**
	 * Set by getSubString_Var when the string begins with one or more '^'. Each call overwrites
	 * it.
	 */
	private static boolean minus=false;
	
	/**
	 * Works like getSubString, but any number of leading '^' sets minus; there is no parity. The
	 * carets are removed whenever the result is not returned early.
	 */
	private static String getSubString_Var(String string, int start, int end) {
		String tempString = string.substring(start, end);
		int tempChar;
		int level = 0;
		minus = false;
		int flagStart = 0;
		for (int i = 0; i < tempString.length(); i++) {
			if(tempString.charAt(i) == '^' && i == flagStart){
				flagStart++;
				minus = true;
			}else{
				break;
			}
		}
		if (tempString.charAt(flagStart) == '(') {
			level++;
		}else{
			if(minus)
				tempString = tempString.substring(flagStart, tempString.length());
			return tempString;
		}
		
		for(int i = flagStart + 1; i < tempString.length(); i++){
			tempChar = tempString.charAt(i);
		if (tempChar == 40)
			level++;
		else if (tempChar == 41)
			level--;
		if (level==0&&i!=tempString.length()-1){
			return tempString;
		}
		}
		if(minus)
			tempString = tempString.substring(flagStart, tempString.length());
		else
			tempString = tempString.substring(flagStart + 1, tempString.length() - 1);
		return tempString;
	}

	/**
	 * Returns the first arithmetic operator outside parentheses. There is no precedence, so
	 * "2*3+4" splits at '*' and evaluates as 2*(3+4) = 14.
	 */
	private static int getFlag4Index(String string){
		int op = -1;
		int tempChar;
		int level = 0;
		for (int i = 0; i < string.length(); i++) {
			tempChar = string.charAt(i);
			if (tempChar == 40){
				level++;}
			else if (tempChar == 41){
				level--;}
			if (level == 0) {
				if (tempChar == 43 || tempChar == 45 || tempChar == 42 || tempChar == 47 || tempChar == 37) {
					op = i;
					return op;}
			}
		}
		return op;
	}
	/**
	 * Integer evaluator. Leaves are either literals or Integer variables.
	 */
	private static int parseMathExpression(String expression) {
		int result = 0;
		String allSub = expression;
		allSub = getSubString_Var(allSub, 0, allSub.length());
		// Copied before the recursion overwrites minus.
		boolean isTmpminus = minus;
		int operator = getFlag4Index(allSub);
		if(operator == -1) {
			boolean isExpression = false;
			for (int i = 0; i < allSub.length(); i++) {
				int tempChar = allSub.charAt(i);
				if (tempChar == 43 || tempChar == 45 || tempChar == 42 || tempChar == 47 || tempChar == 37 || tempChar == 94 || tempChar == 40) {
					isExpression = true;
					break;
				}
			}
			if(isExpression){
				return isTmpminus ? -parseMathExpression(allSub) : parseMathExpression(allSub);
			}
				// A leaf: a plain number or a variable name.
				return isTmpminus ? -parseInt(allSub) : parseInt(allSub);
			}
		int first = parseMathExpression(allSub.substring(0, operator));
		// The '^' binds only to the first operand: "^5+3" is unwrapped to "5+3" with minus set, so
		// it gives -5+3 = -2. When allSub still starts with '^', the recursive call on the left
		// side has already applied the sign.
		if (isTmpminus && allSub.charAt(0) != '^')
			first = -first;
		int flag = allSub.charAt(operator);
		int second = parseMathExpression(allSub.substring(operator + 1, allSub.length()));
		switch (flag) {
			case 43:
				result = first + second;
				break;
			case 45:
				result = first - second;
				break;
			case 42:
				result = first * second;
				break;
			case 47:
				// A divisor of zero here, or in the '%' case, throws ArithmeticException.
				result = first / second;
				break;
			case 37:
				result = first % second;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Float counterpart of parseMathExpression, with the same unwrapping, splitting and sign
	 * rules.
	 */
	private static float parseFloatMathExpression(String expression) {
		float result = 0;
		String allSub = expression;
		allSub = getSubString_Var(allSub, 0, allSub.length());
		boolean isTmpminus = minus;
		int operator = getFlag4Index(allSub);
		if(operator == -1) {
			boolean isExpression = false;
			for (int i = 0; i < allSub.length(); i++) {
				int tempChar = allSub.charAt(i);
				if (tempChar == 43 || tempChar == 45 || tempChar == 42 || tempChar == 47 || tempChar == 37 || tempChar == 94 || tempChar == 40) {
					isExpression = true;
					break;
				}
			}
			if(isExpression){
				return isTmpminus ? -parseFloatMathExpression(allSub) : parseFloatMathExpression(allSub);
			}else{
				return isTmpminus ? -parseFloat(allSub) : parseFloat(allSub);
			}
		}
		float first = parseFloatMathExpression(allSub.substring(0, operator));
		if (isTmpminus && allSub.charAt(0) != '^')
			first = -first;
		int flag = allSub.charAt(operator);
		float second = parseFloatMathExpression(allSub.substring(operator+1, allSub.length()));
		switch(flag) {
			case 43:
				result =first + second;
				break;
			case 45:
				result =first - second;
				break;
			case 42:
				result =first * second;
				break;
			case 47:
				// Float division by zero does not throw; it gives Infinity or NaN.
				result =first / second;
				break;
			case 37:
				result =first % second;
				break;
			default:
				break;
		}
		return result;
	}
	
}
