/*
 * Drives the innovation investment table page. The constructor binds column models, a grouped
 * header and combo editors to the QInv frame's JTable. on_update keeps each code column in step
 * with its description column and chains estab to concelho to nuts_ii. Outside XML loading, every
 * edit makes calc_dados_projecto push totals and per-year sums into CBData and the Finan table,
 * and calc_regioes then derives the regional shares and the aut_gestao list. validar checks every
 * row against project dates, config limits, selected tipologias and establishment territory lists,
 * using the regional shares calc_regioes last stored, while on_xml adds description elements
 * beside code elements on output.
 */
package fme;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Table for the investment rows; its shared results go to CBData, whose QInv, Finan, PromLocal and
 * Tipologia tables the methods below read and write.
 */
class CBTabela_QInv extends CBTabela
{
  @Override
  public String getPagina()  { return "QInv"; }

  /**
   * Set from the combo that set_col_comboD returns for column 1, then registered with
   * CBData.Atividades in the constructor.
   */
  public SteppedComboBox cboAtividades = null;
  public SteppedComboBox cboEstabs = null;
  public SteppedComboBox cboEmpresas = null;
  public SteppedComboBox cboPME = null;

  /**
   * Frame fetched from fmeApp.Paginas in the constructor; the JTable, its scroll pane and the
   * header all come from it.
   */
  Frame_QInv P;
  /**
   * Read once per instance from config key tipologia2; when true the mercado_d column, its header
   * entry and its country combo are set up, and validar may require mercado_d. Inside calc_regioes
   * a local double of the same name hides this field.
   */
  boolean internac = CParseConfig.hconfig.get("tipologia2").toString().equals("I");
  /**
   * Config value baixa_dens, or empty when absent; "1" and "0" switch on the two directions of the
   * establishment territory check in validar, and "1" also makes calc_regioes add one code per
   * region with investment.
   */
  String baixa_densidade = (CParseConfig.hconfig.get("baixa_dens") != null) ? 
                                (String)CParseConfig.hconfig.get("baixa_dens") : "";



