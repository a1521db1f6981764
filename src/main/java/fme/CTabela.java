package fme;

import java.util.Vector;

/**
 * A lookup table: rows of String[], column 0 the id, 1 the description. set_filter keeps some of
 * the rows until the next set_filter; every other call sees only the kept rows.
 */
class CTabela
{
	Vector<String[]> dados = new Vector<String[]>();
	Vector<String[]> rows = dados;

	// For the owner of a table built from a record.
	void set_dados(Vector<String[]> d)
	{
		dados = d;
		rows = d;
	}

	// Keeps the rows whose col is v (null: all rows).
	void set_filter(int col, String v)
	{
		rows = new Vector<String[]>();
		for (String[] r : dados)
			if (v == null || r[col].equals(v)) rows.add(r);
	}

	// "" when not found.
	String lookup(int from, String v, int to)
	{
		for (String[] r : rows)
			if (r[from].equals(v)) return r[to];
		return "";
	}

	String lookup(String code)
	{
		return lookup(0, code, 1);
	}

	String getDesign(String code)
	{
		return lookup(0, code, 1);
	}

	// The row whose column 0 is code, -1 when none.
	int getIndexFromCode(String code)
	{
		for (int i = 0; i < rows.size(); i++)
			if (rows.get(i)[0].equals(code)) return i;
		return -1;
	}

	// Counted as in a combo that _populateComboBox filled: 0 is the blank item.
	String getColFromIndex(int idx, int col)
	{
		return (idx <= 0 || idx > rows.size()) ? "" : rows.get(idx - 1)[col];
	}

	// A blank item, then column col of each row.
	void _populateComboBox(SteppedComboBox c, int col)
	{
		c.removeAllItems();
		c.addItem("");
		for (String[] r : rows)
			c.addItem(r[col]);
	}
}
