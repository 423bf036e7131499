package com.valsanor.gdt;

public final class R {
    public static final class color {
        public static final int tb_munion_item_force=0x7f070000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f0200fe;
        public static final int tb_munion_icon=0x7f020273;
        public static final int tb_munion_item_selector=0x7f020274;
        public static final int umeng_common_gradient_green=0x7f02027d;
        public static final int umeng_common_gradient_orange=0x7f02027e;
        public static final int umeng_common_gradient_red=0x7f02027f;
        public static final int umeng_update_btn_check_off_focused_holo_light=0x7f020280;
        public static final int umeng_update_btn_check_off_holo_light=0x7f020281;
        public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f020282;
        public static final int umeng_update_btn_check_on_focused_holo_light=0x7f020283;
        public static final int umeng_update_btn_check_on_holo_light=0x7f020284;
        public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f020285;
        public static final int umeng_update_button_cancel_bg_focused=0x7f020286;
        public static final int umeng_update_button_cancel_bg_normal=0x7f020287;
        public static final int umeng_update_button_cancel_bg_selector=0x7f020288;
        public static final int umeng_update_button_cancel_bg_tap=0x7f020289;
        public static final int umeng_update_button_check_selector=0x7f02028a;
        public static final int umeng_update_button_close_bg_selector=0x7f02028b;
        public static final int umeng_update_button_ok_bg_focused=0x7f02028c;
        public static final int umeng_update_button_ok_bg_normal=0x7f02028d;
        public static final int umeng_update_button_ok_bg_selector=0x7f02028e;
        public static final int umeng_update_button_ok_bg_tap=0x7f02028f;
        public static final int umeng_update_close_bg_normal=0x7f020290;
        public static final int umeng_update_close_bg_tap=0x7f020291;
        public static final int umeng_update_dialog_bg=0x7f020292;
        public static final int umeng_update_title_bg=0x7f020293;
        public static final int umeng_update_wifi_disable=0x7f020294;
    }
    public static final class id {
        public static final int ad_image=0x7f09022c;
        public static final int loading=0x7f090230;
        public static final int progress_frame=0x7f09022e;
        public static final int promoter_frame=0x7f09022d;
        public static final int status_msg=0x7f09022f;
        public static final int umeng_common_icon_view=0x7f090241;
        public static final int umeng_common_notification=0x7f090245;
        public static final int umeng_common_notification_controller=0x7f090242;
        public static final int umeng_common_progress_bar=0x7f090248;
        public static final int umeng_common_progress_text=0x7f090247;
        public static final int umeng_common_rich_notification_cancel=0x7f090244;
        public static final int umeng_common_rich_notification_continue=0x7f090243;
        public static final int umeng_common_title=0x7f090246;
        public static final int umeng_update_content=0x7f09024c;
        public static final int umeng_update_frame=0x7f090249;
        public static final int umeng_update_id_cancel=0x7f09024f;
        public static final int umeng_update_id_check=0x7f09024d;
        public static final int umeng_update_id_close=0x7f09024b;
        public static final int umeng_update_id_ignore=0x7f090250;
        public static final int umeng_update_id_ok=0x7f09024e;
        public static final int umeng_update_wifi_indicator=0x7f09024a;
    }
    public static final class layout {
        public static final int activity_main=0x7f030002;
        public static final int tb_munion_aditem=0x7f030037;
        public static final int tb_munion_adview=0x7f030038;
        public static final int umeng_common_download_notification=0x7f03003b;
        public static final int umeng_update_dialog=0x7f03003c;
    }
    public static final class string {
        public static final int UMAppUpdate=0x7f06001b;
        public static final int UMBreak_Network=0x7f060013;
        public static final int UMDialog_InstallAPK=0x7f06001f;
        public static final int UMGprsCondition=0x7f060019;
        public static final int UMIgnore=0x7f06001d;
        public static final int UMNewVersion=0x7f060015;
        public static final int UMNotNow=0x7f06001c;
        public static final int UMTargetSize=0x7f060018;
        public static final int UMToast_IsUpdating=0x7f06001e;
        public static final int UMUpdateCheck=0x7f060020;
        public static final int UMUpdateContent=0x7f060016;
        public static final int UMUpdateNow=0x7f06001a;
        public static final int UMUpdateSize=0x7f060017;
        public static final int UMUpdateTitle=0x7f060014;
        public static final int action_settings=0x7f060002;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060001;
        public static final int tb_munion_tip_download_prefix=0x7f060003;
        public static final int umeng_common_action_cancel=0x7f060008;
        public static final int umeng_common_action_continue=0x7f060007;
        public static final int umeng_common_action_info_exist=0x7f060004;
        public static final int umeng_common_action_pause=0x7f060006;
        public static final int umeng_common_download_failed=0x7f06000e;
        public static final int umeng_common_download_finish=0x7f06000f;
        public static final int umeng_common_download_notification_prefix=0x7f060009;
        public static final int umeng_common_icon=0x7f060012;
        public static final int umeng_common_info_interrupt=0x7f060005;
        public static final int umeng_common_network_break_alert=0x7f06000d;
        public static final int umeng_common_patch_finish=0x7f060010;
        public static final int umeng_common_pause_notification_prefix=0x7f06000a;
        public static final int umeng_common_silent_download_finish=0x7f060011;
        public static final int umeng_common_start_download_notification=0x7f06000b;
        public static final int umeng_common_start_patch_notification=0x7f06000c;
    }
}
