/*
 * Turns JSON responses into the app's bean objects. Most server replies share an envelope of
 * status, content and error. Methods read that envelope with org.json and treat status 1 as
 * success. They then take one key of content and either keep a single field as text in a
 * ResultInfo, or hand that key's array text to Gson with a TypeToken for the list type. Failures
 * that reach a catch come back as null, so callers must check for it. A few methods, for QQ and
 * WeChat login replies and some user data, map the whole string with Gson directly, and every call
 * makes its own Gson and keeps no state.
 */
package com.torleto.mk.tools;

import com.torleto.mk.bean.ActivityList;
import com.torleto.mk.bean.ActivityListDetail;
import com.torleto.mk.bean.Address;
import com.torleto.mk.bean.Collect;
import com.torleto.mk.bean.CommentList;
import com.torleto.mk.bean.ImageType;
import com.torleto.mk.bean.ImageType1;
import com.torleto.mk.bean.Information;
import com.torleto.mk.bean.InsideFrame;
import com.torleto.mk.bean.KeyNote;
import com.torleto.mk.bean.LoginInfo;
import com.torleto.mk.bean.MKAutopk;
import com.torleto.mk.bean.Order;
import com.torleto.mk.bean.OrderDetails;
import com.torleto.mk.bean.OrderNum;
import com.torleto.mk.bean.Other;
import com.torleto.mk.bean.OutsideFrame;
import com.torleto.mk.bean.PictursShows;
import com.torleto.mk.bean.PictursShowsPrasiseList;
import com.torleto.mk.bean.QQLoginInfo;
import com.torleto.mk.bean.QQUserInfo;
import com.torleto.mk.bean.ResultInfo;
import com.torleto.mk.bean.Shopping;
import com.torleto.mk.bean.UserFansList;
import com.torleto.mk.bean.UserInfo;
import com.torleto.mk.bean.UserRefreshInfo;
import com.torleto.mk.bean.WXAccessToken;
import com.torleto.mk.bean.WXUserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @文件名 ：JsonParseHlr.java
 * @功能描述 ：json解析工具
 */
public class JsonParseHlr {
	/**
	 * @方法名 : processQQLoginInfo
	 * @功能描述 : json解析QQ登陆
	 */
	public static QQLoginInfo processQQLoginInfo(String json) {
		// Maps the whole response with no envelope and no catch, so a syntax error reaches the
		// caller as Gson's runtime exception, while a null string gives null.
		Gson gson = new Gson();
		return gson.fromJson(json, QQLoginInfo.class);
	}

	/**
	 * @方法名 : processQQUserInfo
	 * @功能描述 : json解析QQ获取用户信息
	 */
	public static QQUserInfo processQQUserInfo(String json) {
		// Same direct mapping as processQQLoginInfo, with no catch.
		Gson gson = new Gson();
		return gson.fromJson(json, QQUserInfo.class);
	}

	/**
	 * @方法名 : processWXAccessToken
	 * @功能描述 : json解析微信登陆
	 */
	public static WXAccessToken processWXAccessToken(String json) {
		// Same direct mapping as processQQLoginInfo, with no catch.
		Gson gson = new Gson();
		return gson.fromJson(json, WXAccessToken.class);
	}

	/**
	 * @方法名 : processWXUserInfo
	 * @功能描述 : json解析微信获取用户信息
	 */
	public static WXUserInfo processWXUserInfo(String json) {
		// Same direct mapping as processQQLoginInfo, with no catch.
		Gson gson = new Gson();
		return gson.fromJson(json, WXUserInfo.class);
	}

	/**
	 * @方法名 : processResultInfo
	 * @功能描述 : json解析返回结果
	 */
	public static ResultInfo processResultInfo(String json) {
		// Stays null when the text is not valid JSON, because the JSONException catch returns it
		// unchanged.
		ResultInfo resultInfo = null;
		try {
			JSONObject json_Object = new JSONObject(json);
			// optInt yields 0 when status is absent or not numeric, so callers see 0 rather than
			// an exception.
			int status = json_Object.optInt("status");
			// The whole content object is kept as JSON text so a caller can parse it again; e.g.
			// {"status":1,"content":{"a":2},"error":""} gives status 1 and result {"a":2}.
			String result = json_Object.optJSONObject("content").toString();
			// optString gives an empty string when error is absent.
			String error = json_Object.optString("error");
			resultInfo = new ResultInfo(status, result, error);
		} catch (JSONException ex) {
		}
		return resultInfo;
	}

