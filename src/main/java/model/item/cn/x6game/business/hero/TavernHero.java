/*
 * Holds the stats and profile of a hero tied to the "tavernHeros" owner property, using the same
 * write pattern as PlayerHero: each setter passes the field's old and new value to dispatchEvent
 * as a PropertyChangeEvent named after the field, then stores the new value. Getters only read
 * fields. No write is checked or skipped when the value is unchanged.
 */
package model.item.cn.x6game.business.hero;

import com.dorrano.event.PropertyChangeEvent;
import com.dorrano.items.owned.OwnedItem;

public class TavernHero extends OwnedItem
{

    public TavernHero(String id)
    {
        super(id);
        // PlayerHero uses "playerHeros" here, so the two types differ in this value.
        ownerProperty = "tavernHeros";
    }

    public int getAgile()
    {
        return agile;
    }

    public int getAtk()
    {
        return atk;
    }

    public String getCareer()
    {
        return career;
    }

    public int getDef()
    {
        return def;
    }

    public int getForce()
    {
        return force;
    }

    public int getGrowth()
    {
        return growth;
    }

    public int getHeroType()
    {
        return heroType;
    }

    /**
     * icon is an int here while PlayerHero keeps icon as a String, so moving a value between the
     * two types needs a conversion.
     */
    public int getIcon()
    {
        return icon;
    }

    public int getIsFamous()
    {
        return isFamous;
    }

    public String getName()
    {
        return name;
    }

    public int getSex()
    {
        return sex;
    }

    public int getStatus()
    {
        return status;
    }

    public void setAgile(int agile)
    {
        // The field still holds the old value while the event is dispatched and is overwritten
        // only afterwards.
        dispatchEvent(new PropertyChangeEvent("agile", this.agile, agile, this));
        this.agile = agile;
    }

    public void setAtk(int atk)
    {
        dispatchEvent(new PropertyChangeEvent("atk", this.atk, atk, this));
        this.atk = atk;
    }

    public void setCareer(String career)
    {
        // String.valueOf makes a null career appear as "null" in the event, though the field
        // stores the real null.
        dispatchEvent(new PropertyChangeEvent("career", String.valueOf(this.career), String.valueOf(career), this));
        this.career = career;
    }

    public void setDef(int def)
    {
        dispatchEvent(new PropertyChangeEvent("def", this.def, def, this));
        this.def = def;
    }

    public void setForce(int force)
    {
        dispatchEvent(new PropertyChangeEvent("force", this.force, force, this));
        this.force = force;
    }

    public void setGrowth(int growth)
    {
        dispatchEvent(new PropertyChangeEvent("growth", this.growth, growth, this));
        this.growth = growth;
    }

    public void setHeroType(int heroType)
    {
        dispatchEvent(new PropertyChangeEvent("heroType", this.heroType, heroType, this));
        this.heroType = heroType;
    }

    public void setIcon(int icon)
    {
        dispatchEvent(new PropertyChangeEvent("icon", this.icon, icon, this));
        this.icon = icon;
    }

    public void setIsFamous(int isFamous)
    {
        dispatchEvent(new PropertyChangeEvent("isFamous", this.isFamous, isFamous, this));
        this.isFamous = isFamous;
    }

    public void setName(String name)
    {
        // The name event uses the same null-to-"null" conversion as setCareer.
        dispatchEvent(new PropertyChangeEvent("name", String.valueOf(this.name), String.valueOf(name), this));
        this.name = name;
    }

    public void setSex(int sex)
    {
        dispatchEvent(new PropertyChangeEvent("sex", this.sex, sex, this));
        this.sex = sex;
    }

    public void setStatus(int status)
    {
        dispatchEvent(new PropertyChangeEvent("status", this.status, status, this));
        this.status = status;
    }

    private int agile;
    private int atk;
    private String career;
    private int def;
    private int force;
    private int growth;
    private int heroType;
    private int icon;
    private int isFamous;
    private String name;
    private int sex;
    private int status;

}
