package io.dcloud.feature.sdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the uni mini-program SDK's DCUniMPJSCallback (stubs/sdk, not the vendor's code): the
 * reply channel of one event from a mini program. It keeps what it was answered. Parcelled, it
 * writes only its id, and reading it back (in the same process) gives the same object from a
 * static registry.
 */
public class DCUniMPJSCallback implements Parcelable {
    private static final String TAG = "DCUniMPJSCallback";
    private static final Map<Integer, DCUniMPJSCallback> REGISTRY = new HashMap<>();
    private static int nextId = 1;

    private final int id;
    private Object lastInvokeValue;
    private int invokeCount;

    public DCUniMPJSCallback() {
        synchronized (REGISTRY) {
            id = nextId++;
            REGISTRY.put(id, this);
        }
    }

    public synchronized void invoke(Object data) {
        lastInvokeValue = data;
        invokeCount++;
        Log.d(TAG, "invoke " + id + " : " + data);
    }

    /** The last value passed to invoke, or null. */
    public synchronized Object getLastInvokeValue() {
        return lastInvokeValue;
    }

    /** How many times invoke was called. */
    public synchronized int getInvokeCount() {
        return invokeCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
    }

    public static final Creator<DCUniMPJSCallback> CREATOR = new Creator<DCUniMPJSCallback>() {
        @Override
        public DCUniMPJSCallback createFromParcel(Parcel source) {
            int id = source.readInt();
            synchronized (REGISTRY) {
                return REGISTRY.get(id);
            }
        }

        @Override
        public DCUniMPJSCallback[] newArray(int size) {
            return new DCUniMPJSCallback[size];
        }
    };
}
