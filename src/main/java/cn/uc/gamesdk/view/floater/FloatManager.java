/*
 * Places a draggable floating button in the host activity's window and drives its badge and popup
 * menu. attach must run first: it sets up the window parameters, loads FloatButtonParams, builds
 * the button, badge and popup, and registers a receiver that updates the unread count from
 * broadcasts. show adds the button at a position read from preferences, keyed by activity class
 * and orientation, and falls back to computed defaults. The touch listener then either drags the
 * button, snapping it to an edge and saving the spot, or toggles the popup. hide removes the
 * window, unregisters the receiver and destroys the menu.
 */
package cn.uc.gamesdk.view.floater;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.uc.gamesdk.app.GlobalContext;
import cn.uc.gamesdk.data.MenuStateStore;
import cn.uc.gamesdk.data.local.FloatParamsProvider;
import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.model.floater.params.FloatButtonParams;
import cn.uc.gamesdk.model.floater.params.MenuItemParams;
import cn.uc.gamesdk.storage.PrefsHelper;
import cn.uc.gamesdk.view.DrawableUtils;
import cn.uc.gamesdk.view.menu.FloatMenu;
import cn.uc.gamesdk.view.menu.FloatMenuListener;

import java.util.List;

/**
 * 悬浮球管理器
 */
public class FloatManager {
    private static final String TAG = "UcFloater";
    private Activity activity;

    private FloatButton floatButton;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private LinearLayout container = null;
    /**
     * True while container is added to windowManager; show and hide check it so that removeView is
     * only called on an added view.
     */
    private boolean attached = false;

    //二级菜单的popupwindow
    private PopupWindow popup = null;
    private FloatMenu menu = null;
    private LinearLayout menuContainer = null;
    private FloatButtonParams params;
    private FloatParamsProvider provider;
    /**
     * True while the popup menu is closed, so the next tap opens it. Taps, drags and the menu's
     * close callback flip it, and the receiver reads it before showing the badge.
     */
    boolean enabled = true;

    //判断是否是拖动
    private boolean dragging = false;

    // 临时记录view的位置
    private Point lastPosition = new Point();

    // 开始拖动前悬浮球的位置
    private int savedX, savedY;
    /**
     * The drag threshold in pixels, converted from the dp value in the params. The button must
     * move further than this on either axis before a gesture counts as a drag.
     */
    private int touchSlop;

    //悬浮球的宽度、高度
    private int buttonWidth;
    private int buttonHeight;

    // 屏幕大小
    private int screenWidth;
    /**
     * Refreshed from the display metrics on each show call and used for default positions and for
     * edge snapping.
     */
    private int screenHeight;

