package test;

/**
 * The arithmetic that Operations and StdDev are built on.
 * 
 */
public class MathLib {

	/**
	 * @param a
	 *            The first operand.
	 * @param b
	 *            The second operand.
	 * @return a + b.
	 */
	public static double add(double a, double b) {
		return a + b;
	}

	/**
	 * @param a
	 *            The first operand.
	 * @param b
	 *            The second operand.
	 * @return a - b.
	 */
	public static double sub(double a, double b) {
		return a - b;
	}

	/**
	 * @param a
	 *            The first operand.
	 * @param b
	 *            The second operand.
	 * @return a * b.
	 */
	public static double mul(double a, double b) {
		return a * b;
	}

	/**
	 * @param a
	 *            The dividend.
	 * @param b
	 *            The divisor.
	 * @return a / b.
	 */
	public static double div(double a, double b) {
		return a / b;
	}

	/**
	 * @param x
	 *            The number.
	 * @return The absolute value of x.
	 */
	public static double abs(double x) {
		return Math.abs(x);
	}

	/**
	 * @param n
	 *            The number.
	 * @return n!, with 0! = 1.
	 */
	public static double factorial(int n) {
		double result = 1;
		// Starting at 2 skips the factor 1, so any n of 1 or less, negatives included, returns 1.
		// Above 170 the product exceeds the double range and becomes Infinity.
		for (int i = 2; i <= n; i++) {
			result *= i;
		}
		return result;
	}

	/**
	 * @param base
	 *            The base.
	 * @param exponent
	 *            The exponent, whole or not.
	 * @return base raised to exponent.
	 */
	public static double power(double base, double exponent) {
		return Math.pow(base, exponent);
	}

	/**
	 * @param x
	 *            The number.
	 * @param n
	 *            The degree of the root.
	 * @return The n-th root of x; negative for a negative x and an odd n.
	 */
	public static double root(double x, int n) {
		// Math.pow gives NaN for a negative base with a fractional exponent, so an odd root is
		// taken of -x and negated: root(-8, 3) is -2.
		if (x < 0 && n % 2 != 0) {
			return -Math.pow(-x, 1.0 / n);
		}
		return Math.pow(x, 1.0 / n);
	}
}
