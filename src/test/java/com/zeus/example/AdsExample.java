/*
 * Drives each ad format from the example game in turn, giving each its own AdPrinter listener.
 * Video formats advance the clock by the test ad's play time plus 100 ms, then tap the placeholder
 * to close the ad. The banner and the native ad are destroyed after showing, and the splash is
 * left to run past its display time. The run ends by blocking ads, checking that an interstitial
 * is refused, unblocking and destroying the module.
 */
package com.zeus.example;

import com.zeus.ads.AdPrinter;
import com.zeus.ads.api.IZeusAds;
import com.zeus.ads.api.ZeusAds;
import com.zeus.ads.api.banner.BannerGravity;
import com.zeus.ads.api.banner.ZeusBannerAd;
import com.zeus.ads.api.fullscreenvideo.ZeusFullScreenVideoAd;
import com.zeus.ads.api.interstitial.ZeusInterstitialAd;
import com.zeus.ads.api.nativead.ZeusNativeAd;
import com.zeus.ads.api.reward.ZeusRewardVideoAd;
import com.zeus.ads.api.splash.ZeusSplashAd;
import com.zeus.stub.ads.TestAd;
import com.zeus.testing.GameRun;

/**
 * The example game's calls to the ads module, one call per feature; prints what it hears. Each
 * ad type shows once and is closed (a tap on the ad network stand-in's placeholder) or destroyed.
 * The launch splash shows on the second start.
 */
final class AdsExample {

    private AdsExample() {
    }

    static void run(GameActivity game) {
        IZeusAds ads = ZeusAds.getInstance();
        ads.init(game);
        // Prints each reward the module grants, with its type, so the reward flow below shows up
        // in the output.
        ads.setOnAdRewardListener(type -> GameActivity.print("ads onAdReward " + type));
        GameActivity.print("ads showAdTip=" + ads.showAdTip() + " isIncludeAd=" + ads.isIncludeAd()
                + " noAdAmount=" + ads.getNoAdAmount() + " payAmount=" + ads.getPayAmount());

        // The reward button: shown, clicked, the video watched to the end, the reward granted.
        ads.gameUiShow("example");
        ads.gameUiClick("example");
        ZeusRewardVideoAd.getInstance().setAdListener(new AdPrinter("reward"));
        ZeusRewardVideoAd.getInstance().loadAndShow(game, "example");
        // PLAY_MILLIS plus a 100 ms margin, so the video has played to its end before the tap
        // closes it.
        GameRun.run(TestAd.PLAY_MILLIS + 100);
        AdPrinter.tap(game);
        // Reported after the video is closed, for the same "example" placement.
        ads.reportAdRewardComplete("example");

        ZeusInterstitialAd.getInstance().setAdListener(new AdPrinter("interstitial"));
        ZeusInterstitialAd.getInstance().loadAndShow(game, "example");
        // Lets the interstitial show before the tap closes it.
        GameRun.run(0);
        AdPrinter.tap(game);

        ZeusFullScreenVideoAd.getInstance().setAdListener(new AdPrinter("fullscreen"));
        ZeusFullScreenVideoAd.getInstance().loadAndShow(game, "example");
        GameRun.run(TestAd.PLAY_MILLIS + 100);
        AdPrinter.tap(game);

        ZeusBannerAd.getInstance().setAdListener(new AdPrinter("banner"));
        ZeusBannerAd.getInstance().show(game, BannerGravity.BOTTOM, "example");
        GameRun.run(0);
        ZeusBannerAd.getInstance().destroy();

        ZeusNativeAd.getInstance().setAdListener(new AdPrinter("native"));
        ZeusNativeAd.getInstance().loadAndShow(game, "example", 0, 0, 300, 100);
        GameRun.run(0);
        ZeusNativeAd.getInstance().destroy();

        ZeusSplashAd.getInstance().setAdListener(new AdPrinter("splash"));
        ZeusSplashAd.getInstance().show(game, "example");
        // The splash is not tapped; the clock moves past SPLASH_MILLIS so it runs its full time.
        GameRun.run(TestAd.SPLASH_MILLIS + 100);

        // Ads blocked (a bought no-ads pack): an interstitial is refused.
        ads.setBlockAd(true);
        ZeusInterstitialAd.getInstance().loadAndShow(game, "example");
        GameRun.run(0);
        ads.setBlockAd(false);

        // Tears the module down last, after every format has been closed or destroyed.
        ads.destroy();
        GameRun.run(0);
    }
}
