package com.google.example.games.mainlibproj;

public final class R {
    public static final class drawable {
        public static final int icon_notification = 2130837652;
    }

    public static final class string {
        public static final int achievement_arent_you_tired_yet = 2131034180;
        public static final int achievement_blue_sky = 2131034181;
        public static final int achievement_do_re_mi = 2131034182;
        public static final int achievement_gotta_go_fast = 2131034183;
        public static final int achievement_music_party = 2131034184;
        public static final int achievement_tick_tock = 2131034185;
        public static final int app_id = 2131034186;
        public static final int leaderboard_cloud_destroyed = 2131034201;
        public static final int leaderboard_population = 2131034202;
        public static final int leaderboard_tap_all_time = 2131034203;
        public static final int leaderboard_task_completed = 2131034204;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131296260;
    }
}
