/*
 * Holds the editable table of planned technical-staff hires, built on the JTable of the
 * QuadrosTecn_2 page. The constructor declares 13 columns, pairing "(id)" columns with matching
 * description columns, and attaches combo or text editors to them. on_update keeps each id and
 * description pair in step through lookups in the CTabelas lists, and on_xml writes each
 * description next to its id. validar checks every row for missing values, the functional area
 * against CBData.turismo, the hiring period against the project dates, and the typology choice.
 * The tipologia2 setting decides whether typology is edited and required.
 */
package fme;

import java.util.Calendar;
import java.util.Date;

class CBTabela_QuadrosTecn extends CBTabela
{

	public String getPagina() { return "QuadrosTecn"; }
	
	public SteppedComboBox cboEstabs = null;
	Frame_QuadrosTecn_2 P_2;
	/**
	 * True only when the "tipologia2" setting is "Q"; it then adds the typology combo editor and
	 * makes tipologia_d a required column in validar.
	 */
	boolean col_tip = CParseConfig.hconfig.get("tipologia2").toString().equals("Q");

	CBTabela_QuadrosTecn()
	{
		super();
		tag = "QuadrosTecn";
		
		P_2 = (Frame_QuadrosTecn_2)fmeApp.Paginas.getPage("QuadrosTecn_2");
		// Without the QuadrosTecn_2 page, the constructor stops here, so no columns, handler or
		// editors are set up.
		if(P_2==null) return;
		
		// Column order matters: validar's mask has one character per column in this order, so
		// adding or moving a column means updating "R-RR---RRRRRR" as well.
		cols = new CHTabColModel[13];
	   
		cols[0] = new CHTabColModel("n_ordem","Nº",true,false,true,CFLib.VLD_INT);
		cols[1] = new CHTabColModel("area","Área Funcional (id)",true,true,false,null);
		cols[2] = new CHTabColModel("area_d","Área<br>Funcional",false,true,true,null);
		cols[3] = new CHTabColModel("area_form","Área de Formação",true,true,true,null);
		cols[4] = new CHTabColModel("tipologia","Tipologia da Operação (id)",true,true,false,null);
		cols[5] = new CHTabColModel("tipologia_d","Tipologia da Operação",false,true,col_tip,null);
		cols[6] = new CHTabColModel("habilit","Nível (id)",true,true,false,null);
		cols[7] = new CHTabColModel("habilit_d","Nível de<br>Qualific.",false,true,true,null);
		cols[8] = new CHTabColModel("data","Data prev.<br>contratação",true,true,true,CFLib.VLD_DATA);
		cols[9] = new CHTabColModel("n_meses","Duração<br>(meses)",true,true,true,CFLib.VLD_INT);
		cols[10] = new CHTabColModel("estab","Estab.",true,true,true,null);
		cols[11] = new CHTabColModel("remuneracao","Remuneração<br>(mensal)",true,true,true,CFLib.VLD_VALOR);
		cols[12] = new CHTabColModel("taxa_segs","Taxa de<br>Segurança<br>Social",true,true,true,CFLib.VLD_PERC_0);

		init_dados(6);
		init_handler(P_2.getJTable_QuadrosTecn_1());
		P_2.getJTable_QuadrosTecn_1().addKeyListener(new TableKeyListener(this));
		// The scroll pane's width is stored on the handler before the set_col_* calls below
		// configure each column.
		handler.width = P_2.getJScrollPane_QuadrosTecn_1().getWidth();
		handler.set_col_text(0,0.04,"C");
		handler.set_col_comboS(2,0.15,null,CTabelas.AreasFunc,1,220);
		handler.set_col_text(3,0.3,null);
		// When col_tip is false, column 5 gets no combo editor here.
		if(col_tip) handler.set_col_comboS(5,0.25,null,CTabelas.TipoProj,1,350);
		handler.set_col_comboS(7,0.085,null,CTabelas.NiveisQual,1,60);
		handler.set_col_text(8,0.1,"C");
		handler.set_col_text(9,0.08,"R");
		// FreguesiaCellEditor refills this establishment combo through _filter_populate_estabs
		// each time a cell in this column starts editing.
		cboEstabs = handler.set_col_comboFD(10,0.075,"C",CTabelas.EstabsF1,1,200);
		handler.set_col_text(11,0.13,"R");
		handler.set_col_text(12,0.09,"R");
		
		started = true;
	}

		
	/**
	 * Runs after a cell changes, with the column name, row and new value. Each id column and its
	 * description column mirror each other. For example, picking a level in habilit_d looks up the
	 * NiveisQual entry whose column 1 equals that text and writes its column 0 into habilit. An
	 * empty value clears the partner column instead of looking it up.
	 */
	void on_update(String colname,int nRow,String v)
	{
		numerar(0);
		
		// listas
		if(colname.equals("habilit_d")) {
			String habilit = "";
			if(v.length()>0) habilit = CTabelas.NiveisQual.lookup(1,v,0);
			setColValue("habilit",nRow,habilit);
		}
		if(colname.equals("habilit")) {
			String habilit_d = "";
			if(v.length()>0) habilit_d = CTabelas.NiveisQual.lookup(0,v,1);
			setColValue("habilit_d",nRow,habilit_d);
		}
		if(colname.equals("area_d")) {
			String area = "";
			if(v.length()>0) area = CTabelas.AreasFunc.lookup(1,v,0);
			setColValue("area",nRow,area);
		}
		if(colname.equals("area")) {
			String area_d = "";
			if(v.length()>0) area_d = CTabelas.AreasFunc.lookup(0,v,1);
			setColValue("area_d",nRow,area_d);
		}
		// Picking an establishment reapplies the same EstabsF1 filter (column 3 = "0") that
		// _filter_populate_estabs uses before filling the combo.
		if(colname.equals("estab") && v.length()>0) {
			CTabelas.EstabsF1.set_filter(3,"0"); // filtrar
		}
		// tipologia
		if(colname.equals("tipologia_d")) {
			String tipologia = "";
			if(v.length()>0) tipologia = CTabelas.TipoProj.lookup(1,v,0);
			setColValue("tipologia",nRow,tipologia);
		}
		if(colname.equals("tipologia")) {
			String tipologia_d = "";
			if(v.length()>0) tipologia_d = CTabelas.TipoProj.lookup(0,v,1);
			setColValue("tipologia_d",nRow,tipologia_d);
		}
		handler.j.repaint();
	}

