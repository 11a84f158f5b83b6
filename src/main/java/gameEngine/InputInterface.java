/*
 * Callback that receives a finished string result through onFinished.
 */
package gameEngine;

public interface InputInterface
{
	public void onFinished(String msg);
}
