/*
 * Builds and shows a small popup of three buttons for a tapped player name, placed so its bottom
 * edge sits at the given y. One shared instance is reused, and showPanel rebuilds its children on
 * each call from the userInfo array. Entry 7 is the key for the block list and the card lookup,
 * and entries 2 and 7 together are passed on as the whisper target. The first two buttons close
 * the popup through the shared instance before acting. The third toggles membership in
 * Chat.preventUserIDs and then closes it.
 */
package ui.mainui;

import android.view.MotionEvent;

import gameEngine.Chat;
import gameEngine.EngineConstant;

import UIEditor.friend.UIPlayerCard;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.X6Button;
import ui.X6UI;
import ui.common.UI_CloseButton;
import ui.common.UI_RedPanel;

/**
 * 
 * 玩家超链接上, 点击玩家名字弹出来的选项列表
 *
 */
public final class UI_PlayerLink extends UI_RedPanel {

    private static UI_PlayerLink instance;

    /**
     * Size depends only on screen class and is fixed at construction, so the singleton keeps it
     * for every later show.
     */
    public UI_PlayerLink() {
        if (EngineConstant.isSmall) {
            this.setSize(70, 102);
        } else {
            this.setSize(118, 154);
        }
    }

    public static UI_PlayerLink sharedUI_PlayerLink() {
        if (instance == null) {
            instance = new UI_PlayerLink();
        }
        return instance;
    }

    public static UI_PlayerLink showPanel(final String[] userInfo, int x, int y) {
        if (instance == null) {
            instance = new UI_PlayerLink();
        }

        UI_PlayerLink ppLink = instance;

        ppLink.removeAllChildren();
        // The third label is replaced when entry 7 is already blocked, so it matches what the
        // toggle button will do.
        String[] butName = {
                "\u79c1\u804a", "\u540d\u7247", "\u5c4f\u853d"
        };

        final String[] whisper = {
                userInfo[2], userInfo[7]
        };

        if (Chat.isPrevented(userInfo[7])) {
            butName[2] = "\u89e3\u9664\u5c4f\u853d";
        }

        // Listeners are paired with labels by index, so this order must stay aligned with butName.
        ActionAdapter[] buttonClick = {
                new ActionAdapter() {
                    protected void onReleased(MotionEvent e) {
                        UI_PlayerLink.sharedUI_PlayerLink().dispose();
                        UI_Chat.showPanel();
                        UI_Chat chat = UI_Chat.sharedUI_Chat();
                        chat.initChayTypeButs("\u79c1\u804a");
                        chat.addWhisperPlayer(whisper);
                    }
                },
                new ActionAdapter() {
                    protected void onReleased(MotionEvent e) {
                        UI_PlayerLink.sharedUI_PlayerLink().dispose();
                        UIPlayerCard.getInstance().initPlayerInfosAndShow(userInfo[7]);
                    }
                },
                new ActionAdapter() {
                    protected void onReleased(MotionEvent e) {
                        // Re-checks the block state at release time rather than relying on the
                        // state seen when the popup was built.
                        if (Chat.isPrevented(userInfo[7])) {
                            Chat.preventUserIDs.remove(userInfo[7]);
                        } else {
                            Chat.preventUserIDs.add(userInfo[7]);
                        }
                        UI_PlayerLink.sharedUI_PlayerLink().dispose();
                    }
                }
        };

        for (int i = 0; i < butName.length; i++) {
            X6Button X6Button = new X6Button(BitmapManager.getBitmap("u6_anniu29.png"),
                    BitmapManager.getBitmap("u6_anniu28.png"), BitmapManager.getBitmap("u6_anniu29.png"));
            ppLink.addChild(X6Button);
            X6Button.addListener(buttonClick[i]);
            X6Button.setText(butName[i]);
            if (EngineConstant.isSmall) {
                // Small screens scale the 40-pixel spacing by 320/480 with integer math, so the
                // offsets are 10, 36 and 63 instead of 15, 55 and 95.
                X6Button.moveToCenter(10 + i * 40 * 320 / 480);
            } else {
                X6Button.moveToCenter(15 + i * 40);
            }
        }
        UI_CloseButton closeBut = new UI_CloseButton();
        closeBut.setLocation(ppLink, -closeBut.getWidth() / 2, -closeBut.getHeight() / 2, 24);
        ppLink.addChild(closeBut);

        // The window is added before it is positioned because its location is computed against
        // getParent(). Subtracting the height puts the popup above y.
        X6UI.sharedUI().addWindow(UI_PlayerLink.instance, true);
        UI_PlayerLink.instance.setLocation(UI_PlayerLink.instance.getParent(), x, y
                - UI_PlayerLink.instance.getHeight(), 20);
        return instance;
    }
}
