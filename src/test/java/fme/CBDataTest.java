/*
 * Tests saving and opening the application file, and the validation report. The first test reads
 * the sample, writes it back and expects identical text. It then alters stored totals and checks
 * that opening recomputes them and drops leftover table rows. The second test checks validar on an
 * empty form, on the sample, and after two changes.
 */
package fme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CBDataTest extends FmeCase
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static String text(File f) throws Exception
	{
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	@Test
	public void gravar_e_abrir_devolvem_os_mesmos_valores_com_os_totais_recalculados() throws Exception
	{
		CBData.xml_read(EXEMPLO);
		File f = tmp.newFile("c.xml");
		CBData.xml_write(f);
		String xml = text(f);
		// The texts must be equal byte for byte, so a read and write of the sample loses or
		// reorders nothing, escaping included.
		assertEquals(text(EXEMPLO), xml);
		// The descriptions are written beside their ids (on_xml).
		assertTrue(xml.contains("<classe_d>Máquinas e equipamentos</classe_d>\n"));
		assertTrue(xml.contains("<habilit_d>Nível 6</habilit_d>\n"));
		// The observations text is written escaped, and after reading it back the last assertion
		// finds it unescaped.
		assertTrue(xml.contains("<observacoes>Os documentos 01 &amp; 02 &lt;originais&gt;"));

		// Totals, yearly sums and region shares that the file holds are computed again.
		Files.write(f.toPath(), xml.replace("<norte>83.33</norte>", "<norte>1</norte>")
			.replace("<investimento>210000.00</investimento>", "<investimento>0</investimento>")
			.replace("<val_p2>120000.00</val_p2>", "<val_p2>7</val_p2>").getBytes("UTF-8"));
		// Opening a file brings the tables back to their rows first.
		set(CBData.QInv, 7, "design", "Linha a mais");
		// Row 7 was filled before this read and must be blank afterwards, so xml_read does not
		// keep rows the file lacks.
		CBData.xml_read(f);
		assertTrue(CBData.QInv.isBlank(7));
		// The altered values 1, 0 and 7 come back as 83.33, 210000.00 and 120000.00, so the values
		// stored in the file are replaced by recomputed ones.
		assertEquals("83.33", CBData.Params.getByName("norte").v);
		assertEquals("210000.00", CBData.DadosProjecto.getByName("investimento").v);
		assertEquals("120000.00", CBData.Finan.getColValue("val_p2", CBData.Finan.getRowIndex(20)));
		assertEquals("210000.00", CBData.Finan.getColValue("total", CBData.Finan.getRowIndex(20)));
		assertEquals("Máquinas e equipamentos", CBData.QInv.getColValue("classe_d", 0));
		assertEquals("Nível 6", CBData.QuadrosTecn.getColValue("habilit_d", 0));
		assertTrue(CBData.Uploads.getByName("observacoes").v.startsWith("Os documentos 01 & 02 <originais>"));
	}

	@Test
	public void validar_lista_erros_e_avisos_de_cada_pagina() throws Exception
	{
		// Before any file is read, the report shows an empty investment list and the unticked
		// declaration.
		contains(fmeApp.validar(),
			"Erro - Quadro de Investimentos: Lista vazia",
			"Erro - Documentos para Upload: Tomei conhecimento e declaro... - preenchimento obrigatório");

		CBData.xml_read(EXEMPLO);
		assertEquals("Sem erros", fmeApp.validar());

		// With limite_eleg at 2027-12-31, row 5 of the sample falls later and raises a warning,
		// not an error; clearing area_form in the first staff row raises an error.
		CParseConfig.hconfig.setProperty("limite_eleg", "2027-12-31");
		set(CBData.QuadrosTecn, 0, "area_form", "");
		contains(fmeApp.validar(),
			"Aviso - Quadro de Investimentos: Linha 5: Calendarização Ano-Mês posterior a 2027-12-31",
			"Erro - Contratação de quadros técnicos: Linha 1 incompleta: Área de Formação - preenchimento obrigatório");
	}
}
