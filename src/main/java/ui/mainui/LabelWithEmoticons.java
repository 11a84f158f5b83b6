/*
 * Label that draws chat text containing emoticon codes. onDraw rebuilds the texts line list on
 * every frame, counting a slash followed by a code from UI_MainUI.iconStr as one fixed-width icon.
 * It then calls drawText, which places each line by the anchor bits. Each line is rendered with
 * emoticons, a shadow or a border according to the text type. drawText returns early until texts
 * has been filled.
 */
package ui.mainui;

import android.graphics.Paint;

import gameEngine.EngineConstant;

import java.util.ArrayList;

import ui.Tools;
import ui.VallaRel;
import ui.X6Label;

public class LabelWithEmoticons extends X6Label
{
	int messageType = 0;

	public LabelWithEmoticons(String text, float size)
	{
		if (EngineConstant.isSmall)
		{
			setWidth(180);
		}
		else
		{
			setWidth(300);
		}
		setText(text);
		setTextSize(size);
		packWithText();
		setForeground(-7776);
		setBackground(0x000000);
	}

	@Override
	protected void drawText(VallaRel g)
	{
		if (getText() == null || texts == null)
		{
			return;
		}
		g.getPaint().setStyle(Paint.Style.FILL);
		if (EngineConstant.isSmall)
		{
			g.setTextSize(11.0F);
		}
		else
		{
			g.setTextSize(18.0F);
		}

		int c = getForeground();
		int h = g.getStringHeight(getText());
		int dy = h + getLineSpan();
		// by first holds the block height. With h = 18, line span 4 and three lines, dy is 22 and
		// the block is 3 * 22 - 4 = 62. Anchor bit 2 centres it vertically, bit 0x20 aligns it to
		// the bottom, and otherwise it starts at the top.
		int by = dy * texts.size() - getLineSpan();
		if ((getAnchor() & 2) != 0)
		{
			by = getY() + (getHeight() - by) / 2;
		}
		else if ((getAnchor() & 0x20) != 0)
		{
			by = getY() + getHeight() - by;
		}
		else
		{
			by = getY();
		}
		int bx;
		by += h / 2;
		g.setColor(c);
		int l = texts.size();
		for (int k = 0; k < l; k++)
		{
			String s = texts.get(k);
			int w = g.getStringWidthEX(s);
			// Anchor bit 1 centres each line horizontally and bit 8 right-aligns it, both using
			// the width measured by getStringWidthEX.
			if ((getAnchor() & 1) != 0)
			{
				bx = getMiddleX() - w / 2;
			}
			else if ((getAnchor() & 8) != 0)
			{
				bx = getRight() - w;
			}
			else
			{
				bx = getX();
			}
			switch (getTextType())
			{
			case 0:
				g.drawEmoticonString(s, bx, by);
				break;
			case 1:
				g.drawShadowString(s, bx, by, 6, c, getShadowColor());
				break;
			case 2:
				g.drawBorderString(s, bx, by, 6, c, getBorderColor());
				break;
			default:
				break;
			}
			by += dy;
		}
	}

	@Override
	public void onDraw(VallaRel g)
	{
		super.onDraw(g);
		if (getText() != null)
		{
			if (texts == null)
			{
				texts = new ArrayList<String>();
			}
			else
			{
				texts.clear();
			}
			if (!isMultiLine())
			{
				texts.add(getText());
			}
			else
			{
				String texts = new String();
				float len = 0;
				for (int i = 0; i < getText().length(); i++)
				{
					StringBuffer tMsg = new StringBuffer();
					boolean iconFlag = false;
					if (getText().charAt(i) == '/')
					{
						// This bound keeps i + 2 inside the string, so a slash in either of the
						// last two positions is measured as plain text.
						if (i < getText().length() - 2)
						{
							tMsg.append(getText().charAt(i + 1));
							tMsg.append(getText().charAt(i + 2));
							for (int j = 0; j < UI_MainUI.iconStr.length; j++)
							{
								if (tMsg.toString().equals(UI_MainUI.iconStr[j]))
								{
									iconFlag = true;
									break;
								}
							}
						}
					}
					if (iconFlag)
					{
						int ttl = EngineConstant.isSmall ? 18 : 30;
						// An icon fits when len plus 18 (small) or 30 (large) stays under the
						// width, and it then adds 14 or 30. Otherwise len is first padded up to
						// the width, so the total ends above it and the text gets split below.
						// Both paths skip the two code characters.
						if ((len + (ttl)) < getWidth())
						{
							len += EngineConstant.isSmall ? 14 : 30;
							i += 2;
							continue;
						}
						else
						{
							// the icon does not fit, so the rest of the line counts as used
							len += getWidth() - len;
							len += EngineConstant.isSmall ? 14 : 30;
							i += 2;
							continue;
						}
					}
					else
					{
						String character = getText().charAt(i) + "";
						len += g.getPaint().measureText(character);
					}
				}
				// Tools.splitString breaks the text when the estimate is wider than the label or
				// the text contains | or a newline; otherwise the whole text stays one line.
				if ((len > getWidth()) || getText().contains("|") || getText().contains("\n"))
				{
					this.texts.addAll(Tools.splitString(getText(), getTextSize(), getWidth()));
				}
				else
				{
					this.texts.add(getText());
				}
			}
		}
		drawText(g);

	}
}
