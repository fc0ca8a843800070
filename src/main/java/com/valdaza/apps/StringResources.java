package com.valdaza.apps;

/** String ids under the name some tools import; the values are those of {@link ResourceIds}. */
public final class StringResources {
	public static final int C = ResourceIds.C;
	public static final int F = ResourceIds.F;
	public static final int btn_delete_backup = ResourceIds.btn_delete_backup;
	public static final int btn_restore = ResourceIds.btn_restore;
	public static final int cb_apply_at_boot = ResourceIds.cb_apply_at_boot;
	public static final int cb_never_show_again = ResourceIds.cb_never_show_again;
	public static final int db_cancel = ResourceIds.db_cancel;
	public static final int db_delete = ResourceIds.db_delete;
	public static final int db_no = ResourceIds.db_no;
	public static final int db_ok = ResourceIds.db_ok;
	public static final int db_yes = ResourceIds.db_yes;
	public static final int dm_confirm_ac_delete = ResourceIds.dm_confirm_ac_delete;
	public static final int dm_confirm_ac_restore = ResourceIds.dm_confirm_ac_restore;
	public static final int empty_cloud_list = ResourceIds.empty_cloud_list;
	public static final int empty_cloud_list_small = ResourceIds.empty_cloud_list_small;
	public static final int no_gov_tweaks = ResourceIds.no_gov_tweaks;
	public static final int the_selected_apps = ResourceIds.the_selected_apps;
	public static final int tst_profile_saved = ResourceIds.tst_profile_saved;
}
