/*
 * Native ad facade forwarding every call to NativeAdManager.getInstance(), holding nothing itself.
 * Ads can be placed in two ways: inside a caller-supplied ViewGroup, or at an x, y, width, height
 * rectangle, each with a show form and a loadAndShow form. Hiding and destroying are separate
 * calls.
 */
package com.zeus.ads.impl.nativead;

import android.app.Activity;
import android.view.ViewGroup;

import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.nativead.IZeusNativeAd;
import com.zeus.ads.impl.internal.ads.nativead.NativeAdManager;

/**
 * 描述：原生广告
 */
public class ZeusNativeAdImpl implements IZeusNativeAd {

    @Override
    public void setAdListener(INativeAdListener adListener) {
        NativeAdManager.getInstance().setAdListener(adListener);
    }

    @Override
    public void load(Activity activity) {
        NativeAdManager.getInstance().load(activity);
    }

    @Override
    public boolean isReady() {
        return NativeAdManager.getInstance().isReady();
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup, String location) {
        // Container form of show: the ViewGroup is handed to the manager together with the
        // location string.
        NativeAdManager.getInstance().show(activity, viewGroup, location);
    }

    @Override
    public void loadAndShow(Activity activity, ViewGroup viewGroup, String location) {
        NativeAdManager.getInstance().loadAndShow(activity, viewGroup, location);
    }

    /**
     * Places the ad at the rectangle (x, y, width, height) instead of a caller-supplied
     * container; all values pass through unchanged.
     */
    @Override
    public void loadAndShow(Activity activity, String location, int x, int y, int width, int height) {
        NativeAdManager.getInstance().loadAndShow(activity, location, x, y, width, height);
    }

    @Override
    public void show(Activity activity, String location, int x, int y, int width, int height) {
        // Rectangle form of show, matching the rectangle loadAndShow above but with no load step
        // first.
        NativeAdManager.getInstance().show(activity, location, x, y, width, height);
    }

    @Override
    public void hide() {
        // Hides without destroying; destroy below is the separate teardown call.
        NativeAdManager.getInstance().hide();
    }

    @Override
    public void destroy() {
        NativeAdManager.getInstance().destroy();
    }
}
