/*
 * Fills a LaTeX certificate template with data from a stage race and returns one filled document
 * for each rider that the filter accepts. Placeholders in the template are enclosed by the marker
 * §! on both sides. A placeholder is either a plain name or a call of the form
 * name(columns)[options]. fill_all_latex first replaces the placeholders that are the same for
 * every rider, then fetches per-rider data once and inserts the needed column-type definitions
 * after the tabularx package line. It then fills a fresh copy of the template for each rider. The
 * table builders write their own bold markers, and these are resolved only in the per-rider pass.
 */
package io;

import datastructures.MyTime;

import java.util.ArrayList;

import priravik.Rundfahrten.RundfahrtenActivity;

import galriro.Etappe;
import galriro.Fahrer;
import galriro.Mannschaft;
import galriro.Rankings.FahrerFilter;
import galriro.Rankings.RundfahrtRankings;
import galriro.Rundfahrt;

public class Urkundler {

	// Zunächst Parameter für Latex (Escaping-Characters)
	private static final String BL = "{";
	private static final String BR = "}";
	private static final String BS = "\\";

	/**
	 * Built from the same activity as the lists below; the ranking queries in fill_all_latex
	 * receive fahrerFilter, except getGesamtDists.
	 */
	private final RundfahrtRankings rundfahrtRankings;

	private final Rundfahrt rundfahrt;
	private final ArrayList<Fahrer> fahrer;
	private final ArrayList<Mannschaft> mannschaften;
	private final ArrayList<Etappe> etappen;
	private final FahrerFilter fahrerFilter;

	public Urkundler(RundfahrtenActivity rundfahrtenActivity, FahrerFilter fahrerFilter) {
		this.rundfahrtRankings = new RundfahrtRankings(rundfahrtenActivity);
		this.rundfahrt = rundfahrtenActivity.getMyVM().rundfahrt;
		this.fahrer = rundfahrtenActivity.getMyVM().fahrer;
		this.mannschaften = rundfahrtenActivity.getMyVM().mannschaften;
		this.etappen = rundfahrtenActivity.getMyVM().etappen;
		this.fahrerFilter = fahrerFilter;
	}

	/**
	 * fahrerNr is a position in the full rider list, the same index j that fill_all_latex uses.
	 */
	public String getUrkundenName(int fahrerNr) {
		return "Urkunde_" + fahrer.get(fahrerNr).vorname + "_" + fahrer.get(fahrerNr).nachname;
	}

