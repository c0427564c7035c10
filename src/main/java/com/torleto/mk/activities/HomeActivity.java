/*
 * Hosts the app's pages as fragments swapped into one content container, chosen from a side menu
 * (SlidingMenu) and a shared title bar. Alongside the FragmentManager back stack it keeps the
 * static fragmentList, an id stack whose top names the page on screen, and userList, the user ids
 * behind stacked WoFragment pages. Root pages empty both stacks before showing themselves, while
 * secondary pages add a back-stack entry and push an id. onArticleSelected sets the title and menu
 * highlight for a page id, and onClick and onBackPressed route by the top id. At start a saved
 * userid either triggers an auto-login request or shows the login page.
 */
package com.torleto.mk.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torleto.mk.R;
import com.torleto.mk.adapter.PhotoExpandableListAdapter;
import com.torleto.mk.bean.DeleteUpLoadImage;
import com.torleto.mk.bean.LoginInfo;
import com.torleto.mk.bean.UpLoadImage;
import com.torleto.mk.constant.ConfigEntity;
import com.torleto.mk.constant.ConfigService;
import com.torleto.mk.db.DBManager;
import com.torleto.mk.dialog.DialogTools;
import com.torleto.mk.fragment.ActFragment;
import com.torleto.mk.fragment.BaseFragment;
import com.torleto.mk.fragment.DskDetailFragment;
import com.torleto.mk.fragment.DskFragment;
import com.torleto.mk.fragment.FaQiFragment;
import com.torleto.mk.fragment.FaXianFragment;
import com.torleto.mk.fragment.FaxianDetailFragment;
import com.torleto.mk.fragment.LoginFragment;
import com.torleto.mk.fragment.MsgCenterFragment;
import com.torleto.mk.fragment.OnArticleSelectedListener;
import com.torleto.mk.fragment.PeiKuangFragment;
import com.torleto.mk.fragment.PhotoFragment;
import com.torleto.mk.fragment.SetFragment;
import com.torleto.mk.fragment.SizeTypeFragment;
import com.torleto.mk.fragment.WoFragment;
import com.torleto.mk.net.NetRequest;
import com.torleto.mk.services.AppService;
import com.torleto.mk.tools.BackUtil;
import com.torleto.mk.tools.DeviceUtility;
import com.zennelia.developer.utils.JLog;
import com.torleto.mk.tools.JsonParseHlr;
import com.torleto.mk.tools.MD5Tools;
import com.zennelia.developer.utils.ToastCustom;
import com.torleto.mk.view.MenuItemView;
import com.torleto.mk.view.SlidingMenu;

import java.util.ArrayList;

/**
 * 主页控制类
 */

public class HomeActivity extends BaseFragmentActivity implements View.OnClickListener,OnArticleSelectedListener,BaseFragment.BackHandledInterface{
	
	/**
	 * Set through setSelectedFragment; onBackPressed lets it consume back first, and
	 * dispatchKeyEvent checks its concrete type.
	 */
	public BaseFragment mBaseFragment;
	/**
	 * Time of the last back press on a root page; starting at 0 makes the first press always show
	 * the toast.
	 */
	private long firstTime = 0;
	/**
	 * Static so the static helpers (setMyTileBack, printBackStack) can reach the menu and manager;
	 * they hold whatever the latest onCreate assigned.
	 */
	public static SlidingMenu mMenu;
	public static FragmentManager manager;
	private Context context;
	/**
	 * Page ids: the values stored in fragmentList, the flags passed to onArticleSelected, and, as
	 * strings, the tags given to the Wo and login fragments.
	 */
	public static final int FRAGMENT_PHOTO = 0;//拍照、编辑页
	public static final int FRAGMENT_SIZETYPE = 1;//尺寸类型选择页
	public static final int FRAGMENT_PEIKUANG=2;//配框页
	public static final int FRAGMENT_WAIKUANG=3;//外框页
	public static final int FRAGMENT_NEIKUANG=4;//内框页
	public static final int FRAGMENT_FAXIAN=5;//发现
	public static final int FRAGMENT_FAXIANDETAIL=6;
	public static final int FRAGMENT_WO=7;
	public static final int FRAGMENT_SET=8;//设置
	public static final int FRAGMENT_LOGIN=9;//登录
	public static final int FRAGMENT_REGISTER=10;//注册
	public static final int FRAGMENT_RESETPWD=11;//忘记密码
	public static final int FRAGMENT_USERINFO=12;//个人资料
	public static final int FRAGMENT_FAQI=13;//发起
	public static final int FRAGMENT_GZSCFS=14;
	public static final int FRAGMENT_INVITE=15;//邀请
	public static final int FRAGMENT_ACT=16;//活动
	public static final int FRAGMENT_ACTLIST=17;//活动详情
	public static final int FRAGMENT_MSGCENTER=18;//消息中心
	public static final int FRAGMENT_DSK=19;//有心
	public static final int FRAGMENT_DSKDETAIL=20;//有心详情
	
