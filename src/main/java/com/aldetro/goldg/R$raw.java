package com.aldetro.goldg;

/**
 * Generated resource IDs; values must match the compiled resources.
 */
public final class R$raw {
  public static int config_tigerdrop = 2131886081;

  public static int defconfig = 2131886082;

  public static int tigerconfig = 2131886086;
}
