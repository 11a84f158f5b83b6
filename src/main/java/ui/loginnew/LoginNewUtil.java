/*
 * Login helpers that work on saved preferences and the global Config. One merges a
 * username/password pair into the saved account list; the other picks the gateway URL and, on a
 * cmwap connection, points it at a fixed proxy.
 */
package ui.loginnew;

import cn.belranex.common.util.StringUtils;

import com.dorrano.core.Config;
import com.dorrano.tasks.net.Remoting;

import gameEngine.Server;
import gameEngine.World;

import java.util.HashMap;

import tools.NetTools;
import tools.SaveDataTools;
import tools.ServerTools;

public final class LoginNewUtil {

	public static void saveToAccountList(String username, String password) {
		String idList = SaveDataTools.getString("ACCOUNT_LIST", "");

		HashMap<String, String> map = new HashMap<String, String>();

		if (!StringUtils.isNullOrEmpty(idList)) {
			// Stored as alternating fields joined by backticks, e.g. "a`1`b`2" gives a→1 and b→2.
			// The -1 limit keeps empty trailing fields so an empty password still pairs up, and an
			// odd last field is dropped.
			String[] split = idList.split("`", -1);

			for (int i = 0; i + 1 < split.length; i += 2) {
				map.put(split[i], split[i + 1]);
			}
		}

		// An existing username is overwritten, so each name is saved once; HashMap iteration means
		// the saved order is not kept.
		map.put(username, password);

		StringBuilder sb = new StringBuilder();

		for (String key : map.keySet()) {
			String value = map.get(key);
			sb.append(key).append("`").append(value).append("`");
		}

		String accountListStr = sb.toString();
		// Drops the final backtick; the map holds at least one entry here, so the string is never
		// empty.
		accountListStr = accountListStr.substring(0, accountListStr.length() - 1);
		SaveDataTools.saveString("ACCOUNT_LIST", accountListStr);
	}

	public static void setGateway(boolean isSwitchedServer) {

		// 设置gateway
		// 为true时使用默认网关
		if (isSwitchedServer) {
			Config.setConfig("gateway", "http://login.game.example:8888/ServerList/back");
		}
		// 已选服，根据选过的服设置登陆URL
		else {
			// If serverId is out of range, or the server has no URL, the gateway keeps its
			// previous value.
			if (World.serverId >= 0 && World.serverId < ServerTools.serverList.size()) {
				Server s = ServerTools.serverList.get(World.serverId);
				if (s != null && !StringUtils.isNullOrEmpty(s.getGameServerURL())) {
					Config.setConfig("gateway", s.getGameServerURL());

				}
			}
		}

		if (NetTools.isCmwap) {
			String httpHead = "http://";
			String oldurl = (String) Config.getConfig("gateway");
			String proxyServer = "10.0.0.172:80";
			int hostBeginIndex = httpHead.length();
			int pathBeginIndex = oldurl.indexOf('/', hostBeginIndex);
			String host = null;
			String newurl = null;
			if (pathBeginIndex < 0) {
				host = oldurl.substring(hostBeginIndex);
				newurl = "";
			} else {
				host = oldurl.substring(hostBeginIndex, pathBeginIndex);
				newurl = oldurl.substring(pathBeginIndex);
			}
			Remoting.zipRemotingContent = false;
			newurl = "http://" + proxyServer + newurl;
			System.out.println("代理地址" + newurl);
			Config.setConfig("gateway", newurl);
			Config.setConfig("X-Online-Host", host);
		}

	}

}
