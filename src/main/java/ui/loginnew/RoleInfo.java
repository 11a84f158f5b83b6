package ui.loginnew;

import com.dorrano.items.owned.OwnedItem;

/**
 * One role of an account, as XUserProfile keeps them in its roleInfos collection.
 */
public class RoleInfo extends OwnedItem {

	public RoleInfo(String itemId) {
		super(itemId);
	}
}