	/**
	 * @方法名 : processCheckCode
	 * @功能描述 : json解析验证码
	 */
	public static ResultInfo processCheckCode(String json) {
		ResultInfo resultInfo = null;
		try {
			JSONObject json_Object = new JSONObject(json);
			int status = json_Object.optInt("status");
			// Unlike processResultInfo, only the CheckCode field of content is kept; e.g. content
			// {"CheckCode":"4821"} with status 1 yields ResultInfo(1, "4821", error), and a
			// missing CheckCode reads as an empty string.
			String result = json_Object.optJSONObject("content").optString(
					"CheckCode");
			String error = json_Object.optString("error");
			resultInfo = new ResultInfo(status, result, error);
		} catch (JSONException ex) {
		}
		return resultInfo;
	}

	/**
	 * @方法名 : processRegisterInfo
	 * @功能描述 : json注册账号
	 */
	public static ResultInfo processRegisterInfo(String json) {
		ResultInfo resultInfo = null;
		try {
			JSONObject json_Object = new JSONObject(json);
			int status = json_Object.optInt("status");
			// Keeps only the Userid field of content as the result text.
			String result = json_Object.optJSONObject("content").optString(
					"Userid");
			String error = json_Object.optString("error");
			resultInfo = new ResultInfo(status, result, error);
		} catch (JSONException ex) {
		}
		return resultInfo;
	}

	/**
	 * @方法名 : processLoginInfo
	 * @功能描述 : json解析用户登陆信息
	 */
	public static LoginInfo processLoginInfo(String json) {
		LoginInfo loginInfo = null;
		try {
			JSONObject json_Object = new JSONObject(json);
			int status = json_Object.optInt("status");
			// Only status 1 counts as success; any other value, including the 0 that a missing
			// status reads as, builds a LoginInfo holding just the status and error, with no user
			// or image lists.
			if (status == 1) {
				Gson gson = new Gson();
				JSONObject content = json_Object.optJSONObject("content");
				// All three keys must be in content, otherwise getString throws JSONException and
				// the method returns null; each value's text goes to Gson as a JSON array.
				List<UserInfo> userInfo = gson.fromJson(content
						.getString("cust1"),
						new TypeToken<List<UserInfo>>() {
						}.getType());
				List<ImageType> imageType = gson.fromJson(content
						.getString("image_type"),
						new TypeToken<List<ImageType>>() {
						}.getType());
				List<ImageType1> imageType1 = gson.fromJson(content
						.getString("image_type1"),
						new TypeToken<List<ImageType1>>() {
						}.getType());
				// Only the first entry of the cust1 array becomes the user, while both image lists
				// are kept whole.
				loginInfo = new LoginInfo(json_Object.optInt("status"),
						userInfo.get(0), imageType, imageType1,
						json_Object.optString("error"));
			} else {
				loginInfo = new LoginInfo(json_Object.optInt("status"), null,
						null, null, json_Object.optString("error"));
			}
		} catch (JSONException ex) {
		}
		return loginInfo;
	}

	/**
	 * @方法名 : processOutsideFrameInfo
	 * @功能描述 : json解析外框信息
	 */
	public static List<OutsideFrame> processOutsideFrameInfo(String json) {
		// Common list pattern: on status 1 the array text under one content key goes through Gson;
		// anything else ends in null.
		try {
			JSONObject json_Object = new JSONObject(json);
			int status = json_Object.optInt("status");
			// Any status other than 1 falls through to the final return null, so a refused request
			// and a parse error look the same to the caller.
			if (status == 1) {
				Gson gson = new Gson();
				return gson.fromJson(json_Object.optJSONObject("content")
						.getString("WK_color"),
						new TypeToken<List<OutsideFrame>>() {
						}.getType());
			}
		} catch (Exception ex) {
		}
		// Also reached for any exception, such as a missing key or a Gson syntax error, since the
		// catch takes every Exception.
		return null;
	}

