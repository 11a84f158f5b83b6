/*
 * Turns the server's XML responses into the colon-joined strings that PsUserServerToolkitL splits.
 * Each method runs a namespace-aware XmlPullParser over the Reader until it meets a chosen start
 * tag. It then reads the text of the child elements until the matching end tag. Tag names are
 * compared ignoring case, except two name values in parseSTData. A parse error is printed and
 * yields null, except in parseSTData, which returns USS-0200.
 */
package com.lenovo.leos.push;

import android.content.Context;
import android.util.Log;

import java.io.Reader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PsXmlDataToolkit {
    private final static String TAG = "RK_PUSHSDK";
    
    /**
     * Reads only the first TicketInfo element and returns "Value:TTL". For example Value T9 and
     * TTL 7200 give "T9:7200". It returns null when either child is missing, no TicketInfo exists,
     * or parsing fails.
     */
    public static String parseTgtData(Reader in){
        try{
            String value = null, ttl = null;
            String ret = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);

            XmlPullParser xp = factory.newPullParser();
            xp.setInput(in);
            int eventType = xp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (xp.getName().equalsIgnoreCase("TicketInfo")){
                        // nextText leaves the parser on the child's end tag, so each next() moves
                        // on to the following sibling; the loop stops at the closing TicketInfo.
                        do{
                           eventType = xp.next();
                           if (eventType == XmlPullParser.START_TAG){
                               if (xp.getName().equalsIgnoreCase("Value")){
                                    value = xp.nextText();
                                }
                               
                                if (xp.getName().equalsIgnoreCase("TTL")){
                                    ttl = xp.nextText();
                                }
                           }
                        }while(!(eventType == XmlPullParser.END_TAG && xp.getName().equalsIgnoreCase("TicketInfo")));
                        if ((value == null) || (ttl == null)){
                            ret = null;
                        }
                        else{
                            ret = value + ":" + ttl;
                        }
                        return ret;
                    }                    
                }
                eventType = xp.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Uses the same parsing as parseTgtData and returns "Value:TTL" from the first TicketInfo, or
     * null.
     */
    public static String parseNewTgtData(Reader in){
        try{
            String value = null, ttl = null;
            String ret = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);

            XmlPullParser xp = factory.newPullParser();
            xp.setInput(in);
            int eventType = xp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (xp.getName().equalsIgnoreCase("TicketInfo")){
                        do{
                           eventType = xp.next();
                           if (eventType == XmlPullParser.START_TAG){
                               if (xp.getName().equalsIgnoreCase("Value")){
                                    value = xp.nextText();
                                }
                               
                                if (xp.getName().equalsIgnoreCase("TTL")){
                                    ttl = xp.nextText();
                                }
                           }
                        }while(!(eventType == XmlPullParser.END_TAG && xp.getName().equalsIgnoreCase("TicketInfo")));
                        if ((value == null) || (ttl == null)){
                            ret = null;
                        }
                        else{
                            ret = value + ":" + ttl;
                        }
                        return ret;
                    }                
                }
                eventType = xp.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the Tgt parsers, this scans every TicketInfo in the document. The Name child picks
     * the slot: "lpsst" (any case) or "lpsust" (exact case) fills the service ticket, and "lpstgt"
     * (exact case) fills the Tgt. A later match overwrites an earlier one.
     */
    public static String parseSTData(Reader in){
        String name = null, value = null, ttl = null;
        String stData = null, tgtData = null;
        try{
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);

            XmlPullParser xp = factory.newPullParser();
            xp.setInput(in);
            int eventType = xp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (xp.getName().equalsIgnoreCase("TicketInfo")){
                        do{
                           eventType = xp.next();
                           if (eventType == XmlPullParser.START_TAG){
                                if (xp.getName().equalsIgnoreCase("Name")){
                                    name = xp.nextText();
                                }
                               
                                if (xp.getName().equalsIgnoreCase("Value")){
                                    value = xp.nextText();
                                }
                               
                                if (xp.getName().equalsIgnoreCase("TTL")){
                                    ttl = xp.nextText();
                                }
                           }
                        }while(!(eventType == XmlPullParser.END_TAG && xp.getName().equalsIgnoreCase("TicketInfo")));
                        
                        // A block missing any of Name, Value or TTL fills neither slot.
                        if ((name == null) || (value == null) || (ttl == null)){
                            ;
                        }
                        else if (name.equalsIgnoreCase("lpsst")){
                            stData = value + ":" + ttl;
                        }
                        else if (name.equals("lpsust")){
                            stData = value + ":" + ttl;
                        }
                        else if (name.equals("lpstgt")){
                            tgtData = value + ":" + ttl;
                        }
                    }
                }
                eventType = xp.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // The result is "st:ttl:tgt:tgtttl", or "st:ttl:null" when no Tgt block was found. For
        // example "S1:3600:null" splits into three parts, which is how callers tell that no Tgt
        // came back. Without a service ticket, including after a parse error, it returns USS-0200.
        String ret;
        if (stData == null){
            ret = "USS-0200";
        }
        else{
            ret = stData + ":" + tgtData;
        }
        return ret;
    }
    
    /**
     * Reads the first token element and returns "accesstoken:accesstoken:uidin3rd:screenname",
     * with the access token in both of the first two fields. It returns null without an access
     * token or uidin3rd; a missing screenname appears as "null".
     */
    public static String parseTokenData(Reader in){
        try{
            String accessToken = null, userName = null, nickName = null;
            String ret = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);

            XmlPullParser xp = factory.newPullParser();
            xp.setInput(in);
            
            int eventType = xp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (xp.getName().equalsIgnoreCase("token")){
                        do{
                           eventType = xp.next();
                           if (eventType == XmlPullParser.START_TAG){
                               if (xp.getName().equalsIgnoreCase("accesstoken")){
                                   accessToken = xp.nextText();
                               }
                               
                               if (xp.getName().equalsIgnoreCase("tokensecret")){
                                   // the token secret is read but not kept
                                   xp.nextText();
                               }
                               
                               if (xp.getName().equalsIgnoreCase("uidin3rd")){
                                   userName = xp.nextText();
                               }
                               
                               if (xp.getName().equalsIgnoreCase("screenname")){
                                   nickName = xp.nextText();
                               }
                           }
                        }while(!(eventType == XmlPullParser.END_TAG && xp.getName().equalsIgnoreCase("token")));
                        // The result depends only on the access token and the user name; a missing
                        // screenname does not make it null.
                        if ((accessToken == null) || (accessToken == null) || (userName == null)){
                            ret = null;
                        }
                        else{
                            ret = accessToken +":" + accessToken + ":" + userName + ":" + nickName;
                        }
                        return ret;
                    }                
                }
                eventType = xp.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Returns the text of the first Code element anywhere in the document, logging it when the
     * debug level is above 0. It returns null if there is no Code element or parsing fails.
     */
    public static String parseFault(Context context, Reader in){
        try{
            String value = null;

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);

            XmlPullParser xp = factory.newPullParser();
            xp.setInput(in);
            
            int eventType = xp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (xp.getName().equalsIgnoreCase("Code")){
                        value = xp.nextText();
                        if (PsLogUtil.getDebugLevel(context) > 0) {
                            Log.i(TAG, "ErrorCode: " + value);
                        }
                        return value;
                    }
                }
                eventType = xp.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
