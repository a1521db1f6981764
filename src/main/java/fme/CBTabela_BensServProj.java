package fme;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The goods and services of the project (page Mercados). The text of the selected row (detalhe)
 * is shown and typed in the page's detail area, through the field "texto" of
 * CBData.DadosBensServProj.
 */
class CBTabela_BensServProj extends CBTabela
{
	public String getPagina() { return "Mercados"; }

	// -1, or the selected row.
	int detalhe = -1;
	int limite = 500;

	CBTabela_BensServProj()
	{
		tag = "BensServProj";
		final Frame_Mercados P = (Frame_Mercados)fmeApp.Paginas.getPage("Mercados");
		if (P == null) return;

		cols = new CHTabColModel[3];
		cols[0] = new CHTabColModel("n_ordem", "Nº", true, false, true, CFLib.VLD_INT);
		cols[1] = new CHTabColModel("design", "Bem ou Serviço", true, true, true, null);
		cols[2] = new CHTabColModel("texto", "Descrição", true, true, false, null);
		init_dados(5);
		init_handler(P.getJTable());
		handler.width = P.getJScrollPane().getWidth();
		handler.set_col_text(0, 0.06, "C");
		handler.set_col_text(1, 0.9, null);

		// The detail area is enabled only with a row selected.
		handler.j.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				detalhe = handler.j.getSelectedRow();
				P.getjTextArea_BensServProj_Txt().setEnabled(detalhe >= 0);
				CBData.DadosBensServProj.getByName("texto").setStringValue(detalhe < 0 ? "" : getColValue("texto", detalhe));
				CBData.DadosBensServProj.update_count();
			}
		});
		started = true;
	}

	void on_update(String col, int row, String v)
	{
		numerar(0);
		if (col.equals("texto")) CBData.DadosBensServProj.update_count();
		handler.j.repaint();
	}
}
