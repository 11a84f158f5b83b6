/*
 * Picks the page to push when a result is ready, based on getSupport(). CH_GAME and CH_MOBILE push
 * ActionResult 5 with a type string, and CH_BANK pushes 0 with type 16. Any other channel reads
 * the encrypted "pp" file as IMEI$IMSI. If both parts match this device, the value goes into
 * bankCode and page 1 is pushed; otherwise routing depends on isLogin and limit.
 */
package com.calmeto.android.plugin;

import android.os.Bundle;
import android.text.TextUtils;

import com.calmeto.android.plugin.model.ActionResult;
import com.calmeto.android.plugin.core.PluginUtils;

public class App extends YeepayService{

	@Override
	protected final void onResultReady(boolean isLogin,boolean limit)
	{
		if(getSupport().equals("CH_GAME")||getSupport().equals("CH_MOBILE"))
		{
			Bundle payPage=new Bundle();
			payPage.putString("type", getSupport().equals("CH_GAME")?"game":"mobile");
			pushPage(new ActionResult(5, payPage));
		}
		else if(getSupport().equals("CH_BANK")) 
		{
			Bundle payPage=new Bundle();
			payPage.putInt("type",1<<4);
			pushPage(new ActionResult(0,payPage));
		}
		else
		{
			final int LOGIN=0,CACHE=1,OFFLINE_COOKIE=2;
			int checkType=LOGIN;
			String pp = null;
			if(PluginUtils.fileExists("pp"))
			{
				pp = PluginUtils.readEncryptedFile("pp", "YOUR_PP_KEY");
				if(!TextUtils.isEmpty(pp))
				{
					// the stored cookie is only valid for the device's IMEI and IMSI
					String imei=PluginUtils.getDeviceId();
					String imsi=PluginUtils.getSubscriberId();
					String[]infos=pp.split("\\$");
					// A value without "$", for example "abc", splits into one element and is
					// treated as a mismatch (CACHE).
					if(infos.length>1)
					{
						String pp_imei=infos[0];
						String pp_imsi=infos[1];
						if(pp_imei.equals(imei)&&pp_imsi.equals(imsi))
						{
							checkType=OFFLINE_COOKIE;
							getResultInfo().bankCode = pp;
						}
						else 
							checkType=CACHE;
					}
					else checkType=CACHE;
				}
			}
			
			switch (checkType) {
				case CACHE:
				// CACHE falls through to LOGIN, so a stale or malformed cookie behaves as if no
				// cookie existed.
				case LOGIN:
					{
						if(isLogin)
						{
							if(limit)
							{
								pushPage(new ActionResult(1,null));
							}
							else
							{
								Bundle super_cardList=new Bundle();
								super_cardList.putInt("type", 1<<5);
								pushPage(new ActionResult(2, super_cardList));
							}
						}
						else
						{
							Bundle cardList=new Bundle();
							cardList.putInt("type",1<<4);
							pushPage(new ActionResult(2, cardList));
						}
					}
					break;
					
				case OFFLINE_COOKIE:
					pushPage(new ActionResult(1,null));
					break;
				default:
					break;
			}
		}
	}
}
