package com.aldetro.goldg;

/**
 * Generated resource IDs; values must match the compiled resources.
 */
public final class R$drawable {
  public static int bg_btn_permanent_foot = 2131230981;

  public static int bg_btn_push_foot = 2131230982;

  public static int bg_notification_big_foot = 2131230983;

  public static int bg_notification_foot = 2131230984;

  public static int push_1001_foot = 2131231590;

  public static int push_1002_foot = 2131231591;
}
