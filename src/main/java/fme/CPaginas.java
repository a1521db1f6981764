package fme;

import java.util.Vector;

import javax.swing.JPanel;

/**
 * The pages of the program, in the order of the window's tabs.
 */
class CPaginas
{
	Vector<String> nomes = new Vector<String>();
	Vector<String> titulos = new Vector<String>();
	Vector<JPanel> paginas = new Vector<JPanel>();

	void add(String name, String title, JPanel page)
	{
		nomes.add(name);
		titulos.add(title);
		paginas.add(page);
	}

	// null when absent.
	JPanel getPage(String name)
	{
		int i = nomes.indexOf(name);
		return (i < 0) ? null : paginas.get(i);
	}
}
