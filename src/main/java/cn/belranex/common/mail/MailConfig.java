package cn.belranex.common.mail;

/** Mail text limits in characters (plain choice). */
public class MailConfig {
	public static final int MAIL_LENGTH_MIN = 1;
	public static final int MAIL_TITLE_MAX = 20;
	public static final int MAIL_CONTEXT_MAX = 200;
	public static final int MAIL_NAME_MAX = 12;
}
