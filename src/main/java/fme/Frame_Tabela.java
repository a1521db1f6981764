/*
 * Base page that holds one table in a scroll pane, inset by 10 pixels on each side of a 790 by 470
 * panel.
 */
package fme;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * A page holding one table, named name + "_Tabela".
 */
class Frame_Tabela extends JPanel
{
	JScrollPane jScrollPane = new JScrollPane();
	JTable jTable = new JTable();

	Frame_Tabela(String name)
	{
		// With a null layout every child needs explicit bounds, which is why subclasses call
		// setBounds on each added component.
		setLayout(null);
		setPreferredSize(new Dimension(790, 470));
		jTable.setName(name + "_Tabela");
		jScrollPane.setBounds(new Rectangle(10, 10, 770, 450));
		jScrollPane.getViewport().add(jTable);
		add(jScrollPane);
	}

	JTable getJTable()
	{
		return jTable;
	}

	JScrollPane getJScrollPane()
	{
		return jScrollPane;
	}
}
