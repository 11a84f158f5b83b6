// Stand-in for cn.uc.gamesdk.view.page.ListPageController (UC game SDK internals, not served by any registry); members the floater views in cn/uc/gamesdk/view call only.
// The user-centre list page: the signed-in UC account (see the UCGameSDK stand-in), or that nobody is signed in.
package cn.uc.gamesdk.view.page;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.uc.gamesdk.UCGameSDK;

public class ListPageController extends PageController {

	public ListPageController(Context context) {
		super(context);
	}

	@Override
	protected View createView() {
		TextView text = new TextView(context);
		String sid = UCGameSDK.defaultSDK().getSid();
		text.setText("UC个人中心\n" + (sid == null ? "未登录" : sid));
		return text;
	}
}
