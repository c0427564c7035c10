/*
 * Holds one activity entry as plain fields, each with a getter and setter, plus a list of nested
 * ActivityList1 items. The outer fields other than activity_list1 are public as well as wrapped by
 * accessors, so callers may read or write them either way. The nested class is a second plain
 * holder with private fields and the same accessor pattern.
 */
package com.torleto.mk.bean;

import java.util.List;

public class ActivityList {

	public String Cover_img;//显示封面
	public String start_img;//活动开始页封面图
	
	public int overdue;//是否过期(1:过期)
	public int p_sl;//逛服饰数量
	public int c_sl;//逛好店数量
	public String web_address;
	public boolean is_hottest;//是否最热
	public int RowNumber;
	public String date_st;//开始时间
	public int id;//活动id
	public String activity_title;//活动标题
	public String date_end;//结束时间
	public String content;//描述
	/**
	 * The one private field of the outer class, reachable only through getActivity_list1 and
	 * setActivity_list1.
	 */
	private List<ActivityList1> activity_list1;
	
	
	public String getStart_img() {
		return start_img;
	}


	public void setStart_img(String start_img) {
		this.start_img = start_img;
	}


	public String getWeb_address() {
		return web_address;
	}


	public int getOverdue() {
		return overdue;
	}


	public void setOverdue(int overdue) {
		this.overdue = overdue;
	}


	public void setWeb_address(String web_address) {
		this.web_address = web_address;
	}


	public int getP_sl() {
		return p_sl;
	}


	public void setP_sl(int p_sl) {
		this.p_sl = p_sl;
	}


	public int getC_sl() {
		return c_sl;
	}


	public void setC_sl(int c_sl) {
		this.c_sl = c_sl;
	}


	public String getCover_img() {
		return Cover_img;
	}


	public void setCover_img(String cover_img) {
		// The field name starts with a capital letter and the parameter does not, so the bare name
		// refers to the field without a this qualifier.
		Cover_img = cover_img;
	}


	/**
	 * Uses the is prefix that JavaBeans gives boolean getters, which yields isIs_hottest for the
	 * field is_hottest.
	 */
	public boolean isIs_hottest() {
		return is_hottest;
	}


	public void setIs_hottest(boolean is_hottest) {
		this.is_hottest = is_hottest;
	}


	public int getRowNumber() {
		return RowNumber;
	}


	public void setRowNumber(int rowNumber) {
		RowNumber = rowNumber;
	}


	public String getDate_st() {
		return date_st;
	}


	public void setDate_st(String date_st) {
		this.date_st = date_st;
	}


	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}


	public String getActivity_title() {
		return activity_title;
	}


	public void setActivity_title(String activity_title) {
		this.activity_title = activity_title;
	}


	public String getDate_end() {
		return date_end;
	}


	public void setDate_end(String date_end) {
		this.date_end = date_end;
	}


	public String getContent() {
		return content;
	}


	public void setContent(String content) {
		this.content = content;
	}


	public List<ActivityList1> getActivity_list1() {
		return activity_list1;
	}


	public void setActivity_list1(List<ActivityList1> activity_list1) {
		this.activity_list1 = activity_list1;
	}



	@Override
	public String toString() {
		// Covers seven fields; Cover_img, start_img, overdue, p_sl, c_sl, web_address and
		// is_hottest are left out of the text.
		return "ActivityList [RowNumber=" + RowNumber + ", date_st=" + date_st
				+ ", id=" + id + ", activity_title=" + activity_title
				+ ", date_end=" + date_end + ", content=" + content
				+ ", activity_list1=" + activity_list1 + "]";
	}


	/**
	 * Sets the same seven fields that toString prints; the other seven keep their defaults of
	 * null, 0 or false until set.
	 */
	public ActivityList(int rowNumber, String date_st, int id,
			String activity_title, String date_end, String content,
			List<ActivityList1> activity_list1) {
		super();
		RowNumber = rowNumber;
		this.date_st = date_st;
		this.id = id;
		this.activity_title = activity_title;
		this.date_end = date_end;
		this.content = content;
		this.activity_list1 = activity_list1;
	}


	/**
	 * Leaves every field at its default, so values come from setters or direct writes to the
	 * public fields.
	 */
	public ActivityList() {
		super();
	}

	

	//静态类
	public static class ActivityList1 {
		/**
		 * Being static, ActivityList1 holds no reference to an outer ActivityList and can be
		 * created on its own as new ActivityList.ActivityList1().
		 */
		private int p_id;
		private String addtime;
		private int id;
		private String s_title;
		private int p_sl;
		private int c_sl;
		private String s_filename;
		private int showstype;
		private String s_filename_x;
		private String user_name;
		private String head_img;
		
		
		public int getP_id() {
			return p_id;
		}


		public void setP_id(int p_id) {
			this.p_id = p_id;
		}


		public String getAddtime() {
			return addtime;
		}


		public void setAddtime(String addtime) {
			this.addtime = addtime;
		}


		public int getId() {
			return id;
		}


		public void setId(int id) {
			this.id = id;
		}


		public String getS_title() {
			return s_title;
		}


		public void setS_title(String s_title) {
			this.s_title = s_title;
		}


		public int getP_sl() {
			return p_sl;
		}


		public void setP_sl(int p_sl) {
			this.p_sl = p_sl;
		}


		public int getC_sl() {
			return c_sl;
		}


		public void setC_sl(int c_sl) {
			this.c_sl = c_sl;
		}


		public String getS_filename() {
			return s_filename;
		}


		public void setS_filename(String s_filename) {
			this.s_filename = s_filename;
		}


		public int getShowstype() {
			return showstype;
		}


		public void setShowstype(int showstype) {
			this.showstype = showstype;
		}


		public String getS_filename_x() {
			return s_filename_x;
		}


		public void setS_filename_x(String s_filename_x) {
			this.s_filename_x = s_filename_x;
		}


		public String getUser_name() {
			return user_name;
		}


		public void setUser_name(String user_name) {
			this.user_name = user_name;
		}


		public String getHead_img() {
			return head_img;
		}


		public void setHead_img(String head_img) {
			this.head_img = head_img;
		}


		@Override
		public String toString() {
			// Lists all eleven fields in declaration order; the outer toString appends
			// activity_list1, whose elements print with this text when it is a standard List type.
			return "ActivityList1 [p_id=" + p_id + ", addtime=" + addtime
					+ ", id=" + id + ", s_title=" + s_title + ", p_sl=" + p_sl
					+ ", c_sl=" + c_sl + ", s_filename=" + s_filename
					+ ", showstype=" + showstype + ", s_filename_x="
					+ s_filename_x + ", user_name=" + user_name + ", head_img="
					+ head_img + "]";
		}


		/**
		 * Arguments follow field declaration order, with p_id first, and all eleven must be
		 * supplied.
		 */
		public ActivityList1(int p_id, String addtime, int id, String s_title,
				int p_sl, int c_sl, String s_filename, int showstype,
				String s_filename_x, String user_name, String head_img) {
			super();
			this.p_id = p_id;
			this.addtime = addtime;
			this.id = id;
			this.s_title = s_title;
			this.p_sl = p_sl;
			this.c_sl = c_sl;
			this.s_filename = s_filename;
			this.showstype = showstype;
			this.s_filename_x = s_filename_x;
			this.user_name = user_name;
			this.head_img = head_img;
		}


		/**
		 * Leaves every field at null or 0 until the setters are called.
		 */
		public ActivityList1() {
			super();
		}
		
		
	}
}
