/*
 * Ways to report an analytics action: a plain string, signed parameters with stats, a custom
 * field, no argument, or a batch sent to a URL.
 */
package com.dorrano.analytic.custom;

public interface ICustomAction {
	/**
	 * 反馈一个自定义的行为。
	 * @param action 行为的具体值。
	 */
   public void reportCustomAction(String action);
   
   public void reportCustomAction(SignedParams sign,Stats action);
   
   /**
    * 反馈一个自定义的行为与自定义字段
    * @param field 用户自定义的字段。
    */
   public void reportCustomAction(CustomField field);
   
   public void reportCustomAction();
   
   public void reportBatchAction(String url);
}
