package com.torleto.mk.net;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public class NetRequest {

	// 业务接口地址
	private static final String REQUEST_DOMAIN = "http://203.0.113.1:8072/Service1.asmx/";
	// 视频秀接口地址
	private static final String VIDEO_DOMAIN = "http://203.0.113.1:12348/Service1.asmx/";
	// 微信授权
	private static final String WX_AUTHORIZED = "https://api.weixin.qq.com/sns/oauth2/access_token?";
	// 微信个人信息
	private static final String WX_USERINFO = "https://api.weixin.qq.com/sns/userinfo?";

	/**
	 * 获取热读，推荐，最新数据列表
	 * 
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_getautopk(
			Response.Listener listener,
			Response.ErrorListener errorListener) {
		String url = REQUEST_DOMAIN + "MK_getautopk?image_type=0&pktype=0&pagesl=0";
		NetUtil.doGetRequest(url, listener, errorListener);
	}
	
	/**
	 * 获取热读，推荐，最新数据列表
	 * 
	 * @param pktype
	 *            未使用，请求固定为 pktype=0
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_getautopk(int pktype,
			Response.Listener listener,
			Response.ErrorListener errorListener) {
		String url = REQUEST_DOMAIN + "MK_getautopk?image_type=0&pktype=0&pagesl=0";
		NetUtil.doGetRequest(url, listener, errorListener);
	}

	/**
	 * 登录（注册）
	 * 
	 * @param loginname
	 * @param password
	 * @param device_id
	 * @param mos_lx
	 * @param sex
	 * @param head_img
	 * @param login_ID
	 * @param login_lx
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_Logonin(String loginname, String password,
			String device_id, String mos_lx, String sex, String head_img,
			String login_ID, String login_lx,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// 名称
		params.put("loginname", loginname);
		// 密码
		params.put("password", password);// 微信登录,access_token
		// 登录渠道=0:普通登录，1=qq授权登录,2=wx授权登录,3=微博授权登录
		params.put("login_lx", login_lx);
		// 性别
		params.put("sex", sex);
		// 头像 png
		params.put("head_img", head_img);
		// 微信登录的openid qq等登录的登录id
		params.put("login_ID", login_ID);
		// 设备id
		params.put("device_id", device_id);
		// 数据来源渠道:1:PC,2:andriod, 3:ios
		params.put("mos_lx", mos_lx);
		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_Logonin",
				params, listener, errorListener);
	}

	/**
	 * 地址管理
	 * 
	 * @param ID
	 *            0=新建地址,其它=编辑地址
	 * @param userid
	 * @param province
	 * @param city
	 * @param area
	 * @param address
	 * @param phone
	 * @param name
	 * @param postcode
	 * @param addr_default
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_set_user_addresslist(int ID, int userid,
			String province, String city, String area, String address,
			String phone, String name, String postcode, String addr_default,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();

		// ID
		params.put("ID", ID + "");
		// userid
		params.put("userid", userid + "");
		// 省
		params.put("province", province);
		// 市
		params.put("city", city);
		// 区县
		params.put("area", area);
		// 详细地址
		params.put("address", address);
		// 电话
		params.put("phone", phone);
		// 收件人姓名
		params.put("name", name);
		// 邮编
		params.put("postcode", postcode);
		// 0=否,1=是
		params.put("addr_default", addr_default);
		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_set_user_addresslist",
				params, listener, errorListener);
	}

	/**
	 * 获取地址列表
	 * 
	 * @param userid
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_get_user_addresslist(int userid,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();

		// userid
		params.put("userid", userid + "");
		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_get_user_addresslist",
				params, listener, errorListener);
	}

	/**
	 * 删除地址
	 * 
	 * @param ID
	 * @param userid
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_delete_user_addresslist(int ID, int userid,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();

		// ID
		params.put("ID", ID + "");
		// userid
		params.put("userid", userid + "");
		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_delete_user_addresslist",
				params, listener, errorListener);
	}

	/**
	 * 注册短信验证码
	 * 
	 * @param mobile
	 * @param lx
	 * @param listener
	 * @param errorListener
	 */
	public static void get_Registration_code(String mobile, String lx,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();

		// mobile
		params.put("mobile", mobile);
		// 0:注册，1：重置密码
		params.put("lx", lx);
		NetUtil.doPostRequest(REQUEST_DOMAIN + "get_Registration_code", params,
				listener, errorListener);
	}

	/**
	 * 忘记密码重置密码
	 * 
	 * @param mobile
	 * @param password
	 * @param checkcode
	 * @param listener
	 * @param errorListener
	 */
	public static void reset_psw(String mobile, String password,
			String checkcode, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();

		// mobile
		params.put("mobile", mobile);
		// password
		params.put("password", password);
		// checkcode
		params.put("checkcode", checkcode);
		NetUtil.doPostRequest(REQUEST_DOMAIN + "reset_psw", params, listener,
				errorListener);
	}

	/**
	 * 获取最新信息
	 * 
	 * @param lx
	 *            1:me发出的消息,2:收出的消息
	 * @param klx
	 *            1:关注,评论,点赞消息
	 * @param pagesl
	 *            最后收到更新第几条
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_getinformation(String lx, int klx, String pagesl,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();

		// lx
		params.put("lx", lx);
		// klx
		params.put("klx", klx + "");
		// pagesl
		params.put("pagesl", pagesl);
		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_getinformation",
				params, listener, errorListener);
	}
	
	/**
	 * 保存图片
	 * @param userid
	 * @param file_extension
	 * @param fBitys
	 * @param lx
	 * @param listener
	 * @param errorListener
	 */
	public static void saveimage(int userid, String file_extension, String fBitys, String lx,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener){
		Map<String, String> params = new HashMap<String, String>();
		//userid
		params.put("userid", userid+"");
		//file_extension
		params.put("file_extension", file_extension);
		//fBitys
		params.put("fBitys", fBitys);
		//lx = 0=头像图..
		params.put("lx", lx);
		NetUtil.doPostRequest(REQUEST_DOMAIN + "saveimage",
				params, listener, errorListener);
	}
	
	/**
	 * 新建主笔记
	 * 
	 * @param userid 用户id
	 * @param wk_id 衣料id(mi_id)
	 * @param wk_type 衣料类型
	 * @param wk_length 主料用料
	 * @param wk_width 主料门幅
	 * @param mk_ratio 主料比例
	 * @param nk_id 内料id
	 * @param photo_type 内料图片类型
	 * @param nk_length 内料用料
	 * @param nk_width 内料门幅
	 * @param nk_qty 内料用量
	 * @param fk_id 辅料id
	 * @param fk_length 辅料用料
	 * @param fk_width 辅料门幅
	 * @param xt_id 线条id
	 * @param xt_length 线条用料
	 * @param xt_width 线条门幅
	 * @param mb_id 布标id
	 * @param bb_id 板标id
	 * @param photo_length
	 * @param photo_width
	 * @param photo_name 用户自定义名字
	 * @param plan_name 款式名称
	 * @param finish_name 款式说明
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
    public static void MK3_save_mk(int userid, int wk_id,int wk_type, float wk_length,float wk_width, int mk_ratio,
                                   int nk_id, int photo_type,float nk_length,float nk_width, int nk_qty,
                                   int fk_id, float fk_length,float fk_width,
                                   int xt_id, float xt_length,float xt_width,
                                   int mb_id,int bb_id,
                                   float photo_length,float photo_width,
                                   String photo_name,String plan_name,String finish_name,
                                   String reserve_para,
                                   Response.Listener<String> listener,
                                   Response.ErrorListener errorListener) {
        Map<String, String> params = new HashMap<String, String>();
        //userid
        params.put("userid", userid + "");
        //wk_id
        params.put("wk_id", wk_id + "");
        //wk_type
        params.put("wk_type", wk_type + "");
        //wk_length
        params.put("wk_length", wk_length + "");
        //wk_width
        params.put("wk_width", wk_width + "");
        //mk_ratio
        params.put("mk_ratio", mk_ratio + "");
        //nk_id
        params.put("nk_id", nk_id + "");
        //photo_type
        params.put("photo_type", photo_type+"");
        //nk_length
        params.put("nk_length", nk_length + "");
        //nk_width
        params.put("nk_width", nk_width + "");
        //nk_qty
        params.put("nk_qty", nk_qty + "");
        //fk_id
        params.put("fk_id", fk_id + "");
        //fk_length
        params.put("fk_length", fk_length+"");
        //fk_width
        params.put("fk_width", fk_width+"");
        //xt_id
        params.put("xt_id", xt_id + "");
        //xt_length
        params.put("xt_length", xt_length + "");
        //xt_width
        params.put("xt_width", xt_width + "");
        //mb_id
        params.put("mb_id", mb_id + "");
        //bb_id
        params.put("bb_id", bb_id + "");
        //photo_length
        params.put("photo_length", photo_length + "");
        //photo_width
        params.put("photo_width", photo_width + "");
        //photo_name
        params.put("photo_name", photo_name);
        //plan_name
        params.put("plan_name", plan_name);
        //finish_name
        params.put("finish_name", finish_name);
        //reserve_para
        params.put("reserve_para", reserve_para);
        
        NetUtil.doPostRequest(REQUEST_DOMAIN + "MK3_save_mk",
                params, listener, errorListener);
    }
	
	
	/**
	 * 新建主笔记
	 * 
	 * @param userid
	 * @param wk_id
	 * @param wk_color_id
	 * @param wk_length
	 * @param wk_width
	 * @param mk_ratio
	 * @param nk_id
	 * @param nk_color_id
	 * @param nk_length
	 * @param nk_width
	 * @param nk_qty
	 * @param fk_id
	 * @param fk_length
	 * @param fk_width
	 * @param xt_id
	 * @param xt_length
	 * @param xt_width
	 * @param mb_id
	 * @param bb_id
	 * @param photo_length
	 * @param photo_width
	 * @param photo_name
	 * @param plan_name
	 * @param finish_name
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_keynote(int userid, int wk_id, int wk_color_id,
			float wk_length, float wk_width, int mk_ratio, int nk_id,
			int nk_color_id, float nk_length, float nk_width, int nk_qty,
			int fk_id, float fk_length, float fk_width, int xt_id,
			float xt_length, float xt_width, int mb_id, int bb_id,
			float photo_length, float photo_width, String photo_name,
			String plan_name, String finish_name, String reserve_para,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// wk_id
		params.put("wk_id", wk_id + "");
		// wk_color_id
		params.put("wk_color_id", wk_color_id + "");
		// wk_length
		params.put("wk_length", wk_length + "");
		// wk_width
		params.put("wk_width", wk_width + "");
		// mk_ratio
		params.put("mk_ratio", mk_ratio + "");
		// nk_id
		params.put("nk_id", nk_id + "");
		// nk_color_id
		params.put("nk_color_id", nk_color_id + "");
		// nk_length
		params.put("nk_length", nk_length + "");
		// nk_width
		params.put("nk_width", nk_width + "");
		// nk_qty
		params.put("nk_qty", nk_qty + "");
		// fk_id
		params.put("fk_id", fk_id + "");
		// fk_length
		params.put("fk_length", fk_length + "");
		// fk_width
		params.put("fk_width", fk_width + "");
		// xt_id
		params.put("xt_id", xt_id + "");
		// xt_length
		params.put("xt_length", xt_length + "");
		// xt_width
		params.put("xt_width", xt_width + "");
		// mb_id
		params.put("mb_id", mb_id + "");
		// bb_id
		params.put("bb_id", bb_id + "");
		// photo_length
		params.put("photo_length", photo_length + "");
		// photo_width
		params.put("photo_width", photo_width + "");
		// photo_name
		params.put("photo_name", photo_name);
		// plan_name
		params.put("plan_name", plan_name);
		// finish_name
		params.put("finish_name", finish_name);
		// reserve_para
		params.put("reserve_para", reserve_para);

		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_keynote",
				params, listener, errorListener);
	}
	

	/**
	 * 个人信息的编辑(可编辑多项)
	 * 
	 * @param userid
	 * @param field_value
	 * @param field_order
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_Update_personal_information(int userid,
			String field_value, int field_order,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// field_value
		params.put("field_value", field_value);
		// field_order 待扩展字段
		params.put("field_order", field_order + "");
		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_Update_personal_information",
				params, listener, errorListener);
	}

	/**
	 * 注册用户
	 * 
	 * @param username
	 * @param password
	 * @param checkcode
	 * @param device_id
	 * @param mos_lx
	 * @param add_username
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void mk_reguser(String username, String password,
			String checkcode, String device_id, String mos_lx,
			String add_username, String reserve_para,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// username
		params.put("username", username);
		// password
		params.put("password", password);
		// checkcode
		params.put("checkcode", checkcode);
		// device_id
		params.put("device_id", device_id);
		// mos_lx
		params.put("mos_lx", mos_lx);
		// add_username
		params.put("add_username", add_username);
		// reserve_para
		params.put("reserve_para", reserve_para);

		NetUtil.doPostRequest(REQUEST_DOMAIN + "mk_reguser",
				params, listener, errorListener);
	}

	/**
	 * 自动获取列表
	 * 
	 * @param userid
	 * @param pagesl
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_get_keynote_list(int userid, int pagesl,
			int reserve_para, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// pagesl
		params.put("pagesl", pagesl + "");
		// reserve_para
		params.put("reserve_para", reserve_para + "");
		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_get_keynote_list",
				params, listener, errorListener);
	}

	/**
	 * 自动获取收藏列表
	 * 
	 * @param userid
	 * @param pagesl
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_get_user_collect(int userid, int pagesl,
			int reserve_para, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// pagesl
		params.put("pagesl", pagesl + "");
		// reserve_para
		params.put("reserve_para", reserve_para + "");
		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_get_user_collect",
				params, listener, errorListener);
	}

	/**
	 * 删除我的笔记
	 * 
	 * @param userid
	 * @param id
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_keynote_delete(int userid, int id,
			int reserve_para, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// id
		params.put("id", id + "");
		// reserve_para
		params.put("reserve_para", reserve_para + "");
		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_keynote_delete",
				params, listener, errorListener);
	}

	/**
	 * 意见反馈
	 * 
	 * @param userid
	 * @param feedback_info
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_feedback_information(int userid,
			String feedback_info, String reserve_para,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// feedback_info
		params.put("feedback_info", feedback_info);
		// reserve_para
		params.put("reserve_para", reserve_para);
		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_feedback_information",
				params, listener, errorListener);
	}

	/**
	 * 点赞收藏
	 * 
	 * @param userid
	 * @param parts_id
	 * @param parts_type
	 * @param collect_praise
	 * @param ok_cancel
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_praise_collect(int userid, int parts_id,
			String parts_type, String collect_praise, String ok_cancel,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// parts_id
		params.put("parts_id", parts_id + "");
		// parts_type
		params.put("parts_type", parts_type);
		// collect_praise
		params.put("collect_praise", collect_praise);
		// ok_cancel
		params.put("ok_cancel", ok_cancel);
		// reserve_para
		params.put("reserve_para", "0");
		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_praise_collect",
				params, listener, errorListener);
	}

	/**
	 * 微信授权
	 * 
	 * @param appid
	 * @param secret
	 * @param code
	 * @param grant_type
	 * @param listener
	 * @param errorListener
	 */
	public static void getWXToken(String appid, String secret,
			String code, String grant_type,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		MKStringRequest stringRequest = new MKStringRequest(Request.Method.GET, WX_AUTHORIZED+"appid="+appid+"&secret="+secret+"&code="+code+"&grant_type="+grant_type, listener, errorListener);
		RequestManager.getRequestQueue().add(stringRequest);
	}

	/**
	 * 微信授权获取个人信息
	 * 
	 * @param access_token
	 * @param openid
	 * @param listener
	 * @param errorListener
	 */
	public static void getWXUserInfo(String access_token,
			String openid, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		//String 类型的请求
		MKStringRequest stringRequest = new MKStringRequest(Request.Method.GET, WX_USERINFO+"access_token="+access_token+"&openid="+openid, listener, errorListener);
		RequestManager.getRequestQueue().add(stringRequest);
	}

	/**
	 * 加入购物车（填写size备注）
	 * 
	 * @param userid
	 * @param wk_id
	 *            主料id
	 * @param wk_color_id
	 * @param wk_length
	 *            主料数量
	 * @param wk_width
	 *            主料门幅
	 * @param nk_id
	 *            内料id
	 * @param nk_color_id
	 * @param nk_length
	 *            内料用量
	 * @param nk_width
	 *            内料门幅
	 * @param nk_qty
	 *            内料数量
	 * @param fk_id
	 *            辅料id
	 * @param fk_length
	 *            辅料用量
	 * @param fk_width
	 *            辅料门幅
	 * @param xt_id
	 *            线条id
	 * @param xt_length
	 *            线条用量
	 * @param xt_width
	 *            线条门幅
	 * @param mb_id
	 *            布标id
	 * @param bb_id
	 *            板标id
	 * @param qt_id
	 *            纽扣id
	 * @param photo_length
	 * @param photo_width
	 * @param finish_name
	 *            款式描述
	 * @param goods_type
	 *            商品类型:（1.aircode;2_1mk）
	 * @param qty
	 *            商品数量
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_set_Shopping_Cart(int userid, int wk_id,
			int wk_color_id, float wk_length, float wk_width, int nk_id,
			int nk_color_id, float nk_length, float nk_width, int nk_qty,
			int fk_id, float fk_length, float fk_width, int xt_id,
			float xt_length, float xt_width, int mb_id, int bb_id, int qt_id,
			float photo_length, float photo_width, String finish_name,
			int goods_type, int qty,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// wk_id
		params.put("wk_id", wk_id + "");
		// wk_color_id
		params.put("wk_color_id", wk_color_id + "");
		// wk_length
		params.put("wk_length", wk_length + "");
		// wk_width
		params.put("wk_width", wk_width + "");
		// nk_id
		params.put("nk_id", nk_id + "");
		// nk_color_id
		params.put("nk_color_id", nk_color_id + "");
		// nk_length
		params.put("nk_length", nk_length + "");
		// nk_width
		params.put("nk_width", nk_width + "");
		// nk_qty
		params.put("nk_qty", nk_qty + "");
		// fk_id
		params.put("fk_id", fk_id + "");
		// fk_length
		params.put("fk_length", fk_length + "");
		// fk_width
		params.put("fk_width", fk_width + "");
		// xt_id
		params.put("xt_id", xt_id + "");
		// xt_length
		params.put("xt_length", xt_length + "");
		// xt_width
		params.put("xt_width", xt_width + "");
		// mb_id
		params.put("mb_id", mb_id + "");
		// bb_id
		params.put("bb_id", bb_id + "");
		// qt_id
		params.put("qt_id", qt_id + "");
		// photo_length
		params.put("photo_length", photo_length + "");
		// photo_width
		params.put("photo_width", photo_width + "");
		// finish_name
		params.put("finish_name", finish_name);
		// goods_type
		params.put("goods_type", goods_type + "");
		// qty
		params.put("qty", qty + "");

		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_set_Shopping_Cart", params,
				listener, errorListener);
	}

	/**
	 * 获取购物车内容
	 * 
	 * @param userid
	 * @param pagesl
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_get_Shopping_Cart(int userid, int pagesl,
			int reserve_para, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// pagesl
		params.put("pagesl", pagesl + "");
		// reserve_para
		params.put("reserve_para", reserve_para + "");

		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_get_Shopping_Cart",
				params, listener, errorListener);
	}

	/**
	 * 提交购物车内容
	 * 
	 * @param userid
	 * @param shopping_mid_list
	 * @param shopping_did_list
	 * @param buyer_name
	 * @param buyer_phone
	 * @param buyer_address
	 * @param beizhu
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_Shopping_orders(int userid,
			String shopping_mid_list, String shopping_did_list,
			String buyer_name, String buyer_phone, String buyer_address,
			String beizhu, String reserve_para,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// shopping_mid_list
		params.put("shopping_mid_list", shopping_mid_list);
		// shopping_did_list
		params.put("shopping_did_list", shopping_did_list);
		// buyer_name
		params.put("buyer_name", buyer_name);
		// buyer_phone
		params.put("buyer_phone", buyer_phone);
		// buyer_address
		params.put("buyer_address", buyer_address);
		// beizhu
		params.put("beizhu", beizhu);
		// reserve_para
		params.put("reserve_para", reserve_para);

		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_Shopping_orders",
				params, listener, errorListener);
	}

	/**
	 * 获取我的订单
	 * 
	 * @param userid
	 * @param pagesl
	 * @param orderstype
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_get_Shopping_orders(int userid, String pagesl,
			int orderstype, String reserve_para,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// pagesl
		params.put("pagesl", pagesl);
		// orderstype
		params.put("orderstype", orderstype + "");
		// reserve_para
		params.put("reserve_para", reserve_para);

		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_get_Shopping_orders",
				params, listener, errorListener);
	}

	/**
	 * 确认收货
	 * 
	 * @param userid
	 * @param orders_id
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_set_receive_success(int userid, int orders_id,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// orders_id
		params.put("orders_id", orders_id + "");

		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_set_receive_success",
				params, listener, errorListener);
	}

	/**
	 * mk删除购物车
	 * 
	 * @param userid
	 * @param bill_id
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_delete_Shopping_Cart(int userid, int bill_id,
			String reserve_para, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// bill_id
		params.put("bill_id", bill_id + "");
		// reserve_para
		params.put("reserve_para", reserve_para);
		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_delete_Shopping_Cart",
				params, listener, errorListener);
	}

	/**
	 * 获取用户是否活动
	 * 
	 * @param userid
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_get_isActivity(int userid, String reserve_para,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// reserve_para
		params.put("reserve_para", reserve_para);

		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_get_isActivity",
				params, listener, errorListener);
	}

	/**
	 * 获取银联支付tn
	 * 
	 * @param userid
	 * @param num
	 *            用户参与的活动人数
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_get_unionpay_tn(int userid, String num,
			String reserve_para, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// num
		params.put("num", num);
		// reserve_para
		params.put("reserve_para", reserve_para);

		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_get_unionpay_tn",
				params, listener, errorListener);
	}

	/**
	 * 参与活动
	 * 
	 * @param userid
	 * @param buyer_name
	 * @param buyer_phone
	 * @param province
	 * @param city
	 * @param district
	 * @param buyer_address
	 * @param Activity_filename
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_Set_Activity(int userid, String buyer_name,
			String buyer_phone, String province, String city, String district,
			String buyer_address, String Activity_filename,
			String reserve_para, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// buyer_name
		params.put("buyer_name", buyer_name);
		// buyer_phone
		params.put("buyer_phone", buyer_phone);
		// province
		params.put("province", province);
		// city
		params.put("city", city);
		// district
		params.put("district", district);
		// buyer_address
		params.put("buyer_address", buyer_address);
		// Activity_filename
		params.put("Activity_filename", Activity_filename);
		// reserve_para
		params.put("reserve_para", reserve_para);

		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_Set_Activity",
				params, listener, errorListener);
	}

	/**
	 * 获取我的订单详情
	 * 
	 * @param userid
	 * @param id
	 * @param orderstype
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_get_Shopping_orders_detail(int userid, int id,
			String orderstype, String reserve_para,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// id
		params.put("id", id + "");
		// orderstype
		params.put("orderstype", orderstype);
		// reserve_para
		params.put("reserve_para", reserve_para);

		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_get_Shopping_orders_detail", params, listener,errorListener);
	}

	/**
	 * mk删除订单(包括购物车订单和现货订单，）
	 * 
	 * @param userid
	 * @param bill_id
	 * @param isfk
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_delete_Shopping_orders(int userid, int bill_id,
			String isfk, String reserve_para,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// bill_id
		params.put("bill_id", bill_id + "");
		//isfk
		params.put("isfk", isfk);
		// reserve_para
		params.put("reserve_para", reserve_para);

		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_delete_Shopping_orders",
				params, listener, errorListener);
	}

	/**
	 * 获取图片秀列表
	 * 
	 * @param userid
	 * @param pagesl
	 * @param showstype
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_get_picture_shows(int userid, int pagesl,
			int showstype, String reserve_para,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// pagesl
		params.put("pagesl", pagesl + "");
		// showstype
		params.put("showstype", showstype + "");
		// reserve_para
		params.put("reserve_para", reserve_para);

		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_get_picture_shows",
				params, listener, errorListener);
	}

	/**
	 * 获取图片秀列表
	 * 
	 * @param userid
	 * @param pagesl
	 *            第几页
	 * @param showstype
	 *            0：自己和关注对象的（默认）；1：个人；2：关注对象
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK4_get_picture_shows(int userid, int pagesl,
			int showstype, String reserve_para,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// 用户id
		params.put("userid", userid + "");
		// 第几页
		params.put("pagesl", pagesl + "");
		// showstype：0：自己和关注对象的（默认）；1：个人；2：关注对象
		params.put("showstype", showstype + "");
		// reserve_para：预留参数：0:全部秀;1:我的秀;2:关注的秀
		params.put("reserve_para", reserve_para);

		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK4_get_picture_shows",
				params, listener, errorListener);
	}

	/**
	 * 获取信息详细数据
	 * 
	 * @param reply_type
	 * @param mk_id
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK4_get_reply_detail(int reply_type, int mk_id,
			String reserve_para, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// reply_type
		params.put("reply_type", reply_type + "");
		// mk_id
		params.put("mk_id", mk_id + "");
		// reserve_para
		params.put("reserve_para", reserve_para);

		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK4_get_reply_detail",
				params, listener, errorListener);
	}

	/**
	 * 获取信息列表(包括：评论,点赞,关注)(带类型参数)
	 * 
	 * @param userid
	 * @param pagesl
	 * @param info_type
	 *            0：全部，1：评论，2：点赞，3：关注
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK4_get_reply(int userid, int pagesl, int info_type,
			String reserve_para, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// pagesl
		params.put("pagesl", pagesl + "");
		// info_type 0：全部，1：评论，2：点赞，3：关注
		params.put("info_type", info_type + "");
		// reserve_para
		params.put("reserve_para", reserve_para);

		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK4_get_reply",
				params, listener, errorListener);
	}

	/**
	 * 设置信息（包括：评论,点赞,关注）
	 * 
	 * @param self_userid
	 * @param fri_userid
	 * @param mk_type
	 *            1:主笔记；2款式图
	 * @param reply_type
	 *            0:评论,1:点赞,2:关注
	 * @param reply_note
	 *            回复内容
	 * @param p_id
	 *            主笔记或款式图id
	 * @param plid
	 *            默认-1
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK4_Set_reply(int self_userid, int fri_userid,
			int mk_type, int reply_type, String reply_note, int p_id,
			int plid, String reserve_para,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// self_userid
		params.put("self_userid", self_userid + "");
		// fri_userid
		params.put("fri_userid", fri_userid + "");
		// mk_type
		params.put("mk_type", mk_type + "");
		// reply_type
		params.put("reply_type", reply_type + "");
		// reply_note
		params.put("reply_note", reply_note);
		// p_id
		params.put("p_id", p_id + "");
		// plid
		params.put("plid", plid + "");
		// reserve_para
		params.put("reserve_para", reserve_para);

		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK4_Set_reply",
				params, listener, errorListener);
	}

	/**
	 * 获取评论列表
	 * 
	 * @param p_id
	 * @param pagesl
	 * @param showstype
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_get_picture_shows_comment_list(int p_id, int pagesl,
			int showstype, String reserve_para,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// p_id
		params.put("p_id", p_id + "");
		// pagesl
		params.put("pagesl", pagesl + "");
		// showstype
		params.put("showstype", showstype + "");
		// reserve_para
		params.put("reserve_para", reserve_para);

		NetUtil.doPostRequest(
				REQUEST_DOMAIN + "MK_get_picture_shows_comment_list", params,
				listener, errorListener);
	}

	/**
	 * 添加评论
	 * 
	 * @param userid
	 * @param p_id
	 * @param prasise_type
	 * @param picture_type
	 * @param c_note
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_Set_picture_shows_Comment(int userid, int p_id,
			int prasise_type, int picture_type, String c_note,
			String reserve_para, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// p_id
		params.put("p_id", p_id + "");
		// prasise_type
		params.put("prasise_type", prasise_type + "");
		// picture_type
		params.put("picture_type", picture_type + "");
		// c_note
		params.put("c_note", c_note);
		// reserve_para
		params.put("reserve_para", reserve_para);

		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_Set_picture_shows_Comment",
				params, listener, errorListener);
	}

	/**
	 * 添加图片秀点赞
	 * 
	 * @param userid
	 * @param p_id
	 * @param prasise_type
	 * @param picture_type
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_Set_picture_shows_prasise(int userid, int p_id,
			int prasise_type, int picture_type, String reserve_para,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// p_id
		params.put("p_id", p_id + "");
		// prasise_type
		params.put("prasise_type", prasise_type + "");
		// picture_type
		params.put("picture_type", picture_type + "");
		// reserve_para
		params.put("reserve_para", reserve_para);

		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_Set_picture_shows_prasise",
				params, listener, errorListener);
	}

	/**
	 * 添加图片秀
	 * 
	 * @param userid
	 * @param shows_filename
	 * @param s_title
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_Set_picture_shows(int userid,
			String shows_filename, String s_title, String reserve_para,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// shows_filename
		params.put("shows_filename", shows_filename);
		// s_title
		params.put("s_title", s_title);

		// reserve_para
		params.put("reserve_para", reserve_para);

		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_Set_picture_shows", params,
				listener, errorListener);
	}

	/**
	 * 添加图片秀(含买图秀字段)
	 * 
	 * @param userid
	 *            用户id
	 * @param wk_type
	 *            主笔记所属类型
	 * @param wk_id
	 *            主笔记id
	 * @param nk_id
	 *            内料id
	 * @param nk_length
	 *            内料用量
	 * @param nk_width
	 *            内料门幅
	 * @param nk_qty
	 *            内料数量
	 * @param mb_id
	 *            布标
	 * @param bb_id
	 *            板标
	 * @param fk_id
	 *            辅料id
	 * @param xt_id
	 *            线条id
	 * @param picture_shows_type
	 *            分享类型:0：分享,1：买图秀
	 * @param photo_length
	 *            图长(单位)
	 * @param photo_width
	 *            图宽(单位)
	 * @param s_title
	 *            标题
	 * @param photo_name
	 *            用户自定义名字
	 * @param photo_price
	 *            单价
	 * @param shows_filename1
	 *            文件地址
	 * @param shows_filename2
	 *            文件地址
	 * @param shows_filename3
	 *            文件地址
	 * @param shows_filename4
	 *            文件地址
	 * @param shows_filename5
	 *            文件地址
	 * @param listener
	 * @param errorListener
	 */
	public static void MK4_Set_picture_shows(int userid, int wk_type,
			int wk_id, int nk_id, float nk_length, float nk_width, int nk_qty,
			int mb_id, int bb_id, int fk_id, int xt_id,
			int picture_shows_type, float photo_length, float photo_width,
			String s_title, String photo_name, float photo_price,
			String shows_filename1, String shows_filename2,
			String shows_filename3, String shows_filename4,
			String shows_filename5, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// wk_type
		params.put("wk_type", wk_type + "");
		// wk_id
		params.put("wk_id", wk_id + "");
		// nk_id
		params.put("nk_id", nk_id + "");
		// nk_length
		params.put("nk_length", nk_length + "");
		// nk_width
		params.put("nk_width", nk_width + "");
		// nk_qty
		params.put("nk_qty", nk_qty + "");
		// mb_id
		params.put("mb_id", mb_id + "");
		// bb_id
		params.put("bb_id", bb_id + "");
		// fk_id
		params.put("fk_id", fk_id + "");
		// xt_id
		params.put("xt_id", xt_id + "");

		// picture_shows_type
		params.put("picture_shows_type", picture_shows_type + "");
		// photo_length
		params.put("photo_length", photo_length + "");
		// photo_width
		params.put("photo_width", photo_width + "");
		// s_title
		params.put("s_title", s_title);

		// photo_name
		params.put("photo_name", photo_name);
		// photo_price
		params.put("photo_price", photo_price + "");

		// shows_filename1
		params.put("shows_filename1", shows_filename1);
		// shows_filename2
		params.put("shows_filename2", shows_filename2);
		// shows_filename3
		params.put("shows_filename3", shows_filename3);
		// shows_filename4
		params.put("shows_filename4", shows_filename4);
		// shows_filename5
		params.put("shows_filename5", shows_filename5);

		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK4_Set_picture_shows",
				params, listener, errorListener);
	}
	
	/**
	 * 添加活动秀	
	 * @param userid 用户id
	 * @param shows_filename 文件名称（遇到的分隔符' | ' 前段字符表示文件扩展名）例如：800x800|1kj2j-323123kla.p
	 * @param s_title 标题
	 * @param act_id 类型
	 * @param reserve_para 预留参数
	 */
    public static void MK3_Set_Activity(int userid, String shows_filename,
                                     String s_title, int act_id, String reserve_para,
                                     Response.Listener<String> listener,
                                     Response.ErrorListener errorListener) {
        Map<String, String> params = new HashMap<String, String>();
        // userid
        params.put("userid", userid + "");
        // shows_filename
        params.put("shows_filename", shows_filename);
        // s_title
        params.put("s_title", s_title);
        // act_id
        params.put("act_id", act_id+"");
        // reserve_para
        params.put("reserve_para", reserve_para);
        
        NetUtil.doPostRequest(REQUEST_DOMAIN + "MK3_Set_Activity", params,
                listener, errorListener);
    }
	
	/**
	 * 参与活动图片秀（添加图片秀）
	 * @param userid 用户id
	 * @param act_id 活动id
	 * @param s_title 标题
	 * @param photo_name 用户自定义的名字
	 * @param photo_price 价格
	 * @param shows_filename1 图片地址
	 * @param shows_filename2 图片地址
	 * @param shows_filename3 图片地址
	 * @param shows_filename4 图片地址
	 * @param shows_filename5 图片地址
	 * @param wk_type 主笔记所属类型
	 * @param wk_id   主笔记id
	 * @param nk_id   内料id
	 * @param nk_length 内料用料
	 * @param nk_width 内料门幅
	 * @param nk_qty 内料用量
	 * @param mb_id   布标id
	 * @param bb_id   板标id
	 * @param fk_id   辅料id
	 * @param xt_id   线条id
	 * @param picture_shows_type
	 * @param photo_length 	真实图长
	 * @param photo_width 真实图宽
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK4_Set_Activity(int userid,int act_id,String s_title,
										String photo_name,float photo_price,
										String shows_filename1,String shows_filename2,String shows_filename3,
										String shows_filename4,String shows_filename5,
										int wk_type,int wk_id,int nk_id,
										float nk_length,float nk_width,int nk_qty,
										int mb_id,int bb_id,int fk_id,int xt_id,
										int picture_shows_type, float photo_length,float photo_width,
										String reserve_para,
										Response.Listener<String> listener,
										Response.ErrorListener errorListener){
		Map<String, String> params = new HashMap<String, String>();
		//userid
		params.put("userid", userid+"");
		//act_id
		params.put("act_id", act_id+"");
		//s_title
		params.put("s_title", s_title);
		//photo_name
		params.put("photo_name", photo_name);
		//photo_price
		params.put("photo_price", photo_price+"");
		//shows_filename1
		params.put("shows_filename1", shows_filename1);
		//shows_filename2
		params.put("shows_filename2", shows_filename2);
		//shows_filename3
		params.put("shows_filename3", shows_filename3);
		//shows_filename4
		params.put("shows_filename4", shows_filename4);
		//shows_filename5
		params.put("shows_filename5", shows_filename5);
		//wk_type
		params.put("wk_type", wk_type+"");
		//wk_id
		params.put("wk_id", wk_id+"");
		//nk_id
		params.put("nk_id", nk_id+"");
		//nk_length
		params.put("nk_length", nk_length+"");
		//nk_width
		params.put("nk_width", nk_width+"");
		//nk_qty
		params.put("nk_qty", nk_qty+"");
		//mb_id
		params.put("mb_id", mb_id+"");
		//bb_id
		params.put("bb_id", bb_id+"");
		//fk_id
		params.put("fk_id", fk_id+"");
		//xt_id
		params.put("xt_id", xt_id+"");
		//picture_shows_type
		params.put("picture_shows_type", picture_shows_type+"");
		//photo_length
		params.put("photo_length", photo_length+"");
		//photo_width
		params.put("photo_width", photo_width+"");
		//reserve_para
		params.put("reserve_para", reserve_para);
		
		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK4_Set_Activity", params, listener, errorListener);
	}

	/**
	 * 活动列表
	 * 
	 * @param userid
	 * @param pagesl
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_get_activity_list(int userid, int pagesl,
			String reserve_para, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// pagesl
		params.put("pagesl", pagesl + "");
		// reserve_para
		params.put("reserve_para", reserve_para);

		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_get_activity_list",
				params, listener, errorListener);
	}

	/**
	 * 活动详情
	 * 
	 * @param userid
	 * @param act_id
	 * @param pagesl
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_get_activity_detail(int userid, int act_id,
			int pagesl, String reserve_para,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// act_id
		params.put("act_id", act_id + "");
		// pagesl
		params.put("pagesl", pagesl + "");
		// reserve_para
		params.put("reserve_para", reserve_para);

		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_get_activity_detail",
				params, listener, errorListener);
	}

	/**
	 * 关注
	 * 
	 * @param self_userid
	 * @param fri_userid
	 * @param keynote_type
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_Set_user_keynote(int self_userid, int fri_userid,
			int keynote_type, String reserve_para,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// self_userid
		params.put("self_userid", self_userid + "");
		// fri_userid
		params.put("fri_userid", fri_userid + "");
		// keynote_type
		params.put("keynote_type", keynote_type + "");
		// reserve_para
		params.put("reserve_para", reserve_para);

		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_Set_user_keynote",
				params, listener, errorListener);
	}

	/**
	 * 删除图片秀
	 * 
	 * @param userid
	 * @param shows_ID
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_delete_picture_shows(int userid, String shows_ID,
			String reserve_para, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// shows_ID
		params.put("shows_ID", shows_ID);
		// reserve_para
		params.put("reserve_para", reserve_para);

		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_delete_picture_shows",
				params, listener, errorListener);
	}

	/**
	 * 获取关注对象（粉丝）
	 * 
	 * @param userid
	 * @param fri_userid
	 * @param fans_type
	 * @param pagesl
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_get_user_fans(int userid, int fri_userid,
			int fans_type, int pagesl, String reserve_para,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// fri_userid
		params.put("fri_userid", fri_userid + "");
		// fans_type
		params.put("fans_type", fans_type + "");
		// pagesl
		params.put("pagesl", pagesl + "");
		// reserve_para
		params.put("reserve_para", reserve_para);

		NetUtil.doPostRequest(REQUEST_DOMAIN + "MK_get_user_fans",
				params, listener, errorListener);
	}

	/**
	 * 刷新用户数据
	 * 
	 * @param userid
	 * @param lx
	 *            1:单独获取基本信息
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_refresh_user_information(int userid, String lx,
			String reserve_para, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// lx
		params.put("lx", lx);
		// reserve_para
		params.put("reserve_para", reserve_para);

		NetUtil.doPostRequest(REQUEST_DOMAIN
				+ "MK_refresh_user_information", params, listener,
				errorListener);
	}

	/**
	 * 添加图片秀收藏
	 * 
	 * @param userid
	 * @param p_id
	 * @param prasise_type
	 * @param picture_type
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_Set_picture_shows_collect(int userid, int p_id,
			int prasise_type, int picture_type, String reserve_para,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// p_id
		params.put("p_id", p_id + "");
		// prasise_type
		params.put("prasise_type", prasise_type + "");
		// picture_type
		params.put("picture_type", picture_type + "");
		// reserve_para
		params.put("reserve_para", reserve_para);

		NetUtil.doPostRequest(REQUEST_DOMAIN
				+ "MK_Set_picture_shows_collect", params, listener,
				errorListener);
	}

	/**
	 * 获取图片秀点赞列表
	 * 
	 * @param userid
	 * @param p_id
	 * @param pagesl
	 * @param showstype
	 * @param reserve_para
	 * @param listener
	 * @param errorListener
	 */
	public static void MK_get_picture_shows_prasise_list(int userid, int p_id,
			int pagesl, int showstype, String reserve_para,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// p_id
		params.put("p_id", p_id + "");
		// pagesl
		params.put("pagesl", pagesl + "");
		// showstype
		params.put("showstype", showstype + "");
		// reserve_para
		params.put("reserve_para", reserve_para);

		NetUtil.doPostRequest(REQUEST_DOMAIN
				+ "MK_get_picture_shows_prasise_list", params, listener,
				errorListener);
	}

	/**
	 * 获取视频秀列表
	 * 
	 * @param userid
	 * @param pagesl
	 * @param showstype
	 *            0：个人;1：关注对象
	 * @param video_type
	 *            暂时无
	 * @param para_code
	 *            页面AB配置参数
	 * @param listener
	 * @param errorListener
	 */
	public static void yx1_get_video_shows(int userid, int pagesl,
			int showstype, int video_type, String para_code,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// pagesl
		params.put("pagesl", pagesl + "");
		// showstype
		params.put("showstype", showstype + "");
		// video_type
		params.put("video_type", video_type + "");
		// para_code
		params.put("para_code", para_code);

		NetUtil.doPostRequest(VIDEO_DOMAIN
				+ "yx1_get_video_shows", params, listener,
				errorListener);
	}

	/**
	 * 添加视频秀点赞
	 * 
	 * @param userid
	 * @param p_id
	 * @param prasise_type
	 *            0：取消点赞;1：点赞
	 * @param video_type
	 *            暂时无
	 * @param para_code
	 * @param listener
	 * @param errorListener
	 */
	public static void yx1_Set_video_prasise(int userid, int p_id,
			int prasise_type, int video_type, String para_code,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// p_id
		params.put("p_id", p_id + "");
		// prasise_type
		params.put("prasise_type", prasise_type + "");
		// video_type
		params.put("video_type", video_type + "");
		// para_code
		params.put("para_code", para_code);

		NetUtil.doPostRequest(VIDEO_DOMAIN + "yx1_Set_video_prasise", params,
				listener, errorListener);
	}

	/**
	 * 获取视频点赞列表
	 * 
	 * @param userid
	 *            已登录id
	 * @param p_id
	 *            需获取详情的视频id
	 * @param pagesl
	 *            页码
	 * @param showstype
	 * @param para_code
	 *            预留参数(页面AB配置参数)
	 * @param listener
	 * @param errorListener
	 */
	public static void yx1_get_video_prasise_list(int userid, int p_id,
			int pagesl, int showstype, String para_code,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// p_id
		params.put("p_id", p_id + "");
		// pagesl
		params.put("pagesl", pagesl + "");
		// showstype
		params.put("showstype", showstype + "");
		// para_code
		params.put("para_code", para_code);

		NetUtil.doPostRequest(VIDEO_DOMAIN
				+ "yx1_get_video_prasise_list", params, listener,
				errorListener);
	}

	/**
	 * 添加视频秀评论
	 * 
	 * @param userid
	 * @param p_id
	 * @param prasise_type
	 *            默认为0（暂时无）
	 * @param picture_type
	 *            默认为0（暂时无）
	 * @param c_note
	 *            评论的comment
	 * @param para_code
	 *            页面AB配置参数
	 * @param listener
	 * @param errorListener
	 */
	public static void yx1_Set_video_Comment(int userid, int p_id,
			int prasise_type, int picture_type, String c_note,
			String para_code, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// userid
		params.put("userid", userid + "");
		// p_id
		params.put("p_id", p_id + "");
		// prasise_type
		params.put("prasise_type", prasise_type + "");
		// picture_type
		params.put("picture_type", picture_type + "");
		// c_note
		params.put("c_note", c_note + "");
		// para_code
		params.put("para_code", para_code);

		NetUtil.doPostRequest(VIDEO_DOMAIN + "yx1_Set_video_Comment",
				params, listener, errorListener);
	}

	/**
	 * 获取视频秀评论列表
	 * 
	 * @param p_id
	 * @param pagesl
	 * @param showstype
	 * @param para_code
	 *            页面AB配置参数
	 * @param listener
	 * @param errorListener
	 */
	public static void yx1_get_video_comment_list(int p_id, int pagesl,
			int showstype, String para_code,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		// p_id
		params.put("p_id", p_id + "");
		// pagesl
		params.put("pagesl", pagesl + "");
		// showstype
		params.put("showstype", showstype + "");
		// para_code
		params.put("para_code", para_code);

		NetUtil.doPostRequest(VIDEO_DOMAIN
				+ "yx1_get_video_comment_list", params, listener,
				errorListener);
	}
}
