/*
 * Shows the channel login screen, with a welcome text and the selected server, and takes no
 * credentials. The login button sets world mode 12, closes the screen, quits UINewCover and
 * disposes UI_Cover. The button in the register slot acts as cancel: it logs out of the 91 or Gfan
 * platform when that channel is active and returns to the touch cover. The server button sets mode
 * 19 and opens the server list.
 */
package UIEditor.login;

import UIEditor.common.UIStyle;
import UIEditor.union.UIBase;

import android.view.MotionEvent;

import com.nd.commplatform.NdCommplatform;

import gameEngine.EngineConstant;
import gameEngine.GameActivity;
import gameEngine.Server;
import gameEngine.World;

import sdks.gfun.PlatformGfan;

import tools.ServerTools;

import ui.ActionAdapter;
import ui.X6Button;
import ui.X6Label;
import ui.loginnew.component.UINewCover;
import ui.loginnew.component.UI_Cover;
import ui.loginnew.component.UI_Util;

public final class UILoginChannel extends UIBase
{
	private X6Label mLabFuWuQi;// 服务器
	private Server selServer = null;

	public UILoginChannel()
	{
		onCreate("Tui/dl_qudao.xml");
		final UILoginChannel login = this;
		init(TuiChannel.root_qudao);

		// The server found here can be null, so the label is filled only when a server exists.
		selServer = ServerTools.serverList.get(World.serverId);
		X6Label words = (X6Label) (mTui .findComponent(TuiChannel.lab_shuoming));
		words.setText("亲爱的玩家：\n欢迎您回到三国志·君临天下，祝您游戏愉快");
		mLabFuWuQi = (X6Label) (mTui.findComponent(TuiChannel.lab_fuwuqi));// 服务器

		mLabFuWuQi.addListener(new ActionAdapter()
		{
			@Override
			protected void onReleased(MotionEvent event)
			{
			}
		});

		X6Button mBtnDenglu = (X6Button) (mTui
				.findComponent(TuiChannel.btn_denglu));
		X6Button mBtnZhuce = (X6Button) (mTui
				.findComponent(TuiChannel.btn_zhuce));
		X6Button mBtnXuanqu = (X6Button) (mTui
				.findComponent(TuiChannel.btn_xuanqu));

		if (mBtnDenglu != null)
		{
			UIStyle.setButtonStyle(mBtnDenglu, "登  陆", 30);
		}

		if (mBtnZhuce != null)
		{
			// The button with the register id is labelled cancel, and its handler below acts as
			// one.
			UIStyle.setButtonStyle(mBtnZhuce, "取  消", 30);
		}

		if (mBtnXuanqu != null)
		{
			UIStyle.setButtonStyle(mBtnXuanqu, "选区", 30);
		}

		mBtnDenglu.addListener(new ActionAdapter()
		{
			@Override
			protected void onReleased(MotionEvent evt)
			{
				super.onReleased(evt);
				World.getWorld().setMode(12);
				login.close();
				// The screen is closed first, then the cover is quit and disposed.
				UINewCover.quit();
				if(UI_Cover.getInstance() != null){
					UI_Cover.getInstance().dispose();
				}
			}
		});
		mBtnZhuce.addListener(new ActionAdapter()
		{
			@Override
			protected void onReleased(MotionEvent evt)
			{
				super.onReleased(evt);
				// Only these two channels run a platform logout. Any other channel simply closes
				// and goes back.
				if (EngineConstant.IS_CHANNEL_91())
				{
					NdCommplatform.getInstance().ndLogout(1,
							GameActivity.instance);
				}
				else if (EngineConstant.IS_CHANNEL_GFUN())
				{
					PlatformGfan.startGfanLogout();
				}
				login.close();
				UI_Cover.getInstance().backToTouchCover();
			}
		});
		mBtnXuanqu.addListener(new ActionAdapter()
		{
			@Override
			protected void onReleased(MotionEvent evt)
			{
				super.onReleased(evt);
				// Writes currentMode directly to 19, rather than calling setMode, before opening
				// the server list.
				World.getWorld().currentMode = 19;
				new UILoginServerList().show();
				login.close();
			}
		});
		if (selServer != null)
		{
			mLabFuWuQi.setText(selServer.getFullName());
		}
		UI_Util.setMuiscBtnVersion(getTuiManager());
	}

	@Override
	public void show()
	{
		// show only attaches the screen to the cover, because every listener is wired in the
		// constructor.
		UI_Cover.getInstance().addChild(getTuiManager());
	}

	@Override
	public void close()
	{
		super.close();
	}
}
