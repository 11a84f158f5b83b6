package cn.belranex.common.util;

public class SqlInjectionFilter {

	/**
	 * Removes the characters that let typed text break out of an SQL string literal or statement:
	 * single and double quotes, semicolons and backslashes (plain choice). Removing single
	 * characters makes a second pass change nothing, which InputTools relies on.
	 */
	public static String filterSqlInjectionData(String s) {
		return s.replaceAll("['\";\\\\]", "");
	}
}
