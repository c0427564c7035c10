package com.torleto.mk.constant;

/**
 * 保存的设置(ConfigService 读写)
 */
public class ConfigEntity {
	/** 登录方式 1=帐号 2=QQ 3=微信 */
	public int index = 0;
	public String loginname = "";
	/** 明文密码，发送前才做 MD5 */
	public String password = "";
	/** 0=未登录 */
	public int userid = 0;
	/** 同 index, 保存时由 index 写入 (LoginAty 只设 index) */
	public String login_lx = "";
	public String openid = "";
	public String access_token = "";
	public String expires_in = "";
	/** 拍照后保存到相册 */
	public boolean photoSave = false;
	/** 上次打开引导页时的版本，未保存时为 "" */
	public String version = "";
}
