/*
 * Mirrors the app's generated resource ids under a second class, so code can name a resource
 * through R2 while the value still comes from R. Each nested group holds static final int fields
 * whose names and groups match the R field they copy. PrefKeys is the one exception: it reads from
 * R.string. No method is declared and no state is kept beyond these copies. Adding a field needs
 * the same name to exist in R, and removing a resource from R stops this class compiling until the
 * mirror line goes too.
 */
package com.torrorex.photo.cleaner;

/**
 * The cleaner's R under a second name: every field copies the value of the R field of the same name,
 * grouped as R groups them (PrefKeys holds string ids).
 */
public final class R2 {

    /**
     * Animation ids, for AnimationUtils.loadAnimation.
     */
    public static final class anim {
        /**
         * Each animation field takes its value straight from R.anim under the same name, so the id
         * it holds is whatever the resource build assigned, never a number written here.
         */
        public static final int circle = R.anim.circle;
        /**
         * The four dialog push fields are separate R.anim entries: an in and out pair for the
         * bottom edge, then a pair for the top edge.
         */
        public static final int dialog_push_bottom_in = R.anim.dialog_push_bottom_in;
        public static final int dialog_push_bottom_out = R.anim.dialog_push_bottom_out;
        public static final int dialog_push_top_in = R.anim.dialog_push_top_in;
        public static final int dialog_push_top_out = R.anim.dialog_push_top_out;
    }

    /**
     * Colour ids; resolve them through Resources before painting.
     */
    public static final class color {
        /**
         * Both values are ids from R.color, so comparing or storing them says nothing about the
         * colour itself, which is defined only in the resource.
         */
        public static final int black27 = R.color.black27;
        public static final int white30 = R.color.white30;
    }

    /**
     * Drawable ids.
     */
    public static final class drawable {
        /**
         * This is the only drawable mirrored here; any other drawable must be reached through R
         * directly or given a matching line in this group.
         */
        public static final int btn_back_selector = R.drawable.btn_back_selector;
    }

    /**
     * View ids of the cleaner's layouts.
     */
    public static final class id {
        /**
         * Every id here copies R.id under the same name; ad_container, big_ad_container and
         * dialog_ad_container are three distinct entries, so code must pick the one declared by
         * the layout it is working with.
         */
        public static final int ad_container = R.id.ad_container;
        public static final int big_ad_container = R.id.big_ad_container;
        public static final int btn_scan_all = R.id.btn_scan_all;
        public static final int btn_scan_camera = R.id.btn_scan_camera;
        public static final int btn_slim_all = R.id.btn_slim_all;
        public static final int btn_state = R.id.btn_state;
        public static final int dialog_ad_container = R.id.dialog_ad_container;
        public static final int dialog_simple = R.id.dialog_simple;
        public static final int gridView = R.id.gridView;
        public static final int iv_ad_dialog_close = R.id.iv_ad_dialog_close;
        public static final int iv_afterview = R.id.iv_afterview;
        public static final int iv_blurbg = R.id.iv_blurbg;
        public static final int iv_goto = R.id.iv_goto;
        public static final int iv_handle = R.id.iv_handle;
        public static final int iv_help_after = R.id.iv_help_after;
        public static final int iv_help_before = R.id.iv_help_before;
        public static final int iv_help_loading = R.id.iv_help_loading;
        public static final int iv_left = R.id.iv_left;
        public static final int iv_right = R.id.iv_right;
        public static final int iv_warn = R.id.iv_warn;
        public static final int layout_bottom = R.id.layout_bottom;
        public static final int layout_center = R.id.layout_center;
        public static final int layout_footer = R.id.layout_footer;
        public static final int layout_gridview = R.id.layout_gridview;
        public static final int layout_header = R.id.layout_header;
        public static final int layout_iv = R.id.layout_iv;
        public static final int layout_main = R.id.layout_main;
        public static final int layout_none = R.id.layout_none;
        public static final int layout_num = R.id.layout_num;
        public static final int layout_right = R.id.layout_right;
        public static final int layout_root = R.id.layout_root;
        public static final int layout_scan = R.id.layout_scan;
        public static final int layout_scan_inner = R.id.layout_scan_inner;
        public static final int layout_share = R.id.layout_share;
        public static final int layout_slim = R.id.layout_slim;
        public static final int layout_slim_all = R.id.layout_slim_all;
        public static final int layout_warn = R.id.layout_warn;
        public static final int listBuddiesLayout = R.id.listBuddiesLayout;
        public static final int load_content_iv = R.id.load_content_iv;
        public static final int rippleView = R.id.rippleView;
        public static final int rl_ad = R.id.rl_ad;
        public static final int slim_help_cover = R.id.slim_help_cover;
        public static final int slim_help_tip = R.id.slim_help_tip;
        public static final int tv_after = R.id.tv_after;
        public static final int tv_after_tip = R.id.tv_after_tip;
        public static final int tv_before = R.id.tv_before;
        public static final int tv_before_tip = R.id.tv_before_tip;
        public static final int tv_cancle = R.id.tv_cancle;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_del = R.id.tv_del;
        public static final int tv_help_after = R.id.tv_help_after;
        public static final int tv_help_before = R.id.tv_help_before;
        public static final int tv_lili = R.id.tv_lili;
        public static final int tv_media = R.id.tv_media;
        public static final int tv_num = R.id.tv_num;
        public static final int tv_ok = R.id.tv_ok;
        public static final int tv_process = R.id.tv_process;
        public static final int tv_progress = R.id.tv_progress;
        public static final int tv_right = R.id.tv_right;
        public static final int tv_search = R.id.tv_search;
        /**
         * tv_slim_size and tv_slimsize are two separate R.id entries despite their near-identical
         * names; using one in place of the other targets a different view id.
         */
        public static final int tv_slim_size = R.id.tv_slim_size;
        public static final int tv_slimsize = R.id.tv_slimsize;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_warn = R.id.tv_warn;
        /**
         * txt_slim_after and txt_slim_before are different ids from tv_after and tv_before, even
         * though the names describe similar text.
         */
        public static final int txt_slim_after = R.id.txt_slim_after;
        public static final int txt_slim_before = R.id.txt_slim_before;
        public static final int viewpager = R.id.viewpager;
    }

