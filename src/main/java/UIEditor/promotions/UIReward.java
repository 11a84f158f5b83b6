/*
 * Shows the result screen of a golden-egg smash for egg tier selectedIndex: the egg image, its
 * price, and after each smash the won reward's icon, count and name from PromotionsData. A tap on
 * the hit button resets the view to the unbroken egg, checks the balance, vibrates and sends the
 * smash request. On success a hit animation plays, its callback starts the egg-breaking animation,
 * and that animation's callback calls updata to show the reward. isHiting and the button's enabled
 * state block repeat taps until updata or resetButton clears them.
 */
package UIEditor.promotions;

import UIEditor.common.UIStyle;
import UIEditor.tui.TuiDefault;
import UIEditor.union.UIBase;

import VelnoLia.NewRequestListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Vibrator;

import gameEngine.GameActivity;
import gameEngine.World;

import promotionAction.SmashGoldenEggAction;

import ui.BitmapManager;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6Panel;
import ui.battle.X6AnimComponent;
import ui.battle.ccaction.CCCallBack;
import ui.battle.ccaction.CCICallBack;
import ui.battle.ccaction.CCRemoveAction;
import ui.battle.cocos2d.CCDelayTime;
import ui.battle.cocos2d.CCSequence;

public final class UIReward extends UIBase
{
	X6Label labReward=null;
	private X6Label labRewardName=null;
	private X6Panel labRewardBack=null;
	X6Label labRewardFront=null;
	private Numbers labRewardCount=null;
	private X6Label labMoney=null;
	private PromotionsDefault defaultFiles=null;
	private PromotionsData data=null;
	int selectedIndex=0;
	/**
	 * Unbroken egg bitmap for this tier, restored before each smash.
	 */
	private Bitmap bitmapEgg=null;//抽奖开始时的背景
	/**
	 * True from a tap until the result is shown or the attempt is abandoned.
	 */
	private boolean isHiting=false;
	private X6Button btnHit=null;
	
