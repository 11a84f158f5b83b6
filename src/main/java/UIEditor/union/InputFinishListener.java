/*
 * Callback that receives the entered text once input finishes.
 */
package UIEditor.union;

/**
 * @Title: InputFinishListener.java
 */
public interface InputFinishListener {
	void inputFinishCB(String val);
}
