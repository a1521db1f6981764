package fme;

/**
 * The financial figures by year, a record with no page here: the rows 20 (Investimento) and 21
 * (Elegível), val_p1 to val_p8 and their total.
 */
class CBTabela_Finan extends CBTabela
{
	CBTabela_Finan()
	{
		super("Finan", "cod", "design", "val_p1", "val_p2", "val_p3", "val_p4", "val_p5", "val_p6", "val_p7", "val_p8", "total");
		init_dados(2);
	}

	void init_dados(int n)
	{
		super.init_dados(n);
		dados.elementAt(0)[0] = "20";
		dados.elementAt(0)[1] = "Investimento";
		dados.elementAt(1)[0] = "21";
		dados.elementAt(1)[1] = "Elegível";
	}

	// The row of that cod.
	int getRowIndex(int cod)
	{
		for (int i = 0; i < dados.size(); i++)
			if (getColValue("cod", i).equals(Integer.toString(cod))) return i;
		return -1;
	}

	void on_update(String col, int row, String v)
	{
		double total = 0.0;
		for (int p = 1; p <= 8; p++)
			total += _lib.to_double(getColValue("val_p" + p, row));
		setColValue("total", row, _lib.to_string(_lib.round(total)));
	}
}
