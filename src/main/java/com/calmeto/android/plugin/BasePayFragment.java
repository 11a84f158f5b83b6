/*
 * Base for payment screens hosted by a YeepayService. createView builds a root layout with a 48dp
 * header (logo and title), a bottom confirm button and a scroll area that subclasses fill through
 * onLayoutContent. Network results come in through onResult, which sends a null result to an error
 * dialog and anything else to onSuccess. The static helpers build RelativeLayout rules with dp
 * sizes from ViewFactory. service must be set, through setService or createView, before the
 * dialog, keyboard or content methods run.
 */
package com.calmeto.android.plugin;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calmeto.android.plugin.model.PayParams;
import com.calmeto.android.plugin.download.ResultCallback;
import com.calmeto.android.plugin.e.layout.ViewFactory;

public class BasePayFragment
  implements ResultCallback
{
  /**
   * Created in createView; calling setButtonText before that throws NullPointerException.
   */
  public Button confirmButton;
  protected TextView titleView;
  protected int state = -1;
  public YeepayService service = null;

  public void onCreate(Bundle savedInstanceState) {
  }
  
  public void onStateChanged(int state) {
	  
  }
  
  public void onEvent(int state, int errorCode) {
	  
  }

  /**
   * Called from createScrollContent with an emptied container; the default adds nothing.
   */
  protected void onLayoutContent(RelativeLayout layoutRoot)
  {
  }

  /**
   * Reached only through onResult with a non-null result, where type is the request code passed to
   * it.
   */
  protected void onSuccess(int type, Object object) {
  }

  /**
   * The default lets the user go back from any screen.
   */
  public boolean canGoBack() {
		return true;
 	}

  public final void setService(YeepayService YeepayService)
  {
    this.service = YeepayService;
  }

  public final void setButtonText(String text) {
    this.confirmButton.setText(text);
  }

  public final void showErrorDialog(int code, String msg)
  {
    // Passes 19 and the button text "关闭" ("Close"); the dialog is drawn by the service.
    PayParams params = new PayParams(code, 19, null, msg, "关闭");

    this.service.showDialog(params);
  }

  public final void showDialog(int type, String msg) {
    // Uses the seven-argument PayParams form, passing a trailing null and false where
    // showErrorDialog uses the shorter one.
    PayParams params = new PayParams(type, 19, null, msg, "关闭", null, false);

    this.service.showDialog(params);
  }

  @Override
  public final void onResult(int what, Object obj)
  {
    // A null result marks a failed request and shows code 1000 with a message that the network
    // failed or the server is busy.
    if (obj == null)
      showErrorDialog(1000, "联网失败或服务器正忙，请稍后再试");
    else
      onSuccess(what, obj);
  }

  public final void hideKeyboard()
  {
    // Runs only when a view has focus, since the window token comes from it; flag 2 is
    // HIDE_NOT_ALWAYS.
    if (this.service.getCurrentFocus() != null)
    {
      InputMethodManager inputManager = (InputMethodManager)this.service.getSystemService("input_method");

      inputManager.hideSoftInputFromWindow(this.service.getCurrentFocus().getWindowToken(), 2);
    }
  }

  protected static int toDp(int dp)
  {
    ViewFactory.getInstance();
    return ViewFactory.scale(dp);
  }

  /**
   * Rule 1 is RIGHT_OF, so the view sits 5dp to the right of target, and rules 4 and 6
   * (ALIGN_BOTTOM and ALIGN_TOP) match target's vertical extent. -2 is WRAP_CONTENT.
   */
  protected static RelativeLayout.LayoutParams layoutLeftOf(View target) {
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);

    params.addRule(1, target.getId());
    params.leftMargin = toDp(5);
    params.addRule(4, target.getId());
    params.addRule(6, target.getId());
    return params;
  }

  /**
   * Same placement, but y is used as a raw pixel margin without dp scaling.
   */
  protected static RelativeLayout.LayoutParams layoutLeftOfWithMargin(View target, int y) {
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);

    params.addRule(1, target.getId());
    params.leftMargin = y;
    params.addRule(4, target.getId());
    params.addRule(6, target.getId());

    return params;
  }

  /**
   * Rule 3 is BELOW and rule 5 ALIGN_LEFT; the width is MATCH_PARENT and the view's current height
   * is kept, so the view must already have layout params. y is raw pixels.
   */
  protected static void layoutBelow(View view, View target, int y) {
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, view.getLayoutParams().height);

    params.topMargin = y;
    params.addRule(3, target.getId());
    params.addRule(5, target.getId());
    view.setLayoutParams(params);
  }

  /**
   * A true bool gives WRAP_CONTENT width and false gives MATCH_PARENT; no top margin is added.
   */
  protected static void layoutBelowSized(View view, View target, boolean bool) {
    RelativeLayout.LayoutParams params;
    if (bool) {
      params = new RelativeLayout.LayoutParams(-2, view.getLayoutParams().height);
    }
    else
    {
      params = new RelativeLayout.LayoutParams(-1, view.getLayoutParams().height);
    }
    params.addRule(3, target.getId());
    params.addRule(5, target.getId());
    view.setLayoutParams(params);
  }

  /**
   * Sets service as well, so subclasses can build the view without calling setService first. The
   * header gets id 1000 and the logo id 1001; the scroll area later relies on id 1000.
   */
  public RelativeLayout createView(YeepayService YeepayService) {
    this.service = YeepayService;
    RelativeLayout layoutRoot = new RelativeLayout(YeepayService);

    layoutRoot.setLayoutParams(ViewFactory.fillParams);
    layoutRoot.setBackgroundDrawable(ViewFactory.getInstance().createBackgroundGradient());

    RelativeLayout.LayoutParams params = null;
    RelativeLayout layoutTop = new RelativeLayout(this.service);

    layoutTop.setId(1000);
    layoutTop.setBackgroundColor(-1710619);
    layoutTop.setLayoutParams(new RelativeLayout.LayoutParams(-1, toDp(48)));
    // Gravity 16 is CENTER_VERTICAL.
    layoutTop.setGravity(16);
    ImageView imageLogo = new ImageView(this.service);

    imageLogo.setId(1001);
    imageLogo.setImageBitmap(ResourceProvider.getInstance().getBitmap(21));

    params = new RelativeLayout.LayoutParams(-2, -2);
    params.setMargins(toDp(10), toDp(6), toDp(2), toDp(4));
    imageLogo.setLayoutParams(params);
    this.titleView = ViewFactory.getInstance().createTitleView();
    params = new RelativeLayout.LayoutParams(-2, -1);
    params.addRule(1, imageLogo.getId());
    this.titleView.setGravity(16);
    this.titleView.setLayoutParams(params);
    this.titleView.setText("手机钱包");
    this.titleView.setTextColor(-16777216);
    layoutTop.addView(imageLogo);
    layoutTop.addView(this.titleView);
    layoutRoot.addView(layoutTop);
    this.confirmButton = ViewFactory.getInstance().createBottomButton();
    // Clicks on the confirm button go to the service, which is the listener, not to this fragment.
    this.confirmButton.setOnClickListener(this.service);
    layoutRoot.addView(this.confirmButton);
    // Added last; its rules refer to ids 1000 and 3000 among the root's children.
    layoutRoot.addView(createScrollContent());
    return layoutRoot;
  }

  protected View createScrollContent() {
    ScrollView scrollView = new ScrollView(this.service);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
    // Rule 3 (BELOW) puts it under the header, and rule 2 (ABOVE) ends it at the view with id
    // 3000.
    params.addRule(3, 1000);
    params.addRule(2, 3000);
    scrollView.setLayoutParams(params);
    RelativeLayout container = ViewFactory.getInstance().createRootLayout();
    // Clears the layout from createRootLayout so that each subclass starts with an empty
    // container.
    container.removeAllViews();
    onLayoutContent(container);
    scrollView.addView(container);
    return scrollView;
  }
}
