/*
 * Holds a trackpoint number and an accompanying proof string, and turns them into a single string
 * via Compressor and back. The constructor starts with tpnr at -1 and an empty proof.
 */
package galriro;

import io.read_write.Compressable;
import io.read_write.Compressor;

public class AufzeichnungPanne implements Compressable {
	public		int				tpnr;
	public		String			proof;
	/* -----------------------------------------------------------------------------------
	 * Constructor
	 * ----------------------------------------------------------------------------------- */
	public AufzeichnungPanne() {
		this.tpnr = -1;
		this.proof = "";
	}
	/* -----------------------------------------------------------------------------------
	 * Compressable Interface.
	 * ----------------------------------------------------------------------------------- */
	@Override
	public String compress() {
		return Compressor.compressStrings("" + this.tpnr, this.proof);
	}
	@Override
	public AufzeichnungPanne decompress(String one) {
		// Reads fields by position, so they must keep the order written by compress: tpnr first,
		// then proof. A non-numeric first field makes Integer.parseInt throw.
		String[] aufP = Compressor.decompressStrings(one);
		AufzeichnungPanne ap = new AufzeichnungPanne();
		ap.tpnr = Integer.parseInt(aufP[0]);
		ap.proof = aufP[1];
		return ap;
	}
}