	private MenuItemView dskMenu;
	private MenuItemView faxianMenu;//发现
	private MenuItemView peikuangMenu;//配框
	private MenuItemView tuijianMenu;//推荐
	private MenuItemView woMenu;//我
	private MenuItemView setMenu;//设置
	private MenuItemView cameraMenu;//拍照
	private MenuItemView saomaMenu;//扫码
		
	/**
	 * Menu item currently highlighted; onCreate starts it at dskMenu, and the menu listener and
	 * onArticleSelected move it.
	 */
	private MenuItemView selectMenu;
	
	/**
	 * Title views are static so the static setMyTitle overloads can change them from anywhere.
	 */
	private static View title;
	public static ImageView title_left;
	public static TextView title_tv,titleRight_tv;
	public static ImageView title_right1,title_right2;
	public static Bundle savaBundle;
	
	/**
	 * Id stack mirroring navigation: every goTo method pushes one id, popFragmentStack removes one
	 * per back step, and root pages clear it first, so on a root page its size is 1.
	 */
	public static ArrayList<Integer> fragmentList=new ArrayList<Integer>();
	/**
	 * One user id per Wo page opened through moreGotoWo; popFragmentStack drops the last one and
	 * refreshes the reused WoFragment with the one below.
	 */
	public static ArrayList<Integer> userList=new ArrayList<Integer>();
	public static Bundle data;
	public static int requestCode;
	public static int resultCode;
	public static boolean ifResult;
	
	public PopupWindow popupWindow;
    /**
     * Read from config in onCreate; 0 means no saved login. It is also the user shown by the root
     * Wo page.
     */
    private int userid;
    /**
     * Message-center type taken from a push launch; 0 means a normal start, and goToMsgCenter
     * resets it to 0 once used.
     */
    private int isnotice=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		context=this;
		// The config value for "userid" must be an Integer or this cast fails.
		userid = (Integer) ConfigService.getConfig(context, "userid");
		mMenu = (SlidingMenu) findViewById(R.id.id_menu);
		manager = getSupportFragmentManager();
		title=findViewById(R.id.home_title);
		title_left=(ImageView) findViewById(R.id.home_title_left);
		title_tv=(TextView) findViewById(R.id.home_title_tv);
		titleRight_tv=(TextView) findViewById(R.id.home_titleRight_tv);
		title_right1=(ImageView) findViewById(R.id.home_title_right1);
		title_right2=(ImageView) findViewById(R.id.home_title_right2);
		
		
		dskMenu=(MenuItemView)findViewById(R.id.home_menu_dsk);
		faxianMenu=(MenuItemView) findViewById(R.id.home_menu_faxian);
		peikuangMenu=(MenuItemView) findViewById(R.id.home_menu_peikuang);
		tuijianMenu=(MenuItemView) findViewById(R.id.home_menu_tuijian);
		woMenu=(MenuItemView) findViewById(R.id.home_menu_wo);
		setMenu=(MenuItemView) findViewById(R.id.home_menu_set);
		cameraMenu=(MenuItemView) findViewById(R.id.home_menu_camera);
		saomaMenu=(MenuItemView) findViewById(R.id.home_menu_saoma);
		
		mMenu.setOnToggleListener(new SlidingMenu.OnToggleListener() {	
			@Override
			public void onToggleListener(boolean isOpen) {
				JLog.e("OnToggleListener", isOpen+"");
				// The left title icon shows as selected exactly when the menu is closed.
				title_left.setSelected(!isOpen);
			}
		});
		ininTitleClick();
		dskMenu.setOnMenuItemViewClickListener(menuItemViewClickListener);
		faxianMenu.setOnMenuItemViewClickListener(menuItemViewClickListener);
		peikuangMenu.setOnMenuItemViewClickListener(menuItemViewClickListener);
		tuijianMenu.setOnMenuItemViewClickListener(menuItemViewClickListener);
		woMenu.setOnMenuItemViewClickListener(menuItemViewClickListener);
		setMenu.setOnMenuItemViewClickListener(menuItemViewClickListener);
		cameraMenu.setOnMenuItemViewClickListener(menuItemViewClickListener);
		saomaMenu.setOnMenuItemViewClickListener(menuItemViewClickListener);
		// On a fresh create the field is still null, so the dsk item is highlighted by default.
		if(selectMenu==null){
			selectMenu=dskMenu;
			selectMenu.setSelected(true);
		}
		
