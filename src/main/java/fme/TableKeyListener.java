package fme;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Insert inserts a row before the selected one; Delete deletes the selected row, not while a cell
 * is being edited.
 */
class TableKeyListener extends KeyAdapter
{
	CBTabela tab;

	TableKeyListener(CBTabela tab)
	{
		this.tab = tab;
	}

	public void keyPressed(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_INSERT) {
			tab.handler.ins_row();
			e.consume();
		}
		if (e.getKeyCode() == KeyEvent.VK_DELETE && !tab.handler.j.isEditing()) {
			tab.handler.del_row();
			e.consume();
		}
	}
}
