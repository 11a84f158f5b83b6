/*
 * Holds the alliance ranking list for the rank screen, taken from UI.cardAlliances. sortByAllHoner
 * and findAlliance both re-read UI.cardAlliances; sortByAllHoner then replaces the held list with
 * a copy ordered by level and then experience, highest first. size and get serve that list, and
 * get returns null for a bad index.
 */
package UIEditor.union;

import galdaVan.Alliance;

import gameEngine.UI;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: DataUnionRank.java
 * @Description: 工会 排行 数据
 */
public final class DataUnionRank {

	private List<Alliance> cardAlliances = null;
	
	public DataUnionRank() {
		cardAlliances = UI.cardAlliances;
	}

	/**
	 * An alliance goes in front of the first entry with a lower level, or with the same level and
	 * lower exp. With A(2,50), B(3,10), C(2,80): [A], then [B, A], then C passes B and beats A on
	 * exp, giving [B, C, A].
	 */
	public final void sortByAllHoner(){
		cardAlliances = UI.cardAlliances;
		int count = cardAlliances==null ? 0 : cardAlliances.size();
		if(count==0)return;
	    List<Alliance> tmplist =  new ArrayList<Alliance>();
	    for(Alliance member : UI.cardAlliances){
	    	boolean  b = false;
	    	int i = 0;
	    	for(Alliance m : tmplist){
	    		if(member.getLevel()> m.getLevel()){
	    			tmplist.add(i,member);
	    			b = true;
	    			break;
	    		}else if(member.getLevel()==m.getLevel() && member.getExp()>m.getExp()){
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
	    this.cardAlliances = tmplist;
	}
	
	/**
	 * Re-reads UI.cardAlliances and returns its count, so any order set by sortByAllHoner is
	 * dropped.
	 */
	public final int findAlliance(){
		cardAlliances = UI.cardAlliances;
		return  cardAlliances==null ? 0 : cardAlliances.size();
	}  

	public final int size(){
		return  cardAlliances==null ? 0 : cardAlliances.size();
	}  
	
	public final Alliance get(int index) {
		if(cardAlliances==null || index<0 ||index >=cardAlliances.size()) return null;
		return cardAlliances.get(index);
	}

}
