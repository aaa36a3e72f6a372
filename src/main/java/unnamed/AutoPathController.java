/*
 * Steers the player toward the closest entry in the canvas's targets list. moveToNearestTarget
 * reads the player's cell and pathPoints, GameCanvas.tileMap and GameDataLoader's auto settings,
 * then hands one destination to owner.game.moveTo. lastUpdateTime limits how often a path still
 * being walked is thrown away and planned again. clearPathCache empties the same pathPoints
 * vector, and isAutoPathEnabled works out the auto switch from GameDataLoader's party data.
 */
package unnamed;

import com.prirotor.kjava.main.GameCanvas;

// 自动路径控制器
// 负责自动寻路功能
public final class AutoPathController {
    private GameCanvas owner;
    /**
     * Time of the last search on the owner.game.currentTime clock; it is set even when no target
     * is found.
     */
    private long lastUpdateTime = 0L;
    /**
     * Id of a target the search passes over; the constructor starts it at -1.
     */
    public int lastReachedId;
    public static boolean enabled;

    static {
        enabled = true;
    }

    public AutoPathController(GameCanvas game) {
        lastReachedId = -1;
        owner = game;
    }

    public final void moveToNearestTarget() {
        Mover target = null;
        if (owner == null) return;
        if (owner.player == null) return;
        if (!GameDataLoader.autoEnabled) return;
        if (GameDataLoader.autoLevel <= 0) return;
        if (owner.player.pathPoints != null && owner.player.pathPoints.size() > 0) {
            // While a path is still being walked, a new plan is made at most once per 2500 of
            // currentTime; after that wait the old path is cleared before the new search.
            if (owner.game.currentTime - lastUpdateTime < 2500L) {
                return;
            }
            owner.player.pathPoints.removeAllElements();
        }
        lastUpdateTime = owner.game.currentTime;
        int minDistance = 0;
        int nearestIndex = -1;
        if (owner != null) {
            if (owner.targets != null && owner.targets.size() > 0) {
                for (int i = 0; i < owner.targets.size(); i++) {
                    ChatEntry entry = (ChatEntry) owner.targets.elementAt(i);
                    if (entry.id == lastReachedId) continue;
                    if (entry != null) {
                        if (GameCanvas.tileMap.getTileType(owner.scene, entry.cellX, entry.cellY) != 1) {
                            // Squared distance in cells, which is enough for comparing without a
                            // square root: player at (10,10) and entry at (13,14) give 9 + 16 =
                            // 25.
                            int dx = (entry.cellX - owner.player.posX)
                                    * (entry.cellX - owner.player.posX);
                            int dy = (entry.cellY - owner.player.posY)
                                    * (entry.cellY - owner.player.posY);
                            // Index 0, or any candidate while the best is still 0, takes the slot;
                            // after that only a strictly smaller distance replaces it, so on a tie
                            // the earlier entry wins.
                            if (i == 0) {
                                minDistance = dx + dy;
                                nearestIndex = i;
                            } else if (minDistance == 0) {
                                minDistance = dx + dy;
                                nearestIndex = i;
                            } else if (minDistance > dx + dy) {
                                minDistance = dx + dy;
                                nearestIndex = i;
                            }
                        }
                    }
                }
                target = nearestIndex == -1 ? null
                        : (ChatEntry) owner.targets.elementAt(nearestIndex);
            }
        } else {
            target = null;
        }
        if (target == null) return;
        // The destination sits left by half the sprite width and up by its full height: cell
        // (100,200) with a 24x40 sprite gives (88,160). It is tested for tile type 1 again because
        // it is a different cell.
        int tx = target.cellX - target.sprite.getWidth() / 2;
        int ty = target.cellY - target.sprite.getHeight();
        if (GameCanvas.tileMap.getTileType(owner.scene, tx, ty) == 1)
            return;
        owner.game.moveTo(tx, ty);
    }

    public final void clearPathCache() {
        if (owner == null) return;
        if (owner.player == null) return;
        if (owner.player.pathPoints == null) return;
        if (owner.player.pathPoints.size() > 0) {
            owner.player.pathPoints.removeAllElements();
        }
    }

    public static boolean isAutoPathEnabled() {
        if (GameDataLoader.partyMembers == null || GameDataLoader.partyMembers.length <= 0)
            return (GameDataLoader.autoEnabled);
        if (GameDataLoader.totalCount == 1)
            return (GameDataLoader.autoEnabled);
        // Only the first member named ownerName counts: oStateID 1 returns the auto flag, any
        // other state returns subGroup == 1, and an owner missing from the party gives false.
        for (int i = 0; i < GameDataLoader.partyMembers.length; i++) {
            if (!GameDataLoader.partyMembers[i].name.equals(GameDataLoader.ownerName))
                continue;
            if (GameDataLoader.partyMembers[i].oStateID == 1) {
                return (GameDataLoader.autoEnabled);
            } else {
                return (GameDataLoader.subGroup == 1);
            }
        }
        return (false);
    }
}
