package unnamed;

/**
 * The title and text of the auction information, as the server's header packet sends them
 * (GameDataLoader.readHeader).
 */
public final class AuctionPanel {
    public static String infoTitle;
    public static String infoText;
}
