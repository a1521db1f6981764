package fme;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The lookup tables, read from the resource /fme/tabelas.txt: a line #Name, then a row a line,
 * columns split by ';'. EstabsF1 and Atividades are born empty and set by CBData.PromLocal and
 * CBData.Atividades.
 */
class CTabelas
{
	static CTabela AreasFunc, TipoProj, NiveisQual, TipoDesp, RubricasSNC, Pais, Concelhos, NUTS_II, Freguesias;
	static CTabela Desafios, LinhasDesafios, Dominios, AreasDominios;
	static CTabela DominiosCentro, AreasCentro, DominiosLisboa, AreasLisboa, DominiosAlgarve, AreasAlgarve;
	static CTabela EstabsF1, Atividades;

	static void load()
	{
		try (BufferedReader r = new BufferedReader(new InputStreamReader(
				CTabelas.class.getResourceAsStream("/fme/tabelas.txt"), "UTF-8"))) {
			CTabela t = null;
			for (String l = r.readLine(); l != null; l = r.readLine()) {
				if (l.startsWith("#")) {
					t = new CTabela();
					CTabelas.class.getDeclaredField(l.substring(1).trim()).set(null, t);
				} else if (l.trim().length() > 0)
					t.dados.add(l.split(";", -1));
			}
		} catch (Exception e) {
			throw new RuntimeException("/fme/tabelas.txt", e);
		}
		EstabsF1 = new CTabela();
		Atividades = new CTabela();
	}
}
