package com.jalnenor.common_download;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int max = 2130970224;
        public static final int progress = 2130970503;
        public static final int ringColor = 2130970567;
        public static final int ringPadding = 2130970568;
        public static final int ringProgressColor = 2130970569;
        public static final int ringWidth = 2130970570;
        public static final int style = 2130970803;
        public static final int textColor = 2130970921;
        public static final int textIsShow = 2130970934;
        public static final int textSize = 2130970940;
    }

    public static final class color {
        private color() {
        }

        public static final int app_progress_ring = 2131099713;
        public static final int app_theme_color = 2131099714;
        public static final int red_live = 2131101247;
        public static final int white = 2131101400;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int shape_dialog_fragment_downloading_bg = 2131232542;
    }

    public static final class id {
        private id() {
        }

        public static final int FILL = 2131361823;
        public static final int STROKE = 2131361851;
        public static final int certain = 2131362436;
        public static final int container_seek = 2131362643;
        public static final int container_tip = 2131362644;
        public static final int down_cancel_text = 2131362810;
        public static final int down_confirm_text = 2131362811;
        public static final int down_tips = 2131362812;
        public static final int down_title = 2131362813;
        public static final int iv_close_btn = 2131363445;
        public static final int progress_bar = 2131365202;
        public static final int rl_bg = 2131365339;
        public static final int tv_progress = 2131366373;
    }

    public static final class layout {
        private layout() {
        }

        public static final int layout_community_download = 2131559258;
        public static final int layout_fragmentdialog_download = 2131559266;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int icon_cancel_download = 2131755538;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] RingProgressBar = new int[]{2130970224, 2130970503, 2130970567, 2130970568, 2130970569, 2130970570, 2130970803, 2130970921, 2130970934, 2130970940};
        public static final int RingProgressBar_max = 0;
        public static final int RingProgressBar_progress = 1;
        public static final int RingProgressBar_ringColor = 2;
        public static final int RingProgressBar_ringPadding = 3;
        public static final int RingProgressBar_ringProgressColor = 4;
        public static final int RingProgressBar_ringWidth = 5;
        public static final int RingProgressBar_style = 6;
        public static final int RingProgressBar_textColor = 7;
        public static final int RingProgressBar_textIsShow = 8;
        public static final int RingProgressBar_textSize = 9;
    }
}
