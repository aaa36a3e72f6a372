package unnamed;

/**
 * The one key hash of the resources: a name and its kind give a string key, and the key's
 * characters give the int under which SpriteLoader keeps what it loaded.
 */
public final class Codec {
    public static String toKey(String name, byte kind) {
        return kind + "/" + name;
    }

    public static int hashChars(char[] chars) {
        int hash = 0;
        for (int i = 0; i < chars.length; i++) {
            hash = 31 * hash + chars[i];
        }
        return hash;
    }

    public static int hash(String name, byte kind) {
        return hashChars(toKey(name, kind).toCharArray());
    }

    public static int hashKey(String name, byte kind) {
        return hash(name, kind);
    }

    public static int toImageId(String name, byte kind) {
        return hash(name, kind);
    }
}
