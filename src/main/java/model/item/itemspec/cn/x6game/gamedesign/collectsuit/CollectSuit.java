package model.item.itemspec.cn.x6game.gamedesign.collectsuit;

import com.dorrano.items.spec.ItemSpec;

/**
 * Holds a collection-suit spec: two nested string tables, collect and prize, and an int quality.
 * The plain setters store the array reference they are given and fire no events.
 */
public class CollectSuit extends ItemSpec
{
	private String[][] collect;

	public String[][] getCollect()
	{
		return collect;
	}

	private String[][] prize;

	public String[][] getPrize()
	{
		return prize;
	}

	private int quality;

	public int getQuality()
	{
		return quality;
	}

	public void setCollect(String[][] $value)
	{
		collect = $value;
	}

	public void setPrize(String[][] $value)
	{
		prize = $value;
	}

	public void setQuality(int $value)
	{
		quality = $value;
	}
}
