/*
 * Plays an animation for a sprite. It tracks which action of an X6Animation is current, the
 * position within that action's frame data, and the frame timing, and it draws the current frame
 * through the animation. nextFrame walks action_data rows, which hold six values per frame with
 * the frame's duration at offset 3. nextFrameInFixTime throttles stepping to one frame per 100 ms,
 * and setAction switches action and resets the position. showInScreen plays the current action
 * once in a full-screen panel.
 */
package vallaRel;

import android.graphics.Canvas;

import gameEngine.EngineConstant;

import ui.VallaRel;
import ui.X6Panel;
import ui.X6UI;

public class X6Actor
{

	public X6Animation anim;
	public int actionIDNow, actionIDBefore;// 动作Id，当前和上一个
	public int frameId;
	public int frameIndex;// 帧索引
	public int frameDuration;// 帧计时.
	public boolean actionCycle = true;
	public boolean actionOver;// 动作播放完
	public boolean flipX, flipY;// 是否需要进行翻转
	public boolean visible = true;

	private long lastNextFrameTime = System.currentTimeMillis();

	private int effectId;// 特效Id

	public X6Actor()
	{
	}

	/**
	 * Normalises the name to a path under anim: "hero" and "/hero" both become "anim/hero", and
	 * "anim/hero" is left unchanged.
	 */
	public X6Actor(String animName, int animId)
	{
		StringBuilder sb = new StringBuilder(20);
		if (!animName.startsWith("anim"))
		{
			sb.append("anim");
		}
		if (!animName.startsWith("/") && !animName.startsWith("anim/"))
		{
			sb.append("/");
		}
		animName = sb.append(animName).toString();
		anim = new X6Animation(animName, animId, (byte) 0);
	}

	/**
	 * The clone shares the same anim instance. effectId and lastNextFrameTime are not copied, so
	 * the clone has effect 0 and its own timer start.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		X6Actor xa = new X6Actor();
		xa.anim = this.anim;
		xa.actionIDNow = this.actionIDNow;
		xa.actionIDBefore = this.actionIDBefore;
		xa.frameId = this.frameId;
		xa.frameIndex = this.frameIndex;
		xa.frameDuration = this.frameDuration;
		xa.actionCycle = this.actionCycle;
		xa.actionOver = this.actionOver;
		xa.flipX = this.flipX;
		xa.flipY = this.flipY;
		xa.visible = this.visible;
		return xa;
	}

	public void draw(Canvas canvas, int x, int y)
	{
		anim.draw(canvas, x, y, flipX, flipY, actionIDNow, frameIndex, effectId);
	}

	/**
	 * Bounds come from per-action arrays in the animation. An action id outside those arrays
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public int getActionX1()
	{
		return anim.actionX1[actionIDNow];
	}

	public int getActionX1(int action)
	{
		return anim.actionX1[action];
	}

	public int getActionX2()
	{
		return anim.actionX2[actionIDNow];
	}

	public int getActionX2(int action)
	{
		return anim.actionX2[action];
	}

	public int getActionY1()
	{
		return anim.actionY1[actionIDNow];
	}

	public int getActionY1(int action)
	{
		return anim.actionY1[action];
	}

	public int getActionY2()
	{
		return anim.actionY2[actionIDNow];
	}

	public int getActionY2(int action)
	{
		return anim.actionY2[action];
	}

	/**
	 * 获取特效id<br>
	 * 
	 * @return the effectId
	 */
	public final int getEffectId()
	{
		return effectId;
	}

	public boolean isTransparent(int horizontal, int vertical)
	{
		return anim.isTransparent(actionIDNow, horizontal, vertical);
	}

	/**
	 * 播放下一帧数.
	 */
	public final void nextFrame()
	{
		frameDuration++;
		// The value at offset 3 is how many calls the frame lasts. For example, with 2, the first
		// call raises frameDuration to 1 and the second reaches 2 and advances six slots.
		if (frameDuration >= anim.action_data[actionIDNow][frameIndex + 3])
		{
			frameIndex += 6;
			// 判断是否超过这个动作的总帧数
			if (frameIndex >= anim.action_data[actionIDNow].length)
			{
				// actionOver is set on reaching the end whether or not the action loops. For a
				// looping action it becomes false again on the next advance.
				actionOver = true;
				if (actionCycle) // 是否需要循环播放
					frameIndex = 0;
				else
				{ // 不需要重复播放，则停在最后一帧
					// Stepping back six keeps the last frame on screen. actionOver stays true, and
					// every later advance lands here again.
					frameIndex -= 6;
				}
			}
			else
			{
				actionOver = false;
			}
			frameDuration = 0;
		}
	}

	/**
	 * 保持100毫秒的帧率<br>
	 */
	public final void nextFrameInFixTime()
	{
		long now = System.currentTimeMillis();
		// If the clock went backwards, the stamp is moved to 100 ms before now. Because the test
		// below is strictly greater, a step then still waits for the clock to move on.
		if (now < lastNextFrameTime)
		{
			lastNextFrameTime = now - 100;
		}
		// A step happens only after more than 100 ms, and it advances just one frame however long
		// the gap was.
		if (System.currentTimeMillis() - lastNextFrameTime > 100)
		{
			lastNextFrameTime = System.currentTimeMillis();
			nextFrame();
		}
	}

	public final boolean setAction(int actionId, boolean force)
	{
		// Only the upper bound is checked. Returning false leaves the current action unchanged,
		// and without force, reselecting the current action keeps its frame position.
		if (actionId >= anim.action_data.length)
		{
			return false;
		}
		if (!force)
		{
			if (actionIDNow == actionId)
			{
				return true;
			}
		}
		this.actionIDBefore = this.actionIDNow;
		this.actionIDNow = actionId;
		this.frameIndex = 0;
		this.frameDuration = 0;
		this.actionOver = false;

		return true;
	}

	/**
	 * 设置特效id<br>
	 * 
	 * @param effectId the effectId to set
	 */
	public final void setEffectId(int effectId)
	{
		this.effectId = effectId;
	}

	/**
	 * 在屏幕中央展示一遍这个actor
	 */
	public final void showInScreen()
	{
		final int x = EngineConstant.SCREEN_WIDTH / 2 + 0;
		// Half the action's height (Y2 minus Y1) is added to half the screen height. For example,
		// a 480-pixel screen and a 100-pixel action give y = 290.
		final int y = (EngineConstant.SCREEN_HEIGHT + (getActionY2(actionIDNow) - getActionY1(actionIDNow))) / 2 + 0;
		final X6Actor self = this;
		X6Panel panel = new X6Panel()
		{
			@Override
			public void onDraw(VallaRel g)
			{
				self.draw(g.canvas, x, y);
				self.nextFrame();
				// The panel disposes itself the first time the action reaches its end, so even a
				// looping action plays only once.
				if (self.actionOver)
				{
					this.setAlwaysOnTop(false);
					this.dispose();
				}
			}
		};
		panel.moveLocationToScreenCenter();
		panel.setAlwaysOnTop(true);
		panel.setSize(EngineConstant.SCREEN_WIDTH, EngineConstant.SCREEN_HEIGHT);
		X6UI.sharedUI().addToolbar(panel);
	}

}
