/*
 * A capsule radio button that lays a UI_TextsLabel of text columns, offset by spacs, over its
 * whole area, and records its Ranking in the static SELECT_RANKING whenever its status is set to
 * 1.
 */
package ui.common;

import gameEngine.Ranking;

import ui.VallaRel;

public class UI_RankingButton extends UI_CapsuleRadioButton {
	private Ranking ranking;
	private int[] spacs;
	private String[] texts;
	private UI_TextsLabel textsLabel;

	/**
	 * Shared by all instances; it holds the ranking of the last button set to status 1, and
	 * nothing here clears it.
	 */
	public static Ranking SELECT_RANKING;

	public UI_RankingButton(int w, int h, Ranking ranking, int[] spacs,
			String[] texts) {
		super(w, h);
		this.ranking = ranking;
		this.spacs = spacs;
		this.texts = texts;
		textsLabel = new UI_TextsLabel(texts, spacs);
		textsLabel.setStringAnchor();
		textsLabel.setSize(getWidth(), getHeight());
		textsLabel.setFlag(0);
		addChild(textsLabel);
		textsLabel.setLocation(this, 0, 0, 20);
	}

	@Override
	public void onDraw(VallaRel g) {
		super.onDraw(g);
		g.setColor(getForeground());
		g.setTextSize(getTextSize());
	}

	@Override
	public void setStatus(int num) {
		super.setStatus(num);
		if (num == 1) {
			SELECT_RANKING = ranking;
		}
	}

}
