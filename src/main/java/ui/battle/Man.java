package ui.battle;

/**
 * 人物类
 */
public abstract class Man extends X6AnimComponent {
	
	/**当前状态*/
	private int state = 0;
	/**是否是防守方*/
	private boolean isEnemy;
	/**类型*/
	private int type = 0;
	
	/**攻击力*/
	private float attack;
	/**血量*/
	private float hp;
	/**最大血量*/
	private float maxHp;
	
	public Man(String animId, boolean isEnemy) {
		super(animId);
		// Facing follows side: enemies are flipped, and animations loop.
		this.setFlag(0);
		this.isEnemy = isEnemy;
		getAnimActor().flipX = isEnemy;
		getAnimActor().actionCycle = true;
	}

	/**
	 * @return the attack
	 */
	public float getAttack() {
		return attack;
	}

	/**
	 * @return the hp
	 */
	public final float getHp() {
		return hp;
	}

	/**
	 * @return the maxHp
	 */
	public final float getMaxHp() {
		return maxHp;
	}

	public final int getType() {
		return type;
	}

	/**
	 * @return the isEnemy
	 */
	public final boolean isEnemy() {
		return isEnemy;
	}

	/**
	 * @param attack the attack to set
	 */
	public final void setAttack(float attack) {
		this.attack = attack;
	}

	/**
	 * @param hp
	 */
	public final void setHp(float hp) {
		this.hp = hp;
	}

	/**
	 * @param maxHp
	 */
	public final void setMaxHp(float maxHp) {
		this.maxHp = maxHp;
	}

	/**
	 * Takes no argument and always resets state to 0.
	 */
	public final void setState() {
		this.state = 0;
	}

	public final void setType(int type) {
		// UI_TeamArmyInfoLabel uses type as an index into a 3-icon array, so it must be 0 to 2.
		this.type = type;
	}
}
