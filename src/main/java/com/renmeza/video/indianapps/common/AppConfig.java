package com.renmeza.video.indianapps.common;

/**
 * The app's settings: the shared-preferences file and keys that time the interstitial ads, the
 * ad intervals and the player's buffer durations, as plain defaults.
 */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();
    public static final Settings settings = new Settings();

    /**
     * Tests read these names too, so renaming a key here changes where both sides look.
     */
    public final String prefName = "app_prefs";
    public final String lastAdMobShownKey = "last_admob_shown";
    public final String lastInMobiShownKey = "last_inmobi_shown";

    public static AppConfig getInstance() {
        return instance;
    }

    public static class Settings {
        /**
         * Milliseconds, like the shown times stored under the keys above: 60_000 is one minute,
         * 30_000 half a minute.
         */
        public long getAdMobInterval() {
            return 60_000;
        }

        public long getInMobiInterval() {
            return 30_000;
        }

        /**
         * Keep min below max; playback starts once 2.5 s is buffered, 5 s after a rebuffer.
         */
        public int getMinBufferMs() {
            return 15_000;
        }

        public int getMaxBufferMs() {
            return 50_000;
        }

        public int getBufferForPlaybackMs() {
            return 2_500;
        }

        public int getBufferForPlaybackAfterRebufferMs() {
            return 5_000;
        }
    }
}
