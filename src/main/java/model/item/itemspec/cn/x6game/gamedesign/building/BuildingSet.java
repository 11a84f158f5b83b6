/*
 * Holds a building spec's per-set numbers: exp, mine, wood, prosperity, an output value, an
 * upgrade time, a temp value and a free-form ext string. All fields use plain getters and setters
 * with no events or checks. Unset ints read as 0, and ext reads as null until setExt is called.
 */
package model.item.itemspec.cn.x6game.gamedesign.building;

import com.dorrano.items.spec.ItemSpec;

public class BuildingSet extends ItemSpec
{
	private int exp;

	public int getExp()
	{
		return exp;
	}

	private String ext;

	public String getExt()
	{
		return ext;
	}

	private int mine;

	public int getMine()
	{
		return mine;
	}

	private int outputValue;

	public int getOutputValue()
	{
		return outputValue;
	}

	private int prosperity;

	public int getProsperity()
	{
		return prosperity;
	}

	private int temp;

	public int getTemp()
	{
		return temp;
	}

	private int upLevelTime;

	public int getUpLevelTime()
	{
		return upLevelTime;
	}

	private int wood;

	public int getWood()
	{
		return wood;
	}

	public void setExp(int $value)
	{
		exp = $value;
	}

	public void setExt(String $value)
	{
		ext = $value;
	}

	public void setMine(int $value)
	{
		mine = $value;
	}

	public void setOutputValue(int $value)
	{
		outputValue = $value;
	}

	public void setProsperity(int $value)
	{
		prosperity = $value;
	}

	public void setTemp(int $value)
	{
		temp = $value;
	}

	public void setUpLevelTime(int $value)
	{
		upLevelTime = $value;
	}

	public void setWood(int $value)
	{
		wood = $value;
	}
}
