/*
 * Builds and shows the leaderboard dialog. It shows the stored name, or a tap-to-enter prompt when
 * no name is stored, and the credits. Tapping the name swaps it for an edit field. Pressing Done,
 * or the field losing focus, either restores the label on blank input or shows the name and
 * submits the trimmed text through RecordAsync when online. After the dialog appears, an online
 * check either shows a toast or shows a progress dialog and, 1.5 seconds later, starts
 * AllPlayersAsync to fill the player list.
 */
package at.ncn.wildcherry.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import at.ncn.wildcherry.R;
import at.ncn.wildcherry.sync.AllPlayersAsync;
import at.ncn.wildcherry.sync.NetworkManager;
import at.ncn.wildcherry.sync.RecordAsync;

import java.text.DecimalFormat;
import java.util.Locale;

public class Dialog {
	/**
	 * Static, and reassigned on every showLeaderboard call, so it points at the rank label of the
	 * most recently built dialog.
	 */
	public static TextView mTxtRank;
	private Activity mActivity;

	public Dialog(Activity activity) {
		mActivity = activity;
		// Session's static accessors use the Utils that init creates, so init has to run before
		// showLeaderboard reads the name and credits.
		Session.init(mActivity);
	}	

	public void showLeaderboard() {
		final ProgressDialog progress = new ProgressDialog(mActivity);
		progress.setMessage(Constants.PLEASE_WAIT);
		progress.setCancelable(false);

		final AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
		final InputMethodManager imm = (InputMethodManager) mActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// A transparent background, so only the inflated layout shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(true);

		LayoutInflater inflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.dialog_leaderboard, null);

		final ListView listPlayer = view
				.findViewById(R.id.list_player);
		final TextView txtName = view.findViewById(R.id.txt_name);
		TextView txtScore = view.findViewById(R.id.txt_score);
		mTxtRank = view.findViewById(R.id.txt_rank);
		final EditText editName = view.findViewById(R.id.edit_name);

		// An empty string is the default that Session.getName returns when no name has been stored
		// yet.
		if (Session.getName().equals("")) {
			txtName.setText(mActivity.getResources()
					.getString(R.string.tap_to_enter));
		} else {
			txtName.setText(Session.getName());
		}

		// US grouping is used whatever the device locale, so 12345 credits shows as "12,345".
		txtScore.setText(DecimalFormat
				.getInstance(Locale.US)
				.format(Session.getCredits()));

		txtName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				txtName.setVisibility(View.GONE);
				editName.setVisibility(View.VISIBLE);
				editName.requestFocus();
				// The keyboard is forced open because the edit field has only just become visible.
				imm.showSoftInput(editName, InputMethodManager.SHOW_FORCED);
			}
		});

		editName.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the Done action is handled. Other actions return false so the editor's
				// default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					// Blank or whitespace-only input discards the edit: the label returns with the
					// previous text and nothing is sent.
					if (TextUtils.isEmpty(editName.getText().toString().trim())) {
						editName.setVisibility(View.GONE);
						txtName.setVisibility(View.VISIBLE);
						if (Session.getName().equals("")) {
							txtName.setText(mActivity.getResources()
									.getString(R.string.tap_to_enter));
						} else {
							txtName.setText(Session.getName());
						}
						imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);
						return true;
					} else {
						// With no stored name the label keeps the prompt even though text was
						// typed. Otherwise it shows the trimmed input.
						if (Session.getName().equals("")) {
							txtName.setText(mActivity.getResources()
									.getString(R.string.tap_to_enter));
						} else if (!TextUtils.isEmpty(editName.getText()
								.toString().trim())) {
							txtName.setText(editName.getText().toString()
									.trim());
						} else {
							txtName.setText(Session.getName());
						}

						imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);
						// Offline, the name is not submitted, and this path shows no message.
						if (NetworkManager.isConnected(mActivity))
							new RecordAsync(mActivity, txtName, editName)
									.execute(editName.getText().toString()
											.trim());
						return true;
					}
				}
				return false;
			}
		});

		// Touching the list outside the edit field clears its focus, which runs the focus listener
		// below and so submits the same way Done does. Returning false lets the list still receive
		// the touch.
		listPlayer.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (editName.isFocused()) {
						Rect outRect = new Rect();
						editName.getGlobalVisibleRect(outRect);
						if (!outRect.contains((int) event.getRawX(),
								(int) event.getRawY())) {
							editName.clearFocus();
							imm.hideSoftInputFromWindow(
									editName.getWindowToken(), 0);
						}
					}
				}
				return false;
			}
		});

		editName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// After a blank edit hides the field, later focus changes are ignored because of
				// this visibility check.
				if (editName.getVisibility() == View.VISIBLE) {
					if (!hasFocus) {
						if (TextUtils.isEmpty(editName.getText().toString()
								.trim())) {
							editName.setVisibility(View.GONE);
							txtName.setVisibility(View.VISIBLE);
							if (Session.getName().equals("")) {
								txtName.setText(mActivity.getResources()
										.getString(R.string.tap_to_enter));
							} else {
								txtName.setText(Session.getName());
							}
							imm.hideSoftInputFromWindow(
									editName.getWindowToken(), 0);
						} else {
							if (Session.getName().equals("")) {
								txtName.setText(mActivity.getResources()
										.getString(R.string.tap_to_enter));
							} else if (!TextUtils.isEmpty(editName.getText()
									.toString().trim())) {
								txtName.setText(editName.getText().toString()
										.trim());
							} else {
								txtName.setText(Session.getName());
							}
							imm.hideSoftInputFromWindow(
									editName.getWindowToken(), 0);

							// Like the Done handler, the name is sent only when a connection is
							// present.
							if (NetworkManager.isConnected(mActivity))
								new RecordAsync(mActivity, txtName, editName)
										.execute(editName.getText().toString()
												.trim());
						}
					}
				}
			}
		});
		dialog.setView(view);
		dialog.show();

		// Offline, the player list stays empty and only the toast appears.
		if (!NetworkManager.isConnected(mActivity)) {
			Toast.makeText(mActivity, Constants.INTERNET, Toast.LENGTH_LONG)
					.show();
		} else {
			progress.show();
			// The no-argument Handler posts to the calling thread's Looper, so the task starts on
			// the UI thread after a 1500 ms delay.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					new AllPlayersAsync(mActivity, listPlayer, progress)
							.execute();
				}
			}, 1500);
		}
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(final DialogInterface dialogInterface) {
			}
		});
	}

}