	/**
	 * @方法名 : processInsideFrameInfo
	 * @功能描述 : json解析内框信息
	 */
	public static List<InsideFrame> processInsideFrameInfo(String json) {
		// Same list pattern as processOutsideFrameInfo, reading the NK_color array.
		try {
			JSONObject json_Object = new JSONObject(json);
			int status = json_Object.optInt("status");
			if (status == 1) {
				Gson gson = new Gson();
				return gson.fromJson(json_Object.optJSONObject("content")
						.getString("NK_color"),
						new TypeToken<List<InsideFrame>>() {
						}.getType());
			}
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * @方法名 : processOtherInfo
	 * @功能描述 : json解析信息
	 */
	public static Other processOtherInfo(String json) {

		try {
			JSONObject json_Object = new JSONObject(json);
			int status = json_Object.optInt("status");
			if (status == 1) {
				Gson gson = new Gson();
				// Both qt_mianban and qt_beiban must be present; one missing key makes the whole
				// result null.
				JSONObject content = json_Object.optJSONObject("content");
				List<Other.MianBan> mianban = gson.fromJson(
						content.getString("qt_mianban"),
						new TypeToken<List<Other.MianBan>>() {
						}.getType());
				List<Other.BeiBan> beiban = gson.fromJson(content
						.getString("qt_beiban"),
						new TypeToken<List<Other.BeiBan>>() {
						}.getType());
				// Status is read again here, though on this branch it can only be 1.
				return new Other(json_Object.optInt("status"), mianban, beiban,
						json_Object.optString("error"));
			}
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * @方法名 : processMKAutopkInfo
	 * @功能描述 : json解析MK自主搭配信息
	 */
	public static List<MKAutopk> processMKAutopkInfo(String json) {
		// Same list pattern, reading the MK_autopk array.
		try {
			JSONObject json_Object = new JSONObject(json);
			int status = json_Object.optInt("status");
			if (status == 1) {
				Gson gson = new Gson();
				return gson.fromJson(json_Object.optJSONObject("content")
						.getString("MK_autopk"),
						new TypeToken<List<MKAutopk>>() {
						}.getType());
			}
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * @方法名 : processAddressList
	 * @功能描述 : json地址列表信息
	 */
	public static List<Address> processAddressList(String json) {
		// Same list pattern, reading the address_list array.
		try {
			JSONObject json_Object = new JSONObject(json);
			int status = json_Object.optInt("status");
			if (status == 1) {
				Gson gson = new Gson();
				return gson.fromJson(json_Object.optJSONObject("content")
						.getString("address_list"),
						new TypeToken<List<Address>>() {
						}.getType());
			}
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * @方法名 : processIDInfo
	 * @功能描述 : json解析ID
	 */
	public static ResultInfo processIDInfo(String json) {
		ResultInfo resultInfo = null;
		try {
			JSONObject json_Object = new JSONObject(json);
			int status = json_Object.optInt("status");
			// Same as processCheckCode but keeps the ID field; processKeynoteDelete reads the same
			// field.
			String result = json_Object.optJSONObject("content").optString(
					"ID");
			String error = json_Object.optString("error");
			resultInfo = new ResultInfo(status, result, error);
		} catch (JSONException ex) {
		}
		return resultInfo;
	}

	/**
	 * @方法名 : processSaveImageInfo
	 * @功能描述 : json解析上传文件转换
	 */
	public static ResultInfo processSaveImageInfo(String json) {
		ResultInfo resultInfo = null;
		try {
			JSONObject json_Object = new JSONObject(json);
			int status = json_Object.optInt("status");
			// Keeps the filename field of content as the result text.
			String result = json_Object.optJSONObject("content").optString(
					"filename");
			String error = json_Object.optString("error");
			resultInfo = new ResultInfo(status, result, error);
		} catch (JSONException ex) {
		}
		return resultInfo;
	}

	/**
	 * @方法名 : processGetKeynoteList
	 * @功能描述 : json解析心情语列表
	 */
	public static List<KeyNote> processGetKeynoteList(String json) {
		// Same list pattern, reading the keynote_list array.
		try {
			JSONObject json_Object = new JSONObject(json);
			int status = json_Object.optInt("status");
			if (status == 1) {
				Gson gson = new Gson();
				return gson.fromJson(json_Object.optJSONObject("content")
						.getString("keynote_list"),
						new TypeToken<List<KeyNote>>() {
						}.getType());
			}
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * @方法名 : processGetCollectList
	 * @功能描述 : json解析收藏列表
	 */
	public static List<Collect> processGetCollectList(String json) {
		// Same list pattern, reading the collect_list array.
		try {
			JSONObject json_Object = new JSONObject(json);
			int status = json_Object.optInt("status");
			if (status == 1) {
				Gson gson = new Gson();
				return gson.fromJson(json_Object.optJSONObject("content")
						.getString("collect_list"),
						new TypeToken<List<Collect>>() {
						}.getType());
			}
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * @方法名 : processUserFans
	 * @功能描述 : json解析用户粉丝信息
	 */
	public static UserFansList processUserFans(String json) {
		UserFansList userFansList = null;
		try {
			Gson gson = new Gson();
			// Maps the whole response with Gson like the QQ and WeChat parsers, but this one
			// catches parse errors and returns null.
			userFansList = gson.fromJson(json, UserFansList.class);
		} catch (Exception ex) {
		}
		return userFansList;
	}

	/**
	 * @方法名 : processPictursShowsPrasiseList
	 * @功能描述 : json解析用户是否点赞
	 */
	public static PictursShowsPrasiseList processPictursShowsPrasiseList(
			String json) {
		PictursShowsPrasiseList prasiseList = null;
		try {
			Gson gson = new Gson();
			// Same catching whole-response mapping as processUserFans.
			prasiseList = gson.fromJson(json, PictursShowsPrasiseList.class);
		} catch (Exception ex) {
		}
		return prasiseList;
	}

	/**
	 * @方法名 : processKeynoteDelete
	 * @功能描述 : json解析删除心情语
	 */
	public static ResultInfo processKeynoteDelete(String json) {
		ResultInfo resultInfo = null;
		try {
			JSONObject json_Object = new JSONObject(json);
			int status = json_Object.optInt("status");
			// Reads the ID field exactly as processIDInfo does.
			String result = json_Object.optJSONObject("content").optString(
					"ID");
			String error = json_Object.optString("error");
			resultInfo = new ResultInfo(status, result, error);
		} catch (JSONException ex) {
		}
		return resultInfo;
	}

	/**
	 * @方法名 : processShoppingList
	 * @功能描述 : json解析物品展示列表
	 */
	public static List<Shopping> processShoppingList(String json) {
		try {
			JSONObject json_Object = new JSONObject(json);
			int status = json_Object.optInt("status");
			if (status == 1) {
				Gson gson = new Gson();
				// The key Shopping_list is matched case-sensitively, capital S included.
				return gson.fromJson(json_Object.optJSONObject("content")
						.getString("Shopping_list"),
						new TypeToken<List<Shopping>>() {
						}.getType());
			}
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * @方法名 : processOrderNum
	 * @功能描述 : json解析订单号
	 */
	public static OrderNum processOrderNum(String json) {
		OrderNum ordernum = null;
		try {
			JSONObject json_Object = new JSONObject(json);
			int status = json_Object.optInt("status");
			// On success the three content fields are read with optString, so a missing one
			// becomes an empty string rather than a failure.
			if (status == 1) {
				JSONObject content = json_Object.optJSONObject("content");
				String num = content.optString("Num");
				String trade_no = content.optString("trade_no");
				String price = content.optString("price");
				String error = json_Object.optString("error");
				// The constructor gets num, price, trade_no, an order different from the order
				// they are read in above.
				ordernum = new OrderNum(status, num, price, trade_no, error);
			} else {
				// On failure only status and error are kept, with the three fields null.
				ordernum = new OrderNum(json_Object.optInt("status"), null,
						null, null, json_Object.optString("error"));
			}
		} catch (Exception ex) {
		}
		return ordernum;
	}

	/**
	 * @方法名 : processOrderList
	 * @功能描述 : json解析订单列表
	 */
	public static List<Order> processOrderList(String json) {
		try {
			JSONObject json_Object = new JSONObject(json);
			int status = json_Object.optInt("status");
			if (status == 1) {
				Gson gson = new Gson();
				// Same list pattern, reading the orders_list array.
				return gson.fromJson(json_Object.optJSONObject("content")
						.getString("orders_list"),
						new TypeToken<List<Order>>() {
						}.getType());
			}
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * @方法名 : processUnionpayTn
	 * @功能描述 : json解析银联tn的
	 */
	public static ResultInfo processUnionpayTn(String json) {
		ResultInfo resultInfo = null;
		try {
			JSONObject json_Object = new JSONObject(json);
			int status = json_Object.optInt("status");
			// Keeps the unionpay_tn field of content as the result text.
			String result = json_Object.optJSONObject("content").optString(
					"unionpay_tn");
			String error = json_Object.optString("error");
			resultInfo = new ResultInfo(status, result, error);
		} catch (JSONException ex) {
		}
		return resultInfo;
	}

	/**
	 * @方法名 : processOrderDetails
	 * @功能描述 : json解析订单详情
	 */
	public static OrderDetails processOrderDetails(String json) {
		try {
			JSONObject json_Object = new JSONObject(json);
			int status = json_Object.optInt("status");
			if (status == 1) {
				Gson gson = new Gson();
				// Only the first element of the orders_detail array is returned; an empty array
				// makes get(0) throw, and the catch turns that into null.
				return ((List<OrderDetails>) gson.fromJson(json_Object.optJSONObject("content")
						.getString("orders_detail"),
						new TypeToken<List<OrderDetails>>() {
						}.getType())).get(0);
			}
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * @方法名 : processPictureShows
	 * @功能描述 : 图片展示信息
	 */
	public static List<PictursShows> processPictureShows(String json) {
		try {
			JSONObject json_Object = new JSONObject(json);
			int status = json_Object.optInt("status");
			if (status == 1) {
				Gson gson = new Gson();
				// Same list pattern, reading the shows_list array.
				return gson.fromJson(json_Object.optJSONObject("content")
						.getString("shows_list"),
						new TypeToken<List<PictursShows>>() {
						}.getType());
			}
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * @方法名 : processCommentLists
	 * @功能描述 : json解析评论信息
	 */
	public static List<CommentList> processCommentLists(String json)
			throws RuntimeException {
		try {
			JSONObject json_Object = new JSONObject(json);
			int status = json_Object.optInt("status");
			if (status == 1) {
				Gson gson = new Gson();
				// On status 1 the comment_list array is mapped like the other list parsers.
				return gson.fromJson(json_Object.optJSONObject("content")
						.getString("comment_list"),
						new TypeToken<List<CommentList>>() {
						}.getType());
			} else {
				throw new RuntimeException(json_Object.optString("error"));
			}
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * @方法名 : processActivityLists
	 * @功能描述 : json解析活动列表
	 */
	public static List<ActivityList> processActivityLists(String json) {
		try {
			JSONObject json_Object = new JSONObject(json);
			int status = json_Object.optInt("status");
			if (status == 1) {
				Gson gson = new Gson();
				// Same list pattern, reading the activity_list array.
				return gson.fromJson(json_Object.optJSONObject("content")
						.getString("activity_list"),
						new TypeToken<List<ActivityList>>() {
						}.getType());
			}
		} catch (Exception ex) {
			// Unlike the other list parsers, this one prints the stack trace of any failure before
			// returning null.
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * @方法名 : processActivityListDetails
	 * @功能描述 : json解析活动详情列表
	 */
	public static List<ActivityListDetail> processActivityListDetails(
			String json) {
		try {
			JSONObject json_Object = new JSONObject(json);
			int status = json_Object.optInt("status");
			if (status == 1) {
				Gson gson = new Gson();
				// Same list pattern, reading the activity_list_detail array.
				return gson.fromJson(json_Object.optJSONObject("content")
						.getString("activity_list_detail"),
						new TypeToken<List<ActivityListDetail>>() {
						}.getType());
			}
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * @方法名 : processInformation
	 * @功能描述 : json消息中心消息
	 */
	public static Information processInformation(String json) {
		// Direct whole-response mapping with no catch, like the QQ and WeChat parsers.
		Gson gson = new Gson();
		return gson.fromJson(json, Information.class);
	}

	/**
	 * @方法名 : processRefreshUserInformation
	 * @功能描述 : json刷新用户消息
	 */
	public static UserRefreshInfo processRefreshUserInformation(String json) {
		// Direct whole-response mapping with no catch, like processInformation.
		Gson gson = new Gson();
		return gson.fromJson(json, UserRefreshInfo.class);
	}
}
