/*
 * Runs a lucky-draw screen where a highlight image steps around a ring of reward panels and, once
 * the server has picked a reward, slows down until it stops on that slot. Three buttons start a
 * draw, buy extra draws or reroll the reward set. Each one sends a request and restores the
 * buttons in its callbacks. The start callback sets the fields startRotate, speed and
 * selectedIndex, and the per-update listener reads them to animate the spin. initData fills the
 * panels from RafflesData, and refreshComponent brings the counters and button states in line with
 * the user profile.
 */
package UIEditor.promotions;

import UIEditor.common.UIStyle;
import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiListener;
import UIEditor.union.UIBase;

import VelnoLia.NewRequestListener;

import android.view.MotionEvent;

import cn.belranex.common.activity.ActivityConfig;
import cn.belranex.common.util.Sys;

import gameEngine.EngineConstant;
import gameEngine.World;

import java.util.ArrayList;

import model.user.UserProfile;

import promotionAction.AddLotteyTimeAction;
import promotionAction.DrawLotteyAction;
import promotionAction.RefreshLotteyAction;

import ui.ActionAdapter;
import ui.X6Button;
import ui.X6Component;
import ui.X6Image;
import ui.X6Label;
import ui.X6Packet;
import ui.X6Panel;
import ui.battle.X6AnimComponent;
import ui.battle.ccaction.CCRemoveAction;
import ui.battle.cocos2d.CCDelayTime;
import ui.battle.cocos2d.CCSequence;

/**
 * 幸运抽奖
 */