    /**
     * Layout ids of the cleaner's screens and dialogs.
     */
    public static final class layout {
        /**
         * Layout ids copy R.layout by name; the six cleaner_ and dialog_ layouts sit alongside the
         * ad view layouts that follow, and each field points only at its own layout resource.
         */
        public static final int cleaner_activity_big_detail = R.layout.cleaner_activity_big_detail;
        public static final int cleaner_activity_big_photo = R.layout.cleaner_activity_big_photo;
        public static final int cleaner_activity_preview = R.layout.cleaner_activity_preview;
        public static final int cleaner_dialog_confirm = R.layout.cleaner_dialog_confirm;
        public static final int cleaner_dialog_help = R.layout.cleaner_dialog_help;
        public static final int cleaner_dialog_simple = R.layout.cleaner_dialog_simple;
        /**
         * dialog_ad_process and dialog_process3 are distinct layouts, so swapping them changes
         * which resource is inflated.
         */
        public static final int dialog_ad_process = R.layout.dialog_ad_process;
        public static final int dialog_process3 = R.layout.dialog_process3;
        public static final int view_base_facebook_ad_lock = R.layout.view_base_facebook_ad_lock;
        public static final int view_facebook_ad_main_list = R.layout.view_facebook_ad_main_list;
        public static final int view_google_install_ad_dialog = R.layout.view_google_install_ad_dialog;
        public static final int view_google_install_lock = R.layout.view_google_install_lock;
        public static final int view_google_native_ad_dialog = R.layout.view_google_native_ad_dialog;
        public static final int view_google_native_lock = R.layout.view_google_native_lock;
    }

    /**
     * Mipmap ids.
     */
    public static final class mipmap {
        /**
         * Both mipmap fields copy R.mipmap; iv_warn_black shares its prefix with the view id
         * iv_warn but comes from a different group, so the two ints are not interchangeable.
         */
        public static final int iv_warn_black = R.mipmap.iv_warn_black;
        public static final int warning = R.mipmap.warning;
    }

    /**
     * String ids.
     */
    public static final class string {
        /**
         * The string group copies R.string; btn_bottom_share, btn_slim_all, txt_deal_num and
         * txt_share_ex appear again in PrefKeys with the same source, so both names yield the same
         * id.
         */
        public static final int btn_bottom_share = R.string.btn_bottom_share;
        public static final int btn_delete = R.string.btn_delete;
        public static final int btn_ignore = R.string.btn_ignore;
        public static final int btn_slim = R.string.btn_slim;
        public static final int btn_slim_all = R.string.btn_slim_all;
        public static final int btn_stop = R.string.btn_stop;
        public static final int slim_help_fail = R.string.slim_help_fail;
        /**
         * tip_noextsdw and tip_noextsdw_5 are two separate string ids, each read from its own
         * R.string field.
         */
        public static final int tip_noextsdw = R.string.tip_noextsdw;
        public static final int tip_noextsdw_5 = R.string.tip_noextsdw_5;
        public static final int txt_deal_num = R.string.txt_deal_num;
        public static final int txt_scan_num = R.string.txt_scan_num;
        public static final int txt_share_ex = R.string.txt_share_ex;
        public static final int txt_slim_know = R.string.txt_slim_know;
        public static final int txt_slim_warn = R.string.txt_slim_warn;
    }

    /**
     * Style ids, dialog themes.
     */
    public static final class style {
        /**
         * DialogWithBounce, MyDialog and ShowAdDialog are distinct entries; each field holds only
         * the style id, while the theme's attributes live in the style resource.
         */
        public static final int DialogWithBounce = R.style.DialogWithBounce;
        public static final int MyDialog = R.style.MyDialog;
        public static final int ShowAdDialog = R.style.ShowAdDialog;
    }

    /**
     * String ids too, kept under their own name: the texts that the compressor screens and the share helper show.
     */
    public static final class PrefKeys {
        /**
         * Despite the group name, every value here is an R.string id rather than a key into
         * preferences. Only btn_cancel, btn_slim_num, text_please, tip_share, txt_select_all and
         * txt_toslim are absent from the string group.
         */
        public static final int btn_bottom_share = R.string.btn_bottom_share;
        public static final int btn_cancel = R.string.btn_cancel;
        public static final int btn_slim_all = R.string.btn_slim_all;
        /**
         * btn_slim_num and btn_slim_all are separate R.string ids, so the two labels can differ
         * even though both names start with btn_slim.
         */
        public static final int btn_slim_num = R.string.btn_slim_num;
        public static final int text_please = R.string.text_please;
        public static final int tip_share = R.string.tip_share;
        public static final int txt_deal_num = R.string.txt_deal_num;
        public static final int txt_select_all = R.string.txt_select_all;
        public static final int txt_share_ex = R.string.txt_share_ex;
        public static final int txt_toslim = R.string.txt_toslim;
    }
}
