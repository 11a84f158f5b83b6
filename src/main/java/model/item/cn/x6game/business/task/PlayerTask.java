/*
 * Holds an owned task's state: a two-level string condition table, a completion time, a completion
 * count, a status and a task type. Each setter first dispatches a PropertyChangeEvent with the
 * field's name, its old value and its new value, and only then assigns. So listeners run while the
 * getter still returns the old value.
 */
package model.item.cn.x6game.business.task;

import com.dorrano.event.PropertyChangeEvent;
import com.dorrano.items.owned.OwnedItem;

public class PlayerTask extends OwnedItem
{
	public PlayerTask(String $id)
	{
		super($id);
		ownerProperty = "playerTasks";
	}

	private String[][] compCondition;

	public String[][] getCompCondition()
	{
		return compCondition;
	}

	private long compTime;

	public long getCompTime()
	{
		return compTime;
	}

	private int compTimes;

	public int getCompTimes()
	{
		return compTimes;
	}

	private int status;

	public int getStatus()
	{
		return status;
	}

	private int taskType;

	public int getTaskType()
	{
		return taskType;
	}

	public void setCompCondition(String[][] $value)
	{
		dispatchEvent(new PropertyChangeEvent("compCondition", this.compCondition, $value, this));
		this.compCondition = $value;
	}

	public void setCompTime(long $value)
	{
		// On the first call the field still holds the Java default, so the event reports 0 as the
		// old value. For example, setCompTime(5000) sends 0 and 5000.
		dispatchEvent(new PropertyChangeEvent("compTime", this.compTime, $value, this));
		this.compTime = $value;
	}

	public void setCompTimes(int $value)
	{
		dispatchEvent(new PropertyChangeEvent("compTimes", this.compTimes, $value, this));
		this.compTimes = $value;
	}

	public void setStatus(int $value)
	{
		dispatchEvent(new PropertyChangeEvent("status", this.status, $value, this));
		this.status = $value;
	}

	public void setTaskType(int $value)
	{
		dispatchEvent(new PropertyChangeEvent("taskType", this.taskType, $value, this));
		this.taskType = $value;
	}
}
