// Stand-in for cn.uc.gamesdk.view.menu.FloatMenu (UC game SDK internals, not served by any registry); members the floater views in cn/uc/gamesdk/view call only.
// The floater's second-level menu: one row of entries. Its one entry here is the user centre: choosing it closes
// the menu and opens the list page (PageManager.PAGE_LIST).
package cn.uc.gamesdk.view.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.uc.gamesdk.model.floater.params.MenuItemParams;
import cn.uc.gamesdk.model.floater.params.MenuParams;
import cn.uc.gamesdk.view.DrawableUtils;
import cn.uc.gamesdk.view.PageManager;

public class FloatMenu {
	private final Context context;
	private final MenuParams menuParams;
	private final LinearLayout view;
	private FloatMenuListener listener;

	public FloatMenu(Context context) {
		this.context = context;
		List<MenuItemParams> items = new ArrayList<MenuItemParams>();
		items.add(new MenuItemParams("用户中心", 60, 8));
		menuParams = new MenuParams(items);
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.HORIZONTAL);
	}

	public void setListener(FloatMenuListener listener) {
		this.listener = listener;
	}

	/** Builds one view per entry. */
	public void prepare() {
		view.removeAllViews();
		for (MenuItemParams item : menuParams.getItems()) {
			TextView entry = new TextView(context);
			entry.setText(item.getTitle());
			entry.setTextColor(Color.WHITE);
			entry.setGravity(Gravity.CENTER);
			entry.setPadding(DrawableUtils.dipToPx(item.getPadding()), 0, DrawableUtils.dipToPx(item.getPadding()), 0);
			entry.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (listener != null) {
						listener.onMenuClose();
					}
					PageManager.showPage(PageManager.PAGE_LIST, context);
				}
			});
			view.addView(entry, new LinearLayout.LayoutParams(DrawableUtils.dipToPx(item.getItemWidth()),
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	/** Drops the entries and the listener, and closes any page the menu opened. */
	public void destroy() {
		view.removeAllViews();
		listener = null;
		PageManager.dismissPage();
	}

	public View getView() {
		return view;
	}

	public MenuParams getMenuParams() {
		return menuParams;
	}

	/** Background of the menu when it opens to the right of a button at the left edge. */
	public Drawable getLeftSideBackground() {
		return background();
	}

	/** Background of the menu when it opens to the left of a button at the right edge. */
	public Drawable getRightSideBackground() {
		return background();
	}

	private Drawable background() {
		GradientDrawable d = new GradientDrawable();
		d.setColor(0xCC000000);
		d.setCornerRadius(DrawableUtils.dipToPx(6));
		return d;
	}
}
