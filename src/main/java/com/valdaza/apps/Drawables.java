package com.valdaza.apps;

/**
 * Drawable ids under the names some tools use. Each one is the drawable of the id table
 * ({@link DrawableResources}) that plays that role.
 */
public final class Drawables {
	public static final int ad_banner = DrawableResources.ad;
	public static final int box_icon = DrawableResources.box;
	public static final int defaultAppIcon = DrawableResources.sym_def_app_icon;
	public static final int default_icon = DrawableResources.sym_def_app_icon;
	public static final int dialog_icon = DrawableResources.ic_action_dialog;
	public static final int dropbox_icon = DrawableResources.dropbox;
	public static final int fileIcon = DrawableResources.fb_file;
	public static final int grid_selector = DrawableResources.grid_selector_background;
	public static final int ic_ad_default = DrawableResources.ad;
	public static final int ic_add = DrawableResources.ic_action_add;
	public static final int ic_add_to_queue = DrawableResources.ic_action_add;
	public static final int ic_app_details = DrawableResources.ic_action_info;
	public static final int ic_collapse = DrawableResources.ic_action_collapse;
	public static final int ic_delete = DrawableResources.ic_action_delete;
	public static final int ic_dialog = DrawableResources.ic_action_dialog;
	public static final int ic_expand = DrawableResources.ic_action_expand;
	public static final int ic_feature = DrawableResources.ic_action_tick;
	public static final int ic_file_default = DrawableResources.ic_file_regular;
	public static final int ic_flash = DrawableResources.ic_logo_flash_recovery;
	public static final int ic_info = DrawableResources.ic_action_info;
	public static final int ic_kill = DrawableResources.ic_action_kill;
	public static final int ic_launch = DrawableResources.ic_action_next;
	public static final int ic_more_options = DrawableResources.ic_menu_more;
	public static final int ic_open = DrawableResources.ic_action_open;
	public static final int ic_refresh = DrawableResources.ic_action_reload;
	public static final int ic_remove = DrawableResources.ic_action_remove;
	public static final int ic_remove_ads = DrawableResources.ic_action_cancel;
	public static final int ic_result = DrawableResources.ic_action_info;
	public static final int ic_settings = DrawableResources.ic_action_settings;
	public static final int ic_toolbox_pro = DrawableResources.ic_launcher;
	public static final int ic_unlock = DrawableResources.ic_action_favorite_dark;
	public static final int ic_unlock_badge = DrawableResources.ic_action_tick;
	public static final int ic_welcome = DrawableResources.ic_action_help;
	public static final int notification_icon = DrawableResources.ic_stat_rom_toolbox;
	public static final int progress_icon = DrawableResources.ic_action_reload;
	public static final int promo_banner = DrawableResources.ad;
	public static final int rebooter_icon = DrawableResources.ic_launcher_rebooter;
	public static final int selectedBackground = DrawableResources.list_checked;
	public static final int shadow = DrawableResources.shadow;
}
