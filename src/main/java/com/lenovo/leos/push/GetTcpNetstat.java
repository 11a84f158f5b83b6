/*
 * Reports whether the device has established TCP connections other than loopback. getNetstat reads
 * /proc/net/tcp, collects the remote address of each row whose state field is "01", and counts
 * those that are not the loopback entry. The count must exceed zero. During the configured push
 * window, when the push switch is on and the internal-time value is "0", the count must exceed one
 * instead. getDate supplies the current HH:mm string for that window test.
 */
package com.lenovo.leos.push;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GetTcpNetstat {
	private static final String TAG = "RK_GetTcpNetstat";
	
	public static boolean getNetstat(Context context) {
		String fileName = "/proc/net/tcp";
		int line = 1;
		BufferedReader br = null;
		boolean tcpState = false;
		File file = new File(fileName);
		try {
			br = new BufferedReader(new FileReader(file));
			StringBuffer sb = new StringBuffer();
			while (true) {
				String tempString;
				tempString = br.readLine();
				if (tempString != null) {
					// columns 34-36 hold the connection state, 20-28 the remote address
					String st = tempString.substring(34, 36);
					String rem = tempString.substring(20, 28);
					if (st.equals("01")) {
						sb = sb.append(rem).append(",");
					}
				} else {
					br.close();
					break;
				}
				line = line + 1;
			}
			// No state "01" rows means false without reading any configuration.
			if(!sb.toString().equals("")){
				// count established connections whose remote address is not 127.0.0.1
				String[] stcount = sb.toString().split(",");
				int aa=0;
				for(int i=0;i<stcount.length;i++){
					if(!stcount[i].equals("0100007F")){
						aa++;
					}
				}
				try {
					String Onoff = PsPushConfData.getValue(context, "PushService", "PushOnoff");
					String PushStartTime = PsPushConfData.getValue(context, "PushService", "PushStartTime");
					String PushStopTime = PsPushConfData.getValue(context, "PushService", "PushStopTime");
					// Start, stop and current times are all parsed from "HH:mm", so they fall on
					// the same epoch day and only the time of day is compared. after and before
					// are strict: with start 08:00, stop 22:00 and now 08:00, the window test
					// fails and all connections count. If stop is earlier than start, the window
					// never applies.
					String storeDate = getDate();
					DateFormat df = new SimpleDateFormat("HH:mm");
					Calendar c1 = Calendar.getInstance();
					Calendar c2 = Calendar.getInstance();
					Calendar c3 = Calendar.getInstance();
					c1.setTime(df.parse(PushStartTime));
					c2.setTime(df.parse(PushStopTime));
					c3.setTime(df.parse(storeDate));
					String PushInternalTime = PsPushConfData.getValue(context, "PushService", "PushInternalTime");
					// inside the active push window one connection is not counted
					if(Onoff != null && Onoff.equals("1") && c3.after(c1) && c3.before(c2) && PushInternalTime != null && PushInternalTime.equals("0")) {
						if((aa - 1) > 0){
							tcpState =true;
						}else {
							tcpState = false ;
						}
						
					}else {
						if (aa > 0) {
							tcpState = true;
						}else {
							tcpState = false ;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				tcpState = false;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
		}
		return tcpState;
	}
	public static String getDate() {
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		String date = sdf.format(d);
		return date;
	}
}
