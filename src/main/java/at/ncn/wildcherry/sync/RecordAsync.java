/*
 * Registers or renames a player by posting a name, the current credits and the device IMEI to the
 * players URL. The result is true on success, false when the reply is parsed but shows no success,
 * and null on network failure or an unreadable reply. onPostExecute acts only when the
 * three-argument constructor supplied the views: null shows the connection error, false reports
 * the name as taken, and true swaps the edit field for the text view.
 */
package at.ncn.wildcherry.sync;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import at.ncn.wildcherry.utils.Constants;
import at.ncn.wildcherry.utils.Session;
import at.ncn.wildcherry.utils.Utils;

import org.json.JSONObject;

public class RecordAsync extends AsyncTask<String, Void, Boolean> {

	private Activity mActivity;
	private TextView mTextView;
	private EditText mEditText;
	
	public RecordAsync(Activity activity) {
		mActivity = activity;
	}
	
	public RecordAsync(Activity activity, TextView textView, EditText editText) {
		mActivity = activity;
		mTextView = textView;
		mEditText = editText;
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		boolean status = false;
		
		String playerName = null;
		try {
			// With no argument this throws and is caught, so the Session name is sent instead.
			playerName = params[0];
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			UrlSync sync = new UrlSync();
			String response = sync.getUrlResponse(Urls.getAllPlayersUrl(), new Player().mapPlayer((playerName == null) ? Session.getName() : playerName, Session.getCredits() + "", new Utils(mActivity).getIMEINo()));
			JSONObject json = null;
			try {
				// A reply carrying "_id" counts as success and stores that id in Session.
				json = new JSONObject(response);
				Session.setId(json.getString("_id"));
				Session.setName(playerName);
				status = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Example: a reply of {"message":"1"} for name "Ann" fails the "_id" read above
				// but succeeds here. A reply that is not JSON makes json null, and the resulting
				// exception sends control to the catch.
				if (json.getString("message").contains("1") && playerName != null) {
					Session.setName(playerName);
					status = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A plain "1" reply with a given name is success; any other non-JSON reply returns
				// null.
				if (response.equals("1") && playerName != null) {
					Session.setName(playerName);
					status = true;
				} else if (json == null) {
					return null;
				}
			}
			System.out.println("add player: " + response);
		} catch (Exception e) {
			e.printStackTrace();
			// Network errors return null, which onPostExecute shows as Constants.INTERNET.
			return null;
		}
		
		return status;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (mTextView != null) {
			if (result == null) {
				mEditText.setError(Constants.INTERNET);
				mEditText.requestFocus();
			} else if (!result) {
				mEditText.setError("Name already taken!");
				mEditText.requestFocus();
			} else {
				Toast.makeText(mActivity, "Player name updated!", Toast.LENGTH_LONG).show();
				mEditText.setVisibility(View.GONE);
				mTextView.setVisibility(View.VISIBLE);
				mTextView.setText(Session.getName());
			}
		}
	}
	
}