  CBTabela_QInv()
  {
    // tag is set before the frame check, so it holds even when construction stops early.
    tag = "Inv";
    P =  (Frame_QInv)fmeApp.Paginas.getPage("QInv");
    // Without the frame nothing below can bind to a table, so the object is left with started
    // false and cols unset.
    if (P==null) return;
    started = true;
    cols = new CHTabColModel[21];
    cols[0]  = new CHTabColModel("n_ordem",       "Nº",         true, false, true,  CFLib.VLD_INT);
    cols[1]  = new CHTabColModel("atividade",     "Atividade<br>de Inovação", true, true, true, null);
    cols[2]  = new CHTabColModel("atividade_d",   "Atividade<br>de Inovação<br>(Designação)", true, false, true, null);
    cols[3]  = new CHTabColModel("design",        "Designação", true, true, true, null);
    cols[4]  = new CHTabColModel("excepcao",      "Exceção",    true, true, false, null);       cols[4].is_check = true;
    cols[5]  = new CHTabColModel("calendario",    "Aquisição<br>(aaaa-mm)", true, true, true, CFLib.VLD_ANO_MES);
    cols[6]  = new CHTabColModel("investimento",  "Investimento",   true, true, true, CFLib.VLD_VALOR);
    cols[7]  = new CHTabColModel("elegivel",      "Elegível",       true, true, true, CFLib.VLD_VALOR_0);
    cols[8]  = new CHTabColModel("classe",        "Classificação das Despesas (id)",    true, true, false, null);
    cols[9]  = new CHTabColModel("classe_d",      "Classificação das Despesas", false, true, true, null);
    cols[10] = new CHTabColModel("tipologia",     "Tipologia da Operação (id)",    true, true, false, null);
    cols[11] = new CHTabColModel("tipologia_d",   "Tipologia da Operação", false, false, true, null);
    cols[12] = new CHTabColModel("snc",           "SNC (id)",    true, true, false, null);
    cols[13] = new CHTabColModel("snc_d",         "SNC", false, true, true, null);
    cols[14] = new CHTabColModel("mercado",       "Mercado (id)",    true, true, false, null);
    // The fifth argument here is internac rather than a constant, in step with the conditional
    // header entry and combo for this column below.
    cols[15] = new CHTabColModel("mercado_d",     "Mercado", false, true, internac, null);
    cols[16] = new CHTabColModel("estab",         "Estab.", true, true, true, null);
    cols[17] = new CHTabColModel("concelho",      "Concelho (id)",    true, true, false, null);
    cols[18] = new CHTabColModel("concelho_d",    "Concelho",         false, false, true, null);
    cols[19] = new CHTabColModel("nuts_ii",       "NUTS II (id)",     false, true, false, null);
    cols[20] = new CHTabColModel("nuts_ii_d",     "NUTS II", false, false, true, null);
    init_dados(14);

    init_handler(P.getJTable_QInv());
    P.getJTable_QInv().addKeyListener(new TableKeyListener(this));

    // Column HEADER
    //
    handler.width = P.getJScrollPane_QInv().getWidth();
    ui = new GroupableTableHeaderUI();
    ui.setH(1, P.getJTable_QInv());
    // i indexes header positions, and the sequence lines up with the columns whose fifth
    // CHTabColModel argument is true (0, 1-2, 3, 5, 6, 7, 9, 11, 13, optionally 15, 16, 18, 20);
    // that is why Mercado is added only when internac makes that argument true.
    int i = 0;
    ui.add_col(i++, 0, 1, 1, "Nº"); 
    ui.add_col(i++, 0, 2, 1, "Atividade de Inovação");
    i++;                      // column 2 is covered by the header above
    ui.add_col(i++, 0, 1, 1, "Designação");
    ui.add_col(i++, 0, 1, 1, "<html><center>Aquisição<br>(aaaa-mm)</center></html>");
    ui.add_col(i++, 0, 1, 1, "Investimento");
    ui.add_col(i++, 0, 1, 1, "Elegível");
    ui.add_col(i++, 0, 1, 1, "Classificação das Despesas");
    ui.add_col(i++, 0, 1, 1, "Tipologia da Operação");
    ui.add_col(i++, 0, 1, 1, "SNC");
    if (internac)
      ui.add_col(i++, 0, 1, 1, "Mercado");
    ui.add_col(i++, 0, 1, 1, "Estab.");
    ui.add_col(i++, 0, 1, 1, "Concelho");
    ui.add_col(i++, 0, 1, 1, "NUTS II");
    P.getJTable_QInv().getTableHeader().setUI(ui);

    // These calls take model column indices (5 is calendario, 9 classe_d and so on) with a
    // fraction as second argument; handler.width was set from the scroll pane just before. Combos
    // sit on atividade, estab and the _d columns, so edits to classe, tipologia, snc and mercado
    // reach on_update under their _d names.
    handler.set_col_text(0,  0.06, "C");
    cboAtividades = handler.set_col_comboD(1,  0.06, "C", CTabelas.Atividades, 0, 200);
    handler.set_col_text(2,  0.2,  null);
    handler.set_col_text(3,  0.25, null);
    handler.set_col_text(5,  0.1,  null);
    handler.set_col_text(6, 0.15,  "R");
    handler.set_col_text(7, 0.15,  "R");
    handler.set_col_comboS(9,  0.25, null, CTabelas.TipoDesp, 1, 380);      
    handler.set_col_comboS(11, 0.25, null, CTabelas.TipoProj, 1, 350);      
    handler.set_col_comboS(13, 0.25, null, CTabelas.RubricasSNC, 1, 320);   
    if (internac)
      handler.set_col_comboS(15, 0.25, null, CTabelas.Pais, 1, 170); 
    // Kept in a field so _filter_populate_estabs can refill it for the row being edited.
    cboEstabs = handler.set_col_comboFD(16, 0.075, "C", CTabelas.EstabsF1,    1, 200);
    handler.set_col_text(18, 0.2, null);
    handler.set_col_text(20, 0.15, null);

    // Initialize lookup
    //  
    CBData.Atividades.addClient(this, "atividade", cboAtividades, " no Quadro de Investimentos");
    started = true;
  }

  
  //------------------------------------------------------------------------------------------------------
  //
  //
  @Override
  void on_update(String colname, int nRow, String v) 
  {
    // Runs for every edit and again for each nested on_update call below, so numerar(0) and,
    // outside XML loading, the recalculation and repaint at the end run once per level of a chain
    // such as estab to concelho to nuts_ii.
    numerar(0);

         // Each code column mirrors its description column through its lookup table: description
         // edits call lookup(1,v,0) to set the code and code edits call lookup(0,v,1) to set the
         // description. An empty value skips the lookup and clears the partner column.
         if (colname.equals("classe_d"))   { String classe = "";
                                             if (v.length()>0)
                                               classe = CTabelas.TipoDesp.lookup(1,v,0);
                                             setColValue("classe", nRow, classe); }
    if (colname.equals("classe"))   { String classe_d = "";
                                      if (v.length()>0)
                                         classe_d = CTabelas.TipoDesp.lookup(0,v,1);
                                      setColValue("classe_d", nRow, classe_d); }
    //
    if (colname.equals("snc_d"))      { String snc = "";
                                        if (v.length()>0)
                                           snc = CTabelas.RubricasSNC.lookup(1,v,0);
                                        setColValue("snc", nRow, snc); }
    if (colname.equals("snc"))      { String snc_d = "";
                                      if (v.length()>0)
                                         snc_d = CTabelas.RubricasSNC.lookup(0,v,1);
                                      setColValue("snc_d", nRow, snc_d); }
    //
    if (colname.equals("tipologia_d")){ String tipologia = "";
                                        if (v.length()>0)
                                           tipologia = CTabelas.TipoProj.lookup(1,v,0);
                                        setColValue("tipologia", nRow, tipologia); }
    if (colname.equals("tipologia"))  { String tipologia_d = "";
                                        if (v.length()>0)
                                           tipologia_d = CTabelas.TipoProj.lookup(0,v,1);
                                        setColValue("tipologia_d", nRow, tipologia_d); }
    //
    if (colname.equals("mercado_d"))  { String mercado = "";
                                        if (v.length()>0)
                                           mercado = CTabelas.Pais.lookup(1,v,0);
                                        setColValue("mercado", nRow, mercado); }
    if (colname.equals("mercado"))    { String mercado_d = "";
                                        if (v.length()>0)
                                           mercado_d = CTabelas.Pais.lookup(0,v,1);
                                        setColValue("mercado_d", nRow, mercado_d); }
    //
    if (colname.equals("estab"))      { String concelho = "";
                                        String concelho_d = "";
                                        if (v.length()>0) {
                                          // The same EstabsF1 filter is set here and before the
                                          // combo is filled in _filter_populate_estabs, so both
                                          // see the same entries; column 2 of the matching entry
                                          // becomes the concelho code.
                                          CTabelas.EstabsF1.set_filter(3, "0");
                                          concelho = CTabelas.EstabsF1.lookup(0,v,2);
                                        }
                                        setColValue("concelho", nRow, concelho);
                                        // The explicit call runs the concelho branch below, which
                                        // fills concelho_d and the NUTS II columns, so changing or
                                        // clearing estab refreshes the whole location chain.
                                        on_update("concelho", nRow, concelho); }
    //
    if (colname.equals("concelho"))   { // while reading XML, a concelho without estab is cleared
                                        // Only during XML loading; the return leaves on_update
                                        // before the concelho lookup and before the repaint at the
                                        // end of the method.
                                        if (CBData.reading_xml) {
                                          if (v.length()>0) {
                                            String estab = getColValue("estab", nRow);
                                            if (estab.length() == 0) {
                                              setColValue("concelho", nRow, "");
                                              setColValue("concelho_d", nRow, "");
                                              on_update("nuts_ii", nRow, "");
                                              setColValue("nuts_ii", nRow, "");
                                              return;
                                            }
                                          }
                                        }
                                        String concelho_d = ""; 
                                        if (v.length()>0)
                                          concelho_d = CTabelas.Concelhos.lookup(0,v,1);
                                        setColValue("concelho_d", nRow, concelho_d); 
                                        //
                                        if (v.length()>0) {
                                          // getIndexFromCode's result is shifted by one before
                                          // getColFromIndex, and the first two characters of
                                          // column 2 of that entry become the NUTS II code.
                                          // Example: a column 2 value starting with "16" sets
                                          // nuts_ii to "16" and its branch fills nuts_ii_d, while
                                          // a "99" prefix blanks both NUTS II columns instead.
                                          int idx = 1+ CTabelas.Concelhos.getIndexFromCode(v);
                                          String nuts = CTabelas.Concelhos.getColFromIndex(idx, 2).substring(0,2);
                                          if (nuts.length()>0)
                                            if (!nuts.equals("99")) {
                                              setColValue("nuts_ii", nRow, nuts);
                                              on_update("nuts_ii", nRow, nuts);
                                            } else {
                                              setColValue("nuts_ii", nRow, "");
                                              setColValue("nuts_ii_d", nRow, "");
                                            }
                                        } else {
                                          setColValue("nuts_ii", nRow, "");
                                          // With no concelho, nuts_ii is emptied and its branch
                                          // below clears nuts_ii_d as well.
                                          on_update("nuts_ii", nRow, "");
                                        } }
                                        
    if (colname.equals("nuts_ii"))    { String nuts_ii_d = "";
                                        if (v.length()>0)
                                          nuts_ii_d = CTabelas.NUTS_II.lookup(0,v,1);
                                        setColValue("nuts_ii_d", nRow, nuts_ii_d); }
    //
    if (colname.equals("atividade"))  {
                                        String atividade_d = ""; 
                                        if (v.length()>0)
                                          atividade_d = CTabelas.Atividades.lookup(0,v,1);
                                        setColValue("atividade_d", nRow, atividade_d); 
                                        // Picking an activity also presets tipologia from column 2
                                        // of the Atividades entry and cascades to tipologia_d, but
                                        // not while loading XML, so tipologia values read from a
                                        // file are kept as they are.
                                        if (!CBData.reading_xml) {
                                          String tipologia = ""; 
                                          if (v.length()>0)
                                            tipologia = CTabelas.Atividades.lookup(0,v,2);
                                          setColValue("tipologia", nRow, tipologia);
                                          on_update("tipologia", nRow, tipologia);
                                        }
                                      }
    // During XML loading these calls leave the CBData and Finan totals as they were.
    if (!CBData.reading_xml)
      calc_dados_projecto();
    handler.j.repaint();
  }


