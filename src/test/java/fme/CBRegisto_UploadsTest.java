/*
 * Tests the upload page together with the CBData.Uploads record: which documents are offered and
 * how they are numbered, how the status labels follow the boxes, clearing, validation, and saving
 * and reopening. page looks up the current Frame_Uploads through fmeApp.Paginas, so it must be
 * called again after init rebuilds the pages. estado reads a status label by its shown 1-based
 * position.
 */
package fme;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class CBRegisto_UploadsTest extends FmeCase
{
	static Frame_Uploads page()
	{
		// Looked up on each call because fmeApp.init replaces the page object.
		return (Frame_Uploads)fmeApp.Paginas.getPage("Uploads");
	}

	static String estado(int n)
	{
		// n is the shown number, not the id: with docs 01 and 03, estado(2) is the label of
		// document 03.
		return page().estados.get(n - 1).getText();
	}

	@Test
	public void documentos_oferecidos_numerados_e_estado() throws Exception
	{
		// With the settings the test starts from, all five documents are offered.
		assertEquals(asList("01", "02", "03", "04", "05"), page().docs);
		CParseConfig.hconfig.setProperty("uploads", "0[135]");
		CParseConfig.hconfig.setProperty("ies_nota", "N");
		// The page reads uploads and ies_nota only when it is built, so init must run again before
		// the new settings take effect.
		fmeApp.init();
		assertEquals(asList("01", "03"), page().docs);
		assertEquals(2, page().getDocN("03"));
		// Excluded documents have no fields in the record at all, so getByName returns null.
		assertNull(CBData.Uploads.getByName("aplicavel_02"));
		assertNull(CBData.Uploads.getByName("upload_05"));

		// Selecting a box in code is enough to update its status label.
		page().jCheckBox_Upload_3.setSelected(true);
		assertEquals("Enviado", estado(2));
		page().jCheckBox_Aplicavel_3.setSelected(true);
		// With Aplicável ticked and Upload unticked, the status falls back to Em falta.
		page().jCheckBox_Upload_3.setSelected(false);
		assertEquals("Em falta", estado(2));
		assertEquals("", estado(1));
		// Aplicável alone sets and clears the status.
		page().jCheckBox_Aplicavel_1.setSelected(true);
		assertEquals("Em falta", estado(1));
		page().jCheckBox_Aplicavel_1.setSelected(false);
		assertEquals("", estado(1));
	}

	@Test
	public void desmarcar_aplicavel_e_limpar() throws Exception
	{
		CBData.xml_read(EXEMPLO);
		Frame_Uploads p = page();
		// Unticking Aplicável also unticks Upload and empties both file fields, the stored upload
		// value and the status of document 2, while document 1 keeps its file.
		p.jCheckBox_Aplicavel_2.setSelected(false);
		assertFalse(p.jCheckBox_Upload_2.isSelected());
		assertEquals(asList("", "", "", ""), asList(p.jTextField_FileUpld_2.getText(), p.jTextField_FileSrvUpld_2.getText(),
			CBData.Uploads.getByName("upload_02").v, estado(2)));
		assertEquals("certidao_seguranca_social.pdf", p.jTextField_FileUpld_1.getText());

		// Limpar empties file, file_srv and upload for all five documents but keeps Aplicável, so
		// documents 1, 4 and 5 show Em falta and documents 2 and 3 show nothing.
		p.jButton_Limpar.doClick();
		for (int n = 1; n <= 5; n++)
			assertEquals("", CBData.Uploads.getByName("file_0" + n).v + CBData.Uploads.getByName("file_srv_0" + n).v
				+ CBData.Uploads.getByName("upload_0" + n).v);
		assertEquals(asList("Em falta", "", "", "Em falta", "Em falta"), asList(estado(1), estado(2), estado(3), estado(4), estado(5)));
		assertTrue(p.jCheckBox_Aplicavel_1.isSelected());
	}

	@Test
	public void validar_documentos() throws Exception
	{
		CBData.xml_read(EXEMPLO);
		Frame_Uploads p = page();
		p.jCheckBox_Visto.setSelected(false);
		p.jCheckBox_Upload_2.setSelected(false);
		p.jCheckBox_Aplicavel_5.setSelected(false);
		// 32001 characters, one more than the 32000 limit named in the expected message.
		p.getJTextArea_Obs().setText(new String(new char[32001]).replace('\0', 'o'));
		String g = "Erro - Documentos para Upload: ";
		contains(fmeApp.validar(),
			g + "Tomei conhecimento e declaro... - preenchimento obrigatório",
			g + "Documento 2 - preenchimento obrigatório",
			g + "Documento 5 - preenchimento obrigatório. Não apresentou IES para o ano de 2025, deve fazer o upload do documento ",
			g + "Texto demasiado extenso. Por favor, abrevie até 32000 caracteres.");

		// Document 05 is not needed when the IES is given, or the activity began in ano_cand.
		CBData.Promotor.getByName("cod_ies1").setStringValue("123");
		assertFalse(fmeApp.validar().contains("Documento 5"));
		// cod_ies1 is emptied again so the next check tests dt_inicio_act on its own.
		CBData.Promotor.getByName("cod_ies1").setStringValue("");
		CBData.Promotor.getByName("dt_inicio_act").setStringValue("2026-01-10");
		assertFalse(fmeApp.validar().contains("Documento 5"));
	}

	@Test
	public void ficheiro_guarda_a_lista_e_repoe_marcas_e_estados() throws Exception
	{
		Frame_Uploads p = page();
		p.jCheckBox_Visto.setSelected(true);
		p.jCheckBox_Aplicavel_4.setSelected(true);
		p.jCheckBox_Aplicavel_1.setSelected(true);
		p.jCheckBox_Upload_1.setSelected(true);
		p.jTextField_FileUpld_1.setText("a.pdf");
		File f = File.createTempFile("uploads", ".xml");
		f.deleteOnExit();
		CBData.xml_write(f);
		String xml = new String(Files.readAllBytes(f.toPath()), "UTF-8");
		// Each document is written as a Reg element whose children come in the order id,
		// aplicavel, upload, file, file_srv; the S values come from the boxes ticked above.
		assertTrue(xml.contains("<ListaUploads>\n<Reg>\n<id>01</id>\n<aplicavel>S</aplicavel>\n<upload>S</upload>\n<file>a.pdf</file>\n<file_srv></file_srv>\n</Reg>\n"));

		// A fresh init before reading shows that the marks come from the file and not from
		// leftover widgets; p must then be looked up again.
		fmeApp.init();
		CBData.xml_read(f);
		p = page();
		assertEquals(asList(true, true, true, false, true), asList(p.jCheckBox_Visto.isSelected(), p.jCheckBox_Aplicavel_1.isSelected(),
			p.jCheckBox_Upload_1.isSelected(), p.jCheckBox_Aplicavel_2.isSelected(), p.jCheckBox_Aplicavel_4.isSelected()));
		assertEquals("a.pdf", p.jTextField_FileUpld_1.getText());
		// Statuses are rebuilt from the values read: document 1 sent, document 2 blank, document 4
		// missing.
		assertEquals(asList("Enviado", "", "Em falta"), asList(estado(1), estado(2), estado(4)));
	}
}
