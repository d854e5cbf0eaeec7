/*
 * Singleton front for a three-thread pool running SDThreads and for the shared SDHashMap:
 * startThread queues a thread, getThreadResult reads what it saved by key, and the listener setter
 * forwards to the map.
 */
package com.obribex.lib_thread.thread;

import android.content.Context;

import com.obribex.lib_thread.callback.SDThreadFinishListener;
import com.obribex.lib_thread.data.SDHashMap;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class SDThreadPool {
	private static ExecutorService fixedThreadPool;
	private static SDThreadPool instance;
	private static SDHashMap mSayDrawHashMap;

	private SDThreadPool() {
	}

	public static SDThreadPool getInstance() {
		if (instance == null) {
			mSayDrawHashMap = SDHashMap.getInstance();
			instance = new SDThreadPool();
			// At most three threads run at once; further submitted threads wait in the pool's
			// queue.
			fixedThreadPool = Executors.newFixedThreadPool(3);
		}
		return instance;
	}

	public void startThread(SDThread thread) {
		fixedThreadPool.execute(thread);
	}

	// 结束所有线程
	public void stopThread() {
		// Queued threads still run but new ones are refused; getInstance hands back this same
		// pool, as instance stays set.
		fixedThreadPool.shutdown();
	}

	//结束所有线程并关闭掉
	public void stopThreadNow() {
		fixedThreadPool.shutdownNow();
	}

	// 获取线程池中正在执行任务的线程数量
	public int getActiveThreadCount() {
		return ((ThreadPoolExecutor) fixedThreadPool).getActiveCount();
	}

	// 获取线程结果
	public Object getThreadResult(String key) {
		// Null until a thread with this key has saved a non-null result.
		return mSayDrawHashMap.get(key);
	}

	// 设置结果回调
	public void setSDThreadFinishListener(Context context, SDThreadFinishListener listener) {
		mSayDrawHashMap.setUpdataListener(context, listener);
	}


}
