/*
 * Turns GPX and KML streams into coordinate lists and, when a stage or tour is imported, merges
 * GPX point lists with KML folders of placemarks into Etappe objects. decodeXML parses a stream
 * into a DOM root, and the small child-lookup helpers pick elements from it. For stage imports,
 * kmlStylesToPPTypKats maps each StyleMap id to an index into three parallel lookup tables.
 * kmlDecodeForEtappe then uses that mapping to classify placemarks, attach them to waypoints and
 * build the ranking list. On the GPX side, each trk or rte becomes either a timed trackpoint list
 * or a plain coordinate list. Failures surface as RadiusException, mostly with the element's
 * ancestor path from parentNames.
 */
package io.brirenia;

import android.util.Pair;

import datastructures.MyTime;

import io.RadiusException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.stream.IntStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import galriro.Etappe;
import galriro.Koordinate;
import galriro.Pointpoint;
import galriro.Rankings.WPRanking;
import galriro.Rundfahrt;
import galriro.Strecke;
import galriro.Trackpoint;
import galriro.Waypoint;

public class XMLImporter
{

	/**
	 * The three tables are parallel: the index of an icon file name here selects the type in
	 * ppTypeMap and the category in ppKatMap, e.g. "kat_2" is index 6, giving "Bergwertung" and
	 * "2".
	 */
	private static final String[] ppIconNameMap = new String[]{"anfang",
			"offizieller_start", "ende", "tempo", "kat_h", "kat_1", "kat_2", "kat_3", "kat_4",
			"sprint", "bonus", "zwischenzeit", "stop_0", "stop_1", "stop_2", "stop_5"};

	/**
	 * Several icons share one type string; only ppKatMap tells the mountain and stop variants
	 * apart.
	 */
	private static final String[] ppTypeMap = new String[]{"Anfang", "Offizieller Start", "Ende",
			"Bergwertung", "Bergwertung", "Bergwertung", "Bergwertung", "Bergwertung",
			"Bergwertung", "Sprintwertung", "Bonuswertung", "Zwischenzeit", "Stop", "Stop", "Stop",
			"Stop"};

	private static final String[] ppKatMap = new String[]{"-", "-", "-", "T", "H", "1", "2", "3", "4",
			"Z", "Z", "-", "0", "1", "2", "5", "\u221E"};

