package unnamed;

/**
 * The icons drawn beside the player's name.
 */
public final class Icons {
    public static Frame buttonImage = new Frame(SpriteLoader.loadImage("button"));
    public static Frame barIcon = new Frame(SpriteLoader.loadImage("bar"));
}
