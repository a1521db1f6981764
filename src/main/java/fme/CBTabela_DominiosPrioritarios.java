package fme;

/**
 * The priority domains of the project: a dominio and one of its areas; the regional forms take
 * their region's tables.
 */
class CBTabela_DominiosPrioritarios extends CBTabela_Filtrada
{
	CBTabela_DominiosPrioritarios()
	{
		this("DominiosPrioritarios", CTabelas.Dominios, CTabelas.AreasDominios);
	}

	CBTabela_DominiosPrioritarios(String tag, CTabela dominios, CTabela areas)
	{
		super(tag, new CHTabColModel("n_ordem", "Nº", true, false, true, CFLib.VLD_INT),
			"dominio", "Domínio Prioritário", dominios, "area", "Área", areas);
	}

	void _filter_populate_areas(SteppedComboBox c, int row)
	{
		_filter_populate(c, row);
	}
}
