/*
 * Callback that receives a finished integer result through onFinished.
 */
package gameEngine;

public interface InputNumberInterface
{
	public void onFinished(int num);
}
