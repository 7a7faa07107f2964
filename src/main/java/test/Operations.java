package test;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * Represents a class which help for equation parsing and calculate simple
 * expressions.
 * 
 */
public class Operations {

	public static void main(String[] args) {
		String eq = "(6-3)!";
		eq = process(eq);
		System.out.println(eq);
	}
	
	/**
	 * Decimal commas become points so Double.valueOf can parse them, and turn back into commas at
	 * the end. Abs bars and brackets are reduced to plain numbers before any operator step runs.
	 */
	public static String process(String eq) {
		eq = eq.replace(',', '.');
		eq = eliminateAbs(eq);
		eq = eliminateBrackets(eq);
		// a check's message, such as "Invalid abs input", goes to the caller as it is
		if (Character.isLetter(eq.charAt(0))) {
			return eq;
		}
		eq = calculate(eq);
		// calculate can also return its own message, such as the zero root text, which then skips
		// normalizing.
		if (Character.isLetter(eq.charAt(0))) {
			return eq;
		}
		eq = normalizeDouble(eq);
		eq = eq.replace('.', ',');
		return eq;
	}

	/**
	 * calculate a simple expression.
	 * 
	 * @param eq
	 *            The expression to be processed
	 * @return The result of the expression.
	 */
	public static String calculate(String eq) {
		// This order sets precedence: factorial, power and root bind tightest, then '*' and '/',
		// then '+' and '-'.
		eq = eliminateFact(eq);
		eq = eliminatePower(eq);
		eq = eliminateRoot(eq);
		if (Character.isLetter(eq.charAt(0))) {
			return eq;
		}
		eq = eliminateMulsAndDivs(eq);
		// A leading sign lets the sum step read every term as a sign followed by a number, e.g.
		// "3-5" becomes "+3-5".
		if (eq.charAt(0) != '+' && eq.charAt(0) != '-') {
			eq = "+" + eq;
		}
		eq = eliminateAddsAndSubs(eq);
		return eq;
	}

	/**
	 * remove abs signs from the expressions and calculate them.
	 * 
	 * @param eq
	 *            The string to be processed
	 * @return The expression with the abs values calculated.
	 */
	public static String eliminateAbs(String eq) {
		int position = 0, i;
		if (validAbs(eq)) {
			// A bar right after a digit, ')' or '!' closes the group opened by the bar before it.
			// The inner loop steps from bar to bar until it finds one.
			while ((position = findAbs(eq)) != eq.length()) {
				i = position;
				while (true) {
					// continue searching from the last abs sign found
					position = i;
					for (i = position + 1; eq.charAt(i) != '|'; i++) {
					}
					if (Character.isDigit(eq.charAt(i - 1)) || eq.charAt(i - 1) == ')'
							|| eq.charAt(i - 1) == '!') {
						String subEq = eq.substring(position, i + 1);
						String processedSubEq = subEq.substring(1, subEq.length() - 1);

						if (findBrackets(processedSubEq) != processedSubEq.length()) {
							processedSubEq = eliminateBrackets(processedSubEq);
						}

						processedSubEq = calculate(processedSubEq);
						processedSubEq = BigDecimal.valueOf(MathLib.abs(Double.valueOf(processedSubEq))).toPlainString();
						// replace swaps every identical copy of the group at once.
						eq = eq.replace(subEq, processedSubEq);
						break;
					}
				}
			}
		} else {
			return "Invalid abs input";
		}
		return eq;
	}

	/**
	 * Find the first abs sign( |...|).
	 * 
	 * @param eq
	 *            The string the processed
	 * @return The position of the abs sign in the string.
	 */
	public static int findAbs(String eq) {
		int i = 0;
		while (i < eq.length() && eq.charAt(i) != '|') {
			i++;
		}
		return i;
	}

