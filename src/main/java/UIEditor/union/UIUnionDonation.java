/*
 * Builds the alliance donation screen, where the user chooses yuanbao or gold, sets an amount and
 * exchanges it for alliance honor. The selected currency's ordinal in mType indexes the holdings
 * array, the button list and the enum. The shared inputNumber field carries the amount between the
 * number-input box, the +/- buttons, the hidden per-frame label and the donate button. updataLabs
 * is the common path that stores an amount and recomputes the displayed honor as rate × amount.
 */
package UIEditor.union;

import UIEditor.common.UIStyle;

import VelnoLia.DevoteHonerAction;
import VelnoLia.NewRequestListener;

import android.view.MotionEvent;

import cn.belranex.common.pub.Money;

import gameEngine.InputNumberInterface;
import gameEngine.UI;
import gameEngine.World;

import java.util.ArrayList;

import ui.ActionAdapter;
import ui.X6Button;
import ui.X6Label;
import ui.X6NumberInput;

public final class UIUnionDonation extends UIBase
{
	X6Label mLab_HuoDeMengGong;
	
	private ArrayList<X6Button> mButtons = null;
	
	private X6Label mLab_ShuLiang;
	private X6NumberInput mNumberInput;
	
	/**
	 * Holdings per currency, indexed by DonationType ordinal, read once when the screen is built
	 * and not refreshed afterwards.
	 */
	private int[] mSelfHas;
	
	private int mType;
	
	/**
	 * Current donation amount; read by the donate button and mirrored into the quantity label by
	 * the hidden label.
	 */
	private int inputNumber;
	
	private enum DonationType
	{
		/**
		 * Default unit 1, so the +/- buttons step by one yuanbao, and each yuanbao gives 50 honor
		 * through updataLabs.
		 */
		yuanbao
		{
			@Override
			public int getMoneyId()
			{
				return Money.Yuanbao.ordinal();
			}
			
			@Override
			public float getRate()
			{
				//获得盟贡和元宝的汇率
				return 50.0f;
			}

			@Override
			public int getDefaultValue() {
				return 1;
			}
		},
		gold
		{
			@Override
			public int getMoneyId()
			{
				return Money.Gold.ordinal();
			}
			
			@Override
			public float getRate()
			{
				//获得盟贡和铜钱的汇率
				return 0.012f;
			}
			
			/**
			 * 获取不改变比例的默认值
			 */
			@Override
			public int getDefaultValue(){
				// The unit is the gold count in the integer ratio, so +/- and rounding move in
				// whole blocks that map to whole honor values.
				float rate = getRate();
				int[] r = getGlodToHoner(rate);
				return r[0];
			}
		};
		
		public abstract int getMoneyId();
		
		public abstract float getRate();
		
		public abstract int getDefaultValue();
		
		/**
		 * 获取铜钱和盟贡的整数比
		 */
		public static int[] getGlodToHoner(float rate){
			int[] ints = new int[2];
			rate = rate/10;
			String str = rate+"";
			int i = str.indexOf(".");
			int len = str.length()-1-i;
			int r = 1;
			for(int j=0;j<len;j++){
				rate *= 10;
				r *= 10;
			}
			ints[0] = r;
			// The cast binds before the multiply, so the scaled rate is truncated first and then
			// multiplied by 10, restoring the earlier division by 10; a scaled value of 12 gives
			// 120.
			ints[1] = (int)rate*10;
			return ints;
		}
		
		/**
		 * Maps an ordinal back to its constant, returning null for an index outside the enum;
		 * mType is only ever set from ordinals.
		 */
		public static DonationType ordinal(int index)
		{
			DonationType[] types = DonationType.values();
			for(DonationType type: types)
			{
				if(type.ordinal() == index)
				{
					return type;
				}
			}
			return null;
		}
	}
	
