/*
 * Builds the record behind the Uploads page: a mandatory acknowledgment checkbox, an observations
 * text area and, for each document number 01 to 05 enabled by the page, an applicable flag, an
 * uploaded flag and local and server file names. validar turns these fields into error messages,
 * and one rule for document 05 also reads the promoter's start date and IES code. on_update keeps
 * the page icons in step with the flags and wipes a document's fields when it stops being
 * applicable. xmlPrintEnd writes one Reg element per registered document inside a ListaUploads
 * block.
 */
package fme;

//=====================================================================
class CBRegisto_Uploads extends CBRegisto
{

	@Override
	public String getPagina(){
		return "Uploads";
	}

	Frame_Uploads P;
	
	//---------------------------------------------------------------------
	CBRegisto_Uploads ()
	{
		// Looks the page up by name; when it is not registered the record keeps no fields and
		// started stays false.
		P = (Frame_Uploads)fmeApp.Paginas.getPage("Uploads");
		if (P == null) return;	
		initialize();
   	}


	/**
	 * Same setup for a page supplied by the caller; page must be non-null because initialize reads
	 * it straight away.
	 */
	CBRegisto_Uploads (Frame_Uploads page)
	{
		P = page;
		initialize();
	}
	
	
	
	void initialize() {
		
		tag = "Uploads";
		// "S" is the single value an option field takes when checked, used by every
		// applicable/upload pair below.
		String[] opt_v = { "S" };
		Campos.add(new CHCampo_Opt("visto", "S", this, P.getJCheckBox_Visto()));
        // P.uploads acts as a regular expression tested against each two-digit number, e.g. a
        // pattern of 0[1-3] registers documents 01 to 03 only; validar skips numbers whose
        // aplicavel field is absent.
        if ("01".matches(P.uploads)){
            CHCampo_Opt opt_g_1 = new CHCampo_Opt("aplicavel_01",opt_v,this);
    		opt_g_1.addComponent(P.jCheckBox_Aplicavel_1);
    		opt_g_1.dummy = P.jCheckBox_Aplicavel_1_Clear;
    		Campos.add(opt_g_1);
    		
    		opt_g_1 = new CHCampo_Opt("upload_01",opt_v,this);
    		opt_g_1.addComponent(P.jCheckBox_Upload_1);
    		opt_g_1.dummy = P.jCheckBox_Upload_1_Clear;
    		Campos.add(opt_g_1);
    		
            Campos.add(new CHCampo_Text("file_01", P.jTextField_FileUpld_1, null, this));
            Campos.add(new CHCampo_Text("file_srv_01", P.jTextField_FileSrvUpld_1, null, this));
        }

        if ("02".matches(P.uploads)){
            CHCampo_Opt opt_g_1 = new CHCampo_Opt("aplicavel_02",opt_v,this);
    		opt_g_1.addComponent(P.jCheckBox_Aplicavel_2);
    		opt_g_1.dummy = P.jCheckBox_Aplicavel_2_Clear;
    		Campos.add(opt_g_1);
    		
    		opt_g_1 = new CHCampo_Opt("upload_02",opt_v,this);
    		opt_g_1.addComponent(P.jCheckBox_Upload_2);
    		opt_g_1.dummy = P.jCheckBox_Upload_2_Clear;
    		Campos.add(opt_g_1);
    		
            Campos.add(new CHCampo_Text("file_02", P.jTextField_FileUpld_2, null, this));
            Campos.add(new CHCampo_Text("file_srv_02", P.jTextField_FileSrvUpld_2, null, this));
        }

        if ("03".matches(P.uploads)){
            CHCampo_Opt opt_g_1 = new CHCampo_Opt("aplicavel_03",opt_v,this);
    		opt_g_1.addComponent(P.jCheckBox_Aplicavel_3);
    		opt_g_1.dummy = P.jCheckBox_Aplicavel_3_Clear;
    		Campos.add(opt_g_1);
    		
    		opt_g_1 = new CHCampo_Opt("upload_03",opt_v,this);
    		opt_g_1.addComponent(P.jCheckBox_Upload_3);
    		opt_g_1.dummy = P.jCheckBox_Upload_3_Clear;
    		Campos.add(opt_g_1);
    		
            Campos.add(new CHCampo_Text("file_03", P.jTextField_FileUpld_3, null, this));
            Campos.add(new CHCampo_Text("file_srv_03", P.jTextField_FileSrvUpld_3, null, this));
        }

        if ("04".matches(P.uploads)){
            CHCampo_Opt opt_g_1 = new CHCampo_Opt("aplicavel_04",opt_v,this);
    		opt_g_1.addComponent(P.jCheckBox_Aplicavel_4);
    		opt_g_1.dummy = P.jCheckBox_Aplicavel_4_Clear;
    		Campos.add(opt_g_1);
    		
    		opt_g_1 = new CHCampo_Opt("upload_04",opt_v,this);
    		opt_g_1.addComponent(P.jCheckBox_Upload_4);
    		opt_g_1.dummy = P.jCheckBox_Upload_4_Clear;
    		Campos.add(opt_g_1);
    		
            Campos.add(new CHCampo_Text("file_04", P.jTextField_FileUpld_4, null, this));
            Campos.add(new CHCampo_Text("file_srv_04", P.jTextField_FileSrvUpld_4, null, this));
        }
        
        // Document 05 also needs CBData.ies_nota to be set.
        if ("05".matches(P.uploads) && CBData.ies_nota){
            CHCampo_Opt opt_g_1 = new CHCampo_Opt("aplicavel_05",opt_v,this);
    		opt_g_1.addComponent(P.jCheckBox_Aplicavel_5);
    		opt_g_1.dummy = P.jCheckBox_Aplicavel_5_Clear;
    		Campos.add(opt_g_1);
    		
    		opt_g_1 = new CHCampo_Opt("upload_05",opt_v,this);
    		opt_g_1.addComponent(P.jCheckBox_Upload_5);
    		opt_g_1.dummy = P.jCheckBox_Upload_5_Clear;
    		Campos.add(opt_g_1);
    		
            Campos.add(new CHCampo_Text("file_05", P.jTextField_FileUpld_5, null, this));
            Campos.add(new CHCampo_Text("file_srv_05", P.jTextField_FileSrvUpld_5, null, this));
        }

		Campos.add( new CHCampo_TextArea("observacoes",P.getJTextArea_Obs(), null) );	
		// Marked started only after every field is registered.
		started = true;	
        
	}
	

	 
	//---------------------------------------------------------------------
	 void update_aplicaveis ()
	 {
	   // Asks the declaration record to re-evaluate its eleg_prom_8 field.
	   CBData.Decl.on_update("eleg_prom_8");
	 }

