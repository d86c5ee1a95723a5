/*
 * Compile-time constants, so Java inlines them into any class that reads them, and changing one
 * means recompiling those readers.
 */
package okhttp3.internal.connection;

public final class m {

    public static final String b = "defpackage";

    public static final String c = "release";

    public static final String d = "";
    public static final int e = 73500;

    public static final String f = "";
    public static final boolean a = false;
}
