/*
 * Names the ItemTable table and its three columns as constants, plus public string fields
 * mirroring those columns.
 */
package com.dorrano.utils;

public class ItemDbTable {
    
    public static final String XC_ITEM_TABLE = "ItemTable" ;
    public static final String TB_CLOUMN_ITEM_ID = "itemId" ;
    public static final String TB_CLOUMN_GROUP_ID = "groupId" ;
    public static final String TB_CLOUMN_ITEM_ATTRIBUTES = "itemAttrs" ;
    
    public String itemId ;
    public String groupId ;
    public String itemAttrs ;
    
}
