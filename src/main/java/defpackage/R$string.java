package defpackage;

public final class R$string {
    public static int abc_menu_tab_shortcut_label = 2131951635;
}
