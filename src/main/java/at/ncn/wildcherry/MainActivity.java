/*
 * Runs a three-reel slot machine screen: the bet and spin buttons start the reels, and the last
 * reel's scroll-finished callback scores the stopped symbols. Credits, winnings and high score are
 * kept in Session, and Credits, Winnings and Item apply changes to them. A static spin counter
 * schedules interstitials, rewarded-video offers and the end of a double-winnings period. Rewarded
 * videos from AdColony or Vungle either refill empty credits to 100 or turn on doubled wins. A
 * weekly alarm, a rating prompt on certain launch counts and the Play Games leaderboard run
 * alongside. onCreate must build the media players through initUI before onResume releases and
 * rebuilds two of them.
 */
package at.ncn.wildcherry;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.ncn.wildcherry.adapters.SlotAdapter;
import at.ncn.wildcherry.gold.Credits;
import at.ncn.wildcherry.gold.GoldType;
import at.ncn.wildcherry.gold.Item;
import at.ncn.wildcherry.gold.Winnings;
import at.ncn.wildcherry.sync.RestoreAsync;
import at.ncn.wildcherry.utils.Constants;
import at.ncn.wildcherry.utils.Dialog;
import at.ncn.wildcherry.utils.Session;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.util.Random;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

public class MainActivity extends BaseGameActivity implements View.OnClickListener, OnWheelChangedListener,
		OnWheelScrollListener {
	
    private ImageButton ibtnBetOne, ibtnBetMax, ibtnSpin, ibtnHighScore, ibtnContact, ibtnShare, ibtnSound;
    private TextView txtBet, txtCredit, txtWinning;
    private LinearLayout layout;
    private MediaPlayer mSpinSound, mBackgroundMusic, mWinSound, mBigWinSound, mJackpotSound;
    private Credits mCredits;
    private Winnings mWinnings;
    private Item mItem;
	/**
	 * While the spin count is a multiple of both this and VIDEO_COUNT, the video offer takes the
	 * turn and no interstitial is shown.
	 */
	private static final int ADMOB_COUNT = 20; // admob every X times  
	private static final int VIDEO_COUNT = 60; // ad video every X times
	private Animation mAnimation;
	private ImageView imgWin;
    private AdView adView;
    private InterstitialAd interstitial;
    /**
     * Set by the third reel's scroll callbacks; onTouchEvent checks it so a tap during a spin does
     * not cut the win display short.
     */
    private boolean isScrolling;
    Tracker tracker;
    /**
     * Static, so the count is kept when the activity is recreated in the same process; each ad and
     * reward threshold is measured against it.
     */
    private static int SPIN_COUNT;

	/**
	 * Set only by the highscore button, so that a sign-in callback opens or replaces the
	 * leaderboard just when the user asked for it.
	 */
	boolean showleaderboard =false;
	
	int choose_video = 0;
	AdColonyV4VCAd ad;
	final VunglePub vunglePub = VunglePub.getInstance();
	final AdConfig overrideConfig = new AdConfig();
	String vungle_app_id = "";
	
	/**
	 * Passed to every Item win call in getResult; it is cleared in spinSlots once SPIN_COUNT
	 * reaches doublewinnings_end.
	 */
	boolean doublewinnings = false;
	int doublewinnings_end = 0;
	
	boolean isNoti = false;
	boolean isSoundOn = true;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// The extra is read once here; credits are granted below only when this is a fresh start.
		isNoti = getIntent().getBooleanExtra("noti", false);
		Session.init(this);
		
		// 1000 * 60 * 60 * 24 * 7 = 604,800,000 ms, which still fits in an int, so the alarm lands
		// seven days from now.
		long futureTime = System.currentTimeMillis() + (1000 * 60 * 60 * 24 * 7);
		Session.setAlarmTime(futureTime);
		Intent alarmIntent = new Intent(this, AlarmReceiver.class);
		// Request code 0 with FLAG_UPDATE_CURRENT makes every launch reuse the same PendingIntent,
		// so the new alarm replaces the earlier one and the seven days restart.
		PendingIntent sender = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, futureTime, sender);
		
		// savedInstanceState is null only on a fresh start, so recreating the activity, for
		// example on rotation, does not grant the 250 credits again.
		if(isNoti && savedInstanceState == null) {
			Session.setCredits(Session.getCredits() + 250);
			AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
			alert.setTitle(getResources().getString(R.string.freecredits_title));
			alert.setMessage(getResources().getString(R.string.freecredits_text)).setCancelable(false);
			alert.setNegativeButton(getResources().getString(R.string.freecredits_cancel), 
					new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}

			});
			AlertDialog alertDialog = alert.create();
			alertDialog.show();
		}
		
		mCredits = new Credits(this);
		mWinnings = new Winnings(this);
		mItem = new Item(this);
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
		Constants.shuffleItems();
		initUI();
		
		int count = Session.getAppCount();
		Log.i("log", "count: " + count);
		// Launch count 1 is the first launch: credits are set to 250 before RestoreAsync runs.
		if(count == 1) {
			Session.setCredits(250);
			RestoreAsync task = new RestoreAsync(this);
			task.execute();
		}
		
		boolean rated = Session.getIsRated();
		// the rating screen is shown on the 3rd, 9th and every 15th start until the app was rated
		if((count != 3 && count != 9 && count % 15 != 0) || rated) {
			Session.setAppCount(++count);
			// With zero attempts no automatic sign-in happens; sign-in starts only from the
			// highscore button.
			getGameHelper().setMaxAutoSignInAttempts(0);
		
	        choose_video = new Random().nextInt(2);
	
	        AdColony.configure(this, getResources().getString(R.string.adcolony_options),  
	                getResources().getString(R.string.adcolony_appid), getResources().getString(R.string.adcolony_zoneid));
	        AdColony.addV4VCListener(listener);
	        ad = new AdColonyV4VCAd();
	        
	        vungle_app_id = getResources().getString(R.string.vungle_appid);
	        vunglePub.init(this, vungle_app_id);
	        // Marks Vungle plays as rewarded, so onAdEnd in vungleListener can grant credits or
	        // doubled winnings.
	        overrideConfig.setIncentivized(true);
	        vunglePub.setEventListeners(vungleListener);
	        
	        tracker = ((Analytics) getApplication()).getTracker(Analytics.TrackerName.APP_TRACKER);
			tracker.setScreenName("MainActivity");  
			tracker.send(new HitBuilders.AppViewBuilder().build());
		} else {
			Intent rate = new Intent(this, Rate.class);
			startActivityForResult(rate, 98);

			Session.setAppCount(++count);
			// Rated is set as soon as the prompt opens, so the prompt shows at most once whatever
			// the user picks.
			Session.setRated(true);
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	    // Request code 98 is the one used for Rate in onCreate; a result other than RESULT_OK,
	    // such as a back press, does nothing.
	    if(requestCode == 98 && resultCode == MainActivity.RESULT_OK) {
	    	float rating = intent.getFloatExtra("rating", 0);
	    	// Ratings below 3.5 ask for feedback by mail instead of sending the user to the store;
	    	// for example 3.0 opens this dialog and 4.0 opens the listing.
	    	if(rating < 3.5) {
	    		AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
	    		alert.setTitle(getText(R.string.bad_rate_title));
	    		alert.setMessage(getText(R.string.bad_rate_text)).setCancelable(false);
	    		alert.setPositiveButton(getText(R.string.bad_rate_yes), 
	    				new DialogInterface.OnClickListener() {

	    			@Override
	    			public void onClick(DialogInterface dialog, int which) {
	    				sendMail();
	    			}

	    		});
	    		alert.setNegativeButton(getText(R.string.bad_rate_no), 
	    				new DialogInterface.OnClickListener() {

	    			@Override
	    			public void onClick(DialogInterface dialog, int which) {
	    				dialog.cancel();
	    			}

	    		});
	    		AlertDialog alertDialog = alert.create();
	    		alertDialog.show();
	    	} else {
	    		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName())));
	    	}
	    }
	    super.onActivityResult(requestCode, resultCode, intent);
	}
	
	/**
	 * Opens a mail chooser whose subject joins the feedback subject string and the app name with a
	 * space; used by the contact button and the low-rating dialog.
	 */
	private void sendMail() {
		Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@app.example", null));
        i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.feed_subject) + " " + getResources().getString(R.string.app_name));
        startActivity(Intent.createChooser(i, getResources().getString(R.string.feed_send)));
	}
	
	/**
	 * A new InterstitialAd is built for each call and shown from onAdLoaded, so it appears
	 * whenever loading finishes, possibly during a spin.
	 */
	private void admobInterstitial() {
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial));
		 
	    AdRequest adRequest = new AdRequest.Builder().build();
	    interstitial.loadAd(adRequest);
	    
	    interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitial.show();
            }
        });
	}	
	
	private void adcolonyVideo() {
		ad.show();
        // A fresh AdColonyV4VCAd replaces the one just shown, so the next isReady check in
        // spinSlots looks at a new ad.
        ad = new AdColonyV4VCAd();
	}
	
	private void vungleVideo() {
		vunglePub.playAd(overrideConfig);
		// Initialises Vungle again straight after playing, and onAdEnd does the same before the
		// next offer.
		vunglePub.init(this, vungle_app_id);
	}
	
	AdColonyV4VCListener listener =   new AdColonyV4VCListener(){
	    @Override
	    public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {
	        // A reward has two effects: with zero or negative credits it sets credits to 100,
	        // otherwise it starts doubled winnings. Either way an analytics event records which
	        // case happened.
	        if(reward.success()) {
	        	if(Session.getCredits() <= 0) {
	    			Session.setCredits(100);
	    			tracker.send(new HitBuilders.EventBuilder()
						.setCategory("WatchedVideo")
						.setAction("Adolony")
						.setLabel("ZeroCredits")
						.setValue(1)
						.build());
	        	} else {
		        	setDoubleWinnings();
		        	tracker.send(new HitBuilders.EventBuilder()
						.setCategory("WatchedVideo")
						.setAction("Adcolony")
						.setLabel("Doubled")
						.setValue(1)
						.build());
	        	}
	        }
	    }
	};
	
	private final EventListener vungleListener = new EventListener() {

        @Override
        public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {
        	if(wasSuccessfulView) {
        		// The rest runs on the UI thread because it shows a dialog and uses the activity's
        		// fields.
        		MainActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if(Session.getCredits() <= 0) {
			    			Session.setCredits(100);
			    			tracker.send(new HitBuilders.EventBuilder()
								.setCategory("WatchedVideo")
								.setAction("Vungle")
								.setLabel("ZeroCredits")
								.setValue(1)
								.build());
			        	} else {
			        		setDoubleWinnings();
			        		vunglePub.init(MainActivity.this, vungle_app_id);
			        		tracker.send(new HitBuilders.EventBuilder()
								.setCategory("WatchedVideo")
								.setAction("Vungle")
								.setLabel("Doubled")
								.setValue(1)
								.build());
			        	}
					}
        			
        		});
        	}
        }
        
        @Override
        public void onAdPlayableChanged(boolean isAdPlayable) { }
        
        @Override
        public void onAdStart() { }

        @Override
        public void onAdUnavailable(String reason) { }

		@Override
		public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
		}
    };
    
    /**
     * Opens a doubled-winnings window and tells the user with a dialog.
     */
    private void setDoubleWinnings() {
    	doublewinnings = true;
		// If this runs when SPIN_COUNT is 5, the end is 16. Spins counted 6 to 15 keep the flag,
		// and the increment to 16 clears it before that spin's result is scored, so 10 spins pay
		// double.
		doublewinnings_end = SPIN_COUNT + 11;	
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getResources().getString(R.string.reward_title));
		alert.setMessage(getResources().getString(R.string.reward_text)).setCancelable(false);
		alert.setNegativeButton(getResources().getString(R.string.reward_cancel), 
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}

				});
		AlertDialog alertDialog = alert.create();
		alertDialog.show();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	FacebookSdk.sdkInitialize(getApplicationContext());
    	AppEventsLogger.activateApp(this);
    	// Refreshes the three counters from Session, which may have changed while the screen was
    	// away, for example through a rewarded video or the free-credits dialog.
    	populateUI();
    	
    	// onPause stops these players, and a stopped MediaPlayer has to be prepared again before
    	// it can start. Releasing them and creating new ones here makes them playable again.
    	mSpinSound.release();
    	mSpinSound = MediaPlayer.create(this, R.raw.spinning);
    	mBackgroundMusic.release();
    	mBackgroundMusic = MediaPlayer.create(this, R.raw.background);
    	mBackgroundMusic.setLooping(true);
    	mBackgroundMusic.setVolume(0.4F, 0.4F);
    	
    	if(isSoundOn) {
	    	mBackgroundMusic.start();
    	}
    	
        AdColony.resume(this);
        vunglePub.onResume();
	}
    
	@Override
    protected void onPause() {
		if (mSpinSound.isPlaying()) {
			mSpinSound.stop();
		}
		
    	if (mBackgroundMusic.isPlaying()) {
			mBackgroundMusic.stop();
		}
    	
    	// The win loops are paused rather than stopped, so they stay able to start again without
    	// being rebuilt.
    	if (mWinSound.isPlaying()) {
			mWinSound.pause();
		}
    	
    	if (mBigWinSound.isPlaying()) {
			mBigWinSound.pause();
		}
    	
    	if (mJackpotSound.isPlaying()) {
			mJackpotSound.pause();
		}
    	
		super.onPause();
		AppEventsLogger.deactivateApp(this);
		
        AdColony.pause();
        vunglePub.onPause();
	}

	@Override
	protected void onDestroy() {
		AdColony.removeV4VCListener(listener);
		vunglePub.removeEventListeners(vungleListener);
		super.onDestroy();
	}

	private void initUI() {
		txtBet = findViewById(R.id.txt_bet);
		txtCredit = findViewById(R.id.txt_credits);
		txtWinning = findViewById(R.id.txt_winnings);
		
		ibtnBetOne = findViewById(R.id.btn_betone);
		ibtnBetMax = findViewById(R.id.btn_betmax);
		ibtnSpin = findViewById(R.id.btn_spin);
		ibtnHighScore = findViewById(R.id.btn_highscore);
		ibtnContact = findViewById(R.id.btn_contact);
		ibtnShare = findViewById(R.id.btn_share);
		ibtnSound = findViewById(R.id.btn_sound);
		
		isSoundOn = Session.getSoundOn();
		if(isSoundOn) {
			ibtnSound.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.btn_soundon));
		} else {
			ibtnSound.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.btn_soundoff));
		}
		
		if(getResources().getString(R.string.isamazon).equals("1")) {
			ibtnHighScore.setVisibility(View.GONE);
		}
		
		imgWin = findViewById(R.id.img_splash);
		adView = findViewById(R.id.adView);
		
		layout = findViewById(R.id.layout_slot);
		// Reels get ids 1, 2 and 3, which getWheel and getResult look up later. Only reel 3 gets
		// listeners because it spins longest (2600 ms), so its scroll end marks the end of the
		// whole spin.
		addSlot(1, false);
		addSlot(2, false);
		addSlot(3, true);
		
		initListeners();
		
		getAds();
	}
	
	private void populateUI() {
		txtBet.setText("" + Session.getBet());
		txtCredit.setText("" + Session.getCredits());
		txtWinning.setText("" + Session.getWinnings());
	}
	
	private void initListeners() {
		ibtnBetOne.setOnClickListener(this);
		ibtnBetMax.setOnClickListener(this);
		ibtnSpin.setOnClickListener(this);
		ibtnHighScore.setOnClickListener(this);
		ibtnContact.setOnClickListener(this);
		ibtnShare.setOnClickListener(this);
		ibtnSound.setOnClickListener(this);
		// The sound players are created here, inside initUI from onCreate, which is why onResume
		// can release them.
		initSounds();
	}
	
	private void initSounds() {
		mSpinSound = MediaPlayer.create(this, R.raw.spinning);
		mBackgroundMusic = MediaPlayer.create(this, R.raw.background);
		mWinSound = MediaPlayer.create(this, R.raw.winning);
		mBigWinSound = MediaPlayer.create(this, R.raw.bigwin);
		mJackpotSound = MediaPlayer.create(this, R.raw.jackpot);
		mWinSound.setLooping(true);
		mBigWinSound.setLooping(true);
		mJackpotSound.setLooping(true);
	}
	
	private void getAds() {
		adView = findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().addTestDevice("B67DFEF726C7621035FA3BE4E9B96A62").
	    addTestDevice("2849D47B6B7591B582DAE3DAB0B0FB1B").addTestDevice("E6CA0D3D48EBCE83049545DB4FA40176").
	    addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
	    adView.loadAd(adRequest);
	}
	
	/**
	 * Builds one non-interactive, cyclic reel showing SlotAdapter's symbols and adds it to the
	 * slot layout with weight 1, so the three reels share the width equally.
	 */
	private void addSlot(int viewId, boolean withListener) {
		WheelView wheel = addWheel(viewId);
		SlotAdapter adapter = new SlotAdapter(this);
        wheel.setViewAdapter(adapter);
        int max = 10;
        // Math.random() * 10 cast to int gives a starting symbol from 0 to 9.
        int index = (int) (Math.random() * max);
        wheel.setCurrentItem(index);
        
        if (withListener) {
        	wheel.addChangingListener(this);
            wheel.addScrollingListener(this);
        }
        
        wheel.setCyclic(true);
        wheel.setEnabled(false);
        layout.addView(wheel, new TableLayout.LayoutParams(
        		TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1.0f));
	}
	
	private void spinSlot(int viewId, int duration) {
        WheelView wheel = getWheel(viewId);
        int offset = 350;
        int max = 50;
        // The cast gives 0 to 49, so item ranges from -350 to -301 and the reel scrolls between
        // 301 and 350 places backwards; the symbol it stops on is random.
        int item = (int) (Math.random() * max) - offset;
        wheel.scroll(item, duration);
	}
	
	private WheelView getWheel(int viewId) {
        return findViewById(viewId);
    }
	
	private WheelView addWheel(int viewId) {
		WheelView wheel = new WheelView(this);
		wheel.setId(viewId);
		return wheel;
	}
	
	private void spinSlots() {
		// With no credits nothing spins. AdColony is offered first when ready, then Vungle if
		// playable, otherwise a toast says no video is available.
		if(Session.getCredits() <= 0) {
			if(ad != null && ad.isReady()) {
				showAdColonyAlertZero();
			} else if(!vunglePub.isAdPlayable()) {
				Toast.makeText(this, getResources().getString(R.string.zero_novideo), Toast.LENGTH_LONG).show();	
			} else if(vunglePub.isAdPlayable()) {
				showVungleAlertZero();
			}
			
			return;
		}
		
		// Resource 0 clears the splash left from the previous win.
		imgWin.setImageResource(0);
		
		if(mBigWinSound.isPlaying()) {
			mBigWinSound.stop();
    	}
		
		if(mJackpotSound.isPlaying()) {
			mJackpotSound.stop();
    	}
		
		// reduceCredits returns the text the credit label shows.
		txtCredit.setText(mCredits.reduceCredits());
		// Winnings are reset before the reels move, so getResult and the jackpot checks see only
		// this spin's win.
		Session.setWinnings(0);
        txtWinning.setText("" + Session.getWinnings());
        
        spinSlot(1, 1500);
        spinSlot(2, 2000);
        // Each reel stops later than the one before it (1500, 2000 and 2600 ms), so reel 3's
        // scroll end is the last event.
        spinSlot(3, 600 + 2000);
        
        if(isSoundOn) {
        	mSpinSound.start();
        }
        
        // The count goes up before the result is scored, so the doubled-winnings end check and the
        // ad checks below see this spin's number.
        ++SPIN_COUNT;
        
        if(SPIN_COUNT == doublewinnings_end) {
        	doublewinnings = false;
        }
        
        // Interstitials come on spins 20, 40, 80, 100 and so on; 60, 120 and other multiples of 60
        // are left to the video offer below.
        if(SPIN_COUNT%ADMOB_COUNT == 0 && SPIN_COUNT%VIDEO_COUNT != 0) {
        	admobInterstitial();
        }
        
		// Video offers come on spin 9 and every 60th spin; Vungle goes first here, while the
		// zero-credit path above puts AdColony first.
		if(SPIN_COUNT == 9 || SPIN_COUNT%VIDEO_COUNT == 0) {
			if(vunglePub.isAdPlayable()) {
				showVungleAlert();
			} else if(ad != null && ad.isReady()){
				showAdColonyAlert();
			}
		}
	}
	
	/**
	 * Offers an optional AdColony video; the reward listener decides what watching it gives.
	 */
	private void showAdColonyAlert() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getResources().getString(R.string.video_title));
		alert.setMessage(getResources().getString(R.string.video_text)).setCancelable(false);
		alert.setPositiveButton(getResources().getString(R.string.video_ok), 
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				adcolonyVideo();
			}

		});
		alert.setNegativeButton(getResources().getString(R.string.video_cancel), 
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}

					

				});
		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}
	
	private void showVungleAlert() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getResources().getString(R.string.video_title));
		alert.setMessage(getResources().getString(R.string.video_text)).setCancelable(false);
		alert.setPositiveButton(getResources().getString(R.string.video_ok), 
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				vungleVideo();
			}

		});
		alert.setNegativeButton(getResources().getString(R.string.video_cancel), 
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}

				});
		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}
	
	/**
	 * Same as the video offers, but with the zero-credit texts shown when a spin is refused for
	 * lack of credits.
	 */
	private void showAdColonyAlertZero() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getResources().getString(R.string.zero_title));
		alert.setMessage(getResources().getString(R.string.zero_text)).setCancelable(false);
		alert.setPositiveButton(getResources().getString(R.string.zero_ok), 
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						adcolonyVideo();
					}

				});
		alert.setNegativeButton(getResources().getString(R.string.zero_cancel), 
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}

				});
		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}
	
	private void showVungleAlertZero() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getResources().getString(R.string.zero_title));
		alert.setMessage(getResources().getString(R.string.zero_text)).setCancelable(false);
		alert.setPositiveButton(getResources().getString(R.string.zero_ok), 
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						vungleVideo();
					}

				});
		alert.setNegativeButton(getResources().getString(R.string.zero_cancel), 
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}

				});
		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
		isScrolling = true;
		// Disables the bet, spin and highscore buttons while reels move; contact, share and sound
		// stay usable.
		changeState(false);
	}

	private void changeState(boolean enabled) {
		ibtnBetOne.setEnabled(enabled);
		ibtnBetMax.setEnabled(enabled);
		ibtnSpin.setEnabled(enabled);
		ibtnHighScore.setEnabled(enabled);
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		changeState(true);
		// Buttons are re-enabled before scoring, so they stay usable even when getResult returns
		// early because nothing was won.
		getResult();
		isScrolling = false;
	}
	
	private void getResult() {
		int item1 = getWheel(1).getCurrentItem();
        int item2 = getWheel(2).getCurrentItem();
        int item3 = getWheel(3).getCurrentItem();
        
        // A null GoldType means the three symbols win nothing: credits, high score and sounds are
        // then left alone.
        GoldType goldType = mWinnings.getGold(item1, item2, item3);
        
        if (goldType == null){
        	return;
        }
        
        // Saves the balance before Item changes it, so Winnings can count the credit display up
        // from this value.
        mWinnings.oldCredits = Session.getCredits();
		switch (goldType) {
		case WIN_800:
			mItem.win800(doublewinnings);
			break;
			
		case WIN_80:
			mItem.win80(doublewinnings);
			break;
			
		case WIN_40:
			mItem.win40(doublewinnings);
			break;
			
		case WIN_25:
			mItem.win25(doublewinnings);
			break;
			
		case WIN_10:
			mItem.win10(doublewinnings);
			break;
			
		case WIN_5:
			mItem.win5(doublewinnings);
			break;
			
		case WIN_2:
			mItem.win2(doublewinnings);
			break;

		default:
			break;
		}
		
		// The high score adds up every winning spin's winnings; the leaderboard below gets the
		// current credit balance instead.
		Session.setHighScore(Session.getHighScore() + Session.getWinnings());
		mWinnings.updateCredits(txtCredit);
        
        if(getApiClient().isConnected()) {
	        Games.Leaderboards.submitScore(getApiClient(), 
	        		getString(R.string.leaderboard_double_diamond_dash_leaderboard), Session.getCredits());
		} else {
			Log.d("log", "not connected to submit");
		}
        
        // Winnings from 80 to 240 get the big-win splash. The exact amounts listed next get the
        // jackpot splash, and any other win plays the normal win loop.
        if(Session.getWinnings() >= 80 && Session.getWinnings() <= 240) {
        	imgWin.setImageResource(R.drawable.splash_bigwin);
        	imgWin.startAnimation(mAnimation);
			mWinnings.playSound(mBigWinSound, txtWinning, isSoundOn);
        }  else if(Session.getWinnings() == 800 || Session.getWinnings() == 1600 
        		|| Session.getWinnings() == 3200 || Session.getWinnings() == 2500 
        		|| Session.getWinnings() == 5000) {
        	imgWin.setImageResource(R.drawable.splash_jackpot);
        	imgWin.startAnimation(mAnimation);
        	mWinnings.playSound(mJackpotSound, txtWinning, isSoundOn);
        } else {
        	mWinnings.playSound(mWinSound, txtWinning, isSoundOn);
        }
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_betone:
			// While any win loop plays, the first tap on bet, max, spin or highscore only skips
			// the win count-up; a second tap performs the action.
			if(mWinSound.isPlaying() || mBigWinSound.isPlaying() || mJackpotSound.isPlaying()) {
				handleWinnings();
			} else {
				Session.setBet(txtBet);
			}
			break;

		case R.id.btn_betmax:
			if(mWinSound.isPlaying() || mBigWinSound.isPlaying() || mJackpotSound.isPlaying()) {
				handleWinnings();
			} else {
				// Bet max sets the bet to 3, turns on the max flag and spins straight away.
				Session.setBet(3);
				Session.setMax(true);
				txtBet.setText("" + Session.getBet());
				spinSlots();
			}
			break;
			
		case R.id.btn_spin:
			if(mWinSound.isPlaying() || mBigWinSound.isPlaying() || mJackpotSound.isPlaying()) {
				handleWinnings();
			} else {
				spinSlots();
			}
			break;
			
		case R.id.btn_highscore:
			if(mWinSound.isPlaying() || mBigWinSound.isPlaying() || mJackpotSound.isPlaying()) {
				handleWinnings();
			} else {
				showleaderboard = true;
				beginUserInitiatedSignIn();
			}
			break;
			
		case R.id.btn_contact:
			sendMail();
			break;
			
		case R.id.btn_share:
			shareApp();
			break;
			
		case R.id.btn_sound:
			isSoundOn = !isSoundOn;
			Session.setSoundOn(isSoundOn);
			if(isSoundOn) {
				ibtnSound.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.btn_soundon));
				// The player may have been stopped before, so a new one is created before start;
				// turning sound off only stops it.
				mBackgroundMusic.release();
				mBackgroundMusic = MediaPlayer.create(this, R.raw.background);
				mBackgroundMusic.setLooping(true);
				mBackgroundMusic.setVolume(0.4F, 0.4F);
				mBackgroundMusic.start();
			} else {
				ibtnSound.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.btn_soundoff));
				mBackgroundMusic.stop();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A tap anywhere except during a spin skips the running win display; returning false
		// leaves the event unconsumed.
		if(!isScrolling) {
			handleWinnings();
		}
		
    	return false;
    }
	
	/**
	 * Ends the animated payout at once: interrupts the Winnings threads, writes the final Session
	 * values to the labels, and rebuilds any sound that is playing.
	 */
	private synchronized void handleWinnings() {
		if(mWinnings.getWinThread() !=  null) {
			mWinnings.getWinThread().interrupt();
		}
		
		if(mWinnings.getCreditThread() != null) {
			mWinnings.getCreditThread().interrupt();
		}
		
		txtWinning.setText("" + Session.getWinnings());
        txtCredit.setText("" + Session.getCredits());
        
        // A stopped MediaPlayer cannot start again without being prepared, so each playing sound
        // is stopped, released and created again, and the win loops are set to loop again.
        if(mSpinSound.isPlaying()) {
        	mSpinSound.stop();
        	mSpinSound.release();
        	mSpinSound = MediaPlayer.create(this, R.raw.spinning);
        }
        
        if(mWinSound.isPlaying()) {
        	mWinSound.stop();
        	mWinSound.release();
        	mWinSound = MediaPlayer.create(getApplicationContext(), R.raw.winning);
        	mWinSound.setLooping(true);
        }
        
        if(mBigWinSound.isPlaying()) {
        	mBigWinSound.stop();
        	mBigWinSound.release();
        	mBigWinSound = MediaPlayer.create(this, R.raw.bigwin);
        	mBigWinSound.setLooping(true);
        }
        
        if(mJackpotSound.isPlaying()) {
        	mJackpotSound.stop();
        	mJackpotSound.release();
        	mJackpotSound = MediaPlayer.create(this, R.raw.jackpot);
        	mJackpotSound.setLooping(true);
        }
        
        txtWinning.setText("" + Session.getWinnings());
        txtCredit.setText("" + Session.getCredits());
	}
	