	/**
	 * Refills the combo from the filtered EstabsF1 list and reselects the row's current
	 * establishment. The selection is getIndexFromCode plus one, so the code treats combo position
	 * 0 as coming before the first list entry. An unknown code (n < 0) leaves the selection as
	 * populated.
	 */
	void _filter_populate_estabs(SteppedComboBox cboEstabs, int row)
	{
		String estabs = getColValue("estab",row);
		CTabelas.EstabsF1.set_filter(3,"0");
		CTabelas.EstabsF1._populateComboBox(cboEstabs,0);
		if(estabs.length()>0) {
			int n = CTabelas.EstabsF1.getIndexFromCode(estabs);
			if(n>=0) cboEstabs.setSelectedIndex(n+1);
		}
	}

	
	/**
	 * For the habilit, area and tipologia tags, returns an extra element holding that row's
	 * description, so each id is written together with its text. Any other tag gives an empty
	 * string.
	 */
	String on_xml(String tag,int row,String v)
	{
		String s = "";
		if(tag.equals("habilit")) {
			s+=_lib.xml_encode("habilit_d",getColValue("habilit_d",row));
		}
		if(tag.equals("area")) {
			s+=_lib.xml_encode("area_d",getColValue("area_d",row));
		}
		if(tag.equals("tipologia")) {
			s+=_lib.xml_encode("tipologia_d",getColValue("tipologia_d",row));
		}
		return s;
	}
	

