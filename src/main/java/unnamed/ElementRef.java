/*
 * Wraps a scene object with a type code naming its class, so getSortY can cast it and read its
 * sort Y; a code that doesn't match the object's class throws ClassCastException.
 */
package unnamed;

/**
 * 场景元素引用：持有场景实体，提供绘制排序用的 Y 值.
 */
public class ElementRef {
	public boolean visible;
	public byte type;
	public Object target;

	public ElementRef(byte type, Object target, boolean visible) {
		this.type = type;
		this.target = target;
		this.visible = visible;
	}

	// 返回元素用于 Y 方向排序的值
	public short getSortY() {
		// Type 6, unknown codes and menu items without a sprite all sort at 0.
		switch (type) {
			case 1:
				return ((MapCharacter)target).getBottom();
			case 2:
				return ((Avatar)target).getBottom();
			case 3:
				return ((Monster)target).getBottom();//怪物
			case 4:
				return ((Mover)target).getFootY();
			case 5:
				return ((MapEntity)target).oY;//场景特效
			case 7:
				return ((ChatEntry)target).getOrderY();
			case 8: {
				MenuItem menuItem;
				if ((menuItem = (MenuItem)target).sprite == null) {
					return 0;
				}
				// A zero sprite height counts as 24: y 100 gives 124.
				return (short)(menuItem.y + (menuItem.sprite.getHeight() == 0 ? (short)24 : menuItem.sprite.getHeight()));
			}
			default:
				return 0;
		}
	}
}
