package fme;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The page of the investment table.
 */
class Frame_QInv extends Frame_Tabela
{
	Frame_QInv()
	{
		super("QInv");
	}

	JTable getJTable_QInv()
	{
		return getJTable();
	}

	JScrollPane getJScrollPane_QInv()
	{
		return getJScrollPane();
	}
}
