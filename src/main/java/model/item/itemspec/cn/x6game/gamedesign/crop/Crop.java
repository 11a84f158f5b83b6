package model.item.itemspec.cn.x6game.gamedesign.crop;

import com.dorrano.items.spec.ItemSpec;

/**
 * Holds a crop spec with crop and seed type ids, an output value and an interval, each set by a
 * plain setter without events. Here interval is a long, while Building and Resource store it as an
 * int.
 */
public class Crop extends ItemSpec
{
	private int cropType;

	public int getCropType()
	{
		return cropType;
	}

	private long interval;

	public long getInterval()
	{
		return interval;
	}

	private int outputValue;

	public int getOutputValue()
	{
		return outputValue;
	}

	private int seedType;

	public int getSeedType()
	{
		return seedType;
	}

	public void setCropType(int $value)
	{
		cropType = $value;
	}

	public void setInterval(long $value)
	{
		interval = $value;
	}

	public void setOutputValue(int $value)
	{
		outputValue = $value;
	}

	public void setSeedType(int $value)
	{
		seedType = $value;
	}
}
