/*
 * Turns the race's start-number LaTeX template into one filled document per rider. fill_all_latex
 * first replaces race-wide placeholders of the form §!key§!, then copies the result for each rider
 * in list order and replaces the rider placeholders. getStartnummerName builds a name from the
 * rider at the same list index.
 */
package io;

import java.util.ArrayList;

import priravik.Rundfahrten.RundfahrtenActivity;

import galriro.Fahrer;
import galriro.Rundfahrt;

public class Startnummler
{
	private static final String BL = "{";
	private static final String BR = "}";
	private static final String BS = "\\";

	private final RundfahrtenActivity activity;
	private final Rundfahrt rundfahrt;
	private final ArrayList<Fahrer> fahrer;

	/**
	 * Holds the rundfahrt and fahrer objects the view model referenced at this moment; later
	 * reassignments there are not seen.
	 */
	public Startnummler(RundfahrtenActivity pActivity)
	{
		activity = pActivity;
		rundfahrt = pActivity.getMyVM().rundfahrt;
		fahrer = pActivity.getMyVM().fahrer;
	}

	public String getStartnummerName(int fahrerNr)
	{
		return "Startnummer_" + fahrer.get(fahrerNr).getNameLang();
	}

	public String[] fill_all_latex()
	{
		String basisData = rundfahrt.startnummerPackage.startnummerformat;

		//Haben selbst definierte Funktionen gefunden
		int i = basisData.indexOf("§!");
		while(i != -1)
		{
			// A placeholder needs a closing §!. Without one, k is -1 and substring throws.
			int k = basisData.indexOf("§!", i + 2);
			String ziel2 = basisData.substring(i + 2, k);
			String ersatz2 = "";

			switch(ziel2)
			{
				case "rundfahrt_name":
					ersatz2 = Urkundler.latexEscape(rundfahrt.name);
					break;
				default: break;
			}

			// replace swaps every copy of the same placeholder at once, and the search resumes
			// after the inserted text. Unknown keys are skipped and stay for the per-rider pass.
			if(!ersatz2.isEmpty())
			{
				basisData = basisData.replace("§!" + ziel2 + "§!", ersatz2);
				i = basisData.indexOf("§!", i + ersatz2.length());
			}
			else
				i = basisData.indexOf("§!", k + 2);
		}

		ArrayList<String> ret = new ArrayList<>();
		for(int j = 0; j < fahrer.size(); j++)
		{
			//Haben reguläre Funktionen gefunden
			String tmp = basisData;
			i = tmp.indexOf("§!");
			while(i != -1)
			{
				int k = tmp.indexOf("§!", i + 2);
				String ziel = tmp.substring(i + 2, k);
				String ersatz = "";

				switch(ziel)
				{
					case "fahrer_name_lang":
						ersatz = Urkundler.latexEscape(fahrer.get(j).vorname + " " + fahrer.get(j).nachname);
						break;
					case "fahrer_name_kurz":
						ersatz = Urkundler.latexEscape(fahrer.get(j).getNameKurz());
						break;
					case "fahrer_mannschaft_name":
						ersatz = Urkundler.latexEscape(activity.getMyVM().getMannschaft(fahrer.get(j).mannschaftID).name);
						break;
					case "fahrer_nummer":
						ersatz = fahrer.get(j).stnr + "";
						break;
					default: break;
				}

				// Unknown keys are replaced with an empty string here, so none survive into the
				// output.
				tmp = tmp.replace("§!" + ziel + "§!", ersatz);
				i = tmp.indexOf("§!", i + ersatz.length());
			}

			ret.add(tmp);
		}

		return ret.toArray(new String[0]);
	}
}
