package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.database;

/**
 * One video row of the recently viewed or favorite table. _id is the table row id and stays 0
 * until it is set.
 */
public class Contact {

	// fields
	String _vidid;
	String _vidtitle;
	String _vidimage;
	String _vidurl;
	String _date_view;
	String _duration;

	// Empty constructor
	public Contact() {
	}

	// constructor
	public Contact(int keyId, String Vid_id_NO, String title, String image,
			String URL, String date, String duration) {

		this._id = keyId;
		this._vidid = Vid_id_NO;
		this._vidtitle = title;
		this._vidimage = image;
		this._vidurl = URL;
		this._date_view = date;
		this._duration = duration;
	}

	// constructor
	public Contact(String Vid_id_NO, String title, String image, String URL,
			String date, String duration) {
		this._vidid = Vid_id_NO;
		this._vidtitle = title;
		this._vidimage = image;
		this._vidurl = URL;
		this._date_view = date;
		this._duration = duration;

	}

	// getting duration
	public String get_duration() {
		return this._duration;
	}

	// setting duration
	public void set_duration(String duration) {
		this._duration = duration;
	}

	// getting ID
	public int getID() {
		return this._id;
	}

	// setting id
	public void setID(int id) {
		this._id = id;
	}

	// setting video id
	public void set_vidid(String Vid_id) {
		this._vidid = Vid_id;
	}

	// getting video id
	public String get_vidid() {
		return this._vidid;
	}

	// setting title
	public void set_vidtitle(String vid_title) {
		this._vidtitle = vid_title;
	}

	// getting title
	public String get_Title() {
		return this._vidtitle;
	}

	// setting video url
	public void set_vidurl(String vid_url) {
		this._vidurl = vid_url;
	}

	// getting video url
	public String get_vidurl() {
		return this._vidurl;
	}

	// getting image url
	public String get_vidimage() {
		return this._vidimage;
	}

	// setting image url
	public void set_vidimage(String vid_image) {
		this._vidimage = vid_image;
	}

	// getting date when view
	public String get_date_view() {
		return this._date_view;
	}

	// setting date when view
	public void set_date_view(String date_view) {
		this._date_view = date_view;
	}

	// row id
	int _id;
}
