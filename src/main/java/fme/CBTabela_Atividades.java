package fme;

import java.util.Vector;

/**
 * The project's activities, a record with no page here. Each update sets CTabelas.Atividades from
 * the non-blank rows and refills the combos of the clients.
 */
class CBTabela_Atividades extends CBTabela
{
	// Each client's combo and the column of CTabelas.Atividades it offers.
	Vector<SteppedComboBox> combos = new Vector<SteppedComboBox>();
	Vector<String> combo_cols = new Vector<String>();

	CBTabela_Atividades()
	{
		super("Atividades", "atividade", "atividade_d", "tipologia");
	}

	// msg tells where the client uses the list, for a page that deletes atividades; there is none
	// here.
	void addClient(CBTabela t, String col, SteppedComboBox c, String msg)
	{
		combos.add(c);
		combo_cols.add(col);
	}

	void on_update(String col, int row, String v)
	{
		Vector<String[]> atividades = new Vector<String[]>();
		for (int i = 0; i < dados.size(); i++)
			if (!isBlank(i)) atividades.add(dados.elementAt(i));
		CTabelas.Atividades.set_dados(atividades);
		for (int i = 0; i < combos.size(); i++)
			CTabelas.Atividades._populateComboBox(combos.get(i), getColIndex(combo_cols.get(i)));
	}
}
