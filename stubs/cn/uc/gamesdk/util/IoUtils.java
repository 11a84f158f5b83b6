// Stand-in for cn.uc.gamesdk.util.IoUtils (UC game SDK internals, not served by any registry); members the floater views in cn/uc/gamesdk/view call only.
package cn.uc.gamesdk.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {
	/** Closes the stream, if any, ignoring a failure to close. */
	public static void close(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
		}
	}
}
