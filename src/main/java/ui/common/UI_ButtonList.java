/*
 * Single-column packet of state radio buttons with fixed cell sizes for each screen size.
 * addButton appends buttons. getSelectButton scans the children in order and returns the first
 * radio button whose status is 1, or null when none is selected.
 */
package ui.common;

import gameEngine.EngineConstant;

import ui.X6Component;
import ui.X6Packet;
import ui.X6RadioButton;

public final class UI_ButtonList extends X6Packet {

    private static final int W = EngineConstant.isSmall ? 124 : 208;
    private static final int H = EngineConstant.isSmall ? 28 : 42;
    private static final int GAP_H = EngineConstant.isSmall ? 6 : 4;

    public UI_ButtonList(){
        super(1, 6, 1, W, H, 0, GAP_H);
        this.setBackground(0);
    }

    public final X6RadioButton addButton(String name, String iconId){
        final UI_StateRadioButton button = new UI_StateRadioButton(name, iconId);
        // The name is the prefix 任务列表按钮_ followed by the button's label text.
        button.setName("任务列表按钮_"+name);
        this.addChild(button);
        return button;
    }

    public final void clearAll(){
        this.removeAllChildren();
    }

    public final X6RadioButton getSelectButton(){
        X6RadioButton selectedButton = null;
        for(final X6Component child : this.getAllComponents()){
            if(child instanceof X6RadioButton){
                if(((X6RadioButton) child).getStatus() == 1){
                    selectedButton = (X6RadioButton)child;
                    break;
                }
            }
        }
        return selectedButton;
    }
}
