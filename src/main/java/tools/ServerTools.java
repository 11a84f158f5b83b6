/*
 * Holds the server list shown at login, and works out which entry was used last and which are
 * recommended. initServers fills serverList with a fixed set of entries. initLastServerId and
 * initRecommendServerIds read that list, so they need it filled first. getDorraNoIpAddr rewrites
 * cloud-host URLs to the resolved IP.
 */
package tools;

import cn.belranex.common.util.StringUtils;

import gameEngine.Server;
import gameEngine.World;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public final class ServerTools {
	/** 服务器列表 */
	public static List<Server> serverList = new ArrayList<Server>();
	/** 推荐服务器在服务器列表中的下标集合 */
	public static byte[] recommendServerID;

	/** 上次登陆的服务器ID<br>
	注意是服务器列表数组中的下标 */
	public static int lastServerID = -1;

	private static String ipAddr = "";

	public static String getDorraNoIpAddr(String url) {
		if (url.startsWith("http://cloud.host.example")) {
			// If resolution fails, the host-name form is cached instead, so later calls keep using
			// it and do not retry.
			if (StringUtils.isNullOrEmpty(ipAddr)) {
				try {
					ipAddr = "http://"
							+ InetAddress.getByName("cloud.host.example")
									.getHostAddress();
				} catch (Exception e) {
					ipAddr = "http://cloud.host.example";// 解析失败时先用域名
				}
			}
			// Only the scheme and host prefix is replaced and the path after it is kept, so a
			// cloud-host URL ending in "/x/back" becomes the IP form ending in "/x/back".
			url = ipAddr
					+ url.substring("http://cloud.host.example".length(),
							url.length());
		}
		return url;
	}

	/** 初始化上次登陆的服务器ID */
	public static void initLastServerId() {
		// --- 获取上次登陆的服务器ID ---
		World.serverType = SaveDataTools.getString("LAST_SERVER_TYPE", "");
		// getInt returns -1 for a missing key, and initServers numbers areas from 1, so nothing
		// matches before a server has been saved.
		World.serverAreaID = SaveDataTools.getInt("LAST_SERVER_AREAID");
		// There is no break, so when several servers match, the last index is kept.
		for (int i = 0; i < serverList.size(); i++) {
			Server server = serverList.get(i);
			if (World.serverType.equals(server.getServerId())
					&& World.serverAreaID == server.getAreaId()) {
				lastServerID = i;
			}
		}

		if (lastServerID >= 0 && serverList.size() > 0) {
			lastServerID = MathTools
					.limit(lastServerID, 0, serverList.size() - 1);
		} else {
			lastServerID = -1;
		}
	}

	public static void initRecommendServerIds() {
		// Collects at most three indexes of servers flagged by getPush, in list order.
		List<Integer> serverIdsList = new ArrayList<Integer>();
		for (int i = 0; i < serverList.size(); i++) {
			Server s = serverList.get(i);
			if (s.getPush()) {
				serverIdsList.add(i);
				if (serverIdsList.size() >= 3) {
					break;
				}
			}
		}

		recommendServerID = new byte[serverIdsList.size()];
		for (int i = 0; i < recommendServerID.length; i++) {
			recommendServerID[i] = (byte) serverIdsList.get(i).intValue();
		}
	}

	public static void initServers() {
		String cloudIpAddr = "cloud.host.example";
		try {
			// If the lookup fails, cloudIpAddr keeps the host name, so the URLs below still point
			// at the cloud host.
			cloudIpAddr = InetAddress
					.getByName(cloudIpAddr).getHostAddress();
		} catch (Exception e) {
			
		}
		String[] serverNameList = new String[] { "开发者の服", "本地开发22",
				"合作方服务器1区", "第一次内测版本", "云平台开发服务器", "第一次内测升级版", "托管机房", 
				"压力测试服务器", "渠道推广服务器", "远程测试",
				"83服", "合作方服务器100区", "84服" };
		// Names and URLs pair up by index, and the loop runs over the name array, so both arrays
		// must stay the same length.
		String[] serverUrlList = new String[] {
				"http://192.168.0.106:8091/A6Server/back",
				"http://192.168.0.22:8080/GameServer/back",
				"http://partner.host.example/zone1/back",
				"http://cloud.host.example/APP_ID_1_online/back",
				"http://" + cloudIpAddr + "/APP_ID_2_online/back",
				"http://" + cloudIpAddr + "/APP_ID_1_online/back",//upgrade
				"http://203.0.113.10:8084/A2/back",
				"http://192.168.0.230:8080/GameServer/back",
				"http://cloud.host.example/APP_ID_3_online/back",
				"http://203.0.113.10:8084/A2/back",
				"http://192.168.0.83:8080/GameServer/back",
				"http://partner.host.example/zone100/back",
				"http://192.168.0.84:8080/GameServer/back" };

		// Clearing first makes repeated calls replace the list instead of adding to it.
		serverList.clear();
		Server server;
		for( int i = 0  ; i < serverNameList.length; i++ ){
			 server = new Server( null);
			server.setServerName(serverNameList[i]);
			server.setAreaName("仙区");
			server.setGameServerURL(serverUrlList[i]);
			server.setStatus(1);
			server.setCanLogin(true);
			server.setCanRegister(true);
			// Area IDs run from 1 in list order, and every entry shares the server ID "qq";
			// initLastServerId matches against both.
			server.setAreaId(i+1);
			server.setServerId("qq");
			serverList.add(server);			
		}

	}

}