	/**
	 * Builds the stage table. parameters chooses the columns and their order by name. Each row of
	 * fahrerAufEtappen holds its values in the fixed order of params, found through index k. The
	 * last row is kept for the total row, which is printed only when additional[0] parses as
	 * "true". Example: parameters {"nr","zeit"} gives the column spec \wetagesa\wetagesc and the
	 * cells row[0] and row[4].
	 */
	public String etappe_wertung_alle_etappen(String[] parameters, String[] additional, String[][] fahrerAufEtappen) {
		// parameters: nr, von, nach, laenge, zeit, platz, berg, sprint
		// additional: gesamt
		boolean sum = Boolean.parseBoolean(additional[0]);
		String[] params = {"nr", "von", "nach", "laenge", "zeit", "platz", "berg", "sprint"};
		String[] colWidths = {"\\wetagesa", "\\wetagesb", "\\wetagesb", "\\wetagesc", "\\wetagesc", "\\wetagesa", "\\wetagesa", "\\wetagesa"};
		String[] headers = {"\\headingetages{Etappe}", "Von", "Nach", "\\headingetages{Länge}", "\\headingetages{Zeit}", "\\headingetages{Platz}", "\\headingetages{Berg}", "\\headingetages{Sprint}"};

		StringBuilder ret = new StringBuilder("{\\Large Deine Etappen- und Gesamtwertungen}" + System.lineSeparator());
		ret.append(BS + "begin{table}[htbp]").append(System.lineSeparator());
		ret.append(BS + "centering").append(System.lineSeparator());
		ret.append(BS + "begin{tabularx}{").append(BS).append("textwidth}{");
		// Spaltenbreite
		for (String p : parameters) {
			for (int k = 0; k < params.length; k++) {
				if (params[k].equals(p)) {
					ret.append(colWidths[k]);
					break;
				}
			}
		}
		ret.append("}").append(System.lineSeparator());
		// Überschriften
		for (String p : parameters) {
			for (int k = 0; k < params.length; k++) {
				if (params[k].equals(p)) {
					ret.append(headers[k]).append(" & ");
					break;
				}
			}
		}
		// Removes " &" from the trailing " & ", keeping one space before the row terminator.
		ret.delete(ret.length() - 3, ret.length() - 1);
		// Ends the header row with \\ and draws a double rule under the headings.
		ret.append(BS).append(BS).append(BS).append("hline").append(BS).append("hline").append(System.lineSeparator()); // Rows
		// Stops before the last row, which holds the totals.
		for (int j = 0; j < fahrerAufEtappen.length - 1; j++) {
			for (String p : parameters) {
				for (int k = 0; k < params.length; k++) {
					if (params[k].equals(p)) {
						ret.append(latexEscape(fahrerAufEtappen[j][k])).append(" & ");
						break;
					}
				}
			}
			ret.delete(ret.length() - 3, ret.length() - 1);
			ret.append(BS).append(BS).append(BS).append("hline").append(System.lineSeparator());
		}
		if (sum) {
			// Drops the last character of the previous row's line separator, so the added \hline
			// follows the previous one and a double rule appears above the total row.
			ret.deleteCharAt(ret.length() - 1);
			ret.append(BS).append("hline").append(System.lineSeparator());
			for (String p : parameters) {
				for (int k = 0; k < params.length; k++) {
					if (params[k].equals(p)) {
						ret.append(latexEscape(fahrerAufEtappen[fahrerAufEtappen.length - 1][k])).append(" & ");
						break;
					}
				}
			}
			ret.delete(ret.length() - 3, ret.length() - 1);
			ret.append(BS).append(BS).append(BS).append("hline").append(System.lineSeparator());
		}
		// With a one-character line separator, the last row ends in " \\\hline" plus newline, and
		// deleting from length-10 to length-1 removes those nine characters but keeps the newline,
		// so the final row has no terminator.
		if (fahrerAufEtappen.length > 1 || sum) ret.delete(ret.length() - 10, ret.length() - 1);
		ret.append(BS).append("end{tabularx}").append(System.lineSeparator());
		ret.append(BS).append("end{table}");
		return ret.toString();
	}

