/*
 * Reloads one ItemsCollection and records the outcome in World's reload flags at index flag.
 * reload() posts a closure to the UI thread that calls load with the two listeners here. Success
 * marks the slot loaded and no longer needing reload; an error marks it loaded but still needing
 * reload.
 */
package gameEngine;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.owned.ItemsCollection;

public final class ItemsCollectionReloader {

	/**
	 * Index into World.hasReloadFlags and needReloadFlags; it must be within both arrays.
	 */
	private int flag = 0;

	ItemsCollection itemsCollection = null;

	public ItemsCollectionReloader(ItemsCollection itemsCollection, int flag) {
		this.itemsCollection = itemsCollection;
		this.flag = flag;
		String temp = "load flag= " + flag;
	}

	/**
	 * Starts the reload on the UI thread; the listeners set this reloader's slot flags when it
	 * ends.
	 */
	public final void reload() {
		GameActivity.instance.runOnUiThread(new ItemsCollectionReloaderClosure(this));
	}

	final IEventListener onCollectionLoaded = new IEventListener() {

		@Override
		public final void performEvent(DorraNoEvent event) {
			String temp = " Collection reload " + flag;
			World.hasReloadFlags[flag] = true;
			World.needReloadFlags[flag] = false;
			// Only slot 9 also starts Scene.initAutoBtl after loading.
			if (flag == 9) {
				Scene.initAutoBtl();
			}
		}

		@Override
		public void prePerformEvent(DorraNoEvent event) { }

		@Override
		public void postPerformEvent(DorraNoEvent event) { }
	};

	final IEventListener onCollectionLoadError = new IEventListener() {

		@Override
		public final void performEvent(DorraNoEvent event) {
			World.hasReloadFlags[flag] = true;
			World.needReloadFlags[flag] = true;
		}

		@Override
		public void prePerformEvent(DorraNoEvent event) { }

		@Override
		public void postPerformEvent(DorraNoEvent event) { }
	};

}
