package UIEditor.union;

/**
 * @Title: DataUnionApplication.java
 * @Description: 工会申请列表 
 */
public final class DataUnionApplication {

}
