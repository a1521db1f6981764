package fme;

import java.awt.Toolkit;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Joins a CBTabela to its JTable: the table model over tab.dados, the columns' widths, renderers
 * and editors, and the row buttons. Column numbers are the model's (tab.cols).
 */
class CHTabHandler
{
	CBTabela tab;
	JTable j;
	AbstractTableModel model;
	// The width the columns' fractions are taken of.
	int width;

	CHTabHandler(final CBTabela tab, JTable j)
	{
		this.tab = tab;
		this.j = j;
		model = new AbstractTableModel() {
			public int getRowCount() { return tab.dados.size(); }
			public int getColumnCount() { return tab.cols.length; }
			public Object getValueAt(int row, int col) { return tab.dados.elementAt(row)[col]; }
			public boolean isCellEditable(int row, int col) { return tab.cols[col].editable; }

			public String getColumnName(int col)
			{
				String t = tab.cols[col].title;
				return t.contains("<br>") ? "<html><center>" + t + "</center></html>" : t;
			}

			// An edit that fails its column's format is refused with a beep.
			public void setValueAt(Object value, int row, int col)
			{
				String v = (value == null) ? "" : value.toString();
				if (tab.cols[col].vld != null && !tab.cols[col].vld.valid(v)) {
					Toolkit.getDefaultToolkit().beep();
					return;
				}
				tab.setColValue(tab.cols[col].name, row, v);
				tab.on_update(tab.cols[col].name, row, v);
			}
		};
		j.setModel(model);
		j.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		for (int i = tab.cols.length - 1; i >= 0; i--)
			if (!tab.cols[i].visible) j.removeColumn(column(i));
	}

	TableColumn column(int col)
	{
		return j.getColumnModel().getColumn(j.convertColumnIndexToView(col));
	}

	// The column is frac x width wide; align "C", "R", or null for left.
	TableColumn set_col_text(int col, double frac, String align)
	{
		DefaultTableCellRenderer r = new DefaultTableCellRenderer();
		if ("C".equals(align)) r.setHorizontalAlignment(SwingConstants.CENTER);
		if ("R".equals(align)) r.setHorizontalAlignment(SwingConstants.RIGHT);
		TableColumn c = column(col);
		c.setPreferredWidth((int)(frac * width));
		c.setCellRenderer(r);
		// Set on every column, so the header is as high as its highest title.
		c.setHeaderRenderer(j.getTableHeader().getDefaultRenderer());
		return c;
	}

	// A combo holding "" and column tcol of t.
	SteppedComboBox set_col_comboS(int col, double frac, String align, CTabela t, int tcol, int popupWidth)
	{
		SteppedComboBox c = new SteppedComboBox(popupWidth);
		t._populateComboBox(c, tcol);
		set_col_text(col, frac, align).setCellEditor(new DefaultCellEditor(c));
		return c;
	}

	// The same; its owner refills it.
	SteppedComboBox set_col_comboD(int col, double frac, String align, CTabela t, int tcol, int popupWidth)
	{
		return set_col_comboS(col, frac, align, t, tcol, popupWidth);
	}

	// The combo inside a FreguesiaCellEditor, which refills it for the row being edited.
	SteppedComboBox set_col_comboFD(int col, double frac, String align, CTabela t, int tcol, int popupWidth)
	{
		SteppedComboBox c = set_col_comboS(col, frac, align, t, tcol, popupWidth);
		column(col).setCellEditor(new FreguesiaCellEditor(c));
		return c;
	}

	// Ends an edit in progress and keeps its value.
	void stop_editing()
	{
		if (j.isEditing()) j.getCellEditor().stopCellEditing();
	}

	void add_row()
	{
		stop_editing();
		tab.dados.add(tab.new_row());
		int row = tab.dados.size() - 1;
		model.fireTableRowsInserted(row, row);
		tab.on_update("", row, "");
	}

	// Before the selected row.
	void ins_row()
	{
		int row = j.getSelectedRow();
		if (row < 0) return;
		stop_editing();
		tab.dados.insertElementAt(tab.new_row(), row);
		model.fireTableRowsInserted(row, row);
		tab.on_update("", row, "");
	}

	void del_row()
	{
		int row = j.getSelectedRow();
		if (row < 0) return;
		stop_editing();
		tab.dados.removeElementAt(row);
		model.fireTableRowsDeleted(row, row);
		tab.on_update("", row, "");
	}
}
