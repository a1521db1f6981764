package fme;

import java.util.Vector;

/**
 * The establishments: number, concelho and freguesia. Their numbers are what the estab columns of
 * QInv and QuadrosTecn offer, through CTabelas.EstabsF1.
 */
class CBTabela_PromLocal extends CBTabela_Filtrada
{
	CBTabela_PromLocal()
	{
		super("PromLocal", new CHTabColModel("n_estab", "Nº Estab.", true, true, true, CFLib.VLD_INT),
			"concelho", "Concelho", CTabelas.Concelhos, "freguesia", "Freguesia", CTabelas.Freguesias);
	}

	void _filter_populate_freguesias(SteppedComboBox c, int row)
	{
		_filter_populate(c, row);
	}

	// Each update sets CTabelas.EstabsF1 from the non-blank rows.
	void on_update(String col, int row, String v)
	{
		super.on_update(col, row, v);
		Vector<String[]> estabs = new Vector<String[]>();
		for (int i = 0; i < dados.size(); i++)
			if (!isBlank(i))
				estabs.add(new String[] { getColValue("n_estab", i),
					getColValue("concelho_d", i) + " / " + getColValue("freguesia_d", i), getColValue("concelho", i), "0" });
		CTabelas.EstabsF1.set_dados(estabs);
	}
}