	/**
	 * Builds the final classification table. For each classification k (gesamt=0, berg=1,
	 * sprint=2), every row of gRanks holds four entries: k*4, k*4+1 and k*4+2 become three cells,
	 * and k*4+3 is the index of a rider, used in the bold markers. Example: "berg" reads entries
	 * 4, 5 and 6 and marks with entry 7.
	 */
	public String gesamt_wertung_alle_klassements_top(String[] parameters, String[] additional, String[][] gRanks) {
		// parameters: gesamt, berg, sprint
		// additional: top (-1 = alle)
		int top = Integer.parseInt(additional[0]);
		// -1 means all rows.
		if (top == -1) {
			top = gRanks.length;
		}
		String[] params = {"gesamt", "berg", "sprint"};
		// Each classification fills three columns, which matches the three-column heading
		// \headinggeskla defined in fill_all_latex.
		String[] colWidths = {"\\wgesklaa\\wgesklab\\wgesklac", "\\wgesklaa\\wgesklab\\wgesklaa", "\\wgesklaa\\wgesklab\\wgesklaa"};
		String[] headers = {"\\headinggeskla{Gesamtwertung}", "\\headinggeskla{Bergwertung}", "\\headinggeskla{Sprintwertung}"};

		StringBuilder ret = new StringBuilder("{\\Large Abschlussklassement}" + System.lineSeparator());
		ret.append(BS + "begin{table}[htbp]").append(System.lineSeparator());
		ret.append(BS + "centering").append(System.lineSeparator());
		ret.append(BS + "begin{tabularx}{").append(BS).append("textwidth}{");
		// Spaltenbreite
		for (String p : parameters) {
			for (int k = 0; k < params.length; k++) {
				if (params[k].equals(p)) {
					ret.append(colWidths[k]).append("|");
					break;
				}
			}
		}
		// Removes the "|" after the last group, so vertical rules appear only between the
		// classifications.
		ret.deleteCharAt(ret.length() - 1);
		ret.append("}").append(System.lineSeparator());
		// Überschriften
		for (String p : parameters) {
			for (int k = 0; k < params.length; k++) {
				if (params[k].equals(p)) {
					ret.append(headers[k]).append(" & ");
					break;
				}
			}
		}
		ret.delete(ret.length() - 3, ret.length() - 1);
		ret.append(BS).append(BS).append(BS).append("hline").append(BS).append("hline").append(System.lineSeparator());
		// Rows
		for (int j = 0; j < Math.min(top, gRanks.length); j++) {
			for (String p : parameters) {
				for (int k = 0; k < params.length; k++) {
					if (params[k].equals(p)) {
						// Each cell is wrapped in §!fBolds_N§! and §!fBolde_N§!. In the per-rider
						// pass these become \textbf{ and } only on the certificate of rider N and
						// are removed on all other certificates, so each rider sees their own line
						// in bold.
						ret.append("§!fBolds_").append(gRanks[j][k * 4 + 3]).append("§!").append(gRanks[j][k * 4]).append("§!fBolde_").append(gRanks[j][k * 4 + 3]).append("§!").append(" & ");
						ret.append("§!fBolds_").append(gRanks[j][k * 4 + 3]).append("§!").append(latexEscape(gRanks[j][k * 4 + 1])).append("§!fBolde_").append(gRanks[j][k * 4 + 3]).append("§!").append(" & ");
						ret.append("§!fBolds_").append(gRanks[j][k * 4 + 3]).append("§!").append(gRanks[j][k * 4 + 2]).append("§!fBolde_").append(gRanks[j][k * 4 + 3]).append("§!").append(" & ");
						break;
					}
				}
			}
			ret.delete(ret.length() - 3, ret.length() - 1);
			ret.append(BS).append(BS).append(BS).append("hline").append(System.lineSeparator());
		}
		// Removes the trailing " \\\hline" of the last row, as in the stage table.
		if (Math.min(top, gRanks.length) > 0) ret.delete(ret.length() - 10, ret.length() - 1);
		ret.append(BS).append("end{tabularx}");
		ret.append(System.lineSeparator());
		ret.append(BS).append("end{table}");
		return ret.toString();
	}

	/**
	 * Builds the team table. mRanks[m][k] supplies the column named params[k]. mRanks[m][6] is an
	 * index into mannschaften, and its mBolds markers become bold on the certificates of riders
	 * whose mannschaftID equals that team's.
	 */
	public String mannschaft_wertung_top(String[] parameters, String[] additional, String[][] mRanks) {
		// parameters: nr, name, zeit, siege, berg, sprint
		// additional: top (-1 = alle)
		int top = Integer.parseInt(additional[0]);
		if (top == -1) {
			top = mRanks.length;
		}
		String[] params = {"nr", "name", "zeit", "siege", "berg", "sprint"};
		String[] colWidths = {"\\wmanklaa", "\\wmanklab", "\\wmanklac", "\\wmanklaa", "\\wmanklaa", "\\wmanklaa"};
		String[] headers = {"\\headingmankla{Platz}", "Mannschaftsname", "\\headingmankla{Zeit}", "\\headingmankla{Etappensiege}", "Berg", "Sprint"};

		StringBuilder ret = new StringBuilder("{\\Large Mannschaftswertung}" + System.lineSeparator());
		ret.append(BS + "begin{table}[htbp]").append(System.lineSeparator());
		ret.append(BS + "centering").append(System.lineSeparator());
		ret.append(BS + "begin{tabularx}{").append(BS).append("textwidth}{");
		// Spaltenbreite
		for (String p : parameters) {
			for (int k = 0; k < params.length; k++) {
				if (params[k].equals(p)) {
					ret.append(colWidths[k]);
					break;
				}
			}
		}
		ret.append("}");
		ret.append(System.lineSeparator());
		// Überschriften
		for (String p : parameters) {
			for (int k = 0; k < params.length; k++) {
				if (params[k].equals(p)) {
					ret.append(headers[k]).append(" & ");
					break;
				}
			}
		}
		ret.delete(ret.length() - 3, ret.length() - 1);
		ret.append(BS).append(BS).append(BS).append("hline").append(BS).append("hline").append(System.lineSeparator());
		// Rows
		for (int m = 0; m < Math.min(top, mRanks.length); m++) {
			for (String p : parameters) {
				for (int k = 0; k < params.length; k++) {
					if (params[k].equals(p)) {
						// Every cell goes through latexEscape, numeric ones included.
						ret.append("§!mBolds_").append(mRanks[m][6]).append("§!").append(latexEscape(mRanks[m][k])).append("§!mBolde_").append(mRanks[m][6]).append("§!").append(" & ");
						break;
					}
				}
			}
			ret.delete(ret.length() - 3, ret.length() - 1);
			ret.append(BS).append(BS).append(BS).append("hline").append(System.lineSeparator());
		}
		if (Math.min(top, mRanks.length) > 0) ret.delete(ret.length() - 10, ret.length() - 1);
		ret.append(BS).append("end{tabularx}").append(System.lineSeparator());
		ret.append(BS).append("end{table}");
		return ret.toString();
	}

