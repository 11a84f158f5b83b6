/*
 * Builds a scrollable list of activity notices by loading the gg_gg layout and swapping two
 * placeholders for live widgets: the slider placeholder becomes a UI_Scrollbar and the content
 * placeholder becomes an X6Packet driven by that scrollbar. It then fills the packet with one
 * InfoLabel per entry in UserProfileManager.actNotices. If there are no entries, it shows a single
 * "暂无活动" label instead. Closing also asks the main UI to run its notice animation.
 */
package UIEditor.promotions;

import UIEditor.tui.TuiDefault;
import UIEditor.union.UIBase;

import gameEngine.Notice;
import gameEngine.UserProfileManager;

import java.util.List;

import ui.X6Component;
import ui.X6Packet;
import ui.common.UI_Scrollbar;
import ui.mainui.UI_MainUI;

public final class UIActivityInfo extends UIBase {
    private X6Packet list;

    public UIActivityInfo() {
        this.list = null;
        onCreate("Tui/gg_gg.xml");
        super.init(TuiActivityInfo.root_gonggao, -1);
        X6Component root = getRoot();
        // The slider is only a placeholder; the scrollbar copies its height and position and takes
        // its place in the root.
        X6Component component = mTui.findComponent(TuiActivityInfo.silder);
        UI_Scrollbar scrollbar = new UI_Scrollbar();
        scrollbar.setHeight(component.getHeight());
        scrollbar.setLocation(component.getX(), component.getY());
        root.removeChild(component);
        root.addChild(scrollbar);
        X6Component findComponent = this.mTui.findComponent(TuiActivityInfo.gonggaoneirong);
        // The packet takes the content placeholder's size and position; the last argument scales
        // 14 by TuiDefault.scaleY, so a scaleY of 1.5 gives 21.
        this.list = new X6Packet(1, 1, 1, findComponent.getWidth(),
                findComponent.getHeight(), 1, (int) (14.0f * TuiDefault.scaleY));
        this.list.setRegularSize();
        this.list.setShowInEnd(false);
        this.list.setInertia(false);
        this.list.setLocation(findComponent.getX(), findComponent.getY());
        // The scrollbar must be attached before the packet replaces the placeholder so that it
        // tracks the packet's content.
        this.list.setSlider(scrollbar);
        root.removeChild(findComponent);
        root.addChild(this.list);
        this.list.removeAllChildren();
        // This local list shadows the field, so the packet is reached through this.list from here
        // on.
        List<Notice> list = UserProfileManager.actNotices;
        // A null or empty notice list returns early after adding one placeholder label, so the
        // loop below never runs.
        if (list == null || list.size() == 0) {
            InfoLabel label = new InfoLabel("暂无活动", this.list.getWidth());
            this.list.addChild(label);
            label.setLocation(label.getX(), label.getY());
            return;
        }
        Notice notice = list.get(0);
        InfoLabel label2 = new InfoLabel(notice.getContent(), this.list.getWidth());
        this.list.addChild(label2);
        label2.setLocation(label2.getX(), label2.getY());
        // The remaining notices are appended in list order after the first, one label each.
        for (int i = 1; i < list.size(); i++) {
            InfoLabel label3 = new InfoLabel(list.get(i).getContent(), this.list.getWidth());
            this.list.addChild(label3);
        }
    }

    @Override
    public final void close() {
        // Runs the base close first, then triggers the main UI notice animation.
        super.close();
        UI_MainUI.sharedMainUI().noticeAnim();
    }
}
