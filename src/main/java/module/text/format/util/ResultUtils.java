package module.text.format.util;

/**
 * StringBuilder 拼接
 */
public final class ResultUtils {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilderJoined(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /**
     * Appends value, then the closing char, then the next label.
     */
    public static void appendAll(StringBuilder sb, String value, char close, String next) {
        sb.append(value).append(close).append(next);
    }
}