public final class UIRaffles extends UIBase
{
	/**
	 * Shared RafflesData singleton, used by initData and needPlayEffect; getSelected gives the
	 * index of the won slot.
	 */
	RafflesData data=null;
	private X6Label labBuy=null;//购买次数花费
	private X6Label labRefresh=null;//刷新花费
	private X6Label labContinueDays=null;//连续登陆天数
	private X6Label labFreeTimes=null;//免费抽奖次数
	private X6Label labPayTimes=null;//付费抽奖次数
	private X6Label labDescribe=null;
	private X6Packet packetDescribe=null;
	private ArrayList<X6Panel> panelRewards=null;
	/**
	 * Highlight frame placed over the current panel; it is parked at (-100,-100) to hide it.
	 */
	private X6Image labSelected=null;//选中物品
	boolean startRotate=false;
	/**
	 * Slot the spin must stop on, set from the server result in the start callback.
	 */
	int selectedIndex=0;
	/**
	 * Wraps from REWARDS_COUNT-1 back to 0 and is never reset between draws, so each spin resumes
	 * where the last one ended.
	 */
	private int selectedRotate=0;//正在转动的位置
	/**
	 * Minimum milliseconds between highlight steps; it starts at SPEED_START and triples on each
	 * lap.
	 */
	long speed=0;
	/**
	 * Time of the last highlight step, compared against System.currentTimeMillis.
	 */
	private long lastTime=0;
	public UIRaffles()
	{
		// The layout has to be loaded and init run before any findComponent lookup below.
		super.onCreate("Tui/xycj_xycj.xml");
		data=RafflesData.getInstance();
		super.init(TuiRaffles.root_xingyunchoujiang,-1);
		
		// Fills the login-days / draw-count table. The loop stops at the shorter of DAY and time,
		// and the component names are 1-based, so i=0 writes xingyunchoujiang_lab_lianxudenglu1.
		for(int i=0;i<RafflesData.DAY.length&& i<RafflesData.time.length;i++)
		{
			((X6Label)mTui.findComponent("xingyunchoujiang_lab_lianxudenglu"+(i+1))).setText(RafflesData.DAY[i]+"天");
			((X6Label)mTui.findComponent("xingyunchoujiang_lab_choujiangcishu"+(i+1))).setText(RafflesData.time[i]+"次");
		}
	
		this.labContinueDays=(X6Label)this.mTui.findComponent(TuiRaffles.lab_tianshu);
		this.labFreeTimes=(X6Label)this.mTui.findComponent(TuiRaffles.lab_cishu);
		this.labPayTimes=(X6Label)this.mTui.findComponent(TuiRaffles.lab_shengyucishu);
		this.labBuy=(X6Label)this.mTui.findComponent(TuiRaffles.lab_huangjin1);
		this.labRefresh=(X6Label)this.mTui.findComponent(TuiRaffles.lab_huangjin2);
		this.labDescribe=(X6Label)this.mTui.findComponent(TuiRaffles.lab_shuoming);
		labDescribe.setText("连续登录可增加抽奖次数");
		labDescribe.setAnchor(20);
		// The packet takes the description label's size and position and its place in the parent,
		// and then holds the label itself.
		this.packetDescribe=new X6Packet(1,1,1,labDescribe.getWidth(),labDescribe.getHeight(),0,0);
		this.packetDescribe.setLocation(labDescribe.getX(), labDescribe.getY());
		this.packetDescribe.setRegularSize();
		this.packetDescribe.setShowInEnd(false);
		
		X6Component parent=this.labDescribe.getParent();
		parent.removeChild(this.labDescribe);
		parent.addChild(this.packetDescribe);
		this.packetDescribe.addChild(this.labDescribe);
		
		// Panels must exist before initData runs, because initData indexes panelRewards.
		initPanel();
		
		final UIRaffles raffles=this;
		this.btnStart=(X6Button)this.mTui.findComponent(TuiRaffles.btn_kaishi);
		this.btnStart.setOnClickListener(new X6Component.OnClickListener()
		{
			public final void onClick()
			{
				// All three buttons are disabled so that no purchase or refresh can start while a
				// draw is pending; on failure only the start button is re-enabled.
				final X6Button button=btnStart;
				button.setEnable(false);
				raffles.btnBuy.setEnable(false);
				raffles.btnRefresh.setEnable(false);
				// Set before the request and cleared when the spin stops or the screen closes.
				EngineConstant.quietGetItem=true;
				DrawLotteyAction.doDrawLotteyAction(new NewRequestListener()
				{
					public final void requestFail()
					{
						button.setEnable(true);
					}
					public final void requestSccess()
					{
						// Starts the spin toward the won slot; while startRotate is true,
						// refreshComponent keeps buy and refresh disabled.
						raffles.selectedIndex=Integer.valueOf(raffles.data.getSelected());
						raffles.startRotate=true;
						raffles.speed=RafflesData.SPEED_START;
						raffles.refreshComponent();
						
					}
				});
			}
		});
		
		this.btnBuy=(X6Button)mTui.findComponent(TuiRaffles.btn_goumaicishu);
		if(this.btnBuy!=null)
		{
			UIStyle.setButtonStyle(this.btnBuy,"购买次数",30);
		}
		this.btnBuy.setOnClickListener(new X6Component.OnClickListener()
		{
			public final void onClick()
			{
				final X6Button button=btnBuy;
				
				boolean canBuy=true;
				
				// The balance is checked locally first; if it is short, a notice opens and no
				// request is sent.
				int buyCost=Sys.lotteyTimeCost;
				if(World.getWorld().userProfile.getYuanbao()<buyCost)
				{
					new UINotice().show();
					canBuy=false;
				}
				
				if(canBuy){
					button.setEnable(false);
					AddLotteyTimeAction.doAddLotteyTimeAction(new NewRequestListener()
					{
						public final void requestFail(){
							button.setEnable(true);
						}
						public final void requestSccess()
						{
							button.setEnable(true);
							raffles.refreshComponent();
						}
					});
				}
			}
		});
			
		this.btnRefresh=(X6Button)mTui.findComponent(TuiRaffles.btn_shuaxin);
		if(this.btnRefresh!=null)
		{
			UIStyle.setButtonStyle(this.btnRefresh,"刷新",30);
		}
		this.btnRefresh.setOnClickListener(new X6Component.OnClickListener()
		{
			public final void onClick()
			{
				final X6Button button=btnRefresh;

				boolean canBuy=true;
				
				int refreshCost=Sys.lotteyRefreshCost;
				if(World.getWorld().userProfile.getYuanbao() < refreshCost)
				{
					new UINotice().show();
					canBuy=false;
				}
				
				if(canBuy)
				{
					// Hides the highlight and resets the description because the slots are about
					// to change; initData refills the panels once the server confirms.
					raffles.labSelected.setLocation(-100,-100);
					raffles.labDescribe.setText("连续登录可增加抽奖次数");
					button.setEnable(false);
					RefreshLotteyAction.doRefreshLotteyAction(new NewRequestListener()
					{
						public final void requestFail()
						{
							button.setEnable(true);
						}
						public final void requestSccess()
						{
							button.setEnable(true);
							raffles.initData();
						}
					});
				}
			}
		});
		
		this.btnStart.setEnable(true);
		this.btnRefresh.setEnable(true);
		this.btnBuy.setEnable(true);
		this.initData();
		this.refreshComponent();
		
		this.getTuiManager().RegisterListener(new TuiListener()
		{
			public final void update()
			{
				// Advances one slot only when more than speed milliseconds have passed since the
				// last step, so a larger speed gives a slower highlight.
				if(startRotate==true && System.currentTimeMillis()-lastTime>speed)
				{
					X6Panel panel=panelRewards.get(selectedRotate);
					if(panel!=null)
					{
						labSelected.setLocation(panel.getX(),panel.getY());
					}
						
					// Stops only after speed exceeds SPEED_FINISH and the highlight sits on
					// selectedIndex, so earlier laps pass over the target. With a start delay S,
					// the laps run at S, 3S, 9S, and so on.
					if(speed>RafflesData.SPEED_FINISH && selectedRotate==selectedIndex)
					{
						startRotate=false;//抽奖完成

						// Fireworks play only for rewards listed in
						// ActivityConfig.LOTTEY_NOTICE_REWARDS.
						if(needPlayEffect()){

							playEffect(labSelected.getX()+labSelected.getWidth()/2,
									labSelected.getY()+labSelected.getHeight()/2);
						}
						
						EngineConstant.quietGetItem=false;
						refreshComponent();
					}
					
					// These steps still run on the stopping tick; they change nothing visible
					// while startRotate is false, and the next draw resets speed.
					lastTime=System.currentTimeMillis();
					selectedRotate++;
					
					if(selectedRotate>=RafflesData.REWARDS_COUNT)
					{
						selectedRotate=0;
					}
					
					// After the wrap this holds only when selectedRotate is 0, which happens once
					// per lap.
					if(selectedRotate%RafflesData.REWARDS_COUNT==0)//转一圈后速度减慢
					{
						speed=speed*3;
					}
				}
			}
		});
	}
	
