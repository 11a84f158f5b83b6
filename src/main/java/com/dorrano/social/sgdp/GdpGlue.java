/*
 * Loads the gdpglue native library when the class is first initialized and exposes its functions
 * as static native methods; GameConfig reads its configuration text through getGameConfig.
 */
package com.dorrano.social.sgdp;

public class GdpGlue {

    static {
        try {
            System.loadLibrary("gdpglue");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static native String getGameConfig();
    public static native String getFeedTemps();
    public static native String getMesgTemps();
    public static native String getOauthInfo();
    public static native String getLayout();
    public static native void setOauthKey(String key);
    public static native void setGkey(String key);
    public static native String decrypt(String source, int len);
	public static native String encrypt(String source, int len);

}
