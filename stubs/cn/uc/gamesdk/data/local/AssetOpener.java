// Stand-in for cn.uc.gamesdk.data.local.AssetOpener (UC game SDK internals, not served by any registry); members the floater views in cn/uc/gamesdk/view call only.
package cn.uc.gamesdk.data.local;

import java.io.IOException;
import java.io.InputStream;

import cn.uc.gamesdk.app.GlobalContext;

public class AssetOpener {
	/** Opens a file of the application's assets. */
	public static InputStream open(String fileName) throws IOException {
		return GlobalContext.appContext.getAssets().open(fileName);
	}
}
