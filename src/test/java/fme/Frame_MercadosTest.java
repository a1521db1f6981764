/*
 * Drives the BensServProj table on the Mercados page the way a user would, through its add, insert
 * and delete buttons and through the text area that edits the selected row's text. Order numbers
 * are read back beside each row's designation to show how numbering follows the edits.
 */
package fme;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.Test;

public class Frame_MercadosTest extends FmeCase
{
	static void click(JButton b)
	{
		// A MOUSE_CLICKED event at (5,5) with one click is sent straight to the button, so it
		// reaches the button's mouse listeners without any real input.
		b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
	}

	static Frame_Mercados page()
	{
		return (Frame_Mercados)fmeApp.Paginas.getPage("Mercados");
	}

	static String rows(CBTabela b)
	{
		String s = "";
		for (int i = 0; i < b.dados.size(); i++)
			s += b.getColValue("n_ordem", i) + ":" + b.getColValue("design", i) + " ";
		return s;
	}

	@Test
	public void adicionar_inserir_e_apagar() throws Exception
	{
		CBTabela b = CBData.BensServProj;
		JTable j = b.handler.j;
		set(b, 0, "design", "Painéis");
		set(b, 1, "design", "Montagem");
		click(page().jButton_BensServProjAdd);
		set(b, 5, "design", "Manutenção");
		// Blank rows carry no order number, so the row added at index 5 gets 3, after the two
		// filled rows.
		assertEquals("1:Painéis 2:Montagem : : : 3:Manutenção ", rows(b));
		j.setRowSelectionInterval(1, 1);
		click(page().jButton_BensServProjIns);
		set(b, 1, "design", "Projeto");
		assertEquals("1:Painéis 2:Projeto 3:Montagem : : : 4:Manutenção ", rows(b));
		j.setRowSelectionInterval(0, 0);
		click(page().jButton_BensServProjDel);
		// Deleting selected row 0 closes the numbering up from 1.
		assertEquals("1:Projeto 2:Montagem : : : 3:Manutenção ", rows(b));
		set(b, 5, "design", "");
		assertEquals("1:Projeto 2:Montagem : : : : ", rows(b));
	}

	@Test
	public void texto_da_linha_selecionada() throws Exception
	{
		CBTabela b = CBData.BensServProj;
		JTable j = b.handler.j;
		JTextArea area = page().getjTextArea_BensServProj_Txt();
		set(b, 0, "design", "Painéis");
		set(b, 1, "design", "Montagem");
		assertFalse(area.isEnabled());

		j.setRowSelectionInterval(0, 0);
		assertTrue(area.isEnabled());
		String t = new String(new char[120]).replace('\0', 'x');
		area.setText(t);
		assertEquals(t, b.getColValue("texto", 0));
		// The counter shows what is left of 500 characters: 500 - 120 = 380.
		assertEquals("380/500", page().jLabel_BensServProj_Txt_Count.getText());

		j.setRowSelectionInterval(1, 1);
		assertEquals("", area.getText());
		area.setText("Montagem");
		area.setText("");
		assertEquals("", b.getColValue("texto", 1));
		area.setText("Montagem em obra");
		j.setRowSelectionInterval(0, 0);
		assertEquals(t, area.getText());

		// With no row selected the area takes nothing.
		j.clearSelection();
		assertFalse(area.isEnabled());
		area.setText("perdido");
		// Row 2 was never given text, and the text typed while nothing was selected reaches no
		// row.
		assertEquals(asList(t, "Montagem em obra", ""), asList(b.getColValue("texto", 0), b.getColValue("texto", 1), b.getColValue("texto", 2)));
	}
}
