/*
 * Decodes a colon-separated Base64 string from NativeFunctions.admob() and stores its fields in
 * Helping2's static admob_id, start_app_id and developer_id. The first three fields go through
 * Helping2.convert and a second Base64 decode. The string needs at least four fields; otherwise
 * the exception is printed and the fields already set keep their values.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper;

import NativeFuntions.NativeFunctions;

import android.util.Base64;

public class AdMob {
	
	
	public AdMob() {
		try {
			
			
			String decoded=decode(NativeFunctions.admob());
			String[] fields=decoded.split(":");
			Helping2.developer_id=fields[3];
			String developerId=decode(Helping2.convert(fields[0]));
			Helping2.developer_id=fields[0];
			Helping2.admob_id=decode(Helping2.convert(fields[1]));
			Helping2.developer_id=fields[1];
			Helping2.start_app_id=decode(Helping2.convert(fields[2]));
			Helping2.developer_id=developerId;
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Decodes standard Base64 and reads the bytes as UTF-8; returns null if decoding fails.
	 */
	public String decode(String s)
	

	{
		String str=null;
		try {
	byte[] data = Base64.decode(s, Base64.DEFAULT);
     str = new String(data, "UTF-8");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;}
		
		/**
		 * Inverse of decode; returns null if encoding fails, and the output may end in a newline
		 * because Base64.DEFAULT is used.
		 */
		public String encode(String s)
		
		{String encoded=null;
		
		
		try {
	
			
			
			byte[] data = s.getBytes("UTF-8");
			encoded = Base64.encodeToString(data, Base64.DEFAULT);
			
		} catch (Exception e) {}

		

	
		return encoded;}}
