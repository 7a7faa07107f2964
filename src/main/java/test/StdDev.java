/*
 * Reads numbers from standard input until a token that is not a number, then prints their sample
 * standard deviation. Each value is shifted by the first one before its value and square are
 * summed. No input prints nothing, and one value prints 0.0.
 */
package test;

import java.io.IOException;
import java.util.Scanner;

public class StdDev {
	public static void main(String[] args) {
		Scanner reader = new Scanner(System.in);
		double n = 0, sum = 0, avg, temp, result, first = 0;
		double sumOfSquares = 0;

		while (reader.hasNextDouble()) {
			double x = reader.nextDouble();
			// sum the distances from the first number, so that the subtraction
			// of the squares below loses no digits
			if (n == 0) {
				first = x;
			}
			x = MathLib.sub(x, first);
			n++;
			sum = MathLib.add(x,sum);
			sumOfSquares = MathLib.add(sumOfSquares, MathLib.power(x, 2));
		}

		if (n == 0) {
			reader.close();
			return;
		} else if (n == 1) {
			System.out.println(0.0);
			reader.close();
			return;
		}

		avg = MathLib.div(sum, n);
		// For 2, 4, 6 the shifted values 0, 2, 4 give 20 minus 2²·3, which is 8; dividing by n−1
		// then gives 4.
		temp = MathLib.sub(sumOfSquares, MathLib.mul(MathLib.power(avg, 2), n));
		temp = MathLib.div(temp, MathLib.sub(n, 1));

		result = MathLib.root(temp, 2);
		System.out.println(result);
		System.out.println("Press enter to exit...");
		try {
			System.in.read();
		} catch (IOException e) {
			e.printStackTrace();
		}
		reader.close();

	}
}
