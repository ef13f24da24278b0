package net.tordedor.fontloader;

public final class R {

    private R() {
    }

    public static final class attr {

        private attr() {
        }

        public static final int fontFamily = 2130968983;

        public static final int fontFile = 2130968984;

        public static final int fontFilePattern = 2130968985;

        public static final int fontVariant = 2130968993;
    }

    public static final class string {

        private string() {
        }

        public static final int app_name = 2131886117;
    }


    public static final class styleable {

        private styleable() {
        }

        public static final int TextView_fontFamily = 0;

        public static final int TextView_fontFile = 1;

        public static final int TextView_fontFilePattern = 2;

        public static final int TextView_fontVariant = 3;

        public static final int[] TextView = { 0x7f040197, 0x7f040198, 0x7f040199, 0x7f0401a1 };
    }
}
