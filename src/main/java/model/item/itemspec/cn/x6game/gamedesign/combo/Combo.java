package model.item.itemspec.cn.x6game.gamedesign.combo;

import com.dorrano.items.spec.ItemSpec;

/**
 * Holds a combo spec: an animation name, an array of hero strings, a required number, and powerPer
 * and scorp values. Setters assign directly with no event. heros keeps the caller's array, so
 * later edits to that array show through getHeros.
 */
public class Combo extends ItemSpec
{
	private String animation;

	public String getAnimation()
	{
		return animation;
	}

	private String[] heros;

	public String[] getHeros()
	{
		return heros;
	}

	private int powerPer;

	public int getPowerPer()
	{
		return powerPer;
	}

	private int reqNum;

	public int getReqNum()
	{
		return reqNum;
	}

	private int scorp;

	public int getScorp()
	{
		return scorp;
	}

	public void setAnimation(String $value)
	{
		animation = $value;
	}

	public void setHeros(String[] $value)
	{
		heros = $value;
	}

	public void setPowerPer(int $value)
	{
		powerPer = $value;
	}

	public void setReqNum(int $value)
	{
		reqNum = $value;
	}

	public void setScorp(int $value)
	{
		scorp = $value;
	}
}
