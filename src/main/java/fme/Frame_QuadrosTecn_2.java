/*
 * Table page for QuadrosTecn_Tabela; its two getters return the inherited table and scroll pane
 * unchanged.
 */
package fme;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The page of the technical-staff hires.
 */
class Frame_QuadrosTecn_2 extends Frame_Tabela
{
	Frame_QuadrosTecn_2()
	{
		super("QuadrosTecn");
	}

	JTable getJTable_QuadrosTecn_1()
	{
		return getJTable();
	}

	JScrollPane getJScrollPane_QuadrosTecn_1()
	{
		return getJScrollPane();
	}
}
