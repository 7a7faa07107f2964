package test;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Tests of StdDev, run as a program with its own standard input and output.
 * 
 */
public class StdDevTest {

	/**
	 * Runs StdDev.main on the given input.
	 * 
	 * @param input
	 *            What standard input holds.
	 * @return What it printed.
	 */
	private static String run(String input) {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		System.setOut(new PrintStream(buffer, true));
		try {
			StdDev.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		// Line endings are normalised so the expected text can use \n on any platform.
		return buffer.toString().replace(System.lineSeparator(), "\n");
	}

	/**
	 * The sample standard deviation, then the prompt; close large numbers
	 * lose no digits.
	 */
	@Test
	public void sampleStandardDeviation() {
		// The mean is 5 and the squared deviations sum to 32; 32/7 is 4.571..., whose root is
		// 2.138...
		assertEquals("2.138089935299395\nPress enter to exit...\n", run("2 4 4 4 5 5 7 9\n"));
		// The deviations are -1, 0 and 1, so 2/2 gives 1.0 exactly.
		assertEquals("1.0\nPress enter to exit...\n", run("1000000000 1000000001 1000000002\n"));
	}

	/**
	 * Reading stops at the first thing that is not a number; one number gives 0.0.
	 */
	@Test
	public void oneNumber() {
		// With one number, no prompt follows.
		assertEquals("0.0\n", run("7 end 3\n"));
	}

	/**
	 * No number prints nothing.
	 */
	@Test
	public void noNumber() {
		assertEquals("", run(""));
	}
}
