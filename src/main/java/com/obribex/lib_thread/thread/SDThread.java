/*
 * Thread that, when isSave is true, stores a non-null result in SDHashMap under key after run,
 * which fires the map's listener; result is a protected field for subclasses to fill.
 */
package com.obribex.lib_thread.thread;

import com.obribex.lib_thread.data.SDHashMap;

public class SDThread extends Thread {
	private boolean isSave;
	private String key;
	protected Object result;

	public SDThread(String key, boolean isSave) {
		this.isSave = isSave;
		this.key = key;
	}

	@Override
	public void run() {
		super.run();
		if (isSave) {
			saveData();
		}
	}

	// 结果保存
	protected void saveData() {
		// ConcurrentHashMap rejects null values, so an unset result is skipped.
		if (result == null) {
			return;
		}
		SDHashMap.getInstance().put(key, result);
	}
}
