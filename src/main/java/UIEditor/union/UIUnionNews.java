/*
 * Shows the alliance's news log. The screen opens with an empty label and without the layout's
 * slider. It then requests the log. On success it clears the label's children and either shows a
 * no-news message or adds one chat line per entry of UI.cardLog, taking the entries from the end
 * of the list backwards.
 */
package UIEditor.union;

import VelnoLia.NewRequestListener;
import VelnoLia.RequestAllianceLogAction;

import galdaVan.AllianceLog;

import gameEngine.UI;

import java.util.List;

import ui.X6Component;
import ui.X6Label;
import ui.X6Packet;

/**
 * 联盟动态
 * 
 * @see UIBase
 * 
 */
public final class UIUnionNews extends UIBase {

	/* 滚动标签 */
	private X6Label lab_news;

	/**
	 * 构造器
	 */
	public UIUnionNews() {
		onCreate("Tui/lm_lianmengdongtai.xml");
		super.init(TuiUnionNews.root_lianmengdongtai,
				-1);

		lab_news = (X6Label) this.mTui.findComponent(TuiUnionNews.lab_lianmengdongtai);

		// Stays empty until the log request succeeds; a failed request leaves it blank.
		lab_news.setText("");

		final UIUnionNews news = this;

		X6Component UI_Scrollbar = mTui.findComponent(TuiUnionNews.silder);
		
		mTui.removeChild(UI_Scrollbar);

		NewRequestListener request = new NewRequestListener() {
			@Override
			public void requestSccess() {

				if (news.lab_news != null) {

					news.lab_news.removeAllChildren();

					List<AllianceLog> logs = UI.cardLog;

					if (logs == null || logs.size() == 0) {

						news.lab_news.setText("目前无联盟动态");

					} else {
						
						// 只显示有数据的部分
						if (logs != null && logs.size() != 0) {

							// All entries go into a single chat box added under the news label.
							X6Packet p = UIChatBox.addChatBox(news.lab_news);

							// Walks the list backwards; for example, three entries are added in
							// index order 2, 1, 0.
							for (int i = logs.size() - 1; i >= 0; --i) {

								String info = logs.get(i).getInfo();

								UIChatBox.addChatLabel(p, info);

							}

						}

					}
				}
			}

			@Override
			public void requestFail() {

			}
		};

		RequestAllianceLogAction.doRequestAllianceLogAction(request);

	}

}
