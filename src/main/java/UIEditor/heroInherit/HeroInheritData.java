/*
 * Holds the state of one hero inheritance: the source and target heroes, the slot being picked,
 * the payment option and the preview strings. The inheritance screen and the hero picker share one
 * lazily created instance. The screen stores the slot index. The picker reads it to choose its
 * title and to decide whether the picked hero becomes the source or the target. The screen then
 * reads both heroes back to drive its buttons, portraits, prices and requests.
 */
package UIEditor.heroInherit;

import model.item.cn.x6game.business.hero.PlayerHero;

public final class HeroInheritData {
 private int HERO_SRC = 0;
 private int HERO_DST = 1;//被传承方

 private static HeroInheritData instance = null;
 /**
  * Payment multipliers indexed by inheritType; the screen multiplies the source hero's level
  * squared by each entry to price the three options.
  */
 public final float[] YUANBAO_MUL = {0.1f, 0.25f, 0.5f};
 /**
  * Builds a portrait file name by wrapping the icon index in a fixed prefix and the .png suffix;
  * getHeroBaseData builds the same name inline.
  */
 public static String getIcon(String strIndex){
     return "u6_touxiang"+strIndex+".png";
 }
 public static HeroInheritData getInstance() {
  if (instance == null) {
   instance = new HeroInheritData();
  }
  return (instance);
 }

 //以下字段在继承时需要被重置

 private int heroType = 0;//0表示传承方武将，1表示被传承方武将

 private int inheritType = 0;//传承方式，0、1、2对应YUANBAO_MUL中的倍率

 private PlayerHero srcHero = null;//源武将

 private PlayerHero dstHero = null;//被传承武将

 private String[] heroPreviewData = null;
 //下面的字段与当前传承无关

 private int YUANBAO_MIN = 10;

 private int INHERIT_TYPE_MAX = 3;

 private int HERO_ROW_COUNT = 2;

 private int HERO_COLUMN_COUNT = 5;
 
 protected HeroInheritData() {
	heroPreviewData =null;
 }

/**
 * Maps a slot index to its hero: 0 gives the source, 1 the target, and any other index null, so
 * callers can loop past the last slot.
 */
public final PlayerHero getHero(int heroId){
	if(heroId==0)
		return getSrcHero();
	if(heroId==1)
		return getDstHero();
	return null;
}
 /**
  * 重置数据
  */
 public final void resetData(){
	 // Clears every per-inheritance field; the inheritance screen calls this from its constructor
	 // so a new screen starts with both slots empty.
	 srcHero = null;
		dstHero =null;
		heroType = 0;
		inheritType = 0;
		heroPreviewData = null;
 }
 public final PlayerHero getSrcHero() {
  return srcHero;
 }

 public final void setSrcHero(PlayerHero srcHero) {
  this.srcHero = srcHero;
 }

 public final PlayerHero getDstHero() {
  return dstHero;
 }

 public final void setDstHero(PlayerHero dstHero) {
  this.dstHero = dstHero;
 }

 public final int getHeroType() {
  return heroType;
 }

 public final void setHeroType(int heroType) {
  this.heroType = heroType;
 }

 public final int getInheritType() {
  return inheritType;
 }

 public final void setInheritType(int inheritType) {
  this.inheritType = inheritType;
 }
 /**
  * Returns null while no target hero is set, otherwise seven strings from the target hero in fixed
  * order: the four dev stats, level, name and portrait file name.
  */
 public final String[] getHeroBaseData() {
  if (dstHero == null) {
   return null;
  }
  String[] heroBaseData = new String[7];
  heroBaseData[0] = "" + (dstHero.getDevAtk());
  heroBaseData[1] = "" + (dstHero.getDevDef());
  heroBaseData[2] = "" + (dstHero.getDevAgile());
  heroBaseData[3] = "" + (dstHero.getDevForce());
  heroBaseData[4] = "" + (dstHero.getLevel());
  heroBaseData[5] = dstHero.getName();
  heroBaseData[6] = "u6_touxiang"+(dstHero.getIcon())+".png";
  return (heroBaseData);
 }

 public final String[] getHeroPreviewData() {
  return (this.heroPreviewData);
 }

 public final void setHeroPreviewData(String[] heroPreviewData) {
  this.heroPreviewData = heroPreviewData;
 }


}