	/**
	 * Returns the filled documents in the order of fahrer, one for each rider accepted by
	 * fahrerFilter. Rejected riders produce no entry.
	 */
	public String[] fill_all_latex() {
		// Basis-Daten
		String tmp = rundfahrt.urkundenPackage.urkundenformat;
		String tabX = "\\usepackage{tabularx}";

		int startIndex = tmp.indexOf("§!");
		String function;
		ArrayList<String> addImports = new ArrayList<>();

		// Funktionen einmal abarbeiten, die es sinnvoll ist für alle Fahrer erst einmal einmalig berechnen
		while (startIndex != -1) {
			// Each opening marker must have a closing one, and the text between them is the
			// placeholder.
			int endIndex = tmp.indexOf("§!", startIndex + 2);
			function = tmp.substring(startIndex + 2, endIndex);

			// Replacement
			String replacement = "";
			// A call needs both "(" and "[". The columns lie between the first "(" and the last
			// ")", the options between the first "[" and the last "]". Example:
			// "mannschaft_wertung_top(nr,name)[3]" gives f1 {"nr","name"} and f2 {"3"}. Per-rider
			// calls also pass here and get an empty replacement.
			if (function.contains("(") && function.contains("[")) {
				String functionName = function.substring(0, function.indexOf("("));
				String[] f1 = function.substring(function.indexOf("(") + 1, function.lastIndexOf(")")).split(",");
				String[] f2 = function.substring(function.indexOf("[") + 1, function.lastIndexOf("]")).split(",");
				switch (functionName) {
					case "gesamt_wertung_alle_klassements_top":
						replacement = gesamt_wertung_alle_klassements_top(f1, f2, rundfahrtRankings.getGesamtwertungen(fahrerFilter));
						// These definitions are used by the generated table and are inserted into
						// the preamble further below.
						addImports.add("\\newcolumntype{\\wgesklac}{r}");
						addImports.add("\\newcolumntype{\\wgesklab}{>{\\hsize=1.0\\hsize\\raggedright\\arraybackslash}X}");
						addImports.add("\\newcolumntype{\\wgesklaa}{c}");
						addImports.add("\\newcommand{\\headinggeskla}[1]{\\multicolumn{3}{l}{#1}}");
						break;
					case "mannschaft_wertung_top":
						replacement = mannschaft_wertung_top(f1, f2, rundfahrtRankings.getMannschaftswertung(fahrerFilter));
						addImports.add("\\newcolumntype{\\wmanklac}{r}");
						addImports.add("\\newcolumntype{\\wmanklab}{>{\\hsize=1.0\\hsize\\raggedright\\arraybackslash}X}");
						addImports.add("\\newcolumntype{\\wmanklaa}{c}");
						addImports.add("\\newcommand{\\headingmankla}[1]{\\multicolumn{1}{l}{#1}}");
						break;
				}
			} else {
				switch (function) {
					case "rundfahrt_name":
						replacement = latexEscape(rundfahrt.name);
						break;
					case "tage":
						replacement = tage();
						break;
					case "rundfahrt_admin":
						replacement = latexEscape(rundfahrt_admin());
						break;
					case "rennleitung":
						replacement = latexEscape(rennleitung());
						break;
				}
			}
			// replace changes every occurrence of the placeholder. Since the first occurrence sits
			// at startIndex, scanning resumes just after the inserted text, and the bold markers
			// inside a generated table are not read as placeholders yet.
			if (!replacement.isEmpty()) {
				tmp = tmp.replace("§!" + function + "§!", replacement);
				startIndex = tmp.indexOf("§!", replacement.length() + startIndex);
			} else {
				// Placeholders that resolve empty, whether unknown or per-rider, stay in the
				// template for the per-rider pass.
				startIndex = tmp.indexOf("§!", endIndex + 2);
			}
		}

		// Funktionen, die in Schleife berechnet werden müssen, einmal "enablen"
		String[][][] fahrerAufEtappen = null;
		String[] gesamtPlaetze = null;
		String[] gesamtZeiten = null;
		String[] gesamtDists = null;
		// Splitting on the marker yields text and placeholder names in turn. Only names matching a
		// case trigger a fetch, so each data set is fetched once however often it appears.
		String[] split = tmp.split("§!");
		for (String s : split) {
			// Abkürzung
			if (s.contains("(") && s.contains("[")) {
				// Reduces a call to its function name.
				s = s.substring(0, s.indexOf("("));
			}
			switch (s) {
				case "etappe_wertung_alle_etappen":
					fahrerAufEtappen = rundfahrtRankings.getFahrerAufEtappen(fahrerFilter);
					addImports.add("\\newcolumntype{\\wetagesd}{>{\\hsize=0.5\\hsize\\raggedleft\\arraybackslash}X}");
					addImports.add("\\newcolumntype{\\wetagesc}{r}");
					addImports.add("\\newcolumntype{\\wetagesb}{>{\\hsize=1.0\\hsize\\raggedright\\arraybackslash}X}");
					addImports.add("\\newcolumntype{\\wetagesa}{c}");
					addImports.add("\\newcommand{\\headingetages}[1]{\\multicolumn{1}{c}{#1}}");
					break;
				case "gesamt_platz":
					gesamtPlaetze = rundfahrtRankings.getGesamtPlaetze(fahrerFilter);
					break;
				case "gesamt_zeit":
					gesamtZeiten = rundfahrtRankings.getGesamtZeiten(fahrerFilter);
					break;
				case "gesamt_dist":
					gesamtDists = rundfahrtRankings.getGesamtDists();
					break;
			}
		}

		// addImports in Latex integrieren
		int insertIndex = tmp.indexOf(tabX + System.lineSeparator()) + (tabX + System.lineSeparator()).length();
		for (String imp : addImports) {
			tmp = Helper.insertTextInString(tmp, insertIndex, imp + System.lineSeparator());
		}

		// über alle Fahrer
		ArrayList<String> ret = new ArrayList<>();
		String basisData;
		String[] splitted;
		// j is the rider's position in the full fahrer list. The per-rider arrays and the fBolds
		// indices are read at this position, not at a position among the filtered riders.
		for (int j = 0; j < fahrer.size(); j++) {
			// Keeps the template as it was before this rider's replacements, so it can be restored
			// at the end of the iteration.
			basisData = tmp;
			if (!fahrerFilter.fahrerFilterOk(fahrer.get(j))) {
				continue;
			}
			startIndex = tmp.indexOf("§!");
			while (startIndex != -1) {
				int endIndex = tmp.indexOf("§!", startIndex + 2);
				function = tmp.substring(startIndex + 2, endIndex);

				// Replacement
				String replacement = "";
				if (function.contains("(") && function.contains("[")) {
					String functionName = function.substring(0, function.indexOf("("));
					String[] f1 = function.substring(function.indexOf("(") + 1, function.lastIndexOf(")")).split(",");
					String[] f2 = function.substring(function.indexOf("[") + 1, function.lastIndexOf("]")).split(",");
					switch (functionName) {
						case "etappe_wertung_alle_etappen":
							// fahrerAufEtappen was fetched in the split pass whenever this
							// placeholder occurs.
							replacement = etappe_wertung_alle_etappen(f1, f2, fahrerAufEtappen[j]);
							break;
					}
				} else if (function.contains("Bold")) {
					// "fBolds_4" splits into {"fBolds","4"}. Markers of any other shape get an
					// empty replacement and are removed.
					splitted = function.split("_");
					if (splitted.length == 2) {
						int fmIndex = Integer.parseInt(splitted[1]);
						if (function.contains("fBolds_")) {
							// With fmIndex 4, only the certificate of rider 4 gets "\textbf{". All
							// others lose the marker.
							if (j == fmIndex) {
								replacement = "\\textbf{";
							}
						} else if (function.contains("fBolde_")) {
							if (j == fmIndex) {
								replacement = "}";
							}
						} else if (function.contains("mBolds_")) {
							// Team membership is decided by comparing mannschaftID values.
							if (fahrer.get(j).mannschaftID.equals(mannschaften.get(fmIndex).mannschaftID)) {
								replacement = "\\textbf{";
							}
						} else if (function.contains("mBolde_")) {
							if (fahrer.get(j).mannschaftID.equals(mannschaften.get(fmIndex).mannschaftID)) {
								replacement = "}";
							}
						}
					}
				} else {
					// Placeholders that stayed from the first pass, such as rundfahrt_admin with
					// no match, reach this switch with an empty replacement and are removed.
					switch (function) {
						case "gesamt_platz":
							replacement = gesamtPlaetze[j];
							break;
						case "gesamt_zeit":
							replacement = gesamtZeiten[j];
							break;
						case "gesamt_dist":
							replacement = gesamtDists[j];
							break;
						case "fahrer_name":
							replacement = latexEscape(fahrer.get(j).getNameLang());
							break;
					}
				}
				tmp = tmp.replace("§!" + function + "§!", replacement);
				// After an empty replacement the scan restarts at startIndex, which is correct
				// because the placeholder text is gone.
				startIndex = tmp.indexOf("§!", replacement.length() + startIndex);
			}

			ret.add(tmp);
			// Restores the shared template so the next rider starts from the unfilled text.
			tmp = basisData;
		}

		return ret.toArray(new String[0]);
	}

