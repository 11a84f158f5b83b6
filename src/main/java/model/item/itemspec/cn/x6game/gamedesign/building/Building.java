/*
 * Holds the design data for one building spec as plain fields with getters and setters: a building
 * type id and an output type id, a level, an interval, hole, mine and wood amounts, and two flags.
 * Unlike the owned items, these setters assign directly and dispatch no change event. Nothing is
 * notified when a value is loaded or changed.
 */
package model.item.itemspec.cn.x6game.gamedesign.building;

import com.dorrano.items.spec.ItemSpec;

public class Building extends ItemSpec
{
	private int buildingTypeId;

	public int getBuildingTypeId()
	{
		return buildingTypeId;
	}

	private boolean canUpLevel;

	public boolean getCanUpLevel()
	{
		return canUpLevel;
	}

	private int hole;

	public int getHole()
	{
		return hole;
	}

	private int interval;

	public int getInterval()
	{
		return interval;
	}

	/**
	 * The accessor is getIsMulti, not isMulti. Like canUpLevel, this boolean is read through a
	 * get-prefixed method.
	 */
	private boolean isMulti;

	public boolean getIsMulti()
	{
		return isMulti;
	}

	private int level;

	public int getLevel()
	{
		return level;
	}

	private int mine;

	public int getMine()
	{
		return mine;
	}

	private int outputTypeId;

	public int getOutputTypeId()
	{
		return outputTypeId;
	}

	private int wood;

	public int getWood()
	{
		return wood;
	}

	public void setBuildingTypeId(int $value)
	{
		buildingTypeId = $value;
	}

	public void setCanUpLevel(boolean $value)
	{
		canUpLevel = $value;
	}

	public void setHole(int $value)
	{
		hole = $value;
	}

	public void setInterval(int $value)
	{
		interval = $value;
	}

	public void setIsMulti(boolean $value)
	{
		isMulti = $value;
	}

	public void setLevel(int $value)
	{
		level = $value;
	}

	public void setMine(int $value)
	{
		mine = $value;
	}

	public void setOutputTypeId(int $value)
	{
		outputTypeId = $value;
	}

	public void setWood(int $value)
	{
		wood = $value;
	}
}
