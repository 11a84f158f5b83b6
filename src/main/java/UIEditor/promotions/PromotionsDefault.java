/*
 * Builds gold-egg bitmap names and animation names from an egg index; the animation methods return
 * a new component on every call.
 */
package UIEditor.promotions;

import ui.battle.X6AnimComponent;

public final class PromotionsDefault {
	private static PromotionsDefault instance = null;// 自身实例
	private int EGG_COUNT = 3; //金蛋图片数
	
	public static String eggsFile(int index)	{
		// The index runs opposite to the file number: index 0 gives u6_jindan_3.png and index 2
		// gives u6_jindan_1.png, and the animation names reverse it the same way.
		String k= "u6_jindan_"+(3 - index)+".png";
		
		return k;
	}
	
	public static PromotionsDefault getInstance() {
		if (instance == null) {
			instance = new PromotionsDefault();
		}
		return instance;
	}
	
	/**砸金蛋动画*/
	public static X6AnimComponent getEggsBrokenAnim(int index){
		String animName =  "a6_jindan_"+(3-index) +"_1";
		X6AnimComponent anim = new X6AnimComponent(animName);
		return anim;
	}
	
	/**星星动画*/
	public static X6AnimComponent getStarAnim(int index){
		String animName = "a6_zadan_3_"+(3 - index);
		X6AnimComponent anim = new X6AnimComponent(animName);
		return anim;
	}
	
	/**锤子动画*/
	public static X6AnimComponent getHitAnim(){
		String animName =  "a6_chuizi";
		X6AnimComponent anim = new X6AnimComponent(animName);
		return anim;
	}

	protected PromotionsDefault() {
	}
}