	//---------------------------------------------------------------------
	CHValid_Grp validar (CHValid_Grp err_list)
	{
		// Callers may pass an existing group to collect messages into; otherwise a new group
		// titled for this page is created.
		if (err_list == null)
			err_list = new CHValid_Grp(this,"Documentos para Upload");
	  
		extract();
		
		
		if ( getByName("visto").isEmpty() )
			err_list.add_msg(new CHValid_Msg("visto", "Tomei conhecimento e declaro... - %o"));

		// For each registered document marked applicable, an upload flag other than "S" is
		// reported.
		if (getByName("aplicavel_01") != null && getByName("aplicavel_01").v.equals("S"))
			if (!getByName("upload_01").v.equals("S"))
				err_list.add_msg(new CHValid_Msg("upload_01", "Documento " + P.getDocN("01") + " - %o"));
		if (getByName("aplicavel_02") != null && getByName("aplicavel_02").v.equals("S"))
			if (!getByName("upload_02").v.equals("S"))
				err_list.add_msg(new CHValid_Msg("upload_02", "Documento " + P.getDocN("02") + " - %o"));
		if (getByName("aplicavel_03") != null && getByName("aplicavel_03").v.equals("S"))
			if (!getByName("upload_03").v.equals("S"))
				err_list.add_msg(new CHValid_Msg("upload_03", "Documento " + P.getDocN("03") + " - %o"));
		if (getByName("aplicavel_04") != null && getByName("aplicavel_04").v.equals("S"))
			if (!getByName("upload_04").v.equals("S"))
				err_list.add_msg(new CHValid_Msg("upload_04", "Documento " + P.getDocN("04") + " - %o"));
		if (getByName("aplicavel_05") != null && getByName("aplicavel_05").v.equals("S")){
			if (!getByName("upload_05").v.equals("S"))
				err_list.add_msg(new CHValid_Msg("upload_05", "Documento " + P.getDocN("05") + " - %o"));
		}
		if (getByName("aplicavel_05") != null && !getByName("upload_05").v.equals("S")){
			// A validação do documento depende do ano de início de atividade (anos até N-1) + não ter indicado IES + não ter selecionado a opção "--Não Aplicável--"
			if(!CBData.Promotor.getByName("dt_inicio_act").isEmpty()){
				int ano_cand = (int)CBData.Params.getByName("ano_cand").valueAsDouble();
				int ano = ano_cand;
				// The start year is the first four characters of a 10-character dt_inicio_act,
				// otherwise it stays at ano_cand so the rule cannot fire; with ano_cand N, a start
				// year of N-1 or earlier qualifies.
				String v = CBData.Promotor.getByName("dt_inicio_act").v;
		        if ( v.length() == 10 )
		        	ano = Integer.parseInt(v.substring(0,4));
				if(ano <= (ano_cand -1) && CBData.Promotor.getByName("cod_ies1").isEmpty() && !getByName("aplicavel_05").v.equals("S")){
					// The year quoted in the message comes from the parsed configuration, not from
					// Params.
					err_list.add_msg(new CHValid_Msg("upload_05", "Documento " + P.getDocN("05") + " - %o. Não apresentou IES para o ano de "+ (_lib.to_int( CParseConfig.hconfig.get("ano_cand").toString())-1) + ", deve fazer o upload do documento " ));
				}
			}
		}
		
		String erro = "Texto demasiado extenso. Por favor, abrevie até 32000 caracteres.";
		// Observations are limited to 32000 characters; empty text is never flagged.
		if(!getByName("observacoes").isEmpty() && getByName("observacoes").v.length() > 32000){
			err_list.add_msg(new CHValid_Msg("observacoes", erro));
		}
        
		return err_list;
	}
    
