package strings;

/**
 * Builds cache keys by plain concatenation (no separator), e.g. url + version name.
 */
public class CacheKeys {
    private final StringBuilder builder;

    private CacheKeys(String start) {
        builder = new StringBuilder().append(start);
    }

    public static CacheKeys of(String start) {
        return new CacheKeys(start);
    }

    public CacheKeys append(String part) {
        // With no separator, "ab" + "c" and "a" + "bc" give the same key, "abc".
        builder.append(part);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