  //------------------------------------------------------------------------------------------------------
  //
  boolean existem_estabs()
  {
    // Returns true at the first row with a non-empty estab; an empty table gives false.
    for (int i=0; i<dados.size(); i++)
      if (getColValue("estab", i).length() > 0)
        return true;
    return false;
  }
  //
  void limpar_estabs()
  {
    // Each row goes through on_update, so concelho, concelho_d and the NUTS II columns are cleared
    // too, and outside XML loading the totals and regions are recalculated once per row.
    for (int i=0; i<dados.size(); i++) {
      setColValue("estab", i, "");
      on_update("estab", i, "");
    }
  }
  
  
  //------------------------------------------------------------------------------------------------------
  //
  void _filter_populate_estabs(SteppedComboBox cboEstabs, int row)
  {
    // The row's current establishment is read before the combo is refilled so it can be selected
    // again; the combo index used is the EstabsF1 index plus one, and a code not found (index
    // below 0) keeps whatever selection _populateComboBox left.
    String estabs = getColValue("estab", row);
    CTabelas.EstabsF1.set_filter(3, "0");
    CTabelas.EstabsF1._populateComboBox(cboEstabs, 0);
    if (estabs.length() > 0) {
      int n = CTabelas.EstabsF1.getIndexFromCode(estabs);
      if (n>=0) cboEstabs.setSelectedIndex(n+1);
    }
  }
  
  
  //------------------------------------------------------------------------------------------------------
  //
  @Override
  String on_xml(String tag, int row, String v)
  {
    // For the code tags listed, returns the matching description element so the output carries the
    // text as well as the id; concelho also brings nuts_ii and nuts_ii_d. Any other tag yields the
    // empty string.
    String s = "";
    
    if (tag.equals("classe"))        s += _lib.xml_encode("classe_d",       getColValue("classe_d", row));      
    if (tag.equals("snc"))           s += _lib.xml_encode("snc_d",          getColValue("snc_d", row));      
    if (tag.equals("tipologia"))     s += _lib.xml_encode("tipologia_d",    getColValue("tipologia_d", row));    
    if (tag.equals("mercado"))       s += _lib.xml_encode("mercado_d",      getColValue("mercado_d", row));
    if (tag.equals("custos"))        s += _lib.xml_encode("custos_d",       getColValue("custos_d", row));
    if (tag.equals("concelho"))      { s += _lib.xml_encode("concelho_d",     getColValue("concelho_d", row));
                                       s += _lib.xml_encode("nuts_ii",        getColValue("nuts_ii", row));
                                       s += _lib.xml_encode("nuts_ii_d",      getColValue("nuts_ii_d", row)); }
    return s;
  }
  
  
  //------------------------------------------------------------------------------------------------------
  //
  // Actualiza Parametros financeiros
  //
  void calc_dados_projecto()
  {
    // Until the Finan page has started nothing is written, neither the totals nor the per-year
    // values.
    if (!CBData.Finan.started) return;
    
    // Investimento Total / Elegivel
    double inv = _lib.round(getSum("investimento"));
    // c_fse and the fse values below are 0.0, so they add nothing; each rounded total is written
    // both to its CBData field and to the DadosProjecto entry of the same name.
    double c_fse = 0.0;
    CBData.investimento = _lib.to_string(inv+c_fse);
    CBData.DadosProjecto.getByName("investimento").setStringValue(_lib.to_string(inv+c_fse));
    //
    double eleg = _lib.round(getSum("elegivel"));
    CBData.elegivel = _lib.to_string(eleg+c_fse);
    CBData.DadosProjecto.getByName("elegivel").setStringValue(_lib.to_string(eleg+c_fse));

    // Anual
    String ano_cand = CBData.Params.getByName("ano_cand").getStringValue();
    // The per-year split needs the application year; without ano_cand the Finan rows and
    // calc_regioes are left untouched, and parseInt throws if ano_cand is not a whole number.
    if (ano_cand.length() > 0) {
      // Columns 2 to 9 of the two Finan rows found by row ids 20 and 21 hold years ano-1 through
      // ano+6. Example: with ano_cand 2024, column 2 gets the 2023 sums and column 9 the 2030
      // sums, each from getSum with that year passed as a string.
      int row_inv = CBData.Finan.getRowIndex(20);
      int row_eleg = CBData.Finan.getRowIndex(21);
      int ano = Integer.parseInt(ano_cand);

      double fse_1 = 0.0;
      String inv_1  = _lib.to_string(_lib.round(getSum("investimento", Integer.toString(ano-1)) + fse_1));
      CBData.Finan.dados.elementAt(row_inv)[2] = inv_1;
      
      String eleg_1 = _lib.to_string(_lib.round(getSum("elegivel", Integer.toString(ano-1)) + fse_1));
      CBData.Finan.dados.elementAt(row_eleg)[2] = eleg_1;

      double fse0 = 0.0;
      String inv0   = _lib.to_string(_lib.round(getSum("investimento", Integer.toString(ano)) + fse0));
      CBData.Finan.dados.elementAt(row_inv)[3] = inv0;
      //
      String eleg0  = _lib.to_string(_lib.round(getSum("elegivel", Integer.toString(ano)) + fse0));
      CBData.Finan.dados.elementAt(row_eleg)[3] = eleg0;

      double fse1 = 0.0;
      String inv1   = _lib.to_string(_lib.round(getSum("investimento", Integer.toString(ano+1)) + fse1));
      CBData.Finan.dados.elementAt(row_inv)[4] = inv1;
      //
      String eleg1  = _lib.to_string(_lib.round(getSum("elegivel", Integer.toString(ano+1)) + fse1));
      CBData.Finan.dados.elementAt(row_eleg)[4] = eleg1;

      double fse2 = 0.0;
      String inv2   = _lib.to_string(_lib.round(getSum("investimento", Integer.toString(ano+2)) + fse2));
      CBData.Finan.dados.elementAt(row_inv)[5] = inv2;
      //
      String eleg2  = _lib.to_string(_lib.round(getSum("elegivel", Integer.toString(ano+2)) + fse2));
      CBData.Finan.dados.elementAt(row_eleg)[5] = eleg2;

      double fse3 = 0.0;
      String inv3   = _lib.to_string(_lib.round(getSum("investimento", Integer.toString(ano+3)) + fse3));
      CBData.Finan.dados.elementAt(row_inv)[6] = inv3;
      //
      String eleg3  = _lib.to_string(_lib.round(getSum("elegivel", Integer.toString(ano+3)) + fse3));
      CBData.Finan.dados.elementAt(row_eleg)[6] = eleg3;

      String inv4   = _lib.to_string(_lib.round(getSum("investimento", Integer.toString(ano+4))));
      CBData.Finan.dados.elementAt(row_inv)[7] = inv4;
      //
      String eleg4  = _lib.to_string(_lib.round(getSum("elegivel", Integer.toString(ano+4))));
      CBData.Finan.dados.elementAt(row_eleg)[7] = eleg4;

      String inv5   = _lib.to_string(_lib.round(getSum("investimento", Integer.toString(ano+5))));
      CBData.Finan.dados.elementAt(row_inv)[8] = inv5;
      //
      String eleg5  = _lib.to_string(_lib.round(getSum("elegivel", Integer.toString(ano+5))));
      CBData.Finan.dados.elementAt(row_eleg)[8] = eleg5;

      String inv6   = _lib.to_string(_lib.round(getSum("investimento", Integer.toString(ano+6))));
      CBData.Finan.dados.elementAt(row_inv)[9] = inv6;
      //
      String eleg6  = _lib.to_string(_lib.round(getSum("elegivel", Integer.toString(ano+6))));
      CBData.Finan.dados.elementAt(row_eleg)[9] = eleg6;


      // Both rows are passed through Finan's own on_update under val_p1 so that page reacts to
      // values written straight into its dados vector.
      CBData.Finan.on_update("val_p1", row_inv, "");
      CBData.Finan.on_update("val_p1", row_eleg, "");
      
      //
      calc_regioes();
    }
  }