    // 用来保存位置的值对应的键
    private String xKey, yKey;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0. The count is always passed on, but the badge is redrawn
            // only for positive counts while the menu is closed, because opening the menu hides
            // it.
            int number = intent.getIntExtra("number", 0);
            Logger.debug(TAG, "receive broadcast",
                    "get broadcast:" + number);
            floatButton.setNumber(number);
            if (number > 0 && enabled) {
                floatButton.refreshBadge();
            }
        }
    };

    public void attach(Activity activity) {
        this.activity = activity;
        //全局context为空时，使用当前Activity的applicationContext
        if (GlobalContext.appContext == null) {
            GlobalContext.appContext = activity.getApplicationContext();
        }
        windowManager = (WindowManager) activity.getSystemService(
                Context.WINDOW_SERVICE);
        // TYPE_APPLICATION ties the floating window to the activity's window token, and
        // FLAG_NOT_FOCUSABLE lets key input keep going to the activity.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // Top-left gravity makes x and y plain offsets from the top-left corner, which the
        // position maths and the saved preferences rely on.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        provider = new FloatParamsProvider();
        params = provider.load(activity);
        touchSlop = DrawableUtils.dipToPx(params.getTouchSlop());

        // The menu must exist before initViews runs, because createMenuLayout embeds
        // menu.getView() in the popup content.
        menu = new FloatMenu(activity);
        menu.setListener(new FloatMenuListener() {

            @Override
            public void onMenuClose() {
                // This does the same as the tap-close branch in the touch listener: it re-enables
                // opening, restores the badge and collapsed icon, and stores the menu as closed.
                if (popup != null) {
                    enabled = true;
                    //关闭二级菜单并恢复悬浮球状态
                    popup.dismiss();
                    floatButton.refreshBadge();
                    floatButton.showDefault();
                    MenuStateStore.putBoolean("menu", false);

                }

            }
        });
        initViews();
        registerReceiver();
    }

    /**
     * 注册广播接受者
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("uc.bubble.update.action");
        activity.registerReceiver(receiver, filter);
    }

    /**
     * 注销广播接受者
     */
    public void detach() {
        activity.unregisterReceiver(receiver);
    }

    /**
     * 初始化界面组建
     */
    private void initViews() {
        buttonWidth = DrawableUtils.dipToPx(params.getWidth());
        buttonHeight = DrawableUtils.dipToPx(params.getHeight());

        ViewGroup.LayoutParams lLayoutParams = new LinearLayout.LayoutParams(
                buttonWidth,
                buttonHeight);


        LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        container = new LinearLayout(activity);
        // Copies the match-width, wrap-height parameters into a fresh LinearLayout.LayoutParams
        // for the container.
        LinearLayout.LayoutParams v = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) containerLayoutParams);
        container.setLayoutParams(v);

        floatButton = new FloatButton(activity, params);
        floatButton.setLayoutParams(lLayoutParams);
        //设置悬浮球touch事件监听
        floatButton.setOnTouchListener(touchListener);


        // The button must be in container before the BadgeView is built, because the BadgeView
        // constructor swaps the button in its parent for a FrameLayout holding both.
        container.addView(floatButton);
        //初始化消息红点个数
        BadgeView bubble = new BadgeView(activity, floatButton,
                params.getBubbleParams());
        floatButton.setBubble(bubble);

        // The stored count restores the badge at start-up; BadgeView ignores zero or negative
        // values, so in that case there is no text and no badge.
        int number = MenuStateStore
                .getInt("number");
        floatButton.setNumber(number);
        if (number > 0) {
            floatButton.refreshBadge();
        }

        //生成二级菜单按钮
        menuContainer = createMenuLayout();
        // The popup sizes itself to its content and stays hidden until a tap shows it with
        // showAsDropDown.
        popup = new PopupWindow(menuContainer,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        menu.prepare();
        popup.setOutsideTouchable(true);
        popup.setTouchable(true);
    }

    /**
     * 显示浮球，若有用户拖拽后保存的位置则优先使用该位置
     *
     * @param x       浮球x轴位置百分比(0-100)，大于等于50靠右显示，否则靠左；超出范围时使用配置的默认值
     * @param y       浮球y轴位置百分比(0-100)；超出范围时使用配置的默认值
     * @param visible 是否显示浮球
     */
    public void show(double x, double y, boolean visible) {
        // A repeated call first removes the earlier copy, so the view is re-added at the new spot
        // instead of being added twice.
        if (attached) {
            windowManager.removeView(container);
        }

        // 记录获取到的状态
        attached = visible;

        // 获取屏幕大小
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // The keys combine the activity's class name with the orientation, so each activity keeps
        // separate saved spots for landscape and portrait; any other orientation value keeps the
        // keys from the previous call.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            xKey = activity.getClass().getName() + "LANDSCAPE_X";
            yKey = activity.getClass().getName() + "LANDSCAPE_Y";
        } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            xKey = activity.getClass().getName() + "PORTRAIT_X";
            yKey = activity.getClass().getName() + "PORTRAIT_Y";
        }

        // 计算用户没有拖拽时应该显示的默认位置
        int defx = 0, defy = 0;
        // A valid x only picks a side: 70 gives screenWidth, the right edge, and 30 gives 0.
        // Exactly 50 goes right here, while the configured default must be above 50 to go right.
        if (x >= 0 && x <= 100) {
            defx = x >= 50 ? screenWidth : 0;
        } else {
            defx = params.getDefaultX() > 50 ? screenWidth : 0;
        }

        if (y >= 0 && y <= 100) {
            // The product is cast before the division by 100: with screenHeight 1920 and y 25,
            // 48000 / 100 gives 480 pixels from the top.
            defy = (int) (screenHeight * y) / 100;
        } else {
            defy = ((int) (params.getDefaultY() * screenHeight)) / 100;
        }

        // 根据用户拖拽记录设置浮球位置
        layoutParams.x = PrefsHelper.getInt(
                activity, xKey, defx);
        layoutParams.y = PrefsHelper.getInt(
                activity, yKey, defy);

        // 显示浮球
        if (visible) {
            // With visible false the position is still computed, but the view is not added and
            // attached stays false.
            windowManager.addView(container, layoutParams);
        }
    }

    public void hide() {
        if (attached) {
            windowManager.removeView(container);
            attached = false;
        }
        // detach unregisters the receiver, so attach must run again before another hide, because
        // Android throws when a receiver that isn't registered is unregistered.
        detach();
        menu.destroy();
    }

    /**
     * 保存悬浮球位置
     */
    private void savePosition() {
        // lastPosition holds the snapped coordinates from the end of the last drag, and the keys
        // come from the latest show call.
        PrefsHelper.putInt(activity, xKey,
                lastPosition.x);
        PrefsHelper.putInt(activity, yKey,
                lastPosition.y);
    }


    View.OnTouchListener touchListener = new View.OnTouchListener() {
        // downPoint is the touch point in button coordinates at ACTION_DOWN. Because the window
        // follows the finger, the touch comes back near that point, so the current point minus
        // downPoint is the step since the last applied move.
        float[] downPoint = {0, 0};
        long lastTime = System.currentTimeMillis();

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int eventaction = event.getAction();

            // While no drag is active these are refreshed on every event, so they hold where the
            // gesture began, and MOVE compares against them for the slop test.
            if (!dragging) {
                savedX = layoutParams.x;
                savedY = layoutParams.y;
            }

            //触点相对于悬浮球的坐标
            float x = event.getX();
            float y = event.getY();

            switch (eventaction) {
                case MotionEvent.ACTION_DOWN:
                    downPoint[0] = x;
                    downPoint[1] = y;
                    break;
                case MotionEvent.ACTION_UP:
                    int newOffsetX = layoutParams.x;

                    //dragging是指用户是否拖拽了悬浮球
                    if (dragging) {
                        //判断最后的位置是在屏幕左半边还是右半边：是右边就吸附在右边；是左边就吸附在左边
                        if (newOffsetX >= screenWidth / 2 - buttonWidth / 2) {
                            layoutParams.x = screenWidth;
                            layoutParams.y = layoutParams.y + (int) (y - downPoint[1]);

                        } else {
                            layoutParams.x = 0;
                            layoutParams.y = layoutParams.y + (int) (y - downPoint[1]);
                        }
                        windowManager.updateViewLayout(container, layoutParams);
                        //保存悬浮球位置
                        lastPosition.set(layoutParams.x, layoutParams.y);
                        savePosition();
                        dragging = false;
                    } else {
                        //用户没有拖动悬浮球位置，判断当前layoutParams的x值 是在左半边还是右半边，在不同的位置弹出二级菜单的时候要用不同的弹出或者吸附方式
                        if (newOffsetX > screenWidth / 2) {
                            if (enabled) {
                                enabled = false;
                                menuContainer.setBackgroundDrawable(menu.getRightSideBackground());
                                menuContainer.setPadding(8, DrawableUtils.dipToPx(2), 16, DrawableUtils.dipToPx(2));
                                //利用靠后的按钮离屏幕右边界的距离来判断popupwindow弹出的距离
                                int count = buttonWidth;
                                List<MenuItemParams> menus = menu.getMenuParams().getItems();
                                int size = menus.size();
                                // With no menu items nothing is shown, yet enabled still becomes
                                // false and the icon turns expanded, so the next tap takes the
                                // closing branch.
                                if (size > 0) {
                                    count += (size - 1) * DrawableUtils.dipToPx(30);
                                    int paddingSize = size - 1;

                                    //要加上文字与文字之间的空格的大小,默认每个padding值一样大的时候
                                    int leftPadding = menus.get(0).getPadding();
                                    count += DrawableUtils.dipToPx(menus.get(0).getItemWidth() + leftPadding) * paddingSize;

                                    //item最终的右边距
                                    int endItemPadding = menus.get(0).getPadding() + 30;
                                    count += DrawableUtils.dipToPx(menus.get(0).getItemWidth() + endItemPadding) + 24 - buttonWidth;
                                    // The negative x offset moves the popup left of the button's
                                    // left edge, and -buttonHeight lifts it to the button's own
                                    // row.
                                    popup.showAsDropDown(floatButton, count * -1, -buttonHeight);
                                }
                                floatButton.hideBadge();
                                floatButton.showExpanded();
                            } else {
                                enabled = true;
                                popup.dismiss();
                                floatButton.refreshBadge();
                                floatButton.showDefault();
                                MenuStateStore.putBoolean("menu",
                                        false);
                            }
                        } else {
                            //popupwindow在右边 显示的逻辑
                            if (enabled) {
                                enabled = false;
                                menuContainer.setBackgroundDrawable(menu.getLeftSideBackground());
                                menuContainer.setPadding(16, DrawableUtils.dipToPx(2), 8, DrawableUtils.dipToPx(2));
                                // On the left half the popup opens just right of the button,
                                // offset by its width and lifted to the same row.
                                popup.showAsDropDown(floatButton, buttonWidth, -buttonHeight);
                                floatButton.hideBadge();
                                floatButton.showExpanded();
                            } else {
                                enabled = true;
                                popup.dismiss();
                                floatButton.refreshBadge();
                                floatButton.showDefault();
                                MenuStateStore.putBoolean("menu",
                                        false);
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    long current = System.currentTimeMillis();
                    //控制移动的频率在:25毫秒一次
                    if (current - lastTime > 25) {
                        lastTime = current;
                        // Skipped events lose nothing: because the window hasn't moved since, the
                        // next applied event's offset from downPoint includes the skipped motion.
                        layoutParams.x = layoutParams.x + (int) (x - downPoint[0]);
                        layoutParams.y = layoutParams.y + (int) (y - downPoint[1]);
                        if (!dragging) {
                            // Before the slop is crossed, layoutParams changes but the window is
                            // not redrawn. Crossing it starts a drag, closes the menu and restores
                            // the collapsed icon, so the button moves alone.
                            if (Math.abs(layoutParams.x - savedX) > touchSlop
                                    || Math.abs(layoutParams.y - savedY) > touchSlop) {
                                dragging = true;
                                enabled = true;

                                // 隐藏popup window
                                popup.dismiss();
                                floatButton.showDefault();
                                windowManager.updateViewLayout(
                                        container, layoutParams);
                            }
                        } else {
                            //更新当前layoutParams的位置
                            windowManager.updateViewLayout(container, layoutParams);
                        }
                    }
                    break;
            }
            // Returning false lets the button's own onTouchEvent run. Because an ImageButton is
            // clickable it still takes the DOWN, so the MOVE and UP events keep arriving here.
            return false;
        }
    };

    /**
     * 创建二级菜单的布局
     */
    private LinearLayout createMenuLayout() {
        // Wraps the menu's view in a content-sized LinearLayout, and the tap branches set that
        // layout's side-specific background and padding before each opening.
        LinearLayout layout = new LinearLayout(
                activity);
        LinearLayout.LayoutParams lLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        layout.setLayoutParams(lLayoutParams);
        LinearLayout.LayoutParams lFloatMenuLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(menu.getView(), lFloatMenuLayoutParams);
        return layout;
    }


}