    //---------------------------------------------------------------------
	void after_open ()
    {
        // Refreshes the icon of every registered document by replaying on_update for each upload_
        // field.
        for (Object campo : Campos) {
            if (campo instanceof CHCampo)
            {
                String tag = ((CHCampo)campo).tag;
                if (!tag.startsWith("upload_"))
                    continue;
                on_update(tag);
            }
        }
    }
    
	//---------------------------------------------------------------------
	@Override
	void on_update (String tag)
    {
        if (tag.startsWith("upload_")) {
            // E.g. upload_03 gives suffix 03, so the icon reflects aplicavel_03 and upload_03
            // together.
            String suffix = tag.substring("upload_".length());
            P.update_icon(tag, getByName("aplicavel_" + suffix).v, getByName("upload_" + suffix).v);
        }
        if (tag.startsWith("aplicavel_")) {
            // Clearing applicability wipes the document's server name, local file name and upload
            // flag, so no earlier upload is kept.
            if(getByName(tag).isEmpty()){
                String suffix = tag.substring("aplicavel_".length());
                getByName("file_srv_" + suffix).clear();
                getByName("file_" + suffix).clear();
                getByName("upload_" + suffix).clear();
            }
            // Either way the icon follows the new applicability.
            on_update("upload_" + tag.substring("aplicavel_".length()));
        }
    }
	
	//---------------------------------------------------------------------
	void limpar_registo(){
		//"Limpa" todos os campos "file", "file_srv" e "upload"
        for (Object campo : Campos) {
        	if(campo instanceof CHCampo)
            	if(((CHCampo)campo).tag.matches("(upload|file|file_srv)_..")){
            		((CHCampo)campo).setStringValue("");
            	}
        }
        // Icons are then redrawn from the cleared flags.
        after_open();
	}
	
	@Override
	public String xmlPrintEnd() {
		String xml = super.xmlPrintEnd() + "\n";
		xml+="<ListaUploads>\n";
		CHCampo cmp;
		for(int i=0; i< Campos.size(); i++){
			String tag = Campos.elementAt(i).tag;
			// One Reg per registered document, keyed by its aplicavel_ field; nr_anexo keeps the
			// underscore, e.g. "_02", so the id written is 02.
			if(tag.startsWith("aplicavel_")){
				String nr_anexo = tag.substring(tag.lastIndexOf("_"),tag.length() );
				xml+="<Reg>\n";
				xml+="<id>" + nr_anexo.substring(1,nr_anexo.length()) + "</id>\n";
				for(int j=0; j< Campos.size(); j++){
					String tag2 = Campos.elementAt(j).tag;
					// Collects every field ending in that suffix, in registration order, and
					// writes it under its tag with the suffix removed, e.g. file_srv_02 becomes
					// file_srv; visto and observacoes never match because they have no numeric
					// suffix.
					if(tag2.endsWith(nr_anexo)){
						String tag2_new = tag2.substring(0,tag2.lastIndexOf("_") );
						cmp = getByName(tag2);
						xml+= _lib.xml_encode(tag2_new, cmp.v);
					}
				}
				xml+="</Reg>\n";
			}
		}
		xml += "</ListaUploads>\n";
		
		return xml;
	}


}
