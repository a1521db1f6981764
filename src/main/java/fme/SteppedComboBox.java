package fme;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * A combo whose popup takes the width given, wider than the cell it edits.
 */
class SteppedComboBox extends JComboBox<String>
{
	int popupWidth;

	SteppedComboBox(int popupWidth)
	{
		this.popupWidth = popupWidth;
	}

	// The popup is as wide as the size the combo reports.
	public Dimension getSize()
	{
		Dimension d = super.getSize();
		d.width = Math.max(d.width, popupWidth);
		return d;
	}
}
