/*
 * Shows an auto-advancing, swipeable banner of promoted apps inside a caller's FrameLayout or
 * RelativeLayout. layoutTo builds the controller, which adds a hidden flipper to the anchor.
 * load() first cancels earlier work, then asks PlatformManager for the promotion list; on success
 * it inflates one item view per app, binds each through AppItemHolder and starts flipping. Each
 * holder requests its icon through IconManager and records the pending callback in mIconRequests
 * so dismiss can destroy it. Touches go through one shared GestureDetector, whose FlingListener
 * turns horizontal flings into forward or backward flips with matching animation pairs.
 */
package com.nd.commplatform;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.nd.commplatform.entry.NdAppPromotion;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.internal.core.AppPromotionInfo;
import com.nd.commplatform.internal.core.IconManager;
import com.nd.commplatform.internal.core.PlatformManager;
import com.nd.commplatform.internal.core.Res;

import java.util.ArrayList;
import java.util.List;

public class NdAppPromotionFlipperWindowController {
	/**
	 * Holds one item's views and the app bound to it; taps on the action button and on the whole
	 * item both reach onClick.
	 */
	final class AppItemHolder implements android.view.View.OnClickListener {

		/**
		 * Rebinding the same app id returns early and keeps its icon request running; otherwise
		 * the previous request is destroyed and removed from the shared list before a new one
		 * starts.
		 */
		public void bind(AppPromotionInfo app1) {
			if (app != null && app.getAppId() == app1.getAppId())
				return;
			app = app1;
			if (iconCallback != null) {
				iconCallback.destroy();
				mIconRequests.remove(iconCallback);
				iconCallback = null;
			}
			nameView.setText(app1.getAppName());
			descView.setText(app1.getDesc());
			IconManager cacheManager;
			cacheManager = IconManager.getInstance();
			NdCallbackListener<NdIcon> ndcallbacklistener;
			ndcallbacklistener = new NdCallbackListener() {

				// Generic entry point: casts the data to NdIcon and hands it to onIconLoaded.
				public void callback(int result, Object data) {
					onIconLoaded(result, (NdIcon) data);
				}

				public void onIconLoaded(int result, NdIcon icon) {
					mIconRequests.remove(iconCallback);
					// Only a zero result sets the image, and only when a bitmap came back; the
					// request leaves the tracking list either way.
					if (result == 0) {
						Bitmap bmp = icon.getImg();
						if (bmp != null)
							iconView.setImageBitmap(bmp);
					}
					iconCallback = null;
				}

			};
			iconCallback = ndcallbacklistener;
			mIconRequests.add(ndcallbacklistener);
			// The app id, as a string, and the icon checksum identify the icon to fetch.
			cacheManager
					.requestIcon(String.valueOf(app1.getAppId()), app1
							.getIconChecksum(),
							1,
							mContext, ndcallbacklistener);
		}

		private void install() {
			app.install(mContext);
		}

		private void openDetail() {
			PlatformManager.getInstance().showAppDetail(0, mContext,
					app.getAppId());
		}

		/**
		 * Taps before bind are ignored; every other tap is reported first, then the action button
		 * installs and any other view opens the detail page.
		 */
		public void onClick(View view) {
			if (app == null)
				return;
			int id = view.getId();
			PlatformManager.getInstance().reportAppClick(mContext.getApplicationContext(),
					app.getAppId(), null);
			if (id == actionButton.getId())
				install();
			else
				openDetail();
		}

		private TextView nameView;
		private TextView descView;
		private ImageView iconView;
		private NdCallbackListener<NdIcon> iconCallback;
		private Button actionButton;
		private AppPromotionInfo app;


		/**
		 * Registers itself on both the button and the item view, so onClick tells them apart by
		 * view id.
		 */
		public AppItemHolder(View itemView) {
			iconView = (ImageView) itemView.findViewById(Res.id.app_icon);
			nameView = (TextView) itemView.findViewById(Res.id.app_name);
			descView = (TextView) itemView.findViewById(Res.id.app_desc);
			actionButton = (Button) itemView.findViewById(Res.id.app_action);
			actionButton.setOnClickListener(this);
			itemView.setOnClickListener(this);
		}
	}

	final class FlingListener extends android.view.GestureDetector.SimpleOnGestureListener {

		/**
		 * Returning true here lets the detector keep following the gesture so it can report the
		 * fling.
		 */
		public boolean onDown(MotionEvent event) {
			return true;
		}

		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The threshold is half the scaled touch slop, using integer division: a slop of 15 px
			// gives 7, so a leftward move over 7 px shows the next item and a rightward one the
			// previous. Velocity is not used.
			float mFlingDistance = ViewConfiguration
					.get(mContext)
					.getScaledTouchSlop() / 2;
			if (e1.getX() - e2.getX() > mFlingDistance)
				SwipeLeft();
			else
			if (e2.getX() - e1.getX() > mFlingDistance)
				SwipeRight();
			return true;
		}

