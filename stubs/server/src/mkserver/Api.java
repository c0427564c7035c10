// Stand-in replacement for the app's backend, which can't be had: every Service1.asmx method the app calls,
// each answer computed from the state (State) and the request, in the envelope {"status","content","error"}.
package mkserver;

import static mkserver.State.*;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

class Api {
	private final State st;
	private final Random random = new Random();

	Api(State st) {
		this.st = st;
	}

	static String ok(Object content) {
		return GSON.toJson(o("status", 1, "content", content, "error", ""));
	}

	static String fail(String error) {
		return GSON.toJson(o("status", 0, "content", o(), "error", error));
	}

	/** The JSON answer of a method, or null if there is no such method. */
	String call(String method, Map<String, Object> q) {
		switch (method.toLowerCase()) {
		case "get_registration_code": return registrationCode(q);
		case "mk_reguser": return register(q);
		case "reset_psw": return resetPassword(q);
		case "mk_logonin": return login(q);
		case "mk_refresh_user_information": return refreshUser(q);
		case "mk_update_personal_information": return updateUser(q);
		case "saveimage": return saveImage(q);
		case "delete_image": return deleteImage(q);
		case "mk_feedback_information":
			st.feedback.add(o("userid", i(q, "userid"), "text", s(q, "feedback_info"), "addtime", now()));
			return ok(o());
		case "mk_getinformation": return information();
		case "mk_getautopk": return autopk();
		case "mk_praise_collect": return praiseCollect(q);
		case "mk_get_user_collect": return userCollect(q);
		case "mk_keynote":
		case "mk3_save_mk": return saveKeynote(q);
		case "mk_get_keynote_list": return keynoteList(q);
		case "mk_keynote_delete": return deleteKeynote(q);
		case "mk4_get_picture_shows":
		case "mk_get_picture_shows": return pictureShows(q);
		case "mk4_set_picture_shows": return newPost(q, "pic", i(q, "userid"), 0, "shows_filename");
		case "mk_set_picture_shows": return newPost(q, "pic", i(q, "userid"), 0, "shows_filename");
		case "mk4_set_activity": return newPost(q, "act", uploader(s(q, "shows_filename1"), i(q, "userid")), i(q, "act_id"), "shows_filename");
		case "mk3_set_activity": return newPost(q, "act", i(q, "userid"), i(q, "act_id"), "shows_filename");
		case "mk_delete_picture_shows": return deletePost(q);
		case "mk_set_picture_shows_prasise":
		case "yx1_set_video_prasise": return praise(q);
		case "mk_get_picture_shows_prasise_list":
		case "yx1_get_video_prasise_list": return praiseList(q);
		case "mk_set_picture_shows_collect": return collect(q);
		case "mk_get_picture_shows_comment_list":
		case "yx1_get_video_comment_list": return commentList(q);
		case "mk_set_picture_shows_comment":
		case "yx1_set_video_comment": return comment(i(q, "userid"), i(q, "p_id"), s(q, "c_note"), 0);
		case "mk4_set_reply": return comment(i(q, "self_userid"), i(q, "p_id"), s(q, "reply_note"), i(q, "fri_userid"));
		case "mk4_get_reply": return replies(q);
		case "mk4_get_reply_detail": return replyDetail(q);
		case "mk_set_user_keynote": return follow(q);
		case "mk_get_user_fans": return fans(q);
		case "mk_get_activity_list": return activityList(q);
		case "mk_get_activity_detail": return activityDetail(q);
		case "mk_set_activity": return signUp(q);
		case "mk_get_isactivity":
			return ok(o("isActivity", where(st.signups, "userid", i(q, "userid")).isEmpty() ? 0 : 1));
		case "mk_set_shopping_cart": return addToCart(q);
		case "mk_get_shopping_cart": return cartList(q);
		case "mk_delete_shopping_cart": return deleteCart(q);
		case "mk_shopping_orders": return placeOrder(q);
		case "mk_get_shopping_orders": return orderList(q);
		case "mk_get_shopping_orders_detail": return orderDetail(q);
		case "mk_delete_shopping_orders": return deleteOrder(q);
		case "mk_get_unionpay_tn": return unionpayTn(q);
		case "mk_set_receive_success": return receive(q);
		case "mk_get_user_addresslist": return addressList(q);
		case "mk_set_user_addresslist": return saveAddress(q);
		case "mk_delete_user_addresslist": return deleteAddress(q);
		case "yx1_get_video_shows": return videos(q);
		default: return null;
		}
	}

	// ---- account ----
	private Map<String, Object> byLogin(String loginname) {
		for (Map<String, Object> u : st.users)
			if (s(u, "loginname").equals(loginname) && s(u, "openid").isEmpty())
				return u;
		return null;
	}