	/**
	 * Reads the whole stream into a DOM and returns its root element, whatever its tag; callers
	 * check the tag themselves.
	 */
	private static Element decodeXML(InputStream inputStream) throws RadiusException
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// externe Entitäten und DTDs nicht laden, soweit der Parser das unterstützt
		for (String feature : new String[]{
				"http://xml.org/sax/features/external-general-entities",
				"http://xml.org/sax/features/external-parameter-entities",
				"http://apache.org/xml/features/nonvalidating/load-external-dtd"})
		{
			// Each feature sits in its own try, so a parser that rejects one feature still gets
			// the others switched off.
			try
			{
				dbf.setFeature(feature, false);
			} catch (ParserConfigurationException ignored)
			{
			}
		}
		try
		{
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(inputStream);
			// Merges adjacent text nodes and drops empty ones in the tree before callers read text
			// content.
			doc.getDocumentElement().normalize();

			return doc.getDocumentElement();
		} catch (Exception e)
		{
			// Any failure, including an I/O error on the stream, is reported with the same not-XML
			// message and no cause.
			throw new RadiusException("Die Datei kann nicht im XML-Format interpretiert werden!");
		}
	}

	/**
	 * getElementsByTagName searches descendants at every depth in document order, so nested
	 * elements of the same tag are included too.
	 */
	private static ArrayList<Element> getAllChildrenByTagName(Element element, String name)
	{
		NodeList nodeList = element.getElementsByTagName(name);
		ArrayList<Element> ret = new ArrayList<>();
		for (int k = 0; k < nodeList.getLength(); k++)
		{
			if (nodeList.item(k).getNodeType() == Node.ELEMENT_NODE)
			{
				Element e = (Element) nodeList.item(k);
				ret.add(e);
			}
		}
		return ret;
	}

	/**
	 * Unlike getAllChildrenByTagName, only immediate children are returned, compared by exact tag
	 * name including any prefix.
	 */
	private static ArrayList<Element> getDirectChildrenByTagName(Element element, String name)
	{
		NodeList nodeList = element.getChildNodes();
		ArrayList<Element> ret = new ArrayList<>();
		for (int k = 0; k < nodeList.getLength(); k++)
		{
			if (nodeList.item(k).getNodeType() == Node.ELEMENT_NODE)
			{
				Element e = (Element) nodeList.item(k);
				if (e.getTagName().equals(name))
				{
					ret.add(e);
				}
			}
		}
		return ret;
	}

	/**
	 * Returns the first matching immediate child or null; deeper descendants are never considered.
	 */
	private static Element getFirstChildElementByTagName(Element element, String name)
	{
		NodeList nodeList = element.getChildNodes();
		for (int k = 0; k < nodeList.getLength(); k++)
		{
			if (nodeList.item(k).getNodeType() == Node.ELEMENT_NODE)
			{
				Element e = (Element) nodeList.item(k);
				if (e.getTagName().equals(name))
				{
					return e;
				}
			}
		}
		return null;
	}

	/**
	 * A missing child yields "" instead of null, so callers treat absent and empty elements alike
	 * via isEmpty(); getTextContent joins the text of all descendants.
	 */
	private static String getElementTextValueByTagName(
			Element element, String name)
	{
		Element first = getFirstChildElementByTagName(element, name);
		if (first == null)
		{
			return "";
		}
		return first.getTextContent();
	}

	/**
	 * For each StyleMap directly under Document, follows its first Pair's styleUrl to the Style
	 * with that id, reduces that Style's IconStyle/Icon/href to a bare file name and looks it up
	 * in ppIconNameMap. The result pairs the StyleMap id with the table index. A Style without
	 * IconStyle is skipped silently, other missing or unknown parts throw, and Styles referenced
	 * by no StyleMap never appear in the result.
	 */
	private static ArrayList<Pair<String, Integer>> kmlStylesToPPTypKats(Element elementDocument)
			throws RadiusException
	{
		ArrayList<Pair<String, Integer>> ret = new ArrayList<>();
		ArrayList<Element> listStyle = getDirectChildrenByTagName(elementDocument,
																  "Style");
		ArrayList<Element> listStyleMap = getDirectChildrenByTagName(
				elementDocument,
				"StyleMap");
		for (int k = 0; k < listStyleMap.size(); k++)
		{
			Element elementStyleMap = listStyleMap.get(k);
			Element elementPair = getFirstChildElementByTagName(elementStyleMap,
																"Pair");
			if (elementPair == null)
			{
				throw new RadiusException(
						"Kein 'Pair'-Element! " + parentNames("kml", elementStyleMap));
			}
			String styleUrl2 = getElementTextValueByTagName(elementPair, "styleUrl");
			if (styleUrl2.isEmpty())
			{
				throw new RadiusException(
						"Leere Style-Url! " + parentNames("kml", elementPair));
			}
			// A styleUrl pointing at a local id starts with '#', which the Style id attribute
			// lacks; a value without '#' is compared as it is.
			if (styleUrl2.charAt(0) == '#')
			{
				styleUrl2 = styleUrl2.substring(1);
			}
			Element elementStyle = null;
			// The first Style whose id matches wins if ids repeat.
			for (int j = 0; j < listStyle.size(); j++)
			{
				if (listStyle.get(j).getAttribute("id").equals(styleUrl2))
				{
					elementStyle = listStyle.get(j);
					break;
				}
			}
			if (elementStyle == null)
			{
				throw new RadiusException("Die Style-Url '" + styleUrl2
												  + "' konnte nicht zugeordnet werden! "
												  + parentNames("kml",
																elementDocument));
			}
			Element elementIconStyle = getFirstChildElementByTagName(elementStyle,
																	 "IconStyle");
			if (elementIconStyle != null)
			{
				Element elementIcon = getFirstChildElementByTagName(
						elementIconStyle,
						"Icon");
				if (elementIcon == null)
				{
					throw new RadiusException(
							"Kein 'Icon'-Element! " + parentNames("kml", elementIconStyle));
				}
				String href = getElementTextValueByTagName(elementIcon, "href");
				if (href.isEmpty())
				{
					throw new RadiusException(
							"Ungültiges 'href'-Element! " + parentNames("kml", elementIcon));
				}
				try
				{
					// Keeps the text before the first dot, then its last path segment:
					// "icons/kat_1.png" gives "icons/kat_1" and then "kat_1". Index errors from
					// the splits are reported as an invalid icon name.
					href = href.split("\\.")[0];
					String[] hrefTmp = href.split("/");
					href = hrefTmp[hrefTmp.length - 1];
				} catch (Exception e)
				{
					throw new RadiusException(
							"Ungültiger Iconname (href)! " + parentNames("kml", elementIcon));
				}
				boolean found = false;
				for (int l = 0; l < ppIconNameMap.length; l++)
				{
					if (ppIconNameMap[l].equals(href))
					{
						// The key is the StyleMap's id, since placemarks refer to StyleMaps; the
						// stored index is later used for both ppTypeMap and ppKatMap.
						ret.add(new Pair<>(elementStyleMap.getAttribute("id"), l));
						found = true;
						break;
					}
				}
				if (!found)
				{
					throw new RadiusException(
							"Der Iconname '" + href + "' ist nicht zuordnbar! " + parentNames(
									"kml", elementIcon));
				}
			}
		}
		return ret;
	}

	/**
	 * Builds a Pointpoint from a Placemark: name becomes ortsname, and styleUrl is resolved
	 * through the style list to type and category. Point/coordinates are parsed in KML order
	 * lon,lat[,alt]. The coordinate is returned beside the point because its waypoint index is
	 * only found later by the caller.
	 */
	private static Pair<Pointpoint, Koordinate> kmlDecodeForPointpoint(
			Element elementPlacemark, ArrayList<Pair<String, Integer>> stylesToPPTypKats)
			throws RadiusException
	{
		Pointpoint pointpoint = new Pointpoint();
		pointpoint.ortsname = getElementTextValueByTagName(elementPlacemark, "name");
		String styleUrl = getElementTextValueByTagName(elementPlacemark, "styleUrl");
		if (styleUrl.isEmpty())
		{
			throw new RadiusException(
					"Wertungspunkt-Placemark ohne Style-Url!" + parentNames("kml",
																			elementPlacemark));
		}
		if (styleUrl.charAt(0) == '#')
		{
			styleUrl = styleUrl.substring(1);
		}
		String type = null;
		String kat = null;
		// The loop does not break, so if an id occurs twice in the list the last entry decides.
		for (Pair<String, Integer> stylePair : stylesToPPTypKats)
		{
			if (stylePair.first.equals(styleUrl))
			{
				type = ppTypeMap[stylePair.second];
				kat = ppKatMap[stylePair.second];
			}
		}
		if (type == null || kat == null)
		{
			throw new RadiusException(
					"Wertungstyp und -kategorie bzgl. Style-Url '" + styleUrl
							+ "' konnte nicht ermittelt werden!" + parentNames("kml",
																			   elementPlacemark));
		}
		pointpoint.kategorie = kat;
		pointpoint.type = type;

		Element elementPoint = getFirstChildElementByTagName(elementPlacemark, "Point");
		if (elementPoint == null)
		{
			throw new RadiusException(
					"Kein 'Point'-Element! " + parentNames("kml", elementPlacemark));
		}
		String koo = getElementTextValueByTagName(elementPoint, "coordinates");
		// Only spaces are removed before splitting, so "7.1, 50.7, 120" becomes lon 7.1, lat 50.7,
		// alt 120.
		String[] koos = koo.replaceAll(" ", "").split(",");
		Koordinate koordinate = null;
		try
		{
			Koordinate tmpKoo = new Koordinate();
			tmpKoo.setLat(Double.parseDouble(koos[1]));
			tmpKoo.setLon(Double.parseDouble(koos[0]));
			// Höhe ist optional
			if (koos.length > 2 && !koos[2].trim().isEmpty())
			{
				// Altitude is truncated to a short, e.g. 123.9 becomes 123.
				tmpKoo.setAlt((short) Double.parseDouble(koos[2]));
			}
			// Assigned only after every parse succeeded, so any failure, including fewer than two
			// components, leaves it null and triggers the exception below.
			koordinate = tmpKoo;
		} catch (Exception ignored)
		{
		}
		if (koordinate == null)
		{
			throw new RadiusException("Die Koordinate '" + koo
											  + "' kann nicht interpretiert werden! "
											  + parentNames("kml", elementPoint));
		}

		return new Pair<>(pointpoint, koordinate);
	}

	/**
	 * Builds one stage from a KML stage folder and the GPX coordinates sharing its name. The
	 * folder name is required, and the coordinates must yield at least Strecke.MIN_WPS waypoints.
	 * Point placemarks of type Anfang, Offizieller Start and Ende fill stage fields; all others
	 * are attached to a waypoint, sorted and turned into rankings.
	 */
	private static Etappe kmlDecodeForEtappe(String rundfahrtID, Element elementEtappeFolder,
			ArrayList<Pair<String, Integer>> stylesToPPTypKats, ArrayList<Koordinate> koos)
			throws
			RadiusException
	{
		Etappe etappe = new Etappe();
		etappe.rundfahrtID = rundfahrtID;
		etappe.name = getElementTextValueByTagName(elementEtappeFolder, "name");
		if (etappe.name.isEmpty())
		{
			throw new RadiusException(
					"Leerer Etappenname! " + parentNames("kml", elementEtappeFolder));
		}
		etappe.beschreibung = getElementTextValueByTagName(elementEtappeFolder, "description");

		PointFileIO.removeEpsilonGPSPoints(koos, 0.0);
		ArrayList<Waypoint> wps = Strecke.erstelleWPsVonKoordinatenList(koos);
		if (wps.size() < Strecke.MIN_WPS)
		{
			throw new RadiusException(
					"Zu wenig gültige Punkte (<4) für Etappe " + etappe.name + "!");
		}
		// Waypoints are set before any placemark is read, because the index lookups below search
		// over etappe.pathInformation.
		etappe.setWaypointsFirstTime(wps);

		// etappenbeschreibende Wertungen suchen
		ArrayList<Element> listPlacemark = getDirectChildrenByTagName(elementEtappeFolder,
																	  "Placemark");
		ArrayList<Pair<Pointpoint, Koordinate>> pairs = new ArrayList<>();
		for (int k = 0; k < listPlacemark.size(); k++)
		{
			Element elementPlacemark = listPlacemark.get(k);
			// Placemarks without a Point, such as lines, are skipped before decoding, so they need
			// no resolvable style.
			Element elementPoint = getFirstChildElementByTagName(elementPlacemark, "Point");
			if (elementPoint == null)
			{
				continue;
			}
			Pair<Pointpoint, Koordinate> pair = kmlDecodeForPointpoint(elementPlacemark,
																	   stylesToPPTypKats);
			// The case labels are the strings from ppTypeMap; a repeated Anfang, start or Ende
			// placemark overwrites the earlier one.
			switch (pair.first.type)
			{
				case "Anfang":
					etappe.von = pair.first.ortsname;
					break;
				case "Offizieller Start":
					etappe.osOrtsname = pair.first.ortsname;
					// ersten Wegpunkt nahe dem offiziellen Start suchen
					etappe.oswp = etappe.findFirstIndexOfOriginalInKooRange(0,
																			etappe.pathInformation.getLength()
																					- 2,
																			pair.second, 5.0);
					break;
				case "Ende":
					etappe.nach = pair.first.ortsname;
					break;
				default:
					pairs.add(pair);
					break;
			}
		}
		// A placemark with an empty name counts as missing here, just like no placemark of that
		// type.
		if (etappe.von.isEmpty())
		{
			throw new RadiusException("Keine/Leere Anfangswertung! " + parentNames("kml",
																				   elementEtappeFolder));
		}
		if (etappe.osOrtsname.isEmpty())
		{
			throw new RadiusException("Kein/Leerer offizieller Start! " + parentNames("kml",
																					  elementEtappeFolder));
		}
		if (etappe.nach.isEmpty())
		{
			throw new RadiusException("Keine/Leere Endwertung! " + parentNames("kml",
																			   elementEtappeFolder));
		}

		// restliche Wertungen dem nächstgelegenen Wegpunkt zuordnen und hinzufügen
		for (Pair<Pointpoint, Koordinate> pair : pairs)
		{
			// nearest
			pair.first.wp = etappe.findNearestIndexOfOriginal(etappe.oswp + 1,
															  etappe.pathInformation.getLength()
																	  - 1,
															  pair.second);
			// Hinzufügen der Wertung pair.first:
			etappe.pointpoints.add(pair.first);
			// wenn Zwischenzeit, Etappenkategorie EZF setzen
			if (pair.first.type.equals("Zwischenzeit"))
			{
				// One Zwischenzeit point is enough to set the stage category to EZF; later points
				// never reset it.
				etappe.kategorie = "EZF";
			}
		}
		// Sorted by Pointpoint's own ordering, so the ranking loop below visits points in that
		// order.
		Collections.sort(etappe.pointpoints);

		// Rankings are ordered by waypoint: one at the official start, one per distinct point
		// waypoint, and one at the last waypoint. A negative result from getWPRankingIndexByWpNr
		// is decoded as -(insert position)-1, so with rankings at waypoints 10 and 80, a point at
		// 40 gives -2 and is inserted at index 1.
		WPRanking osRanking = new WPRanking(etappe.oswp);
		etappe.wpRankings.add(osRanking);
		WPRanking lastRanking;
		for (Pointpoint pointpoint : etappe.pointpoints)
		{
			int insertIndex = etappe.getWPRankingIndexByWpNr(pointpoint.wp);
			if (insertIndex >= 0)
			{
				// A waypoint that already has a ranking, such as one shared by two points or equal
				// to oswp, gets no second one.
				continue;
			}
			WPRanking wpRanking = new WPRanking(pointpoint.wp);
			etappe.wpRankings.add(-insertIndex - 1, wpRanking);

		}
		// The final ranking is appended after the loop, at the last waypoint index.
		lastRanking = new WPRanking(etappe.pathInformation.getLength() - 1);
		etappe.wpRankings.add(lastRanking);

		return etappe;
	}

	// liest eine Rundfahrt samt Etappen und Wertungspunkten aus KML und GPX aus
	static PointFileIO.RundfahrtResult kmlGpxDecodeRundfahrtAndEtappen(
			InputStream inputStreamKML, InputStream inputStreamGPX, String erstellerEMail)
			throws RadiusException
	{
		// GPX must contain only untimed lists with pairwise distinct names. KML must have
		// kml/Document, a non-empty style mapping and exactly one Folder for the tour. Each
		// subfolder of that tour folder becomes a stage, matched by name to a GPX list.
		PointFileIO.RundfahrtResult result = new PointFileIO.RundfahrtResult();
		result.rundfahrt = new Rundfahrt(erstellerEMail);
		PointFileIO.PointResultLists allGpxEtappen = gpxDecodeAll(inputStreamGPX);
		if (!allGpxEtappen.tpLists.isEmpty())
		{
			throw new RadiusException("Es dürfen keine 'gpx'-Aufzeichnungen in diesem Kontext " +
											  "importiert werden!");
		}
		if (allGpxEtappen.wpLists.isEmpty())
		{
			throw new RadiusException("Es gibt keine 'gpx'-Strecken!");
		}
		// Etappennamen sind absolut eindeutig?
		for (int i = 0; i < allGpxEtappen.wpLists.size(); i++)
		{
			// Every ordered pair is compared, so each duplicate pair is seen twice; the first hit
			// throws.
			for (int ii = 0; ii < allGpxEtappen.wpLists.size(); ii++)
			{
				if (i == ii)
				{
					continue;
				}
				if (allGpxEtappen.wpLists.get(i).name.equals(allGpxEtappen.wpLists.get(ii).name))
				{
					throw new RadiusException("Die Etappennamen müssen eindeutig sein (Name: '"
													  + allGpxEtappen.wpLists.get(i).name + "')!");
				}
			}
		}

		Element root = decodeXML(inputStreamKML);
		if (!root.getNodeName().equals("kml"))
		{
			throw new RadiusException("KML-Datei ohne 'kml'-Element!");
		}
		Element elementDocument = getFirstChildElementByTagName(root, "Document");
		if (elementDocument == null)
		{
			throw new RadiusException("Kein 'Document'-Element!");
		}

		ArrayList<Pair<String, Integer>> stylesToPPTypKats = kmlStylesToPPTypKats(
				elementDocument);
		if (stylesToPPTypKats.isEmpty())
		{
			throw new RadiusException(
					"Die Liste an Styles der Wertungspunkte-Icons ist leer!");
		}

		ArrayList<Element> listRundfahrtenFolder = getDirectChildrenByTagName(elementDocument,
																			  "Folder");
		if (listRundfahrtenFolder.isEmpty())
		{
			throw new RadiusException("Kein Rundfahrten-Ordner! " + parentNames("kml",
																				elementDocument));
		}
		if (listRundfahrtenFolder.size() > 1)
		{
			throw new RadiusException("Zu viele Rundfahrten-Ordner! " + parentNames("kml",
																					elementDocument));
		}
		Element elementRundfahrtFolder = listRundfahrtenFolder.get(0);
		result.rundfahrt.name = getElementTextValueByTagName(elementRundfahrtFolder, "name");
		result.rundfahrt.beschreibung = getElementTextValueByTagName(elementRundfahrtFolder,
																	 "description");

		ArrayList<Element> listEtappen = getDirectChildrenByTagName(elementRundfahrtFolder,
																	"Folder");
		if (listEtappen.isEmpty())
		{
			throw new RadiusException(
					"Keine 'kml'-Etappen! " + parentNames("kml", elementRundfahrtFolder));
		}
		// Equal counts combined with the per-folder name check below tie every KML stage to some
		// GPX list.
		if (allGpxEtappen.wpLists.size() != listEtappen.size())
		{
			throw new RadiusException("Die Anzahl der 'kml'-Etappen (" + listEtappen.size()
											  + ") ist ungleich der Anzahl an 'gpx'-Strecken" +
											  " (" + allGpxEtappen.wpLists
													  .size() + ")!");
		}
		for (int l = 0; l < listEtappen.size(); l++)
		{
			Element elementEtappeFolder = listEtappen.get(l);
			String name = getElementTextValueByTagName(elementEtappeFolder, "name");
			for (PointFileIO.KoordinateListImport<Koordinate> tmp : allGpxEtappen.wpLists)
			{
				if (tmp.name.equals(name))
				{
					result.etappen.add(kmlDecodeForEtappe(result.rundfahrt.rundfahrtID,
														  elementEtappeFolder,
														  stylesToPPTypKats, tmp.list));
					break;
				}
			}
			// Each matched folder adds exactly one stage, so a folder whose name matched no GPX
			// list leaves the size one short; e.g. at l = 2 after two matches the size is 2, not
			// 3.
			if (l + 1 != result.etappen.size())
			{
				throw new RadiusException(
						"Der Etappenname '" + name + "' konnte keiner Strecke zugeordnet " +
								"werden!");
			}
		}

		return result;
	}

	// liest Wertungspunkte nur für eine Etappe aus (für eine neue Etappe)
	static Etappe kmlGpxDecodeEtappe(InputStream inputStreamKML, InputStream inputStreamGPX,
			String rundfahrtID) throws RadiusException
	{
		// Needs exactly one untimed GPX list and exactly one Folder directly under Document; the
		// folder name is not compared with the GPX name.
		PointFileIO.PointResultLists allGpxEtappen = gpxDecodeAll(inputStreamGPX);
		if (!allGpxEtappen.tpLists.isEmpty())
		{
			throw new RadiusException("Es dürfen keine 'gpx'-Aufzeichnungen in diesem Kontext " +
											  "importiert werden!");
		}
		if (allGpxEtappen.wpLists.isEmpty())
		{
			throw new RadiusException("Es gibt keine 'gpx'-Strecken!");
		}
		if (allGpxEtappen.wpLists.size() >= 2)
		{
			throw new RadiusException("Zu viele 'gpx'-Strecken!");
		}

		Element root = decodeXML(inputStreamKML);
		if (!root.getNodeName().equals("kml"))
		{
			throw new RadiusException("KML-Datei ohne 'kml'-Element!");
		}
		Element elementDocument = getFirstChildElementByTagName(root, "Document");
		if (elementDocument == null)
		{
			throw new RadiusException("Kein 'Document'-Element!");
		}
		ArrayList<Pair<String, Integer>> stylesToPPTypKats = kmlStylesToPPTypKats(
				elementDocument);
		if (stylesToPPTypKats.isEmpty())
		{
			throw new RadiusException(
					"Die Liste an Styles der Wertungspunkte-Icons ist leer!");
		}
		ArrayList<Element> listEtappen = getDirectChildrenByTagName(elementDocument,
																	"Folder");
		if (listEtappen.isEmpty())
		{
			throw new RadiusException("Keine 'kml'-Etappen!");
		}
		if (listEtappen.size() >= 2)
		{
			throw new RadiusException("Zu viele 'kml'-Etappen!");
		}
		Element elementEtappeFolder = listEtappen.get(0);
		return kmlDecodeForEtappe(rundfahrtID, elementEtappeFolder, stylesToPPTypKats,
								  allGpxEtappen.wpLists.get(0).list);
	}

	// Pair: ArrayList<Trackpoint>, ArrayList<Koordinate>
	private static Pair<ArrayList<Trackpoint>, ArrayList<Koordinate>> gpxDecodeForTrkSegOrRte(
			Element elementTrkSegOrRte, boolean isTrkSegNotRte)
			throws RadiusException
	{
		// Treats the points as a track only if the first point's time parses to a value above 0
		// and no later time is smaller than its predecessor; otherwise they are plain coordinates.
		// In the returned pair, exactly one list is non-empty, since the input has at least one
		// point and any unparsable point throws.
		ArrayList<Element> listPt = getDirectChildrenByTagName(
				elementTrkSegOrRte, isTrkSegNotRte ? "trkpt" : "rtept");
		if (listPt.isEmpty())
		{
			throw new RadiusException("Keine Punkte! " + parentNames("gpx", elementTrkSegOrRte));
		}
		final long[] times = new long[listPt.size()];
		// A missing time element passes "" to MyTime.parseTime; only a positive result for the
		// first point makes this a candidate track.
		times[0] = MyTime.parseTime(getElementTextValueByTagName(listPt.get(0),
																 "time"));

		// überhaupt sinnvoll wegen `time`?
		boolean isTrack = times[0] > 0;
		if (isTrack)
		{
			IntStream.rangeClosed(1, listPt.size() - 1).forEach(k -> {
				String time = getElementTextValueByTagName(listPt.get(k), "time");
				times[k] = MyTime.parseTime(time);
			});
			// Zeiten immer ansteigend? --> dann ist isTrack gerechtfertigt!
			final boolean[] wrongOrder = new boolean[1];
			// Equal neighbouring times are allowed; 5, 7, 6 fails at 6 < 7. Parallel workers only
			// ever write true, so no detection can be lost.
			IntStream.rangeClosed(1, listPt.size() - 1).parallel().forEach(k -> {
				if (times[k] < times[k - 1])
				{
					wrongOrder[0] = true;
				}
			});
			isTrack = !wrongOrder[0];
		}

		// Only the array for the chosen mode gets a length; the other stays empty.
		Trackpoint[] tps = new Trackpoint[isTrack ? listPt.size() : 0];
		Koordinate[] koos = new Koordinate[isTrack ? 0 : listPt.size()];
		IntStream stream = IntStream.rangeClosed(0, listPt.size() - 1);
		// The lambda below needs an effectively final copy, since isTrack was reassigned.
		boolean isTrack1 = isTrack;
		stream.forEach(k -> {
			Element elementPt = listPt.get(k);
			String lat = elementPt.getAttribute("lat");
			String lon = elementPt.getAttribute("lon");
			String alt = getElementTextValueByTagName(elementPt, "ele");
			Koordinate kooTp;
			if (isTrack1)
			{
				kooTp = new Trackpoint();
			} else
			{
				kooTp = new Koordinate();
			}
			try
			{
				kooTp.setLat(Double.parseDouble(lat));
				kooTp.setLon(Double.parseDouble(lon));
				if (!alt.isEmpty())
				{
					kooTp.setAlt((short) Double.parseDouble(alt));
				}
				if (isTrack1)
				{
					((Trackpoint) kooTp).setTime(times[k]);
					tps[k] = (Trackpoint) kooTp;
				} else
				{
					koos[k] = kooTp;
				}
			} catch (Exception e)
			{
				// Thrown inside a lambda, so RadiusException must be unchecked; it leaves forEach
				// and aborts the decode. k is zero-based.
				throw new RadiusException(
						"Der " + k + ". Punkt: 'lon: " + lon + ", lat:" + lat + "' kann nicht " +
								"interpretiert werden! " + parentNames("gpx", elementPt));
			}
		});

		ArrayList<Trackpoint> tpList = new ArrayList<>(tps.length);
		ArrayList<Koordinate> kooList = new ArrayList<>(koos.length);

		// For a track, koos has length 0 and kooList stays empty.
		for (Koordinate koo : koos)
		{
			if (koo != null)
			{
				kooList.add(koo);
			}
		}

		// Trackpunkte mit weniger als 3 Abstand zum zuletzt übernommenen auslassen
		if (isTrack)
		{
			// Thins a track by distance from the last kept point, not from the previous one. For
			// points at 0, 2, 4, 5 and 8 along a line, 0, 4 and 8 are kept, so slow drift is kept
			// once it adds up to 3. Route coordinates are never thinned.
			int lastOkIndex = 0;
			while (lastOkIndex < tps.length)
			{
				if (tps[lastOkIndex] != null)
				{
					break;
				}
				lastOkIndex++;
			}
			if (lastOkIndex < tps.length)
			{
				tpList.add(tps[lastOkIndex]);
				for (int k = lastOkIndex + 1; k < tps.length; k++)
				{
					if (tps[k].getDist(tps[lastOkIndex]) >= 3D)
					{
						tpList.add(tps[k]);
						lastOkIndex = k;
					}
				}
			}
		}

		return new Pair<>(tpList, kooList);
	}

	private static PointFileIO.PointResultLists gpxDecodeForAllRoutes(Element root)
			throws RadiusException
	{
		// Each rte directly under the root becomes one entry, placed in tpLists if its times
		// qualify it as a track, else in wpLists.
		PointFileIO.PointResultLists ret = new PointFileIO.PointResultLists();
		ArrayList<Element> listRte = getDirectChildrenByTagName(root, "rte");
		for (int k = 0; k < listRte.size(); k++)
		{
			Element elementRte = listRte.get(k);
			Pair<ArrayList<Trackpoint>, ArrayList<Koordinate>> tmp = gpxDecodeForTrkSegOrRte(
					elementRte, false);
			String name = getElementTextValueByTagName(elementRte, "name");
			String beschreibung = getElementTextValueByTagName(elementRte, "description");
			if (!tmp.first.isEmpty())
			{
				ret.tpLists.add(
						new PointFileIO.KoordinateListImport<>(name, beschreibung, tmp.first));
			} else if (!tmp.second.isEmpty())
			{
				ret.wpLists.add(
						new PointFileIO.KoordinateListImport<>(name, beschreibung, tmp.second));
			}
		}
		return ret;
	}

	/**
	 * All segments of a trk are decoded and concatenated into one entry; a track mixing timed and
	 * untimed segments throws.
	 */
	private static PointFileIO.PointResultLists gpxDecodeForAllTracks(Element root)
			throws RadiusException
	{
		PointFileIO.PointResultLists ret = new PointFileIO.PointResultLists();
		ArrayList<Element> listTrk = getDirectChildrenByTagName(root, "trk");
		for (int k = 0; k < listTrk.size(); k++)
		{
			Element elementTrk = listTrk.get(k);
			ArrayList<Element> listTrkSeg = getDirectChildrenByTagName(listTrk.get(k), "trkseg");
			if (listTrkSeg.isEmpty())
			{
				throw new RadiusException("Track ohne Tracksegmente! " + parentNames(
						"gpx", elementTrk));
			}
			ArrayList<Trackpoint> tpsList = new ArrayList<>();
			ArrayList<Koordinate> koosList = new ArrayList<>();
			for (int l = 0; l < listTrkSeg.size(); l++)
			{
				Pair<ArrayList<Trackpoint>, ArrayList<Koordinate>> tmp =
						gpxDecodeForTrkSegOrRte(listTrkSeg.get(l), true);
				tpsList.addAll(tmp.first);
				koosList.addAll(tmp.second);
			}
			if (!tpsList.isEmpty() && !koosList.isEmpty())
			{
				throw new RadiusException("Ein Track mit Wegpunkt- und Trackpunkt-Segmenten! " +
												  parentNames("gpx", elementTrk));
			}
			String name = getElementTextValueByTagName(elementTrk, "name");
			String beschreibung = getElementTextValueByTagName(elementTrk, "description");
			// Every segment yields a non-empty list, so when tpsList is empty koosList holds the
			// points.
			if (!tpsList.isEmpty())
			{
				ret.tpLists.add(new PointFileIO.KoordinateListImport<>(name, beschreibung, tpsList));
			} else
			{
				ret.wpLists.add(
						new PointFileIO.KoordinateListImport<>(name, beschreibung, koosList));
			}
		}
		return ret;
	}

	/**
	 * Tracks are decoded first and routes appended, so in both lists all tracks precede all routes
	 * regardless of file order.
	 */
	static PointFileIO.PointResultLists gpxDecodeAll(InputStream inputStream)
			throws RadiusException
	{
		Element root = decodeXML(inputStream);
		if (!root.getNodeName().equals("gpx"))
		{
			throw new RadiusException("GPX-Datei ohne 'gpx'-Element!");
		}

		PointFileIO.PointResultLists allTracks = gpxDecodeForAllTracks(root);
		PointFileIO.PointResultLists allRoutes = gpxDecodeForAllRoutes(root);

		allTracks.wpLists.addAll(allRoutes.wpLists);
		allTracks.tpLists.addAll(allRoutes.tpLists);

		if (allTracks.wpLists.isEmpty() && allTracks.tpLists.isEmpty())
		{
			throw new RadiusException("Weder Tracks noch Routen!");
		}

		return allTracks;
	}

	/**
	 * Collects every Placemark at any depth and every LineString inside it into one coordinate
	 * list per placemark. Placemarks without coordinates are skipped, tpLists stays empty, and a
	 * file without placemarks returns empty lists without error.
	 */
	static PointFileIO.PointResultLists kmlDecodeAll(InputStream inputStream)
			throws RadiusException
	{
		PointFileIO.PointResultLists ret = new PointFileIO.PointResultLists();

		Element root = decodeXML(inputStream);
		if (!root.getNodeName().equals("kml"))
		{
			throw new RadiusException("KML-Datei ohne 'kml'-Element!");
		}
		ArrayList<Element> listPlacemark = getAllChildrenByTagName(root, "Placemark");
		for (int k = 0; k < listPlacemark.size(); k++)
		{
			Element elementPlacemark = listPlacemark.get(k);
			ArrayList<Element> listLineString = getAllChildrenByTagName(
					elementPlacemark, "LineString");
			ArrayList<Koordinate> tmp = new ArrayList<>();
			for (Element element : listLineString)
			{
				String[] coordinates = getElementTextValueByTagName(element,
																	"coordinates").replaceAll("\\s+", ";")
						.replaceAll("\\s+", "").split(";");
				Koordinate[] koos = new Koordinate[coordinates.length];

				// Each parallel worker writes only its own slot, so the order of points is kept; a
				// parse failure propagates out of forEach.
				IntStream.rangeClosed(0, coordinates.length - 1).parallel().forEach(l -> {
					if (coordinates[l].isEmpty())
					{
						return;
					}
					try
					{
						String[] coo = coordinates[l].split(",");
						Koordinate koo1 = new Koordinate();
						koo1.setLon(Double.parseDouble(coo[0]));
						koo1.setLat(Double.parseDouble(coo[1]));
						// Höhe ist optional
						if (coo.length > 2 && !coo[2].isEmpty())
						{
							koo1.setAlt((short) Double.parseDouble(coo[2]));
						}
						koos[l] = koo1;
					} catch (Exception e)
					{
						throw new RadiusException("Der " + l + ". Punkt: " + coordinates[l]
														  + " kann nicht interpretiert werden!");
					}
				});
				for (Koordinate koo : koos)
				{
					if (koo != null)
					{
						tmp.add(koo);
					}
				}
			}
			if (!tmp.isEmpty())
			{
				String name = getElementTextValueByTagName(elementPlacemark, "name");
				String beschreibung = getElementTextValueByTagName(elementPlacemark,
																   "description");
				ret.wpLists.add(new PointFileIO.KoordinateListImport<>(name, beschreibung, tmp));
			}
		}
		// Throws only when placemarks existed but none produced a coordinate.
		if (!listPlacemark.isEmpty() && ret.tpLists.isEmpty() && ret.wpLists.isEmpty())
		{
			throw new RadiusException(
					"Es gibt keine Strecken! / Die Elemente konnten nicht interpretiert " +
							"werden!");
		}
		return ret;
	}

	/**
	 * Walks up from parent until rootTag or a null parent, e.g. "('Point' = , 'Placemark' = ,
	 * 'Folder' = , 'Document' = )". The name attribute is "" when absent, and the substring cuts
	 * the trailing ", ".
	 */
	private static String parentNames(String rootTag, Element parent)
	{
		StringBuilder ret = new StringBuilder("(");
		do
		{
			ret.append("'").append(parent.getTagName()).append("' = ")
					.append(parent.getAttribute("name")).append(", ");
			parent = (Element) parent.getParentNode();
		} while (parent != null && !parent.getTagName().equals(rootTag));
		return ret.substring(0, ret.length() - 2) + ")";
	}
}
