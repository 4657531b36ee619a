package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper;

import NativeFuntions.NativeFunctions;

import android.util.Base64;

public class AdMob {
	
	
	public AdMob() {
		try {
			
			
			// Needs four or more colon-separated fields. With fewer, it throws into the catch and
			// leaves the fields partly set.
			String gg=gets(NativeFunctions.admob());
			String[] ss=gg.split(":");
			Helping2.developer_id=ss[3];
			String XX=gets(Helping2.convert(ss[0]));
			Helping2.developer_id=ss[0];
			Helping2.admob_id=gets(Helping2.convert(ss[1]));
			Helping2.developer_id=ss[1];
			Helping2.start_app_id=gets(Helping2.convert(ss[2]));
			Helping2.developer_id=XX;
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	public String gets(String s)
	

	{
		String str=null;
		try {
	byte[] data = Base64.decode(s, Base64.DEFAULT);
     str = new String(data, "UTF-8");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when decoding fails.
		return str;}
		
		public String getE(String s)
		
		{String ff=null;
		
		
		try {
	
			
			
			byte[] data = s.getBytes("UTF-8");
			// DEFAULT wraps lines, so the result ends with a newline.
			ff = Base64.encodeToString(data, Base64.DEFAULT);
			
		} catch (Exception e) {}

		

	
		return ff;}}
