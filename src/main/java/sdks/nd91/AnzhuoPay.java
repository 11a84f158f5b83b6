/*
 * Starts a 91 coin payment with the link id that other code stores in linkId. With no id set, it
 * only posts a retry message. Otherwise it clears the id after the call, so each stored id feeds
 * one payment attempt.
 */
package sdks.nd91;

import cn.belranex.common.util.StringUtils;

import com.nd.commplatform.NdCommplatform;

import gameEngine.GameActivity;
import gameEngine.UI;

public final class AnzhuoPay {
	/**
	 * 联动链接
	 */
    public static String linkId = "";

    /**
     * 上次充值成功时间
     */
    private static long lastPaySucessTime = 0;
	
	/**
	 * 充值
	 */
	public static void pay(){
		
		if(StringUtils.isNullOrEmpty(AnzhuoPay.linkId)){
			UI.postMsg("充值失败，请重新尝试", 3);
			return;
		}
		
        String linkId = AnzhuoPay.linkId;
		NdCommplatform.getInstance().ndUniPayForCoin(linkId, 0, "x6game", GameActivity.instance);
		AnzhuoPay.linkId = "";
	}
}
