/*
 * Loads a group of item collections, one UIItemCollectionLoader each, and blocks until they all
 * succeed or the user gives up. The static isProcessing flag serializes these loads across
 * instances, and isAsking and isContine carry the user's retry decision.
 */
package gameEngine;

import com.dorrano.items.owned.ItemsCollection;

public final class UIItemCollectionLoaderArr {
	private ItemsCollection[] itemArr = null;
	private UIItemCollectionLoader[] loaderArr = null;
	public static volatile boolean isProcessing = false;
	public static volatile boolean isAsking = false;
	public static volatile boolean isContine = false;
	public static long begTime = 0L;

	public UIItemCollectionLoaderArr(ItemsCollection[] itemArr) {
		this.itemArr = itemArr;
		this.loaderArr = new UIItemCollectionLoader[itemArr.length];
		for (int idx = 0; idx < this.itemArr.length; idx++) {
			this.loaderArr[idx] = new UIItemCollectionLoader(this.itemArr[idx]);
		}
	}

	/**
	 * True only if every loader succeeded; an empty array yields true, so load returns at once.
	 */
	private boolean isSuccess() {
		boolean res = true;
		for (int idx = 0; idx < this.loaderArr.length; idx++) {
			if (!this.loaderArr[idx].isSuccess()) {
				res = false;
			}
		}
		return res;
	}

	/**
	 * Busy-waits with Thread.yield, so it must run off the UI thread, where each loader posts its
	 * work. Each round restarts every loader, including ones that already succeeded.
	 */
	public final boolean load() {
		while (isProcessing) {
			Thread.yield();
		}
		begTime = World.currentTimeMillis();
		isProcessing = true;
		while (!isSuccess()) {
			begTime = World.currentTimeMillis();
			for (int idx = 0; idx < this.loaderArr.length; idx++) {
				this.loaderArr[idx].load();
			}
			boolean loadingFlag = true;
			while (loadingFlag) {
				loadingFlag = false;
				for (int idx = 0; idx < this.loaderArr.length; idx++) {
					if (this.loaderArr[idx].isLoading()) {
						loadingFlag = true;
						break;
					}
				}
				if (loadingFlag) {
					Thread.yield();
				}
			}
			if (!isSuccess()) {
				// wait for the user to decide whether to retry
				isAsking = true;
				// After isAsking is cleared, a false isContine goes back to the cover and makes
				// load return false.
				while (isAsking) {
					Thread.yield();
				}
				if (!isContine) {
					UI.returnToCover();
					break;
				}
			}
		}
		boolean isSuccess = isSuccess();

		isProcessing = false;
		return isSuccess;
	}
}