	private String registrationCode(Map<String, Object> q) {
		String mobile = s(q, "mobile");
		if (!mobile.matches("1\\d{10}"))
			return fail("手机号格式不正确");
		boolean known = byLogin(mobile) != null;
		if (s(q, "lx").equals("2") ? !known : known)
			return fail(known ? "该手机号已注册" : "该手机号未注册");
		String code = String.format("%06d", random.nextInt(1000000));
		st.codes.put(mobile, code);
		return ok(o("CheckCode", code));
	}

	private boolean codeOk(String mobile, String code) {
		return !code.isEmpty() && code.equals(st.codes.get(mobile));
	}

	private String register(Map<String, Object> q) {
		String mobile = s(q, "username");
		if (!codeOk(mobile, s(q, "checkcode")))
			return fail("验证码错误");
		if (byLogin(mobile) != null)
			return fail("该手机号已注册");
		st.codes.remove(mobile);
		int id = st.newId();
		String nick = s(q, "add_username").isEmpty() ? "用户" + mobile.substring(mobile.length() - 4) : s(q, "add_username");
		st.users.add(o("userid", id, "loginname", mobile, "password", s(q, "password").toLowerCase(), "username", nick,
				"head", "head11.png", "sex", 0, "phone", mobile, "occupation", "", "province", "", "city", "",
				"invite_key", "MK" + id, "invited_by", s(q, "reserve_para"), "device_id", s(q, "device_id")));
		return ok(o("Userid", id));
	}

	private String resetPassword(Map<String, Object> q) {
		String mobile = s(q, "mobile");
		Map<String, Object> u = byLogin(mobile);
		if (u == null)
			return fail("该手机号未注册");
		if (!codeOk(mobile, s(q, "checkcode")))
			return fail("验证码错误");
		st.codes.remove(mobile);
		u.put("password", s(q, "password").toLowerCase());
		return ok(o());
	}

	private String login(Map<String, Object> q) {
		Map<String, Object> u;
		int lx = i(q, "login_lx");
		if (lx == 2 || lx == 3) {
			String openid = s(q, "login_ID");
			if (openid.isEmpty())
				return fail("登录失败");
			u = st.users.stream().filter(m -> s(m, "openid").equals(openid)).findFirst().orElse(null);
			if (u == null) {
				int id = st.newId();
				u = o("userid", id, "loginname", s(q, "loginname"), "password", "", "openid", openid, "username",
						s(q, "loginname"), "head", s(q, "head_img").isEmpty() ? "head11.png" : s(q, "head_img"), "sex",
						i(q, "sex"), "phone", "", "occupation", "", "province", "", "city", "", "invite_key", "MK" + id);
				st.users.add(u);
			}
		} else {
			u = byLogin(s(q, "loginname"));
			if (u == null || s(q, "password").isEmpty() || !s(u, "password").equalsIgnoreCase(s(q, "password")))
				return fail("用户名或密码错误");
		}
		u.put("device_id", s(q, "device_id"));
		List<Object> cust = new ArrayList<>();
		cust.add(st.userJson(i(u, "userid")));
		return ok(o("cust1", cust, "image_type", st.seed.get("image_type"), "image_type1", st.seed.get("image_type1")));
	}

	private String refreshUser(Map<String, Object> q) {
		int id = i(q, "userid");
		if (st.user(id) == null)
			return fail("用户不存在");
		List<Object> l = new ArrayList<>();
		l.add(st.userJson(id));
		return ok(o("user_information", l));
	}

	private static final String[] FIELDS = { null, "head", "username", "sex", null, "password", "province", "city",
			"occupation" };

	private String updateUser(Map<String, Object> q) {
		Map<String, Object> u = st.user(i(q, "userid"));
		int f = i(q, "field_order");
		if (u == null)
			return fail("用户不存在");
		if (f < 1 || f >= FIELDS.length || FIELDS[f] == null)
			return fail("参数错误");
		String v = s(q, "field_value");
		u.put(FIELDS[f], f == 3 ? (Object) i(q, "field_value") : f == 5 ? v.toLowerCase() : v);
		return ok(o());
	}

	// ---- uploads ----
	private String saveImage(Map<String, Object> q) {
		String b64 = s(q, "fBitys").replace(' ', '+');
		if (b64.startsWith("data:"))
			b64 = b64.substring(b64.indexOf(',') + 1);
		byte[] bytes;
		try {
			bytes = Base64.getMimeDecoder().decode(b64);
		} catch (IllegalArgumentException e) {
			bytes = new byte[0];
		}
		if (bytes.length == 0)
			return fail("图片上传失败");
		String ext = s(q, "file_extension").isEmpty() ? "png" : s(q, "file_extension");
		String name = now().replaceAll("\\D", "") + "_" + st.newId() + "." + ext;
		st.files.put(name, bytes);
		st.uploads.put(name, o("userid", i(q, "userid"), "lx", i(q, "lx")));
		return ok(o("filename", name));
	}