		Bundle bundle=this.getIntent().getExtras();  
		// Any extras are treated as a push launch: the JSON in EXTRA_EXTRA is parsed and its
		// "isnotice" field read, and a missing or non-numeric value makes parseInt throw.
		if(bundle!=null){
			isnotice = Integer.parseInt(JSON.parseObject(bundle.getString(JPushInterface.EXTRA_EXTRA)).getString("isnotice"));
			// Remaps the push value to a message-center type: 1 becomes 2, 2 and 3 become 1, other
			// values are kept; a push with "3" therefore opens the message center with type 1
			// after login.
			switch (isnotice) {
			case 1:
				isnotice=2;
				break;
			case 2:
				isnotice=1;
				break;
			case 3:
				isnotice=1;
				break;
			default:
				break;
			}
		}
		JLog.e("isnotice", isnotice+"================");
		// Only login_lx "1" auto-logs in, using the MD5 of the stored password; any other login
		// type, like a zero userid, shows the login page carrying isnotice.
		if (userid == 0) {
			goToLoginFragment(isnotice);
		}else{
			//自动登陆
			String loginname = (String) ConfigService.getConfig(context, "loginname");
			String login_lx = (String) ConfigService.getConfig(context, "login_lx");
			String pwd = MD5Tools.MD5((String) ConfigService.getConfig(context, "password"));
			if ("1".equals(login_lx)) {
				login(loginname, pwd, "","", "", login_lx);
			} else {
				goToLoginFragment(isnotice);
			}
		}
	}
	/**
	 * Points all four title views back at this activity; it runs again on every page change
	 * because setMyTileBack replaces the left icon's listener.
	 */
	private void ininTitleClick(){
		title_left.setOnClickListener(this);
		title_right1.setOnClickListener(this);
		title_right2.setOnClickListener(this);
		titleRight_tv.setOnClickListener(this);
	}
	/**
	 * Returns whether the clicked item should stay selected: false for tuijian, set and unknown
	 * ids. Clicking the current item only closes the menu.
	 */
	private MenuItemView.OnMenuItemViewClickListener menuItemViewClickListener=new MenuItemView.OnMenuItemViewClickListener() {		
		@Override
		public boolean OnMenuItemViewClick(View v) {
			boolean isSelect=true;
			if(v==selectMenu){
				if(mMenu.isOpen){
					mMenu.closeMenu();
				}
			}else{
				int id = v.getId();
				// Scan and camera do not become selectMenu, so the highlight stays on the previous
				// item's page.
				if(R.id.home_menu_saoma!=id&&R.id.home_menu_camera!=id){
					selectMenu.setSelected(false);
					selectMenu=(MenuItemView) v;
				}
				switch (id) {
				case R.id.home_menu_dsk:
					goToDskFragment();
					break;
				case R.id.home_menu_faxian:
					goToFaXianFragment();
					break;
				case R.id.home_menu_peikuang:
					goToPhotoFragment(false);
					break;
				case R.id.home_menu_tuijian:
					goToACtFragment();
					isSelect=false;
					break;
				case R.id.home_menu_wo:
					goToWoFragment();
					break;
				case R.id.home_menu_set:
					goToSetFragment();
					isSelect=false;
					break;
				case R.id.home_menu_camera:
					goToPhotoFragment(true);
					break;	
				case R.id.home_menu_saoma:
					goToCaptureActivity();
					break;		
				default:
					isSelect=false;
					break;
				}			
			}
			return isSelect;
		}
		
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	/**
	 * 打印回退栈内页面
	 */
	public static void printBackStack(){
		int num=manager.getBackStackEntryCount();
		String size = "++++++++++++++++++++++++++++++++++Fragment回退栈数量：" + num;
        JLog.e("Fragment",size);
        for (int i = 0; i < num; i++) {
            FragmentManager.BackStackEntry backstatck = manager.getBackStackEntryAt(i);
            JLog.e("Fragment","" + backstatck.getName());
        }
        JLog.e("Fragment","" + fragmentList);
	}
	/**
	 * 判断点击返回时是否跳回我fragment,同时判断是否要刷新fragment
	 * @param userid 跳转时，传入的用户id
	 */
	public boolean moreGotoWo(int userid){
		if(fragmentList.size()==1&&FRAGMENT_WO==getCurrentFragmentId()){
			userList.add(userid);
			fragmentList.add(FRAGMENT_WO);
			return true;
		}else{
			userList.add(userid);
			if(FRAGMENT_WO==getCurrentFragmentId()){
				refreshWo(userid);
				fragmentList.add(FRAGMENT_WO);
				return false;
			}else{
				fragmentList.add(FRAGMENT_WO);
				return true;
			}
		}
	}
	/**
	 * Looks up the fragment tagged "7", the tag goToWoFragment assigns, rewrites its userid
	 * argument and reloads it, so it needs such a fragment with arguments.
	 */
	private void refreshWo(int userid){
		WoFragment fragment=(WoFragment) manager.findFragmentByTag(FRAGMENT_WO+"");
		fragment.getArguments().putInt("userid", userid);
		fragment.initData();
	}
	@Override
	public void setSelectedFragment(BaseFragment selectedFragment) {
		mBaseFragment = selectedFragment;
	}

	@Override
	public void onBackPressed() {
		JLog.e("onBackPressed", "=========="+fragmentList+"===="+userList);
		if(mMenu.isOpen){
			mMenu.toggle();
		}else if (mBaseFragment == null || !mBaseFragment.onBackPressed()) {
			String fragmentName = mBaseFragment == null ? null : mBaseFragment.getClass().getName();
			// With no back-stack entries, a message center left as the only page leads to FaXian
			// instead of exit, and a longer id list falls to the default behaviour, which finishes
			// the activity.
			if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
				JLog.e("onBackPressed", getCurrentFragmentId()+"if========================================="+fragmentName);
				long secondTime = System.currentTimeMillis();
				// On the last root page (or on none, when the start's login failed), two presses
				// within 2000 ms exit the app. For example, presses at t=0 and t=1500 ms exit, but
				// t=0 and t=2500 ms only show the toast again.
				if (fragmentList.size()<=1) {
					if(FRAGMENT_MSGCENTER==getCurrentFragmentId()){
						clearFragmentStack();
						goToFaXianFragment();
					}else{
						if (secondTime - firstTime > 2000) {
							ToastCustom.showToast(context, "再按一次退出程序");
							firstTime = secondTime;
						} else {
							clearFragmentStack();
							finish();
						}
					}
				} else {
					super.onBackPressed();
				}
			} else {
				JLog.e("onBackPressed", getCurrentFragmentId()+"else========================================="+fragmentName);
				// The message center opened from a push is the only id and has no back-stack entry
				// of its own, so back leads to FaXian instead of popping.
				if(fragmentList.size()==1&&FRAGMENT_MSGCENTER==getCurrentFragmentId()){
					clearFragmentStack();
					goToFaXianFragment();
				}else{
					if (FRAGMENT_FAQI==getCurrentFragmentId()) {
						// Leaving FaQi with its cancel flag set asks AppService to delete the
						// images already uploaded.
						if (FaQiFragment.isCancle) {
							startDeletPhotoService();
						}
					}
					// The real back stack is popped only when popFragmentStack did not already
					// refresh a stacked Wo page in place.
					if(!popFragmentStack()){
						getSupportFragmentManager().popBackStack();
					}
				}
			}
		}
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent ev) {
		JLog.e("dispatchKeyEvent", ev.toString());
		boolean next=true;
		if(mBaseFragment instanceof DskDetailFragment){
			DskDetailFragment fragemnt=(DskDetailFragment)mBaseFragment;
			if(fragemnt.editIsShow()){
				fragemnt.dismissEdit("dispatchKeyEvent");
				next=true;
			}else{
				next=super.dispatchKeyEvent(ev);
			}
		}else if(mBaseFragment instanceof FaxianDetailFragment){
			FaxianDetailFragment fragemnt=(FaxianDetailFragment)mBaseFragment;
			if(fragemnt.editIsShow()){
				fragemnt.dismissEdit("dispatchKeyEvent");
				next=true;
			}else{
				next=super.dispatchKeyEvent(ev);
			}
		}else{
			next=super.dispatchKeyEvent(ev);
		}
		return next;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		JLog.e("key", keyCode+event.toString());
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 发起取消的时候，删除已经上传的图片
	 */
	private void startDeletPhotoService(){
		JLog.e("FaQiFragment.upLoadImageAdp.list", FaQiFragment.upLoadImageAdp.list+"=============");
		if(FaQiFragment.upLoadImageAdp.list.size()==1&&FaQiFragment.upLoadImageAdp.list.get(0)==null){
			return;
		}
		Intent intent=new Intent(HomeActivity.this,AppService.class);
		intent.putExtra("flag", 0);
		Bundle bundle=new Bundle();
		ArrayList<DeleteUpLoadImage> list=new ArrayList<DeleteUpLoadImage>();
		for(UpLoadImage temp:FaQiFragment.upLoadImageAdp.list){
			if(temp!=null){
				list.add(new DeleteUpLoadImage(temp.filename,temp.lx));
			}
		}
		bundle.putSerializable("list", list);
		intent.putExtras(bundle);
		startService(intent);
	}
	/**
	 * True only with more than two ids and a Wo id just below the top: [7,6,7,7] gives true, while
	 * [7,7] gives false despite the Wo below.
	 */
	private boolean isMoreWoBack(){
		if(fragmentList.size()>2){
			return fragmentList.get(fragmentList.size()-2)==FRAGMENT_WO;
		}else{
			return false;
		}
	}
	/**
	 * When the top and the id below are both Wo, drops the last user id, refreshes the Wo page
	 * with the new last one and pops one id, returning true. For example fragmentList [7,6,7,7]
	 * with userList [a,b] becomes [7,6,7] with the page showing a. Otherwise it only pops the top
	 * id and returns false.
	 */
	public boolean popFragmentStack(){
		boolean flag=false;
		if(FRAGMENT_WO==getCurrentFragmentId()&&isMoreWoBack()&&userList.size()>0){
			userList.remove(userList.size()-1);
			refreshWo(userList.get(userList.size()-1));
			fragmentList.remove(fragmentList.size()-1);
			flag= true;
		}else{
			fragmentList.remove(fragmentList.size()-1);
			flag= false;
		}
		return flag;
	}
	/**
	 * Empties only the id list; the FragmentManager back stack is left as it is.
	 */
	public static void clearFragmentStack(){
		fragmentList.clear();
	}
	/**
	 * Root pages empty the real back stack together with the id stack. The page that the pop brings
	 * back for a moment reads the id list as it was when it opened, so the list is cut to its root first;
	 * a photo page brought back so opens no picker (clearingBackStack).
	 */
	public void clearBackStack(){
		if(manager.getBackStackEntryCount()>0&&fragmentList.size()>0){
			// Keeps only index 0, so [19,20,7] becomes [19].
			fragmentList.subList(1, fragmentList.size()).clear();
			clearingBackStack=true;
			manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			clearingBackStack=false;
		}
	}
	/**
	 * True only while popBackStackImmediate runs inside clearBackStack.
	 */
	public static boolean clearingBackStack;
//---------------------------------------------------------------------------------
	@Override
	public void onArticleSelected(int flag) {
		// Secondary pages get a back-arrow title and lock the menu swipe; root pages move the menu
		// highlight, show the title bar and unlock the swipe.
		JLog.e("onAttach", flag+"=============");
		
		// Restores this activity as the title click handler, undoing any setMyTileBack override
		// from the previous page.
		ininTitleClick();
		switch (flag) {
		case FRAGMENT_SIZETYPE:
		case FRAGMENT_WAIKUANG:
		case FRAGMENT_NEIKUANG:
		case FRAGMENT_LOGIN:
		case FRAGMENT_REGISTER:
		case FRAGMENT_FAQI:
		case FRAGMENT_USERINFO:
		case FRAGMENT_FAXIANDETAIL:
		case FRAGMENT_ACTLIST:
		case FRAGMENT_INVITE:
		case FRAGMENT_GZSCFS:
		case FRAGMENT_RESETPWD:
		case FRAGMENT_MSGCENTER:
		case FRAGMENT_DSKDETAIL:
			// LOGIN, WAIKUANG and NEIKUANG have no case here and reach the default, which hides
			// the title bar.
			switch (flag) {
			case FRAGMENT_REGISTER:
				setMyTitle(R.drawable.title_select_back,-1,-1,"注册");
				break;
			case FRAGMENT_FAXIANDETAIL:
			case FRAGMENT_DSKDETAIL:
				setMyTitle(R.drawable.title_select_back,-1,-1,"图片详情");
				break;
			case FRAGMENT_ACTLIST:
				setMyTitle(R.drawable.title_select_back,-1,-1,"活动详情");
				break;
			case FRAGMENT_SIZETYPE:
				setMyTitle(R.drawable.title_select_back,-1,R.drawable.title_select_confirm,"尺寸类型");
				break;
			case FRAGMENT_USERINFO:
				setMyTitle(R.drawable.title_select_back,-1,-1,"个人资料");
				break;
			case FRAGMENT_RESETPWD:
				setMyTitle(R.drawable.title_select_back,-1,-1,"忘记密码");
				break;
			case FRAGMENT_INVITE:
				setMyTitle(R.drawable.title_select_back,-1,-1,"邀请");
				break;
			case FRAGMENT_FAQI:
				setMyTitle(R.drawable.title_select_back,-1,-1,"发起");
				break;
			case FRAGMENT_GZSCFS:
				setMyTitle(R.drawable.title_select_back,-1,-1,"");
				break;
			case FRAGMENT_MSGCENTER:
				setMyTitle(R.drawable.title_select_back,-1,-1,"消息中心");
				break;
			case FRAGMENT_SET:
				break;
			default:
				setMyTitle(View.GONE);
				break;
			}	
			mMenu.setEnable(false);
			break;
		default:
			// FAXIAN, DSK and SET set their own title text; PEIKUANG, WO and ACT only move the
			// highlight; PHOTO matches no case and just gets the visible, unlocked title.
			switch (flag) {
			case FRAGMENT_PEIKUANG:
				selectMenu.setSelected(false);
				selectMenu=peikuangMenu;
				selectMenu.setSelected(true);
				break;
			case FRAGMENT_FAXIAN:
				setMyTitle(R.drawable.home_select_left,-1,-1,"发现");
				selectMenu.setSelected(false);
				selectMenu=faxianMenu;
				selectMenu.setSelected(true);
				break;
			case FRAGMENT_WO:
				selectMenu.setSelected(false);
				selectMenu=woMenu;
				selectMenu.setSelected(true);
				break;
			case FRAGMENT_DSK:
				setMyTitle(R.drawable.home_select_left,-1,-1,"有心");
				selectMenu.setSelected(false);
				selectMenu=dskMenu;
				selectMenu.setSelected(true);
				break;
			case FRAGMENT_ACT:
				selectMenu.setSelected(false);
				selectMenu=tuijianMenu;
				selectMenu.setSelected(true);
				break;
			case FRAGMENT_SET:
				setMyTitle(R.drawable.home_select_left,-1,-1,"设置");
				selectMenu.setSelected(false);
				selectMenu=setMenu;
				selectMenu.setSelected(true);
				break;
			default:
				break;		
			}
			findViewById(R.id.home_title).setVisibility(View.VISIBLE);
			mMenu.setEnable(true);
			break;
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		JLog.e("onstart", "onstart===============");
	}
	@Override
	protected void onPause() {
		super.onPause();
		JLog.e("onPause", "onPause===============");
	}
	@Override
	protected void onResume() {
		super.onResume();
		JLog.e("onResume", "onResume===============");
}
	
//---------  选择、操作title ------------
	private static void setMyTitle(int visble){
		title.setVisibility(visble);
	}
	/**
	 * Changes only the title text and leaves the icons as they are.
	 */
	public static void setsetMyTitle(String name){
		title_tv.setText(name);
	}
	/**
	 * Gives the left icon a listener calling BackUtil.back; it lasts until the next
	 * onArticleSelected rebinds the title to this activity.
	 */
	public static void setMyTileBack(String name) {
		mMenu.setEnable(false);
		setMyTitle(R.drawable.title_select_back,-1,-1,name);
		title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BackUtil.back();
			}
		});
	}
	/**
	 * A -1 id hides that icon and the right text view is always hidden; setMyTitle(back,-1,-1,"x")
	 * shows the back icon and "x" and hides both right icons.
	 */
	public static void setMyTitle(int lid,int rid,int rid2,String name){
		setMyTitle(View.VISIBLE);
		titleRight_tv.setVisibility(View.GONE);
		title_tv.setText(name);
		if(lid!=-1){
			title_left.setVisibility(View.VISIBLE);
			title_left.setImageResource(lid);
		}else{
			title_left.setVisibility(View.GONE);
		}
		if(rid!=-1){
			title_right1.setVisibility(View.VISIBLE);
			title_right1.setImageResource(rid);
		}else{
			title_right1.setVisibility(View.GONE);
		}
		if(rid2!=-1){
			title_right2.setVisibility(View.VISIBLE);
			title_right2.setImageResource(rid2);
		}else{
			title_right2.setVisibility(View.GONE);
		}
	}
	/**
	 * Variant with a right text label; title_right2 is always hidden here.
	 */
	public static void setMyTitle(int lid,int rid,String name,String rightText){
		setMyTitle(View.VISIBLE);
		titleRight_tv.setVisibility(View.VISIBLE);
		title_tv.setText(name);
		titleRight_tv.setText(rightText);
		if(lid!=-1){
			title_left.setVisibility(View.VISIBLE);
			title_left.setImageResource(lid);
		}else{
			title_left.setVisibility(View.GONE);
		}
		if(rid!=-1){
			title_right1.setVisibility(View.VISIBLE);
			title_right1.setImageResource(rid);
		}else{
			title_right1.setVisibility(View.GONE);
		}
		title_right2.setVisibility(View.GONE);
	}
	
	/**
	 * Returns -1 when fragmentList is empty, because get(-1) throws and is caught; -1 matches no
	 * page id, so onClick ignores the click and the message-center checks in onBackPressed fail.
	 */
	public static int getCurrentFragmentId(){
		int id=-1;
		try {
			id=fragmentList.get(fragmentList.size() - 1);
		} catch (Exception e) {
			// 栈为空时返回-1
		}
		return id;
	}
