/*
 * Checks cell text against each format's regular expression; the date format also needs a real
 * calendar day.
 */
package fme;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Cell formats. Empty is always valid: being required is the mask's business.
 */
class CFLib
{
	static final CFLib VLD_INT     = new CFLib("\\d+");
	static final CFLib VLD_DATA    = new CFLib("\\d{4}-\\d{2}-\\d{2}");
	static final CFLib VLD_ANO_MES = new CFLib("\\d{4}-(0[1-9]|1[0-2])");
	/**
	 * The lookahead refuses an all-zero value, so 0.00 fails and 0.01 passes; more than two
	 * decimals, as in 1.234, also fails.
	 */
	static final CFLib VLD_VALOR   = new CFLib("(?!0*(\\.0*)?$)\\d+(\\.\\d{1,2})?");
	static final CFLib VLD_VALOR_0 = new CFLib("\\d+(\\.\\d{1,2})?");
	static final CFLib VLD_PERC_0  = new CFLib("100(\\.0{1,2})?|\\d{1,2}(\\.\\d{1,2})?");

	String regex;

	CFLib(String regex)
	{
		this.regex = regex;
	}

	boolean valid(String s)
	{
		if (s.length() == 0) return true;
		if (!s.matches(regex)) return false;
		// Only VLD_DATA adds a calendar check, so a well-shaped string with day 30 in month 02 is
		// refused.
		return this != VLD_DATA || parse_date(s) != null;
	}

	// aaaa-mm-dd, a real date, or null.
	Date parse_date(String s)
	{
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		f.setLenient(false);
		try {
			return s.matches(VLD_DATA.regex) ? f.parse(s) : null;
		} catch (ParseException e) {
			return null;
		}
	}
}