	private String deleteImage(Map<String, Object> q) {
		String name = s(q, "filename");
		if (st.uploads.remove(name) == null)
			return fail("文件不存在");
		st.files.remove(name);
		return ok(o());
	}

	// the owner of an activity entry: the user who uploaded its main image (the app sends act_id as userid)
	private int uploader(String filename, int fallback) {
		Map<String, Object> u = st.uploads.get(filename);
		return u == null || i(u, "userid") == 0 ? fallback : i(u, "userid");
	}

	// ---- catalogue ----
	@SuppressWarnings("unchecked")
	private String information() {
		Map<String, Object> c = o();
		for (Map.Entry<String, Object> e : st.catalog.entrySet())
			c.put(e.getKey(), ((List<Map<String, Object>>) e.getValue()).stream().map(st::partJson)
					.collect(Collectors.toList()));
		return ok(c);
	}

	@SuppressWarnings("unchecked")
	private String autopk() {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> a : (List<Map<String, Object>>) st.seed.get("autopk")) {
			Map<String, Object> wk = st.partJson(st.part(i(a, "wk_id"))), nk = st.partJson(st.part(i(a, "nk_id")));
			Map<String, Object> fk = st.partJson(st.part(i(a, "fk_id"))), xt = st.partJson(st.part(i(a, "xt_id")));
			Map<String, Object> mb = st.partJson(st.part(i(a, "mb_id"))), bb = st.partJson(st.part(i(a, "bb_id")));
			Map<String, Object> ot = st.partJson(st.part(i(a, "other_id")));
			out.add(o("id", i(a, "id"), "name", s(a, "name"), "image_type", i(a, "image_type"), "pktype", i(a, "pktype"),
					"wk_id", i(wk, "id"), "wk_range", 0, "wk_size", d(wk, "size"), "wk_price", d(wk, "price"),
					"wk_discount", i(wk, "discount"), "wk_pt", d(wk, "pt"), "wk_color_id", i(wk, "color_id"),
					"wk_img_c_da", s(wk, "img_c_da"), "img_line", s(wk, "img_line"),
					"nk_id", i(nk, "id"), "nk_size", d(nk, "size"), "nk_price", d(nk, "price"), "nk_discount",
					i(nk, "discount"), "nk_color_id", i(nk, "color_id"), "nk_img_c_da", s(nk, "img_c_da"), "nk_qty",
					i(a, "nk_qty"),
					"mb_id", i(mb, "id"), "mb_price", d(mb, "price"), "mb_discount", i(mb, "discount"), "mb_img",
					s(mb, "img_da"), "mb_color_id", 0,
					"bb_id", i(bb, "id"), "bb_price", d(bb, "price"), "bb_dsicount", i(bb, "discount"), "bb_img",
					s(bb, "img_da"), "bb_color_id", 0,
					"other_id", i(ot, "id"), "other_price", d(ot, "price"), "other_discount", i(ot, "discount"),
					"other_color_id", 0, "other_img", s(ot, "img_da"),
					"fk_id", i(fk, "id"), "fk_color_id", i(fk, "color_id"), "fk_img_c_da", s(fk, "img_c_da"), "fk_pt",
					d(fk, "pt"), "fk_img_line", s(fk, "img_line"), "fk_size", d(fk, "size"),
					"xt_id", i(xt, "id"), "xt_color_id", i(xt, "color_id"), "xt_img_c_da", s(xt, "img_c_da"), "xt_pt",
					d(xt, "pt"), "xt_img_line", s(xt, "img_line"), "xt_size", d(xt, "size")));
		}
		return ok(o("MK_autopk", out));
	}

	private String praiseCollect(Map<String, Object> q) {
		int uid = i(q, "userid"), id = i(q, "parts_id");
		if (st.user(uid) == null)
			return fail("请先登录");
		if (st.part(id) == null)
			return fail("配件不存在");
		List<Map<String, Object>> list = i(q, "collect_praise") == 2 ? st.partCollects : st.partPraises;
		Map<String, Object> old = list.stream().filter(m -> i(m, "userid") == uid && i(m, "parts_id") == id)
				.findFirst().orElse(null);
		if (i(q, "ok_cancel") == 2) {
			if (old == null)
				return fail("尚未操作过");
			list.remove(old);
		} else {
			if (old != null)
				return fail(list == st.partCollects ? "已收藏过了" : "已赞过了");
			list.add(o("userid", uid, "parts_id", id, "parts_type", i(q, "parts_type"), "addtime", now()));
		}
		return ok(o("ID", id));
	}

	@SuppressWarnings("unchecked")
	private String userCollect(Map<String, Object> q) {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> c : newest(where(st.partCollects, "userid", i(q, "userid")), "addtime", "parts_id")) {
			Map<String, Object> p = st.partJson(st.part(i(c, "parts_id")));
			String lb = "";
			for (Map<String, Object> t : (List<Map<String, Object>>) st.seed.get("image_type1"))
				if (i(t, "ID") == i(p, "qlt_id"))
					lb = s(t, "name");
			List<Object> colors = new ArrayList<>();
			colors.add(o("color_id", i(p, "color_id"), "p_id", s(p, "id"), "color_num", s(p, "num"), "color_name",
					s(p, "color_name"), "img", s(p, "img"), "img_c_da", s(p, "img_c_da")));
			out.add(o("collect_id", i(c, "parts_id"), "parts_id", i(c, "parts_id"), "parts_type", i(c, "parts_type"),
					"addtime", s(c, "addtime"), "id", s(p, "id"), "num", s(p, "num"), "sup_id", i(p, "sup_id"), "name",
					s(p, "name"), "size", d(p, "size"), "price", d(p, "price"), "qlt_id", i(p, "qlt_id"), "guilei",
					i(p, "guilei"), "kuangshi", s(p, "kuangshi"), "fengge", s(p, "fengge"), "kucun", i(p, "kucun"),
					"details", s(p, "details"), "img_da", s(p, "img_da"), "img_xiao", s(p, "img_xiao"), "discount",
					i(p, "discount"), "pt", d(p, "pt"), "collect_number", i(p, "collect_number"), "praise_number",
					i(p, "praise_number"), "lb_name", lb, "collect_list1", colors));
		}
		return ok(o("collect_list", out));
	}

	// ---- saved designs ("keynotes") ----
	private String saveKeynote(Map<String, Object> q) {
		int uid = i(q, "userid");
		if (st.user(uid) == null)
			return fail("请先登录");
		Map<String, Object> k = st.keynote(0, uid, s(q, "plan_name"), q, now());
		st.keynotes.add(k);
		return ok(o("ID", i(k, "id")));
	}

	private String keynoteList(Map<String, Object> q) {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> k : newest(where(st.keynotes, "userid", i(q, "userid")), "addtime", "id")) {
			List<Object> parts = new ArrayList<>();
			for (Map<String, Object> l : lines(k))
				parts.add(o("p_id", i(k, "id"), "part_id", s(l, "part_id"), "part_type", i(l, "part_type"), "num",
						s(l, "num"), "name", s(l, "name"), "price", d(l, "price"), "kuangshi", s(l, "kuangshi"), "fengge",
						s(l, "fengge"), "details", s(l, "details"), "jine", money(d(l, "jine")), "img_xiao",
						s(l, "img_xiao"), "color_name", s(l, "color_name"), "qty", d(l, "qty")));
			out.add(o("id", i(k, "id"), "userid", i(k, "userid"), "plan_name",
					s(k, "plan_name").isEmpty() ? "我的设计" : s(k, "plan_name"), "photo_name", s(k, "photo_name"),
					"finish_s_name", s(k, "finish_s_name"), "mk_ratio", d(k, "mk_ratio"), "photo_length",
					d(k, "photo_length"), "photo_width", d(k, "photo_width"), "addtime", s(k, "addtime"), "jine_z",
					money(total(lines(k))), "keynote_list1", parts));
		}
		return ok(o("keynote_list", out));
	}

	private String deleteKeynote(Map<String, Object> q) {
		Map<String, Object> k = find(st.keynotes, "id", i(q, "id"));
		if (k == null || i(k, "userid") != i(q, "userid"))
			return fail("记录不存在");
		st.keynotes.remove(k);
		return ok(o("ID", i(k, "id")));
	}

	// ---- picture shows ----
	private List<Map<String, Object>> live(String kind) {
		return st.posts.stream().filter(p -> s(p, "kind").equals(kind) && !b(p, "deleted")).collect(Collectors.toList());
	}

	// showstype 1 newest, 2 hottest, 3 the user's own, 4 from users the user follows, 5 the user's collection
	private List<Map<String, Object>> shows(String kind, int uid, int type, int category) {
		List<Map<String, Object>> l;
		if (type == 5) {
			l = new ArrayList<>();
			for (Map<String, Object> c : newest(where(st.collects, "userid", uid), "addtime", "p_id"))
				l.add(st.post(i(c, "p_id")));
			return l;
		}
		l = newest(live(kind), "addtime", "id");
		if (type == 3)
			l = where(l, "userid", uid);
		if (type == 4)
			l = l.stream().filter(p -> st.follows(uid, i(p, "userid"))).collect(Collectors.toList());
		if (category != 0)
			l = where(l, "category", category);
		if (type == 2)
			l.sort(Comparator.comparing((Map<String, Object> p) -> -st.likesOf(i(p, "id")).size()));
		return l;
	}

	private String pictureShows(Map<String, Object> q) {
		return ok(o("shows_list", st.postList(shows("pic", i(q, "userid"), i(q, "showstype"), i(q, "reserve_para")),
				i(q, "pagesl"), 6)));
	}

	private String videos(Map<String, Object> q) {
		return ok(o("shows_list", st.postList(shows("video", i(q, "userid"), i(q, "showstype"), 0), i(q, "pagesl"), 6)));
	}

	private String newPost(Map<String, Object> q, String kind, int uid, int act, String filesKey) {
		if (st.user(uid) == null)
			return fail("请先登录");
		if (kind.equals("act") && find(st.activities, "id", act) == null)
			return fail("活动不存在");
		List<Object> files = new ArrayList<>();
		for (String k : new String[] { "", "1", "2", "3", "4", "5" }) {
			String f = s(q, filesKey + k);
			if (!f.isEmpty())
				files.add(f.substring(f.indexOf('|') + 1));
		}
		if (files.isEmpty())
			return fail("请上传图片");
		Map<String, Object> p = o("id", st.newId(), "kind", kind, "userid", uid, "act_id", act, "category",
				Math.max(1, i(q, "picture_shows_type")), "title", s(q, "s_title"), "photo_name", s(q, "photo_name"),
				"photo_price", money(d(q, "photo_price")), "files", files, "addtime", now());
		for (String k : new String[] { "wk_type", "wk_id", "nk_id", "nk_length", "nk_width", "nk_qty", "mb_id", "bb_id",
				"fk_id", "xt_id", "photo_length", "photo_width" })
			p.put(k, d(q, k));
		st.posts.add(p);
		return ok(o("ID", i(p, "id")));
	}

	private String deletePost(Map<String, Object> q) {
		Map<String, Object> p = st.post(i(q, "shows_ID"));
		if (p == null || b(p, "deleted"))
			return fail("作品不存在");
		if (i(p, "userid") != i(q, "userid"))
			return fail("只能删除自己的作品");
		p.put("deleted", true);
		return ok(o());
	}

	private String praise(Map<String, Object> q) {
		int uid = i(q, "userid"), id = i(q, "p_id");
		if (st.user(uid) == null)
			return fail("请先登录");
		Map<String, Object> p = st.post(id);
		if (p == null || b(p, "deleted"))
			return fail("作品不存在");
		if (st.likesOf(id).stream().anyMatch(l -> i(l, "userid") == uid))
			return fail("您已经赞过了");
		st.likes.add(o("p_id", id, "userid", uid, "addtime", now()));
		return ok(o());
	}

	private String praiseList(Map<String, Object> q) {
		List<Object> out = new ArrayList<>();
		int row = Math.max(0, i(q, "pagesl")) * 30;
		for (Map<String, Object> l : page(st.likesOf(i(q, "p_id")), i(q, "pagesl"), 30))
			out.add(st.fan(++row, i(l, "userid"), i(q, "userid")));
		return ok(o("prasise_list", out));
	}

	private String collect(Map<String, Object> q) {
		int uid = i(q, "userid"), id = i(q, "p_id");
		if (st.user(uid) == null)
			return fail("请先登录");
		Map<String, Object> old = st.collects.stream().filter(c -> i(c, "userid") == uid && i(c, "p_id") == id)
				.findFirst().orElse(null);
		if (i(q, "prasise_type") == 2) {
			if (old == null)
				return fail("尚未收藏");
			st.collects.remove(old);
			return ok(o());
		}
		if (st.post(id) == null || b(st.post(id), "deleted"))
			return fail("作品不存在");
		if (old != null)
			return fail("已收藏过了");
		st.collects.add(o("userid", uid, "p_id", id, "addtime", now()));
		return ok(o());
	}

	private String commentList(Map<String, Object> q) {
		List<Object> out = new ArrayList<>();
		int row = Math.max(0, i(q, "pagesl")) * 20;
		for (Map<String, Object> c : page(st.commentsOf(i(q, "p_id")), i(q, "pagesl"), 20))
			out.add(st.commentJson(c, ++row));
		return ok(o("comment_list", out));
	}

	private String comment(int uid, int id, String note, int fri) {
		if (st.user(uid) == null)
			return fail("请先登录");
		Map<String, Object> p = st.post(id);
		if (p == null || b(p, "deleted"))
			return fail("作品不存在");
		int cid = st.newId();
		st.comments.add(o("id", cid, "p_id", id, "userid", uid, "note", note, "fri_userid", st.user(fri) == null ? 0 : fri,
				"addtime", now()));
		return ok(o("ID", cid));
	}

	// messages of a user: praise and comments on the user's posts by others, and replies to the user
	private String replies(Map<String, Object> q) {
		int uid = i(q, "userid");
		List<Map<String, Object>> msgs = new ArrayList<>();
		if (i(q, "info_type") == 2) {
			for (Map<String, Object> n : newest(where(st.notices, "userid", uid), "info_date", "id"))
				msgs.add(o("id", i(n, "id"), "mk_comment", s(n, "mk_comment"), "info_date", s(n, "info_date")));
		} else {
			for (Map<String, Object> p : st.posts) {
				if (b(p, "deleted"))
					continue;
				boolean mine = i(p, "userid") == uid;
				if (mine)
					for (Map<String, Object> l : where(st.likes, "p_id", i(p, "id")))
						if (i(l, "userid") != uid)
							msgs.add(msg(p, i(l, "userid"), uid, s(l, "addtime"), 1, "", 0));
				for (Map<String, Object> c : where(st.comments, "p_id", i(p, "id")))
					if (i(c, "userid") != uid && (mine || i(c, "fri_userid") == uid))
						msgs.add(msg(p, i(c, "userid"), uid, s(c, "addtime"), 2, s(c, "note"),
								i(c, "fri_userid") == uid ? 1 : 0));
			}
			msgs.sort(Comparator.comparing((Map<String, Object> m) -> s(m, "cur_date")).reversed());
		}
		List<Map<String, Object>> out = new ArrayList<>(page(msgs, i(q, "pagesl"), 6));
		int row = Math.max(0, i(q, "pagesl")) * 6;
		for (Map<String, Object> m : out)
			m.put("RowNumber", ++row);
		return ok(o("shows_list", out));
	}

	private Map<String, Object> msg(Map<String, Object> p, int from, int to, String time, int type, String note, int hf) {
		return o("id", i(p, "id"), "fri_userid", from, "fri_name", st.name(from), "fri_head_img", st.head(from),
				"self_userid", to, "self_name", st.name(to), "cur_date", time, "mk_type", type, "reply_type", 1,
				"shows_note", note, "ppid", "0", "ishf", hf, "s_title", s(p, "title"), "x_filename",
				st.url(((List<?>) p.get("files")).get(0).toString()));
	}

	private String replyDetail(Map<String, Object> q) {
		int id = i(q, "mk_id");
		Map<String, Object> p = st.post(id);
		List<Object> l = new ArrayList<>();
		if (p != null) {
			l.add(st.postJson(p, 1));
			return ok(o("shows_list", l));
		}
		// the app reads shows_list[0] whatever the status: an unknown id gets a deleted placeholder
		List<Object> files = new ArrayList<>();
		files.add("show_a.png");
		l.add(st.postJson(o("id", id, "kind", "pic", "userid", 0, "title", "已删除", "files", files, "deleted", true), 1));
		return GSON.toJson(o("status", 0, "content", o("shows_list", l), "error", "作品不存在"));
	}

	// ---- social ----
	private String follow(Map<String, Object> q) {
		int a = i(q, "self_userid"), b = i(q, "fri_userid");
		if (st.user(a) == null)
			return fail("请先登录");
		if (st.user(b) == null || a == b)
			return fail("不能关注该用户");
		if (i(q, "keynote_type") == 1) {
			if (st.follows(a, b))
				return fail("已关注");
			st.follows.add(o("a", a, "b", b));
			st.notices.add(o("id", st.newId(), "userid", b, "mk_comment", st.name(a) + " 关注了你", "info_date", now()));
		} else if (!st.follows.removeIf(f -> i(f, "a") == a && i(f, "b") == b))
			return fail("尚未关注");
		return ok(o());
	}

	private String fans(Map<String, Object> q) {
		int me = i(q, "userid"), target = i(q, "fri_userid") != 0 ? i(q, "fri_userid") : me;
		boolean following = i(q, "fans_type") == 1;
		List<Map<String, Object>> l = where(st.follows, following ? "a" : "b", target);
		List<Object> out = new ArrayList<>();
		int row = Math.max(0, i(q, "pagesl")) * 30;
		for (Map<String, Object> f : page(l, i(q, "pagesl"), 30))
			out.add(st.fan(++row, i(f, following ? "b" : "a"), me));
		return ok(o("fans_list", out));
	}

	// ---- activities ----
	private String activityList(Map<String, Object> q) {
		List<Object> out = new ArrayList<>();
		int row = Math.max(0, i(q, "pagesl")) * 10;
		String today = LocalDate.now().toString();
		for (Map<String, Object> a : page(newest(st.activities, "date_st", "id"), i(q, "pagesl"), 10)) {
			List<Map<String, Object>> entries = newest(where(live("act"), "act_id", i(a, "id")), "addtime", "id");
			int likes = entries.stream().mapToInt(p -> st.likesOf(i(p, "id")).size()).sum();
			out.add(o("RowNumber", ++row, "id", i(a, "id"), "activity_title", s(a, "activity_title"), "content",
					s(a, "content"), "Cover_img", st.url(s(a, "cover")), "start_img", st.url(s(a, "start_img")),
					"web_address", "http://" + st.host + ":8072/act/" + i(a, "id") + ".html", "overdue",
					s(a, "date_end").compareTo(today) < 0 ? 1 : 0, "is_hottest", b(a, "is_hottest"), "date_st",
					s(a, "date_st"), "date_end", s(a, "date_end"), "p_sl", likes, "c_sl", entries.size(),
					"activity_list1", entries.size() < 3 ? new ArrayList<>() : st.postList(entries, 0, 3)));
		}
		return ok(o("activity_list", out));
	}

	private String activityDetail(Map<String, Object> q) {
		List<Object> l = st.postList(newest(where(live("act"), "act_id", i(q, "act_id")), "addtime", "id"),
				i(q, "pagesl"), 6);
		return ok(o("shows_list", l, "activity_list_detail", l));
	}

	private String signUp(Map<String, Object> q) {
		if (st.user(i(q, "userid")) == null)
			return fail("请先登录");
		Map<String, Object> s = o();
		s.putAll(q);
		st.signups.add(s);
		return ok(o());
	}

	// ---- cart and orders ----
	private String addToCart(Map<String, Object> q) {
		int uid = i(q, "userid");
		if (st.user(uid) == null)
			return fail("请先登录");
		Map<String, Object> c = st.cart(0, uid, q, now());
		if (lines(c).isEmpty())
			return fail("请选择配件");
		st.carts.add(c);
		return ok(o("ID", i(c, "id")));
	}

	private String cartList(Map<String, Object> q) {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> c : newest(where(st.carts, "userid", i(q, "userid")), "addtime", "id")) {
			Map<String, Object> wk = lines(c).get(0);
			List<Object> l1 = new ArrayList<>();
			for (Map<String, Object> l : lines(c)) {
				Map<String, Object> j = o("did", i(l, "did"), "p_id", i(c, "id"));
				j.putAll(l);
				l1.add(j);
			}
			double sum = total(lines(c));
			out.add(o("id", i(c, "id"), "addtime", s(c, "addtime"), "ispj", 0, "part_id", 0, "part_type", 6, "part_name",
					"定制装裱", "num", "MK" + i(c, "id"), "name", "定制装裱 " + s(c, "photo"), "price", sum, "kuangshi",
					s(wk, "kuangshi"), "fengge", s(wk, "fengge"), "details", "画心 " + s(c, "photo"), "jine", sum,
					"img_xiao", s(c, "img"), "color_name", s(wk, "color_name"), "img_da", s(c, "img"), "wuliu_price",
					0.0, "Shopping_list1", l1));
		}
		return ok(o("Shopping_list", out));
	}

	private String deleteCart(Map<String, Object> q) {
		Map<String, Object> c = find(st.carts, "id", i(q, "bill_id"));
		if (c == null || i(c, "userid") != i(q, "userid"))
			return fail("购物车记录不存在");
		st.carts.remove(c);
		return ok(o());
	}

	private static List<Integer> ids(String csv) {
		List<Integer> l = new ArrayList<>();
		for (String x : csv.split(","))
			if (x.trim().matches("\\d+") && Integer.parseInt(x.trim()) != 0)
				l.add(Integer.parseInt(x.trim()));
		return l;
	}

	private String placeOrder(Map<String, Object> q) {
		int uid = i(q, "userid");
		if (st.user(uid) == null)
			return fail("请先登录");
		if (s(q, "buyer_name").trim().isEmpty())
			return fail("请选择收货地址");
		List<Map<String, Object>> mine = where(st.carts, "userid", uid), taken = new ArrayList<>();
		String img = "";
		List<Integer> mids = ids(s(q, "shopping_mid_list")), dids = ids(s(q, "shopping_did_list"));
		for (Map<String, Object> c : mine) {
			List<Map<String, Object>> pick = mids.contains(i(c, "id")) ? new ArrayList<>(lines(c))
					: lines(c).stream().filter(l -> dids.contains(i(l, "did"))).collect(Collectors.toList());
			if (pick.isEmpty())
				continue;
			if (img.isEmpty())
				img = s(c, "img");
			taken.addAll(pick);
			lines(c).removeAll(pick);
			if (lines(c).isEmpty())
				st.carts.remove(c);
		}
		if (taken.isEmpty())
			return fail("没有要结算的商品");
		int id = st.newId();
		String billno = now().replaceAll("\\D", "") + id;
		Map<String, Object> o = st.order(id, uid, 2, billno, img, taken, s(q, "buyer_name"), s(q, "buyer_phone"),
				s(q, "buyer_address"), i(q, "reserve_para"), now());
		o.put("tn", tn());
		st.orders.add(o);
		return ok(o("Num", billno, "trade_no", s(o, "tn"), "price", money(d(o, "jine"))));
	}

	/**
	 * The trade number here is just the clock's digits plus seven random digits, whereas a real
	 * UnionPay trade number is issued by UnionPay to the merchant's server for an actual payment
	 * order.
	 */
	private String tn() {
		return now().replaceAll("\\D", "") + String.format("%07d", random.nextInt(10000000));
	}

	private String orderList(Map<String, Object> q) {
		List<Object> out = new ArrayList<>();
		int type = i(q, "orderstype");
		for (Map<String, Object> o : newest(where(st.orders, "userid", i(q, "userid")), "addtime", "id"))
			if (type == 0 || i(o, "status") == type)
				out.add(o("id", i(o, "id"), "status", i(o, "status"), "billno", s(o, "billno"), "img_xiao",
						s(o, "img_xiao"), "addtime", s(o, "addtime"), "jine", d(o, "jine"), "price", d(o, "price"),
						"wuliu_price", d(o, "wuliu_price"), "status1", 0));
		return ok(o("orders_list", out));
	}

	private Map<String, Object> myOrder(Map<String, Object> q, String key) {
		Map<String, Object> o = find(st.orders, "id", i(q, key));
		return o == null || i(o, "userid") != i(q, "userid") ? null : o;
	}

	private String orderDetail(Map<String, Object> q) {
		Map<String, Object> o = myOrder(q, "id");
		if (o == null)
			return fail("订单不存在");
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> l : lines(o)) {
			Map<String, Object> j = o();
			j.putAll(l);
			j.put("p_id", i(o, "id"));
			items.add(j);
		}
		List<Object> l = new ArrayList<>();
		l.add(o("id", i(o, "id"), "orders_type", i(o, "pay"), "billno", s(o, "billno"), "img_xiao", s(o, "img_xiao"),
				"addtime", s(o, "addtime"), "jine", d(o, "jine"), "price", d(o, "price"), "wuliu_price",
				d(o, "wuliu_price"), "buyer_name", s(o, "buyer_name"), "buyer_phone", s(o, "buyer_phone"),
				"buyer_address", s(o, "buyer_address"), "orders_detail1", items));
		return ok(o("orders_detail", l));
	}

	private String deleteOrder(Map<String, Object> q) {
		Map<String, Object> o = myOrder(q, "bill_id");
		if (o == null)
			return fail("订单不存在");
		st.orders.remove(o);
		return ok(o());
	}

	private String unionpayTn(Map<String, Object> q) {
		Map<String, Object> o = st.orders.stream()
				.filter(m -> s(m, "billno").equals(s(q, "num")) && i(m, "userid") == i(q, "userid")).findFirst()
				.orElse(null);
		if (o == null)
			return fail("订单不存在");
		if (i(o, "status") != 2)
			return fail("订单已支付");
		o.put("tn", tn());
		return ok(o("unionpay_tn", s(o, "tn")));
	}

	private String receive(Map<String, Object> q) {
		Map<String, Object> o = myOrder(q, "orders_id");
		if (o == null)
			return fail("订单不存在");
		if (i(o, "status") != 3)
			return fail("该订单不能确认收货");
		o.put("status", 4);
		return ok(o());
	}

	// ---- addresses ----
	private String addressList(Map<String, Object> q) {
		List<Map<String, Object>> l = newest(where(st.addresses, "userid", i(q, "userid")), "addr_default", "ID");
		return ok(o("address_list", l));
	}

	private String saveAddress(Map<String, Object> q) {
		int uid = i(q, "userid");
		if (st.user(uid) == null)
			return fail("请先登录");
		Map<String, Object> a = i(q, "ID") == 0 ? null : find(st.addresses, "ID", i(q, "ID"));
		if (i(q, "ID") != 0 && (a == null || i(a, "userid") != uid))
			return fail("地址不存在");
		if (a == null) {
			a = o("ID", st.newId(), "userid", uid);
			st.addresses.add(a);
		}
		for (String k : new String[] { "name", "phone", "province", "city", "area", "address", "postcode" })
			a.put(k, s(q, k));
		a.put("addr_default", s(q, "addr_default").equals("1") ? "1" : "0");
		if (s(a, "addr_default").equals("1"))
			for (Map<String, Object> b : where(st.addresses, "userid", uid))
				if (b != a)
					b.put("addr_default", "0");
		return ok(o("ID", i(a, "ID")));
	}

	private String deleteAddress(Map<String, Object> q) {
		Map<String, Object> a = find(st.addresses, "ID", i(q, "ID"));
		if (a == null || i(a, "userid") != i(q, "userid"))
			return fail("地址不存在");
		st.addresses.remove(a);
		return ok(o());
	}
}
