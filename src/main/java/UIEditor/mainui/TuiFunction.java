/*
 * Holds the widget name strings of the gongneng layout; every value except root_gongneng starts
 * with the root name gongneng followed by an underscore.
 */
package UIEditor.mainui;

public final class TuiFunction {
				/**
				 * The private ing_ fields cover 1 to 15 with no gap, declared out of order; only
				 * the three public names and the root are visible outside this class.
				 */
				private static String ing_9 = "gongneng_ing_9";
				private static String ing_8 = "gongneng_ing_8";
				private static String ing_13 = "gongneng_ing_13";
				private static String ing_5 = "gongneng_ing_5";
				public static String btn_bangzhu = "gongneng_btn_bangzhu";
				private static String ing_1 = "gongneng_ing_1";
				private static String ing_6 = "gongneng_ing_6";
				private static String ing_7 = "gongneng_ing_7";
				private static String ing_10 = "gongneng_ing_10";
				public static String lab_title = "gongneng_lab_title";
				private static String ing_14 = "gongneng_ing_14";
				/**
				 * root_gongneng is the bare prefix, e.g. "gongneng" + "_" + "btn_guanbi" gives the
				 * value of btn_guanbi.
				 */
				public static String root_gongneng = "gongneng";
				private static String ing_4 = "gongneng_ing_4";
				private static String ing_11 = "gongneng_ing_11";
				private static String ing_12 = "gongneng_ing_12";
				public static String btn_guanbi = "gongneng_btn_guanbi";
				private static String ing_2 = "gongneng_ing_2";
				private static String ing_15 = "gongneng_ing_15";
				private static String ing_3 = "gongneng_ing_3";
	}
