package fme;

/**
 * The societal challenges of the project: a desafio and one of its linhas.
 */
class CBTabela_DesafiosSocietais extends CBTabela_Filtrada
{
	CBTabela_DesafiosSocietais()
	{
		super("DesafiosSocietais", new CHTabColModel("n_ordem", "Nº", true, false, true, CFLib.VLD_INT),
			"desafio", "Desafio Societal", CTabelas.Desafios, "linha", "Linha", CTabelas.LinhasDesafios);
	}

	void _filter_populate_linhas(SteppedComboBox c, int row)
	{
		_filter_populate(c, row);
	}
}
