package unnamed;

/**
 * The map-change icon GameDataLoader.readMapChange takes from GameCanvas.imageLoader and keeps in
 * mapChangeIcon. Nothing reads a member of it yet, so it has none.
 */
public final class IconImage {
}
