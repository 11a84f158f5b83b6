/*
 * Holds an island spec with a master flag and a maximum building count, both set by plain setters
 * with no checks or events.
 */
package model.item.itemspec.cn.x6game.gamedesign.island;

import com.dorrano.items.spec.ItemSpec;

public class Island extends ItemSpec
{
	private boolean isMaster;

	public boolean getIsMaster()
	{
		return isMaster;
	}

	private int maxBuilding;

	public int getMaxBuilding()
	{
		return maxBuilding;
	}

	public void setIsMaster(boolean $value)
	{
		isMaster = $value;
	}

	public void setMaxBuilding(int $value)
	{
		maxBuilding = $value;
	}
}
