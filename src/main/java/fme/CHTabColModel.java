package fme;

/**
 * One column of a table. xml: written to the file as its own element and read back; editable: the
 * cell can be edited; visible: a column of the JTable. Titles holding <br> are shown as HTML.
 */
class CHTabColModel
{
	String name;
	String title;
	boolean xml;
	boolean editable;
	boolean visible;
	CFLib vld;
	boolean is_check = false;

	CHTabColModel(String name, String title, boolean xml, boolean editable, boolean visible, CFLib vld)
	{
		this.name = name;
		this.title = title;
		this.xml = xml;
		this.editable = editable;
		this.visible = visible;
		this.vld = vld;
	}
}
