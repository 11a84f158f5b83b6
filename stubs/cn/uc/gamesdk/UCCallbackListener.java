// Stand-in for the UC game SDK's callback type (cn.uc.gamesdk.UCCallbackListener), not served by any registry.
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int code, T data);
}
