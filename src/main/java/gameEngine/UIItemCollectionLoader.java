/*
 * Wraps one ItemsCollection load so that another thread can poll it. load marks the loader busy
 * and starts the collection's load on the UI thread, and the two listeners record the outcome in
 * volatile flags.
 */
package gameEngine;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.owned.ItemsCollection;

public final class UIItemCollectionLoader {
	private ItemsCollection itemCollection;
	private volatile boolean isSuccess = false;
	private volatile boolean isLoading = false;

	public final boolean isLoading() {
		return this.isLoading;
	}

	public final boolean isSuccess() {
		return this.isSuccess;
	}

	/**
	 * On success isLoading becomes false and isSuccess becomes true; the pre and post hooks do
	 * nothing.
	 */
	private final IEventListener onSuccess = new IEventListener() {
		public final void performEvent(DorraNoEvent event) {
			UIItemCollectionLoader.this.isLoading = false;
			UIItemCollectionLoader.this.isSuccess = true;
		}

		public final void postPerformEvent(DorraNoEvent event) {
		}

		public final void prePerformEvent(DorraNoEvent event) {
		}
	};
	/**
	 * A failure also resets isSuccess, so a retry that fails no longer reports an earlier success.
	 */
	private final IEventListener onFail = new IEventListener() {
		public final void performEvent(DorraNoEvent event) {
			UIItemCollectionLoader.this.isLoading = false;
			UIItemCollectionLoader.this.isSuccess = false;
		}

		public final void postPerformEvent(DorraNoEvent event) {
		}

		public final void prePerformEvent(DorraNoEvent event) {
		}
	};

	public UIItemCollectionLoader(ItemsCollection itemCollection) {
		this.itemCollection = itemCollection;
	}

	public final void load() {
		final UIItemCollectionLoader loader = this;
		// The load starts on the UI thread; isLoading is set before posting, so a callback that
		// runs first still clears it.
		this.isLoading = true;
		GameActivity.instance.runOnUiThread(new Runnable() {
			public void run() {
				UIItemCollectionLoader.this.itemCollection.load(loader.onSuccess, loader.onFail);
			}
		});
	}
}
