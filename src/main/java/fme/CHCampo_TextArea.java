package fme;

import javax.swing.JTextArea;

/**
 * A field shown in a text area.
 */
class CHCampo_TextArea extends CHCampo_Text
{
	JTextArea jcomp;

	CHCampo_TextArea(String tag, JTextArea jcomp, CBRegisto reg)
	{
		super(tag, jcomp, reg);
		this.jcomp = jcomp;
	}
}
