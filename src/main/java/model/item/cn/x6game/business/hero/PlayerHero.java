/*
 * Keeps one player-owned hero's combat stats, growth and training counters, equipment and identity
 * as plain fields, and reports each write to observers through the inherited dispatchEvent. The
 * constructor sets the inherited ownerProperty, the 37 getters read fields directly, and the 37
 * setters each pair one field with one event whose property name is that field's exact name. No
 * setter compares old and new values, so writing the value a field already holds still produces an
 * event. No setter checks ranges or nulls, so any value the caller passes is stored.
 */
package model.item.cn.x6game.business.hero;

import com.dorrano.event.PropertyChangeEvent;
import com.dorrano.items.owned.OwnedItem;

/**
 * Hero owned by a player. Every setter announces the change through dispatchEvent
 * before it stores the new value. Getters fire nothing.
 */
public class PlayerHero extends OwnedItem
{
	
	public PlayerHero(String id)
	{
		super( id );
        // ownerProperty is inherited from OwnedItem and is assigned only after super(id) returns,
        // so anything the superclass constructor does still sees the earlier value; TavernHero
        // assigns "tavernHeros" here instead.
        this.ownerProperty = "playerHeros";
	}

    public int getActor()
    {
        // Every int field starts at 0, isDef at false, and the String and array fields at null, so
        // on a fresh hero the getters return those defaults until the matching setter runs.
        return actor;
    }

    public int getAtkRanking()
    {
        return atkRanking;
    }

    public int getBaseAgile()
    {
        return baseAgile;
    }

    public int getBaseAtk()
    {
        return baseAtk;
    }

    public int getBaseDef()
    {
        return baseDef;
    }

    public int getBaseForce()
    {
        return baseForce;
    }

    public int getDailySTtime()
    {
        return dailySTtime;
    }

    public int getDevAgile()
    {
        return devAgile;
    }

    public int getDevAtk()
    {
        return devAtk;
    }

    public int getDevDef()
    {
        return devDef;
    }

    public int getDevForce()
    {
        return devForce;
    }

    public String[] getEquips()
    {
        // Returns the stored array itself, not a copy, so writing into its elements changes this
        // hero without calling setEquips and without any event.
        return equips;
    }

    public int getExp()
    {
        return exp;
    }

    public String getFightUid()
    {
        return fightUid;
    }

    public int getGrowth()
    {
        return growth;
    }

    public int getGrowthUpTimes()
    {
        return growthUpTimes;
    }

    public int getHealth()
    {
        return health;
    }

    public String getHeroNameId()
    {
        return heroNameId;
    }

    public String getIcon()
    {
        return icon;
    }

    public boolean getIsDef()
    {
        // Unlike isFamous, which is an int, isDef is a real boolean, so callers compare it
        // directly rather than against a number.
        return isDef;
    }

    public int getIsFamous()
    {
        return isFamous;
    }

    public int getLevel()
    {
        return level;
    }

    public String getName()
    {
        return name;
    }

    public int getOrigin()
    {
        return origin;
    }

    public int getRuntimeAgile()
    {
        return runtimeAgile;
    }

    public int getRuntimeAtk()
    {
        return runtimeAtk;
    }

    public int getRuntimeDef()
    {
        return runtimeDef;
    }

    public int getRuntimeForce()
    {
        return runtimeForce;
    }

    public int getSex()
    {
        return sex;
    }

    public int getSoldierAddition()
    {
        return soldierAddition;
    }

    public int getSoldierNum()
    {
        return soldierNum;
    }

    public int getStatus()
    {
        return status;
    }

    public int getStrengthTimes()
    {
        return strengthTimes;
    }

    public int getTrainExp()
    {
        return trainExp;
    }

    public long getTrainFinishTime()
    {
        // Returned as a long, so callers storing it in an int would cut off values beyond the int
        // range.
        return trainFinishTime;
    }

    public float getTrainHour()
    {
        return trainHour;
    }

    public int getUpgradeTimes()
    {
        return upgradeTimes;
    }

    /**
     * This setter dispatches a PropertyChangeEvent before storing the value, so listeners are
     * told when actor changes.
     */
    public void setActor( int actor )
    {
        // If listeners run inside dispatchEvent, they still read the old value through getActor,
        // because the field is assigned only after the event returns.
        this.dispatchEvent( new PropertyChangeEvent( "actor", this.actor, actor, this ) );
        this.actor = actor;
    }

    public void setAtkRanking( int atkRanking )
    {
        this.dispatchEvent( new PropertyChangeEvent( "atkRanking", this.atkRanking, atkRanking, this ) );
        this.atkRanking = atkRanking;
    }

    public void setBaseAgile( int baseAgile )
    {
        this.dispatchEvent( new PropertyChangeEvent( "baseAgile", this.baseAgile, baseAgile, this ) );
        this.baseAgile = baseAgile;
    }

