package unnamed;

public abstract class Log3 {

    public static void reset() {
    }

    public static void warn(String firstMessage, Object firstArgument) {
    }

    public static void error(String firstMessage, Object firstArgument, Object secondArgument, Object thirdArgument) {
    }

    public static void info(String message) {
    }
}
