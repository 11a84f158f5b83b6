/*
 * Serves the member list of the shown alliance to the member screens by index, plus one counter
 * per alliance position. The list field starts as the UI.cardMember reference taken at
 * construction, and sortByAllHoner replaces it with a new list built from UI.cardMember and
 * ordered by total honor, highest first. The counters are zeroed by clearPostionNumber and raised
 * one at a time by setPostionNumber.
 */
package UIEditor.union;

import galdaVan.AllianceMember;

import cn.belranex.common.alliance.AlliancePosition;

import gameEngine.UI;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: DataUnionMembers.java
 * @Description: 工会 成员 数据 
 */
public final class DataUnionMembers {
	
	/**
	 * One counter per AlliancePosition constant; get and set use the position value directly as
	 * the index, so a value outside that range throws.
	 */
	private int[] memberPostion = new int[AlliancePosition.values().length];
	/**
	 * Holds the list UI.cardMember referred to when this object was built; a later reassignment of
	 * UI.cardMember is seen here only after sortByAllHoner.
	 */
	private List<AllianceMember>mCardMember = UI.cardMember;
	
	/**
	 * Insertion sort: each member goes in front of the first entry with strictly lower allHoner,
	 * so equal honors keep their input order. Honors 5, 8, 8 give [5], then [8, 5], then [8, 8, 5]
	 * with the second 8 placed after the first.
	 */
	public final void sortByAllHoner(){
		int count = mCardMember==null ? 0 : mCardMember.size();
		if(count==0)return;
	    List<AllianceMember> tmplist =  new ArrayList<AllianceMember>();
	    for(AllianceMember member : UI.cardMember){
	    	boolean  b = false;
	    	int i = 0;
	    	for(AllianceMember m : tmplist){
	    		if(member.getAllHoner() > m.getAllHoner()){
	    			tmplist.add(i,member);
	    			b = true;
	    			break;
	    		}
	    		i++;
	    	}
	    	if(!b){
	    		tmplist.add(member);
	    	}
	    }
	    // Only this object's field is replaced; UI.cardMember itself keeps its original order.
	    this.mCardMember = tmplist;
	}
	
	public final void clearPostionNumber(){
		if(memberPostion!=null){
			for(int i = 0; i<memberPostion.length; i++){
				memberPostion[i] = 0;
			}
		}
	}
	
	public final int getPostionNumber(int position){
		return memberPostion[position];
	}
	
	public final void setPostionNumber(int position){
		memberPostion[position]++;
	}
		
	/**
	 * An index at or past the end, or no list at all, gives 0; the name, uid and item lookups
	 * below give null in the same cases.
	 */
	public final int getSelectedItemPosition(int selectedIndex){
		if(mCardMember!=null && selectedIndex < mCardMember.size()){
			return mCardMember.get(selectedIndex).getPosition();
		}
		return 0;
	}
	
	public final String getSelectedItemName(int selectedIndex){
		if(mCardMember!=null && selectedIndex < mCardMember.size()){
			return mCardMember.get(selectedIndex).getName();
		}
		return null;
	}
	
	public final String getSelectedItemUid(int selectedIndex){
		if(mCardMember!=null && selectedIndex < mCardMember.size()){
			return mCardMember.get(selectedIndex).getUid();
		}
		return null;
	}
	
	public final AllianceMember getSelectedItem(int selectedIndex){
		if(mCardMember!=null && selectedIndex < mCardMember.size()){
			return mCardMember.get(selectedIndex);
		}
		return null;
	}
	
	public final int size(){
		return  mCardMember==null?0 : mCardMember.size();
	}
	
	/**
	 * Unlike getSelectedItem, this does no range check, so callers stay within size().
	 */
	public final AllianceMember get(int index){
		return mCardMember.get(index);
	}
	
}
