// Stand-in replacement for the app's backend, which can't be had: the in-memory state, loaded from
// stubs/server/seed.json, and the JSON shapes the app parses (users, posts, comments, catalogue parts, part lines).
package mkserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

class State {
	static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
			.disableHtmlEscaping().create();
	// the 1234 video file: an MP4 'ftyp' box alone (24 bytes, no tracks), a placeholder that no player can play
	static final byte[] VIDEO = { 0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm',
			'i', 's', 'o', '2' };

	final String host;
	Map<String, Object> seed, catalog;
	List<Map<String, Object>> users, follows, activities, posts, likes, comments, collects, partCollects,
			partPraises, notices, addresses, carts, keynotes, orders, feedback, signups;
	final Map<String, byte[]> files = new HashMap<>(), videos = new HashMap<>();
	final Map<String, Map<String, Object>> uploads = new HashMap<>();
	final Map<String, String> codes = new HashMap<>();
	int nextId;

	State(String host) {
		this.host = host;
	}

	@SuppressWarnings("unchecked")
	void load() {
		try {
			seed = GSON.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
					StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() {}.getType());
			files.clear();
			videos.clear();
			uploads.clear();
			codes.clear();
			for (Map.Entry<String, Object> e : ((Map<String, Object>) seed.get("images")).entrySet())
				files.put(e.getKey(), png(e.getValue().toString()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		for (Object v : (List<Object>) seed.get("videos"))
			videos.put(v.toString(), VIDEO);
		catalog = (Map<String, Object>) seed.get("catalog");
		users = list("users");
		follows = list("follows");
		activities = list("activities");
		posts = list("posts");
		likes = list("likes");
		comments = list("comments");
		collects = list("collects");
		partCollects = list("part_collects");
		partPraises = list("part_praises");
		notices = list("notices");
		addresses = list("addresses");
		feedback = new ArrayList<>();
		signups = new ArrayList<>();
		nextId = 100000;
		Map<String, Object> designs = (Map<String, Object>) seed.get("designs");
		carts = new ArrayList<>();
		for (Map<String, Object> c : list("carts"))
			carts.add(cart(i(c, "id"), i(c, "userid"), (Map<String, Object>) designs.get(s(c, "design")), s(c, "addtime")));
		keynotes = new ArrayList<>();
		for (Map<String, Object> k : list("keynotes"))
			keynotes.add(keynote(i(k, "id"), i(k, "userid"), s(k, "plan_name"),
					(Map<String, Object>) designs.get(s(k, "design")), s(k, "addtime")));
		orders = new ArrayList<>();
		for (Map<String, Object> o : list("orders")) {
			Map<String, Object> c = cart(i(o, "id"), 0, (Map<String, Object>) designs.get(s(o, "design")), "");
			Map<String, Object> a = find(addresses, "ID", i(o, "address"));
			orders.add(order(i(o, "id"), i(o, "userid"), i(o, "status"), s(o, "billno"), s(c, "img"), lines(c),
					s(a, "name"), s(a, "phone"), address(a), i(o, "pay"), s(o, "addtime")));
		}
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> list(String key) {
		return new ArrayList<>((List<Map<String, Object>>) seed.get(key));
	}

	// a solid PNG from "RRGGBB W H"
	static byte[] png(String spec) throws IOException {
		String[] a = spec.split(" ");
		BufferedImage img = new BufferedImage(Integer.parseInt(a[1]), Integer.parseInt(a[2]), BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = img.createGraphics();
		g.setColor(new Color(Integer.parseInt(a[0], 16)));
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	// ---- small helpers ----
	static Map<String, Object> o(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int k = 0; k < kv.length; k += 2)
			m.put((String) kv[k], kv[k + 1]);
		return m;
	}

	static int i(Map<String, Object> m, String k) {
		Object v = m == null ? null : m.get(k);
		if (v instanceof Number)
			return ((Number) v).intValue();
		try {
			return v == null ? 0 : (int) Double.parseDouble(v.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static double d(Map<String, Object> m, String k) {
		Object v = m == null ? null : m.get(k);
		if (v instanceof Number)
			return ((Number) v).doubleValue();
		try {
			return v == null ? 0 : Double.parseDouble(v.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String s(Map<String, Object> m, String k) {
		Object v = m == null ? null : m.get(k);
		return v == null ? "" : v.toString();
	}

	static boolean b(Map<String, Object> m, String k) {
		return m != null && Boolean.TRUE.equals(m.get(k));
	}

	static double r2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	static String money(double v) {
		return String.format("%.2f", v);
	}

	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	static Map<String, Object> find(List<Map<String, Object>> list, String key, int id) {
		for (Map<String, Object> m : list)
			if (i(m, key) == id)
				return m;
		return null;
	}

	static List<Map<String, Object>> where(List<Map<String, Object>> list, String key, int id) {
		return list.stream().filter(m -> i(m, key) == id).collect(Collectors.toList());
	}

	// newest first: by addtime, then by id
	static List<Map<String, Object>> newest(List<Map<String, Object>> list, String time, String id) {
		List<Map<String, Object>> l = new ArrayList<>(list);
		l.sort(Comparator.comparing((Map<String, Object> m) -> s(m, time)).thenComparing(m -> i(m, id)).reversed());
		return l;
	}

	static <T> List<T> page(List<T> list, int pagesl, int size) {
		int from = Math.max(0, pagesl) * size;
		return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size));
	}

	String url(String name) {
		return name.startsWith("http") ? name : "http://" + host + ":9091/upload/" + name;
	}

	String headUrl(String name) {
		return name.startsWith("http") ? name : "http://" + host + ":9091/uploads/head/" + name;
	}

	int newId() {
		return nextId++;
	}

	// ---- users ----
	Map<String, Object> user(int id) {
		return find(users, "userid", id);
	}

	String name(int id) {
		return s(user(id), "username");
	}

	String head(int id) {
		return headUrl(s(user(id), "head"));
	}

	boolean follows(int a, int b) {
		return follows.stream().anyMatch(f -> i(f, "a") == a && i(f, "b") == b);
	}

	Map<String, Object> userJson(int id) {
		Map<String, Object> u = user(id);
		int keynote = where(follows, "a", id).size(), fans = where(follows, "b", id).size();
		int collect = where(collects, "userid", id).size() + where(partCollects, "userid", id).size();
		return o("userid", id, "username", s(u, "username"), "user_img", head(id), "sex", i(u, "sex"), "phone",
				s(u, "phone"), "occupation", s(u, "occupation"), "province", s(u, "province"), "city", s(u, "city"),
				"invite_key", s(u, "invite_key"), "keynote_sl", keynote, "collect_sl", collect, "fans_sl", fans,
				"name", s(u, "username"), "user_head", head(id), "loginname", s(u, "loginname"));
	}

	Map<String, Object> fan(int row, int id, int viewer) {
		return o("RowNumber", row, "fri_user_id", id, "fri_name", name(id), "user_head", head(id), "is_keynote",
				follows(viewer, id) ? 1 : 0);
	}

	// ---- posts (picture shows, activity entries, videos share one id space) ----
	Map<String, Object> post(int id) {
		return find(posts, "id", id);
	}

	List<Map<String, Object>> likesOf(int p) {
		return newest(where(likes, "p_id", p), "addtime", "userid");
	}

	List<Map<String, Object>> commentsOf(int p) {
		return newest(where(comments, "p_id", p), "addtime", "id");
	}

	@SuppressWarnings("unchecked")
	Map<String, Object> postJson(Map<String, Object> p, int row) {
		int id = i(p, "id"), uid = i(p, "userid");
		String kind = s(p, "kind");
		List<Object> files = (List<Object>) p.get("files");
		List<Object> imgs = new ArrayList<>();
		for (Object f : files)
			imgs.add(o("imag_da", url(f.toString()), "imag_xiao", url(f.toString())));
		List<Object> l1 = new ArrayList<>(), l2 = new ArrayList<>();
		for (Map<String, Object> l : likesOf(id))
			l1.add(o("p_id", id, "userid", i(l, "userid"), "head_img", head(i(l, "userid")), "user_name",
					name(i(l, "userid"))));
		for (Map<String, Object> c : page(commentsOf(id), 0, 2))
			l2.add(o("p_id", id, "userid", i(c, "userid"), "head_img", head(i(c, "userid")), "shows_note", s(c, "note")));
		String main = url(files.get(0).toString());
		boolean video = kind.equals("video");
		return o("RowNumber", row, "id", id, "userid", uid, "user_name", name(uid), "head_img", head(uid), "s_title",
				s(p, "title"), "s_note", s(p, "note"), "s_filename", main, "s_filename_x", main, "photo_name",
				video ? main : s(p, "photo_name"), "photo_price", p.containsKey("photo_price") ? s(p, "photo_price") : "0",
				"wk_price", wkPrice(p), "v_filename", video ? "http://" + host + ":1234/video/" + s(p, "video") : "",
				"addtime", s(p, "addtime"), "p_sl", l1.size(), "c_sl", where(comments, "p_id", id).size(), "showstype",
				kind.equals("act") ? 2 : 1, "gid", 0, "is_delete", b(p, "deleted"), "img_list", imgs, "shows_list1", l1,
				"shows_list2", l2, "p_id", kind.equals("act") ? i(p, "act_id") : id);
	}

	// outer frame price x the picture's perimeter in metres
	String wkPrice(Map<String, Object> p) {
		Map<String, Object> wk = part(i(p, "wk_id"));
		return wk == null ? "0" : money(d(wk, "price") * 2 * (d(p, "photo_length") + d(p, "photo_width")) / 100);
	}

	List<Object> postList(List<Map<String, Object>> list, int pagesl, int size) {
		List<Object> out = new ArrayList<>();
		int row = Math.max(0, pagesl) * size;
		for (Map<String, Object> p : page(list, pagesl, size))
			out.add(postJson(p, ++row));
		return out;
	}

	Map<String, Object> commentJson(Map<String, Object> c, int row) {
		int uid = i(c, "userid"), fri = i(c, "fri_userid");
		Map<String, Object> p = post(i(c, "p_id"));
		return o("RowNumber", row, "id", i(c, "id"), "userid", uid, "showstype", s(p, "kind").equals("act") ? 2 : 1,
				"user_name", name(uid), "head_img", head(uid), "shows_note", s(c, "note"), "addtime", s(c, "addtime"),
				"ishf", fri == 0 ? 0 : 1, "reply_username", fri == 0 ? "" : name(fri), "status", 1, "error", "");
	}

	// ---- catalogue ----
	@SuppressWarnings("unchecked")
	Map<String, Object> part(int id) {
		for (Object l : catalog.values())
			for (Map<String, Object> m : (List<Map<String, Object>>) l)
				if (i(m, "id") == id)
					return m;
		return null;
	}

	Map<String, Object> partJson(Map<String, Object> m) {
		Map<String, Object> j = new LinkedHashMap<>(m);
		int id = i(m, "id");
		String img = url(s(m, "img"));
		j.put("img", img);
		j.put("img_da", img);
		j.put("img_xiao", img);
		j.put("img_c_da", m.containsKey("img_c_da") ? url(s(m, "img_c_da")) : img);
		if (m.containsKey("img_line"))
			j.put("img_line", url(s(m, "img_line")));
		j.put("collect_number", where(partCollects, "parts_id", id).size());
		j.put("praise_number", where(partPraises, "parts_id", id).size());
		j.put("base_id", id);
		j.put("base_name", s(m, "name"));
		j.put("base_price", d(m, "price"));
		j.put("base_qlt_id", i(m, "qlt_id"));
		j.put("base_collect_number", j.get("collect_number"));
		j.put("base_praise_number", j.get("praise_number"));
		j.put("base_img_da", img);
		return j;
	}

	// one line per part of a design (request params or seed design), priced from the catalogue
	static final String[][] PARTS = { { "wk", "1", "外框", "米" }, { "nk", "2", "卡纸", "平米" }, { "fk", "3", "副框", "米" },
			{ "xt", "4", "内衬线", "米" }, { "mb", "5", "面板", "平米" }, { "bb", "6", "背板", "平米" } };

	List<Map<String, Object>> partLines(Map<String, Object> design) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (String[] p : PARTS) {
			Map<String, Object> m = part(i(design, p[0] + "_id"));
			if (m == null)
				continue;
			boolean board = p[0].equals("mb") || p[0].equals("bb");
			double len = d(design, (board ? "wk" : p[0]) + "_length"), wid = d(design, (board ? "wk" : p[0]) + "_width");
			double qty = r2(p[3].equals("米") ? 2 * (len + wid) / 100
					: len * wid / 10000 * (p[0].equals("nk") ? Math.max(1, i(design, "nk_qty")) : 1));
			if (qty <= 0)
				continue;
			String img = url(s(m, "img"));
			out.add(o("part_id", i(m, "id"), "part_type", Integer.parseInt(p[1]), "part_name", p[2], "num", s(m, "num"),
					"name", s(m, "name"), "price", d(m, "price"), "kuangshi", s(m, "kuangshi"), "fengge", s(m, "fengge"),
					"details", s(m, "details"), "color_name", s(m, "color_name"), "img_xiao", img, "img_da", img, "qty",
					qty, "danwei", p[3], "jine", r2(d(m, "price") * qty), "length", len, "width", wid));
		}
		return out;
	}

	static double total(List<Map<String, Object>> lines) {
		return r2(lines.stream().mapToDouble(l -> d(l, "jine")).sum());
	}

	// ---- cart, keynotes, orders ----
	Map<String, Object> cart(int id, int userid, Map<String, Object> design, String addtime) {
		boolean seeded = id != 0;
		if (!seeded)
			id = newId();
		List<Map<String, Object>> lines = partLines(design);
		for (int k = 0; k < lines.size(); k++) // seeded lines: did = cart id * 10 + 1..6
			lines.get(k).put("did", seeded ? id * 10 + k + 1 : newId());
		return o("id", id, "userid", userid, "addtime", addtime, "img", url(s(design, "finish_name")), "photo",
				Math.round(d(design, "photo_length")) + "×" + Math.round(d(design, "photo_width")) + "cm", "lines",
				lines);
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> lines(Map<String, Object> m) {
		return (List<Map<String, Object>>) m.get("lines");
	}

	Map<String, Object> keynote(int id, int userid, String plan, Map<String, Object> design, String addtime) {
		return o("id", id == 0 ? newId() : id, "userid", userid, "plan_name", plan, "photo_name",
				url(s(design, "photo_name").isEmpty() ? s(design, "finish_name") : s(design, "photo_name")),
				"finish_s_name", url(s(design, "finish_name")), "mk_ratio", d(design, "mk_ratio"), "photo_length",
				d(design, "photo_length"), "photo_width", d(design, "photo_width"), "addtime", addtime, "lines",
				partLines(design));
	}

	Map<String, Object> order(int id, int userid, int status, String billno, String img, List<Map<String, Object>> lines,
			String name, String phone, String address, int pay, String addtime) {
		double price = total(lines), ship = d(seed, "shipping");
		return o("id", id, "userid", userid, "status", status, "billno", billno, "img_xiao", img, "addtime", addtime,
				"price", price, "wuliu_price", ship, "jine", r2(price + ship), "buyer_name", name, "buyer_phone", phone,
				"buyer_address", address, "pay", pay, "tn", "", "lines", lines);
	}

	static String address(Map<String, Object> a) {
		return Arrays.asList(s(a, "province"), s(a, "city"), s(a, "area"), s(a, "address")).stream()
				.collect(Collectors.joining(" "));
	}
}
