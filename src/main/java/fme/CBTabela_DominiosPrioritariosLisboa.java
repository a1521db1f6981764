package fme;

/**
 * The priority domains of the region Lisboa.
 */
class CBTabela_DominiosPrioritariosLisboa extends CBTabela_DominiosPrioritarios
{
	CBTabela_DominiosPrioritariosLisboa()
	{
		super("DominiosPrioritariosLisboa", CTabelas.DominiosLisboa, CTabelas.AreasLisboa);
	}
}