    public void setBaseAtk( int baseAtk )
    {
        this.dispatchEvent( new PropertyChangeEvent( "baseAtk", this.baseAtk, baseAtk, this ) );
        this.baseAtk = baseAtk;
    }

    public void setBaseDef( int baseDef )
    {
        this.dispatchEvent( new PropertyChangeEvent( "baseDef", this.baseDef, baseDef, this ) );
        this.baseDef = baseDef;
    }

    public void setBaseForce( int baseForce )
    {
        this.dispatchEvent( new PropertyChangeEvent( "baseForce", this.baseForce, baseForce, this ) );
        this.baseForce = baseForce;
    }

    public void setDailySTtime( int dailySTtime )
    {
        this.dispatchEvent( new PropertyChangeEvent( "dailySTtime", this.dailySTtime, dailySTtime, this ) );
        this.dailySTtime = dailySTtime;
    }

    public void setDevAgile( int devAgile )
    {
        this.dispatchEvent( new PropertyChangeEvent( "devAgile", this.devAgile, devAgile, this ) );
        this.devAgile = devAgile;
    }

    public void setDevAtk( int devAtk )
    {
        this.dispatchEvent( new PropertyChangeEvent( "devAtk", this.devAtk, devAtk, this ) );
        this.devAtk = devAtk;
    }

    public void setDevDef( int devDef )
    {
        this.dispatchEvent( new PropertyChangeEvent( "devDef", this.devDef, devDef, this ) );
        this.devDef = devDef;
    }

    public void setDevForce( int devForce )
    {
        this.dispatchEvent( new PropertyChangeEvent( "devForce", this.devForce, devForce, this ) );
        this.devForce = devForce;
    }

    public void setEquips( String[] equips )
    {
        // The event carries both array references, and the field then holds the caller's array
        // itself, so later changes the caller makes to that array reach this hero without a new
        // event.
        this.dispatchEvent( new PropertyChangeEvent( "equips", this.equips, equips, this ) );
        this.equips = equips;
    }

    public void setExp( int exp )
    {
        this.dispatchEvent( new PropertyChangeEvent( "exp", this.exp, exp, this ) );
        this.exp = exp;
    }

    public void setFightUid( String fightUid )
    {
        // String.valueOf turns a null into the text "null" in the event, so listeners cannot tell
        // a real null from the string "null". For example, the first setFightUid("x") on a fresh
        // hero reports old "null" and new "x". The field itself still stores a real null when null
        // is passed.
        this.dispatchEvent( new PropertyChangeEvent( "fightUid", String.valueOf( this.fightUid ), String.valueOf( fightUid ), this ) );
        this.fightUid = fightUid;
    }

    public void setGrowth( int growth )
    {
        this.dispatchEvent( new PropertyChangeEvent( "growth", this.growth, growth, this ) );
        this.growth = growth;
    }

    public void setGrowthUpTimes( int growthUpTimes )
    {
        this.dispatchEvent( new PropertyChangeEvent( "growthUpTimes", this.growthUpTimes, growthUpTimes, this ) );
        this.growthUpTimes = growthUpTimes;
    }

    public void setHealth( int health )
    {
        this.dispatchEvent( new PropertyChangeEvent( "health", this.health, health, this ) );
        this.health = health;
    }

    public void setHeroNameId( String heroNameId )
    {
        // The same null-to-"null" conversion applies here, so the event holds text while the field
        // keeps the exact argument.
        this.dispatchEvent( new PropertyChangeEvent( "heroNameId", String.valueOf( this.heroNameId ), String.valueOf( heroNameId ), this ) );
        this.heroNameId = heroNameId;
    }

    public void setIcon( String icon )
    {
        // The same null-to-"null" conversion applies to the icon event.
        this.dispatchEvent( new PropertyChangeEvent( "icon", String.valueOf( this.icon ), String.valueOf( icon ), this ) );
        this.icon = icon;
    }

    public void setIsDef( boolean isDef )
    {
        // The boolean is passed to the event unconverted, unlike the String setters, which wrap
        // their values in String.valueOf.
        this.dispatchEvent( new PropertyChangeEvent( "isDef", this.isDef, isDef, this ) );
        this.isDef = isDef;
    }

    public void setIsFamous( int isFamous )
    {
        this.dispatchEvent( new PropertyChangeEvent( "isFamous", this.isFamous, isFamous, this ) );
        this.isFamous = isFamous;
    }

    public void setLevel( int level )
    {
        this.dispatchEvent( new PropertyChangeEvent( "level", this.level, level, this ) );
        this.level = level;
    }

    public void setName( String name )
    {
        // As with the other String setters, a null name appears as "null" in the event but is
        // stored as null.
        this.dispatchEvent( new PropertyChangeEvent( "name", String.valueOf( this.name ), String.valueOf( name ), this ) );
        this.name = name;
    }

