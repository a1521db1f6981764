/*
 * Builds the document upload page. For each document id that matches the uploads pattern, add_doc
 * places one row holding an applicability box, an upload box, a local file field, a server file
 * field and a status label; the page then adds the declaration box, the observations area and the
 * clear button. The docs and estados vectors grow in step, so a document's index in docs is also
 * the index of its status label, and getDocN and update_icon both depend on this. Fields for
 * documents the pattern excludes are still created but never added to the panel.
 */
package fme;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The page of the documents to upload (CBData.Uploads). Document 0N is shown when "0N" matches
 * the setting uploads (05 also needs CBData.ies_nota), numbered 1, 2, ... in the order shown. The
 * _Clear boxes are never shown: each is selected while its field is empty.
 */
class Frame_Uploads extends JPanel
{
	/**
	 * Read once, when the page is built. The value is used as a full-match regular expression: for
	 * example, 0[135] admits 01, 03 and 05. It must be present, because id.matches needs a
	 * non-null pattern.
	 */
	String uploads = CParseConfig.hconfig.getProperty("uploads");

	JCheckBox jCheckBox_Aplicavel_1 = new JCheckBox("Aplicável"), jCheckBox_Aplicavel_1_Clear = new JCheckBox();
	JCheckBox jCheckBox_Upload_1 = new JCheckBox("Upload"), jCheckBox_Upload_1_Clear = new JCheckBox();
	JTextField jTextField_FileUpld_1 = new JTextField(), jTextField_FileSrvUpld_1 = new JTextField();
	JCheckBox jCheckBox_Aplicavel_2 = new JCheckBox("Aplicável"), jCheckBox_Aplicavel_2_Clear = new JCheckBox();
	JCheckBox jCheckBox_Upload_2 = new JCheckBox("Upload"), jCheckBox_Upload_2_Clear = new JCheckBox();
	JTextField jTextField_FileUpld_2 = new JTextField(), jTextField_FileSrvUpld_2 = new JTextField();
	JCheckBox jCheckBox_Aplicavel_3 = new JCheckBox("Aplicável"), jCheckBox_Aplicavel_3_Clear = new JCheckBox();
	JCheckBox jCheckBox_Upload_3 = new JCheckBox("Upload"), jCheckBox_Upload_3_Clear = new JCheckBox();
	JTextField jTextField_FileUpld_3 = new JTextField(), jTextField_FileSrvUpld_3 = new JTextField();
	JCheckBox jCheckBox_Aplicavel_4 = new JCheckBox("Aplicável"), jCheckBox_Aplicavel_4_Clear = new JCheckBox();
	JCheckBox jCheckBox_Upload_4 = new JCheckBox("Upload"), jCheckBox_Upload_4_Clear = new JCheckBox();
	JTextField jTextField_FileUpld_4 = new JTextField(), jTextField_FileSrvUpld_4 = new JTextField();
	JCheckBox jCheckBox_Aplicavel_5 = new JCheckBox("Aplicável"), jCheckBox_Aplicavel_5_Clear = new JCheckBox();
	JCheckBox jCheckBox_Upload_5 = new JCheckBox("Upload"), jCheckBox_Upload_5_Clear = new JCheckBox();
	JTextField jTextField_FileUpld_5 = new JTextField(), jTextField_FileSrvUpld_5 = new JTextField();

	JCheckBox jCheckBox_Visto = new JCheckBox("Tomei conhecimento e declaro que os documentos carregados são verdadeiros");
	JTextArea jTextArea_Obs = new JTextArea();
	JButton jButton_Limpar = new JButton("Limpar");

	// The ids of the documents shown, in order, and their status labels.
	Vector<String> docs = new Vector<String>();
	Vector<JLabel> estados = new Vector<JLabel>();

