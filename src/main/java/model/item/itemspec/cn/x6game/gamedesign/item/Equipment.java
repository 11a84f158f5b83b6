/*
 * Adds seven int settings to Item, each with a getter and setter that store the value unchanged;
 * none is bounded, so negatives or zero pass through.
 */
package model.item.itemspec.cn.x6game.gamedesign.item;

@SuppressWarnings("serial")
public class Equipment extends Item{
	private int agile;
	private int atk;
	private int careerId;
	private int def;
	private int force;
	/**
	 * A plain int like the others: it reads 0 until setHole is called, and nothing here ties it to
	 * the other fields.
	 */
	private int hole;
	private int portId;
	
	public int getAgile() {
		return agile;
	}
	public int getAtk() {
		return atk;
	}
	public int getCareerId() {
		return careerId;
	}
	public int getDef() {
		return def;
	}
	public int getForce() {
		return force;
	}
	public int getHole() {
		return hole;
	}
	public int getPortId() {
		return portId;
	}
	public void setAgile(int agile) {
		this.agile = agile;
	}
	public void setAtk(int atk) {
		this.atk = atk;
	}
	public void setCareerId(int careerId) {
		this.careerId = careerId;
	}
	public void setDef(int def) {
		this.def = def;
	}
	public void setForce(int force) {
		this.force = force;
	}
	public void setHole(int hole) {
		this.hole = hole;
	}
	public void setPortId(int portId) {
		this.portId = portId;
	}

}
