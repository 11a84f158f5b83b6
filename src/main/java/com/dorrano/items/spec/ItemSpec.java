package com.dorrano.items.spec;

import java.io.Serializable;

/**
 * Design data of one item (a building, a hero, a task...); subclasses add the attributes of their
 * kind as bean properties.
 */
@SuppressWarnings("serial")
public class ItemSpec extends ItemBase implements Serializable {
}
