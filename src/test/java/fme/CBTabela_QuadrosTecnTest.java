/*
 * Opens the example file with tipologia2 set to Q, fills the technical-staff table through its
 * cell combos and typed cells, and checks the errors validation reports. Row index 1 is reported
 * as Linha 2, so each message names the row one above its index. The tourism share and a planned
 * investment class are then changed to show how each alters what validation asks for.
 */
package fme;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class CBTabela_QuadrosTecnTest extends FmeCase
{
	@Test
	public void editar_e_validar_quadros_tecnicos() throws Exception
	{
		abrir("tipologia2", "Q");
		CBTabela_QuadrosTecn t = CBData.QuadrosTecn;
		choose(t, 1, "area_d", "Turismo - alojamento");
		choose(t, 1, "habilit_d", "Nível 7");
		choose(t, 1, "tipologia_d", "Empreendedorismo qualificado e criativo");
		choose(t, 1, "estab", "2");
		// Each chosen description is kept as a code in its own column: Turismo - alojamento
		// becomes 21, Nível 7 becomes 7 and the tipologia becomes 202.
		assertEquals(asList("21", "7", "202", "2"), asList(t.getColValue("area", 1), t.getColValue("habilit", 1),
			t.getColValue("tipologia", 1), t.getColValue("estab", 1)));
		set(t, 1, "data", "2026-02-30");
		// There is no 30 February, so the date is refused and the cell stays empty.
		assertEquals("", t.getColValue("data", 1));
		set(t, 1, "data", "2026-09-01");
		set(t, 1, "n_meses", "12");
		set(t, 2, "area_form", "Gestão");
		set(t, 2, "data", "2028-01-01");
		set(t, 2, "n_meses", "12");
		String v = fmeApp.validar();
		contains(v,
			"Erro - Contratação de quadros técnicos: Linha 2 incompleta: Remuneração (mensal) - preenchimento obrigatório",
			"Erro - Contratação de quadros técnicos: Linha 2: Área Funcional inválida",
			"Erro - Contratação de quadros técnicos: Linha 2: Data de prevista de contratação não pode ser anterior à Data de Início do Projeto",
			"Erro - Contratação de quadros técnicos: Linha 2: Tipologia de Operação não selecionada na página de Dados do Projeto",
			"Erro - Contratação de quadros técnicos: Linha 3: Data de prevista de contratação + Duração (meses) não pode ser posterior à Data de Fim do Projeto",
			"Erro - Contratação de quadros técnicos: Linha 3 incompleta: Tipologia da Operação - preenchimento obrigatório");
		assertFalse(v.contains("Linha 1: Área Funcional"));

		// Above 50% of tourism only the tourism areas (2...) are valid.
		CBData.turismo = "60";
		v = fmeApp.validar();
		contains(v, "Erro - Contratação de quadros técnicos: Linha 1: Área Funcional inválida");
		assertFalse(v.contains("Linha 2: Área Funcional"));

		// An investment of class 130 wants the list filled.
		fmeApp.init();
		choose(CBData.QInv, 0, "classe_d", "Contratação de quadros técnicos");
		contains(fmeApp.validar(), "Erro - Contratação de quadros técnicos: Lista vazia");
	}
}
