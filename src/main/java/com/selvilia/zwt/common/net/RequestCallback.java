/*
 * Callback for a request: a string map on success, a message on failure.
 */
package com.selvilia.zwt.common.net;

import java.util.Map;

public interface RequestCallback {

	void onSuccess(Map<String, String> storeData);

	/**
	 * 请求失败返回的结果
	 */
	void onFailure(String errMag);

}