		FlingListener() {
			super();
		}
	}

	/**
	 * Attach and detach catch IllegalArgumentException from ViewFlipper and stop flipping instead
	 * of propagating it.
	 */
	final class PromotionFlipper extends ViewFlipper {

		protected void onAttachedToWindow() {
			try {
				super.onAttachedToWindow();
			} catch (IllegalArgumentException e) {
				stopFlipping();
			}
		}

		public void onDetachedFromWindow() {
			try {
				super.onDetachedFromWindow();
			} catch (IllegalArgumentException e) {
				stopFlipping();
			}
		}

		public boolean onTouchEvent(MotionEvent event) {
			// Every touch on the flipper goes to the shared detector, so flings flip pages.
			return mDetector.onTouchEvent(event);
		}

		public PromotionFlipper(Context context) {
			super(context);
		}

		public PromotionFlipper(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
	}

	final class TouchListener
		implements View.OnTouchListener {

		/**
		 * Forwards touches of whatever view it is set on to the same shared detector.
		 */
		public boolean onTouch(View v, MotionEvent event) {
			return mDetector.onTouchEvent(event);
		}

		TouchListener() {
			super();
		}
	}


	/**
	 * Only these two parent types are accepted, matching the two layout param kinds
	 * ensureLayoutParams handles.
	 */
	public static NdAppPromotionFlipperWindowController layoutTo(FrameLayout parent) {
		return new NdAppPromotionFlipperWindowController(parent);
	}

	public static NdAppPromotionFlipperWindowController layoutTo(RelativeLayout parent) {
		return new NdAppPromotionFlipperWindowController(parent);
	}

	/**
	 * One view is inflated per mList entry; its layout params are adjusted after addView, since
	 * the parent supplies them there.
	 */
	private void buildAppItem() {
		for (int i = 0; i < mList.size(); i++) {
			View itemView = View.inflate(mContext, Res.layout.app_promotion_item, null);
			AppItemHolder itemHolder = new AppItemHolder(itemView);
			itemHolder.bind(mList.get(i));
			mContent.addView(itemView);
			android.view.ViewGroup.LayoutParams params = itemView.getLayoutParams();
			params.width = -1;
			params.height = -2;
			itemView.setLayoutParams(params);
		}

		mContent.setVisibility(View.VISIBLE);
		// Items advance every 5000 ms until dismiss stops the flipper.
		mContent.setFlipInterval(5000);
		mContent.startFlipping();
	}

	/**
	 * Destroys each pending icon callback, then empties the list so none is destroyed twice.
	 */
	private void cancelIconRequest() {
		for (int i = 0; i < mIconRequests.size(); i++) {
			NdCallbackListener<NdIcon> request = mIconRequests.get(i);
			request.destroy();
		}

		mIconRequests.clear();
	}

	/**
	 * Changes and returns the same params object: full width, wrapped height, and anchored at the
	 * bottom or top. FrameLayout params use gravity; any other params are cast to RelativeLayout
	 * params and given rules.
	 */
	private android.view.ViewGroup.LayoutParams ensureLayoutParams(
			android.view.ViewGroup.LayoutParams params,
			boolean bottom) {
		if (bottom) {
			if (params instanceof FrameLayout.LayoutParams) {
				params.width = -1;
				params.height = -2;
				((FrameLayout.LayoutParams) params).gravity =
				81;
			} else {
				params.width = -1;
				params.height = -2;
				((RelativeLayout.LayoutParams) params).addRule(12);
				((RelativeLayout.LayoutParams) params).addRule(14);
			}
		} else
		if (params instanceof FrameLayout.LayoutParams) {
			params.width = -1;
			params.height = -2;
			((FrameLayout.LayoutParams) params).gravity =
			49;
		} else {
			params.width = -1;
			params.height = -2;
			((RelativeLayout.LayoutParams) params).addRule(10);
			((RelativeLayout.LayoutParams) params).addRule(14);
		}
		return params;
	}

	/**
	 * The context is set first because the animations, detector and flipper all need it. The
	 * flipper is added to the anchor before its params are adjusted, since the anchor supplies
	 * them. It stays hidden until buildAppItem.
	 */
	private void initialize(ViewGroup anchor) {
		mContext = anchor.getContext();
		animFlipInForeward = AnimationUtils.loadAnimation(
				mContext, Res.anim.flip_in_forward);
		animFlipOutForeward = AnimationUtils.loadAnimation(
				mContext, Res.anim.flip_out_forward);
		animFlipInBackward = AnimationUtils.loadAnimation(
				mContext, Res.anim.flip_in_backward);
		animFlipOutBackward = AnimationUtils.loadAnimation(
				mContext, Res.anim.flip_out_backward);
		mDetector = new GestureDetector(mContext, new FlingListener());
		mContent = new PromotionFlipper(mContext);
		mContent.setBackgroundResource(Res.drawable.app_promotion_background);
		mContent.setInAnimation(animFlipInForeward);
		mContent.setOutAnimation(animFlipOutForeward);
		anchor.addView(mContent);
		ensureLayoutParams(mContent.getLayoutParams(), true);
		mContent.setVisibility(View.GONE);
	}

	/**
	 * Both lists exist before initialize runs, so later calls never see them null.
	 */
	private NdAppPromotionFlipperWindowController(FrameLayout anchor) {
		mList = new ArrayList<AppPromotionInfo>();
		mIconRequests = new ArrayList<NdCallbackListener<NdIcon>>();
		initialize(anchor);
	}

	private NdAppPromotionFlipperWindowController(RelativeLayout anchor) {
		mList = new ArrayList<AppPromotionInfo>();
		mIconRequests = new ArrayList<NdCallbackListener<NdIcon>>();
		initialize(anchor);
	}

	/**
	 * Resets the forward pair, since a backward swipe may have left the backward pair in place.
	 */
	private void SwipeLeft() {
		mContent.setInAnimation(animFlipInForeward);
		mContent.setOutAnimation(animFlipOutForeward);
		mContent.showNext();
	}

	private void SwipeRight() {
		mContent.setInAnimation(animFlipInBackward);
		// restore the forward animations once the backward flip has ended
		android.view.animation.Animation.AnimationListener listener = new android.view.animation.Animation.AnimationListener() {


			public void onAnimationEnd(Animation animation) {
				mContent.setInAnimation(animFlipInForeward);
				mContent.setOutAnimation(animFlipOutForeward);
			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationStart(Animation animation) {

			}
		};
		// setAnimationListener replaces any earlier listener, so repeated right swipes do not
		// stack listeners.
		animFlipInBackward.setAnimationListener(listener);
		mContent.setOutAnimation(animFlipOutBackward);
		mContent.showPrevious();
	}

	/**
	 * Stops flipping, destroys the pending list request and all icon requests, and hides the
	 * banner. Item views and mList stay until the next successful load replaces them.
	 */
	public void dismiss() {
		mContent.stopFlipping();
		if (mAppPromotionCallback != null) {
			mAppPromotionCallback.destroy();
			mAppPromotionCallback = null;
		}
		cancelIconRequest();
		mContent.setVisibility(View.GONE);
	}

	public void layoutToBottom() {
		mContent.setLayoutParams(ensureLayoutParams(mContent.getLayoutParams(), true));
	}

	public void layoutToTop() {
		mContent.setLayoutParams(ensureLayoutParams(mContent.getLayoutParams(), false));
	}

	public void load() {
		// Calling dismiss first cancels any earlier list or icon requests before a new load
		// starts.
		dismiss();
		NdCallbackListener<List<NdAppPromotion>> listener = new NdCallbackListener() {

			public void onAppListLoaded(int result,
					List<NdAppPromotion> apps) {
				if (result == 0) {
					mList.clear();
					mContent.removeAllViews();
					for (int i = 0; i < apps.size(); i++) {
						AppPromotionInfo app = new AppPromotionInfo(
								apps.get(i));
						mList.add(app);
					}

					// With zero apps the flipper stays hidden, because dismiss hid it and
					// buildAppItem is skipped.
					if (apps.size() <= 0)
						Toast.makeText(mContext, Res.string.app_promotion_empty, 0).show();
					else
						buildAppItem();
				} else {
					// On failure the earlier items are left in place but hidden, and only the
					// callback reference is dropped.
					mAppPromotionCallback = null;
					Toast.makeText(mContext, Res.string.app_promotion_load_failed, 0).show();
				}
			}

			public void callback(int result, Object data) {
				onAppListLoaded(result, (List<NdAppPromotion>) data);
			}

		};
		mAppPromotionCallback = listener;
		PlatformManager.getInstance().getAppPromotion(
				mContext,
				0,
				listener);
	}

	private static final int FLIPPER_INTERVAL = 5000;
	private Context mContext;
	private PromotionFlipper mContent;
	private GestureDetector mDetector;
	/**
	 * The pending list request, kept so dismiss can destroy it.
	 */
	private NdCallbackListener<List<NdAppPromotion>> mAppPromotionCallback;
	private List<AppPromotionInfo> mList;
	/**
	 * Shared with every AppItemHolder, which adds and removes its own icon callbacks here.
	 */
	private List<NdCallbackListener<NdIcon>> mIconRequests;
	private Animation animFlipInForeward;
	private Animation animFlipOutForeward;
	private Animation animFlipInBackward;
	private Animation animFlipOutBackward;
}
