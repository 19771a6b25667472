/*
 * Returns a new anonymous IZeusNativeAd on each create call, each holding its own listener; every
 * load and show path reports CODE_NATIVE_ERROR to that listener, and nothing is ever displayed.
 */
package com.zeus.ads.api.factory;

import android.app.Activity;
import android.view.ViewGroup;

import com.zeus.ads.api.ZeusAdsCode;
import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.nativead.IZeusNativeAd;

/**
 * Native ad of a build without impl classes: never ready, every load or show answers an error.
 */
public class NativeAdFactory {

    public static IZeusNativeAd create() {
        return new IZeusNativeAd() {
            // Null until setAdListener is called; any error raised before then is dropped without
            // a trace.
            private INativeAdListener listener;

            @Override
            public void load(Activity activity) {
                if (listener != null) {
                    listener.onAdError(ZeusAdsCode.CODE_NATIVE_ERROR, "no native ad in this build");
                }
            }

            @Override
            public boolean isReady() {
                return false;
            }

            @Override
            public void show(Activity activity, ViewGroup container, String scene) {
                // Every show and loadAndShow overload hands off to load, so the caller always gets
                // the same error whatever container, scene or position it passes.
                load(activity);
            }

            @Override
            public void show(Activity activity, String scene, int x, int y, int width, int height) {
                load(activity);
            }

            @Override
            public void loadAndShow(Activity activity, ViewGroup container, String scene) {
                load(activity);
            }

            @Override
            public void loadAndShow(Activity activity, String scene, int x, int y, int width, int height) {
                load(activity);
            }

            // Nothing is ever created or shown, so destroy and hide have nothing to undo.
            @Override
            public void destroy() {
            }

            @Override
            public void hide() {
            }

            @Override
            public void setAdListener(INativeAdListener nativeAdListener) {
                listener = nativeAdListener;
            }
        };
    }
}
