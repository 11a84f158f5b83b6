/*
 * Adds no members; a CollectItem holds only what Item declares.
 */
package model.item.itemspec.cn.x6game.gamedesign.item;

@SuppressWarnings("serial")
public class CollectItem extends Item {

}
