/*
 * Holds a named hero's fixed values: single agile, atk, def, force, growth and leadership numbers,
 * a career id, actor, icon and sex codes, an isFamous int and a combo string array. Hero keeps a
 * min and a max for each stat, while this class keeps one value per stat. Setters assign directly
 * without events, and combo keeps the caller's array reference.
 */
package model.item.itemspec.cn.x6game.gamedesign.hero;

import com.dorrano.items.spec.ItemSpec;

public class HeroName extends ItemSpec
{
	private int actor;

	public int getActor()
	{
		return actor;
	}

	private int agile;

	public int getAgile()
	{
		return agile;
	}

	private int atk;

	public int getAtk()
	{
		return atk;
	}

	private int careerId;

	public int getCareerId()
	{
		return careerId;
	}

	private String[] combo;

	public String[] getCombo()
	{
		return combo;
	}

	private int def;

	public int getDef()
	{
		return def;
	}

	private int force;

	public int getForce()
	{
		return force;
	}

	private int growth;

	public int getGrowth()
	{
		return growth;
	}

	private int icon;

	public int getIcon()
	{
		return icon;
	}

	/**
	 * This is an int, not a boolean, so callers compare it as a number. Unset, it reads as 0.
	 */
	private int isFamous;

	public int getIsFamous()
	{
		return isFamous;
	}

	private int leadership;

	public int getLeadership()
	{
		return leadership;
	}

	private int sex;

	public int getSex()
	{
		return sex;
	}

	public void setActor(int $value)
	{
		actor = $value;
	}

	public void setAgile(int $value)
	{
		agile = $value;
	}

	public void setAtk(int $value)
	{
		atk = $value;
	}

	public void setCareerId(int $value)
	{
		careerId = $value;
	}

	public void setCombo(String[] $value)
	{
		combo = $value;
	}

	public void setDef(int $value)
	{
		def = $value;
	}

	public void setForce(int $value)
	{
		force = $value;
	}

	public void setGrowth(int $value)
	{
		growth = $value;
	}

	public void setIcon(int $value)
	{
		icon = $value;
	}

	public void setIsFamous(int $value)
	{
		isFamous = $value;
	}

	public void setLeadership(int $value)
	{
		leadership = $value;
	}

	public void setSex(int $value)
	{
		sex = $value;
	}
}