	Frame_Uploads()
	{
		setLayout(null);
		setPreferredSize(new Dimension(790, 470));
		place(new JLabel("Ficheiro"), new Rectangle(300, 10, 200, 20));
		place(new JLabel("Ficheiro no servidor"), new Rectangle(510, 10, 180, 20));
		place(new JLabel("Estado"), new Rectangle(700, 10, 80, 20));
		add_doc("01", jCheckBox_Aplicavel_1, jCheckBox_Upload_1, jTextField_FileUpld_1, jTextField_FileSrvUpld_1);
		add_doc("02", jCheckBox_Aplicavel_2, jCheckBox_Upload_2, jTextField_FileUpld_2, jTextField_FileSrvUpld_2);
		add_doc("03", jCheckBox_Aplicavel_3, jCheckBox_Upload_3, jTextField_FileUpld_3, jTextField_FileSrvUpld_3);
		add_doc("04", jCheckBox_Aplicavel_4, jCheckBox_Upload_4, jTextField_FileUpld_4, jTextField_FileSrvUpld_4);
		// Document 05 needs both conditions: ies_nota must be on, and add_doc must still find that
		// the id matches the pattern.
		if (CBData.ies_nota)
			add_doc("05", jCheckBox_Aplicavel_5, jCheckBox_Upload_5, jTextField_FileUpld_5, jTextField_FileSrvUpld_5);

		place(jCheckBox_Visto, new Rectangle(10, 200, 700, 22));
		place(new JLabel("Observações"), new Rectangle(10, 230, 200, 20));
		// The scroll pane stays local; only the text area is kept as a field, and other code
		// reaches it through getJTextArea_Obs.
		JScrollPane jScrollPane_Obs = new JScrollPane();
		jScrollPane_Obs.getViewport().add(jTextArea_Obs);
		jTextArea_Obs.setLineWrap(true);
		place(jScrollPane_Obs, new Rectangle(10, 250, 770, 170));
		place(jButton_Limpar, new Rectangle(10, 430, 100, 25));
		// The button clears the CBData.Uploads record itself rather than these widgets.
		jButton_Limpar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				CBData.Uploads.limpar_registo();
			}
		});
	}

	void place(JComponent c, Rectangle r)
	{
		c.setBounds(r);
		add(c);
	}

	void add_doc(String id, JCheckBox aplicavel, JCheckBox upload, JTextField file, JTextField file_srv)
	{
		// An id outside the pattern adds nothing, so its widgets stay off the panel and it takes
		// no number.
		if (!id.matches(uploads)) return;
		docs.add(id);
		estados.add(new JLabel());
		// Rows start under the heading line. The first shown document gets y = 10 + 30 * 1 = 40
		// and the third gets 100, so five rows end at 160 + 22, above the declaration box at y
		// 200.
		int y = 10 + 30 * docs.size();
		place(new JLabel("Documento " + docs.size()), new Rectangle(10, y, 100, 22));
		place(aplicavel, new Rectangle(110, y, 90, 22));
		place(upload, new Rectangle(200, y, 90, 22));
		place(file, new Rectangle(300, y, 200, 22));
		place(file_srv, new Rectangle(510, y, 180, 22));
		place(estados.lastElement(), new Rectangle(700, y, 80, 22));
	}

	JCheckBox getJCheckBox_Visto()
	{
		return jCheckBox_Visto;
	}

	JTextArea getJTextArea_Obs()
	{
		return jTextArea_Obs;
	}

	// The document's 1-based place among those shown.
	int getDocN(String id)
	{
		// indexOf returns -1 for an id that isn't shown, so the result is 0 in that case. With
		// docs 01 and 03, getDocN("03") is 2.
		return docs.indexOf(id) + 1;
	}

	// tag is upload_0N: the status says sent (upload S), missing (aplicavel S, upload not S) or
	// nothing.
	void update_icon(String tag, String aplicavel, String upload)
	{
		// The last two characters of the tag are the id, so upload_03 gives 03. An id that isn't
		// in docs gives index -1 and Vector.get throws, so call this only for shown documents.
		JLabel estado = estados.get(docs.indexOf(tag.substring(tag.length() - 2)));
		// Upload S takes precedence: S and S shows Enviado, aplicavel S alone shows Em falta, and
		// any other pair clears the label.
		estado.setText(upload.equals("S") ? "Enviado" : aplicavel.equals("S") ? "Em falta" : "");
	}
}