    public void setOrigin( int origin )
    {
        this.dispatchEvent( new PropertyChangeEvent( "origin", this.origin, origin, this ) );
        this.origin = origin;
    }

    public void setRuntimeAgile( int runtimeAgile )
    {
        this.dispatchEvent( new PropertyChangeEvent( "runtimeAgile", this.runtimeAgile, runtimeAgile, this ) );
        this.runtimeAgile = runtimeAgile;
    }

    public void setRuntimeAtk( int runtimeAtk )
    {
        this.dispatchEvent( new PropertyChangeEvent( "runtimeAtk", this.runtimeAtk, runtimeAtk, this ) );
        this.runtimeAtk = runtimeAtk;
    }

    public void setRuntimeDef( int runtimeDef )
    {
        this.dispatchEvent( new PropertyChangeEvent( "runtimeDef", this.runtimeDef, runtimeDef, this ) );
        this.runtimeDef = runtimeDef;
    }

    public void setRuntimeForce( int runtimeForce )
    {
        this.dispatchEvent( new PropertyChangeEvent( "runtimeForce", this.runtimeForce, runtimeForce, this ) );
        this.runtimeForce = runtimeForce;
    }

    public void setSex( int sex )
    {
        this.dispatchEvent( new PropertyChangeEvent( "sex", this.sex, sex, this ) );
        this.sex = sex;
    }

    public void setSoldierAddition( int soldierAddition )
    {
        this.dispatchEvent( new PropertyChangeEvent( "soldierAddition", this.soldierAddition, soldierAddition, this ) );
        this.soldierAddition = soldierAddition;
    }

    public void setSoldierNum( int soldierNum )
    {
        this.dispatchEvent( new PropertyChangeEvent( "soldierNum", this.soldierNum, soldierNum, this ) );
        this.soldierNum = soldierNum;
    }

    public void setStatus( int status )
    {
        this.dispatchEvent( new PropertyChangeEvent( "status", this.status, status, this ) );
        this.status = status;
    }

    public void setStrengthTimes( int strengthTimes )
    {
        this.dispatchEvent( new PropertyChangeEvent( "strengthTimes", this.strengthTimes, strengthTimes, this ) );
        this.strengthTimes = strengthTimes;
    }

    public void setTrainExp( int trainExp )
    {
        this.dispatchEvent( new PropertyChangeEvent( "trainExp", this.trainExp, trainExp, this ) );
        this.trainExp = trainExp;
    }

    public void setTrainFinishTime( long trainFinishTime )
    {
        // The long value goes into the event unconverted and keeps its full 64-bit range in the
        // field.
        this.dispatchEvent( new PropertyChangeEvent( "trainFinishTime", this.trainFinishTime, trainFinishTime, this ) );
        this.trainFinishTime = trainFinishTime;
    }

    public void setTrainHour( float trainHour )
    {
        // Here a float is handed to the event unconverted, the only non-integer value among this
        // class's setters.
        this.dispatchEvent( new PropertyChangeEvent( "trainHour", this.trainHour, trainHour, this ) );
        this.trainHour = trainHour;
    }

    public void setUpgradeTimes( int upgradeTimes )
    {
        this.dispatchEvent( new PropertyChangeEvent( "upgradeTimes", this.upgradeTimes, upgradeTimes, this ) );
        this.upgradeTimes = upgradeTimes;
    }

    /**
     * Each setter uses the field's exact name as the event's property string. Renaming a field
     * without also changing that string leaves listeners keyed on the old name.
     */
    private int actor;
    private int atkRanking;
    private int baseAgile;
    private int baseAtk;
    private int baseDef;
    private int baseForce;
    private int dailySTtime;
    private int devAgile;
    private int devAtk;
    private int devDef;
    private int devForce;
    /**
     * May be null, and its length is never checked, so code reading slots by index must handle
     * both cases.
     */
    private String[] equips;
    private int exp;
    private String fightUid;
    private int growth;
    private int growthUpTimes;
    private int health;
    private String heroNameId;
    private String icon;
    private boolean isDef;
    private int isFamous;
    private int level;
    private String name;
    private int origin;
    private int runtimeAgile;
    private int runtimeAtk;
    private int runtimeDef;
    private int runtimeForce;
    private int sex;
    private int soldierAddition;
    private int soldierNum;
    private int status;
    private int strengthTimes;
    private int trainExp;
    /**
     * This is a long, the only one among the fields, and has its own getter and setter of the same
     * type.
     */
    private long trainFinishTime;
    /**
     * This is a float and keeps fractional values, such as 1.5, that the int fields cannot hold.
     */
    private float trainHour;
    private int upgradeTimes;
}
