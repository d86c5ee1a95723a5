package com.aldetro.goldg;

/**
 * Generated string resource IDs; values must match the compiled resources and must not be changed
 * by hand.
 */
public final class R$string {
  public static int abc_menu_snapshot_label = 2131951632;

  public static int abc_menu_tab_shortcut_label = 2131951635;

  public static int app_name = 2131951705;

  public static int game_view_content_description = 2131951897;

  public static int gcm_defaultSenderId = 2131951898;

  public static int google_api_key = 2131951899;

  public static int google_app_id = 2131951900;

  public static int google_crash_reporting_api_key = 2131951901;

  public static int google_storage_bucket = 2131951902;

  public static int project_id = 2131952085;
}
