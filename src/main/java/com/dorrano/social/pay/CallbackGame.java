/*
 * Result hooks a game implements for payments; Pay.check calls onSuccess with each order parsed
 * from the server reply, then confirms that order with finishOrder.
 */
package com.dorrano.social.pay;

public abstract class CallbackGame {

	/**
	 * 失败
	 * @param order
	 */
	public abstract boolean onFailed(Order order);

	/**
	 * 挂起，延期处理
	 * @param order
	 */
	public abstract boolean onPending(Order order);

	/**
	 * 成功
	 * @param order
	 */
	public abstract boolean onSuccess(Order order);

	/**
	 * 用户主动取消
	 */
	public abstract boolean onCancelled();

}