//------------------------------操作界面	---------------------------
	/**
	 * 选择fragment的接口
	 */
	@Override
	public void getShowFragment(Fragment fragment) {}
	@Override
	public void onFragmentStart(BaseFragment baseFragment) {}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Title clicks are routed by the page on top of fragmentList. Root pages toggle the side
		// menu, and secondary pages go back. With no page yet (the start's login failed), they do
		// nothing.
		switch (getCurrentFragmentId()) {
		case FRAGMENT_PEIKUANG:
			titiePeiKuang(id);
			break;
		case FRAGMENT_FAXIAN:
		case FRAGMENT_DSK:
		case FRAGMENT_ACT:
		case FRAGMENT_SET:
			titleMenu(id);
			break;
		case FRAGMENT_FAQI:
		case FRAGMENT_INVITE:
		case FRAGMENT_USERINFO:
		case FRAGMENT_REGISTER:
		case FRAGMENT_FAXIANDETAIL:
		case FRAGMENT_GZSCFS:
		case FRAGMENT_ACTLIST:
		case FRAGMENT_RESETPWD:
		case FRAGMENT_MSGCENTER:
		case FRAGMENT_DSKDETAIL:
			titleBack(id);
			break;
		case FRAGMENT_WO:
			titleWo(id);
			break;
		case FRAGMENT_SIZETYPE:
			titieSizeType(id);
			break;	
		case FRAGMENT_PHOTO:
			titiePhoto(id);
			break;
		default:
			break;		
		}
	}
	/**
	 * On secondary pages only the left icon reacts, going back through BackUtil.
	 */
	private void titleBack(int id){
		
		switch (id) {
		case R.id.home_title_left:
			BackUtil.back();
			break;
		default:
			break;
		}
	}
	private void  titleMenu(int id){		
		switch (id) {
		case R.id.home_title_left:
			mMenu.toggle();
			break;
		default:
			break;		
		}	
	}
	/**
	 * The second right icon opens the message center with type 0, which sits on the back stack
	 * above the Wo page.
	 */
	private void titleWo(int id){
		switch (id){
			case R.id.home_title_left:
				mMenu.toggle();
				break;
			case R.id.home_title_right2:
				goToMsgCenter(0);
				break;
			default:
				break;
		}
	}
	/**
	 * The first right icon starts ChoosePhotosAty; the second moves to the size-type page only
	 * once PhotoFragment.uri has been set.
	 */
	private void titiePhoto(int id){
		switch (id) {
		case R.id.home_title_left:
			mMenu.toggle();
			break;
		case R.id.home_title_right1:
			Intent intent = new Intent(HomeActivity.this, ChoosePhotosAty.class);  
		    startActivity(intent);  
			break;
		case R.id.home_title_right2:
			if(null!=PhotoFragment.uri){
				goToSizeTypeFragment();
			}else{
				ToastCustom.showToast(context, "请先选择一张图片!");
			}
			break;
		default:
			break;		
		}
	}
	@SuppressLint("NewApi")
	private void titieSizeType(int id){
		switch (id) {
		case R.id.home_title_left:
			BackUtil.back();
			break;
		default:
			break;		
		}
		
	}
	private void titiePeiKuang(int id){
		switch (id) {
		case R.id.home_title_left:
			mMenu.toggle();
			break;
		default:
			break;		
		}
	}
	/**
	 * 弹出更多
	 */
	public void displayMore(View.OnClickListener listener) {
		title_right2.setVisibility(View.INVISIBLE);
		View view = View.inflate(this, R.layout.pop_peikuang_more, null);
		popupWindow=new PopupWindow(view,DeviceUtility.dip2px(this, 70),ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		// PopupWindow dismisses on an outside touch only when it has a background drawable, so an
		// empty one is set.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {			
			@Override
			public void onDismiss() {
				title_right2.setVisibility(View.VISIBLE);
			}
		});
		ViewGroup ll_main_more = (ViewGroup) view.findViewById(R.id.pop_peikuang_root);
		// Every direct child of pop_peikuang_root gets the caller's listener, which tells them
		// apart by view id.
		for (int i = 0; i < ll_main_more.getChildCount(); i++) {
			ll_main_more.getChildAt(i).setOnClickListener(listener);
		}
		popupWindow.showAsDropDown(title_right2);
	}
	
	private void login(String loginname, String password, String sex,String head_img, String login_ID, String login_lx) {
		// Shows the loading dialog until a response or an error arrives; on a network error only a
		// toast appears, no page is opened and fragmentList stays empty.
		DialogTools.showLoadDialog(context);
		NetRequest.MK_Logonin(loginname, password, DeviceUtility.id(context), "1", sex, head_img, login_ID, login_lx, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LoginInfo info=JsonParseHlr.processLoginInfo(response);
				JLog.e("login==", response);
				JLog.e("login", info.toString());
				// Status 1 saves index (login_lx as a number, so "1" gives 1), userid and login_lx
				// to config, stores the LoginInfo in the database, then opens the message center
				// when a push type is pending, else the dsk page; any other status shows the login
				// page.
				if (info.getStatus() == 1) {					
					ConfigEntity configEntity = ConfigService.LoadConfig(context);
					configEntity.index = Integer.parseInt(login_lx);
					configEntity.userid = info.getUserInfo().getUserid();
					configEntity.login_lx = login_lx;
					ConfigService.SaveConfig(context, configEntity);
					//缓存用户信息
					new DBLoginInfo(info).run();
					if(isnotice!=0){
						goToMsgCenter(isnotice);
					}else{
						goToDskFragment();
					}
					JLog.e("home_login", ConfigService.getConfig(context, "userid").toString()+"=========");
				}else{
					goToLoginFragment(isnotice);
				}
				DialogTools.dismissLoadDialog();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastCustom.showToast(context, "网络连接失败！！！");
				DialogTools.dismissLoadDialog();
			}
		});
	}
	
	
	/**
	 * Root page: the back stack is emptied before the replace, and the id list is cleared before
	 * pushing, leaving [0]; isCamera tells the page how to start.
	 */
	private void goToPhotoFragment(boolean isCamera) {
		clearBackStack();
		FragmentTransaction transaction = manager.beginTransaction();
		PhotoFragment fragment = new PhotoFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isCamera", isCamera);
		fragment.setArguments(bundle);
		transaction.replace(R.id.layout_home_content, fragment);
		clearFragmentStack();
		transaction.commit();
		fragmentList.add(FRAGMENT_PHOTO);//添加入栈空间
		mMenu.closeMenu();
	}
	private void goToCaptureActivity(){
		Intent intent=new Intent(context,CaptureActivity.class);
		startActivity(intent);
	}
	/**
	 * A non-zero type acts as a root: only the id list is cleared, nothing is added to the back
	 * stack, and isnotice resets so it is not used again. Type 0 adds a back-stack entry and
	 * passes no arguments.
	 */
	private void goToMsgCenter(int type){
		FragmentTransaction transaction = manager.beginTransaction();
		MsgCenterFragment fragment = new MsgCenterFragment();
		if(type!=0){
			Bundle bundle=new Bundle();
			bundle.putInt("type", type);
			fragment.setArguments(bundle);
		}
		transaction.replace(R.id.layout_home_content, fragment);
		if(type!=0){
			clearFragmentStack();
			isnotice=0;
		}else{
			transaction.addToBackStack(null);
		}
		transaction.commit();
		fragmentList.add(FRAGMENT_MSGCENTER);
	}
	private void goToSizeTypeFragment() {
		FragmentTransaction transaction = manager.beginTransaction();
		SizeTypeFragment sizeTypeFragment = new SizeTypeFragment();
		Bundle bundle=new Bundle();
		// The path comes from the tag of PhotoExpandableListAdapter.selectView, so a photo view
		// must already be selected.
		bundle.putString("path", PhotoExpandableListAdapter.selectView.getTag(R.id.tag_photo).toString());
		bundle.putParcelable("uri", PhotoFragment.uri);
		sizeTypeFragment.setArguments(bundle);
		transaction.replace(R.id.layout_home_content, sizeTypeFragment);
		transaction.addToBackStack(null);
		transaction.commit();
		fragmentList.add(FRAGMENT_SIZETYPE);
	}
	/**
	 * Adds a back-stack entry and pushes the PEIKUANG id on top of the current stack.
	 */
	private void goToPeiKuangFragment() {
		FragmentTransaction transaction = manager.beginTransaction();
		PeiKuangFragment peiKuangFragment = new PeiKuangFragment();
		transaction.replace(R.id.layout_home_content, peiKuangFragment);
		transaction.addToBackStack(null);
		transaction.commit();
		fragmentList.add(FRAGMENT_PEIKUANG);
		mMenu.closeMenu();
		
	}
	/**
	 * Root page: clearBackStack runs before the transaction so popped pages cannot reappear, and
	 * the ids are cleared after commit, leaving [19].
	 */
	private void goToDskFragment() {
		clearBackStack();
		FragmentTransaction transaction = manager.beginTransaction();
		DskFragment fragment = new DskFragment();
		transaction.replace(R.id.layout_home_content, fragment);
		transaction.commit();
		clearFragmentStack();
		fragmentList.add(FRAGMENT_DSK);
		mMenu.closeMenu();
		
	}
	private void goToFaXianFragment() {
		clearBackStack();
		FragmentTransaction transaction = manager.beginTransaction();
		FaXianFragment fragment = new FaXianFragment();
		transaction.replace(R.id.layout_home_content, fragment);
		transaction.commit();
		clearFragmentStack();
		fragmentList.add(FRAGMENT_FAXIAN);
		mMenu.closeMenu();
		
	}	
	/**
	 * The tag "7" set here is the one refreshWo looks up; the page shows this activity's own
	 * userid.
	 */
	private void goToWoFragment() {
		clearBackStack();
		FragmentTransaction transaction = manager.beginTransaction();
		WoFragment fragment = new WoFragment();
		Bundle bundle=new Bundle();
		bundle.putInt("userid", userid);
		JLog.e("Base",userid+"");
		fragment.setArguments(bundle);
		transaction.replace(R.id.layout_home_content, fragment,FRAGMENT_WO+"");
		transaction.commit();
		clearFragmentStack();
		fragmentList.add(FRAGMENT_WO);
		mMenu.closeMenu();
	}
	private void goToACtFragment() {
		clearBackStack();
		FragmentTransaction transaction = manager.beginTransaction();
		ActFragment fragment = new ActFragment();
		transaction.replace(R.id.layout_home_content, fragment);
		transaction.commit();
		clearFragmentStack();
		fragmentList.add(FRAGMENT_ACT);
		mMenu.closeMenu();
	}
	/**
	 * Neither stack is cleared, so the LOGIN id is pushed onto whatever is there; isLogin is
	 * always true and isnotice passes the pending push type.
	 */
	private void goToLoginFragment(int isnotice) {
		FragmentTransaction transaction = manager.beginTransaction();
		LoginFragment fragment = new LoginFragment();
		Bundle bundle=new Bundle();
		bundle.putBoolean("isLogin", true);
		bundle.putInt("isnotice", isnotice);
		fragment.setArguments(bundle);
		transaction.replace(R.id.layout_home_content, fragment,FRAGMENT_LOGIN+"");
		transaction.commit();
		fragmentList.add(FRAGMENT_LOGIN);
		mMenu.closeMenu();
	}
	
	/**
	 * Unlike the other menu pages, settings is a secondary entry on the back stack above the
	 * current page.
	 */
	private void goToSetFragment() {
		FragmentTransaction transaction = manager.beginTransaction();
		SetFragment fragment = new SetFragment();
		transaction.replace(R.id.layout_home_content, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
		fragmentList.add(FRAGMENT_SET);
		mMenu.closeMenu();
	}
	/**
	 * Wraps the LoginInfo database write; login calls run() directly, so no separate thread is
	 * involved.
	 */
	public class DBLoginInfo implements Runnable {
		public DBLoginInfo(LoginInfo loginInfo) {
			this.loginInfo = loginInfo;
		}

		private LoginInfo loginInfo;
		@Override
		public void run() {
			DBManager.addLoginInfo(context, loginInfo);
		}
	}
}
