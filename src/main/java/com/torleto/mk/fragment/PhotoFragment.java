/*
 * Gets an image from the camera or the gallery, depending on the isCamera argument, as soon as the
 * activity is created. It then passes the image's Uri, held in the static uri field, on to
 * SizeTypeFragment. If the user cancels, it goes back when an actId argument is present, and
 * otherwise opens FaXianFragment with the fragment stack cleared. The view also sets up an
 * expandable list where opening one group closes the last one clicked.
 */
package com.torleto.mk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.torleto.mk.R;
import com.torleto.mk.activities.HomeActivity;
import com.torleto.mk.bean.ImageBean;
import com.torleto.mk.constant.ConfigCustom;
import com.torleto.mk.constant.ConfigService;
import com.torleto.mk.tools.BackUtil;
import com.torleto.mk.tools.FileUtils;
import com.zennelia.developer.utils.JLog;
import com.zennelia.developer.utils.ToastCustom;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class PhotoFragment extends BaseFragment {

	private Uri cameraUri;
	private ListView lv;
	public static Uri uri;
	private boolean photoSave;
	private int select;
	private ExpandableListView exListView;
	public static HashMap<String, ArrayList<String>> mGruopMap = new HashMap<String, ArrayList<String>>();
	private static ArrayList<ImageBean> list;
	public HashMap<Integer, Boolean> map;
	public int lastClick = -1;
	private View rootView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When HomeActivity.clearingBackStack is set, neither picker is launched.
		if (HomeActivity.clearingBackStack)
			return;
		if (getArguments() != null && getArguments().getBoolean("isCamera")) {
			// With photoSave on, each capture is saved under SAVE_PHOTO_DIR with a name built from
			// the time to the second (yyyy_MM_dd_HH_mm_ss.png). Otherwise a single temp.png under
			// DIR is overwritten each time. File.mkdir creates only the last folder level.
			photoSave = (Boolean) ConfigService.getConfig(context, "photoSave");
			JLog.e("photosave", photoSave + "===================");
			if (photoSave) {
				SimpleDateFormat sf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
				String timeStamp = sf.format(new Date());
				String fileName = timeStamp + ".png";
				File dir = new File(ConfigCustom.SAVE_PHOTO_DIR);
				if (!dir.exists())
					dir.mkdir();
				uri = Uri.fromFile(new File(dir, fileName));
			} else {
				File f = new File(ConfigCustom.DIR);
				if (!f.exists())
					f.mkdir();
				uri = Uri.fromFile(new File(f, "temp.png"));
			}
			JLog.e("uri=============", uri.toString());
			Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
			// EXTRA_OUTPUT makes the camera write the image to uri, so the result handler uses the
			// static uri rather than the returned Intent.
			i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(i, 8902);
		} else {
			Intent i = new Intent(Intent.ACTION_GET_CONTENT,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			i.setType("image/*");
			startActivityForResult(i, 8901);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 8902 is the camera request launched above and 8901 is the gallery request.
		if (requestCode == 8902) {
			if (resultCode == Activity.RESULT_OK) {

				if (photoSave) {
					// Only photos that are kept are added to the gallery; the temp file is not.
					FileUtils.saveImageToGallery(context, uri);
				}
				JLog.e("uri+photoSave", uri.toString() + "000000000000000000000000"
						+ photoSave);
				goToSizeTypeFragment();

			} else {
				ToastCustom.showToast(context, "您没有选择图片,无法进行配框!");
				goToFaXianFragment();
			}
		} else if (requestCode == 8901) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				// The picked image's Uri replaces the static uri before it is handed on.
				uri = data.getData();
				goToSizeTypeFragment();
			} else {
				ToastCustom.showToast(context, "您没有选择图片,无法进行配框!");
				// A gallery cancel with an actId argument other than -1 goes back; any other
				// cancel opens FaXianFragment.
				if(getArguments() != null && getArguments().getInt("actId",-1)!=-1){
					BackUtil.back();
				}else{
					goToFaXianFragment();
				}
			}
		}
		JLog.e("onActivityResult", requestCode + "==" + resultCode);
	}

	@Override
	public void initView() {
		// Maps a group index to its expanded state, updated by the collapse and expand listeners
		// below.
		map = new HashMap<Integer, Boolean>();
		exListView = (ExpandableListView) rootView.findViewById(R.id.exlist);
		exListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				map.put(groupPosition, false);
			}
		});
		exListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				map.put(groupPosition, true);
			}
		});
		// Keeps at most one group open when groups are opened by clicks. For example, clicking
		// group 2 first expands it; clicking 5 collapses 2 and expands 5; clicking 5 again
		// collapses it. Returning true tells ExpandableListView the click is handled, so its own
		// toggle does not run as well.
		exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {

				if (lastClick == -1) {
					exListView.expandGroup(groupPosition);
				}
				if (lastClick != -1 && lastClick != groupPosition) {
					exListView.collapseGroup(lastClick);
					exListView.expandGroup(groupPosition);
				} else if (lastClick == groupPosition) {
					if (exListView.isGroupExpanded(groupPosition)) {
						exListView.collapseGroup(groupPosition);
					} else {
						exListView.expandGroup(groupPosition);
					}
				}

				lastClick = groupPosition;
				return true;
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The view is reused, and detached from any old parent, in the same way as the other
		// fragments.
		if (null == rootView) {
			rootView =  inflater.inflate(R.layout.fragment_photo, null);
		}
		ViewGroup p = (ViewGroup) rootView.getParent();
		if (null != p) {
			p.removeView(rootView);
		}
		return rootView;
	}

	/** 发现界面 */
	private void goToFaXianFragment() {
		// Opens FaXianFragment with menu set to true. The fragment stack is cleared and this step
		// is not added to the back stack.
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		FaXianFragment fragment = new FaXianFragment();
		Bundle b = new Bundle();
		b.putBoolean("menu", true);
		fragment.setArguments(b);
		transaction.replace(R.id.layout_home_content, fragment);
		HomeActivity.clearFragmentStack();
		transaction.commit();
		HomeActivity.fragmentList.add(HomeActivity.FRAGMENT_FAXIAN);
	}

	// 切换SizeTypeFragment
	private void goToSizeTypeFragment() {
		// Forwards actId (-1 when absent), an empty path and the image uri. It is pushed on the
		// back stack under the name "1" and recorded in fragmentList.
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		SizeTypeFragment fragment = new SizeTypeFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("actId", getArguments() == null ? -1 : getArguments().getInt("actId",-1));
		bundle.putString("path", "");
		bundle.putParcelable("uri", uri);
		fragment.setArguments(bundle);
		transaction.replace(R.id.layout_home_content, fragment);
		transaction.addToBackStack("1");
		transaction.commit();
		HomeActivity.fragmentList.add(HomeActivity.FRAGMENT_SIZETYPE);
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
}
