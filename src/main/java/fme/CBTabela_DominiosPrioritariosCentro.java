package fme;

/**
 * The priority domains of the region Centro.
 */
class CBTabela_DominiosPrioritariosCentro extends CBTabela_DominiosPrioritarios
{
	CBTabela_DominiosPrioritariosCentro()
	{
		super("DominiosPrioritariosCentro", CTabelas.DominiosCentro, CTabelas.AreasCentro);
	}
}