	/**
	 * Reloads RafflesData and the profile counters, then rebuilds each panel from getDescribe rows
	 * of {icon, count, description}. A null panel ends the loop early. Runs at construction and
	 * after a successful refresh.
	 */
	final void initData()
	{
		data.init();
		UserProfile profile=World.getWorld().userProfile;
		labContinueDays.setText(profile.getContinueDays()+"");//连续登陆天数
		labFreeTimes.setText(profile.getFreeLotteyTime()+"");//免费抽奖次数
		labPayTimes.setText(profile.getPayLotteyTime()+"");//付费抽奖次数
		labBuy.setText(Sys.lotteyTimeCost+"");//购买次数花费
		labRefresh.setText(Sys.lotteyRefreshCost+"");//刷新花费
		
		String[][] describes=this.data.getDescribe();
		if(describes!=null)
		{
			int stoped=describes.length;
			for(int i=0;i<stoped;i++)
			{
				String icon=describes[i][0];
				String number="x"+describes[i][1];
				final String describe=describes[i][2];

				X6Panel panel=this.panelRewards.get(i);
				if(panel==null)
					return;
				X6Image img=null;
				
				// Without an icon, a blank image of the panel's size is used, so the slot still
				// has a tap area.
				if(icon!=null)
				{
					img=new X6Image(icon);
					if(EngineConstant.isSmall)
					{//非高清版
						// On the non-HD build, only icons wider than the panel are scaled by
						// TuiDefault.scaleX.
						if(img.getWidth()>panel.getWidth())
						{
							img.setScaleOfImage(TuiDefault.scaleX);
						}
					}
				}
				else
				{
					img=new X6Image();
					img.setWidth(panel.getWidth());
					img.setHeight(panel.getHeight());
				}
				
				X6Label lab=new X6Label(number,labDescribe.getTextSize());
				lab.setFlag(0);
				// Clearing first stops repeated initData calls from stacking old images and
				// labels.
				panel.removeAllChildren();
				panel.addChild(img);
				img.setLocation(panel,0,0,3);
				panel.addChild(lab);
				lab.setLocation(panel,lab.getWidth(),lab.getHeight(),40);
				
				final UIRaffles raffles=this;
				// Tapping a reward shows its description inside the packet area.
				img.addListener(new ActionAdapter()
				{
					public final void onReleased(MotionEvent event)
					{
						raffles.labDescribe.setText(describe);
						raffles.labDescribe.packWithText();
						raffles.packetDescribe.removeAllChildren();
						raffles.packetDescribe.addChild(raffles.labDescribe);
					}
				});
			
			}
		}
	}
	
