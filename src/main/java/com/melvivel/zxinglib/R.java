package com.melvivel.zxinglib;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int gray_d0 = 0x7f0602a9;
        public static final int possible_result_points = 0x7f0605fc;
        public static final int result_view = 0x7f060647;
        public static final int viewfinder_mask = 0x7f0606d3;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f070051;
        public static final int activity_vertical_margin = 0x7f070052;
        public static final int toolBarHeight = 0x7f0705fa;

        private dimen() {
        }
    }

    public static final class id {
        public static final int iv_scan = 0x7f0a0756;
        public static final int ll_back_scan = 0x7f0a0b30;
        public static final int ll_input_capture = 0x7f0a0b5d;
        public static final int scanner_capture = 0x7f0a0e93;
        public static final int sf_capture = 0x7f0a0eda;

        private id() {
        }
    }

    public static final class layout {
        public static final int aty_capture = 0x7f0d0126;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_close = 0x7f10015b;
        public static final int img_scan_input = 0x7f1002a4;
        public static final int img_scanner = 0x7f1002a5;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int beep = 0x7f120001;

        private raw() {
        }
    }
}
