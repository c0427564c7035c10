// Stand-in for Umeng update (not served by any registry): the newer version found by a check.
package com.umeng.update;

public class UpdateResponse {

	final String version;

	UpdateResponse(String version) {
		this.version = version;
	}
}
