/*
 * Builds the goods-and-services page: the inherited table is cut down to the top 220 pixels, with
 * add, insert and delete buttons below it and a wrapping, disabled description area under them.
 * Each button passes the click straight on to the row operations of the shared CBData.BensServProj
 * handler. This class never writes text into the description area or its count label; other code
 * reaches the area through getjTextArea_BensServProj_Txt.
 */
package fme;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The page of the goods and services (CBData.BensServProj), with the detail text of the selected
 * row (CBData.DadosBensServProj).
 */
class Frame_Mercados extends Frame_Tabela
{
	JButton jButton_BensServProjAdd = new JButton("Adicionar");
	JButton jButton_BensServProjIns = new JButton("Inserir");
	JButton jButton_BensServProjDel = new JButton("Apagar");
	JLabel jLabel_BensServProj_Txt = new JLabel("Descrição do bem ou serviço selecionado");
	JTextArea jTextArea_BensServProj_Txt = new JTextArea();
	JScrollPane jScrollPane_BensServProj_Txt = new JScrollPane();
	JLabel jLabel_BensServProj_Txt_Count = new JLabel();

	Frame_Mercados()
	{
		// The name makes the table BensServProj_Tabela. The superclass gives its scroll pane the
		// full 450-pixel height, so the next line shrinks it to make room for the buttons and the
		// text below.
		super("BensServProj");
		getJScrollPane().setBounds(new Rectangle(10, 10, 770, 220));
		jButton_BensServProjAdd.setBounds(new Rectangle(10, 240, 100, 25));
		jButton_BensServProjAdd.addMouseListener(new Frame_Mercados_jButton_BensServProjAdd_mouseAdapter(this));
		jButton_BensServProjIns.setBounds(new Rectangle(120, 240, 100, 25));
		jButton_BensServProjIns.addMouseListener(new Frame_Mercados_jButton_BensServProjIns_mouseAdapter(this));
		jButton_BensServProjDel.setBounds(new Rectangle(230, 240, 100, 25));
		jButton_BensServProjDel.addMouseListener(new Frame_Mercados_jButton_BensServProjDel_mouseAdapter(this));
		jLabel_BensServProj_Txt.setBounds(new Rectangle(10, 275, 400, 20));
		jTextArea_BensServProj_Txt.setLineWrap(true);
		jTextArea_BensServProj_Txt.setWrapStyleWord(true);
		// Disabled, so the user can read the selected row's description here but can't type into
		// it.
		jTextArea_BensServProj_Txt.setEnabled(false);
		jScrollPane_BensServProj_Txt.setBounds(new Rectangle(10, 295, 770, 140));
		jScrollPane_BensServProj_Txt.getViewport().add(jTextArea_BensServProj_Txt);
		// Right-aligned against the text area's right edge: 680 + 100 = 780, the same as 10 + 770.
		jLabel_BensServProj_Txt_Count.setBounds(new Rectangle(680, 440, 100, 20));
		jLabel_BensServProj_Txt_Count.setHorizontalAlignment(JLabel.RIGHT);
		add(jButton_BensServProjAdd);
		add(jButton_BensServProjIns);
		add(jButton_BensServProjDel);
		add(jLabel_BensServProj_Txt);
		add(jScrollPane_BensServProj_Txt);
		add(jLabel_BensServProj_Txt_Count);
	}

	JTextArea getjTextArea_BensServProj_Txt()
	{
		return jTextArea_BensServProj_Txt;
	}

	/**
	 * Ignores the event and calls add_row on the BensServProj handler; the insert and delete
	 * buttons do the same with ins_row and del_row.
	 */
	void jButton_BensServProjAdd_mouseClicked(MouseEvent e)
	{
		CBData.BensServProj.handler.add_row();
	}

	void jButton_BensServProjIns_mouseClicked(MouseEvent e)
	{
		CBData.BensServProj.handler.ins_row();
	}

	void jButton_BensServProjDel_mouseClicked(MouseEvent e)
	{
		CBData.BensServProj.handler.del_row();
	}
}
