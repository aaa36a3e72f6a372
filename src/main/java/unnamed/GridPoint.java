package unnamed;

public final class GridPoint
{
    public int row;
    public int col;
    public GridPoint next;

    public GridPoint() 
    {
       row = 0;
       col = 0;
    }

    /**
     * Arguments are x then y: px becomes col and py becomes row.
     */
    public GridPoint(int px, int py)
    {
       col = px;
       row = py;
    }

    public GridPoint(int px, int py, GridPoint pNextPoint)
    {
        col = px;
        row = py;
        next = pNextPoint;
    }

    /**
     * Squared distance needs no square root. For example, (0,0) to (3,4) gives 25. Large
     * coordinates can overflow int.
     */
    public final int distanceSquared(GridPoint pv2)
    {
        return  (col  - pv2.col) * (col - pv2.col) +
                (row - pv2.row) * (row - pv2.row);
    }

    public final boolean isSamePosition(GridPoint pv2)
    {
        if (col == pv2.col && row == pv2.row)
        {
            return true;
        }
        return false;
    }
}