	/**
	 * Checks whether the abs signs are put correctly.
	 * 
	 * @param eq
	 *            The String to check.
	 * @return True if the numer of the abs signs is even,false otherwise.
	 */
	public static boolean validAbs(String eq) {
		int countAbs = 0;
		for (int i = 0; i < eq.length(); i++) {
			if (eq.charAt(i) == '|') {
				countAbs++;
			}
		}

		// Only the count's parity is checked; which bars pair up is settled while scanning.
		if (countAbs % 2 != 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * removes brackets from expressions and calculate them.
	 * 
	 * @param eq
	 *            The expression to be processed.
	 * @return The expression with bracket values calculated.
	 */
	public static String eliminateBrackets(String eq) {
		int position = 0, i;
		if (validBrackets(eq)) {
			// Each pass finds an innermost group, a ')' right after a digit or '!' with no bracket
			// since the last '(', and replaces it by its value. This repeats until no '(' is left.
			while ((position = findBrackets(eq)) != eq.length()) {
				// start before the first '(', so a digit before it is checked too
				i = Math.max(position - 1, 0);
				do {
					position = i;
					for (i = position + 1; eq.charAt(i) != ')'
							&& eq.charAt(i) != '('; i++) {
					}

					// if the char before '(' is a digit, add * between
					if (Character.isDigit(eq.charAt(i - 1)) && eq.charAt(i) == '(') {
						String tmpNum = extractNumber(eq, i, false);
						String tmpNumBrac = tmpNum + "(";
						String tmpNumMulBrac = tmpNum + "*(";
						// Every occurrence of this number followed by '(' gets the '*', e.g.
						// "2(3)" becomes "2*(3)".
						eq = eq.replace(tmpNumBrac, tmpNumMulBrac);
					}
					// else if the char before ')' is not a digit or '!', exit
					// with invalid syntax.
					else if (!Character.isDigit(eq.charAt(i - 1)) && eq.charAt(i - 1) != '!'
							&& eq.charAt(i) == ')') {
						return "invalid syntax";
					}
				} while (!Character.isDigit(eq.charAt(i - 1)) && eq.charAt(i - 1) != '!'
						|| eq.charAt(i) != ')');

				String subEq = eq.substring(position, i + 1);
				String processedSubEq = subEq.substring(1, subEq.length() - 1);
				if (findAbs(processedSubEq) != processedSubEq.length()) {
					processedSubEq = eliminateAbs(processedSubEq);
				}

				processedSubEq = calculate(processedSubEq);
				// Pattern.quote is needed because the group holds regex characters such as '(',
				// '*', '+', '^' and '?'.
				eq = eq.replaceFirst(Pattern.quote(subEq), processedSubEq);
			}
		} else {
			return "Invalid brackets input";
		}
		return eq;

	}

	/**
	 * Find the first occurrence of bracket.
	 * 
	 * @param eq
	 *            The string to be processed.
	 * @return The position of the first bracket in the string.
	 */
	public static int findBrackets(String eq) {
		int i = 0;
		while (i < eq.length() && eq.charAt(i) != '(') {
			i++;
		}
		return i;
	}

	/**
	 * 
	 * @param eq
	 *            The string to be processed.
	 * @return True if the brackets are put correctly and false otherwise.
	 */
	public static boolean validBrackets(String eq) {
		int openBrac = 0, closeBrac = 0;
		for (int i = 0; i < eq.length(); i++) {
			if (eq.charAt(i) == '(') {
				openBrac++;
			}
			if (eq.charAt(i) == ')') {
				closeBrac++;
			}
			// A prefix with more ')' than '(' fails at once, so ")(" is rejected even though the
			// counts match.
			if (closeBrac > openBrac) {
				return false;
			}
		}

		if (openBrac != closeBrac) {
			return false;
		}

		return true;
	}

	/**
	 * @param eq
	 *            the The expression to be processed.
	 * @return The expression with factorial values calculated.
	 */
	public static String eliminateFact(String eq) {

		int position = 0;
		double d = 0;
		while ((position = findFact(eq)) != eq.length()) {
			String number = extractNumber(eq, position, false);
			// The backward read may keep a sign; dropping it makes the text match what stands
			// before '!'.
			if (!Character.isDigit(number.charAt(0))) {
				number = number.substring(1);
			}
			// normalizeDouble turns a bracket result like "3.0" into "3" so Integer.valueOf
			// accepts it. "(6-3)!" thus becomes 3!.
			d = MathLib.factorial(Integer.valueOf(normalizeDouble(number)));
			eq = eq.replaceFirst(Pattern.quote(number + "!"), BigDecimal.valueOf(d).toPlainString());
		}

		return eq;
	}

	/**
	 * Find the first occurrence of factorial in a string.
	 * 
	 * @param eq
	 *            The string to be processed.
	 * @return The position of the first occurrence of the factorial.
	 */
	public static int findFact(String eq) {

		int i = 0;
		while (i < eq.length() && eq.charAt(i) != '!') {
			i++;
		}
		return i;
	}
	
	/**
	 * Eliminate power from the expression.
	 * 
	 * @param eq
	 *            The expression to eliminate power from.
	 * @return The expression with the power eliminated.
	 */
	public static String eliminatePower(String eq) {
		int position = 0;
		double d = 0;
		while ((position = findPower(eq)) != eq.length()) {
			// get operand; a sign after a digit is an operator, not the base's
			String base = extractNumber(eq, position, false);
			// "-2^2" keeps the sign and gives the square of -2. In "3-2^2" the '-' belongs to the
			// subtraction, so only "2" is raised.
			if (!Character.isDigit(base.charAt(0)) && position > base.length()
					&& Character.isDigit(eq.charAt(position - base.length() - 1))) {
				base = base.substring(1);
			}
			String exponent = "";
			// get the power
			if (position < eq.length() - 1
					&& (Character.isDigit(eq.charAt(position + 1)) || eq
							.charAt(position + 1) == '-')) {
				exponent = extractNumber(eq, position, true);
			}

			// With no exponent after '^' the base is squared. A one-character exponent is read as
			// an int, a longer one as a double.
			if (exponent.length() == 0) {
				d = MathLib.power(Double.valueOf(base), 2);
			} else if (exponent.length() == 1) {
				d = MathLib.power(Double.valueOf(base), Integer.valueOf(exponent));
			} else {
				d = MathLib.power(Double.valueOf(base), Double.valueOf(exponent));
			}

			eq = eq.replaceFirst(Pattern.quote(base + "^" + exponent), BigDecimal.valueOf(d).toPlainString());
		}
		return eq;
	}

	/**
	 * Find the first occurrence of power.
	 * 
	 * @param eq
	 *            The expression to search for power.
	 * @return The position of the first occurrence of the power.
	 */
	public static int findPower(String eq) {

		int i = 0;
		while (i < eq.length() && eq.charAt(i) != '^') {
			i++;
		}
		return i;
	}
	
	/**
	 * Eliminate radical from the expression.
	 * 
	 * @param eq
	 *            The expression to eliminate radical from.
	 * @return The string free of radicals.
	 */
	public static String eliminateRoot(String eq) {
		int position = 0;
		double d = 0;
		while ((position = findRoot(eq)) != eq.length()) {
			// get number
			String number = extractNumber(eq, position, true);
			String degree = "";
			// get the root degree
			if (position > 0 && Character.isDigit(eq.charAt(position - 1))) {
				degree = extractNumber(eq, position, false);
				if (!Character.isDigit(degree.charAt(0))) {
					degree = degree.substring(1);
				}
				int n = Integer.valueOf(normalizeDouble(degree));
				if (n == 0) {
					return "Zero root is not defined!";
				}
				d = MathLib.root(Double.valueOf(number), n);
			} else {
				d = MathLib.root(Double.valueOf(number), 2);
			}

			eq = eq.replaceFirst(Pattern.quote(degree + "?" + number), BigDecimal.valueOf(d).toPlainString());
		}

		return eq;
	}

	/**
	 * 
	 * @param eq
	 *            The expression to search in radicals.
	 * @return The first occurrence of radical.
	 */
	public static int findRoot(String eq) {
		int i = 0;
		while (i < eq.length() && eq.charAt(i) != '?') {
			i++;
		}
		return i;
	}

	/**
	 * eliminate multiplications and divisions from the expression.
	 * 
	 * @param eq
	 *            The expression to eliminate divisions and multiplications
	 *            from.
	 * @return The expression free of multiplications and divisions.
	 */
	public static String eliminateMulsAndDivs(String eq) {
		int position = 0;
		double d = 0;
		while ((position = findMulOrDiv(eq)) != eq.length()) {
			String left = extractNumber(eq, position, false);
			String right = extractNumber(eq, position, true);

			if (!Character.isDigit(left.charAt(0))) {
				left = left.substring(1);
			}

			if (eq.charAt(position) == '*') {
				d = MathLib.mul(Double.valueOf(left), Double.valueOf(right));
			} else {
				d = MathLib.div(Double.valueOf(left), Double.valueOf(right));
			}

			// Operands and operator are replaced as one quoted literal, first match only, so the
			// result takes the place of that pair.
			eq = eq.replaceFirst(Pattern.quote(left + eq.charAt(position) + right), BigDecimal.valueOf(d).toPlainString());
		}

		return eq;
	}

	/**
	 * 
	 * @param eq
	 *            The expression to search.
	 * @return The position of the first occurrence of division or
	 *         multiplication.
	 */
	public static int findMulOrDiv(String eq) {
		int i = 0;
		while (i < eq.length() && eq.charAt(i) != '*' && eq.charAt(i) != '/') {
			i++;
		}
		return i;
	}

	/**
	 * Eliminate adds and subtracts from the expression.
	 * 
	 * @param eq
	 *            The expression.
	 * @return The result of the expression.
	 */
	public static String eliminateAddsAndSubs(String eq) {
		eq = fixAddsAndSubs(eq);

		int position = 0;
		double d = 0;
		// d starts at 0. Each pass adds or subtracts the first signed term, then the regex drops
		// it: "+3-5" gives 3, then -2, and the empty string ends the loop.
		while ((position = findAddOrSub(eq)) != eq.length()) {
			String s = extractNumber(eq, position, true);

			if( eq.charAt(position) == '+' ) {
				
				d =MathLib.add(d, Double.valueOf(s));
			} else {
				d =MathLib.sub(d, Double.valueOf(s));
			}
			eq = eq.replaceFirst("[+-]\\d*(\\.\\d+)?", "");
		}

		return BigDecimal.valueOf(d).toPlainString();
	}

	/**
	 * 
	 * Replace "--" with "+" and so on.
	 * 
	 * @param eq
	 *            The string to be processed.
	 * @return The string free of error.
	 */
	public static String fixAddsAndSubs(String eq) {
		// This collapses sign pairs left by substitution, e.g. "3--2" to "3+2", so each term
		// carries one sign.
		eq = eq.replace("--", "+");
		eq = eq.replace("++", "+");
		eq = eq.replace("-+", "-");
		eq = eq.replace("+-", "-");

		return eq;
	}

	/**
	 * 
	 * @param eq
	 *            The expression to be processed.
	 * @return The first occurrence of adds or subtracts.
	 */
	public static int findAddOrSub(String eq) {
		int i = 0;
		while (i < eq.length() && eq.charAt(i) != '+' && eq.charAt(i) != '-') {
			i++;
		}
		return i;
	}

	/**
	 * 
	 * @param eq
	 *            The expression to be processed.
	 * @param position
	 *            The position of the operator.
	 * @param direction
	 *            True to read the number after the operator, false to read
	 *            the number before it.
	 * @return The extracted number.
	 */
	public static String extractNumber(String eq, int position, boolean direction) {
		String s = "";

		if (direction) {
			// The result keeps a sign right after the operator, e.g. "*-2" yields "-2".
			int i = position + 1;

			// for skip '-' or '+' before a number
			if (!Character.isDigit(eq.charAt(i))) {
				i++;
			}

			while (i < eq.length()
					&& (Character.isDigit(eq.charAt(i)) || eq.charAt(i) == '.')) {
				i++;
			}
			s = eq.substring(position + 1, i);
		} else {
			int i = position - 1;

			// The scan never tests index 0, and s starts where it stopped. That char is dropped
			// unless it is a sign, so in "2+3*4" the '*' gets "+3", and in "3*4" it gets "3".
			while (i > 0
					&& (Character.isDigit(eq.charAt(i)) || eq.charAt(i) == '.')) {
				i--;
			}
			s = eq.substring(i, position);

			if (!Character.isDigit(s.charAt(0)) && s.charAt(0) != '+'
					&& s.charAt(0) != '-') {
				s = s.substring(1);
			}
		}

		return s;
	}

	/**
	 * Remove the tailing zero values after the decimal point.
	 * 
	 * @param eq
	 *            The expression to be processed.
	 * @return The double string free of tiling 0's.
	 */
	public static String normalizeDouble(String eq) {
		BigDecimal bd = BigDecimal.valueOf(Double.valueOf(eq));
		// This rounds to six decimals, half up, then drops trailing zeros: "2.50000001" gives
		// "2.5" and "3.0" gives "3".
		bd = bd.setScale(6, RoundingMode.HALF_UP);
		bd = bd.stripTrailingZeros();

		return bd.toPlainString();
	}
}
