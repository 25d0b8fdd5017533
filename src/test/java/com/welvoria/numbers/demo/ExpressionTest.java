/*
 * Checks the question generator at each of the four levels by drawing 2000 questions per level and
 * testing every one. A question is a list of strings: the operation at index 0, the two operands
 * and the result at 1 to 3, and four wrong choices at 4 to 7. Each level must ask only its own
 * operations, keep its arithmetic right and its numbers in bounds, and offer wrong choices that
 * are distinct and never equal an operand or the result.
 */
package com.welvoria.numbers.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class ExpressionTest {
	@Test
	public void eachLevelAsksItsOperationsWithinItsBoundsAndDistinctWrongChoices() {
		// Indexed by level, as are min and max: level 0 asks only addition and level 3 asks all
		// four operations.
		List<List<String>> operations = Arrays.asList(Arrays.asList("+"), Arrays.asList("+", "-"), Arrays.asList("+", "-"),
				Arrays.asList("+", "-", "*", "/"));
		// The minimum applies only to the first operand of addition and subtraction. The maximum
		// caps every number, wrong choices included: at level 2, "+" and "-" questions start from
		// 13 to 50.
		int[] min = {2, 2, 13, 13};
		int[] max = {12, 20, 50, 100};
		for (int level = 0; level < 4; level++) {
			Expression expression = new Expression();
			expression.setLevel(level);
			HashSet<String> asked = new HashSet<String>();
			for (int i = 0; i < 2000; i++) {
				ArrayList<String> question = expression.getExpression();
				String operation = question.get(0);
				asked.add(operation);
				int a = Integer.parseInt(question.get(1)), b = Integer.parseInt(question.get(2)), c = Integer.parseInt(question.get(3));
				if (operation.equals("+")) assertEquals(a + b, c);
				if (operation.equals("-")) assertEquals(a - b, c);
				if (operation.equals("*")) assertEquals(a * b, c);
				// Division is checked as a == b * c, so it must come out exact.
				if (operation.equals("/")) assertEquals(a, b * c);
				if (operation.equals("+") || operation.equals("-")) assertTrue(a >= min[level]);
				for (String number : question.subList(1, 8))
					assertTrue(Integer.parseInt(number) >= 0 && Integer.parseInt(number) <= max[level]);
				List<String> wrong = question.subList(4, 8);
				// Four wrong choices form a set of four only when no two of them are equal.
				assertEquals(4, new HashSet<String>(wrong).size());
				for (String number : question.subList(1, 4)) assertFalse(wrong.contains(number));
			}
			// Set equality requires that 2000 draws bring up every operation of the level and no
			// other.
			assertEquals(new HashSet<String>(operations.get(level)), asked);
		}
	}
}
