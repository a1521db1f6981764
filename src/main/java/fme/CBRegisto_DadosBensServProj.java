/*
 * Binds one text area on the Mercados page to a column of the currently selected detail row of the
 * shared BensServProj table, pushing each edit into that row and showing a remaining-character
 * counter.
 */
package fme;

import javax.swing.JTextArea;

//=====================================================================
class CBRegisto_DadosBensServProj extends CBRegisto
{
	CBTabela_BensServProj tab = null;
	Frame_Mercados pag = (Frame_Mercados) fmeApp.Paginas.getPage("Mercados");

	CBRegisto_DadosBensServProj ()
	{
        // Without the page no field is registered, started stays unset and tab stays null.
        if (pag == null)
        	return;
   		started = true;
		tab = CBData.BensServProj;

		Campos.add(new CHCampo_TextArea ("texto",pag.getjTextArea_BensServProj_Txt(),this));
    }

	//---------------------------------------------------------------------
    @Override
    void on_update (String tag)
    {
        System.out.println("tag="+tag);
    	// Edits are dropped when no valid row is selected, including when detalhe is negative.
    	if (tab.detalhe < 0 || tab.detalhe >= tab.dados.size())
        	return;
    	// Any cell edit in progress is ended before the row value is written.
    	tab.handler.stop_editing();
    	String v= getByName(tag).v;
    	tab.setColValue(tag,tab.detalhe,v);
    	tab.on_update(tag,tab.detalhe,v);
    }

    void update_count ()
    {
    	int n;
    	CHCampo chc = getByName("texto");
    	if (chc instanceof CHCampo_TextArea)
    	{
	    	JTextArea jta = ((CHCampo_TextArea)chc).jcomp;
			n = jta.getText().length();
    		// Shows what is left over the limit, e.g. limite 500 with 120 characters typed gives
    		// "380/500".
    		pag.jLabel_BensServProj_Txt_Count.setText((tab.limite-n) +"/"+ tab.limite);	
    	}
    }
}
