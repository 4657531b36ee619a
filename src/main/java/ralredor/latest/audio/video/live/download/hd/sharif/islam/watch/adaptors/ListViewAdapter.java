/*
 * Binds a list of string maps to RecyclerView rows that show a video thumbnail, title, formatted
 * duration and publish date. Each row has buttons that open the video, play its audio through the
 * hosting MainActivity, or toggle a favorite stored in DatabaseHandler. The flag given at
 * construction fixes the mode for the whole adapter: mode 0 also renders ad rows, which
 * getItemViewType picks out by a "view_type" of "add", while mode 1 renders every row with
 * ViewHolder1. onCreateViewHolder captures the parent's context and opens the database, and both
 * binding and the favorite checks depend on those two fields. Video clicks are routed by PopUpTask
 * flags either to S3VideoPlayer or to WebViewActivity with a YouTube embed URL.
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

public class ListViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	  /**
	   * Taken from the parent view in onCreateViewHolder. Click handlers cast it to MainActivity,
	   * so the list is expected to sit inside a MainActivity for those paths to work.
	   */
	  Context ctx;
	  /**
	   * Shared Volley image loader that fetches every thumbnail drawn into a NetworkImageView.
	   * onCreateViewHolder fetches it again if it is null.
	   */
	  ImageLoader imageLoader = VolleySingleton.getInstance().getImageLoader();
	/**
	 * Row data keyed by strings such as "video_id", "title", "default_image", "duration",
	 * "publish_date", "kind", "url" and "view_type". The constructor stores the caller's list
	 * itself, so a removal in the favorite dialog also shrinks that list.
	 */
	ArrayList<HashMap<String, String>> mData;
	/**
	 * Replaced by a new handler on each onCreateViewHolder call. The click listeners read this
	 * field when they fire, so they always use the most recently created handler.
	 */
	private DatabaseHandler db;
	/**
	 * The view type of ad rows. Normal rows use the default type 0 from super, which matches case 0
	 * in onBindViewHolder.
	 */
	private static final int AD_TYPE = -1;
    /**
     * Holds the AdmobAds built for the last ad row bound. Each later ad bind overwrites it.
     */
    private AdmobAds ad;

	/**
	 * Row mode, 0 or 1, fixed at construction. Both onCreateViewHolder and onBindViewHolder switch
	 * on it.
	 */
	int mflag;

	/**
	 * Keeps a reference to the given list rather than a copy, and stores the mode.
	 */
	public ListViewAdapter(ArrayList<HashMap<String, String>> data, int flag) {

		mData = data;
		mflag = flag;
	}

	@Override
	public int getItemViewType(final int position) {
		if (mData == null && !mData.isEmpty()) return 0;
		// A row is an ad when its "view_type" equals "add", ignoring case. If the key is missing,
		// the call throws a NullPointerException, which is caught below, and the row falls through
		// to the default type.
		try {
			if (mData.get(position).get("view_type").equalsIgnoreCase("add")) {
				return AD_TYPE;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return super.getItemViewType(position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			final int viewType) {
		// The context is captured here because the constructor receives none. Everything that
		// starts activities or opens dialogs later uses it.
		ctx = parent.getContext();
		db = new DatabaseHandler(ctx);
		RecyclerView.ViewHolder viewHolder = null;
		// Switches on mflag, not on viewType. In mode 1, a row marked "add" still gets a
		// ViewHolder1 and is bound as a video.
		switch (mflag) {
		case 0:

			if (viewType == AD_TYPE) {
				View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_layout, parent, false);
				viewHolder = new ViewHolderAdMob(itemView);

			} else {
				View v = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.episode_simple_item, parent, false);
				// Re-fetches the loader only if the field was cleared, so thumbnails always have a
				// loader at bind time.
				if (imageLoader == null)
					imageLoader = VolleySingleton.getInstance().getImageLoader();
				viewHolder = new ViewHolder(v);
			}
			break;
		case 1:
			View v1 = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.episode_simple_item, parent, false);
			if (imageLoader == null)
				imageLoader = VolleySingleton.getInstance().getImageLoader();
			viewHolder = new ViewHolder1(v1);
			break;
		default:
			break;
		}
		return viewHolder;

	}

	

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			final int position) {
		// The casts below assume the holder class that onCreateViewHolder chose for the same mflag
		// and view type. The two switches must be changed together.
		switch (mflag) {
		
			
		case 0:
            switch (holder.getItemViewType()) {
                case AD_TYPE:
                    ViewHolderAdMob viewHolderAdMob = (ViewHolderAdMob) holder;
                    // The banner is loaded only when PopUpTask.inpage_ad is "1" and
                    // PopUpTask.appodeal is "0". Otherwise the inflated ad row stays empty. Any
                    // exception while building the ad, such as a context that is not an Activity,
                    // is swallowed.
                    if (PopUpTask.inpage_ad.equalsIgnoreCase("1") && PopUpTask.appodeal.equalsIgnoreCase("0")) {
                        try {
                            ad = new AdmobAds((Activity) ctx, viewHolderAdMob.Banner_Ad);
                        } catch (Exception ex) {

                        }
                    }
                    break;
                case 0:
                    final ViewHolder mviewholder = (ViewHolder) holder;
                    // The heart icon is set on every bind by scanning the favorites table. A
                    // recycled holder therefore never keeps the previous row's icon.
                    if (checkfavourite_video(mData.get(position).get("video_id"))) {

                        mviewholder.favorite.setImageResource(R.drawable.ic_favorite_list);

                    } else {

                        mviewholder.favorite.setImageResource(R.drawable.ic_favorite_list_no);

                    }
                    // Grey fill shows behind the thumbnail until Volley delivers the image for
                    // "default_image".
                    mviewholder.mImage
                            .setBackgroundColor(Color.parseColor("#d9d9d9"));
                    mviewholder.mImage.setImageUrl(mData.get(position).get(
                            "default_image"), imageLoader);

                    mviewholder.mTitletxt.setText(mData.get(position)
                            .get("title"));
                    // Time is wrapped because it can throw for a missing duration. In that case
                    // the duration text is left with whatever the recycled view last held.
                    try {
                        mviewholder.duration.setText(Time(mData.get(position).get("duration")));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Turns the stored publish date into day, short English month and year using
                    // date().
                    mviewholder.mDatetxt.setText(date(mData.get(position).get(
                            "publish_date")));

                    // Tapping the thumbnail opens the video. The listener captures the position at
                    // bind time.
                    mviewholder.mImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stops the notification audio playback before a video opens, so the
                            // two do not play at once.
                            if (MainActivity.service != null
                                    && MainActivity.service.isplaying()) {
                                ((MainActivity) ctx).stopNotificationService();
                            }
                            // A row with no "view_type" key opens as a normal video.
                            if ("add".equalsIgnoreCase(mData.get(position).get("view_type"))) {

                            } else {
                                // When PopUpTask.isplayer is "1", the in-app player is used.
                                // Otherwise the row opens as a YouTube embed page in
                                // WebViewActivity.
                                if ((PopUpTask.isplayer.equalsIgnoreCase("1"))) {

                                    // A "kind" containing "playlist" means "video_id" holds a
                                    // playlist id. It is opened through the videoseries embed URL
                                    // instead of the player.
                                    if (mData.get(position).get("kind").contains("playlist")) {
                                        String url1 = "https://www.youtube.com/embed/videoseries?list=" + mData.get(position).get("video_id");

                                        Intent intent = new Intent(ctx,
                                                WebViewActivity.class);
                                        intent.putExtra("URL", url1);
                                        ctx.startActivity(intent);
                                    } else {

                                        // The player receives the thumbnail, id, list position,
                                        // source tag and the row's duration, date and title as
                                        // extras.
                                        Intent intent = new Intent(ctx, S3VideoPlayer.class);
                                        intent.putExtra("image", mData.get(position).get("default_image"));
                                        intent.putExtra("id", mData.get(position).get("video_id"));
                                        intent.putExtra("position", position);
                                        intent.putExtra("VideoSource", "youtube");
                                        intent.putExtra("duration", mData.get(position).get("duration"));
                                        intent.putExtra("date", mData.get(position).get("publish_date"));
                                        intent.putExtra("VideoTitle", mData.get(position).get("title"));
                                        ctx.startActivity(intent);
                                    }
                                } else {
                                    String url2 = "https://www.youtube.com/embed/" + mData.get(position).get("video_id");

                                    Intent intent = new Intent(ctx,
                                            WebViewActivity.class);
                                    intent.putExtra("URL", url2);
                                    // Passes the whole row list as a Serializable extra along with
                                    // the position, so the web view gets the entire list.
                                    intent.putExtra("data", mData);
                                    intent.putExtra("position", position);
                                    ctx.startActivity(intent);
                                }
                            }
                        }
                    });

                    // Audio playback is delegated to MainActivity.playAudio with the row's video
                    // id and position.
                    mviewholder.audioplay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((MainActivity) ctx).playAudio(mData.get(position)
                                    .get("video_id"), position);
                        }
                    });
                    // The play button follows the same routing as the thumbnail click above.
                    mviewholder.videoplay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (MainActivity.service != null
                                    && MainActivity.service.isplaying()) {
                                ((MainActivity) ctx).stopNotificationService();
                            }
                            if ("add".equalsIgnoreCase(mData.get(position).get("view_type"))) {

                            } else {
                                if ((PopUpTask.isplayer.equalsIgnoreCase("1"))) {

                                    if (mData.get(position).get("kind").contains("playlist")) {
                                        String url1 = "https://www.youtube.com/embed/videoseries?list=" + mData.get(position).get("video_id");

                                        Intent intent = new Intent(ctx,
                                                WebViewActivity.class);
                                        intent.putExtra("URL", url1);
                                        ctx.startActivity(intent);
                                    } else {

                                        Intent intent = new Intent(ctx, S3VideoPlayer.class);
                                        intent.putExtra("image", mData.get(position).get("default_image"));
                                        intent.putExtra("id", mData.get(position).get("video_id"));
                                        intent.putExtra("position", position);
                                        intent.putExtra("VideoSource", "youtube");
                                        try {
                                            intent.putExtra("duration", mData.get(position).get("duration"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        intent.putExtra("date", mData.get(position).get("publish_date"));
                                        intent.putExtra("VideoTitle", mData.get(position).get("title"));
                                        ctx.startActivity(intent);
                                    }
                                } else {
                                    String url2 = "https://www.youtube.com/embed/" + mData.get(position).get("video_id");

                                    Intent intent = new Intent(ctx,
                                            WebViewActivity.class);
                                    intent.putExtra("URL", url2);
                                    intent.putExtra("data", mData);
                                    intent.putExtra("position", position);
                                    ctx.startActivity(intent);
                                }
                            }
                        }
                    });
                    mviewholder.favorite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On the screen tagged "favorite", a tap asks for confirmation and
                            // then removes the row. On any other screen, the tap toggles the
                            // favorite in place.
                            if (MainActivity.CURRENT_TAG.equalsIgnoreCase("favorite")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                                builder.setMessage("Are you sure,you want to remove from list ");
                                builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        db.deleteFavoriteContact(mData.get(position).get("video_id"));
                                        // Removes the row from the shared list after deleting it
                                        // from the database, so both agree.
                                        mData.remove(position);
                                        // A full refresh rebinds the visible rows. Each listener
                                        // captures its position at bind time, so this also gives
                                        // the listeners positions that match the shortened list.
                                        notifyDataSetChanged();
                                    }
                                });
                                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                // Not yet a favorite, so a Contact is stored under "favorite". Its
                                // fields go in the order video id, title, image, url, publish
                                // date, duration.
                                if (!checkfavourite_video(mData.get(position).get("video_id"))) {
                                    db.addContact(
                                            new Contact(
                                                    mData.get(position).get("video_id"),
                                                    mData.get(position).get("title"),
                                                    mData.get(position).get("default_image"),
                                                    mData.get
                                                            (position).get("url"),
                                                    mData.get(position).get("publish_date"),
                                                    mData.get(position).get("duration")), "favorite");
                                    // The icon is updated directly instead of rebinding the row.
                                    mviewholder.favorite
                                            .setImageResource(R.drawable.ic_favorite_list);

                                } else {
                                    // Already a favorite on a normal screen, so it is deleted from
                                    // the database and the list is left unchanged.
                                    db.deleteFavoriteContact(mData.get(
                                            position).get("video_id"));
                                    mviewholder.favorite
                                            .setImageResource(R.drawable.ic_favorite_list_no);
                                }
                            }

                        }
                    });
            }
			break;
		case 1:
			// Mode 1 binds like mode 0 but has no ad branch. It shows the raw publish date and
			// calls Time without a surrounding try.
			final ViewHolder1 viewholder = (ViewHolder1) holder;
			if (checkfavourite_video(mData.get(position).get("video_id"))) {

				viewholder.favorite.setImageResource(R.drawable.ic_favorite_list);

			} else {

				viewholder.favorite.setImageResource(R.drawable.ic_favorite_list_no);

			}
			viewholder.mImage
					.setBackgroundColor(Color.parseColor("#d9d9d9"));
			viewholder.mImage.setImageUrl(mData.get(position).get(
					"default_image"), imageLoader);
			viewholder.mTitletxt.setText(mData.get(position).get("title"));
			viewholder.duration.setText(Time(mData.get(position).get(
					"duration")));
			// Unlike mode 0, the stored publish string is shown as is, without passing through
			// date().
			viewholder.mDatetxt.setText(mData.get(position).get(
					"publish_date"));

			// Thumbnail click, with the same stop-audio-then-route steps as in mode 0.
			viewholder.mImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MainActivity.service != null
							&& MainActivity.service.isplaying()) {
						((MainActivity) ctx).stopNotificationService();
					}

					if( (PopUpTask.isplayer.equalsIgnoreCase("1"))) {

							if (mData.get(position).get("kind").contains("playlist")) {
								String url1 = "https://www.youtube.com/embed/videoseries?list=" + mData.get(position).get("video_id");

								Intent intent = new Intent(ctx,
										WebViewActivity.class);
								intent.putExtra("URL", url1);
								ctx.startActivity(intent);
							} else {
								Intent intent = new Intent(ctx, S3VideoPlayer.class);
								intent.putExtra("image", mData.get(position).get("default_image"));
								intent.putExtra("id", mData.get(position).get("video_id"));
								intent.putExtra("position", position);
								intent.putExtra("VideoSource", "youtube");
								intent.putExtra("duration", mData.get(position).get("duration"));
								intent.putExtra("date", mData.get(position).get("publish_date"));
								intent.putExtra("VideoTitle", mData.get(position).get("title"));
								ctx.startActivity(intent);
							}

					}
					else{
						String url2="https://www.youtube.com/embed/"+mData.get(position).get("video_id");

						Intent intent=new Intent(ctx,
								WebViewActivity.class);
						intent.putExtra("URL",url2);
						intent.putExtra("data", mData);
						intent.putExtra("position",position);
						ctx.startActivity(intent);


					}


				}
			});

			// Play button, with routing identical to the thumbnail click.
			viewholder.videoplay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (MainActivity.service != null
							&& MainActivity.service.isplaying()) {
						((MainActivity) ctx).stopNotificationService();
					}

					if( (PopUpTask.isplayer.equalsIgnoreCase("1"))) {

						if (mData.get(position).get("kind").contains("playlist")) {
							String url1 = "https://www.youtube.com/embed/videoseries?list=" + mData.get(position).get("video_id");

							Intent intent = new Intent(ctx,
									WebViewActivity.class);
							intent.putExtra("URL", url1);
							ctx.startActivity(intent);
						} else {
							Intent intent = new Intent(ctx, S3VideoPlayer.class);
							intent.putExtra("image", mData.get(position).get("default_image"));
							intent.putExtra("id", mData.get(position).get("video_id"));
							intent.putExtra("position", position);
							intent.putExtra("VideoSource", "youtube");
							intent.putExtra("duration", mData.get(position).get("duration"));
							intent.putExtra("date", mData.get(position).get("publish_date"));
							intent.putExtra("VideoTitle", mData.get(position).get("title"));
							ctx.startActivity(intent);
						}

					}
					else{
						String url2="https://www.youtube.com/embed/"+mData.get(position).get("video_id");

						Intent intent=new Intent(ctx,
								WebViewActivity.class);
						intent.putExtra("URL",url2);
						intent.putExtra("data", mData);
						intent.putExtra("position",position);
						ctx.startActivity(intent);


					}
				}
			});

			// Audio button hands the video id and position to MainActivity.playAudio.
			viewholder.audioplay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((MainActivity) ctx).playAudio(mData.get(position)
							.get("video_id"),position);
				}
			});
			// Favorite button, with the same confirm-and-remove or toggle logic as mode 0.
			viewholder.favorite.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MainActivity.CURRENT_TAG.equalsIgnoreCase("favorite")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
						builder.setMessage("Are you sure,you want to remove from list ");
						builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								db.deleteFavoriteContact(mData.get(position).get("video_id"));
								mData.remove(position);
								notifyDataSetChanged();
							}
						});
						builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});

						AlertDialog alert = builder.create();
						alert.show();
					} else {
						if (!checkfavourite_video(mData.get(position)
								.get("video_id"))) {
							db.addContact(
									new Contact(
											mData.get(position).get("video_id"),
											mData.get(position).get("title"),
											mData.get(position).get(
													"default_image"), mData.get
													(position)
													.get("url"),
											mData.get(position).get(
													"publish_date"), mData.get(
													position).get("duration")),
									"favorite");
							viewholder.favorite
									.setImageResource(R.drawable.ic_favorite_list);

						} else {
							db.deleteFavoriteContact(mData.get(position).get(
									"video_id"));
							viewholder.favorite
									.setImageResource(R.drawable.ic_favorite_list_no);
						}
					}
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	public int getItemCount() {

		// The count covers every map in the list, including ad rows in mode 0.
		return mData.size();

	}

	/**
	 * Holder for mode 0 video rows. It looks up the episode_simple_item views once, so binds do
	 * not search the view tree.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {
		public NetworkImageView mImage;

		public ImageView audioplay, favorite,videoplay;
		public TextView mTitletxt;
		public TextView mDatetxt,duration;

		public ViewHolder(View itemView) {
			super(itemView);
			mImage = itemView.findViewById(R.id.natok_img);
			mTitletxt = itemView.findViewById(R.id.natoktitle_txt);
            duration = itemView.findViewById(R.id.duration);
			audioplay = itemView.findViewById(R.id.audio_play);
			favorite = itemView.findViewById(R.id.favorit_video);
			videoplay = itemView.findViewById(R.id.video_play);
			mDatetxt = itemView.findViewById(R.id.natokparts_txt);
		}

	}

	/**
	 * Holder for mode 1 rows. It uses the same layout ids as ViewHolder.
	 */
	class ViewHolder1 extends RecyclerView.ViewHolder {
		public NetworkImageView mImage;

		public ImageView videoplay, favorite,audioplay;
		public TextView mTitletxt,duration;
		public TextView mDatetxt;

		public ViewHolder1(View itemView) {
			super(itemView);
			mImage = itemView.findViewById(R.id.natok_img);
			mTitletxt = itemView.findViewById(R.id.natoktitle_txt);
            duration = itemView.findViewById(R.id.duration);
			videoplay = itemView.findViewById(R.id.video_play);
			audioplay = itemView.findViewById(R.id.audio_play);
			favorite = itemView.findViewById(R.id.favorit_video);
			mDatetxt = itemView.findViewById(R.id.natokparts_txt);
		}

	}

	/**
	 * Holder for ad rows. Banner_Ad is the container that AdmobAds fills.
	 */
	private class ViewHolderAdMob extends RecyclerView.ViewHolder {
		public RelativeLayout Banner_Ad;

		public ViewHolderAdMob(View itemView) {
			super(itemView);
			this.Banner_Ad = itemView.findViewById(R.id.Banner_Ad);
		}
	}

	/**
	 * Parses the first ten characters as yyyy-MM-dd and formats them as "dd MMM yyyy" with English
	 * month names. A parse failure returns an empty string.
	 */
	public String date(String datetime) {

		SimpleDateFormat outFormat = new SimpleDateFormat("dd MMM yyyy",
				Locale.ENGLISH);
		SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date datetime1;
		String timeval = null;
		try {

			// Only the leading date part is parsed, so any time or zone suffix after the tenth
			// character is ignored.
			datetime1 = inFormat.parse(datetime.substring(0, 10));

			timeval = outFormat.format(datetime1);
			// Logs each formatted date to standard output.
			System.out.println("Month :" + timeval);

		} catch (ParseException e1) {
			e1.printStackTrace();
			return "";
		}

		return timeval;
	}

	// Turns an ISO 8601 duration such as PT1H2M3S into h:mm:ss or mm:ss
	public String Time(String date_duration) {
		// An empty duration skips parsing and returns "0" rather than a formatted time.
		if(!date_duration.equalsIgnoreCase(""))	{
			// A missing minutes or seconds part counts as 0: PT1H5S reads as PT1H0M5S, PT45S as
			// PT0M45S and PT3M as PT3M0S.
			if (!date_duration.contains("M")) date_duration = date_duration.contains("H") ? date_duration.replace("H", "H0M") : date_duration.replace("PT", "PT0M");
			// Example: for PT1H, the step above gives PT1H0M. Because it contains H, no "0S" is
			// appended, and it is handled by the hours-and-minutes branch below.
			if (!date_duration.contains("H") && !date_duration.contains("S")) date_duration += "0S";
			String fix_duration = null;
			try {


				try {
					// Strips PT and S and turns H and M into colons. For example, PT1H2M3S becomes
					// "1:2:3" and PT1H0M becomes "1:0:".
					fix_duration = date_duration.replace("PT", "").replace("H", ":").replace("M", ":").replace("S", "");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// Starts as an empty array, so if fix_duration were null, indexing would throw
				// IndexOutOfBoundsException and the result would become an empty string.
				String[] new_date = new String[0];
				if (fix_duration != null) new_date = fix_duration.split(":");


				// All three units are present. For example, "1:2:3" splits into 1, 2 and 3 and
				// formats as 1:02:03.
				if (date_duration.contains("H") && date_duration.contains("M") && date_duration.contains("S")) {
					try {
						fix_duration = String.format("%d:%02d:%02d", Integer.parseInt(new_date[0]), Integer.parseInt(new_date[1]), Integer.parseInt(new_date[2]));
					} catch (IndexOutOfBoundsException ex) {
						ex.printStackTrace();
						fix_duration = "";
					}

				} else if (date_duration.contains("H") && date_duration.contains("M") && !date_duration.contains("S")) {
					// Example: "1:0:" splits into just "1" and "0" because split drops the
					// trailing empty part. Seconds are supplied as 0, so PT1H gives 1:00:00.
					try {
						fix_duration = String.format("%d:%02d:%02d", Integer.parseInt(new_date[0]), Integer.parseInt(new_date[1]), 0);
					} catch (IndexOutOfBoundsException ex) {
						ex.printStackTrace();
						fix_duration = "";
					}

				} else {
					// Minutes and seconds only. For example, PT45S was rewritten to PT0M45S,
					// giving "0:45" and then 00:45.
					try {
						// Example: PT4M5S gives 04:05.
						fix_duration = String.format("%02d:%02d", Integer.parseInt(new_date[0]), Integer.parseInt(new_date[1]));
					} catch (IndexOutOfBoundsException ex) {
						ex.printStackTrace();
						fix_duration = "";

					}
				}
			} catch (IndexOutOfBoundsException | NumberFormatException ex) {
				// A part that is not a whole number ends here. For example, PT1.5S becomes
				// "0:1.5", parseInt fails on "1.5", and an empty string is returned.
				ex.printStackTrace();
				fix_duration = "";
			}

			return fix_duration;
		}
		return "0";

	}

		/**
		 * Reads every stored favorite and compares ids with equals, stopping at the first match.
		 * It runs on each bind, so the cost grows with the number of favorites.
		 */
		private boolean checkfavourite_video(String id) {
		boolean check = false;
		List<Contact> favorites = db.getAllContacts("favorite");
		// A null result from the database counts as no favorites, so the method returns false.
		if (favorites != null) {
			for (Contact fav_db : favorites) {
				if (fav_db.get_vidid().equals(id)) {
					check = true;
					break;
				}
			}
		}

		return check;
	}


}
