/*
 * Builds the hero inheritance screen, with two hero slots, three payment options, a preview button
 * and an inherit button. Tapping a slot stores its index in the shared HeroInheritData and opens
 * the hero picker. The picker stores the chosen hero and calls refresh, which enables the buttons
 * once both heroes are set and redraws portraits, names and prices. Inheriting needs a confirm
 * dialog and enough yuanbao, then a server request. On success an arrow animation plays and calls
 * refresh again. The isRequesting flag allows only one preview or inherit request at a time.
 */
package UIEditor.heroInherit;

import UIEditor.common.UIStyle;
import UIEditor.promotions.UINotice;
import UIEditor.tools.UIMessageBox;
import UIEditor.tools.UINoticeBox;
import UIEditor.tui.TuiDefault;
import UIEditor.union.UIBase;

import VelnoLia.NewRequestListener;

import android.graphics.Point;
import android.view.MotionEvent;

import gameEngine.UI;
import gameEngine.World;

import heroAction.HeroInheritanceAction;
import heroAction.PreviewInheritanceAction;

import java.util.ArrayList;

import model.item.cn.x6game.business.hero.PlayerHero;

import ui.ActionAdapter;
import ui.BitmapManager;
import ui.X6Button;
import ui.X6Component;
import ui.X6Image;
import ui.X6Label;
import ui.X6Panel;
import ui.battle.ccaction.CCCallBack;
import ui.battle.ccaction.CCICallBack;
import ui.battle.cocos2d.CCDelayTime;
import ui.battle.cocos2d.CCMoveTo;
import ui.battle.cocos2d.CCSequence;

public final class UIHeroInherit extends UIBase{
	private static UIHeroInherit instance = null;

	/**
	 * Lazily creates the screen; close clears the field, so the next call builds a new screen
	 * whose constructor resets the shared data.
	 */
	public static UIHeroInherit getInstance() {
		if (instance == null) {
			instance = new UIHeroInherit();
		}
		return instance;
	}
	public UIHeroInherit() {
		 onCreate("Tui/wjcc_wjcc.xml");
		
	 data = HeroInheritData.getInstance();
	 // Starts from empty slots and option 0, so a screen never shows heroes left over from an
	 // earlier inheritance.
	 data.resetData();
	 isRequesting = false;
		
	
	super.init(TuiHeroInherit.root_wujiangchuancheng, -1);
	
	labPays = new ArrayList<X6Label> ();
	// Every price label starts at "0"; refresh overwrites them only once a source hero is set.
	for (int i = 0; i < 3; i++) {
	X6Label labPay =(X6Label)mTui.findComponent("wujiangchuancheng_lab_shuzi"+(i+1));
	labPays.add(labPay);
	labPay.setText(0+"");
	
	}
	//加入武将头像面板
	labImgs = new ArrayList<X6Panel> ();
	labNames =new ArrayList<X6Label> ();
	// Sets up the two hero slots: index 0 is the source and 1 the target, matching
	// HeroInheritData.getHero.
	for (int i = 0; i < 2; i++) {
		X6Label nameL =(X6Label)mTui.findComponent("wujiangchuancheng_lab_mingzi"+(i+1));
		nameL.setText("");
		nameL.setAnchor(3);
		nameL.setMultiLine(false);
		labNames.add(nameL);
		X6Panel labImage=(X6Panel)mTui.findComponent("wujiangchuancheng_ing_touxiang"+(i+1));
		// The plus image covers the slot until refresh replaces the panel's children with the hero
		// portrait.
		X6Image addButton = new X6Image(BitmapManager.getBitmap("u6_ccjiahao.png"));
		labImage.addChild(addButton);
		addButton.setLocation(labImage, 0, 0, 3);
		addButton.setScaleOfImage(TuiDefault.scaleX);
		final UIHeroInherit heroInherit = this;
		final int index = i;
		// Both the plus image and the panel record which slot was tapped before opening the
		// picker, since the picker reads heroType to decide which hero it sets.
		addButton.addListener(new ActionAdapter() {
			@Override
			public void onReleased(MotionEvent event) {
				heroInherit.data.setHeroType(index);
				labHeroImgCB();
			}
				});
		labImage.addListener(new ActionAdapter() {
			@Override
			public void onReleased(MotionEvent event) {
				heroInherit.data.setHeroType(index);
				labHeroImgCB();
			}
				});
		labImgs.add(labImage);
	}
	
	
	comArrow = (X6Panel)mTui.findComponent(TuiHeroInherit.chuanchengjiantou);
	initButton();
	}
	/**
	 * Wires the three option buttons as a radio group; option 0 is selected to match the
	 * inheritType of 0 set by resetData.
	 */
	private void initButton(){
	radioBtns = new ArrayList<X6Button>();
	for (int i = 0; i < 3; i++) {
	X6Button btn = (X6Button)mTui.findComponent("wujiangchuancheng_btn_anniu"+(i+1));
	radioBtns.add(btn);
	final UIHeroInherit heroInherit = this;
	final int index = i;
	btn.removeAllListener();
	btn.addListener(new ActionAdapter() {
		@Override
		public void onReleased(MotionEvent event) {
			heroInherit.selectedBtn(btn, index);
		}
			});
	}
	radioBtns.get(0).setSelected(true);
	   btnPreview = (X6Button)mTui.findComponent(TuiHeroInherit.btn_yulan);
	   btnInherit = (X6Button)mTui.findComponent(TuiHeroInherit.btn_chuancheng);
	if (btnPreview != null) {
	UIStyle.setButtonStyle(btnPreview, "预览", 30);
	}
	if (btnInherit != null) {
	UIStyle.setButtonStyle(btnInherit, "传承", 30);
	}
	// Both action buttons stay disabled and gray until refresh finds a source and a target hero.
	btnPreview.setEnable(false);
	btnPreview.setGray(true);
	
	btnInherit.setEnable(false);
	btnInherit.setGray(true);
	
	final UIHeroInherit heroInherit = this;
	
	btnPreview.setOnClickListener(new X6Component.OnClickListener() {
		
		@Override
		public void onClick() {
			if(allowInherit())
				heroInherit.requestPreview();
		}
	});
	btnInherit.setOnClickListener(new X6Component.OnClickListener() {
		
		@Override
		public void onClick() {
			if (allowInherit()) {
				heroInherit.btnInheritCB();
			}
		}
	});
	}
	/**
	 * 打开武将选择界面
	 */
	public static void labHeroImgCB(){
	// Opens a new picker; the slot index must already be stored in the shared data.
	new UIHeroSelect().show();
	}
	
