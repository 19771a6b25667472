/*
 * One listener class implementing every ad-type listener interface, so a single instance tagged
 * with a type string can serve any Zeus ad. Each callback becomes one "<type> <event>" line
 * through GameActivity.print, and the tests compare those lines against GameActivity.HEARD. The
 * static helpers find the placeholder views by their text in the window and click the newest one,
 * which closes that ad.
 */
package com.zeus.ads;

import android.app.Activity;
import android.view.View;

import com.zeus.ads.api.banner.IBannerAdListener;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAdListener;
import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.reward.IRewardVideoAdListener;
import com.zeus.ads.api.splash.ISplashAdListener;
import com.zeus.example.GameActivity;

import java.util.ArrayList;

/**
 * A game's ad listener of any type: prints each event as "<type> <event>" (see GameActivity.HEARD).
 * Also finds and taps the ad network stand-in's placeholders (views reading "Ad").
 */
public class AdPrinter implements IRewardVideoAdListener, IFullScreenVideoAdListener, IBannerAdListener,
        INativeAdListener, ISplashAdListener {

    private final String type;

    public AdPrinter(String type) {
        this.type = type;
    }

    /** The placeholders shown in the activity's window, oldest first. */
    public static ArrayList<View> placeholders(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains "Ad", ignoring case. The list
        // follows the view tree's order, so views added later come later.
        activity.getWindow().getDecorView().findViewsWithText(found, "Ad", View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** Taps the newest placeholder, as a player closes the ad. */
    public static void tap(Activity activity) {
        ArrayList<View> found = placeholders(activity);
        // Throws IndexOutOfBoundsException when no placeholder is on screen.
        found.get(found.size() - 1).performClick();
    }

    private void print(String event) {
        GameActivity.print(type + " " + event);
    }

    @Override
    public void onAdLoaded() {
        print("onAdLoaded");
    }

    @Override
    public void onAdError(int code, String message) {
        print("onAdError " + code + " " + message);
    }

    @Override
    public void onAdShow(AdPlatform platform, String adId) {
        // Only onAdShow and onAdError print details. For example, a reward ad prints "reward
        // onAdShow test test_reward_video".
        print("onAdShow " + platform.getValue() + " " + adId);
    }

    @Override
    public void onAdClick(AdPlatform platform, String adId) {
        // Click and close print no platform or id.
        print("onAdClick");
    }

    @Override
    public void onAdClose(AdPlatform platform, String adId) {
        print("onAdClose");
    }

    @Override
    public void onVideoPlayStart() {
        print("onVideoPlayStart");
    }

    @Override
    public void onVideoPlayFinish() {
        print("onVideoPlayFinish");
    }

    @Override
    public void onAdRewardFailed() {
        print("onAdRewardFailed");
    }

    @Override
    public void onAdReward() {
        print("onAdReward");
    }
}
