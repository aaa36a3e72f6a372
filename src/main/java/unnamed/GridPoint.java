/*
 * Grid cell with a row and a column that can be chained through next into a linked list, and that
 * offers squared distance and position comparison.
 */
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
     * Arguments are x then y: x becomes col and y becomes row.
     */
    public GridPoint(int x, int y)
    {
       col = x;
       row = y;
    }

    public GridPoint(int x, int y, GridPoint next)
    {
        col = x;
        row = y;
        this.next = next;
    }

    public final int distanceSquared(GridPoint other)
    {
        // No square root is taken. For example, col 1, row 2 against col 4, row 6 gives 3*3 + 4*4
        // = 25.
        return  (col  - other.col) * (col - other.col) +
                (row - other.row) * (row - other.row);
    }

    public final boolean isSamePosition(GridPoint other)
    {
        // Compares only col and row, so next is ignored.
        if (col == other.col && row == other.row)
        {
            return true;
        }
        return false;
    }
}
