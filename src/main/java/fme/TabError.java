package fme;

/**
 * A required cell left empty: its row and its column.
 */
class TabError
{
	int row;
	CHTabColModel col;

	TabError(int row, CHTabColModel col)
	{
		this.row = row;
		this.col = col;
	}

	// %L the row + 1, %T the column's title.
	String msg(String fmt)
	{
		return fmt.replace("%L", Integer.toString(row + 1)).replace("%T", col.title.replace("<br>", " "));
	}
}
