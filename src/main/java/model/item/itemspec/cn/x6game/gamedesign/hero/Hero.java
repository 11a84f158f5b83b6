package model.item.itemspec.cn.x6game.gamedesign.hero;

import com.dorrano.items.spec.ItemSpec;

/**
 * Holds a hero template: min and max bounds for agile, attack, defence and force, a career id,
 * initial and maximum growth, and a total. Getters and setters are plain, with no events and no
 * checks. No code here ties a min to its max, or initGrowth to maxGrowth, so any ordering between
 * them comes only from the data loaded into the setters.
 */
public class Hero extends ItemSpec
{
	private int agileMax;

	public int getAgileMax()
	{
		return agileMax;
	}

	private int agileMin;

	public int getAgileMin()
	{
		return agileMin;
	}

	private int atkMax;

	public int getAtkMax()
	{
		return atkMax;
	}

	private int atkMin;

	public int getAtkMin()
	{
		return atkMin;
	}

	private int careerId;

	public int getCareerId()
	{
		return careerId;
	}

	private int defMax;

	public int getDefMax()
	{
		return defMax;
	}

	private int defMin;

	public int getDefMin()
	{
		return defMin;
	}

	private int forceMax;

	public int getForceMax()
	{
		return forceMax;
	}

	private int forceMin;

	public int getForceMin()
	{
		return forceMin;
	}

	private int initGrowth;

	public int getInitGrowth()
	{
		return initGrowth;
	}

	private int maxGrowth;

	public int getMaxGrowth()
	{
		return maxGrowth;
	}

	/**
	 * total is stored on its own; nothing in this class derives it from the stat bounds.
	 */
	private int total;

	public int getTotal()
	{
		return total;
	}

	public void setAgileMax(int $value)
	{
		agileMax = $value;
	}

	public void setAgileMin(int $value)
	{
		agileMin = $value;
	}

	public void setAtkMax(int $value)
	{
		atkMax = $value;
	}

	public void setAtkMin(int $value)
	{
		atkMin = $value;
	}

	public void setCareerId(int $value)
	{
		careerId = $value;
	}

	public void setDefMax(int $value)
	{
		defMax = $value;
	}

	public void setDefMin(int $value)
	{
		defMin = $value;
	}

	public void setForceMax(int $value)
	{
		forceMax = $value;
	}

	public void setForceMin(int $value)
	{
		forceMin = $value;
	}

	public void setInitGrowth(int $value)
	{
		initGrowth = $value;
	}

	public void setMaxGrowth(int $value)
	{
		maxGrowth = $value;
	}

	public void setTotal(int $value)
	{
		total = $value;
	}
}
