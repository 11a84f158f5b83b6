/*
 * Static helpers for inset rectangles, alignment points, searches in int and string arrays, frame
 * pacing, and breaking text into lines that fit a pixel width. Frame pacing shares sleep_frame:
 * pauseFrame raises the target frame time to 2000 ms, resumeFrame restores 80 ms, and sleepFrame
 * sleeps only for whatever time painting left over. splitString also stores the widest measured
 * line in splitMaxWidth as a side effect.
 */
package ui;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import gameEngine.EngineConstant;

import java.util.ArrayList;

public final class Tools
{
  private static String LOG_TAG = "a6";
  private static int sleep_frame = 80;
  private static int splitMaxWidth = 0;

  /**
   * Shrinks the rectangle by offset on every side; a negative offset grows it, and an offset
   * larger than half its size leaves it inverted.
   */
  public static Rect getOffsetRect(Rect rect, int offset)
  {
    Rect result = new Rect();
    result.left = (rect.left + offset);
    result.right = (rect.right - offset);
    result.top = (rect.top + offset);
    result.bottom = (rect.bottom - offset);
    return result;
  }

  /**
   * Returns the top-left point for an item of the given size inside rect. Example: rect
   * 0,0,100,50, item 20x10, offsets 5,5, align 3 gives centerX=(80>>1)-5=35 and
   * centerY=(40>>1)-5=15, so the point is (35,15). With align 24 the x is right=100-5-20=75. Any
   * unlisted align keeps both offsets.
   */
  public static Point getPagePoint(Rect rect, int itemWidth, int itemHeight, int offsetX, int offsetY, int align)
  {
    int right = rect.width() - offsetX - itemWidth;
    int bottom = rect.height() - offsetY - itemHeight;
    int centerX = (rect.width() - itemWidth >> 1) - offsetX;
    int centerY = (rect.height() - itemHeight >> 1) - offsetY;

    // align decides which axes are centered or pushed to the far edge; the rest keep the offset
    switch (align)
    {
    case 1:
      offsetX = centerX;
      break;
    case 2:
      offsetY = centerY;
      break;
    case 3:
      offsetY = centerY;
      offsetX = centerX;
      break;
    case 6:
      offsetY = centerY;
      break;
    case 10:
      offsetY = centerY;
      offsetX = right;
      break;
    case 17:
      offsetX = centerX;
      break;
    case 24:
      offsetX = right;
      break;
    case 33:
      offsetY = bottom;
      offsetX = centerX;
      break;
    case 36:
      offsetY = bottom;
      break;
    case 40:
      offsetY = bottom;
      offsetX = right;
      break;
    }
    return new Point(rect.left + offsetX, rect.top + offsetY);
  }

  /**
   * True when every element is zero, which includes an empty array; it returns false at the first
   * nonzero element.
   */
  public static boolean isAllZero(int[] ary)
  {
    boolean result = false;
    int i = 0;
    while (i < ary.length)
    {
      if (ary[i] == 0)
      {
        i++;
        continue;
      }

      return result;
    }

    result = true;
    return result;
  }

  public static boolean isContainInt(int[] sourceArray, int intVal)
  {
    boolean result = false;
    int i = 0;
    while (i < sourceArray.length)
    {
      if (sourceArray[i] == intVal)
      {
        result = true;
        break;
      }
      i++;
    }
    return result;
  }

  /**
   * Calls equals on each element, so a null element throws NullPointerException, while a null str
   * just never matches.
   */
  public static boolean isContainString(String[] sourceArray, String str)
  {
    boolean result = false;
    int i = 0;
    while (i < sourceArray.length)
    {
      if (sourceArray[i].equals(str))
      {
        result = true;
        break;
      }
      i++;
    }
    return result;
  }

  public static void pauseFrame()
  {
    sleep_frame = 2000;
  }

  public static void resumeFrame()
  {
    sleep_frame = 80;
  }

  public static void sleep(long timeMillis)
  {
    // A time of zero or less returns without sleeping; an interruption only ends the sleep early.
    if (timeMillis > 0L)
      try
      {
        Thread.sleep(timeMillis);
      }
      catch (InterruptedException e)
      {
        new StringBuilder(String.valueOf(e.getMessage())).append("|").append("sleep").toString();
      }
  }

  /**
   * With the normal 80 ms target and a paint time of 30 ms this sleeps 50 ms; if painting took
   * longer than the target it returns at once.
   */
  public static void sleepFrame(long paintTimeMillis)
  {
    long delta = sleep_frame - paintTimeMillis;
    if (delta > 0L)
      try
      {
        Thread.sleep(delta);
      }
      catch (InterruptedException e)
      {
        new StringBuilder(String.valueOf(e.getMessage())).append("|").append("sleepFrame").toString();
      }
  }

  public static ArrayList<String> splitString(String text, float fontSize, float width)
  {
    Paint p = new Paint();
    p.setTextSize(fontSize);
    p.setStrokeWidth(2.0F);
    return splitString(p, text, width);
  }

  /**
   * A null text returns null, not an empty list.
   */
  private static ArrayList<String> splitString(Paint p, String text, float width)
  {
    if (text == null)
      return null;
    ArrayList list = new ArrayList();

    StringBuffer line = new StringBuffer();
    splitMaxWidth = 0;
    float lineWidth = 0.0F;

    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      // '|' and '\n' end the current line even when it is empty, so two in a row produce an empty
      // string entry.
      if ((c == '|') || (c == '\n'))
      {
        list.add(line.toString());
        line.delete(0, line.length());
        lineWidth = 0.0F;
      }
      else if (c == '#')
      {
        // "#@" is skipped. Any other '#' copies a 9-character code without measuring it; a '#'
        // near the end of the text copies only what is left.
        if ((i + 1 < text.length()) && (text.charAt(i + 1) == '@'))
        {
          i++;
        }
        else
        {
          line.append(text.substring(i, Math.min(i + 9, text.length())));
          i += 8;
        }
      }
      else
      {
        if (EngineConstant.isSmall)
        {
          // On small screens each character is counted one pixel wider.
          lineWidth += VallaRel.getTextSize(c + "", p).width() + 1;
        }
        else
        {
          lineWidth += VallaRel.getTextSize(c + "", p).width();
        }
        if ((width > 0.0F) && (lineWidth > width) && (line.length() > 0))
        {
          list.add(line.toString());
          line.delete(0, line.length());
          lineWidth = 0.0F;
          // The overflowing character is measured again on the new line. A single character wider
          // than width is kept on an empty line.
          i--;
        }
        else
        {
          line.append(c);
          splitMaxWidth = Math.max(
            splitMaxWidth, (int)lineWidth);
        }
      }
    }
    // Counts the width of the unfinished last line as well.
    splitMaxWidth = Math.max(splitMaxWidth, (int)lineWidth);
    if ((line != null) && (line.length() > 0)) {
      list.add(line.toString());
    }

    return list;
  }

  public static void warn(Throwable e)
  {
    String msg = e.getMessage();
    new StringBuilder(String.valueOf(msg)).append("|").toString();
  }
}
