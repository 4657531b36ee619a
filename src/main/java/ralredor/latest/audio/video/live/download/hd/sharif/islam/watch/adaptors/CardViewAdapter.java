/*
 * Binds a list of video rows, each a map of string fields, into RecyclerView cards, with mflag
 * choosing between two card behaviours. Flag 0 also shows banner-ad rows for entries whose
 * view_type is "add". onCreateViewHolder sets the shared context and db fields, and
 * onBindViewHolder plus every click listener depend on them. Clicks open the video either in
 * S3VideoPlayer or as a YouTube embed in WebViewActivity, depending on PopUpTask.isplayer. They
 * can also play audio through MainActivity or toggle a favourite stored by DatabaseHandler under
 * the "favorite" category.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.adaptors;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.R;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.MainActivity;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.S3VideoPlayer;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.WebViewActivity;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.asynctasks.PopUpTask;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.database.Contact;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.database.DatabaseHandler;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.AdmobAds;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.VolleySingleton;

public class CardViewAdapter
		extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Value getItemViewType returns for ad rows; it differs from 0, which the base adapter returns
	 * for every other row.
	 */
	private static final int AD_TYPE = -1;
	/**
	 * Taken from the parent in onCreateViewHolder and later cast to Activity for ads and to
	 * MainActivity for audio and service calls, so the list must live inside a MainActivity.
	 */
	private Context context;
	/**
	 * Replaced with a new AdmobAds each time an ad row is bound.
	 */
	private AdmobAds ad;
	/**
	 * Created again on every onCreateViewHolder call; used by checkfavourite_video and by the
	 * favourite click handlers.
	 */
	private DatabaseHandler db;

	/**
	 * Holds the caller's list by reference, so removing a favourite also shrinks the list the
	 * caller passed in. Keys read include view_type, video_id, title, default_image, duration,
	 * publish_date, kind, url and id.
	 */
	ArrayList<HashMap<String, String>> mData;
	ImageLoader imageLoader;
	/**
	 * 0 selects the episode cards with ad rows and 1 selects ViewHolder1 cards. Any other value
	 * makes onCreateViewHolder return null and onBindViewHolder do nothing.
	 */
	int mflag;

	/**
	 * The image loader is fetched here as well, but onCreateViewHolder fetches it again if it is
	 * null.
	 */
	public CardViewAdapter(ArrayList<HashMap<String, String>> data, int flag) {
		this.imageLoader = VolleySingleton.getInstance().getImageLoader();
		this.mData = data;
		this.mflag = flag;
	}

	/**
	 * Returns AD_TYPE when the row's view_type equals "add" ignoring case, and otherwise the base
	 * type 0. A row with no view_type key or an out-of-range position throws inside the try and
	 * yields 0.
	 */
	@Override
	public int getItemViewType(int position) {

		if (mData != null || !mData.isEmpty()) {

			try {
				if (mData.get(position).get("view_type")
						.equalsIgnoreCase("add")) {
					return AD_TYPE;
				}
				return super.getItemViewType(position);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return 0;

		}
		return 0;

	}

	/**
	 * With flag 0 the view type picks either ad_layout with ViewHolderAdMob or episode_item with
	 * ViewHolder. With flag 1 every row uses episode_item with ViewHolder1, whatever the view
	 * type.
	 */
	@Override
	public RecyclerView.ViewHolder
	onCreateViewHolder(ViewGroup parent, int viewType) {
		// Refreshed on every call, so context and db always come from the most recent parent.
		context = parent.getContext();
		db = new DatabaseHandler(context);
		RecyclerView.ViewHolder viewHolder = null;
		switch (mflag) {
			case 0:
				if (viewType == AD_TYPE) {
					View view = LayoutInflater.from(parent.getContext())
							.inflate(R.layout.ad_layout, parent, false);
					viewHolder = new ViewHolderAdMob(view);
				} else {
					View v = LayoutInflater.from(parent.getContext())
							.inflate(R.layout.episode_item, parent, false);
					if (imageLoader == null) {
						imageLoader = VolleySingleton.getInstance().getImageLoader();
					}
					viewHolder = new ViewHolder(v);
					//inflate your layout and pass it to view holder

				}
				break;

			case 1:
				View v1 = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.episode_item, parent, false);

				if (imageLoader == null) {
					imageLoader = VolleySingleton.getInstance().getImageLoader();
				}

				//inflate your layout and pass it to view holder
				viewHolder = new ViewHolder1(v1);
				break;

		}
		return viewHolder;

	}

	/**
	 * Listeners are set again on every bind; setOnClickListener replaces the previous one, so each
	 * listener uses the position from the latest bind.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		switch (mflag) {
			case 0:
				switch (holder.getItemViewType()) {
					case AD_TYPE:
						ViewHolderAdMob vh1 = (ViewHolderAdMob) holder;

						// The banner is loaded only when PopUpTask.inpage_ad is "1" and
						// PopUpTask.appodeal is "0". Any exception from creating AdmobAds is
						// swallowed and binding continues.
						if (PopUpTask.inpage_ad.equalsIgnoreCase("1") &&
						PopUpTask.appodeal.equalsIgnoreCase("0")
						) {

							try {
								ad = new AdmobAds((Activity) context, vh1.Banner_Ad);
							} catch (Exception e) {

							}
						}
						break;
					// Case 0 matches the base view type that getItemViewType returns for non-ad
					// rows.
					case 0:
						final ViewHolder vh = (ViewHolder) holder;
						// The heart icon mirrors the database state, which is read again for each
						// bind.
						if (checkfavourite_video(mData.get(position).get("video_id"))) {
							vh.favorite.setImageResource(R.drawable.ic_favorite_list);
						} else {
							vh.favorite.setImageResource(R.drawable.ic_favorite_list_no);
						}
						// Now populate the dynamic data

						vh.mImage.setBackgroundColor(Color.parseColor("#FFBCBCBC"));

						vh.mImage.setImageUrl(mData.get(position).get("default_image"), imageLoader);

						vh.mTitletxt.setText(mData.get(position).get("title"));
						// Time turns an ISO duration into a clock label, for example PT4M5S into
						// 04:05.
						vh.duration.setText(Time(mData.get(position).get("duration")));

						// Shown as day, short English month and year, unlike flag 1, which shows
						// the raw publish_date.
						vh.mDatetxt.setText(date(mData.get(position).get("publish_date")));


						// If the notification service is playing, it is stopped before any video
						// opens. With isplayer "1", playlist rows open the playlist embed and
						// single videos open S3VideoPlayer. Otherwise the single-video embed opens
						// in WebViewActivity.
						vh.mImage.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (MainActivity.service != null) {
									if (MainActivity.service.isplaying()) {
										((MainActivity) context).stopNotificationService();

									}
								}
								if (!"add".equalsIgnoreCase(mData.get(position).get("view_type"))) {

									if (PopUpTask.isplayer.equalsIgnoreCase("1")) {

										// The "kind" value must be present here, because contains
										// is called on it directly.
										if (mData.get(position).get("kind").contains("playlist")) {


											String url = "https://www.youtube.com/embed/videoseries?list=" + mData.get(position).get("video_id");
											Intent intent = new Intent(context, WebViewActivity.class);
											intent.putExtra("URL", url);

											context.startActivity(intent);
										} else {

											Intent intent = new Intent(context,   S3VideoPlayer.class);


											intent.putExtra("image", mData.get(position).get("default_image"));
											intent.putExtra("id", mData.get(position).get("video_id"));
											// The adapter position is passed along, so the player
											// receives the index into this list.
											intent.putExtra("position", position);


											intent.putExtra("VideoSource", "youtube");

											intent.putExtra("duration", mData.get(position).get("duration"));
											intent.putExtra("date", mData.get(position).get("publish_date"));
											intent.putExtra("VideoTitle", mData.get(position).get("title"));


											context.startActivity(intent);
										}
									} else {
										String url = "https://www.youtube.com/embed/" + mData.get(position).get("video_id");
										Intent intent = new Intent(context, WebViewActivity.class);
										intent.putExtra("URL", url);
										// The whole list and the position are sent with the embed
										// URL; an ArrayList of HashMap of strings goes as a
										// Serializable extra.
										intent.putExtra("data", mData);
										intent.putExtra("position", position);
										context.startActivity(intent);
									}
								}
							}
						});


						// Audio playback is handed to MainActivity.playAudio with the video id and
						// the position.
						vh.audioplay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								((MainActivity) context).playAudio(mData.get(position).get("video_id"), position);

							}
						});
						// Runs the same steps as the thumbnail click.
						vh.videoplay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (MainActivity.service != null) {
									if (MainActivity.service.isplaying()) {
										((MainActivity) context).stopNotificationService();

									}
								}
								if (!"add".equalsIgnoreCase(mData.get(position).get("view_type"))) {
									if (PopUpTask.isplayer.equalsIgnoreCase("1")) {

										if (mData.get(position).get("kind").contains("playlist")) {

											String url = "https://www.youtube.com/embed/videoseries?list=" + mData.get(position).get("video_id");
											Intent intent = new Intent(context, WebViewActivity.class);
											intent.putExtra("URL", url);

											context.startActivity(intent);
										} else {
											Intent intent = new Intent(context, S3VideoPlayer.class);


											intent.putExtra("image", mData.get(position).get("default_image"));
											intent.putExtra("id", mData.get(position).get("video_id"));
											intent.putExtra("position", position);

											intent.putExtra("VideoSource", "youtube");

											intent.putExtra("duration", mData.get(position).get("duration"));
											intent.putExtra("date", mData.get(position).get("publish_date"));
											intent.putExtra("VideoTitle", mData.get(position).get("title"));
											context.startActivity(intent);
										}
									} else {
										String url = "https://www.youtube.com/embed/" + mData.get(position).get("video_id");

										Intent intent = new Intent(context, WebViewActivity.class);
										intent.putExtra("URL", url);
										intent.putExtra("data", mData);
										intent.putExtra("position", position);
										context.startActivity(intent);
									}
								}
							}
						});

						// On the favourite tab (MainActivity.CURRENT_TAG is "favorite") a
						// confirmation dialog removes the row from both the database and the list.
						// On other tabs the click toggles the database entry and the icon in place
						// without removing the row.
						vh.favorite.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (MainActivity.CURRENT_TAG.equalsIgnoreCase("favorite")) {
									AlertDialog.Builder dialog = new AlertDialog.Builder(context);
									dialog.setMessage("Are you sure,you want to remove from list ");
									dialog.setPositiveButton("yes", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(final DialogInterface dialogInterface,
															int i) {
											db.deleteFavoriteContact(mData.get(position).get("video_id"));
											// Removes the entry at the position captured when this
											// row was last bound.
											mData.remove(position);
											// A full refresh rebinds every row, so the remaining
											// rows get listeners with their new positions.
											notifyDataSetChanged();
										}
									});
									dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(final DialogInterface dialogInterface,
															int i) {
											dialogInterface.dismiss();
										}
									});
									AlertDialog alertDialog = dialog.create();
									alertDialog.show();
								} else {
									if (!checkfavourite_video(mData.get(position).get("video_id"))) {

										// Contact takes video_id, title, default_image, url,
										// publish_date and duration in that order, and is stored
										// under the "favorite" category.
										db.addContact(new Contact(mData.get(position).get("video_id"), mData.get(position).get("title"), mData.get(position).get("default_image"), mData.get(position).get("url"), mData.get(position).get("publish_date"), mData.get(position).get("duration")), "favorite");
										vh.favorite.setImageResource(R.drawable.ic_favorite_list);

									} else {

										db.deleteFavoriteContact(mData.get(position).get("video_id"));
										vh.favorite.setImageResource(R.drawable.ic_favorite_list_no);

									}

								}
							}
						});

						break;

				}
				break;

			case 1:


				// Flag 1 rows are never ad rows, so every holder here is cast to ViewHolder1.
				ViewHolder1 vh1 = (ViewHolder1) holder;

				if (checkfavourite_video(mData.get(position).get("video_id"))) {
					vh1.favorite.setImageResource(R.drawable.ic_favorite_list);
				} else {
					vh1.favorite.setImageResource(R.drawable.ic_favorite_list_no);
				}
				// Now populate the dynamic data

				vh1.mImage.setBackgroundColor(Color.parseColor("#d9d9d9"));

				vh1.mImage.setImageUrl(mData.get(position).get("default_image"), imageLoader);

				vh1.mTitletxt.setText(mData.get(position).get("title"));

				vh1.duration.setText(Time(mData.get(position).get("duration")));

				vh1.mDatetxt.setText(mData.get(position).get("publish_date"));

				// Audio playback works the same as in flag 0.
				vh1.audioplay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((MainActivity) context).playAudio(mData.get(position).get("video_id"), position);
					}
				});
				// Same flow as the flag 0 thumbnail click: it stops the service, then opens a
				// playlist embed, S3VideoPlayer or the video embed.
				vh1.mImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (MainActivity.service != null) {
							if (MainActivity.service.isplaying()) {
								((MainActivity) context).stopNotificationService();

							}
						}
						if (!"add".equalsIgnoreCase(mData.get(position).get("view_type"))) {
							if (PopUpTask.isplayer.equalsIgnoreCase("1")) {


								if (mData.get(position).get("kind").contains("playlist")) {

									String url = "https://www.youtube.com/embed/videoseries?list=" + mData.get(position).get("video_id");
									Intent intent = new Intent(context, WebViewActivity.class);
									intent.putExtra("URL", url);

									context.startActivity(intent);

								} else {


									Intent intent = new Intent(context,  S3VideoPlayer.class);


									intent.putExtra("image", mData.get(position).get("default_image"));
									intent.putExtra("id", mData.get(position).get("video_id"));
									intent.putExtra("position", position);

									intent.putExtra("VideoSource", "youtube");

									intent.putExtra("duration", mData.get(position).get("duration"));
									intent.putExtra("date", mData.get(position).get("publish_date"));

									intent.putExtra("VideoTitle", mData.get(position).get("title"));
									context.startActivity(intent);
								}
							} else {
								String url = "https://www.youtube.com/embed/" + mData.get(position).get("video_id");
								Intent intent = new Intent(context, WebViewActivity.class);
								intent.putExtra("URL", url);
								intent.putExtra("data", mData);
								intent.putExtra("position", position);
								context.startActivity(intent);
							}

						}

					}
				});
				// Unlike the thumbnail click, this checks for no playlist. It passes the row's url
				// as VideoURL and the "id" key instead of video_id, and sends no duration.
				vh1.videoplay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (MainActivity.service != null) {
							if (MainActivity.service.isplaying()) {
								((MainActivity) context).stopNotificationService();

							}
						}
						if (!"add".equalsIgnoreCase(mData.get(position).get("view_type"))) {
							if (PopUpTask.isplayer.equalsIgnoreCase("1")) {


								String videosource;
								// The source is "youtube" when the url contains that word and
								// "dailymotion" otherwise; url must be non-null.
								if (mData.get(position).get("url").contains("youtube")) {
									videosource = "youtube";
								} else {
									videosource = "dailymotion";
								}

								Intent intent = new Intent(context,  S3VideoPlayer.class);


								intent.putExtra("VideoURL", mData.get(position).get("url"));
								intent.putExtra("image", mData.get(position).get("default_image"));
								intent.putExtra("id", mData.get(position).get("id"));
								intent.putExtra("position", position);

								intent.putExtra("VideoSource", videosource);
								intent.putExtra("date", mData.get(position).get("publish_date"));

								intent.putExtra("VideoTitle", mData.get(position).get("title"));
								context.startActivity(intent);

							} else {
								// The fallback still builds a YouTube embed from video_id,
								// whatever the row's source.
								String url = "https://www.youtube.com/embed/" + mData.get(position).get("video_id");
								Intent intent = new Intent(context, WebViewActivity.class);
								intent.putExtra("URL", url);
								intent.putExtra("data", mData);
								intent.putExtra("position", position);
								context.startActivity(intent);
							}
						}

					}
				});
				vh1.favorite.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (MainActivity.CURRENT_TAG.equalsIgnoreCase("favorite")) {
							AlertDialog.Builder dialog = new AlertDialog.Builder(context);
							dialog.setMessage("Are you sure,you want to remove from list ");
							dialog.setPositiveButton("yes", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(final DialogInterface dialogInterface, int i) {
									db.deleteFavoriteContact(mData.get(position).get("video_id"));
									mData.remove(position);
									notifyDataSetChanged();
								}
							});
							dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(final DialogInterface dialogInterface, int i) {
									dialogInterface.dismiss();
								}
							});
							AlertDialog alertDialog = dialog.create();
							alertDialog.show();
						} else {
							if (!checkfavourite_video(mData.get(position).get("video_id"))) {

								db.addContact(new Contact(mData.get(position).get("video_id"), mData.get(position).get("title"), mData.get(position).get("default_image"), mData.get(position).get("url"), mData.get(position).get("publish_date"), mData.get(position).get("duration")), "favorite");
								vh1.favorite.setImageResource(R.drawable.ic_favorite_list);

							} else {

								db.deleteFavoriteContact(mData.get(position).get("video_id"));
								vh1.favorite.setImageResource(R.drawable.ic_favorite_list_no);

							}

						}
					}
				});

				break;

		}

	}



	@Override
	public int getItemCount() {
		// mData must be non-null here.
		return mData.size();
	}


	/**
	 * Parses the first ten characters as year-month-day, so any time part after them is dropped,
	 * and prints them as a two-digit day, three-letter English month and four-digit year. A parse
	 * failure returns "", while a string shorter than ten characters or null throws.
	 */
	public String date(String published_date) {

		SimpleDateFormat formatter=new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		Date date;
		try
		{
			date = sdf.parse(published_date.substring(0, 10));
		}
		catch (ParseException e)
		{
			e.printStackTrace();
			return "";
		}
		String month = formatter.format(date);
		// Writes each formatted date to standard output.
		System.out.println("Month :"+month);
		return month;

	}

	/**
	 * Holds the episode_item views for flag 0 cards; onBindViewHolder casts to this class only in
	 * that mode.
	 */
	class ViewHolder
			extends RecyclerView.ViewHolder {

		public NetworkImageView mImage;
		public TextView mTitletxt,duration;
		public TextView mDatetxt;

		public ImageView audioplay,favorite,videoplay;
		public ViewHolder(View v) {
			super(v);
			mImage = v.findViewById(R.id.natok_img);
			mTitletxt = v.findViewById(R.id.natoktitle_txt);
			duration = v.findViewById(R.id.duration);
			mDatetxt = v.findViewById(R.id.natokparts_txt);
			audioplay = v.findViewById(R.id.audio_play);
			favorite = v.findViewById(R.id.favorit_video);
			videoplay = v.findViewById(R.id.video_play);


		}
	}

	/**
	 * Loads the whole favourites list on every call and scans it for an equal video id, so each
	 * bind and favourite click costs time that grows with the number of favourites. A null list
	 * counts as not favourite.
	 */
	private boolean checkfavourite_video(String vid) {

		List<Contact> vid_list = db.getAllContacts("favorite");
		if (vid_list != null) {

			for (Contact c : vid_list) {
				if (c.get_vidid().equals(vid)) {
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Looks up the same view ids as ViewHolder and is the cast target for flag 1 cards.
	 */
	class ViewHolder1
			extends RecyclerView.ViewHolder {

		public NetworkImageView mImage;
		public TextView mTitletxt,duration;
		public TextView mDatetxt;

		public ImageView audioplay,videoplay,favorite;
		public ViewHolder1(View v) {
			super(v);
			mImage = v.findViewById(R.id.natok_img);
			mTitletxt = v.findViewById(R.id.natoktitle_txt);
			duration = v.findViewById(R.id.duration);
			mDatetxt = v.findViewById(R.id.natokparts_txt);
			audioplay = v.findViewById(R.id.audio_play);
			favorite = v.findViewById(R.id.favorit_video);
			videoplay = v.findViewById(R.id.video_play);


		}
	}

	/**
	 * Its Banner_Ad container is handed to AdmobAds as the place for the banner.
	 */
	private class ViewHolderAdMob
			extends RecyclerView.ViewHolder {

		public RelativeLayout Banner_Ad;
		public ViewHolderAdMob(View itemView) {
			super(itemView);

			Banner_Ad = itemView.findViewById(R.id.Banner_Ad);

		}
	}
	// Formats an ISO 8601 duration such as PT1H2M3S as h:mm:ss, or mm:ss when there are no hours
	public String Time(String duration) {
		// Null or empty input returns "0" rather than a clock-style label.
		if(duration == null || duration.equalsIgnoreCase("")){
			return "0";
		}
		// A missing minutes or seconds part counts as 0: PT1H5S reads as PT1H0M5S, PT45S as
		// PT0M45S and PT3M as PT3M0S.
		if (!duration.contains("M")) duration = duration.contains("H") ? duration.replace("H", "H0M") : duration.replace("PT", "PT0M");
		if (!duration.contains("H") && !duration.contains("S")) duration += "0S";
		String s = "";
		try {
			// Strips PT, turns H and M into colons and drops S, so PT1H2M3S becomes 1:2:3.
			s = duration.replace("PT", "").replace("H", ":").replace("M", ":").replace("S", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String[]      time = new String[]{};
		if (s != null) {
			// split drops trailing empty parts: PT2H, normalised to PT2H0M, becomes "2:0:", which
			// splits into 2 and 0.
			time = s.split(":");
		}
		try {
			// The branch depends on which designators remain; PT1H2M3S goes through 1:2:3 and
			// gives 1:02:03.
			if (duration.contains("H") && duration.contains("M") && duration.contains("S")) {
				duration = String.format("%d:%02d:%02d", Integer.parseInt(time[0]), Integer.parseInt(time[1]), Integer.parseInt(time[2]));
			} else if (duration.contains("H") && duration.contains("M") && !duration.contains("S")) {
				duration = String.format("%d:%02d:%02d", Integer.parseInt(time[0]), Integer.parseInt(time[1]), 0);
			} else {
				// This branch covers minutes and seconds: PT4M5S gives 04:05. A form it can't
				// read, such as P0D, ends in the empty-string return below.
				duration = String.format("%02d:%02d", Integer.parseInt(time[0]), Integer.parseInt(time[1]));
			}

		} catch (IndexOutOfBoundsException | NumberFormatException e) {
			e.printStackTrace();
			// Any missing part or non-numeric part returns "" instead of a partly formatted value.
			return "";
		}


		// The duration variable now holds the formatted label.
		return duration;
	}
}
