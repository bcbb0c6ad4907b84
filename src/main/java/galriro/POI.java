/*
 * Builds a named point with a category from one comma-separated line of name, category, latitude
 * and longitude, tied to its POIPackage.
 */
package galriro;

import general.Listable;

import galriro.Packages.POIPackage;

public class POI extends Koordinate implements Listable {
  public POIPackage poiPackage;

  public String name;
  public String kategorie;

  public POI(String poiString, POIPackage pPOIPackage) {
    // A comma inside the name shifts every later field, and fewer than four parts throw
    // ArrayIndexOutOfBoundsException.
    String[] data = poiString.split(",");

    this.poiPackage = pPOIPackage;
    this.name = data[0];
    this.kategorie = data[1];
    this.setLat(Double.parseDouble(data[2]));
    this.setLon(Double.parseDouble(data[3]));
  }

  @Override
  public String getNameKurz() {
    return this.name;
  }

  @Override
  public String getNameLang() {
    return this.name;
  }




}
