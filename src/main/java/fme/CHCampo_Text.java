/*
 * Keeps v in step with a text component: each insert into or removal from its document passes the
 * whole text to changed, and so to the record's on_update.
 */
package fme;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * A field shown in a text component.
 */
class CHCampo_Text extends CHCampo
{
	JTextComponent c;

	// No caller here gives a format (vld).
	CHCampo_Text(String tag, JTextField c, CFLib vld, CBRegisto reg)
	{
		this(tag, c, reg);
	}

	CHCampo_Text(String tag, JTextComponent c, CBRegisto reg)
	{
		super(tag, reg);
		this.c = c;
		c.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) { changed(CHCampo_Text.this.c.getText()); }
			public void removeUpdate(DocumentEvent e) { changed(CHCampo_Text.this.c.getText()); }
			public void changedUpdate(DocumentEvent e) { }
		});
	}

	void setStringValue(String s)
	{
		v = s;
		// setText edits the document, so the listener also runs and on_update sees a value set by
		// code.
		c.setText(s);
	}
}
