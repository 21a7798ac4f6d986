package com.evvoto.childrentv;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int alpha=0x7f040000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int about_us_background=0x7f020000;
        public static final int age2=0x7f020001;
        public static final int age4=0x7f020002;
        public static final int age6=0x7f020003;
        public static final int age8=0x7f020004;
        public static final int boy=0x7f020005;
        public static final int btn_about_us=0x7f020006;
        public static final int btn_favorite=0x7f020007;
        public static final int buy_button_selector=0x7f020008;
        public static final int children_tv=0x7f020009;
        public static final int divider=0x7f02000a;
        public static final int download_mess_button=0x7f02000b;
        public static final int download_mess_button_pressed=0x7f02000c;
        public static final int favorite_heart_checked=0x7f02000d;
        public static final int favorite_heart_unchecked=0x7f02000e;
        public static final int header=0x7f02000f;
        public static final int heart=0x7f020010;
        public static final int ic_launch=0x7f020011;
        public static final int placeholder=0x7f020012;
        public static final int progress_background_shape=0x7f020013;
        public static final int splash_book=0x7f020014;
        public static final int splash_evvoto=0x7f020015;
        public static final int star_selected=0x7f020016;
        public static final int star_unselected=0x7f020017;
        public static final int video_background_layer_1=0x7f020018;
        public static final int video_background_layer_1_watched=0x7f020019;
        public static final int video_background_layer_2=0x7f02001a;
        public static final int video_background_layer_2_arrow=0x7f02001b;
        public static final int video_background_layer_3_tv=0x7f02001c;
        public static final int video_list_item_default=0x7f02001d;
        public static final int video_list_item_focused=0x7f02001e;
        public static final int video_list_item_selector=0x7f02001f;
        public static final int window_body=0x7f020020;
        public static final int window_header=0x7f020021;
        public static final int yellow_ratingbar_full=0x7f020022;
    }
    public static final class id {
        public static final int about_button_facebook=0x7f080001;
        public static final int about_button_twitter=0x7f080002;
        public static final int about_us=0x7f080000;
        public static final int ad_container=0x7f08000c;
        public static final int button=0x7f080005;
        public static final int childs_age=0x7f080017;
        public static final int counter=0x7f080003;
        public static final int empty=0x7f08000a;
        public static final int exit=0x7f08001a;
        public static final int favorites=0x7f080016;
        public static final int home=0x7f080015;
        public static final int initial_import_label=0x7f080007;
        public static final int language=0x7f080019;
        public static final int list=0x7f08000b;
        public static final int message=0x7f080004;
        public static final int payPal=0x7f080006;
        public static final int ratingbar=0x7f080012;
        public static final int refresh=0x7f080018;
        public static final int splash=0x7f080008;
        public static final int splash_book=0x7f080009;
        public static final int video_age_group=0x7f080011;
        public static final int video_description=0x7f080013;
        public static final int video_duration=0x7f08000e;
        public static final int video_icon=0x7f08000d;
        public static final int video_info_part=0x7f08000f;
        public static final int video_title=0x7f080010;
        public static final int videoView=0x7f080014;
    }
    public static final class layout {
        public static final int about_us=0x7f030000;
        public static final int dialog_free_limit_reached=0x7f030001;
        public static final int main=0x7f030002;
        public static final int spinner=0x7f030003;
        public static final int splash_screen=0x7f030004;
        public static final int video_list=0x7f030005;
        public static final int video_list_item=0x7f030006;
        public static final int video_player=0x7f030007;
    }
    public static final class menu {
        public static final int favorites=0x7f070000;
        public static final int videos_list=0x7f070001;
    }
    public static final class string {
        public static final int about_us = 0x7f050014;
        public static final int age_group_selection_title = 0x7f050010;
        public static final int app_name = 0x7f05000f;
        public static final int btn_cancel = 0x7f050003;
        public static final int btn_no = 0x7f050001;
        public static final int btn_ok = 0x7f050002;
        public static final int btn_update_to_pro = 0x7f050004;
        public static final int btn_yes = 0x7f050000;
        public static final int download_from_market = 0x7f050017;
        public static final int empty_videos_list = 0x7f050019;
        public static final int hello = 0x7f05001a;
        public static final int home_facebook = 0x7f050012;
        public static final int home_twitter = 0x7f050013;
        public static final int language_selection_title = 0x7f050011;
        public static final int menu_about_us = 0x7f050007;
        public static final int menu_childs_age = 0x7f050005;
        public static final int menu_exit = 0x7f050006;
        public static final int menu_favorites = 0x7f05000a;
        public static final int menu_home = 0x7f05000b;
        public static final int menu_language = 0x7f050009;
        public static final int menu_refresh = 0x7f050008;
        public static final int message_back_button_press = 0x7f050018;
        public static final int message_free_limit_reached = 0x7f050015;
        public static final int message_free_limit_reached_counter = 0x7f050016;
        public static final int msg_child_age_exists_in_paid = 0x7f05000d;
        public static final int msg_exit_dialog = 0x7f05000c;
        public static final int msg_refresh_exists_in_paid = 0x7f05000e;
    }
    public static final class style {
        public static final int AboutUsButton = 0x7f060000;
        public static final int favoriteCheckbox = 0x7f060002;
        public static final int yellowRatingBar = 0x7f060001;
    }
}