	/**
	 * Collects xingyunchoujiang_ing_wupin1..N into list indices 0..N-1, matching selectedRotate
	 * and selectedIndex, and adds the hidden highlight to the root.
	 */
	private void initPanel()
	{
		int count=RafflesData.REWARDS_COUNT;
		if(panelRewards==null)
			panelRewards=new ArrayList<X6Panel>(count);

		for(int i=1;i<=count;i++)
		{
			X6Panel p=(X6Panel)mTui.findComponent("xingyunchoujiang_ing_wupin"+i);
			panelRewards.add(p);
		}
		this.labSelected=new X6Image("u6_zhuanpan_1_1.png");
		this.labSelected.setFlag(0);
		this.getRoot().addChild(this.labSelected);
		this.labSelected.setLocation(-100,-100);
		this.labSelected.setScaleOfImage(TuiDefault.scaleX);
	}
	
	private X6Button btnStart;
	private X6Button btnBuy;
	private X6Button btnRefresh;
	
	/**
	 * Clears the quietGetItem flag that show set and removes the auto-close registration.
	 */
	public final void close()
	{
		EngineConstant.quietGetItem=false;
		super.close();
		UIEditerTools.getInstance().unAutoClose(this);
	}
	
	/**
	 * Returns true only when the reward string at the won index appears in LOTTEY_NOTICE_REWARDS;
	 * a null or empty list, or an index past its end, gives false.
	 */
	public final boolean needPlayEffect(){
		
		boolean playEffect=false;
		
		String[] rewards=World.getWorld().userProfileManager.lottey.getRewards();
		if(rewards==null || rewards.length==0){
			return playEffect;
		}
		
		int currentSelected=data.getSelected();
		if(currentSelected>=rewards.length){
			return playEffect;
		}
		
		String reward=rewards[currentSelected];
		
		for(String noticeReward:ActivityConfig.LOTTEY_NOTICE_REWARDS){
			if(reward.equals(noticeReward)){
				playEffect=true;
				break;
			}
		}
		
		return playEffect;
	}
	
	/**
	 * Adds a one-off firework at the given centre point and removes it after a delay of its action
	 * time minus one.
	 */
	public final void playEffect(int x,int y){

		X6Component root=this.getRoot();
		String animID="a6_mz_yanhua";
		X6AnimComponent effect=new X6AnimComponent(animID);
		effect.setLocation(x,y);
		root.addChild(effect);
		effect.runAction(CCSequence.actions(new CCDelayTime(effect.getActionTime()-1),new CCRemoveAction()));
	}
	
	/**
	 * With no draws left, start is disabled; otherwise it is enabled only while no spin runs. For
	 * example, 2 free plus 0 paid while idle enables all three buttons.
	 */
	public final void refreshComponent()
	{
		UserProfile profile=World.getWorld().userProfile;
		labFreeTimes.setText(profile.getFreeLotteyTime()+"");//免费抽奖次数
		labPayTimes.setText(profile.getPayLotteyTime()+"");//付费抽奖次数
		
		int totleTimes=profile.getFreeLotteyTime()+profile.getPayLotteyTime();
		
		if(totleTimes==0)
		{
			btnStart.setEnable(false);
		}
		else if(!startRotate)
		{
			btnStart.setEnable(true);
		}
		
		this.btnBuy.setEnable(startRotate?false:true);
		this.btnRefresh.setEnable(startRotate?false:true);
	}

	/**
	 * Sets quietGetItem while the screen is shown; the start button sets it again, and the end of
	 * a spin clears it.
	 */
	public final void show()
	{
		EngineConstant.quietGetItem=true;
		super.show();
		UIEditerTools.getInstance().autoClose(this);
	}
}
