/*
 * Opens pages by type code and keeps the most recently shown controller in a static field, so
 * dismissPage closes that controller and clears it. Only PAGE_LIST creates a page; any other code
 * does nothing and leaves currentPage unchanged.
 */
package cn.uc.gamesdk.view;

import android.content.Context;

import cn.uc.gamesdk.view.page.ListPageController;
import cn.uc.gamesdk.view.page.PageController;

import org.json.JSONObject;

public class PageManager {
    public static final int PAGE_LIST = 1;

    
    private static PageController currentPage = null;

    public static void showPage(int pagetType, Context ctx) {
        showPage(pagetType, ctx, null);
    }

    public static void showPage(int pagetType, Context ctx, JSONObject data) {
        switch (pagetType) {
            case PAGE_LIST:
                PageController ulvCtrl = new ListPageController(ctx);
                currentPage = ulvCtrl;
                ulvCtrl.show();
                break;
            default:
                break;
        }
    }

    public static void dismissPage() {
        if (currentPage != null) {
            currentPage.close();
            currentPage = null;
        }
    }
}