private void shareApp() {
		
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
		// share_text is filled with the credit balance, the app name and the package name.
		sharingIntent.putExtra(Intent.EXTRA_TEXT, 
				String.format(getResources().getString(R.string.share_text), 
						String.valueOf(Session.getCredits()), 
						getResources().getString(R.string.app_name), getPackageName()));
		
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
		
	}
	
	@Override
	public void onSignInSucceeded() {
		// Every successful sign-in submits the current credits to the leaderboard, including
		// sign-ins not started from the highscore button.
		if(getApiClient().isConnected()) {
	        Games.Leaderboards.submitScore(getApiClient(), 
	        		getString(R.string.leaderboard_double_diamond_dash_leaderboard), Session.getCredits());
		} else {
			Log.d("log", "not connected to submit");
		}
		
		if(showleaderboard) {
			// Request code 2 opens the leaderboard; onActivityResult only acts on code 98, so this
			// result is passed on to the superclass.
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), 
					getString(R.string.leaderboard_double_diamond_dash_leaderboard)), 2);
			showleaderboard = false;
		}
    }

	@Override
	public void onSignInFailed() {
		Log.d("log", "Sign in failed");
		// When sign-in fails after a highscore tap, the app's own Dialog is shown instead, and the
		// flag is cleared so the next failure does not show it again.
		if(showleaderboard) {
			new Dialog(this).showLeaderboard();
			showleaderboard = false;
		}
	}

}
