/*
 * Abstract base for screens that list alliance members in a scrollable list with two buttons
 * defined by subclasses. The constructor attaches the layout to the given TuiManager and positions
 * it. It swaps the layout's scrollbar for a new one, clears the list and requests the alliance's
 * members. On success, updateListItem sorts the members, rebuilds one row per member and connects
 * each row's radio button to mSelectedItemIndex. Subclasses read the chosen member through the
 * getSelected helpers, which index mDataMembers with that same value.
 */
package UIEditor.union;

import UIEditor.common.UIStyle;
import UIEditor.tui.TuiDefault;
import UIEditor.tui.TuiManager;

import VelnoLia.ListMembersAction;
import VelnoLia.NewRequestListener;

import galdaVan.AllianceMember;

import android.view.MotionEvent;

import cn.belranex.common.alliance.AlliancePosition;

import gameEngine.World;

import java.util.ArrayList;

import ui.ActionAdapter;
import ui.X6Button;
import ui.X6Component;
import ui.X6Label;
import ui.X6Packet;
import ui.X6RadioButton;
import ui.common.UI_Scrollbar;

public abstract class UIUnionMemberList extends UIBase{

	private X6Packet mList=null;
	private ArrayList<X6RadioButton> mRadioButtons=null;
	/**
	 * Index into mDataMembers after sorting. Rows are added in the same order, so row n maps to
	 * member n. It is reset to 0 on each rebuild.
	 */
	private int mSelectedItemIndex;
	
	// 共享显示数据
	protected DataUnionMembers mDataMembers;
	
	
	public UIUnionMemberList(TuiManager tui){
		onCreate(tui);
		super.init(
				TuiUnionChamber.root_yishitingneirong1);
		
		final UIUnionMemberList memberList=this;
		
		X6Component mainLm=getTuiManager().getChild(0);
		// Centres the panel horizontally over the first child of the manager. For example, widths
		// 800 and 600 give x = 100. y is 118 scaled by scaleY and truncated, so a scale of 1.5
		// gives 177.
		mTui.setLocation(mainLm, 
				mainLm.getWidth()/2 - mTui.getWidth()/2,
				(int) (118*TuiDefault.scaleY), 20);
			
	
		
		// Starts empty; updateListItem reads it only after the member request succeeds.
		this.mDataMembers = new DataUnionMembers();
		
		X6Button btn_tuichu = (X6Button) mTui
		.findComponent(TuiUnionChamber.yishitingneirong1_btn_tuichu);
X6Button btn_chengyuanmingpian = (X6Button) mTui
		.findComponent(TuiUnionChamber.yishitingneirong1_btn_chengyuanmingpian);
		
		// Dropping the existing listeners before adding new ones makes a press run only this
		// screen's callbacks.
		btn_tuichu.removeAllListener();
		btn_chengyuanmingpian.removeAllListener();
		
		
		// These abstract getters run during the base constructor, before any subclass fields are
		// initialised. Implementations must therefore not depend on subclass instance state.
		String sLeft=getBtnLeftName();
		if (btn_tuichu != null) {
			UIStyle.setButtonStyle(btn_tuichu, sLeft,30);
		}
		
		String sRight=getBtnRightName();
		if (btn_chengyuanmingpian != null) {
			UIStyle.setButtonStyle(btn_chengyuanmingpian,
					sRight,30);
		}
		
		btn_tuichu
		.addListener(new ActionAdapter() {

			/**
			 * 按钮响应操作
			 * 
			 * @param e
			 *            触屏键
			 */
			@Override
			protected void onReleased(MotionEvent e) {
				super.onReleased(e);
				//退出
				memberList.BtnCB_Left();
			}
		});
		
		btn_chengyuanmingpian
		.addListener(new ActionAdapter() {

			/**
			 * 按钮响应操作
			 * 
			 * @param e
			 *            触屏键
			 */
			@Override
			protected void onReleased(MotionEvent e) {
				super.onReleased(e);
				//成员名片
				memberList.BtnCB_Right();
				
			}
		});
		
		
		
		UI_Scrollbar UI_Scrollbar = (UI_Scrollbar) mTui
		.findComponent(TuiUnionChamber.yishitingneirong1_silder);
		// The new scrollbar takes over the old one's height, position and name, so later lookups
		// by that name find the new component.
		UI_Scrollbar oldScroller=UI_Scrollbar;
		UI_Scrollbar= new UI_Scrollbar();
		mTui.removeChild(oldScroller);
		mTui.addChild(UI_Scrollbar);
		UI_Scrollbar.setHeight(oldScroller.getHeight());
		UI_Scrollbar.setLocation(oldScroller.getX(),oldScroller.getY());

		UI_Scrollbar.setName(TuiUnionChamber.yishitingneirong1_silder);

		
		mList = (X6Packet) mTui
				.findComponent(TuiUnionChamber.yishitingneirong1_chengyuanliebiao);
		mList.setSlider(UI_Scrollbar);
		// Clears any rows left in the layout before the member data arrives.
		mList.removeAllChildren();
		
		if(mRadioButtons==null) mRadioButtons=new ArrayList<X6RadioButton>();
		
		final UIUnionMemberList ui = this;		
		
		NewRequestListener request=new NewRequestListener() {
			@Override
			public void requestFail() {
				}
			@Override
			public void requestSccess() {
				ui.updateListItem();
			
			}
		};
		
		String myAllianceUid=World.getWorld().userProfile.getAllianceUid();		
		ListMembersAction.doListMembersAction(myAllianceUid, request);
		
	}
	
