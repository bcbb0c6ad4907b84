/*
 * Holds four settings (a numeric ID, the current user's e-mail, a token and a logInUntil
 * timestamp) behind getters and setters, and packs them into one string through Compressor.
 * decompress reads the fields back by position into a fresh Config and leaves the receiver
 * unchanged.
 */
package galriro;

import io.read_write.Compressable;
import io.read_write.Compressor;

public class Config implements Compressable {

	private long configID;
	private String actUserEMail;
	private String token;
	private long logInUntil;
	
	public Config() {
		this.configID = 0;
		this.actUserEMail = "";
		this.token = "";
		this.logInUntil = 0;
	}
	
	@Override
	public Config decompress(String one) {
		Config config = new Config();
		String[] dcs = Compressor.decompressStrings(one);
		// Index 0 and index 3 go through Long.parseLong, so a missing or non-numeric field there
		// throws.
		config.configID = Long.parseLong(dcs[0]);
		config.actUserEMail = dcs[1];
		config.token = dcs[2];
		config.logInUntil = Long.parseLong(dcs[3]);
		return config;
	}

	@Override
	public String compress() {
		// The numbers are written as decimal text so that decompress can parse them back.
		return Compressor.compressStrings("" + configID, actUserEMail, token, "" + logInUntil);
	}
	
	// Getter & Setter
	
	public long getConfigID() {
		return configID;
	}

	public void setConfigID(long configID) {
		this.configID = configID;
	}

	public String getActUserEMail() {
		return actUserEMail;
	}

	public void setActUserEMail(String actUserEMail) {
		this.actUserEMail = actUserEMail;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
	public long getLogInUntil() {
		return logInUntil;
	}

	public void setLogInUntil(long login) {
		this.logInUntil = login;
	}
}
