/*
 * Names the GroupTable table and its group, parent and child columns, plus public fields for the
 * group and parent ids.
 */
package com.dorrano.utils;

public class ItemGroupDbTable {
    
   
    public static final String XC_GROUP_TABLE = "GroupTable" ;
    public static final String TB_CLOUMN_GROUP_ID = "groupId" ;
    public static final String TB_CLOUMN_PARENT_ID = "parentId" ;
    
    public static final String TB_COLUMN_CHILD_GROUP = "child" ;

    public String groupId ;
    public String parentId ;
}
