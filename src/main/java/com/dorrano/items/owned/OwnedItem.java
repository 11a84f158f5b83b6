package com.dorrano.items.owned;

import com.dorrano.core.ModelBase;
import com.dorrano.items.spec.ItemSpec;
import com.dorrano.items.spec.ItemSpecManager;

/**
 * An item a player owns (a building, a hero, a mail...): its uid, the id of its design spec, and
 * the name of the owner's collection it belongs in (ownerProperty).
 */
@SuppressWarnings("serial")
public class OwnedItem extends ModelBase {

	protected String ownerProperty;

	private String itemId;

	public OwnedItem(String itemId) {
		this.itemId = itemId;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	/** The design spec of this item, or null when there is none for its item id. */
	public ItemSpec getItemSpec() {
		return ItemSpecManager.getInstance().getItem(itemId);
	}
}
