// Stand-in for the 91 platform SDK's callback type (com.nd.commplatform.NdCallbackListener), not served by any registry.
package com.nd.commplatform;

public abstract class NdCallbackListener<T> {

	private boolean destroyed;

	public abstract void callback(int code, T data);

	/** After this the SDK no longer calls back. */
	public void destroy() {
		destroyed = true;
	}

	boolean isDestroyed() {
		return destroyed;
	}
}
