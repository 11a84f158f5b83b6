/*
 * Fills a preview window with two columns of hero stat strings from HeroInheritData, one from the
 * base data and one from the preview data, plus the base hero's name and head image. It also wires
 * the one button to close the window. onCreate and init must run before any findComponent lookup,
 * because they set up mTui.
 */
package UIEditor.heroInherit;

import UIEditor.common.UIStyle;
import UIEditor.union.UIBase;

import ui.X6Button;
import ui.X6Component;
import ui.X6Image;
import ui.X6Label;
import ui.X6Panel;

public final class UIInheritPreview extends UIBase {
    public UIInheritPreview() {
        onCreate("Tui/wjcc_yulan.xml");
        super.init(TuiInheritPreview.root_yulan, -1);
        // The base data is read by position: entries 0 to 4 fill the first stat column, 5 fills
        // the name label and 6 is the head image path, so the array needs at least seven entries.
        String[] baseData = HeroInheritData.getInstance().getHeroBaseData(); 
        ((X6Label) mTui.findComponent(TuiInheritPreview.lab_gongji1)).setText(baseData[0]);
        ((X6Label) mTui.findComponent(TuiInheritPreview.lab_fangyu1)).setText(baseData[1]);
        ((X6Label) mTui.findComponent(TuiInheritPreview.lab_zhili1)).setText(baseData[2]);
        ((X6Label) mTui.findComponent(TuiInheritPreview.lab_tili1)).setText(baseData[3]);
        ((X6Label) mTui.findComponent(TuiInheritPreview.lab_dengji1)).setText(baseData[4]);
        // The preview data uses a different order: entry 0 goes to the level label and entries 1
        // to 4 go to the other four, so it needs at least five entries.
        String[] slaveData = HeroInheritData.getInstance().getHeroPreviewData(); 
        ((X6Label) mTui.findComponent(TuiInheritPreview.lab_gongji2)).setText(slaveData[1]);
        ((X6Label) mTui.findComponent(TuiInheritPreview.lab_fangyu2)).setText(slaveData[2]);
        ((X6Label) mTui.findComponent(TuiInheritPreview.lab_zhili2)).setText(slaveData[3]);
        ((X6Label) mTui.findComponent(TuiInheritPreview.lab_tili2)).setText(slaveData[4]);
        ((X6Label) mTui.findComponent(TuiInheritPreview.lab_dengji2)).setText(slaveData[0]);
        ((X6Label) mTui.findComponent(TuiInheritPreview.lab_wujiangmingzi)).setText(baseData[5]);

        X6Panel ing_wujiangtouxiang = (X6Panel) mTui.findComponent(TuiInheritPreview.ing_wujiangtouxiang);
        X6Image headImage = new X6Image(baseData[6]);
        ing_wujiangtouxiang.addChild(headImage);
        headImage.setLocation(ing_wujiangtouxiang, 0, 0, 3);
        X6Button btnClose = (X6Button) mTui.findComponent(TuiInheritPreview.btn_queding);
        if (btnClose != null) {
            UIStyle.setButtonStyle(btnClose, "确定", 30);
        }
        // The window is captured so that the anonymous listener can call close on this window
        // rather than on the listener.
        final UIInheritPreview self = this;
        btnClose.setOnClickListener(new X6Component.OnClickListener() {
            @Override
            public void onClick() {
                self.close();
            }
        });
    }

}
