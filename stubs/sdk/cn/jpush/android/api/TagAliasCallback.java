package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for JPush's TagAliasCallback (stubs/sdk, not the vendor's code): the answer to
 * JPushInterface.setAlias; code 0 means done.
 */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
