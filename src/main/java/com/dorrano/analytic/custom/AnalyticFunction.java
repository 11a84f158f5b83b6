/*
 * String constants naming the analytics methods that are counted.
 */
package com.dorrano.analytic.custom;

/**
 *这个是统计的方法名称。
 */
public class AnalyticFunction {
		public static final String COUNT = "count";
		public static final String MILESTONE = "milestone";
        public static final String BUY_SERVICE = "buyitem";
        public static final String TUTORAL_SERVICE = "TutorialService.doStep";
}