	public UIUnionDonation()
	{
		onCreate("Tui/lm_juanxian.xml");
		super.init(TuiUnionDonation.root_juanxian, -1);
		final UIUnionDonation unionDonation = this;
		//个人资源
		mSelfHas = new int[DonationType.values().length];
		
		mSelfHas[DonationType.yuanbao.ordinal()] = World.getWorld().userProfile.getYuanbao();
		mSelfHas[DonationType.gold.ordinal()] = World.getWorld().userProfile.getGold();
		
		
		// Gold is preselected; the matching button is marked selected at the end of the
		// constructor.
		mType = DonationType.gold.ordinal();
		
		X6Label lab_huangjin = (X6Label)mTui.findComponent(TuiUnionDonation.lab_huangjin);
		X6Label lab_tongqian = (X6Label)mTui.findComponent(TuiUnionDonation.lab_tongqian);
		mLab_ShuLiang = (X6Label)mTui.findComponent(TuiUnionDonation.lab_shuliang3);
		
		mLab_HuoDeMengGong = (X6Label)mTui.findComponent(TuiUnionDonation.lab_huodemenggong);
		mLab_HuoDeMengGong.setText("获得" + 0 + "盟贡");
		
		lab_huangjin.setText("每1黄金  ： " + (int)DonationType.yuanbao.getRate() + "盟贡");
		int[] r = DonationType.getGlodToHoner(DonationType.gold.getRate());
		// The exchange text is built from the same integer pair used as the gold step, so the
		// label and the +/- unit agree.
		lab_tongqian.setText("每" + r[0] + "铜钱  ： " + r[1] + "盟贡");
		
		mLab_ShuLiang.addListener(new ActionAdapter(){
			@Override
			protected void onReleased(MotionEvent v)
			{
				super.onReleased(v);
				// Opening the input box resets the amount to 0 and refreshes both labels before
				// the box appears.
				inputNumber = 0;
				updataLabs(inputNumber);
				// The box is limited to 0..1000000 and placed 10 pixels below the quantity label.
				mNumberInput =
					InputNumberBox.addInputBox(
						inputNumber ,
						0, 
						1000000,
						mLab_ShuLiang.getY()+mLab_ShuLiang.getHeight()+10,
						new InputNumberInterface()
						{
							public void onFinished(int inputNumber)
							{
								unionDonation.inputNumber = inputNumber;
							}
						});
				//输入结束后按默认单位取整
				mNumberInput.setFinishListener(new InputFinishListener(){
					@Override
					public void inputFinishCB(String inputString)
					{
						int goldToHoner = DonationType.ordinal(mType).getDefaultValue(); // 默认单位
						int value = Integer.valueOf(inputString);
						// Integer division rounds the typed amount down to a whole number of
						// units: with gold's 10000 unit, 25000 becomes 20000, while yuanbao's unit
						// of 1 leaves it unchanged.
						value = (value / goldToHoner) * goldToHoner;
						
						updataLabs(value);
					}
				});
			}
		});
		
		// Invisible 1×1 label placed off screen. Its onLogic override copies inputNumber into the
		// quantity label whenever the framework runs it, so changes made from callbacks reach the
		// display.
		X6Label hiddenLabel = new X6Label()
		{
			public void onLogic()
			{
				mLab_ShuLiang.setText(inputNumber + "");
			}
		};
		hiddenLabel.setSize(1, 1);
		hiddenLabel.setLocation(-1000, -1000);
		mTui.addChild(hiddenLabel);
		
		if (mButtons == null)
		{
			mButtons = new ArrayList<X6Button>();
		}
		
		//捐献
		X6Button btn = (X6Button)mTui.findComponent(TuiUnionDonation.btn_juanxian);
		if(btn!=null){
			UIStyle.setButtonStyle(btn,"捐献",30);
		}
		btn.addListener(new ActionAdapter(){
			@Override
			protected void onReleased(final MotionEvent v){
				super.onReleased(v);
				// Only a positive amount is sent; the money id is passed as a decimal string along
				// with the raw amount.
				if (inputNumber <= 0)
				{
					UI.postMsg("请输入捐献数量", 2);
				}
				else
				{
					DonationType type = DonationType.ordinal(mType);
					String tpyeStr = Integer.toString(type.getMoneyId());
					//Invoke an alliance action for user to exchange 
					//the selected money to honors
					DevoteHonerAction.doDevoteHonerAction(tpyeStr, inputNumber, new NewRequestListener() {
						public void requestSccess() {
							UIUnionMesBox unionMesBox = new UIUnionMesBox() {
								@Override
								public String getNotice() {
									// The notice reuses the honor label's text as it reads when
									// the box is built, so it shows the honor computed for the
									// amount just donated.
									return "您" + mLab_HuoDeMengGong.getText();
								}
								
								@Override
								public String getTitle() {
									return "捐献";
								}
							};
							unionMesBox.show();
						}
						
						public void requestFail() {
						}
					});
				}
			}
		});
		
		//Btn_1(黄金)
		X6Button btn_huangjin = (X6Button)mTui.findComponent(TuiUnionDonation.btn_anniu1);
		
		//Btn_2（铜钱）
		X6Button btn_tongqian = (X6Button)mTui.findComponent(TuiUnionDonation.btn_anniu2);
		
		//Btn_3(-)
		X6Button btn3 = (X6Button)mTui.findComponent(TuiUnionDonation.btn_anniu3);
		//Btn_4(+)
		X6Button btn4 = (X6Button)mTui.findComponent(TuiUnionDonation.btn_anniu4);
		
		final X6Button btnHuangjin_final = btn_huangjin;
		final X6Button btnTongqian_final = btn_tongqian;
		
		
		// Switching currency zeroes the amount and both labels, because an amount in one currency
		// is meaningless in the other.
		btn_huangjin.addListener(new ActionAdapter(){
			@Override
			protected void onReleased(MotionEvent v){
				super.onReleased(v);
				inputNumber = 0;
				mLab_ShuLiang.setText(inputNumber + "");
				mLab_HuoDeMengGong.setText("获得"+inputNumber+"盟贡");
				
				for (int i =0; i < mButtons.size(); i++)
				{
					mButtons.get(i).setSelected(false);
				}
				btnHuangjin_final.setSelected(true);
				
				// mType changes only after the reset, so later +/- presses and rounding use the
				// new currency's unit.
				mType = DonationType.yuanbao.ordinal();
			}
		});
		
		btn_tongqian.addListener(new ActionAdapter(){
			@Override
			protected void onReleased(MotionEvent v){
				super.onReleased(v);
				inputNumber = 0;
				mLab_ShuLiang.setText(inputNumber + "");
				mLab_HuoDeMengGong.setText("获得"+inputNumber+"盟贡");
				
				for (int i =0; i < mButtons.size(); i++)
				{
					mButtons.get(i).setSelected(false);
				}
				btnTongqian_final.setSelected(true);
				
				
				mType = DonationType.gold.ordinal();
			}
		});
		
		btn3.addListener(new ActionAdapter(){
			
			@Override
			protected void onPressed(MotionEvent v)
			{
				super.onReleased(v);
				// The amount steps down by one unit on press, not release, and is clamped at 0.
				int goldToHonor = DonationType.ordinal(mType).getDefaultValue();	//默认单位
				// Parses the label text, so the label must hold a plain integer; the hidden label
				// and updataLabs keep it that way.
				int temp = Integer.valueOf(mLab_ShuLiang.getText()) - goldToHonor;	//减少一个单位
				updataLabs(temp < 0 ? 0 : temp);
			}
			
			@Override
			protected void onReleased(MotionEvent v)
			{
				super.onReleased(v);
			}
		});
		
		btn4.addListener(new ActionAdapter(){
			@Override
			protected void onPressed(MotionEvent v){
				super.onReleased(v);
				
				int goldToHonor = DonationType.ordinal(mType).getDefaultValue();
				int temp = Integer.valueOf(mLab_ShuLiang.getText()) + goldToHonor;
				// A step that would exceed the holdings for the current currency is undone, so the
				// amount stays unchanged instead of going over.
				if(temp>mSelfHas[mType]){
					temp = temp - goldToHonor;
				}
				updataLabs(temp);
			}
			
			@Override
			protected void onReleased(MotionEvent v)
			{
				super.onReleased(v);
			}
		});
		
		// List.add with an index requires that index to be at most the current size. Yuanbao (0)
		// must therefore be added before gold (1), so each button lands at its ordinal for
		// mButtons.get(mType).
		mButtons.add(DonationType.yuanbao.ordinal(), btn_huangjin);
		mButtons.add(DonationType.gold.ordinal(), btn_tongqian);
		
		mButtons.get(mType).setSelected(true);
	}
	
	/**
	 * 更新捐献的总数以及对应的盟贡数
	 */
	public void updataLabs(int inputNumber)
	{
		this.inputNumber = inputNumber;
		mLab_ShuLiang.setText(inputNumber+"");
		
		int honor = 0;
		DonationType[] types = DonationType.values();
		if(types != null && types.length!=0){
			// Honor is rate × amount truncated to int: 3 yuanbao gives 150, and 10000 gold gives
			// 120.
			honor = (int)(types[mType].getRate()*inputNumber);
		}

		mLab_HuoDeMengGong.setText("获得" + honor + "盟贡");
	}
}