  //
  void calc_regioes()
  {
    // Shares are taken against the rounded investimento total of all rows. A row adds its
    // investimento to one regional sum by its exact nuts_ii code, and to the local internac sum
    // (not the field) when its tipologia starts with "10"; a row with another or empty nuts_ii
    // adds to no region.
    double inv = _lib.round(getSum("investimento"));

    double inv_fse = 0.0;

    // internacionalização & regiões...
    double internac = 0.0;
    double nute_norte = 0.0; double nute_centro = 0.0;  double nute_lisboa = 0.0;
    double nute_alentejo = 0.0; double nute_algarve = 0.0;

    for (int i=0; i<dados.size(); i++) {
      if (getColValue("tipologia", i).startsWith("10"))
        internac += _lib.to_double(getColValue("investimento", i));
      if (getColValue("nuts_ii", i).equals("11"))
        nute_norte += _lib.to_double(getColValue("investimento", i));
      if (getColValue("nuts_ii", i).equals("16"))
        nute_centro += _lib.to_double(getColValue("investimento", i));
      if (getColValue("nuts_ii", i).equals("17"))
        nute_lisboa += _lib.to_double(getColValue("investimento", i));
      if (getColValue("nuts_ii", i).equals("18"))
        nute_alentejo += _lib.to_double(getColValue("investimento", i));
      if (getColValue("nuts_ii", i).equals("15"))
        nute_algarve += _lib.to_double(getColValue("investimento", i));
    }
    
    // All *_fse terms are 0.0, so each regional sum is unchanged by these additions.
    double nute_norte_fse = 0.0; double nute_centro_fse = 0.0;  double nute_lisboa_fse = 0.0;
    double nute_alentejo_fse = 0.0; double nute_algarve_fse = 0.0;
    nute_norte += nute_norte_fse;
    nute_centro += nute_centro_fse;
    nute_lisboa += nute_lisboa_fse;
    nute_alentejo += nute_alentejo_fse;
    nute_algarve += nute_algarve_fse;


    // .. Percentagem de internacionalização
    double perc_internac = (internac/inv)*100.0;
    //
    CBData.perc_internac = _lib.to_string(perc_internac);
    

    // .. Regioes
    //
    double norte = _lib.round((nute_norte / (inv + inv_fse)) * 100.0);
    // Example: a total of 1000 with 250 in rows coded "11" gives norte 25.0; a zero share is
    // stored as the empty string rather than as a number.
    CBData.nuts_ii_norte = (norte != 0.0) ? _lib.to_string(norte) : "";
    //
    double centro = _lib.round((nute_centro / (inv + inv_fse)) * 100.0);
    CBData.nuts_ii_centro = (centro != 0.0) ? _lib.to_string(centro) : "";
    //
    double lisboa = _lib.round((nute_lisboa / (inv + inv_fse)) * 100.0);
    CBData.nuts_ii_lisboa = (lisboa != 0.0) ? _lib.to_string(lisboa) : "";
    //
    double alentejo = _lib.round((nute_alentejo / (inv + inv_fse)) * 100.0);
    CBData.nuts_ii_alentejo = (alentejo != 0.0) ? _lib.to_string(alentejo) : "";
    //
    double algarve = _lib.round((nute_algarve / (inv + inv_fse)) * 100.0);
    CBData.nuts_ii_algarve = (algarve != 0.0) ? _lib.to_string(algarve) : "";

    //
    // Autoridades de gestão (PO) conforme as regiões com investimento
    //
    String PO="";
    // PO collects codes ending in ';'. With baixa_densidade "1" each region with investment adds
    // its own code, and the dimension is not consulted.
    if (baixa_densidade.equals("1")) {
      if (nute_norte > 0.0)   PO += "05;";
      if (nute_centro > 0.0)  PO += "06;";
      if (nute_lisboa > 0.0)  PO += "07;";
      if (nute_alentejo > 0.0) PO += "08;";
      if (nute_algarve > 0.0)  PO += "09;";
    } else {
      // Investimento só em Lisboa ou só no Algarve
      if (nute_lisboa > 0.0 && nute_norte == 0.0 && nute_centro == 0.0 && nute_alentejo == 0.0 && nute_algarve == 0.0)   PO += "07;";
      else
      if (nute_lisboa == 0.0 && nute_norte == 0.0 && nute_centro == 0.0 && nute_alentejo == 0.0 && nute_algarve > 0.0)  PO += "09;";
      else
      {
        // A dimensão da empresa decide o PO para Norte, Centro e Alentejo
        if (CBData.Dimensao.getByName("dimensao").v.matches("1|2")) {
          // Reached only when dimensao matches 1 or 2 and the investment is neither Lisboa alone
          // nor Algarve alone. Example: norte alone gives "05", norte with centro gives "01", and
          // norte with lisboa gives "05;07" once the trailing ';' is cut.
          if (nute_norte > 0.0 && nute_centro == 0.0 && nute_alentejo == 0.0) PO += "05;";
          else
          if (nute_norte == 0.0 && nute_centro > 0.0 && nute_alentejo == 0.0) PO += "06;";
          else
          if (nute_norte == 0.0 && nute_centro == 0.0 && nute_alentejo > 0.0) PO += "08;";
          else
            if (nute_norte > 0.0 || nute_centro > 0.0 || nute_alentejo > 0.0) PO += "01;";
        }
        else 
          if (nute_norte > 0.0 || nute_centro > 0.0 || nute_alentejo > 0.0) PO += "01;";
        
        // In this branch the Lisboa and Algarve codes are appended whatever the dimension, after
        // any code for the other three regions.
        if (nute_lisboa > 0.0)  PO += "07;";
        if (nute_algarve > 0.0) PO += "09;";
      }
    }
    //
    if (PO.length() > 0) PO = PO.substring(0, PO.length()-1);

    // The joined PO list and the five percentage strings are copied into Params; validar's region
    // checks read the CBData fields, which hold the same strings.
    CBData.Params.getByName("aut_gestao").setStringValue(PO);
    CBData.Params.getByName("norte").setStringValue(CBData.nuts_ii_norte);
    CBData.Params.getByName("centro").setStringValue(CBData.nuts_ii_centro);
    CBData.Params.getByName("lisboa").setStringValue(CBData.nuts_ii_lisboa);
    CBData.Params.getByName("alentejo").setStringValue(CBData.nuts_ii_alentejo);
    CBData.Params.getByName("algarve").setStringValue(CBData.nuts_ii_algarve);
  }


