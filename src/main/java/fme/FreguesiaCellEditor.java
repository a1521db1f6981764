/*
 * Combo-box cell editor shared by several tables. When a cell starts editing, it refills the combo
 * with choices filtered for that row by dispatching on the table's name to the matching CBData
 * table. Editing starts on a single click.
 */
package fme;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

class FreguesiaCellEditor extends DefaultCellEditor
{
	FreguesiaCellEditor(JComboBox jc)
	{
		super(jc);
		
		setClickCountToStart(1);
	}
		
	/**
	 * Lets package code end editing through the inherited stopCellEditing.
	 */
	void force_stopCellEditing()
	{
		super.stopCellEditing();
	}

	/**
	 * The component from super is cast to SteppedComboBox, so the editor must wrap one for the
	 * named tables. Names are compared exactly, except PromLocal, which matches any name with that
	 * prefix. A table matching no name gets the combo unchanged.
	 */
	public Component getTableCellEditorComponent(JTable table,Object value,boolean isSelected, int row,int column)
	{
		Component c = super.getTableCellEditorComponent(table,value,isSelected,row,column);
		
		// PromLocal
		if(table.getName().startsWith("PromLocal")) {
			CBData.PromLocal._filter_populate_freguesias((SteppedComboBox)c,row);
		}
		if(table.getName().equals("QInv_Tabela")) {
			CBData.QInv._filter_populate_estabs((SteppedComboBox)c,row);
		}
		if(table.getName().equals("QuadrosTecn_Tabela")) {
			CBData.QuadrosTecn._filter_populate_estabs((SteppedComboBox)c,row);
		}
		if(table.getName().equals("DesafiosSocietais_Tabela")) {
			CBData.DesafiosSocietais._filter_populate_linhas((SteppedComboBox)c,row);
		}		
		
		if(table.getName().equals("DominiosPrioritarios_Tabela")) {
			CBData.DominiosPrioritarios._filter_populate_areas((SteppedComboBox)c,row);
		}	
		
		if(table.getName().equals("DominiosPrioritarios_Tabela")) {
			CBData.DominiosPrioritarios._filter_populate_areas((SteppedComboBox)c,row);
		}	
		
		if(table.getName().equals("DominiosPrioritariosCentro_Tabela")) {
			CBData.DominiosPrioritariosCentro._filter_populate_areas((SteppedComboBox)c,row);	
		}
		
		if(table.getName().equals("DominiosPrioritariosLisboa_Tabela")) {
			CBData.DominiosPrioritariosLisboa._filter_populate_areas((SteppedComboBox)c,row);	
		}
		
		if(table.getName().equals("DominiosPrioritariosAlgarve_Tabela")) {
			CBData.DominiosPrioritariosAlgarve._filter_populate_areas((SteppedComboBox)c,row);	
		}
		

		return c;
	}
}
