package com.aldetro.goldg;

/**
 * Generated view IDs; values must match the compiled layouts and must not be edited.
 */
public final class R$id {
  public static int iv_bg = 2131362616;

  public static int iv_btn = 2131362619;

  public static int iv_logo = 2131362621;

  public static int iv_notification = 2131362624;

  public static int tv_app_name = 2131363150;

  public static int tv_btn = 2131363151;

  public static int tv_btn_text = 2131363152;

  public static int tv_description = 2131363154;

  public static int unitySurfaceView = 2131363158;
}
