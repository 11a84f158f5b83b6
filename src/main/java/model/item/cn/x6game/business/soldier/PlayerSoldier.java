/*
 * Tracks a soldier count for an item kept under the "playerSoldiers" owner property. setNumber
 * dispatches a PropertyChangeEvent with the old and new value before it stores the new value.
 */
package model.item.cn.x6game.business.soldier;

import com.dorrano.event.PropertyChangeEvent;
import com.dorrano.items.owned.OwnedItem;

public class PlayerSoldier extends OwnedItem
{
	public PlayerSoldier(String $id)
	{
		super($id);
		ownerProperty = "playerSoldiers";
	}

	private int number;

	public int getNumber()
	{
		return number;
	}

	public void setNumber(int $value)
	{
		dispatchEvent(new PropertyChangeEvent("number", this.number, $value, this));
		this.number = $value;
	}
}
