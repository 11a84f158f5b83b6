/*
 * Callback pair an alliance action calls once its request succeeds or fails.
 */
package VelnoLia;

/**
 * 用于网络请求时是否成功的接口
 *
 */
public interface NewRequestListener {
	void requestSccess();

	void requestFail();
}
