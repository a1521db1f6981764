package fme;

import java.util.Locale;

/**
 * Number and XML helpers shared by the records and tables.
 */
class _lib
{
	static int to_int(String s)
	{
		return (int)to_double(s);
	}

	// 0 when empty or not a number.
	static double to_double(String s)
	{
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0.0;
		}
	}

	// Two decimals; NaN gives 0, as Math.round does.
	static double round(double d)
	{
		return Math.round(d * 100.0) / 100.0;
	}

	static String to_string(double d)
	{
		return String.format(Locale.ROOT, "%.2f", d);
	}

	static String xml_encode(String tag, String v)
	{
		v = v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<" + tag + ">" + v + "</" + tag + ">\n";
	}
}
