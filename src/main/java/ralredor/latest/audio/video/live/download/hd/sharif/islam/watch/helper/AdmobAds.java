/*
 * Loads banner and interstitial ads from AdMob, Facebook and StartApp, picking a network from the
 * weights in PopUpTask's ratio arrays and switching to another network when a load fails. The
 * two-argument constructor fills the given layout with a banner, while the one-argument
 * constructor preloads an interstitial. Ad unit ids and StartApp keys are read from PopUpTask's
 * static fields, so those must be filled before either constructor runs. Interstitial state is
 * static and shared by all instances: loadedInterstitial names the network whose ad is ready, and
 * Show displays that ad, clears the name and preloads the next one.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.asynctasks.PopUpTask;

@SuppressWarnings("deprecation")
public class AdmobAds  {

	AdView adView;
	Context mcontext;
	Activity act;
	RelativeLayout mBannerView;

	private com.facebook.ads.AdView adViewF;
	/**
	 * These are static so that an ad loaded through one instance can be shown through another.
	 */
	public static InterstitialAd interstitialAd;
	public static com.facebook.ads.InterstitialAd interstitialAdF;
	public static StartAppAd startAppAd;
	public static AdColonyVideoAd ad;

	boolean flag = false;

	/**
	 * Holds "admob", "facebook" or "startAppAd" once that network's interstitial has loaded, or is
	 * empty while none is ready.
	 */
	public static String loadedInterstitial = "";



	/**
	 * Static, so the rotation position carries over between instances and screens.
	 */
	public static int  banner_id_index=0;
	public static int  interstitial_id_index=0;



	/**
	 * Used for banners; mBannerView must be non-null because every banner path adds views to it.
	 */
	public AdmobAds(Activity appCompatActivity, RelativeLayout relativeLayout) {
		this.mcontext = appCompatActivity;
		this.act = appCompatActivity;
		this.mBannerView = relativeLayout;
		RandomizeBanner();
	}

	@SuppressWarnings("deprecation")
	public AdmobAds(Activity mContext) {
		this.mcontext = mContext;
		this.act = mContext;
		this.flag = true;

		RandomizeInterestitial();

	}

	/**
	 * Requests an AdMob banner of the given size and, if it fails, calls ShowFacebookAds. Nothing
	 * is added when PopUpTask.Admob_banner is null or empty.
	 */
	private void ShowBanner(AdSize mAdSize) {

		adView = new AdView(mcontext);
		adView.setAdSize(mAdSize);
		if (PopUpTask.Admob_banner != null && !PopUpTask.Admob_banner.equalsIgnoreCase("")) {
			String[] ids =null;
			if(PopUpTask.Admob_banner.contains(",")) {
				 ids = PopUpTask.Admob_banner.split(",");
				 // rotate through the comma-separated ad unit ids
				 int index = banner_id_index;
				 // Wraps when the end is passed. For example, three ids with banner_id_index 3 give
				 // index 0 and set banner_id_index to 1.
				 if(index>=ids.length) {
					 index = 0;
				 }
				 banner_id_index = index + 1;
				 adView.setAdUnitId(ids[index]);
			}else {
				adView.setAdUnitId(PopUpTask.Admob_banner);
			}
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			AdListener adListener = new AdListener() {

				@Override
				public void onAdLoaded() {
					mBannerView.setVisibility(View.VISIBLE);
					mBannerView.setGravity(Gravity.CENTER_HORIZONTAL);
					super.onAdLoaded();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {

					ShowFacebookAds();
					super.onAdFailedToLoad(errorCode);
				}
			};
			adView.setAdListener(adListener);
			// Existing children are removed first so that a repeated call does not stack banners.
			mBannerView.removeAllViews();
			mBannerView.addView(adView);

		}
	}



	/**
	 * Adds a Facebook banner to mBannerView and, on error, calls ShowStartAppAds, which adds a
	 * StartApp banner beside the failed view.
	 */
	private void ShowFacebookAds() {
		adViewF = new com.facebook.ads.AdView(mcontext, PopUpTask.Facebook_banner,
				com.facebook.ads.AdSize.BANNER_HEIGHT_50);
		mBannerView.addView(adViewF);
		adViewF.setAdListener(new com.facebook.ads.AdListener() {

			@Override
			public void onError(Ad arg0, AdError arg1) {

				ShowStartAppAds();

			}

			@Override
			public void onAdLoaded(Ad arg0) {
				mBannerView.setVisibility(View.VISIBLE);
				mBannerView.setGravity(Gravity.CENTER_HORIZONTAL);
				adViewF.setGravity(Gravity.CENTER_HORIZONTAL);
			}

			@Override
			public void onAdClicked(Ad arg0) {
			}

			@Override
			public void onLoggingImpression(Ad arg0) {
			}
		});
		adViewF.loadAd();

	}

	private void ShowStartAppAds() {

		try {
			// If the init with PopUpTask's keys throws, it is repeated with the literal fallback
			// keys. The same step comes before every StartApp load.
			StartAppSDK.init(act, PopUpTask.Dev_id, PopUpTask.App_id, false);
			StartAppAd.disableSplash();
			StartAppAd.disableAutoInterstitial();
		} catch (Exception e) {
			StartAppSDK.init(act, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID", false);
			StartAppAd.disableSplash();
			StartAppAd.disableAutoInterstitial();

		}

		Banner banner = new Banner(mcontext);
		mBannerView.setVisibility(View.VISIBLE);
		// Sets the layout height to 130 px before the StartApp banner is added.
		mBannerView.getLayoutParams().height = 130;
		mBannerView.setGravity(Gravity.CENTER);
		mBannerView.addView(banner);

	}

	/**
	 * Loads an AdMob interstitial from the next id in Admob_interstitial, using the same wrap rule
	 * as banners. On failure it calls loadFbInterstitialAds.
	 */
	public void AdmobAdsInterstitialAd() {
		interstitialAd = new InterstitialAd(mcontext);

		// With no id, nothing loads and loadedInterstitial keeps its previous value.
		if (PopUpTask.Admob_interstitial == null || PopUpTask.Admob_interstitial.equalsIgnoreCase("")) {

		}else {
			String[] ids =null;
			
			if(PopUpTask.Admob_interstitial.contains(",")) {
				 ids = PopUpTask.Admob_interstitial.split(",");

				 // rotate through the comma-separated ad unit ids
				 int index = interstitial_id_index;
				 if(index>=ids.length) {
					 index = 0;
				 }
				 interstitial_id_index = index + 1;
				 interstitialAd.setAdUnitId(ids[index]);
			}else {
				interstitialAd.setAdUnitId(PopUpTask.Admob_interstitial);
			}

			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);

			interstitialAd.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					// This checks isLoaded before loadedInterstitial is set to "admob".
					if (interstitialAd.isLoaded()) {
						loadedInterstitial = "admob";
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					loadFbInterstitialAds();
				}

				@Override
				public void onAdClosed() {
					super.onAdClosed();
				}

			});

		}
	}

	/**
	 * Facebook and StartApp call each other on failure, so loads alternate between the two until
	 * one succeeds.
	 */
	private void loadFbInterstitialAds() {
		interstitialAdF = new com.facebook.ads.InterstitialAd(mcontext, PopUpTask.Facebook_intesterial);

		interstitialAdF.setAdListener(new InterstitialAdListener() {
			@Override
			public void onError(Ad arg0, AdError arg1) {
				loadStartAppInterstitialAds();
			}

			@Override
			public void onAdLoaded(Ad arg0) {
				loadedInterstitial = "facebook";
			}

			@Override
			public void onAdClicked(Ad arg0) {

			}

			@Override
			public void onInterstitialDismissed(Ad arg0) {

			}

			@Override
			public void onInterstitialDisplayed(Ad arg0) {

			}

			@Override
			public void onLoggingImpression(Ad arg0) {

			}
		});
		interstitialAdF.loadAd();
	}

	private void loadStartAppInterstitialAds() {
		try {
			StartAppSDK.init(act, PopUpTask.Dev_id, PopUpTask.App_id, false);
			StartAppAd.disableSplash();
			StartAppAd.disableAutoInterstitial();
		} catch (Exception e) {
			StartAppSDK.init(act, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID", false);
			StartAppAd.disableSplash();
			StartAppAd.disableAutoInterstitial();

		}

		startAppAd = new StartAppAd(mcontext);
		startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {

			@Override
			public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad arg0) {
				loadedInterstitial = "startAppAd";
			}

			@Override
			public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad arg0) {
				loadFbInterstitialAds();
			}
		});

	}



	/**
	 * Shows the interstitial named by loadedInterstitial, if the matching static ad exists. With
	 * an empty name it does nothing and preloads nothing.
	 */
	public void Show() {
		if (loadedInterstitial.equalsIgnoreCase("")) {

		} else {
			try {
				if (loadedInterstitial.equalsIgnoreCase("admob") && interstitialAd != null) {
					interstitialAd.show();

				} else if (loadedInterstitial.equalsIgnoreCase("facebook") && interstitialAdF != null) {
					interstitialAdF.show();

				} else if (loadedInterstitial.equalsIgnoreCase("startAppAd") && startAppAd != null) {
					startAppAd.showAd();
				}
				// Preloads the next interstitial after each show; nothing shows until it loads.
				loadedInterstitial = "";
				RandomizeInterestitial();
			} catch (NullPointerException e) {
			}
		}
	}

	/**
	 * Parses entries 0, 2 and 3 of Banner_Ratio as AdMob, Facebook and StartApp weights and lets
	 * rc.next() choose one. Entry 1 is not read. If the array is missing or any parse or index
	 * fails, network stays empty and no banner loads.
	 */
	public void RandomizeBanner() {
		RandomCollection<String> rc =
				new RandomCollection<String>();
		String network = "" ;
		try{
			if( PopUpTask.Banner_Ratio != null && PopUpTask.Banner_Ratio.length != 0) {
				rc.add(Integer.parseInt(PopUpTask.Banner_Ratio[0]), "Admob");
				rc.add(Integer.parseInt(PopUpTask.Banner_Ratio[2]), "Facebook");
				rc.add(Integer.parseInt(PopUpTask.Banner_Ratio[3]), "StartApp");
				network = rc.next();
			}
		} catch (Exception e) {
		}

		if (network.equals("Admob")) {
			ShowBanner(AdSize.SMART_BANNER);
		} else if (network.equals("Facebook")) {
			ShowFacebookAds();
		} else if (network.equals("StartApp")) {
			ShowStartAppAds();
		}

	}

	/**
	 * Parses four weights from Interestitial_Ratio, for AdMob, Adcolony, Facebook and StartApp.
	 * Choosing "Adcolony" loads nothing, because no branch below handles it. Only
	 * NumberFormatException is caught; other exceptions go to the caller.
	 */
	public void RandomizeInterestitial() {
		RandomCollection<String> rc =
				new RandomCollection<String>();
		String network = "" ;

		try {
			if( PopUpTask.Interestitial_Ratio != null && PopUpTask.Interestitial_Ratio.length != 0) {
				rc.add(Integer.parseInt(PopUpTask.Interestitial_Ratio[0]), "Admob");
				rc.add(Integer.parseInt(PopUpTask.Interestitial_Ratio[1]), "Adcolony");
				rc.add(Integer.parseInt(PopUpTask.Interestitial_Ratio[2]), "Facebook");
				rc.add(Integer.parseInt(PopUpTask.Interestitial_Ratio[3]), "StartApp");
				network = rc.next();
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		if (network.equals("Admob")) {
			AdmobAdsInterstitialAd();
		} else if (network.equals("Facebook")) {
			loadFbInterstitialAds();
		} else if (network.equals("StartApp")) {
			loadStartAppInterstitialAds();
		}

	}

}