	/**
	 * index picks the tier: it selects the egg picture and price directly, while the request and
	 * the vibration use index+1.
	 */
	public UIReward(int index)
	{
		super.onCreate("Tui/zjd_jiangli.xml");
		super.init(TuiReward.root_jiangli,-1);

		isHiting=false;
		this.defaultFiles=PromotionsDefault.getInstance();
		this.data=PromotionsData.getInstance();
		this.selectedIndex=index;
		
		this.labRewardBack=(X6Panel)this.mTui.findComponent(TuiReward.ing_jianliwupin);	
		this.labMoney=(X6Label)this.mTui.findComponent(TuiReward.lab_shuzi);
		this.labRewardFront=(X6Label)this.mTui.findComponent(TuiReward.jiangliwupin);
		// labReward first shows the egg and later switches to the reward icon.
		this.bitmapEgg=BitmapManager.getBitmap(PromotionsDefault.eggsFile(selectedIndex));
		this.labReward=new X6Label(this.bitmapEgg);
		this.getRoot().addChild(labReward);
		
		if(labRewardFront!=null)
		{
			// Animation hung from labRewardFront, anchored at its bottom centre.
			X6AnimComponent sword=new X6AnimComponent("a6_zadan_3_4");
			labRewardFront.addChild(sword);
			sword.setLocation(labRewardFront,labRewardFront.getWidth()/2,labRewardFront.getHeight(),20);
		}
		
		// The layout's count label is replaced by a Numbers component with the same bounds in the
		// same parent.
		X6Label lab=(X6Label)this.mTui.findComponent(TuiReward.jianglishuliang);
		labRewardCount=new Numbers();
		labRewardCount.setLocation(lab.getX(),lab.getY());
		labRewardCount.setWidth(lab.getWidth());
		labRewardCount.setHeight(lab.getHeight());
		X6Component parent=lab.getParent();
		if(parent!=null)
		{
			parent.addChild(labRewardCount);
			parent.removeChild(lab);
		}

		int size=(int)(20*TuiDefault.scaleText);
		// The placeholder text only gives the label a width for its first centring under
		// labRewardFront; updata sets the real name.
		this.labRewardName=new X6Label("2级属性宝石箱(绑) ",size);
		this.labRewardName.setForeground(this.labMoney.getForeground());
		this.labRewardName.setLocation(this.labRewardFront.getX()+this.labRewardFront.getWidth()/2-labRewardName.getWidth()/2,
				this.labRewardFront.getY()+this.labRewardFront.getHeight()-labRewardName.getHeight()/2);
		this.labRewardName.setAnchor(3);
		this.getRoot().addChild(this.labRewardName);
		
		this.labRewardFront.setAlwaysOnTop(true);

		this.btnHit=(X6Button)this.mTui.findComponent(TuiReward.btn_zaiza);
		if(this.btnHit!=null)
		{
			UIStyle.setButtonStyle(this.btnHit,"再砸",30);
		}
		final UIReward reward=this;
		this.btnHit.setOnClickListener(new X6Component.OnClickListener(){
			public final void onClick()
			{
				// Ignores taps while a smash is in progress.
				if(!reward.isHiting)
				{
					reward.isHiting=true;					
					reward.btnHit.setEnable(false);
					
					X6Label egg=reward.labReward;//当前图片是蛋
					reward.labRewardCount.setNumber(0L);
					reward.labRewardName.setText("");

					// The egg is centred horizontally and bottom-aligned with labRewardFront,
					// whereas updata centres the reward icon vertically.
					if(egg!=null && reward.bitmapEgg!=null)//恢复初始背景
					{
						reward.labRewardBack.setVisible(false);
						egg.removeAllChildren();
						egg.setBitmap(reward.bitmapEgg);
						egg.packWithBitmap();
						egg.setLocation(reward.labRewardFront.getX()+reward.labRewardFront.getWidth()/2-egg.getWidth()/2,
								reward.labRewardFront.getY()+reward.labRewardFront.getHeight()-egg.getHeight());
					}
					
					boolean canBuy=true;
					
					// The price comes from the tier index; if the balance is short, the button is
					// freed at once and nothing is sent.
					if(World.getWorld().userProfile.getYuanbao() < PromotionsData.getInstance().getMoney(reward.selectedIndex))
					{
						new UINotice().show();
						canBuy=false;
						reward.resetButton();
					}
					else
					{
						Vibrator vibrator=(Vibrator)GameActivity.instance.getSystemService(Context.VIBRATOR_SERVICE);
						// Vibrates for (index+1)*200 ms, so index 2 gives 600 ms; this happens
						// before the request outcome is known.
						vibrator.vibrate((reward.selectedIndex+1)*200);
					}
					
					if(canBuy)
					{
						SmashGoldenEggAction.doSmashGoldenEggAction(reward.selectedIndex+1,new NewRequestListener(){
							public final void requestFail()
							{
								reward.resetButton();
							}
							public final void requestSccess()
							{
								// The hit animation sits at three quarters of the front label's
								// width, level with the middle of the egg.
								int aniX=reward.labRewardFront.getWidth()*3/4;
								int aniY=reward.labRewardFront.getHeight()-reward.labReward.getHeight()/2;
								X6AnimComponent hit=PromotionsDefault.getHitAnim();
								hit.getAnimActor().actionCycle=false;
								reward.labRewardFront.addChild(hit);
								hit.setLocation(reward.labRewardFront,aniX,aniY,20);
								CCDelayTime delay=new CCDelayTime(hit.getActionTime());
								CCRemoveAction remove=new CCRemoveAction();
								// Sequence: wait for the hit animation's length, run the callback,
								// then remove the hit animation.
								hit.runAction(CCSequence.actions(delay,new CCCallBack(new CCICallBack()
								{
									public final void callBack()
									{//切换蛋的图片，播放蛋碎开的动画
										X6AnimComponent open=PromotionsDefault.getEggsBrokenAnim(reward.selectedIndex);
										open.getAnimActor().actionCycle=false;
										// Clearing the bitmap leaves only the breaking animation
										// visible within labReward.
										reward.labReward.setBitmap(null);
										reward.labReward.addChild(open);
										int openX=reward.labReward.getWidth()/2;
										int openY=reward.labReward.getHeight();
										open.setLocation(reward.labReward,openX,openY,20);
										CCDelayTime delayOpen=new CCDelayTime(open.getActionTime());
										open.runAction(CCSequence.actions(delayOpen,new CCCallBack(new CCICallBack()
										{
											@Override
											public final void callBack()
											{
												reward.updata();
											}
										})));
									}
								}),remove));
							}
						});
					}
				}
			}
		});
		
		// Coin icon on the button's foreground, kept on top of the button.
		Bitmap bitmap=BitmapManager.getBitmap("u6_huangjin.png");
		X6Label maoshi=new X6Label();
		maoshi.setBitmap(bitmap);
		maoshi.packWithBitmap();
		maoshi.setFlag(0);
		this.btnHit.getLabelForeground().addChild(maoshi);
		maoshi.setLocation(this.btnHit,0,0,10);
		this.btnHit.setAlwaysOnTop(true);
		// The first fill shows the current data and enables the button.
		this.updata();
	}
	
	public final void close()
	{
		super.close();
		UIEditerTools.getInstance().unAutoClose(this);
	}

	/**
	 * Frees the button after a failed request or an unaffordable attempt.
	 */
	public final void resetButton()
	{
		this.isHiting=false;
		this.btnHit.setEnable(true);
	}
	
	public final void show()
	{
		super.show();
		UIEditerTools.getInstance().autoClose(this);
	}
	
	/**
	 * If the reward icon bitmap is missing, the label keeps its current picture and is only
	 * re-centred. The method ends by clearing isHiting and enabling the button, which closes the
	 * cycle a tap started.
	 */
	public final void updata()
	{
		this.labMoney.setText("   x"+this.data.getMoney(this.selectedIndex));
		this.labRewardCount.setNumber(data.getRewardNum());
		Bitmap bmp=BitmapManager.getBitmap(data.getRewardIcon());
		if(bmp!=null)
		{
			this.labRewardBack.setVisible(true);
			this.labReward.removeAllChildren();
			this.labReward.setBitmap(bmp);
			this.labReward.packWithBitmap();
		}
		this.labReward.setLocation(this.labRewardFront.getX()+this.labRewardFront.getWidth()/2-this.labReward.getWidth()/2,
				this.labRewardFront.getY()+this.labRewardFront.getHeight()/2-this.labReward.getHeight()/2);
		this.labRewardName.setText(this.data.getRewardName());
		this.isHiting=false;
		this.btnHit.setEnable(true);
	}
}
