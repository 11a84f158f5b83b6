package model.item.itemspec.cn.x6game.gamedesign.island;

import com.dorrano.items.spec.ItemSpec;

/**
 * Holds a resource spec: a level, an interval, an output type id and output value, hero experience
 * and an npc id string. Setters store values directly, with no events or validation. npcId is the
 * only reference field, and it reads as null until it is set.
 */
public class Resource extends ItemSpec
{
	private int heroExp;

	public int getHeroExp()
	{
		return heroExp;
	}

	private int interval;

	public int getInterval()
	{
		return interval;
	}

	private int level;

	public int getLevel()
	{
		return level;
	}

	private String npcId;

	public String getNpcId()
	{
		return npcId;
	}

	private int outputTypeId;

	public int getOutputTypeId()
	{
		return outputTypeId;
	}

	private int outputValue;

	public int getOutputValue()
	{
		return outputValue;
	}

	public void setHeroExp(int $value)
	{
		heroExp = $value;
	}

	public void setInterval(int $value)
	{
		interval = $value;
	}

	public void setLevel(int $value)
	{
		level = $value;
	}

	public void setNpcId(String $value)
	{
		npcId = $value;
	}

	public void setOutputTypeId(int $value)
	{
		outputTypeId = $value;
	}

	public void setOutputValue(int $value)
	{
		outputValue = $value;
	}
}
