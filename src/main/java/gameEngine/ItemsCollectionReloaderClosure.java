/*
 * Runnable posted by ItemsCollectionReloader.reload that loads the reloader's collection with its
 * success and error listeners.
 */
package gameEngine;

final class ItemsCollectionReloaderClosure implements Runnable {
	private ItemsCollectionReloader reloader;

	ItemsCollectionReloaderClosure(ItemsCollectionReloader reloader)
	{
		this.reloader = reloader;
	}
	
	@Override
	public final void run() {
		reloader.itemsCollection.load(reloader.onCollectionLoaded, reloader.onCollectionLoadError);
	}

}
