package com.youth.banner.listener;

/**
 * Stand-in for the youth banner 1.x OnBannerListener (stubs/sdk, not the library's code): told which
 * image of the carousel was tapped.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
