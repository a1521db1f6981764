package fme;

import java.util.Vector;

/**
 * The messages of one record's validation, under its title.
 */
class CHValid_Grp
{
	CBRegisto reg;
	String title;
	Vector<CHValid_Msg> msgs = new Vector<CHValid_Msg>();

	CHValid_Grp(CBRegisto reg, String title)
	{
		this.reg = reg;
		this.title = title;
	}

	void add_msg(CHValid_Msg m)
	{
		msgs.add(m);
	}
}