	public final void btnInheritCB(){
	final UIHeroInherit heroInherit =this;
	// Left button confirms and sends the inherit request; right button only closes the dialog.
	new UIMessageBox("提示", "传承后，传承方武将等级为1，培养属性归0，确定传承吗？", "确定", "关闭"){
	@Override
	public void BtnCB_Left() {
	heroInherit.requestInherit();
	this.close();
	}
	@Override
	public void BtnCB_Right() {
	this.close();
	}
	}.show();
	}
	
	 /**
	  * Blocks preview and inheritance when the target hero is level 100 or above, showing a
	  * notice; with no target hero it allows the action.
	  */
	 public final boolean allowInherit() {
	  boolean ret = true;
	  PlayerHero dstHero = data.getDstHero();
	  if (dstHero != null && dstHero.getLevel() >= 100) {
	   ret = false;
	   new UINoticeBox("提示", "武将等级已满，不能被传承。").show();
	  }
	  return (ret);
	 }
	
	
	
	
	
	
	
	
	private X6Button btnPreview = null;
	private X6Button btnInherit = null;
	protected X6Component comArrow = null;
	private ArrayList<X6Button> radioBtns = null;
	private ArrayList<X6Label> labPays = null;
	private ArrayList<X6Panel> labImgs = null;
	private ArrayList<X6Label> labNames = null;
	//以上控件为 传承界面的元素

	protected boolean isRequesting = false;//防止重复请求

	protected HeroInheritData data;
		
	 @Override
	  public void close() {
	  super.close();
	  instance = null;
	 }
	
	/**
	 * Moves the arrow from the source portrait to the target portrait, then puts it back, posts a
	 * success message and refreshes the screen.
	 */
	public final void playInheritAnim() {
		 
		  final int baseWidth = comArrow.getX();
		  final int baseHeight = comArrow.getY();
		  X6Component panSrcHead = labImgs.get(0);
		  // Centres the arrow on the source panel's right edge; endwidth centres it on the target
		  // panel's left edge, and the vertical position stays unchanged.
		  int startWidth = panSrcHead.getX() + panSrcHead.getWidth() - comArrow.getWidth()/2;
		  X6Component panDstHead = labImgs.get(1);
		  int endwidth = panDstHead.getX() - comArrow.getWidth()/2;
		 
		  comArrow.setLocation(startWidth, baseHeight);
		 
		  CCDelayTime delay = new CCDelayTime(1);
		 
		  final UIHeroInherit heroInherit = this;
		  // Order of steps: wait, move over 10 time units, wait again with the same delay, then
		  // run the callback.
		  CCSequence seq = CCSequence.actions(delay, new CCMoveTo(10, new Point(endwidth, baseHeight)), delay,
		    new CCCallBack(new CCICallBack() {

		    @Override
		    public void callBack() {
		     comArrow.setLocation(baseWidth, baseHeight);
		    
		      UI.postMsg("成功传承");
		    heroInherit.refresh();
		    }
		   }));
		  comArrow.runAction(seq);
		 }
	// 界面元素刷新

