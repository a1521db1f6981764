package fme;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicTableHeaderUI;

/**
 * A header whose cells each stand over one or more columns and rows, painted with the table's
 * header renderer.
 */
class GroupableTableHeaderUI extends BasicTableHeaderUI
{
	// Each cell: view column, row, colspan, rowspan.
	Vector<int[]> cells = new Vector<int[]>();
	Vector<String> texts = new Vector<String>();
	// The height of a two-line header cell.
	int h = 0;
	int rows = 1;

	void setH(int rows, JTable j)
	{
		this.rows = rows;
		h = j.getTableHeader().getDefaultRenderer()
			.getTableCellRendererComponent(j, "<html>1<br>2</html>", false, false, -1, 0).getPreferredSize().height;
	}

	void add_col(int col, int row, int colspan, int rowspan, String text)
	{
		cells.add(new int[] { col, row, colspan, rowspan });
		texts.add(text);
	}

	public Dimension getPreferredSize(JComponent c)
	{
		return new Dimension(header.getColumnModel().getTotalColumnWidth(), rows * h);
	}

	public void paint(Graphics g, JComponent c)
	{
		for (int i = 0; i < cells.size(); i++) {
			int[] cell = cells.get(i);
			Rectangle r = header.getHeaderRect(cell[0]);
			for (int k = 1; k < cell[2]; k++)
				r.width += header.getHeaderRect(cell[0] + k).width;
			Component comp = header.getDefaultRenderer()
				.getTableCellRendererComponent(header.getTable(), texts.get(i), false, false, -1, cell[0]);
			rendererPane.paintComponent(g, comp, header, r.x, cell[1] * h, r.width, cell[3] * h, true);
		}
		rendererPane.removeAll();
	}
}
