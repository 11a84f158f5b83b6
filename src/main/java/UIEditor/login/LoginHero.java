/*
 * An animated hero whose action indices are the ActionType ordinals. standAction reports
 * ACTION_STAND, ordinal 0, as its idle action.
 */
package UIEditor.login;

import ui.battle.X6AnimComponent;

public final class LoginHero extends X6AnimComponent {

    public enum ActionType {
        ACTION_STAND,
        ACTION_SEND
    }

    public LoginHero(String resImg) {
        super(resImg);
    }

    @Override
    public final int standAction() {
        return ActionType.ACTION_STAND.ordinal();
    }
}
