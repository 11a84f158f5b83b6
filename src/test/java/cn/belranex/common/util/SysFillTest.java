package cn.belranex.common.util;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import com.dorrano.event.IEventListener;
import com.dorrano.items.spec.AsObject;
import com.dorrano.users.actions.Action;
import com.dorrano.users.actions.ActionEvent;

/**
 * system/SyncActivityAction writes the server's "sys" answer into Sys by field name; a field it
 * cannot write (final, or of a type it does not parse) would silently keep its default.
 */
public class SysFillTest {

	private final Map<Field, Object> saved = new HashMap<Field, Object>();

	@After
	public void restore() throws Exception {
		for (Map.Entry<Field, Object> e : saved.entrySet()) {
			e.getKey().set(null, e.getValue());
		}
	}

	@Test
	public void everySysFieldIsFilledFromTheSysAnswer() throws Exception {
		JSONObject sys = new JSONObject();
		Map<String, Object> expected = new HashMap<String, Object>();
		for (Field f : Sys.class.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
				continue;
			}
			saved.put(f, f.get(null));
			Class<?> t = f.getType();
			Object sent;
			Object read;
			if (t == int.class) {
				sent = 7;
				read = 7;
			} else if (t == float.class) {
				sent = 0.25;
				read = 0.25f;
			} else if (t == long.class) {
				sent = 1797206400000L;
				read = 1797206400000L;
			} else if (t == boolean.class) {
				sent = !f.getBoolean(null);
				read = sent;
			} else {
				sent = "ExpendItem-13@2|Box-1@1";
				read = sent;
			}
			sys.put(f.getName(), sent);
			expected.put(f.getName(), read);
		}
		AsObject answer = new AsObject(new JSONObject().put("sys", sys).toString());

		succeed(answer);

		for (Field f : saved.keySet()) {
			assertEquals(f.getName(), expected.get(f.getName()), f.get(null));
		}
	}

	@Test
	public void fieldsTheAnswerLeavesOutKeepTheirValues() throws Exception {
		saved.put(Sys.class.getField("searchNum"), Sys.searchNum);
		saved.put(Sys.class.getField("heroStrength"), Sys.heroStrength);
		saved.put(Sys.class.getField("levelPrize"), Sys.levelPrize);
		Sys.searchNum = 10;
		Sys.levelPrize = "";

		succeed(new AsObject("{\"sys\":{\"heroStrength\":0.05}}"));

		assertEquals(0.05f, Sys.heroStrength, 0f);
		assertEquals(10, Sys.searchNum);
		assertEquals("", Sys.levelPrize);
	}

	/** Runs the success listener of the game's SyncActivityAction on a server answer. */
	private static void succeed(AsObject answer) throws Exception {
		Action action = (Action) Class.forName("system.SyncActivityAction")
				.getConstructor(AsObject.class).newInstance((AsObject) null);
		Field f = Action.class.getDeclaredField("_onSuccess");
		f.setAccessible(true);
		((IEventListener) f.get(action)).performEvent(
				new ActionEvent(ActionEvent.ACTION_SUCCESS, action, answer, null));
	}
}