		 public final void refresh() {
		 
		  boolean ok = false;
		  // Both heroes are required before the preview and inherit actions are enabled.
		  ok = (data.getSrcHero() != null && data.getDstHero() != null);
		 
		  // 刷新传承按钮状态
		  btnInherit.setEnable(ok);
		  btnInherit.setGray(!ok);
		  btnPreview.setEnable(ok);
		  btnPreview.setGray(!ok);
		  // 刷新头像
		  X6Image HeroImage;
		  PlayerHero playerHero;
		  int imgSize = labImgs.size();
		  // Runs for slots 0 through imgSize; on the last pass getHero returns null, so only the
		  // two real slots, when set, are redrawn.
		  for (int i = 0; i <= imgSize; i++) {
			  playerHero = data.getHero(i);
			  if(playerHero==null)
				  continue;
		  HeroImage =new X6Image(BitmapManager.getBitmap(HeroInheritData.getIcon(playerHero.getIcon())));
		  HeroImage.setFlag(0);
		  // Clears the plus image or the old portrait so each slot holds only the current hero's
		  // portrait.
		  labImgs.get(i).removeAllChildren();
		  labImgs.get(i).addChild(HeroImage);
		  HeroImage.setLocation(labImgs.get(i), 0, 0, 3);
		  
		  labNames.get(i).setText("Lv"+playerHero.getLevel()+playerHero.getName());
		  }
		  
		
		  //刷新费用，最低10元宝
		  PlayerHero hero = data.getSrcHero();
		
		  if (hero != null) {
		
		   for (int i = 0; i < 3; i++) {
		 
		    // Price is level squared times the option's multiplier, rounded, with a minimum of 10:
		    // level 5 gives 2.5→3, 6.25→6 and 12.5→13, so 10, 10 and 13; level 20 gives 40, 100
		    // and 200.
		    int pay = Math.round(hero.getLevel() * hero.getLevel() * data.YUANBAO_MUL[i]);
		    if (pay < 10) {
		    
		     pay = 10;
		    }
		   	labPays.get(i).setText(pay+"");
		   
		   }
		  }
	 }
	
	// 传承协议

	 public final void requestInherit() {
	  // Reads the price from the label refresh filled in, so the charge checked is the one shown;
	  // if the player has too few yuanbao a notice opens and nothing is sent.
	  boolean ok = true;
	  //判断可传承否
	  int index = data.getInheritType();
	  int price = 0;
	  if (labPays == null || labPays.get(index) == null) {
	
	   ok = false;
	  } else {
	   price = Integer.valueOf(labPays.get(index).getText());
	   if (World.getWorld().userProfile.getYuanbao() < price) {
	    
	    new UINotice().show();
	    ok = false;
	   }
	  }

	  if (ok && isRequesting == false) {
	   isRequesting = true;

	   final UIHeroInherit heroInherit = this;

	   // The server receives the option as 1 to 3, one more than the local index.
	   HeroInheritanceAction.doHeroInheritanceAction(data.getSrcHero().getUid(), data.getDstHero().getUid(), data.getInheritType() + 1,
	     new NewRequestListener() {
	      @Override
	      public void requestFail() {
	       heroInherit.isRequesting = false;
	      }

	      @Override
	      public void requestSccess() {
	       heroInherit.isRequesting = false;
	       heroInherit.playInheritAnim();
	      }

	     });

	  }
	 }
	
	 /* 传承预览协议
	 */

	 public final void requestPreview() {
	  // Needs both heroes set, as the button is only enabled once refresh finds them; on success
	  // the preview screen opens.
	  if (isRequesting == false) {
	   isRequesting = true;
	
	   final UIHeroInherit heroInherit = this;

	   PreviewInheritanceAction.doPreviewInheritanceAction(data.getSrcHero().getUid(),
	     data.getDstHero().getUid(), data.getInheritType() + 1, new NewRequestListener() {
	      @Override
	      public void requestFail() {
	    	  heroInherit.isRequesting = false;
	      }

	      @Override
	      public void requestSccess() {
	       heroInherit.isRequesting = false;

	       new UIInheritPreview().show();
	      }

	     });

	  }
	 }
	 /**
	  * Stores the option index, then clears every button and selects the tapped one, so exactly
	  * one option shows as selected.
	  */
	 public final void selectedBtn(X6Button button,int type){
		 if (radioBtns == null || radioBtns.size() == 0) {
				return;
				}
				//记录传承方式
				this.data.setInheritType(type);
				//更改按钮状态
				for (int j = 0; j < radioBtns.size(); j++) {
				X6Button btnsigle = radioBtns.get(j);
				btnsigle.setSelected(false);
				}
				button.setSelected(true);
		
	 }
}
