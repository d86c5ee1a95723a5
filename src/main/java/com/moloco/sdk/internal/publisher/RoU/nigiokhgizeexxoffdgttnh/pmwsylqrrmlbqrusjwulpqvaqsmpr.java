package com.moloco.sdk.internal.publisher.RoU.nigiokhgizeexxoffdgttnh;

/**
 * Holds fixed int constants only; the class is final and has no methods, so callers read each
 * value by name.
 */
public final class pmwsylqrrmlbqrusjwulpqvaqsmpr {

    public static final int AJCFLPXNAV = -2033102305;

    public static final int DWQZGGCWAL = 236770156;

    public static final int ISRXZULJQO = -1326004374;

    public static final int LZBHKAXIKJ = 386261553;

    public static final int NEFHRKBVIV = -1578114417;

    public static final int RZUMTHMXIM = 1352181855;

    public static final int TZHQTDIRSQ = 823258722;

    public static final int XDTZLEBXEB = 1912554785;

    public static final int ZWAQQNTYEF = 271428034;

}
