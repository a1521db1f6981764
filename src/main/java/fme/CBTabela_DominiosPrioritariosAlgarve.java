package fme;

/**
 * The priority domains of the region Algarve.
 */
class CBTabela_DominiosPrioritariosAlgarve extends CBTabela_DominiosPrioritarios
{
	CBTabela_DominiosPrioritariosAlgarve()
	{
		super("DominiosPrioritariosAlgarve", CTabelas.DominiosAlgarve, CTabelas.AreasAlgarve);
	}
}
