package ui.battle.ccaction;

/**
 * Work run by a CCCallBack when its sequence reaches it.
 */
public interface CCICallBack {
	void callBack();
}
