package unnamed;

public abstract class StringDecoder4 {

    private static final ByteStringDecoder decoder = new ByteStringDecoder();

    public static String decode(byte[] encoded, byte[] salt) {
        return decoder.decode(encoded, salt);
    }
}
