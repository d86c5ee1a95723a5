package com.aldetro.goldg;

/**
 * Generated resource IDs; values must match the compiled resources.
 */
public final class R$bool {
  public static int config_use_round_icon = 2131034115;
}
