// Stand-in for Umeng update (not served by any registry): told which update-dialog button was pressed (5 update,
// 6 not now, 7 ignore).
package com.umeng.update;

public interface UmengDialogButtonListener {
	void onClick(int status);
}
