package com.aldetro.goldg;

/**
 * Generated resource IDs; values must match the compiled resources.
 */
public final class R$style {
  public static int BaseUnityTheme = 2132017441;

  public static int UnityThemeSelector = 2132017979;

  public static int UnityThemeSelector_Translucent = 2132017980;
}
