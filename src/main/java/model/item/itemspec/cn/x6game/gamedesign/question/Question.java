package model.item.itemspec.cn.x6game.gamedesign.question;

import com.dorrano.items.spec.ItemSpec;

/**
 * A question of the daily quiz; the client only holds today's questions (UI.todayQuestion).
 */
@SuppressWarnings("serial")
public class Question extends ItemSpec {
}
