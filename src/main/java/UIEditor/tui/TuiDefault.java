/*
 * Holds the attribute names used in layout files and the global scale factors, which all start at
 * 1. These are public mutable statics: TuiButton and TuiImage read scaleX and scaleY, and TuiLabel
 * reads scaleText, each time they build a component.
 */
package UIEditor.tui;

public final class TuiDefault
{

	public static String LOG = "tui";
	private static String TUI_SCHEME = "scheme";
	private static String TUI_NAME = "name";
	private static String TUI_RETINA = "is_retina";
	private static String TUI_SCREEN_WIDTH = "screen_width";
	private static String TUI_SCREEN_HEIGHT = "screen_height";
	private static String TUI_TYPE = "type";
	private static String TUI_IMAGE = "image";
	private static String TUI_IMAGES = "images";
	private static String TUI_X = "x";
	private static String TUI_Y = "y";
	private static String TUI_OX = "ox";
	private static String TUI_OY = "oy";
	private static String TUI_WIDTH = "width";
	private static String TUI_HEIGHT = "height";
	private static String TUI_SCALEX = "scalex";
	private static String TUI_SCALEY = "scalex";
	private static String TUI_FLIPX = "flipX";
	private static String TUI_FLIPY = "flipY";
	public static float scaleX = 1.0f;
	public static float scaleY = 1.0f;
	public static float scaleText = 1.0f;
}
