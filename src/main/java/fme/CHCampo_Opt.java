package fme;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JCheckBox;

/**
 * A field chosen with check boxes: the i-th box added stands for opts[i]; checking a box sets v to
 * its option and unchecks the others, unchecking gives "". The dummy, a box never shown, is
 * selected whenever v is "".
 */
class CHCampo_Opt extends CHCampo
{
	String[] opts;
	Vector<JCheckBox> boxes = new Vector<JCheckBox>();
	JCheckBox dummy = null;

	CHCampo_Opt(String tag, String v, CBRegisto reg, JCheckBox c)
	{
		this(tag, new String[] { v }, reg);
		addComponent(c);
	}

	CHCampo_Opt(String tag, String[] opts, CBRegisto reg)
	{
		super(tag, reg);
		this.opts = opts;
	}

	void addComponent(final JCheckBox c)
	{
		boxes.add(c);
		c.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (c.isSelected())
					for (JCheckBox b : boxes)
						if (b != c) b.setSelected(false);
				changed(extract_v());
			}
		});
	}

	String extract_v()
	{
		for (int i = 0; i < boxes.size(); i++)
			if (boxes.get(i).isSelected()) return opts[i];
		return "";
	}

	void changed(String s)
	{
		if (dummy != null) dummy.setSelected(s.length() == 0);
		super.changed(s);
	}

	void setStringValue(String s)
	{
		v = s;
		if (dummy != null) dummy.setSelected(s.length() == 0);
		for (int i = 0; i < boxes.size(); i++)
			boxes.get(i).setSelected(opts[i].equals(s));
	}
}
