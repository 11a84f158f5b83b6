package battle;

/**
 * 兵种类型
 */
public enum GroupType {
	/** 骑兵 */
	TYPE_RIDER,
	/** 弓箭手 */
	TYPE_ARCHER,
	/** 火枪手 */
	TYPE_MUSKETEER,
	
}
