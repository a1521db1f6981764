/*
 * Builds the application's records on each init and registers them through reg into Registos,
 * whose order is the order in which records are written, read and given after_open. xml_write
 * saves every started record under one root element fme, in UTF-8. xml_read hands each child of
 * the root to the started record with the same tag, lets each started record finish in after_open,
 * and then recomputes the project figures from QInv. init reads ano_cand from
 * CParseConfig.hconfig, so CParseConfig.load must run first.
 */
package fme;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The application's records, and its file: written, read and validated in the order of Registos.
 */
class CBData
{
	/**
	 * Filled by init in registration order; a record left out of it is neither saved nor read.
	 */
	static Vector<CBRegisto> Registos;
	/**
	 * True only while xml_read hands elements to the records; it is reset in a finally block, so
	 * an exception thrown by a record's xml_read cannot leave it set.
	 */
	static boolean reading_xml = false;
	static boolean ies_nota = false;
	static String turismo = "";
	static String nuts_ii_ok = "";
	static String investimento, elegivel, perc_internac;
	static String nuts_ii_norte, nuts_ii_centro, nuts_ii_lisboa, nuts_ii_alentejo, nuts_ii_algarve;

	// With no page here.
	static CBRegisto Params, Promotor, DadosProjecto, Dimensao, Decl;
	static CBTabela Tipologia;
	static CBTabela_Atividades Atividades;
	static CBTabela_Finan Finan;
	// With their pages.
	static CBTabela_PromLocal PromLocal;
	static CBTabela_QInv QInv;
	static CBTabela_QuadrosTecn QuadrosTecn;
	static CBTabela_BensServProj BensServProj;
	static CBRegisto_DadosBensServProj DadosBensServProj;
	static CBTabela_DesafiosSocietais DesafiosSocietais;
	static CBTabela_DominiosPrioritarios DominiosPrioritarios;
	static CBTabela_DominiosPrioritariosCentro DominiosPrioritariosCentro;
	static CBTabela_DominiosPrioritariosLisboa DominiosPrioritariosLisboa;
	static CBTabela_DominiosPrioritariosAlgarve DominiosPrioritariosAlgarve;
	static CBRegisto_Uploads Uploads;

	static void init()
	{
		investimento = elegivel = perc_internac = "";
		nuts_ii_norte = nuts_ii_centro = nuts_ii_lisboa = nuts_ii_alentejo = nuts_ii_algarve = "";
		Registos = new Vector<CBRegisto>();
		Params = reg(new CBRegisto("Params", "ano_cand", "aut_gestao", "norte", "centro", "lisboa", "alentejo", "algarve"));
		Params.getByName("ano_cand").setStringValue(CParseConfig.hconfig.getProperty("ano_cand"));
		Promotor = reg(new CBRegisto("Promotor", "dt_inicio_act", "cod_ies1"));
		DadosProjecto = reg(new CBRegisto("DadosProjecto", "dt_inicio", "dt_fim", "investimento", "elegivel"));
		Dimensao = reg(new CBRegisto("Dimensao", "dimensao"));
		Decl = reg(new CBRegisto("Decl", "eleg_prom_8"));
		Tipologia = reg(new CBTabela("Tipologia", "tipologia", "select"));
		Atividades = reg(new CBTabela_Atividades());
		Finan = reg(new CBTabela_Finan());
		PromLocal = reg(new CBTabela_PromLocal());
		QInv = reg(new CBTabela_QInv());
		QuadrosTecn = reg(new CBTabela_QuadrosTecn());
		BensServProj = reg(new CBTabela_BensServProj());
		// Its text lives in BensServProj.
		DadosBensServProj = new CBRegisto_DadosBensServProj();
		DesafiosSocietais = reg(new CBTabela_DesafiosSocietais());
		DominiosPrioritarios = reg(new CBTabela_DominiosPrioritarios());
		DominiosPrioritariosCentro = reg(new CBTabela_DominiosPrioritariosCentro());
		DominiosPrioritariosLisboa = reg(new CBTabela_DominiosPrioritariosLisboa());
		DominiosPrioritariosAlgarve = reg(new CBTabela_DominiosPrioritariosAlgarve());
		Uploads = reg(new CBRegisto_Uploads());
	}

	/**
	 * Appends its argument and returns it with its own type, so each field keeps its subclass
	 * while Registos keeps the order.
	 */
	static <T extends CBRegisto> T reg(T r)
	{
		Registos.add(r);
		return r;
	}

	static void xml_write(File f) throws Exception
	{
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<fme>\n";
		for (CBRegisto r : Registos)
			if (r.started) xml += r.xmlPrint();
		xml += "</fme>\n";
		Files.write(f.toPath(), xml.getBytes("UTF-8"));
	}

	// Each child of the root is read by the record of that tag; then the totals and region shares
	// are computed again from the file's investment lines.
	static void xml_read(File f) throws Exception
	{
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getDocumentElement();
		reading_xml = true;
		try {
			for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
				for (CBRegisto r : Registos)
					if (r.started && r.tag.equals(n.getNodeName())) r.xml_read((Element)n);
		} finally {
			reading_xml = false;
		}
		// Runs only after every element is read, so each record's after_open also sees the values
		// of records read after it.
		for (CBRegisto r : Registos)
			if (r.started) r.after_open();
		QInv.calc_dados_projecto();
	}
}
