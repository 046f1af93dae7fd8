package com.calbevik.common;

public final class R {
    private R() {
    }

    public static final class animator {
        public static final int bottom_sheet_dialog_animation = 0x7f020000;
        public static final int press_zoom = 0x7f020021;

        private animator() {
        }
    }

    public static final class color {
        public static final int teal_200 = 0x7f0602a1;

        private color() {
        }
    }

    public static final class dimen {
        public static final int base_dp_20 = 0x7f070079;
        public static final int base_dp_56 = 0x7f07007a;
        public static final int base_dp_8 = 0x7f07007b;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int btn_pricacy_policy_enter_bg = 0x7f08013f;
        public static final int btn_public_bg = 0x7f080140;
        public static final int btn_update_cancle = 0x7f080149;
        public static final int btn_vip_notice_bg = 0x7f08014a;
        public static final int dialog_bg = 0x7f080158;
        public static final int dialog_edit_bg = 0x7f080159;
        public static final int dialog_upate_bg = 0x7f08015a;
        public static final int login_bg = 0x7f0802ba;
        public static final int main_title_bg = 0x7f0802c5;
        public static final int pg = 0x7f0802e9;
        public static final int pricacy_policy_title_bg = 0x7f0802ea;
        public static final int public_bg = 0x7f0802eb;
        public static final int public_dialog_bg = 0x7f0802ec;
        public static final int public_fff_fff_10_bg = 0x7f0802ed;
        public static final int public_fff_fff_16_bg = 0x7f0802ee;
        public static final int select_pay_type_bg = 0x7f080301;
        public static final int splash_bg_custom_skip_view = 0x7f080302;
        public static final int unlock_ad_bg = 0x7f0803ad;

        private drawable() {
        }
    }

    public static final class id {
        public static final int app_logo = 0x7f0a0177;
        public static final int btn_submit = 0x7f0a01aa;
        public static final int developer_test = 0x7f0a01f2;
        public static final int edt_content = 0x7f0a020a;
        public static final int function_test = 0x7f0a025b;
        public static final int icon = 0x7f0a026d;
        public static final int img_back = 0x7f0a0276;
        public static final int img_progress = 0x7f0a028b;
        public static final int ll_back = 0x7f0a054b;
        public static final int ll_seconds = 0x7f0a0557;
        public static final int ll_title_bg = 0x7f0a0559;
        public static final int logo_area = 0x7f0a0568;
        public static final int native_ad_close = 0x7f0a05a6;
        public static final int native_ad_content_image_area = 0x7f0a05a7;
        public static final int native_ad_desc = 0x7f0a05a8;
        public static final int native_ad_from = 0x7f0a05a9;
        public static final int native_ad_image = 0x7f0a05aa;
        public static final int native_ad_install_btn = 0x7f0a05ab;
        public static final int native_ad_logo = 0x7f0a05ac;
        public static final int native_ad_logo_container = 0x7f0a05ad;
        public static final int native_ad_shake_view_container = 0x7f0a05ae;
        public static final int native_ad_slide_view_container = 0x7f0a05af;
        public static final int native_ad_title = 0x7f0a05b0;
        public static final int native_self_adlogo = 0x7f0a05b1;
        public static final int npb_download = 0x7f0a05c8;
        public static final int permission_test = 0x7f0a05dd;
        public static final int privacy_test = 0x7f0a05e2;
        public static final int progressBar1 = 0x7f0a05e5;
        public static final int rl_ad_root = 0x7f0a05f6;
        public static final int six_info = 0x7f0a0626;
        public static final int splash_ad_container = 0x7f0a0634;
        public static final int splash_ad_skip = 0x7f0a0635;
        public static final int tv_agree = 0x7f0a069f;
        public static final int tv_dialog_cancle = 0x7f0a06ae;
        public static final int tv_dialog_content = 0x7f0a06af;
        public static final int tv_dialog_enter = 0x7f0a06b0;
        public static final int tv_dialog_title = 0x7f0a06b1;
        public static final int tv_disagree = 0x7f0a06b2;
        public static final int tv_message = 0x7f0a06bc;
        public static final int tv_progress_content = 0x7f0a06cb;
        public static final int tv_right = 0x7f0a06cf;
        public static final int tv_seconds = 0x7f0a06d0;
        public static final int tv_title = 0x7f0a06d2;
        public static final int version_test = 0x7f0a06f1;
        public static final int webview1 = 0x7f0a0705;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_splash_ad_show = 0x7f0d0027;
        public static final int activity_web = 0x7f0d002a;
        public static final int dialog_download_layout = 0x7f0d00b9;
        public static final int dialog_eidt_layout = 0x7f0d00ba;
        public static final int dialog_privacy_policy_layout = 0x7f0d00bc;
        public static final int dialog_progress_layout = 0x7f0d00be;
        public static final int dialog_public_text_layout = 0x7f0d00bf;
        public static final int dialog_welcome_layout = 0x7f0d00c1;
        public static final int en_floating_view = 0x7f0d00c2;
        public static final int layout_native_self_mix = 0x7f0d01af;
        public static final int public_title = 0x7f0d01f0;
        public static final int title_layout = 0x7f0d0206;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ad_close = 0x7f0f0000;
        public static final int empty_bg = 0x7f0f000c;
        public static final int icon_check_privacy_bg = 0x7f0f0023;
        public static final int icon_check_vip_bg = 0x7f0f0024;
        public static final int icon_close_login_bg = 0x7f0f0026;
        public static final int icon_close_vip_dialog = 0x7f0f0029;
        public static final int icon_logo_bg = 0x7f0f003c;
        public static final int icon_normal_privacy_bg = 0x7f0f004f;
        public static final int icon_progress_bg = 0x7f0f0050;
        public static final int img_back_black_bg = 0x7f0f0063;
        public static final int img_back_white_bg = 0x7f0f0064;
        public static final int public_bg = 0x7f0f007c;
        public static final int welcome_bg = 0x7f0f00a8;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int aliyun_device_key = 0x7f12001b;
        public static final int app_id = 0x7f1200b5;
        public static final int my_app_name = 0x7f120182;
        public static final int taku_app_id = 0x7f12018a;
        public static final int taku_app_key = 0x7f12018b;
        public static final int umeng_key = 0x7f120237;

        private string() {
        }
    }

    public static final class style {
        public static final int CustomBottomSheetDialogTheme = 0x7f130117;
        public static final int CustomBottomSheetStyle = 0x7f130118;
        public static final int Theme_NewBrain = 0x7f13028a;
        public static final int mydialog = 0x7f130461;

        private style() {
        }
    }
}
