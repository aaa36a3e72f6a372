package unnamed;

import java.util.Vector;

import com.prirotor.kjava.main.GameCanvas;

// 自动路径控制器
// 负责自动寻路功能
public final class AutoPathController {
    private GameCanvas owner;
    private long lastUpdateTime = 0L;
    public int targetId;
    public static boolean enabled;

    static {
        new Vector<>();
        enabled = true;
    }

    public AutoPathController(GameCanvas game) {
        targetId = -1;
        owner = game;
    }

    public final void moveToNearestTarget() {
        Mover target = null;
        if (owner == null) return;
        if (owner.buttonBar == null) return;
        if (!GameDataLoader.autoEnabled) return;
        if (GameDataLoader.autoLevel <= 0) return;
        if (owner.buttonBar.pathPoints != null && owner.buttonBar.pathPoints.size() > 0) {
            if (owner.game.currentTime - lastUpdateTime < 2500L) {
                return;
            }
            owner.buttonBar.pathPoints.removeAllElements();
        }
        lastUpdateTime = owner.game.currentTime;
        GameCanvas g = owner;
        int minDistance = 0;
        int nearestIndex = -1;
        if (g != null) {
            if (g.channelItems != null && g.channelItems.size() > 0) {
                for (int i = 0; i < owner.channelItems.size(); i++) {
                    ChatEntry entry = (ChatEntry) owner.channelItems.elementAt(i);
                    Mover m = entry;
                    if (entry.id == targetId) continue;
                    if (m != null) {
                        int scene = owner.scene;
                        int x = m.cellX;
                        int y = m.cellY;
                        if (com.prirotor.kjava.main.GameCanvas.tileMap.getTileType(scene, x, y) != 1) {
                            int dx = (m.cellX - owner.buttonBar.posX)
                                    * (m.cellX - owner.buttonBar.posX);
                            int dy = (m.cellY - owner.buttonBar.posY)
                                    * (m.cellY - owner.buttonBar.posY);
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
                target = nearestIndex == -1 ? (Mover) null
                        : (ChatEntry) owner.channelItems.elementAt(nearestIndex);
            }
        } else {
            target = null;
        }
        if (target == null) return;
        int tx = target.cellX - target.sprite.getWidth() / 2;
        int ty = target.cellY - target.sprite.getHeight();
        if (com.prirotor.kjava.main.GameCanvas.tileMap.getTileType(owner.scene, tx, ty) == 1)
            return;
        owner.game.moveTo(tx, ty);
    }

    public final void clearPathCache() {
        if (owner == null) return;
        if (owner.buttonBar == null) return;
        if (owner.buttonBar.pathPoints == null) return;
        if (owner.buttonBar.pathPoints.size() > 0) {
            owner.buttonBar.pathPoints.removeAllElements();
        }
    }

    public static boolean isAutoPathEnabled() {
        if (GameDataLoader.partyMembers == null || GameDataLoader.partyMembers.length <= 0)
            return (GameDataLoader.autoEnabled);
        if (GameDataLoader.totalCount == 1)
            return (GameDataLoader.autoEnabled);
        for (int i = 0; i < GameDataLoader.partyMembers.length; i++) {
            if (!GameDataLoader.partyMembers[i].startName.equals(GameDataLoader.ownerName))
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
