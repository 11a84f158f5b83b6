/*
 * Holds the look of a custom landscape login screen: a base display size, a background image, and
 * the position, size, text style and state images of the account and password inputs, the account
 * select button, the save-password check box and the login and register buttons. It is
 * Serializable so that TxNetGameManager can put the whole object, image bytes included, into an
 * Intent extra named "custom" for the account manager's landscape login activity. The constructor
 * sets every field to zero or null, which are also Java's default values, so an unset field reads
 * as 0 or null.
 */
package com.tencent.wapgame.shnetgame.android;

import java.io.Serializable;

/**
 * Every field, including the byte arrays of the images, goes into the serialized form, so large
 * images make the Intent extra large.
 */
public final class CustomLoginData implements Serializable
{
	//cpid
	public String m_cpid;
	
	//gameid
	public String m_gameid;
	
	//屏幕大小
	public double m_baseDisplayW;
	/**
	 * Positions are doubles while widths and heights are ints, so callers must fill each group
	 * with the matching type.
	 */
	public double m_baseDisplayH;
	
	//背景图片
	public byte[] m_BackgroundData;
	
	//账户输入窗口左顶点x坐标
	public double m_iUidInputX;
	//账户输入窗口左顶点y坐标
	public double m_iUidInputY;
	//账户输入窗口宽度
	public int m_iUidInputW;
	//账户输入窗口高度
	public int m_iUidInputH;
	//账户输入字体颜色
	public int m_iUidTextColor;
	//账户输入字体大小
	public float m_fUidTextSize;
	
	//密码输入窗口左顶点x坐标
	public double m_iPassInputX;
	//密码输入窗口左顶点y坐标
	public double m_iPassInputY;
	//密码输入窗口宽度
	public int m_iPassInputW;
	//密码输入窗口高度
	public int m_iPassInputH;
	//密码输入字体颜色
	public int m_iPassInputColor;
	//密码输入字体大小
	public float m_fPassInputSize;
	
	//账户选择按钮左顶点x坐标
	private double m_iUidSelectX;
	//账户选择按钮左顶点y坐标
	private double m_iUidSelectY;
	//账户选择按钮宽度
	private int m_iUidSelectW;
	//账户选择按钮高度
	private int m_iUidSelectH;
	//账户选择按钮普通状态
	private byte[] m_UidSelectOn;
	//账户选择按钮按下状态
	private byte[] m_UidSelectDown;
	
	//保存密码选择框左顶点x坐标
	public double m_iSavePassCheckBoxX;
	//保存密码选择框左顶点y坐标
	public double m_iSavePassCheckBoxY;
	//保存密码选择框宽度
	public int m_iSavePassCheckBoxW;
	//保存密码选择框高度
	public int m_iSavePassCheckBoxH;
	//保存密码选择按下状态
	public byte[] m_SavePassCheck;
	//保存密码选择普通状态
	public byte[] m_SavePassUnCheck;
	
	//登录按钮左顶点x坐标
	public double m_iLoginX;
	//登录按钮左顶点y坐标
	public double m_iLoginY;
	//登录按钮宽度
	public int m_iLoginW;
	//登录按钮高度
	public int m_iLoginH;
	//登录按钮普通状态
	public byte[] m_LoginOn;
	//登录按钮按下状态
	public byte[] m_LoginDown;
	//登录按钮不可用状态
	public byte[] m_LoginUnable;
	
	//注册按钮左顶点x坐标
	public double m_iRegisterX;
	//注册按钮左顶点y坐标
	public double m_iRegisterY;
	//注册按钮宽度
	public int m_iRegisterW;
	//注册按钮高度
	public int m_iRegisterH;
	//注册按钮普通状态
	public byte[] m_RegisterOn;
	//注册按钮按下状态
	public byte[] m_RegisterDown;
	//注册按钮不可用状态
	public byte[] m_RegisterUnable;
	


	/**
	 * 初始化成员变量
	 */
	public CustomLoginData()
	{
		// Explicit zeroing matches the default field values and keeps new instances in a known
		// empty state.
		m_baseDisplayW = 0;
		m_baseDisplayH = 0;
		
		m_cpid = null;
		m_gameid = null;
		
		m_BackgroundData = null;
	 	
		m_iUidInputX = 0;
		m_iUidInputY = 0;
		m_iUidInputW = 0;
		m_iUidInputH = 0;
		m_iUidTextColor = 0;
		m_fUidTextSize = 0;
		 
		m_iPassInputX = 0;
	 	m_iPassInputY = 0;
	 	m_iPassInputW = 0;
	 	m_iPassInputH = 0;
	 	m_iPassInputColor = 0;
	 	m_fPassInputSize = 0;
	 	
	 	m_iUidSelectX = 0;
	 	m_iUidSelectY = 0;
	 	m_iUidSelectW = 0;
	 	m_iUidSelectH = 0;
	 	m_UidSelectOn = null;
	 	m_UidSelectDown = null;
	 	
	 	m_iSavePassCheckBoxX = 0;
	 	m_iSavePassCheckBoxY = 0;
	 	m_iSavePassCheckBoxW = 0;
	 	m_iSavePassCheckBoxH = 0;
	 	m_SavePassCheck = null;
	 	m_SavePassUnCheck = null;
	 	
	 	m_iLoginX = 0;
	 	m_iLoginY = 0;
	 	m_iLoginW = 0;
	 	m_iLoginH = 0;
	 	m_LoginOn = null;
	 	m_LoginDown = null;
	 	m_LoginUnable = null;
	 	
	 	m_iRegisterX = 0;
	 	m_iRegisterY = 0;
	 	m_iRegisterW = 0;
	 	m_iRegisterH = 0;
	 	m_RegisterOn = null;
	 	m_RegisterDown = null;
	 	m_RegisterUnable = null;
	}
}