  //------------------------------------------------------------------------------------------------------
  //
  // Validar Dados
  //
  CHValid_Grp validar(CHValid_Grp err_list) 
  { 
    // Ends any cell edit in progress before rows are read.
    handler.stop_editing();
 
    // A caller may pass an existing list to append to; null creates one titled for this table.
    if (err_list==null)
      err_list = new CHValid_Grp(this, "Quadro de Investimentos");
    
    // Lista NÃO vazia
    if (isEmpty())
      err_list.add_msg(new CHValid_Msg("q_invest", "Lista vazia"));
   
     
    boolean quadros_tecn = false;
    String data_i  = CBData.DadosProjecto.getByName("dt_inicio").v;
    String data_f  = CBData.DadosProjecto.getByName("dt_fim").v;
    String ano_i = (data_i.length()>0) ? data_i.substring(0,4) : "";
    String ano_f = (data_f.length()>0) ? data_f.substring(0,4) : "";


    // Lista de Estabelecimentos "Baixa Densidade"
    // *****************************************
    boolean dentro_bd = baixa_densidade.equals("1");
    boolean fora_bd   = baixa_densidade.equals("0");
    // Holds an alternation of the establishment numbers that satisfy the active direction; when
    // baixa_dens is neither "1" nor "0" the pattern is empty and the territory check in the loop
    // is skipped.
    String estabs_bd  = estabs_bd_ok(dentro_bd, fora_bd);
    //
    for (int i=0; i<dados.size(); i++)
    {
      // One character per column (21 for the 21 models); the 'R' positions 0-3, 5-7, 9, 11, 13 and
      // 16 are the ones handed to isIncompletAll, and mercado_d at 15 joins them only for classe
      // codes starting with 2, 31 or 32 when internac is set.
      StringBuffer mask = new StringBuffer("RRRR-RRR-R-R-R--R----");
      String classe = getColValue("classe", i);
      //
      if (classe.matches("2.*|31.*|32.*") && internac)
        mask.setCharAt(getColIndex("mercado_d"), 'R');
      //
      TabError[] e = isIncompletAll(i, mask.toString());
      for (int ii=0; e!=null && ii<e.length; ii++) {
        err_list.add_msg(new CHValid_Msg("incomplet", e[ii].msg("Linha %L incompleta: %T - %o")));
      }
      
      String calend = getColValue("calendario", i);
      //
      if (data_i.length() == 10) {
        String dt_qi = data_i;
        if (calend.length() == 7) {
          dt_qi = calend;
          if (dt_qi.compareTo(data_i.substring(0,7)) < 0)
            if (classe.length() > 0 && !classe.equals("910"))
              err_list.add_msg(new CHValid_Msg("dt_inicio", "Linha "+(i+1)+": Calendarização Ano-Mês anterior à Data de Início do Projeto"));
          
          // Class 910 rows are the reverse case: their month must fall before the current month,
          // taken from the system clock.
          String dt_today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
          if (dt_qi.compareTo(dt_today.substring(0,7)) >= 0 && classe.equals("910"))
            err_list.add_msg(new CHValid_Msg("dt_inicio", "Linha "+(i+1)+": Calendarização Ano-Mês tem de ser anterior à data da Candidatura"));
          
          if (data_f.length() > 0)
            if (data_f.substring(0,7).compareTo(calend) < 0) 
              err_list.add_msg(new CHValid_Msg("calendario", "Linha "+(i+1)+": Calendarização Ano-Mês posterior à Data de Fim do Projeto ("+data_f+")"));
          
          // Config limite_eleg, when present and non-empty, only adds a warning ('W') for months
          // after its first seven characters.
          if (CParseConfig.hconfig.get("limite_eleg") != null)
            if (((String)CParseConfig.hconfig.get("limite_eleg")).length() > 0) {
              if (((String)CParseConfig.hconfig.get("limite_eleg")).substring(0,7).compareTo(calend) < 0) 
              err_list.add_msg(new CHValid_Msg("calendario", 'W', "Linha "+(i+1)+": Calendarização Ano-Mês posterior a "+CParseConfig.hconfig.get("limite_eleg")));
          }
        }
      }
      
      //
      double inv = _lib.to_double(CBData.QInv.dados.elementAt(i)[CBData.QInv.getColIndex("investimento")]);
      double eleg = _lib.to_double(CBData.QInv.dados.elementAt(i)[CBData.QInv.getColIndex("elegivel")]);
      // Both amounts are rounded before comparing, so a gap that rounding removes raises no error.
      if (_lib.round(eleg) > _lib.round(inv))
          err_list.add_msg(new CHValid_Msg("elegivel", "Linha "+(i+1)+": o Elegível não pode ser superior ao Investimento"));
      //
      if (eleg>0 && classe.matches("910|999"))
          err_list.add_msg(new CHValid_Msg("calendario", "Linha "+(i+1)+": despesa classificada como '"+CTabelas.TipoDesp.getDesign(classe)+"' com valor Elegível > 0"));
      
      // The row's tipologia is accepted only if the first CBData.Tipologia row with that code has
      // select "S"; a code missing from that table also fails.
      String tip = getColValue("tipologia", i);
      boolean tip_selected = false;
      if (!tip.equals("")) {
        for (int ii=0; ii<CBData.Tipologia.dados.size(); ii++)
          if (tip.equals(CBData.Tipologia.getColValue("tipologia", ii))) {
            if (CBData.Tipologia.getColValue("select", ii).equals("S"))
              tip_selected = true;
            break;
          }
      } else tip_selected = true; // passe ao lado já que é obrigatório
      //
      if (!tip_selected)
        err_list.add_msg(new CHValid_Msg("tipologia", "Linha "+(i+1)+": Tipologia de Operação não selecionada na página de Dados do Projeto"));
      
      //
      String estab = getColValue("estab", i);
      // Example: with baixa_dens "1" and estabs_bd "3|5", a row with estab 4 is reported, with its
      // concelho and freguesia appended by estab_conc_freg.
      if ((dentro_bd || fora_bd) && estab.length() > 0) {
        if (!estab.matches(estabs_bd)) {
          if (dentro_bd) err_list.add_msg(new CHValid_Msg("estab", "Linha "+(i+1)+": Estabelecimento nº "+estab+estab_conc_freg(estab)+" fora dos territórios de baixa densidade"));
          if (fora_bd)   err_list.add_msg(new CHValid_Msg("estab", "Linha "+(i+1)+": Estabelecimento nº "+estab+estab_conc_freg(estab)+" em território de baixa densidade"));
        }
      }
      //
      if (getColValue("concelho", i).equals("9999"))
        err_list.add_msg(new CHValid_Msg("concelho", "Linha "+(i+1)+": Não pode apresentar investimentos no Estrangeiro"));
        
      
      // Any row with classe 130 satisfies the staffing requirement checked after the loop.
      if (getColValue("classe", i).equals("130"))    // Quadros Técnicos
        quadros_tecn = true;
       
      //
      if (!getColValue("nuts_ii", i).equals(""))
        if (!getColValue("nuts_ii", i).matches(CBData.nuts_ii_ok))
          err_list.add_msg(new CHValid_Msg("nuts_ii", "Linha "+(i+1)+": nos termos do Aviso de Abertura, o projeto não deverá incluir investimentos localizados na região NUTS II "+CTabelas.NUTS_II.lookup(getColValue("nuts_ii", i))));
    }
    
    
    //
    if (!quadros_tecn && CBData.QuadrosTecn.started && !CBData.QuadrosTecn.isEmpty())
      err_list.add_msg(new CHValid_Msg("classe", "Obrigatório incluir despesas com contratação de pessoal"));
      
    
    // Regiões
    //
    String aviso_n_deve_lx_alg = "Para os projetos com investimentos localizados nas regiões de Lisboa e Algarve, a empresa deverá apresentar uma candidatura autónoma para os investimentos localizados nessas regiões.";
    // The checks below use the percentage strings that calc_regioes last stored in CBData, not the
    // rows themselves; n_deve_lx_alg is an error when Lisboa or Algarve holds a share above 0 but
    // not 100, while the other two settings only warn.
    String aviso_n_deve_alg    = "Nos projetos com investimentos localizados na região do Algarve o promotor deve apresentar candidatura autónoma para os investimentos localizados nessa região.";
    String aviso_n_pode_lisboa = "Nos termos do Aviso de Abertura, o projeto não deverá incluir investimentos localizados na região NUTS II Lisboa.";
    //
    if (((String)CParseConfig.hconfig.get("nuts_invest")).equals("n_deve_lx_alg"))
      if (_lib.to_double(CBData.nuts_ii_lisboa)  > 0.0 && _lib.to_double(CBData.nuts_ii_lisboa)  != 100.0 ||
          _lib.to_double(CBData.nuts_ii_algarve) > 0.0 && _lib.to_double(CBData.nuts_ii_algarve) != 100.0)
        err_list.add_msg(new CHValid_Msg("concelho", aviso_n_deve_lx_alg));
    //
    if (((String)CParseConfig.hconfig.get("nuts_invest")).equals("n_deve_alg"))
      if (_lib.to_double(CBData.nuts_ii_algarve) > 0.0 && _lib.to_double(CBData.nuts_ii_algarve) != 100.0)
        err_list.add_msg(new CHValid_Msg("concelho", 'W', aviso_n_deve_alg));
    //
    if (((String)CParseConfig.hconfig.get("nuts_invest")).equals("n_pode_lisboa"))
      if (_lib.to_double(CBData.nuts_ii_lisboa) > 0.0)
        err_list.add_msg(new CHValid_Msg("concelho", 'W', aviso_n_pode_lisboa));
    
    return err_list;
  }


