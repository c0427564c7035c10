package com.example.bilidevelope;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class color {
        public static final int DIALOG_BUTTON_KEYDOWN_COLOR=0x7f060008;
        public static final int DIALOG_DIVIDER_COLOR=0x7f060006;
        public static final int DIALOG_HEADER_BG_COLOR=0x7f060007;
        public static final int MAIN_GREEN=0x7f060009;
        public static final int dialog_bg_selector=0x7f060065;
        public static final int topbg=0x7f060005;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
    }
    public static final class drawable {
        public static final int dialog_nopressed=0x7f0200bf;
        public static final int dialog_pressed=0x7f0200c0;
        public static final int dialog_select_button=0x7f0200c1;
        public static final int ic_launcher=0x7f020113;
    }
    public static final class id {
        public static final int action_settings=0x7f0a0226;
        public static final int dialog_button_cancel=0x7f0a00ab;
        public static final int dialog_button_confirm=0x7f0a00aa;
        public static final int dialog_title_textView1=0x7f0a00a6;
        public static final int imageView1=0x7f0a00a7;
        public static final int imageView2=0x7f0a00a9;
        public static final int main=0x7f0a00a8;
    }
    public static final class layout {
        public static final int dialog_c=0x7f03002e;
    }
    public static final class menu {
        public static final int main=0x7f0e0002;
    }
    public static final class string {
        public static final int action_settings=0x7f090001;
        public static final int app_name=0x7f090000;
        public static final int dialog_cancel=0x7f090005;
        public static final int dialog_confirm=0x7f090004;
        public static final int dialog_contacts=0x7f090003;
        public static final int hello_world=0x7f090002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070002;
        public static final int AppTheme=0x7f070003;
        public static final int Bili_Develope_GeneralDialog=0x7f070004;
    }
}
