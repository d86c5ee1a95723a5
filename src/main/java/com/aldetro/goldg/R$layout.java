package com.aldetro.goldg;

/**
 * Generated resource IDs; values must match the compiled resources.
 */
public final class R$layout {
  public static int notification_big_foot = 2131558871;

  public static int notification_normal_foot = 2131558874;

  public static int notification_permanent_foot = 2131558875;
}
