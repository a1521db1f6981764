/*
 * Tests the investment table CBData.QInv. It covers editing a row through its combos and format
 * checks, and the totals that feeds into DadosProjecto, Finan and Params. It also covers inserting
 * and deleting rows by key, and the rules validar applies to dates, amounts, low-density
 * territory, foreign and NUTS II locations and regional rules. key delivers a key press straight
 * to the table's key listeners, and estab fills a PromLocal row so the new establishment can be
 * chosen in QInv.
 */
package fme;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;

import org.junit.Test;

public class CBTabela_QInvTest extends FmeCase
{
	static void key(JTable j, int code)
	{
		// A key press with no modifiers. Calling the listeners directly skips focus and key
		// bindings, so only listeners registered on the table, such as TableKeyListener, see it.
		KeyEvent e = new KeyEvent(j, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
		for (KeyListener l : j.getKeyListeners())
			l.keyPressed(e);
	}

	// A new establishment in PromLocal's row, chosen as a user does.
	static void estab(int row, String n, String concelho, String freguesia)
	{
		set(CBData.PromLocal, row, "n_estab", n);
		// The concelho comes before the freguesia because the freguesia combo lists only the
		// chosen concelho's parishes, and a new concelho clears the freguesia.
		choose(CBData.PromLocal, row, "concelho_d", concelho);
		choose(CBData.PromLocal, row, "freguesia_d", freguesia);
	}

	@Test
	public void editar_linha_de_investimento() throws Exception
	{
		CBData.xml_read(EXEMPLO);
		CBTabela_QInv q = CBData.QInv;
		// The table's installed header UI is the object QInv keeps, so its cells and texts are
		// what gets painted; the third value of a cell is its colspan, 2 here.
		assertSame(q.ui, q.handler.j.getTableHeader().getUI());
		assertEquals("Atividade de Inovação", q.ui.texts.get(1));
		assertEquals(2, q.ui.cells.get(1)[2]);
		// The hidden id columns are not in the view: 14 columns shown with tipologia2 I.
		assertEquals(14, q.handler.j.getColumnCount());

		// Choosing activity A2 fills in its description and also derives tipologia 101 with its
		// description.
		choose(q, 5, "atividade", "A2");
		assertEquals("Entrada no mercado espanhol", q.getColValue("atividade_d", 5));
		assertEquals("101", q.getColValue("tipologia", 5));
		assertEquals("Internacionalização", q.getColValue("tipologia_d", 5));
		choose(q, 5, "classe_d", "Equipamento informático");
		choose(q, 5, "snc_d", "Programas de computador");
		choose(q, 5, "mercado_d", "Angola");
		assertEquals(asList("212", "443", "AO"), asList(q.getColValue("classe", 5), q.getColValue("snc", 5), q.getColValue("mercado", 5)));
		// The estab combo lists the PromLocal establishment numbers after a blank. Choosing 2
		// copies that establishment's concelho and NUTS II, with their descriptions, into the row.
		assertEquals(asList("", "1", "2"), items(edit(q, 5, "estab")));
		choose(q, 5, "estab", "2");
		assertEquals(asList("0603", "Coimbra", "16", "Centro"), asList(q.getColValue("concelho", 5),
			q.getColValue("concelho_d", 5), q.getColValue("nuts_ii", 5), q.getColValue("nuts_ii_d", 5)));

		// A bad format is refused.
		set(q, 5, "calendario", "2027-13");
		set(q, 5, "investimento", "0");
		set(q, 5, "elegivel", "10.555");
		// Each refused value leaves its cell empty: month 13, a zero investment, and three
		// decimals.
		assertEquals(asList("", "", ""), asList(q.getColValue("calendario", 5), q.getColValue("investimento", 5), q.getColValue("elegivel", 5)));
		set(q, 5, "calendario", "2027-01");
		set(q, 5, "investimento", "1000.50");
		set(q, 5, "elegivel", "1000");

		// The sample's 210000.00 plus this row's 1000.50 gives 211000.50.
		assertEquals("211000.50", CBData.DadosProjecto.getByName("investimento").v);
		assertEquals("188000.00", CBData.DadosProjecto.getByName("elegivel").v);
		// Finan: val_p1 is ano_cand - 1 (2025), so 2027 is val_p3.
		assertEquals("86000.50", CBData.Finan.getColValue("val_p3", CBData.Finan.getRowIndex(20)));
		assertEquals("83000.00", CBData.Finan.getColValue("val_p3", CBData.Finan.getRowIndex(21)));
		assertEquals("211000.50", CBData.Finan.getColValue("total", CBData.Finan.getRowIndex(20)));
		// The two shares add up to 100.00, and the new Coimbra row raises Centro's share.
		assertEquals("17.06", CBData.Params.getByName("centro").v);
		assertEquals("82.94", CBData.Params.getByName("norte").v);

		// Insert inserts a row before the selected one, Delete deletes it.
		JTable j = q.handler.j;
		// With row 1 selected, Insert puts a blank row before it. The former row 1 becomes row 2
		// with n_ordem 2, and the count goes from 14 to 15.
		j.setRowSelectionInterval(1, 1);
		key(j, KeyEvent.VK_INSERT);
		assertEquals(15, q.dados.size());
		assertEquals(asList("1", "", "2"), asList(q.getColValue("n_ordem", 0), q.getColValue("n_ordem", 1), q.getColValue("n_ordem", 2)));
		j.setRowSelectionInterval(0, 0);
		// Deleting row 0 shifts the rows up and removes its amount from the total: 211000.50 -
		// 91000.50 = 120000.00 was that row's investment.
		key(j, KeyEvent.VK_DELETE);
		assertEquals(14, q.dados.size());
		assertEquals("Servidores e postos de trabalho", q.getColValue("design", 1));
		assertEquals("91000.50", CBData.DadosProjecto.getByName("investimento").v);
	}

	@Test
	public void validar_regras_de_cada_linha() throws Exception
	{
		// limite_eleg 2028-01-31 comes before the project end 2028-09-30 named in the messages, so
		// the 2028-10 row breaks both, once as an error and once as a warning.
		abrir("limite_eleg", "2028-01-31");
		CBTabela_QInv q = CBData.QInv;
		set(q, 0, "calendario", "2026-09");
		set(q, 1, "calendario", "2028-10");
		set(q, 2, "elegivel", "15000.01");
		// Row index 3 (Linha 4) gets the earlier-expenses class together with the current month,
		// which is not before the application date, and it still has an eligible amount above
		// zero.
		choose(q, 3, "classe_d", "Despesas anteriores à candidatura");
		set(q, 3, "calendario", new SimpleDateFormat("yyyy-MM").format(new Date()));
		choose(q, 0, "mercado_d", "");
		set(q, 5, "design", "Nova linha");
		CBData.Tipologia.setColValue("select", 0, "N");
		// Messages count rows from 1, so row index 0 is Linha 1.
		contains(fmeApp.validar(),
			"Erro - Quadro de Investimentos: Linha 1 incompleta: Mercado - preenchimento obrigatório",
			"Erro - Quadro de Investimentos: Linha 1: Calendarização Ano-Mês anterior à Data de Início do Projeto",
			"Erro - Quadro de Investimentos: Linha 2: Calendarização Ano-Mês posterior à Data de Fim do Projeto (2028-09-30)",
			"Aviso - Quadro de Investimentos: Linha 2: Calendarização Ano-Mês posterior a 2028-01-31",
			"Erro - Quadro de Investimentos: Linha 3: o Elegível não pode ser superior ao Investimento",
			"Erro - Quadro de Investimentos: Linha 3: Tipologia de Operação não selecionada na página de Dados do Projeto",
			"Erro - Quadro de Investimentos: Linha 4: Calendarização Ano-Mês tem de ser anterior à data da Candidatura",
			"Erro - Quadro de Investimentos: Linha 4: despesa classificada como 'Despesas anteriores à candidatura' com valor Elegível > 0",
			"Erro - Quadro de Investimentos: Obrigatório incluir despesas com contratação de pessoal",
			"Erro - Quadro de Investimentos: Linha 6 incompleta: Atividade de Inovação - preenchimento obrigatório",
			"Erro - Quadro de Investimentos: Linha 6 incompleta: Estab. - preenchimento obrigatório");
	}

	@Test
	public void validar_baixa_densidade_estrangeiro_e_nuts_ii() throws Exception
	{
		// Coimbra gives NUTS II 16, as the editing test shows, which is outside nuts_ii_ok 11|18,
		// so Linha 2 is reported. The low-density establishment 3 on Linha 3 raises no
		// establishment error while baixa_dens is 1.
		abrir("baixa_dens", "1", "nuts_ii_ok", "11|18");
		estab(2, "3", "Arcos de Valdevez", "Cabana Maior");
		estab(3, "4", "Estrangeiro", "Estrangeiro");
		choose(CBData.QInv, 2, "estab", "3");
		choose(CBData.QInv, 4, "estab", "4");
		String v = fmeApp.validar();
		contains(v,
			"Erro - Quadro de Investimentos: Linha 1: Estabelecimento nº 1 [Porto | Bonfim] fora dos territórios de baixa densidade",
			"Erro - Quadro de Investimentos: Linha 5: Não pode apresentar investimentos no Estrangeiro",
			"Erro - Quadro de Investimentos: Linha 2: nos termos do Aviso de Abertura, o projeto não deverá incluir investimentos localizados na região NUTS II Centro");
		assertFalse(v.contains("Linha 3: Estabelecimento"));

		// With baixa_dens 0 the rule is reversed: the low-density establishment on Linha 3 is now
		// the error and the Porto one on Linha 1 is not.
		abrir("baixa_dens", "0");
		estab(2, "3", "Arcos de Valdevez", "Cabana Maior");
		choose(CBData.QInv, 2, "estab", "3");
		v = fmeApp.validar();
		contains(v, "Erro - Quadro de Investimentos: Linha 3: Estabelecimento nº 3 [Arcos de Valdevez | Cabana Maior] em território de baixa densidade");
		assertFalse(v.contains("Linha 1: Estabelecimento"));
	}

	@Test
	public void regioes_autoridades_de_gestao_e_regras_nuts_invest() throws Exception
	{
		abrir();
		estab(2, "3", "Lisboa", "Estrela");
		estab(3, "4", "Faro", "Montenegro");
		choose(CBData.QInv, 2, "estab", "3");
		choose(CBData.QInv, 4, "estab", "4");
		// The Lisboa and Faro rows add their management codes, joined with semicolons, and give
		// Lisboa a 7.14 share.
		assertEquals("01;07;09", CBData.Params.getByName("aut_gestao").v);
		assertEquals("7.14", CBData.Params.getByName("lisboa").v);

		String lx_alg = "Para os projetos com investimentos localizados nas regiões de Lisboa e Algarve, a empresa deverá apresentar uma candidatura autónoma para os investimentos localizados nessas regiões.";
		// nuts_invest chooses among three rules over the same Lisboa and Faro rows: n_deve_lx_alg
		// gives an error, n_deve_alg an Algarve warning, and n_pode_lisboa a Lisboa warning
		// without the joint error.
		CParseConfig.hconfig.setProperty("nuts_invest", "n_deve_lx_alg");
		contains(fmeApp.validar(), "Erro - Quadro de Investimentos: " + lx_alg);
		CParseConfig.hconfig.setProperty("nuts_invest", "n_deve_alg");
		contains(fmeApp.validar(), "Aviso - Quadro de Investimentos: Nos projetos com investimentos localizados na região do Algarve o promotor deve apresentar candidatura autónoma para os investimentos localizados nessa região.");
		CParseConfig.hconfig.setProperty("nuts_invest", "n_pode_lisboa");
		String v = fmeApp.validar();
		contains(v, "Aviso - Quadro de Investimentos: Nos termos do Aviso de Abertura, o projeto não deverá incluir investimentos localizados na região NUTS II Lisboa.");
		assertFalse(v.contains(lx_alg));
	}

	@Test
	public void estabelecimentos_de_promlocal_nas_combos_estab() throws Exception
	{
		set(CBData.PromLocal, 0, "n_estab", "7");
		choose(CBData.PromLocal, 0, "concelho_d", "Évora");
		// Only the chosen concelho's parishes are listed after a blank, and choosing one stores
		// its code 070509.
		assertEquals(asList("", "Nossa Senhora da Graça do Divor", "São Bento do Mato"), items(edit(CBData.PromLocal, 0, "freguesia_d")));
		choose(CBData.PromLocal, 0, "freguesia_d", "São Bento do Mato");
		assertEquals("070509", CBData.PromLocal.getColValue("freguesia", 0));
		// Another concelho clears the freguesia.
		choose(CBData.PromLocal, 0, "concelho_d", "Alandroal");
		assertEquals("", CBData.PromLocal.getColValue("freguesia", 0));
		choose(CBData.PromLocal, 0, "freguesia_d", "Terena (São Pedro)");

		// Both estab combos take their list from PromLocal's n_estab, so the new 7 appears in
		// each; choosing it copies the Alandroal concelho 0701 and NUTS II 18 Alentejo into the
		// QInv row.
		assertEquals(asList("", "7"), items(edit(CBData.QuadrosTecn, 0, "estab")));
		assertEquals(asList("", "7"), items(edit(CBData.QInv, 0, "estab")));
		choose(CBData.QInv, 0, "estab", "7");
		assertEquals(asList("0701", "18", "Alentejo"), asList(CBData.QInv.getColValue("concelho", 0),
			CBData.QInv.getColValue("nuts_ii", 0), CBData.QInv.getColValue("nuts_ii_d", 0)));
	}
}
