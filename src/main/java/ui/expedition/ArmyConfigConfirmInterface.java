package ui.expedition;

/**
 * 部队发送确认回调接口
 *
 */
public abstract class ArmyConfigConfirmInterface {

	/**
	 * 回调函数
	 */
	public abstract void doArmyConfigConfirm();

}
