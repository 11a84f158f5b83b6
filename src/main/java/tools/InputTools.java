/*
 * Shows a full-screen EditText in place of the game view so the player can type, filters each edit
 * by the chosen type, and hands the final text back through an InputInterface. showMyKeyborad
 * swaps the activity view to a new EditText, forces the soft keyboard open, and records the filter
 * type and callback in static fields. The text-change hook and the shared editor listener read
 * those fields. Finishing by Back, Enter or an editor action stores the text in inputText,
 * restores the game view and calls the callback. All state is static, so each new call overwrites
 * the previous session's settings.
 */
package tools;

import android.content.Context;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.belranex.common.util.SqlInjectionFilter;

import gameEngine.GameActivity;
import gameEngine.InputInterface;

import java.util.regex.Pattern;

public final class InputTools {

	/** 是否正在输入 */
	public static boolean isInputing = false;
	/**
	 * Grows with every key press in the EditText: each key code is appended after a space, and
	 * this class never clears it.
	 */
	public static String keyCode = "";
	/**
	 * Set on each showMyKeyborad call and null until the first one.
	 */
	public static InputMethodManager inputMethodManager;
	/** 输入内容 */
	private static String inputText;
	/** 0为不做筛选,执行的结果与原来相同;1为字母,数字;2为去除标点符号(特别说明:需要把gm和客服屏蔽) **/
	private static int filterType = 0;
	/** 用户操作完毕后的回调 */
	private static InputInterface finishedCallback;
	public static String getInputText() {
		return inputText;
	}

	/** 设置输入内容 */
	public static void setInputText(String InputText) {
		inputText = InputText;
	}

	/**
	 * 显示自制键盘
	 * 
	 * @param preText
	 *            键盘打开后自带数据<br>
	 *            为null时为无数据;"" 为清空数据
	 * @param filterType
	 *            数据过滤类型<br>
	 *            0为不做过滤;1为字母,数字;2为去除标点符号,gm和客服
	 * @param hid
	 *            提示内容
	 * @param finishedInterface
	 *            用户操作完毕后的回调
	 */
	public static void showMyKeyborad(String preText, int finishedTextLength,
			int filterType, String hid, InputInterface finishedInterface) {
		// Defaults to a single-line field.
		showMyKeyborad(preText, finishedTextLength, filterType, hid,
				finishedInterface, true);
	}

	public static void showMyKeyborad(final String preText,
			final int finishedTextLength, final int filterType,
			final String hid, final InputInterface finishedInterface,
			final boolean isSingleLine) {
		// Stored before the EditText is built because the setText call below already fires
		// onTextChanged, which reads this field.
		InputTools.filterType = filterType;
		finishedCallback = finishedInterface;
		// A fresh EditText is made on each call. Its key handler uses the finishedInterface
		// captured for this call, while editor actions use the static finishedCallback.
		GameActivity.editText = new EditText(GameActivity.instance) {
			@Override
			public boolean onKeyDown(int KeyCode, KeyEvent event) {
				InputTools.keyCode += " " + KeyCode;
				// Back and Enter end input and are consumed; every other key goes to the default
				// handling.
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
						|| event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					setInputText(getText().toString());
					isInputing = false;
					GameActivity.instance.setView(GameActivity.gameView);
					isInputing = false;
					if (finishedInterface != null) {
						finishedInterface.onFinished(getInputText());
					}
					return true;
				}
				return super.onKeyDown(KeyCode, event);

			}

			@Override
			protected void onTextChanged(CharSequence text, int start,
					int lengthBefore, int lengthAfter) {
				super.onTextChanged(text, start, lengthBefore, lengthAfter);
				String string = text.toString();
				String resultString = text.toString();
				int type = InputTools.filterType;
				// Type 0 keeps the text as typed. Any other type first runs the SQL filter; types
				// 1 and 2 then strip their own characters. Any other value leaves regEx empty, and
				// that replacement changes nothing.
				if (type != 0) {
					String filtered = SqlInjectionFilter.filterSqlInjectionData(resultString);
					String regEx = "";
					if (type == 2) {
						// Type 2 removes all four case forms of gm, 客服, ASCII spaces, commas and
						// full-width spaces, then applies the punctuation class below.
						filtered = filtered.replaceAll("gm", "");
						filtered = filtered.replaceAll("GM", "");
						filtered = filtered.replaceAll("Gm", "");
						filtered = filtered.replaceAll("gM", "");
						filtered = filtered.replaceAll("客服", "");
						filtered = filtered.replaceAll(" ", "");
						filtered = filtered.replaceAll(",", "");
						filtered = filtered.replaceAll("　", "");
						regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
					} else if (type == 1) {
						// Type 1 keeps only ASCII letters and digits, e.g. "ab_1 2" becomes "ab12"
						// if the SQL filter leaves it as is.
						regEx = "[^a-zA-Z0-9]";
					}
					resultString = Pattern.compile(regEx).matcher(filtered)
							.replaceAll("");
				}
				// setText re-enters this method with the filtered text, and this comparison ends
				// the recursion once a pass changes nothing. inputText is updated here only when
				// filtering changed something.
				if (!string.equals(resultString)) {
					// 做过筛选操作,那就替换掉
					setText(resultString);
					InputTools.setInputText(resultString);
					// 换完了,要调整光标
					CharSequence key = getText();
					if (key instanceof Spannable) {
						Spannable spanText = (Spannable) key;
						Selection.setSelection(spanText, key.length());
					}
				}
			}

		};
		GameActivity.editText.setHint(hid);
		GameActivity.editText.setImeOptions(EditorInfo.IME_ACTION_NONE);
		// 1 is InputType.TYPE_CLASS_TEXT, plain text input.
		GameActivity.editText.setInputType(1);
		GameActivity.editText.setText(preText);
		GameActivity.editText.setSingleLine(isSingleLine);
		// The length filter is added after setText, so it bounds later edits and does not cut
		// preText.
		GameActivity.editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				finishedTextLength) });

		GameActivity.editText.setOnEditorActionListener(editorActionListener);

		// The EditText replaces the game view until a finish path puts GameActivity.gameView back.
		GameActivity.instance.setView(GameActivity.editText);
		isInputing = true;
		inputMethodManager = (InputMethodManager) GameActivity.instance
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Forces the soft keyboard open for the new field.
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * One listener is shared by every EditText. It returns true for every action, so the default
	 * IME action handling never runs.
	 */
	private static TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

		public boolean onEditorAction( TextView textview ,int actionId , KeyEvent event) {
				// With IME_ACTION_NONE set above, this path saves the text and then runs the
				// finish callback of the latest call.
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NONE) {
					isInputing = false;
					GameActivity.instance.setView(GameActivity.gameView);
					isInputing = false;
					setInputText(textview.getText().toString());
					// A null callback is allowed; the text is still saved in inputText.
					if (finishedCallback != null) {
						finishedCallback.onFinished(getInputText());
					}
				}
			return true;
		}
	};

	/** 判断是否有软键盘 */
	private static boolean isInputServiceShow = false;
	
}
