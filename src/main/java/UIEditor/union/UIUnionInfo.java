/*
 * Shows one alliance's name, leader, level, member count and decoded description, and offers an
 * apply or close action. A user who already has an alliance gets a close button. Otherwise the
 * button runs canApply and, if it passes, sends the application with the caller's listener and
 * closes the screen.
 */
package UIEditor.union;

import UIEditor.common.UIStyle;

import VelnoLia.ApplyElveDor;
import VelnoLia.NewRequestListener;

import galdaVan.Alliance;

import android.view.MotionEvent;

import cn.belranex.common.util.StringUtils;

import errorcode.ErrorCodeParse;

import gameEngine.UI;
import gameEngine.World;

import ui.ActionAdapter;
import ui.X6Button;
import ui.X6Label;

public final class UIUnionInfo extends UIBase {
	/** 联盟信息	*/
	private Alliance mAlliance = null;

	/** 申请的回调监听 */
	private NewRequestListener mListener;
	
	public UIUnionInfo(Alliance alliance , NewRequestListener listener) {
		
		// Both fields are set before the layout is built, so the button listeners below can rely
		// on them.
		mAlliance = alliance;
		mListener = listener;
		
		onCreate("Tui/lm_lianmengxinxi.xml");
		super.init(TuiUnionInfo.root_lianmengxinxi, -1);

		if (mAlliance != null) {
			//联盟名
			X6Label mengMingTitle = (X6Label)mTui.findComponent(TuiUnionInfo.lab_lianmengming);
			mengMingTitle.setText(mAlliance.getName());
			
			//盟主名
			X6Label mengZhuTitle = (X6Label)mTui.findComponent(TuiUnionInfo.lab_zhugongming);
			mengZhuTitle.setText(mAlliance.getLeaderName());
			
			//等级
			X6Label dengjiLabel = (X6Label)mTui.findComponent(TuiUnionInfo.lab_dengji);
			dengjiLabel.setText(Integer.toString(mAlliance.getLevel()));
			
			//人数
			X6Label renshuLabel = (X6Label)mTui.findComponent(TuiUnionInfo.lab_renshu);
			renshuLabel.setText(Integer.toString(mAlliance.getMemberCount()));
			
			//简介
			X6Label jianjieLabel = (X6Label)mTui.findComponent(TuiUnionInfo.lab_jianjie);
			// The description is stored encoded and must go through the UTF-8 decode before
			// display.
			jianjieLabel.setText(StringUtils.deCodeUtf8String(mAlliance.getDescription()));
		
		}

		final UIUnionInfo uInfo = this;
		
		//申请联盟
		X6Button btn_shenqing = (X6Button)mTui.findComponent(TuiUnionInfo.btn_shenqing);
		// A null or empty alliance uid means the user has no alliance, so only then does the
		// button become an apply action.
		if(World.getWorld().userProfile.getAllianceUid() != null && World.getWorld().userProfile.getAllianceUid().length() != 0){
			//已经有联盟了，显示关闭按钮
			if(btn_shenqing != null){
				UIStyle.setButtonStyle(btn_shenqing,"关闭",30);
			}
			btn_shenqing.addListener(new ActionAdapter(){
				protected void onReleased(MotionEvent v){
					super.onReleased(v);
					uInfo.close();
				}
			});
		}else{
			if(btn_shenqing != null){
				UIStyle.setButtonStyle(btn_shenqing,"申请",30);
			}
			btn_shenqing.addListener(new ActionAdapter(){
				protected void onReleased(MotionEvent v){
					super.onReleased(v);
					if(canApply(uInfo)){
						if(uInfo.mAlliance != null){
							// The caller's listener receives the request result; this screen
							// closes and posts its waiting notice right after sending, without
							// waiting for that result.
							ApplyElveDor.doApplyElveDor(uInfo.mAlliance.getUid(), uInfo.mListener);
							uInfo.close();
							UI.postMsg("您的申请已经发出，请等待盟主审批",2);
						}
					}
				}
			});
		}
	}

	/**
	 * 校验是否可以申请该联盟
	 * @param uinf
	 * @return true:可以申请
	 */
	static boolean canApply(UIUnionInfo uinf){
		boolean can = false;
		if(uinf.mAlliance != null){
			//国家判断
			int country = uinf.mAlliance.getCountry();
			if(World.getWorld().userProfile.getCountry() != country){
				UI.postMsg(ErrorCodeParse.getErrorMsg(50));
				return false;
			}
			//已有联盟
			String userUid = World.getWorld().userProfile.getAllianceUid();
			// An empty alliance uid counts as having no alliance here, as in the constructor.
			if(userUid != null && userUid.length()!=0){
				UI.postMsg(ErrorCodeParse.getErrorMsg(37));
				return false;
			}
			//等级判断
			if(World.getWorld().userProfile.getLevel() < 30){
				UI.postMsg(30+"级以上才能加入联盟");
				return false;
			}
			//申请过的盟
			String allianceUid = uinf.mAlliance.getUid();
			String[] selfAppliedAUids = UI.selfApplyAlliancesUid;
			// The duplicate check comes before the count check, so reapplying with 3 pending shows
			// the already-applied message.
			if(selfAppliedAUids != null && selfAppliedAUids.length != 0){
				for(String auid : selfAppliedAUids){
					if(allianceUid.equals(auid)){
						UI.postMsg("已申请过该联盟，请等待盟主审核");
						return  false;
					}
				}
			}
			//申请数量
			if(selfAppliedAUids != null&& selfAppliedAUids.length >= 3){
				UI.postMsg("已达最大申请数，请耐心等待",3);
				return false;
			}
			
			can = true;
		}else{
			can = false;
		}
		return can;
	}
}
