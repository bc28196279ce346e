/*
 * Checks whole-year age on each side of the birthday boundary. The dates are derived from today,
 * so the result does not depend on when the test runs.
 */
package com.raltazo.iweight.daboal.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

public class HandleDataTest {

	/**
	 * Gives the given day's month and day 30 years earlier, formatted with or without zero
	 * padding.
	 */
	private static String thirtyYearsBefore(Calendar c, String format) {
		return String.format(format, c.get(Calendar.YEAR) - 30, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}

	@Test
	public void aBirthdayNotYetReachedThisYearCountsOneYearLess() {
		Calendar today = Calendar.getInstance();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);

		assertEquals(30f, HandleData.returnUserAge(thirtyYearsBefore(today, "%d-%d-%d")), 0);
		// Tomorrow's date 30 years back has not yet come round this year, so the age is one year
		// less, padded or not.
		assertEquals(29f, HandleData.returnUserAge(thirtyYearsBefore(tomorrow, "%d-%d-%d")), 0);
		assertEquals(29f, HandleData.returnUserAge(thirtyYearsBefore(tomorrow, "%d-%02d-%02d")), 0);
	}
}
