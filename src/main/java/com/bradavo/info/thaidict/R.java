package com.bradavo.info.thaidict;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int background=0x7f050000;
        public static final int cellBackground=0x7f050002;
        public static final int header=0x7f050007;
        public static final int header2=0x7f050008;
        public static final int mean=0x7f05000f;
        public static final int mean2=0x7f050010;
        public static final int symbols=0x7f050011;
        public static final int symbols2=0x7f050012;
        public static final int tabTitle=0x7f050014;
        public static final int tabTitleSelected=0x7f050013;
        public static final int text=0x7f050003;
        public static final int text2=0x7f050004;
        public static final int transparent=0x7f050001;
        public static final int wordCount=0x7f050005;
        public static final int wordCount2=0x7f050006;
        public static final int word_a=0x7f050009;
        public static final int word_a2=0x7f05000a;
        public static final int word_b=0x7f05000b;
        public static final int word_b2=0x7f05000c;
        public static final int word_c=0x7f05000d;
        public static final int word_c2=0x7f05000e;
    }
    public static final class drawable {
        public static final int add=0x7f020000;
        public static final int all=0x7f020001;
        public static final int background=0x7f020002;
        public static final int background_blue=0x7f020003;
        public static final int background_gray=0x7f020004;
        public static final int background_green=0x7f020005;
        public static final int delete=0x7f020006;
        public static final int history=0x7f020007;
        public static final int icon=0x7f020008;
        public static final int info=0x7f020009;
        public static final int search=0x7f02000a;
        public static final int setting=0x7f02000b;
        public static final int star=0x7f02000c;
        public static final int thai=0x7f02000d;
        public static final int uk=0x7f02000e;
        public static final int view=0x7f02000f;
    }
    public static final class id {
        public static final int about_menu_item=0x7f08001e;
        public static final int adView=0x7f080006;
        public static final int add_menu_item=0x7f080023;
        public static final int backgroundLayout=0x7f080010;
        public static final int backgroundLayout2=0x7f08000f;
        public static final int bookmark_menu_item=0x7f080022;
        public static final int clear_menu_item=0x7f08001f;
        public static final int delete_menu_item=0x7f080020;
        public static final int gridview=0x7f080004;
        public static final int history_menu_item=0x7f08001c;
        public static final int label=0x7f080002;
        public static final int label2=0x7f080003;
        public static final int layout=0x7f080008;
        public static final int linearLayout=0x7f080000;
        public static final int linearLayout2=0x7f080005;
        public static final int next_button=0x7f08000c;
        public static final int prev_button=0x7f08000a;
        public static final int radioButton1=0x7f080013;
        public static final int radioButton2=0x7f080014;
        public static final int radioButton3=0x7f080015;
        public static final int radioButton4=0x7f080016;
        public static final int radioGroup=0x7f080012;
        public static final int review_menu_item=0x7f08001d;
        public static final int scrollLayout=0x7f08000e;
        public static final int scrollLayout2=0x7f080018;
        public static final int scrollView=0x7f08000d;
        public static final int search_menu_item=0x7f08001b;
        public static final int settings_menu_item=0x7f080021;
        public static final int speakButtonLayout=0x7f080019;
        public static final int speak_button=0x7f08001a;
        public static final int symbols_button=0x7f080009;
        public static final int symbols_textview=0x7f080017;
        public static final int textView=0x7f080001;
        public static final int textView1=0x7f080011;
        public static final int textview=0x7f08000b;
        public static final int webview=0x7f080007;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int bookmarks=0x7f030001;
        public static final int bookmarkstab=0x7f030002;
        public static final int cell=0x7f030003;
        public static final int cell_blue=0x7f030004;
        public static final int cell_gray=0x7f030005;
        public static final int cell_green=0x7f030006;
        public static final int dashboard=0x7f030007;
        public static final int histories=0x7f030008;
        public static final int longdo=0x7f030009;
        public static final int review=0x7f03000a;
        public static final int search=0x7f03000b;
        public static final int setting=0x7f03000c;
        public static final int symbols=0x7f03000d;
        public static final int worddetail=0x7f03000e;
    }
    public static final class menu {
        public static final int menu_bookmarks=0x7f070000;
        public static final int menu_history=0x7f070001;
        public static final int menu_longdo=0x7f070002;
        public static final int menu_review=0x7f070003;
        public static final int menu_search=0x7f070004;
        public static final int menu_worddetail=0x7f070005;
    }
    public static final class string {
        public static final int about=0x7f060016;
        public static final int about_menu_item=0x7f060010;
        public static final int about_title=0x7f060006;
        public static final int add_menu_item=0x7f06000c;
        public static final int app_label=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int bookmarks_menu_item=0x7f06000f;
        public static final int bookmarks_title=0x7f06000a;
        public static final int clear_menu_item=0x7f060015;
        public static final int delete_all_menu_item=0x7f06000e;
        public static final int delete_menu_item=0x7f06000d;
        public static final int history_menu_item=0x7f060014;
        public static final int history_title=0x7f06000b;
        public static final int review_menu_item=0x7f060013;
        public static final int review_title=0x7f060009;
        public static final int search_hint=0x7f060002;
        public static final int search_menu_item=0x7f060012;
        public static final int search_title=0x7f060003;
        public static final int setting_title=0x7f060007;
        public static final int settings_menu_item=0x7f060011;
        public static final int symbols=0x7f060017;
        public static final int symbols_title=0x7f060004;
        public static final int terminology=0x7f060005;
        public static final int word_title=0x7f060008;
    }
    public static final class xml {
        public static final int searchable=0x7f040000;
    }
}
