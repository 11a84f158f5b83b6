// Stand-in for cn.uc.gamesdk.view.page.PageController (UC game SDK internals, not served by any registry); members the floater views in cn/uc/gamesdk/view call only.
// A full page the SDK shows over the game, as a dialog.
package cn.uc.gamesdk.view.page;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public abstract class PageController {
	protected final Context context;
	private Dialog dialog;

	protected PageController(Context context) {
		this.context = context;
	}

	/** The page's content. */
	protected abstract View createView();

	public void show() {
		dialog = new Dialog(context);
		dialog.setContentView(createView());
		dialog.show();
	}

	public void close() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
