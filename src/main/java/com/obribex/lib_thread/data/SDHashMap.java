/*
 * Shared concurrent map of thread results; each put posts its key to the registered listener on
 * the context's UI thread. SDThread writes to it; SDThreadPool reads it and sets the listener.
 */
package com.obribex.lib_thread.data;

import android.app.Activity;
import android.content.Context;

import com.obribex.lib_thread.callback.SDThreadFinishListener;

import java.util.concurrent.ConcurrentHashMap;

public class SDHashMap<K,V> extends ConcurrentHashMap<K, V> {
	private static SDHashMap instance;
	private Context mContext;
	private SDThreadFinishListener mThreadFinishListener;

	private SDHashMap() {
	}

	public static synchronized SDHashMap getInstance() {
		if (instance == null) {
			instance = new SDHashMap();
		}
		return instance;
	}

	@Override
	public V put(final K key, V value) {
		V previousValue = super.put(key, value);
		// 放入成功以后进行回调
		if (mThreadFinishListener != null) {
			((Activity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mThreadFinishListener.threadOnFinish((String) key);
				}
			});
		}
		return previousValue;
	}

	public void setUpdataListener(Context context, SDThreadFinishListener onThreadFinishListener) {
		mContext = context;
		mThreadFinishListener = onThreadFinishListener;
	}
}