	CHValid_Grp validar(CHValid_Grp err_list)
	{
		// Commits any cell still being edited, so the value being typed is included in the checks.
		handler.stop_editing();
		
		// A caller's group is appended to; a new one is created only when none is given.
		if(err_list==null) err_list = new CHValid_Grp(this,"Contratação de quadros técnicos");

		// detetar se existe algum investimento da classe 130
		boolean qinv = false;
		// An empty staff table is an error only if some QInv row has classe "130"; the first match
		// is enough.
		for(int i=0; i<CBData.QInv.dados.size(); i++) {
			if(CBData.QInv.getColValue("classe",i).equals("130")) {
				qinv=true;
				break;
			}
		}

		if(this.isEmpty() && qinv)
			err_list.add_msg( new CHValid_Msg("quadros","Lista vazia"));
		
		for(int i=0; i<this.dados.size(); i++) {
		
			// Built fresh for each row, with one character per column. 'R' marks the columns that
			// isIncompletAll checks: n_ordem, area_d, area_form, habilit_d, data, n_meses, estab,
			// remuneracao and taxa_segs. Position 5 (tipologia_d) is added when col_tip is true.
			StringBuffer mask = new StringBuffer("R-RR---RRRRRR");
			if(col_tip) mask.setCharAt(this.getColIndex("tipologia_d"), 'R');

			TabError[] e = this.isIncompletAll(i,mask.toString());
			for(int ii=0; e!=null && ii<e.length; ii++)
				err_list.add_msg( new CHValid_Msg("incomplet",e[ii].msg("Linha %L incompleta: %T - %o")));


			if(!this.getColValue("area_d",i).equals("")) {
				System.out.println("turismo = " + CBData.turismo);
				String area = this.getColValue("area",i);
				// If turismo is above 50, area ids starting with "1" are rejected; at 50 or below,
				// ids starting with "2" are rejected. For example, turismo "60" with area "12"
				// fails, while "50" with "21" also fails. Ids starting with any other digit pass.
				if(_lib.to_double(CBData.turismo) > 50.0 && area.startsWith("1")) 
					err_list.add_msg( new CHValid_Msg("qtecnicos","Linha "+(i+1)+": "+
						"Área Funcional inválida"));
				if(_lib.to_double(CBData.turismo) <= 50.0 && area.startsWith("2"))
					err_list.add_msg( new CHValid_Msg("qtecnicos","Linha "+(i+1)+": "+
						"Área Funcional inválida"));
			}
		
			// -- verificar datas de inicio e fim -- //
			
			if(!this.getColValue("data",i).equals("") 
				&& !this.getColValue("n_meses",i).equals("") 
				&& !CBData.DadosProjecto.getByName("dt_fim").v.equals("")
				&& !CBData.DadosProjecto.getByName("dt_inicio").v.equals("")) {
					
				// Reached only when the row's date and duration and both project dates are filled
				// in.
				String dt_inicio = this.getColValue("data",i);
				String n_meses = this.getColValue("n_meses",i);
				
				int n_meses_int = _lib.to_int(n_meses);

				Date dt_i = CFLib.VLD_DATA.parse_date(dt_inicio);
		        Calendar c = Calendar.getInstance();
		        c.setTime(dt_i);
		        c.add(Calendar.MONTH, n_meses_int);
		        // The last day of the hire is the start plus n_meses months, minus one day. A
		        // start on the 1st with 12 months ends on the last day of the eleventh month after
		        // it. Calendar clamps day-of-month, so a start on the 31st plus one month lands on
		        // that month's last day.
		        c.add(Calendar.DAY_OF_YEAR, -1);
		        
		        // The row is flagged if its start is before the project start, or its computed
		        // last day is after the project end. A last day equal to the project end is
		        // accepted.
		        Date dt_fim_calc = c.getTime(); 

		        // Parsing dos valores dos dados do projeto
		        
				Date dt_ini = CFLib.VLD_DATA.parse_date(CBData.DadosProjecto.getByName("dt_inicio").v);
				Date dt_fim = CFLib.VLD_DATA.parse_date(CBData.DadosProjecto.getByName("dt_fim").v);
		        
		        // Verificacao da data de inicio
		        
		        if(dt_ini != null && dt_i != null && dt_i.before(dt_ini)==true)
					err_list.add_msg( new CHValid_Msg("dt_inicio","Linha "+(i+1)+": "+
						"Data de prevista de contratação não pode ser anterior à Data de Início do Projeto"));
		        
		        // Verificacao da data de fim
		        
		        if(dt_fim_calc != null && dt_fim != null && dt_fim.before(dt_fim_calc)==true)
					err_list.add_msg( new CHValid_Msg("dt_inicio","Linha "+(i+1)+": "+
						"Data de prevista de contratação + Duração (meses) "+
						"não pode ser posterior à Data de Fim do Projeto"));
			}
			
			// --- verificar se a tipologia está selecionada nos Dados do Projeto
			
			if(col_tip) {
				// The typology id must match a CBData.Tipologia row whose "select" is "S". The
				// first matching row decides, and an id found in no row is reported.
				String tip = this.getColValue("tipologia",i);
				boolean tip_selected = false;
				
				if(!tip.equals("")) {
					for(int ii=0; ii<CBData.Tipologia.dados.size(); ii++) {
						if(tip.equals(CBData.Tipologia.getColValue("tipologia",ii))) {
							if(CBData.Tipologia.getColValue("select",ii).equals("S"))
								tip_selected = true;
							break;
						}
					}
				}else{
					// An empty typology is not reported here; the completeness mask covers the
					// missing value.
					tip_selected = true;
				}
				
				if(tip_selected==false)
					err_list.add_msg( new CHValid_Msg("tipologia","Linha "+(i+1)+": "+
					"Tipologia de Operação não selecionada na página de Dados do Projeto"));
				
			}
		}

		// Returns the same group, which may hold no messages.
		return err_list;
	}
	
}
