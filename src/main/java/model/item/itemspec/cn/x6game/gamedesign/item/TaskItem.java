/*
 * Adds no members; a TaskItem carries only the fields Item declares.
 */
package model.item.itemspec.cn.x6game.gamedesign.item;

@SuppressWarnings("serial")
public class TaskItem extends Item {

}