  //
  String estabs_bd_ok(boolean dentro, boolean fora)
  {
    // With neither direction there is nothing to match, and validar then skips the check that uses
    // this result.
    if (!dentro && !fora) return "";
    
    // Freguesia codes are matched whole: entries ending in .* accept any code with that four-digit
    // prefix, and the six-digit entries accept that one code only.
    String territorios_bd = "1601.*|1603.*|1604.*|1605.*|1606.*|1610.*|0310.*|0313.*|0304.*|0307.*|1705.*|0309.*|0311.*|0104.*|1702.*|1703.*|1706.*|1709.*|1712.*|1713.*|1302.*|0305.*|1804.*|1813.*|1701.*|1801.*|0403.*|0404.*|1805.*|1704.*|1807.*|1707.*|1812.*|1708.*|1710.*|1711.*|1815.*|1818.*|1819.*|1820.*|0409.*|0914.*|1714.*|0401.*|0402.*|0405.*|0406.*|0407.*|0408.*|0410.*|0411.*|0412.*|0117.*|0601.*|0606.*|0607.*|0609.*|1808.*|0611.*|0612.*|0613.*|0614.*|0615.*|0616.*|0617.*|1002.*|1003.*|1007.*|1008.*|1013.*|0901.*|1802.*|1803.*|1806.*|1809.*|1810.*|1811.*|1814.*|1816.*|1817.*|1821.*|1822.*|1824.*|0502.*|0505.*|0506.*|0507.*|0508.*|0511.*|1401.*|1408.*|1411.*|1413.*|1417.*|0509.*|0510.*|1420.*|0902.*|0501.*|0903.*|0503.*|0904.*|0905.*|0504.*|0906.*|0907.*|0908.*|0909.*|0910.*|0911.*|0912.*|0913.*|1501.*|1505.*|0211.*|1509.*|0201.*|0202.*|0203.*|0204.*|0205.*|0206.*|0207.*|0208.*|0209.*|0210.*|0212.*|0213.*|0214.*|1407.*|1409.*|1201.*|1202.*|1203.*|1204.*|1205.*|1206.*|1207.*|1208.*|1209.*|1210.*|1211.*|1212.*|1213.*|1214.*|1215.*|0701.*|0702.*|0703.*|0704.*|0705.*|0706.*|0707.*|0708.*|0709.*|0710.*|0711.*|0712.*|0713.*|0714.*|0802.*|0803.*|0804.*|0809.*|0815.*|160209|160221|160223|160701|160753|160754|160755|160707|160709|160756|160757|160713|160717|160724|160727|160728|160729|160759|160760|160734|160746|160802|160805|160818|160819|160920|030120|030112|030126|030129|030877|011901|011905|130103|130107|130134|130118|130128|130129|130141|130143|130146|130139|010606|130740|010123|010127|060407|101501|101610|182305|182307|182310|182322|182329|182335|142105|142119|142121|142122|141808|141814|141817|141818|141820|141631|080802|080803|080807|080812|081306|081401|081404";
    //
    String estabs_ok = "";
    // Builds a regex alternation of the n_estab values of PromLocal rows whose freguesia is inside
    // (dentro) or outside (fora) that list; rows without a freguesia are skipped and the trailing
    // '|' is removed. With no qualifying row the result is empty, and no non-empty estab matches
    // it.
    for (int i=0; i<CBData.PromLocal.dados.size(); i++) {
      String freguesia = CBData.PromLocal.getColValue("freguesia", i);
      if (freguesia.length() == 0) continue;
      String estab = CBData.PromLocal.getColValue("n_estab", i);
      if (dentro) if (freguesia.matches(territorios_bd)) estabs_ok += estab + "|";
      if (fora)   if (!freguesia.matches(territorios_bd)) estabs_ok += estab + "|";
    }
    if (estabs_ok.length() > 0) estabs_ok = estabs_ok.substring(0, estabs_ok.length()-1);
    return estabs_ok;
  
  }
  //
  String estab_conc_freg(String estab)
  {
    // Describes the first PromLocal row with that n_estab as " [concelho | freguesia]" for the
    // validation messages, or returns " ?" when no row matches.
    for (int i=0; i<CBData.PromLocal.dados.size(); i++) {
      if (estab.equals(CBData.PromLocal.getColValue("n_estab", i))) {
        String freguesia_d = CBData.PromLocal.getColValue("freguesia_d", i);
        String concelho_d = CBData.PromLocal.getColValue("concelho_d", i);
        return " ["+concelho_d+" | "+freguesia_d+"]";
      }
    }
    return " ?";
  }
  
  
}
