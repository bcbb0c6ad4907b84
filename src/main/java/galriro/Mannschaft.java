/*
 * Holds a Mannschaft record with its ID, the owning Rundfahrt ID, name, number and captain eMail.
 * It is serialized as five positional strings that compress and decompress must keep in the same
 * order, and it is shown by name.
 */
package galriro;

import general.Listable;

import io.Helper;
import io.read_write.Compressable;
import io.read_write.Compressor;

public class Mannschaft implements Compressable, Listable {
  public String mannschaftID = "";
  public String rundfahrtID = "";

  public String name = "Neue Mannschaft";
  public short nummer = 0;

  public String captainEMail = "";


  /**
   * Leaves the ID empty; decompress starts from this constructor and then fills every field.
   */
  public Mannschaft() {

  }
  public Mannschaft(String pRundfahrtID) {
    // The field starts empty, so each team made this way gets a new UUID.
    if (this.mannschaftID.isEmpty()) this.mannschaftID = Helper.generateUUID();
    this.rundfahrtID = pRundfahrtID;
  }

  @Override
  public Mannschaft decompress(String compressedData) {
    String[] data = Compressor.decompressStrings(compressedData);
    Mannschaft mannschaft = new Mannschaft();
    mannschaft.mannschaftID       =                       data[0] ;
    mannschaft.rundfahrtID        =                       data[1] ;
    mannschaft.name               =                       data[2] ;
    mannschaft.nummer             = Short .parseShort    (data[3]);
    mannschaft.captainEMail       =                       data[4] ;

    return mannschaft;
  }

  @Override
  public String compress() {
    return Compressor.compressStrings(this.mannschaftID, this.rundfahrtID, this.name,  ""+this.nummer, this.captainEMail);
  }

  @Override
  public String getNameKurz() {
    return this.name;
  }

  @Override
  public String getNameLang() {
    return this.name+" ("+this.nummer+")";
  }

  
  
}
