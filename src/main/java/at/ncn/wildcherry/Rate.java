/*
 * Activity that asks for a star rating and returns it to its caller as a float "rating" extra. The
 * rating bar listener keeps the latest value in resultRating. Cancel returns that value with
 * RESULT_CANCELED, while rate first stores rated=true in the "MySharedString" preferences and
 * returns RESULT_OK. Each button sends an Analytics event naming the star count before finishing,
 * and onCreate logs a "Rate" screen view through the app tracker.
 */
package at.ncn.wildcherry;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Rate extends AppCompatActivity implements View.OnClickListener,
		RatingBar.OnRatingBarChangeListener {
	TextView rateText;
	Button rate, close;
	RatingBar stars;
	/**
	 * Stays 0 if the bar is never touched, so either button can report 0 stars.
	 */
	float resultRating = 0;
	Tracker tracker;
	SharedPreferences preferences;
	public String filename = "MySharedString";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rate);

		preferences = getSharedPreferences(filename, MODE_PRIVATE);

		rateText = findViewById(R.id.rate_text);
		// rate_text is a format pattern whose first placeholder receives the app name.
		rateText.setText(String.format(getResources().getString(R.string.rate_text), getResources().getString(R.string.app_name)));

		close = findViewById(R.id.btn_cancel);
		rate = findViewById(R.id.btn_rate);
		close.setOnClickListener(this);
		rate.setOnClickListener(this);

		stars = findViewById(R.id.stars);
		stars.setOnRatingBarChangeListener(this);

		// Get tracker.
		tracker = ((Analytics) getApplication()).getTracker(Analytics.TrackerName.APP_TRACKER);
		// Set screen name.
		tracker.setScreenName("Rate");
		// Send a screen view.
		tracker.send(new HitBuilders.AppViewBuilder().build());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_cancel) {
			Intent returnIntent = new Intent();
			// Cancel still hands back whatever stars were chosen; the caller tells the two
			// outcomes apart by the result code.
			returnIntent.putExtra("rating", resultRating);
			setResult(RESULT_CANCELED, returnIntent);

            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Rate")
                    .setAction("canceled with " + resultRating + " Stars")
                    .setLabel("")
                    .setValue(1)
                    .build());

			finish();
		} else if(v.getId() == R.id.btn_rate) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("rated", true);
			// commit writes synchronously, so the rated flag is stored before the activity
			// finishes.
			editor.commit();
			Intent returnIntent = new Intent();
			returnIntent.putExtra("rating", resultRating);
			setResult(RESULT_OK, returnIntent);
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Rate")
                    .setAction("rated with " + resultRating + " Stars")
                    .setLabel("")
                    .setValue(1)
                    .build());
			finish();
		}

	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// Runs for both user touches and programmatic changes, since fromUser is ignored.
		resultRating = rating;

	}
}
