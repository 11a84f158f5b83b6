/*
 * Builds a feedback conversation from a JSON array of items. It keeps the first and last parsed
 * items and derives a status when there is exactly one item. compareTo orders conversations by
 * their last item's date, newest first.
 */
package com.dramenia.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FeedbackConversation implements Comparable{
    public String tag=FeedbackConversation.class.getSimpleName();

    public String                   key;
    public List<FeedbackItem>       items   = new ArrayList<FeedbackItem>();
    public FeedbackItem             first;
    public FeedbackItem             last;
    public FeedbackStatus           status=FeedbackStatus.Other;

    /**
     * Entries that fail to parse are logged and skipped, so items can be shorter than arr. With no
     * parsed items, key, first and last stay null and status stays Other.
     */
    public FeedbackConversation(JSONArray arr) throws Exception{
    	for(int i=0;i<arr.length();i++){
    		try{
	    		FeedbackItem f_i = new FeedbackItem(arr.getJSONObject(i));
	    		items.add(f_i);
    		}catch(JSONException e){
    			e.printStackTrace();
    			continue;
    		}
    	}
        if(!items.isEmpty()){
            first=items.get(0);
            last=items.get(items.size() -1);
            key=first.key;
            // Only a one-item conversation gets a Pure status: one Fail item gives PureFail, one
            // Sending item gives PureSending. Any longer conversation keeps Other.
            if(items.size()==1){
            	if(items.get(0).status==FeedbackItemStatus.Fail){
            		this.status=FeedbackStatus.PureFail;
            	}else if(items.get(0).status==FeedbackItemStatus.Sending){
            		this.status=FeedbackStatus.PureSending;
            	}
            }
        }
    }

    // newer last item sorts first; missing or equal dates compare as equal
    public int compareDates(FeedbackConversation another) {
        Date d1=this.last.date;
        Date d2=another.last.date;
        if(d2==null||d1==null||d1.equals(d2))
        	return 0;
        if(d1.after(d2))
            return -1;
        return 1;
    }

    public void removeItem(int idx){
        if(idx>=0&&idx<=items.size()-1)
            items.remove(idx);
    }

    public FeedbackItem getItem(int idx){
       FeedbackItem f=null;
       if(idx>=0&&idx<=items.size()-1)
          f= items.get(idx);
       return f;
    }

	/**
	 * Needs a FeedbackConversation whose last item is non-null, because compareDates reads
	 * last.date on both objects.
	 */
	public int compareTo(Object another) {
		return this.compareDates((FeedbackConversation)another) ;
	}
}
