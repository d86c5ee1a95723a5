package defpackage;

public final class R$dimen {
        public static int banner_height = 2131165547; // @dimen/banner_height
    }
