package unnamed;

/**
 * The menu mode the server's header packet picks (GameDataLoader.readHeader). mode starts equal
 * to selectedMode.
 */
public final class Menu {
    public static byte selectedMode;
    public static byte mode;
}
