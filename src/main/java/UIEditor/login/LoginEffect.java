/*
 * An animated component whose ActionType ordinals are the action indices LoginStory passes to
 * setAction: combine, send, kill and broken.
 */
package UIEditor.login;

import ui.battle.X6AnimComponent;

public final class LoginEffect extends X6AnimComponent {

    public enum ActionType {
        ACTION_COM,
        ACTION_SEND,
        ACTION_KILL,
        ACTION_BROKEN
    }

    public LoginEffect(String resImg) {
        super(resImg);
    }

}
