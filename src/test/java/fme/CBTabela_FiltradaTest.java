/*
 * Tests the parent and child combos of the five filtered tables. Choosing a parent description
 * stores its id. The child combo then offers only that parent's children after a blank entry.
 * Choosing a child stores its id and numbers the row. Choosing another parent clears both child
 * columns.
 */
package fme;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CBTabela_FiltradaTest extends FmeCase
{
	@Test
	public void combo_do_filho_oferece_os_filhos_do_pai_da_linha() throws Exception
	{
		// table, a parent and its id, its two children and the first one's id, another parent
		Object[][] casos = {
			{ CBData.DesafiosSocietais, "Saúde, alteração demográfica e bem-estar", "1",
				"Envelhecimento ativo e saudável", "Métodos de diagnóstico e tratamento", "11", "Energia segura, limpa e eficiente" },
			{ CBData.DominiosPrioritarios, "Energia", "1", "Energias renováveis marinhas", "Eficiência energética", "11", "Saúde" },
			{ CBData.DominiosPrioritariosCentro, "Mar", "3", "Aquacultura", "Biotecnologia azul", "31", "Floresta" },
			{ CBData.DominiosPrioritariosLisboa, "Mobilidade e transportes", "2", "Mobilidade elétrica", "Logística", "21",
				"Investigação, tecnologias e serviços de saúde" },
			{ CBData.DominiosPrioritariosAlgarve, "Turismo", "1", "Turismo de natureza", "Turismo de saúde e bem-estar", "11", "Mar" } };
		// Every case edits row 1 and never touches row 0, and n_ordem stays blank on row 0 while
		// row 1 gets 1.
		for (Object[] c : casos) {
			CBTabela_Filtrada t = (CBTabela_Filtrada)c[0];
			choose(t, 1, t.pai + "_d", (String)c[1]);
			assertEquals(c[2], t.getColValue(t.pai, 1));
			assertEquals(asList("", c[3], c[4]), items(edit(t, 1, t.filho + "_d")));
			choose(t, 1, t.filho + "_d", (String)c[3]);
			assertEquals(c[5], t.getColValue(t.filho, 1));
			assertEquals(asList("", "1"), asList(t.getColValue("n_ordem", 0), t.getColValue("n_ordem", 1)));
			// The row's current child is the one selected.
			assertEquals(1, edit(t, 1, t.filho + "_d").getSelectedIndex());
			// edit left a cell editor open; it is cancelled so the next choose starts with no edit
			// in progress.
			t.handler.j.getCellEditor().cancelCellEditing();

			choose(t, 1, t.pai + "_d", (String)c[6]);
			assertEquals(asList("", ""), asList(t.getColValue(t.filho, 1), t.getColValue(t.filho + "_d", 1)));
		}
	}
}
