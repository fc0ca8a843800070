package com.torverel.ivorysdk.core;

public final class R {

    public static final class color {
        public static final int privacy_center_background = 2131100448;
        public static final int privacy_center_close_button = 2131100449;
        public static final int privacy_center_text = 2131100450;

        private color() {
        }
    }

    public static final class drawable {
        public static final int background_button = 2131230973;
        public static final int ic_close = 2131231382;
        public static final int ic_do_not_sell = 2131231384;
        public static final int ic_privacy_center = 2131231447;
        public static final int ic_privacy_policy = 2131231448;
        public static final int ic_privacy_prefs = 2131231449;
        public static final int ic_requests = 2131231452;
        public static final int ic_terms = 2131231466;

        private drawable() {
        }
    }

    public static final class id {
        public static final int button = 2131362234;
        public static final int buttonClose = 2131362235;
        public static final int glSurfaceViewID = 2131362653;
        public static final int icon = 2131362809;
        public static final int imagePrivacyLogo = 2131362829;
        public static final int layoutButtons = 2131362913;
        public static final int text = 2131363970;
        public static final int textSubtitle = 2131363976;
        public static final int textTitle = 2131363977;
        public static final int topBar = 2131364099;
        public static final int webView = 2131364313;

        private id() {
        }
    }

    public static final class layout {
        public static final int ivorydebugfragment = 2131558604;
        public static final int layout_privacy_button = 2131558605;
        public static final int privacycenterfragment = 2131558835;
        public static final int webviewfragment = 2131558916;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886249;

        private string() {
        }
    }

    private R() {
    }
}
