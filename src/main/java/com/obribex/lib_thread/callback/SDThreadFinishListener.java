/*
 * Told, on the UI thread, the key just stored in SDHashMap.
 */
package com.obribex.lib_thread.callback;

public interface SDThreadFinishListener {
    public void threadOnFinish(String key);
}
