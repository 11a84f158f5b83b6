package com.dorrano.language;

/**
 * This class enumerates the supported languages.
 *
 *
 */
public class Language {

	/**
	 * English
	 */
	public static String ENGLISH = "en";
	
	/**
	 * German
	 */
	public static String GERMAN = "de";
	
	/**
	 * Simple Chinese
	 */
	public static String SIMPLE_CHINESE = "zh-cn";
	
	/**
	 * TraditionalChinese
	 */
	public static String TRADITIONAL_CHINESE = "tw-cn";
	
	/**
	 * Japanese
	 */
	public static String JAPANESE = "jp";
}
