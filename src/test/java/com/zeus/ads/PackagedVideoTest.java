/*
 * Drives the packaged reward video through one ordered scenario: a full play with a click and the
 * landing page, a player error, bad data given straight to the player, and the bus after destroy.
 * The video is copied from the assets to VideoCallbacks.getVideoPath and given a one-second length
 * in ShadowMediaPlayer, so GameRun.run with millisecond amounts moves playback and the landing
 * page. Listener lines are checked and cleared by heard, while the bad-data case collects its own
 * callback events.
 */
package com.zeus.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zeus.ads.api.ZeusAds;
import com.zeus.ads.api.activity.ZeusRewardVideoActivity;
import com.zeus.ads.api.entity.VideoAdData;
import com.zeus.ads.api.packaged.PackagedAdProvider;
import com.zeus.ads.api.reward.IZeusRewardVideoAd;
import com.zeus.ads.api.video.VideoCallbacks;
import com.zeus.ads.api.video.VideoPlayCallback;
import com.zeus.example.GameActivity;
import com.zeus.testing.GameRun;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The packaged reward video (the reward ad of a build without ad networks) from a fresh start (one
 * scenario): its player activity and the video event bus that carries its events to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class PackagedVideoTest {

    @BeforeClass
    public static void serverUp() throws Exception {
        GameRun.serverUp();
    }

    @AfterClass
    public static void serverDown() {
        GameRun.serverDown();
    }

    /**
     * Compares HEARD with the expected lines after replacing any 36-character run of hex digits
     * and hyphens, such as a UUID, with <id>; for example "onAdShow test " plus a UUID becomes
     * "onAdShow test <id>". Clearing HEARD afterwards makes each step check only its own lines.
     */
    private static void heard(String... lines) {
        assertEquals(Arrays.asList(lines), GameActivity.HEARD.stream()
                .map(line -> line.replaceAll("[0-9a-f-]{36}", "<id>")).collect(Collectors.toList()));
        GameActivity.HEARD.clear();
    }

    /**
     * Finds the view by its resource name in the activity's package, clicks it, then runs
     * GameRun.run(0) so the next check sees what the click leads to.
     */
    private static void click(Activity activity, String idName) {
        activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName())).performClick();
        GameRun.run(0);
    }

    @Test
    public void packagedRewardVideoFromTheStart() throws Exception {
        GameActivity game = GameRun.startAndAgree();
        // Drops the lines left by the start so the first heard sees only this scenario's.
        GameActivity.HEARD.clear();
        // The game's init registers the video event bus.
        ZeusAds.getInstance().init(game);
        GameRun.run(0);
        // The packaged video in the cache, where a packaging build (need_package=true) copies it;
        // the player's MediaPlayer is told it lasts one second.
        String path = VideoCallbacks.getVideoPath(game);
        // Creates the parent directories first, since Files.copy fails when they are missing.
        new File(path).getParentFile().mkdirs();
        try (InputStream in = game.getAssets().open("zeus_ads_video.mp4")) {
            // REPLACE_EXISTING lets the copy succeed when the file is already there.
            Files.copy(in, new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // MediaInfo(1000, 0) is a duration of 1000 ms with no preparation delay, so
        // GameRun.run(1000) plays the video to its end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));

        // Played to the end, clicked, closed after the landing page's 2 s.
        IZeusRewardVideoAd ad = PackagedAdProvider.getRewardVideoAd();
        ad.setAdListener(new AdPrinter("packaged"));
        ad.loadAndShow(game, "shop");
        ZeusRewardVideoActivity player = GameRun.next(ZeusRewardVideoActivity.class);
        GameRun.run(0);
        // Clicking the info area during play puts onAdClick between the play start and the play
        // finish in the expected lines.
        click(player, "zeus_ads_reward_video_info_rl");
        // 1000 ms finishes the one-second video, and the next 2000 ms is the landing page's wait
        // before its close works.
        GameRun.run(1000);
        GameRun.run(2000);
        click(player, "zeus_ads_landing_page_close");
        assertTrue(player.isFinishing());
        // onAdReward comes only after onVideoPlayFinish and before onAdClose.
        heard("packaged onAdLoaded", "packaged onAdShow test <id>", "packaged onVideoPlayStart", "packaged onAdClick",
                "packaged onVideoPlayFinish", "packaged onAdReward", "packaged onAdClose");

        // A video the player cannot play: an error, then the landing page without a reward.
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new RuntimeException("cannot decode"));
        // show rather than loadAndShow reuses the loaded ad, which is why no second onAdLoaded is
        // expected.
        ad.show(game, "shop");
        player = GameRun.next(ZeusRewardVideoActivity.class);
        // Nothing plays, so only the landing page's 2000 ms is run before the close button is
        // checked visible.
        GameRun.run(2000);
        View close = player.findViewById(player.getResources().getIdentifier("zeus_ads_landing_page_close", "id", player.getPackageName()));
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        GameRun.run(0);
        // A failed play gives an error and then a close, with no reward.
        heard("packaged onAdError -1 video play failed: cannot decode", "packaged onAdClose");

        // Bad video data (no title): one error, and the player closes without playing.
        List<String> events = new ArrayList<>();
        // Registered under "bad", the same video id set on the data below, so the player's events
        // for that data reach this callback.
        VideoCallbacks.registerCallback("bad", new VideoPlayCallback() {
            public void onClose() {
                events.add("close");
            }

            public void onPlayError(int code, String msg) {
                events.add(code + " " + msg);
            }

            public void onClick() {
            }

            public void onPlayFinish() {
            }

            public void onPlayStart() {
                events.add("start");
            }
        });
        // Every field but the title is set, with the copied video as the URL.
        VideoAdData data = new VideoAdData();
        data.setVideoId("bad");
        data.setPackageName(game.getPackageName());
        data.setGameName("game");
        data.setDesc("desc");
        data.setVideoUrl(path);
        // Only create() is run, so the finish and the error must come from creating the activity
        // and the GameRun.run(1000) that follows.
        player = Robolectric.buildActivity(ZeusRewardVideoActivity.class,
                new Intent(game, ZeusRewardVideoActivity.class).putExtra("video_data", data)).create().get();
        GameRun.run(1000);
        assertTrue(player.isFinishing());
        // The list shows no "start" and no "close", only the one error.
        assertEquals(Arrays.asList("-1 video data error."), events);

        // After the game's destroy the bus carries nothing.
        ZeusAds.getInstance().destroy();
        GameRun.run(0);
        // Sent for the same id after destroy; the list keeping its single entry shows the callback
        // is no longer reached.
        VideoCallbacks.sendPlayStart(game, "bad");
        GameRun.run(0);
        assertEquals(1, events.size());
    }
}
