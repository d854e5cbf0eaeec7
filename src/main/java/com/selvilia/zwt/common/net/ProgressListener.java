package com.selvilia.zwt.common.net;

/**
 * The current and total values passed to onProgress are byte counts.
 */
public interface ProgressListener {
	/**
	 * @param current 当前已下载字节数
	 * @param total 文件总大小
	 */
	void onProgress(long current, long total);

	/**下载完成*/
	void onFinish(String uri);

	/**下载失败*/
	void onFail(String message);
}
