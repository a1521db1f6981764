package fme;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * One record of the application: its fields, written to and read from the file as the element
 * tag.
 */
class CBRegisto
{
	String tag;
	boolean started = false;
	Vector<CHCampo> Campos = new Vector<CHCampo>();

	CBRegisto()
	{
	}

	// A started record of plain fields, for the records with no page here.
	CBRegisto(String tag, String... fields)
	{
		this.tag = tag;
		for (String f : fields)
			Campos.add(new CHCampo(f, this));
		started = true;
	}

	// null when absent.
	CHCampo getByName(String name)
	{
		for (CHCampo c : Campos)
			if (c.tag.equals(name)) return c;
		return null;
	}

	void extract()
	{
		for (CHCampo c : Campos)
			c.extract();
	}

	void on_update(String tag)
	{
	}

	CHValid_Grp validar(CHValid_Grp err_list)
	{
		return err_list;
	}

	void after_open()
	{
	}

	public String getPagina()
	{
		return null;
	}

	String xmlPrint()
	{
		extract();
		String xml = "<" + tag + ">\n";
		for (CHCampo c : Campos)
			xml += _lib.xml_encode(c.tag, c.v);
		xml += xmlPrintEnd();
		return xml + "</" + tag + ">\n";
	}

	public String xmlPrintEnd()
	{
		return "";
	}

	// Each field from the child of its name, "" when absent.
	void xml_read(Element e)
	{
		for (CHCampo c : Campos)
			c.setStringValue(child(e, c.tag));
	}

	static String child(Element e, String tag)
	{
		NodeList l = e.getElementsByTagName(tag);
		return (l.getLength() > 0) ? l.item(0).getTextContent() : "";
	}
}
