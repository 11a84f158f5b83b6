// Stand-in for the player that a channel SDK's own sign-in screen (Xiaomi, Wandoujia, Gfan, Lenovo stand-ins) would sign in.
// The player is given by the system property standin.sdk.player, read once: "<uid>" or "<uid>:<name>".
// Unset, empty or "cancel" means the player closes the SDK's sign-in screen (a cancel).
package standin.sdk;

public final class StandinPlayer {
	private static final String PLAYER = System.getProperty("standin.sdk.player");

	private StandinPlayer() {
	}

	/** True when no player is given, so the sign-in is cancelled. */
	public static boolean cancelled() {
		return PLAYER == null || PLAYER.length() == 0 || PLAYER.equals("cancel");
	}

	public static String uid() {
		if (cancelled()) {
			return null;
		}
		int colon = PLAYER.indexOf(':');
		return colon < 0 ? PLAYER : PLAYER.substring(0, colon);
	}

	public static String name() {
		if (cancelled()) {
			return null;
		}
		int colon = PLAYER.indexOf(':');
		return colon < 0 ? PLAYER : PLAYER.substring(colon + 1);
	}

	/** A session token for the signed-in player, as an SDK hands one to the game. */
	public static String session() {
		return cancelled() ? null : "standin-" + uid();
	}
}
