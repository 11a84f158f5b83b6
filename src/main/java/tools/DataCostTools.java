/*
 * Measures network traffic by parsing /proc/net/dev counters for the eth0, rmnet0 and tiwlan0
 * interfaces. readdev keeps each interface's latest fields in static arrays and a running total in
 * lastData, so every call returns the change since the previous call. updateOurActivityNetCost
 * reads the counters only in non-public builds. It shows a summary through UI: as a message when
 * EngineConstant.isTestNetwork is set, and as an error message otherwise.
 */
package tools;

import gameEngine.EngineConstant;
import gameEngine.UI;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;

public final class DataCostTools {
	private static int lastData = 0;
	/**
	 * Holds the first 12 numeric fields of the interface's line. In /proc/net/dev, indices 0 and 1
	 * are received bytes and packets, and 8 and 9 are transmitted bytes and packets.
	 */
	private static int[] ethdata = new int[12];
	private static int[] gprsdata = new int[12];
	private static int[] wifidata = new int[12];

	private static int readdev() {
		FileReader fr = null;
		try {
			fr = new FileReader("/proc/net/dev");
		} catch (FileNotFoundException e) {
		}
		BufferedReader br = new BufferedReader(fr, 500);
		String line = null;
		String flow;
		// The previous total is kept so the return value can be a difference. On the first call
		// lastData is still 0, so the whole counter sum is returned.
		int lastData0 = lastData;
		try {
			while ((line = br.readLine()) != null) {
				String[] s = line.trim().split(":");
				// Lines are matched by prefix, so the eth0 check depends on the leading spaces the
				// kernel pads short interface names with; the counters follow the colon, in s[1].
				if (line.startsWith("  eth0")) {
					flow = s[1];
					String[] s2 = flow.trim().split("\\s+");
					int iLength = s2.length;
					if (iLength > ethdata.length)
						iLength = ethdata.length;
					int i = 0;
					for (i = 0; i < iLength; i++) {
						if (s2[i].length() > 0) {
							ethdata[i] = Integer.parseInt(s2[i]);
						}
					}
				} else if (line.startsWith("rmnet0")) {
					flow = s[1];
					String[] s2 = flow.trim().split("\\s+");
					int iLength = s2.length;
					if (iLength > gprsdata.length)
						iLength = gprsdata.length;
					for (int i = 0; i < iLength; i++) {
						gprsdata[i] = Integer.parseInt(s2[i]);
					}
				} else if (line.startsWith("tiwlan0")) {
					flow = s[1];
					String[] s2 = flow.trim().split("\\s+");
					int iLength = s2.length;
					if (iLength > wifidata.length)
						iLength = wifidata.length;
					for (int i = 0; i < iLength; i++) {
						if (s2[i].length() > 0) {
							wifidata[i] = Integer.parseInt(s2[i]);
						}
					}
				}
			}
			fr.close();
			// Adds fields 0, 1, 8 and 9 of each interface. For example, eth0 with rx 1000 bytes
			// and 10 packets and tx 500 bytes and 5 packets contributes 1515.
			lastData = ethdata[0] + ethdata[1] + ethdata[8] + ethdata[9] + gprsdata[0] + gprsdata[1] + gprsdata[8] + gprsdata[9] + wifidata[0] + wifidata[1] + wifidata[8] + wifidata[9];
			String msg0 = "流量消耗= " + (lastData - lastData0) / 1024 + " K";
		} catch (Exception e) {
		}

		// If reading or parsing throws before the total is recomputed, lastData keeps its old
		// value and this returns 0.
		return (lastData - lastData0);
	}


	private static long lastReceiveData = 0;
	private static long lastSendData = 0;

	public static void updateOurActivityNetCost(boolean isShow, long lasttime) {
		if(!EngineConstant.isPublicVersion){
			// Each call consumes one counter reading, so the overall figure covers only the
			// traffic since the previous readdev call.
			int lastData = readdev();
			long tmp_lastReceiveData = lastReceiveData;
			long tmp_lastSendData = lastSendData;
			String msg = "时间"+(1.0*lasttime)/1000.0+"秒,消耗流量 " + (lastReceiveData - tmp_lastReceiveData + lastSendData - tmp_lastSendData) + " Byte,上传 " + (lastSendData - tmp_lastSendData) + " Byte, 下载 " + (lastReceiveData - tmp_lastReceiveData)+" Byte ,整体流量"+lastData+" byte ";
			if(isShow){
				if(EngineConstant.isTestNetwork){
					UI.showMessage(msg);
				}else{
					UI.postErrorMsg(msg);
				}
			}
		}
	}

}