	/**
	 * Escapes the LaTeX special characters in a single pass, so backslashes added by escaping are
	 * not escaped again. Example: "A&B_1%" becomes "A\&B\_1\%".
	 */
	static String latexEscape(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			switch (c) {
				case '\\': sb.append("\\textbackslash{}"); break;
				case '{': case '}': case '$': case '&': case '#': case '_': case '%': sb.append('\\').append(c); break;
				case '~': sb.append("\\textasciitilde{}"); break;
				case '^': sb.append("\\textasciicircum{}"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	// sonstige Funktionen
	public String tage() {
		// Needs at least one stage and compares the start times of the first and last entries in
		// the list.
		int tage = MyTime.getDayDiff(etappen.get(0).startzeit, etappen.get(etappen.size() - 1).startzeit);
		// Example: 3 days gives numNames[2] = "drei". 13 or more gives digits plus a hyphen, such
		// as "14-".
		if (tage < 13) {
			final String[] numNames = new String[]{"ein", "zwei", "drei", "vier", "fünf", "sechs", "sieben", "acht", "neun", "zehn", "elf", "zwölf"};
			return numNames[tage - 1];
		} else {
			return tage + "-";
		}
	}

	/**
	 * Returns the first rider whose eMail equals the admin address, or "" if none does; an empty
	 * result leaves the placeholder to be removed in the per-rider pass.
	 */
	public String rundfahrt_admin() {
		for (Fahrer f : fahrer) {
			if (rundfahrt.adminEMail.equals(f.eMail)) {
				return f.getNameLang();
			}
		}
		return "";
	}

	/**
	 * Returns the first rider flagged isRennleitung, skipping the admin even when flagged, or ""
	 * if none.
	 */
	public String rennleitung() {
		for (Fahrer f : fahrer) {
			if (rundfahrt.adminEMail.equals(f.eMail)) {
				continue;
			}
			if (f.isRennleitung) {
				return f.getNameLang();
			}
		}
		return "";
	}
}
