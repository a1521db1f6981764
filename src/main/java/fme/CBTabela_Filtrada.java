package fme;

/**
 * The shape of PromLocal, DesafiosSocietais and DominiosPrioritarios: a number, a parent id with
 * its description, and a child id with its description whose combo (a FreguesiaCellEditor) offers
 * only the children of the row's parent. Column 2 of the child table holds the parent id. The page
 * is a Frame_Tabela named tag.
 */
class CBTabela_Filtrada extends CBTabela
{
	String pai, filho;
	CTabela pais, filhos;

	CBTabela_Filtrada(String tag, CHTabColModel num, String pai, String pai_title, CTabela pais,
			String filho, String filho_title, CTabela filhos)
	{
		this.tag = tag;
		this.pai = pai;
		this.pais = pais;
		this.filho = filho;
		this.filhos = filhos;
		Frame_Tabela P = (Frame_Tabela)fmeApp.Paginas.getPage(tag);
		if (P == null) return;

		cols = new CHTabColModel[5];
		cols[0] = num;
		cols[1] = new CHTabColModel(pai, pai_title + " (id)", true, true, false, null);
		cols[2] = new CHTabColModel(pai + "_d", pai_title, false, true, true, null);
		cols[3] = new CHTabColModel(filho, filho_title + " (id)", true, true, false, null);
		cols[4] = new CHTabColModel(filho + "_d", filho_title, false, true, true, null);
		init_dados(5);
		init_handler(P.getJTable());
		P.getJTable().addKeyListener(new TableKeyListener(this));
		handler.width = P.getJScrollPane().getWidth();
		handler.set_col_text(0, 0.08, "C");
		handler.set_col_comboS(2, 0.42, null, pais, 1, 400);
		handler.set_col_comboFD(4, 0.48, null, filhos, 1, 400);
		started = true;
	}

	void on_update(String col, int row, String v)
	{
		// A typed number (PromLocal's n_estab) is kept; otherwise the rows are numbered.
		if (!cols[0].editable) numerar(0);

		// A change of the parent clears the child.
		if (col.equals(pai + "_d")) {
			String id = pais.lookup(1, v, 0);
			if (!id.equals(getColValue(pai, row))) {
				setColValue(filho, row, "");
				setColValue(filho + "_d", row, "");
			}
			setColValue(pai, row, id);
		}
		if (col.equals(pai))
			setColValue(pai + "_d", row, pais.lookup(0, v, 1));
		if (col.startsWith(filho)) {
			filhos.set_filter(2, getColValue(pai, row));
			if (col.equals(filho + "_d")) setColValue(filho, row, filhos.lookup(1, v, 0));
			if (col.equals(filho)) setColValue(filho + "_d", row, filhos.lookup(0, v, 1));
		}
		handler.j.repaint();
	}

	// Fills the combo with the descriptions of the children of the row's parent and selects the
	// row's current one.
	void _filter_populate(SteppedComboBox c, int row)
	{
		filhos.set_filter(2, getColValue(pai, row));
		filhos._populateComboBox(c, 1);
		c.setSelectedIndex(filhos.getIndexFromCode(getColValue(filho, row)) + 1);
	}
}
