/*
 * Starts the application. init loads the configuration and lookup tables, copies three settings
 * into CBData, registers the ten pages in tab order and then initialises CBData. main builds a
 * window around those pages with a file menu to open, save, validate and exit. validar goes
 * through every record and joins its validation messages into one text report. init must run
 * before the window is built because main reads Paginas. Calling init again rebuilds every page
 * with the current settings.
 */
package fme;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The program: an application for investment incentives, filled in page by page and saved as an
 * XML file.
 */
class fmeApp
{
	static CPaginas Paginas;

	// Builds everything and shows nothing.
	static void init()
	{
		// These load first because the settings copied below and the pages built after them depend
		// on them; Frame_Uploads reads uploads and ies_nota at construction.
		CParseConfig.load();
		CTabelas.load();
		CBData.nuts_ii_ok = CParseConfig.hconfig.getProperty("nuts_ii_ok", "");
		// Only exactly "S" turns the flag on. Because the literal is the receiver, a missing
		// setting simply gives false.
		CBData.ies_nota = "S".equals(CParseConfig.hconfig.getProperty("ies_nota"));
		CBData.turismo = CParseConfig.hconfig.getProperty("turismo", "");

		// Each call makes a new CPaginas, so a second init replaces every page and its widgets.
		Paginas = new CPaginas();
		Paginas.add("PromLocal", "Estabelecimentos", new Frame_Tabela("PromLocal"));
		Paginas.add("QInv", "Investimentos", new Frame_QInv());
		Paginas.add("QuadrosTecn_2", "Quadros Técnicos", new Frame_QuadrosTecn_2());
		Paginas.add("Mercados", "Bens e Serviços", new Frame_Mercados());
		Paginas.add("DesafiosSocietais", "Desafios Societais", new Frame_Tabela("DesafiosSocietais"));
		Paginas.add("DominiosPrioritarios", "Domínios Prioritários", new Frame_Tabela("DominiosPrioritarios"));
		Paginas.add("DominiosPrioritariosCentro", "Domínios Centro", new Frame_Tabela("DominiosPrioritariosCentro"));
		Paginas.add("DominiosPrioritariosLisboa", "Domínios Lisboa", new Frame_Tabela("DominiosPrioritariosLisboa"));
		Paginas.add("DominiosPrioritariosAlgarve", "Domínios Algarve", new Frame_Tabela("DominiosPrioritariosAlgarve"));
		Paginas.add("Uploads", "Documentos", new Frame_Uploads());

		CBData.init();
	}

	// One line a message of every started record, or "Sem erros".
	static String validar()
	{
		String s = "";
		for (CBRegisto r : CBData.Registos) {
			// Records that haven't been started are skipped, and a null group adds no lines.
			CHValid_Grp g = r.started ? r.validar(null) : null;
			for (int i = 0; g != null && i < g.msgs.size(); i++) {
				CHValid_Msg m = g.msgs.get(i);
				// Type W is labelled Aviso and any other type Erro. The %o placeholder expands to
				// "preenchimento obrigatório", giving lines such as "Erro - Documentos para
				// Upload: Documento 2 - preenchimento obrigatório".
				s += (m.tipo == 'W' ? "Aviso" : "Erro") + " - " + g.title + ": "
					+ m.msg.replace("%o", "preenchimento obrigatório") + "\n";
			}
		}
		// An empty report becomes "Sem erros", so the caller always receives some text.
		return s.length() == 0 ? "Sem erros" : s;
	}

	public static void main(String[] args)
	{
		// All construction, init included, runs on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				init();
				final JFrame frame = new JFrame("FME - Candidatura");
				JTabbedPane tabs = new JTabbedPane();
				// Tabs follow the order of the add calls in init; titulos and paginas are parallel
				// lists read at the same index.
				for (int i = 0; i < Paginas.paginas.size(); i++)
					tabs.addTab(Paginas.titulos.get(i), Paginas.paginas.get(i));
				final JFileChooser fc = new JFileChooser(".");

				JMenu menu = new JMenu("Ficheiro");
				menu.add(new JMenuItem("Abrir...")).addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						try {
							// Cancelling the chooser does nothing. Any exception while reading is
							// shown in an error dialog instead of escaping the listener; saving
							// works the same way.
							if (fc.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION)
								CBData.xml_read(fc.getSelectedFile());
						} catch (Exception ex) {
							JOptionPane.showMessageDialog(frame, ex.toString(), "Abrir", JOptionPane.ERROR_MESSAGE);
						}
					}
				});
				menu.add(new JMenuItem("Gravar...")).addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						try {
							if (fc.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION)
								CBData.xml_write(fc.getSelectedFile());
						} catch (Exception ex) {
							JOptionPane.showMessageDialog(frame, ex.toString(), "Gravar", JOptionPane.ERROR_MESSAGE);
						}
					}
				});
				menu.add(new JMenuItem("Validar")).addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The report is rebuilt each time the item is chosen and shown read-only
						// in a 700 by 300 scroll pane.
						JTextArea text = new JTextArea(validar());
						text.setEditable(false);
						JScrollPane scroll = new JScrollPane(text);
						scroll.setPreferredSize(new Dimension(700, 300));
						JOptionPane.showMessageDialog(frame, scroll, "Validar", JOptionPane.INFORMATION_MESSAGE);
					}
				});
				menu.add(new JMenuItem("Sair")).addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						System.exit(0);
					}
				});
				JMenuBar bar = new JMenuBar();
				bar.add(menu);
				frame.setJMenuBar(bar);
				frame.getContentPane().add(tabs);
				// Closing the window exits the program, just as Sair does.
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.pack();
				frame.setVisible(true);
			}
		});
	}
}
