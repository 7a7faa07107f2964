package test;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Tests of Operations, through main and process as a user calls them.
 * 
 */
public class OperationsTest {

	/**
	 * main evaluates (6-3)! and prints 6.
	 */
	@Test
	public void mainPrintsSix() {
		// System.out is restored in finally so that a failing main cannot leave later tests
		// writing into the buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			Operations.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("6", buffer.toString().trim());
	}

	/**
	 * * and / before + and -, each left to right; a step replaces its own
	 * operands only, not the same text in a longer number.
	 */
	@Test
	public void precedence() {
		assertEquals("14", Operations.process("2+3*4"));
		assertEquals("2", Operations.process("8/2/2"));
		assertEquals("-4", Operations.process("1-2-3"));
		// The text 2*3 also sits inside 12*3, so a step that replaced every copy would spoil the
		// second product; 6+36 is 42.
		assertEquals("42", Operations.process("2*3+12*3"));
		// calculate returns the plain double text, unlike process.
		assertEquals("14.0", Operations.calculate("2+3*4"));
	}

	/**
	 * A sign before the right operand of * or /.
	 */
	@Test(timeout = 10000)
	public void negativeOperand() {
		assertEquals("-6", Operations.process("2*-3"));
	}

	/**
	 * Brackets, nested ones too, and ending in a factorial; a digit before '('
	 * multiplies.
	 */
	@Test
	public void brackets() {
		assertEquals("21", Operations.process("(1+2)*(3+4)"));
		assertEquals("15", Operations.process("(1+(2*(3+4)))"));
		assertEquals("14", Operations.process("2(3+4)"));
		assertEquals("9", Operations.process("(1+2)+2(1+2)"));
		assertEquals("14", Operations.process("2*(1+3!)"));
	}

	/**
	 * |...| gives the absolute value, also of a bracket or a factorial.
	 */
	@Test
	public void abs() {
		assertEquals("8", Operations.process("|3-7|*2"));
		assertEquals("6", Operations.process("|-2|*|-3|"));
		assertEquals("6", Operations.process("|(1-4)|*2"));
		assertEquals("5", Operations.process("|1-3!|"));
	}

	/**
	 * ^ with a one-digit, negative, fractional, longer or no exponent, and
	 * with a sign before the base: an operator, or the sign of a bracket's value.
	 */
	@Test
	public void power() {
		assertEquals("1024", Operations.process("2^10"));
		assertEquals("0,5", Operations.process("2^-1"));
		// The square root of 2 is 1.41421356..., written to six decimals.
		assertEquals("1,414214", Operations.process("2^0,5"));
		// With no exponent, the base is squared.
		assertEquals("9", Operations.process("3^"));
		assertEquals("-3", Operations.process("5-2^3"));
		// As with 12*3 above, 2^2 also appears inside 12^2; 4+144 is 148.
		assertEquals("148", Operations.process("2^2+12^2"));
		assertEquals("4", Operations.process("(1-3)^2"));
	}

	/**
	 * ? with the degree before it, 2 when there is none; every root is taken;
	 * the degree drops the sign before it and may come from a bracket.
	 */
	@Test
	public void root() {
		assertEquals("3", Operations.process("?9"));
		assertEquals("-2", Operations.process("3?-8"));
		assertEquals("7", Operations.process("?9+?16"));
		assertEquals("9", Operations.process("?4+2?49"));
		// The minus before the degree stays a subtraction: 1 minus the cube root of 8 is -1.
		assertEquals("-1", Operations.process("1-3?8"));
		assertEquals("2", Operations.process("(1+2)?8"));
	}

	/**
	 * ! of a number, with 0! = 1, and with a sign before the number.
	 */
	@Test
	public void factorial() {
		assertEquals("120", Operations.process("5!"));
		assertEquals("1", Operations.process("0!"));
		assertEquals("-1", Operations.process("5-3!"));
		// 13! is 6227020800, beyond int range; adding 3! gives 6227020806.
		assertEquals("6227020806", Operations.process("3!+13!"));
	}

	/**
	 * A comma is read and written as the decimal point, also with no digit
	 * before it.
	 */
	@Test(timeout = 10000)
	public void decimalComma() {
		assertEquals("2,75", Operations.process("1,5+1,25"));
		assertEquals("3,5", Operations.process("7/2"));
		assertEquals("1,5", Operations.process(",5+1"));
	}

	/**
	 * Results too large or too small for plain double text stay whole,
	 * and are not rounded between steps.
	 */
	@Test
	public void largeAndSmallValues() {
		// Double.toString writes 25000000 as 2.5E7, so this checks that the whole digits are kept.
		assertEquals("25000000", Operations.process("5000*5000"));
		assertEquals("39916800", Operations.process("11!"));
		// Rounding 1/3 to six decimals before multiplying would give 0,999999 instead of 1.
		assertEquals("1", Operations.process("1/3*3"));
	}

	/**
	 * The mistakes the code checks for come back as its messages.
	 */
	@Test
	public void checkedMistakes() {
		assertEquals("Invalid brackets input", Operations.process("(1+2"));
		assertEquals("Invalid abs input", Operations.process("|1"));
		assertEquals("Zero root is not defined!", Operations.process("0?4"));
		assertEquals("invalid syntax", Operations.process("()"));
	}
}
