package unnamed;

/**
 * 物品引用结构
 */
public final class ItemRef {
	/** 物品ID */
	public int id;
	/** 物品等级 */
	public short level;
	/**
	 * 构造物品引用
	 * @param id 物品ID
	 * @param level 物品等级
	 */
	public ItemRef(int id, short level) {
		// Values are stored as given, with no range check.
		this.id = id;
		this.level = level;
	}
}