	public abstract String getBtnLeftName();
	public abstract String getBtnRightName();
	
	public abstract void BtnCB_Left();
	public abstract void BtnCB_Right();
	
	protected final String getSelectedItemUid(){
		return mDataMembers.getSelectedItemUid(
				mSelectedItemIndex);

	}
	protected final String getSelectedItemName(){
		return mDataMembers.getSelectedItemName(
				mSelectedItemIndex);

	}
	protected final int getSelectedItemPosition(){
		return mDataMembers.getSelectedItemPosition(
				mSelectedItemIndex);

	}
	
	protected final AllianceMember getSelectedItem(){
		return mDataMembers.getSelectedItem(mSelectedItemIndex);
	}
	
	/**
	 * Rebuilds the whole list from mDataMembers. It returns early if the list, the radio-button
	 * store or the data is missing. Otherwise it clears the old rows, the radio buttons and the
	 * position counts, resets the selection to 0, and sorts by total honor before adding the rows.
	 */
	protected final void updateListItem(){
		
		
		if(mList==null) return;
		
		
		if(mRadioButtons==null) return;
		
		
		 if(mDataMembers==null) return;
				 
		 
		if(mList!=null) mList.removeAllChildren();
		
		if(mRadioButtons!=null) mRadioButtons.clear();
		
		mSelectedItemIndex=0; 
		
		// Cleared here and fed one position per row below, so repeated rebuilds do not add to
		// earlier counts.
		if(mDataMembers!=null)mDataMembers.clearPostionNumber();
		
		mDataMembers.sortByAllHoner();
		
		final UIUnionMemberList memberList=this;
		 
		for(int i=0;i<mDataMembers.size();++i){
			
			
			final int index=i;
			
			X6Component item =super.getReusableTui(TuiUnionChamber.root_item_chengyuan);
			
			// A null template stops the build with the rows added so far and also skips the
			// default selection at the end.
			if(item==null) return;
			 
			
			AllianceMember playerInfo
			 =mDataMembers.get(i);
			
			 // A null member still adds its row, but the labels keep whatever text the reused
			 // template already had.
			 if(item!=null &&  playerInfo!=null){
			
			X6Label lab_junzhumingzi 
			=(X6Label)item.findComponent
			(TuiUnionChamber.item_chengyuan_lab_junzhumingzi);

					lab_junzhumingzi.
			setText(playerInfo.getName());

			X6Label lab_dengji 
			=(X6Label)item.findComponent
			(TuiUnionChamber.item_chengyuan_lab_dengji);

					lab_dengji.
			setText(Integer.toString(playerInfo.getLevel()));
			
			
			X6Label lab_menggong 
			=(X6Label)item.findComponent
			(TuiUnionChamber.item_chengyuan_lab_menggong);
			
			lab_menggong.setText
			(Integer.toString(playerInfo.getDailyHoner()));

			X6Label lab_zongmenggong 
			=(X6Label)item.findComponent
			(TuiUnionChamber.item_chengyuan_lab_zongmenggong);

					lab_zongmenggong.
			setText(Integer.toString(playerInfo.getAllHoner()));
			
			
			X6Label lab_zhiwei 
			=(X6Label)item.findComponent
			(TuiUnionChamber.item_chengyuan_lab_zhiwei);
			
			// Converts the stored position number to the enum through AlliancePosition's static
			// ordinal lookup and shows its toString.
			lab_zhiwei.
			setText(AlliancePosition.ordinal
					(playerInfo.getPosition()).
					toString());
			
			mDataMembers.setPostionNumber(playerInfo.getPosition());
			
			 }
			
			mList.addChild(item);
			

			final X6RadioButton lab_yuan=
				(X6RadioButton)item.findComponent
				(TuiUnionChamber.item_chengyuan_btn_yuananniu);
		
			
			mRadioButtons.add(lab_yuan);
			
			final X6RadioButton btn=lab_yuan;
			// The item and its radio button come from a reusable template, so their old listeners
			// are removed before new ones are attached.
			lab_yuan.removeAllListener();
			
			item.removeAllListener();
			
			// The radio button and the whole row share the same handler. It deselects every radio
			// button, selects this one and stores the row's captured index; for example, pressing
			// the third row sets the index to 2.
			lab_yuan.addListener(new ActionAdapter() {
				@Override
				protected void onPressed(MotionEvent e){
					for(int i=0;i<memberList.mRadioButtons.size();++i){
						memberList.mRadioButtons.get(i).setSelected(false);
						}
					btn.setSelected(true);
					memberList.mSelectedItemIndex=index;
					}
				});
			
			item.addListener(new ActionAdapter() {
				@Override
				protected void onPressed(MotionEvent e) {
					for(int i=0;i<memberList.mRadioButtons.size();++i){
						memberList.mRadioButtons.get(i).setSelected(false);	
					}
					btn.setSelected(true);
					memberList.mSelectedItemIndex=index;
							}
						});
		}
		
		// Marks the first row, matching the index reset to 0 at the start of the rebuild.
		if(mRadioButtons!=null && mRadioButtons.size()>0){
			mRadioButtons.get(0).setSelected(true);
		}
	}
	
}
