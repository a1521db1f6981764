package fme;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A record made of rows (String[]) under the columns cols. A row is blank when every cell but
 * column 0 is empty; blank rows are not written to the file.
 */
class CBTabela extends CBRegisto
{
	CHTabColModel[] cols;
	Vector<String[]> dados = new Vector<String[]>();
	CHTabHandler handler;
	GroupableTableHeaderUI ui;
	// The rows the table is born with, and goes back to when a file is read.
	int n_linhas = 0;

	CBTabela()
	{
	}

	// A started table with no page.
	CBTabela(String tag, String... names)
	{
		this.tag = tag;
		cols = new CHTabColModel[names.length];
		for (int i = 0; i < names.length; i++)
			cols[i] = new CHTabColModel(names[i], names[i], true, true, true, null);
		started = true;
	}

	void init_dados(int n)
	{
		n_linhas = n;
		dados.clear();
		for (int i = 0; i < n; i++)
			dados.add(new_row());
	}

	String[] new_row()
	{
		String[] row = new String[cols.length];
		Arrays.fill(row, "");
		return row;
	}

	void init_handler(JTable j)
	{
		handler = new CHTabHandler(this, j);
	}

	int getColIndex(String name)
	{
		for (int i = 0; i < cols.length; i++)
			if (cols[i].name.equals(name)) return i;
		return -1;
	}

	String getColValue(String col, int row)
	{
		return dados.elementAt(row)[getColIndex(col)];
	}

	void setColValue(String col, int row, String v)
	{
		dados.elementAt(row)[getColIndex(col)] = v;
	}

	void on_update(String col, int row, String v)
	{
	}

	String on_xml(String tag, int row, String v)
	{
		return "";
	}

	boolean isBlank(int row)
	{
		String[] r = dados.elementAt(row);
		for (int i = 1; i < r.length; i++)
			if (r[i].length() > 0) return false;
		return true;
	}

	// 1, 2, ... in col of the non-blank rows, "" in the blank ones.
	void numerar(int col)
	{
		int n = 0;
		for (int i = 0; i < dados.size(); i++)
			dados.elementAt(i)[col] = isBlank(i) ? "" : Integer.toString(++n);
	}

	boolean isEmpty()
	{
		for (int i = 0; i < dados.size(); i++)
			if (!isBlank(i)) return false;
		return true;
	}

	// A TabError for each column whose mask char is 'R' and whose cell is empty; null when there is
	// none or the row is blank.
	TabError[] isIncompletAll(int row, String mask)
	{
		if (isBlank(row)) return null;
		Vector<TabError> e = new Vector<TabError>();
		for (int i = 0; i < cols.length; i++)
			if (mask.charAt(i) == 'R' && dados.elementAt(row)[i].length() == 0)
				e.add(new TabError(row, cols[i]));
		return e.isEmpty() ? null : e.toArray(new TabError[0]);
	}

	double getSum(String col)
	{
		return getSum(col, null);
	}

	// Over the rows whose calendario starts with ano (all rows when ano is null).
	double getSum(String col, String ano)
	{
		double s = 0.0;
		for (int i = 0; i < dados.size(); i++)
			if (ano == null || getColValue("calendario", i).startsWith(ano))
				s += _lib.to_double(getColValue(col, i));
		return s;
	}

	// Ends an edit in progress, so its value is in dados.
	void extract()
	{
		if (handler != null) handler.stop_editing();
	}

	String xmlPrint()
	{
		extract();
		String xml = "<" + tag + ">\n";
		for (int i = 0; i < dados.size(); i++) {
			if (isBlank(i)) continue;
			xml += "<Reg>\n";
			for (CHTabColModel c : cols)
				if (c.xml) {
					String v = getColValue(c.name, i);
					xml += _lib.xml_encode(c.name, v) + on_xml(c.name, i, v);
				}
			xml += "</Reg>\n";
		}
		return xml + "</" + tag + ">\n";
	}

	// Back to the rows the table is born with, then filled in order from the file's Reg elements.
	void xml_read(Element e)
	{
		init_dados(n_linhas);
		NodeList regs = e.getElementsByTagName("Reg");
		for (int row = 0; row < regs.getLength(); row++) {
			if (row >= dados.size()) dados.add(new_row());
			Element reg = (Element)regs.item(row);
			for (CHTabColModel c : cols)
				if (c.xml && reg.getElementsByTagName(c.name).getLength() > 0) {
					String v = child(reg, c.name);
					setColValue(c.name, row, v);
					on_update(c.name, row, v);
				}
		}
		if (handler != null) handler.model.fireTableDataChanged();
	}
}
