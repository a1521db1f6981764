package fme;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.Before;

/**
 * What the tests share: a fresh program before each test, and the user's ways into a table.
 */
abstract class FmeCase
{
	static final File EXEMPLO = new File("exemplo/candidatura.xml");

	@Before
	public void novo()
	{
		CParseConfig.hconfig = null;
		fmeApp.init();
	}

	// The settings given (key, value, ...), then the example file opened.
	static void abrir(String... config) throws Exception
	{
		for (int i = 0; i < config.length; i += 2)
			CParseConfig.hconfig.setProperty(config[i], config[i + 1]);
		fmeApp.init();
		CBData.xml_read(EXEMPLO);
	}

	// A value typed into a cell.
	static void set(CBTabela t, int row, String col, String v)
	{
		t.handler.model.setValueAt(v, row, t.getColIndex(col));
	}

	// The combo of a cell being edited.
	static SteppedComboBox edit(CBTabela t, int row, String col)
	{
		JTable j = t.handler.j;
		assertTrue(j.editCellAt(row, j.convertColumnIndexToView(t.getColIndex(col))));
		return (SteppedComboBox)j.getEditorComponent();
	}

	// An item chosen in a cell's combo.
	static void choose(CBTabela t, int row, String col, String item)
	{
		edit(t, row, col).setSelectedItem(item);
	}

	static List<Object> items(JComboBox<?> c)
	{
		List<Object> l = new ArrayList<Object>();
		for (int i = 0; i < c.getItemCount(); i++)
			l.add(c.getItemAt(i));
		return l;
	}

	static void contains(String text, String... lines)
	{
		for (String l : lines)
			assertTrue(l + "\n--- in ---\n" + text, text.contains(l + "\n"));
	}
}
