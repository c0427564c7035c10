// Stand-in for Umeng update (not served by any registry): told the result of an update check (0 has update, 1 none).
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
