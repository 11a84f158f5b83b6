/*
 * Pulls server-side switches into Sys. On success, the listener takes the "sys" object from the
 * response and, for each declared field of Sys whose name is a key there, converts the value by
 * the field's type and writes it. It then refreshes two NPC setups in the current scene and sets
 * the World sync flags. Failure also sets syncFirstOver, so code waiting for the first sync sees
 * it finished either way, with syncSysSuccess telling the outcome.
 */
package system;

import a6action.A6Action;

import android.util.Log;

import cn.belranex.common.util.Sys;

import com.dorrano.event.IEventListener;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.ActionEvent;

import gameEngine.GameActivity;
import gameEngine.World;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 同步活动控制Action
 * 
 */
public class SyncActivityAction extends A6Action {

	/**
	 * doSyncActivityAction passes a null AsObject here.
	 */
	public SyncActivityAction(AsObject ao) {
		super(ao, null, null);

		_onSuccess = new IEventListener() {
			public void performEvent(DorraNoEvent e) {
				AsObject data = (AsObject) ((ActionEvent) e).getData();
				AsObject sys = (AsObject) data.getProperty("sys");

				// 按名字把服务器下发的开关写入 Sys 的同名静态字段
				HashMap props = sys.properties;
				// Fields with no matching key keep their values, and keys with no matching field
				// are ignored. For example, a "openShop" key with value true is written into
				// Sys.openShop. Any failure is caught per field, so the rest are still applied.
				for (Field f : Sys.class.getDeclaredFields()) {
					if (props.containsKey(f.getName())) {
						f.setAccessible(true);
						try {
							// Values are turned to text first and parsed back by setAttr; a null
							// value throws inside the try and is skipped.
							setAttr(f, props.get(f.getName()).toString());
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}

				}

				if (World.myScene != null) {
					World.myScene.resetExchangeNpc217();
				}
				// The NPC 274 reset also requires that the scene's other items have been loaded.
				if (World.myScene != null && World.myScene.hasLoadOtherItems) {
					World.myScene.resetNPC274();
				}

				World.syncSysSuccess = true;
				World.syncFirstOver = true;

				String msg = "SyncActivityAction normalNpc: " + Sys.normalNPC;
				String msg2 = "SyncActivityAction success openShop = " + Sys.openShop;
			}

			public void prePerformEvent(DorraNoEvent paramDorraNoEvent) {
			}

			public void postPerformEvent(DorraNoEvent paramDorraNoEvent) {
			}

		};

		_onFail = new IEventListener() {
			public void performEvent(DorraNoEvent e) {
				ActionEvent ae = (ActionEvent) e;
				String msg = getClass().getName() + "失败";
				String msg2 = getClass().getName() + " 失败原因: " + ae.getMessage();
				World.syncSysSuccess = false;
				World.syncFirstOver = true;
				Log.d("action", "SyncActivityAction fail reason = " + ae.getMessage());
			}

			@Override
			public void prePerformEvent(DorraNoEvent paramDorraNoEvent) {
			}

			@Override
			public void postPerformEvent(DorraNoEvent paramDorraNoEvent) {
			}

		};
	}

	/*
	 * 设置字段值
	 */
	private static void setAttr(Field attr, String value) throws Exception {
		/*
		 * 判断字段类型，赋予合适的值。
		 */
		if (attr.getType().getSimpleName().equals("int")) {
			// The null receiver fits static fields only. A value that does not parse, such as
			// "abc" for an int, throws to the caller's catch. Field types other than the six
			// handled here are left unchanged.
			attr.setInt(null, Integer.parseInt(value));
		} else if (attr.getType().getSimpleName().equals("float")) {
			attr.setFloat(null, Float.parseFloat(value));
		} else if (attr.getType().getSimpleName().equals("long")) {
			attr.setLong(null, Long.parseLong(value));
		} else if (attr.getType().getSimpleName().equals("double")) {
			attr.setDouble(null, Double.parseDouble(value));
		} else if (attr.getType().getSimpleName().equals("boolean")) {
			// Boolean.parseBoolean gives true only for "true" in any case; any other text gives
			// false.
			attr.setBoolean(null, Boolean.parseBoolean(value));
		} else if (attr.getType().getSimpleName().equals("String")) {
			attr.set(null, value);
		}
	}

	public static boolean doSyncActivityAction() {
		final SyncActivityAction action = new SyncActivityAction(null);

		// The request is started on the UI thread, and the method returns true right away without
		// waiting for it.
		GameActivity.instance.runOnUiThread(new Runnable() {
			public void run() {
				action.execute();
			}
		});

		return true;
	}
}
