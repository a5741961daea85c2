/*
 * Looks up this device's player by appending the IMEI to the players URL. When an array comes
 * back, it copies the first entry's id and name into Session. An empty array, an object reply or a
 * missing field throws and is only printed. Both fields are read before either is stored, so
 * Session stays unchanged.
 */
package at.ncn.wildcherry.sync;

import android.content.Context;
import android.os.AsyncTask;

import at.ncn.wildcherry.utils.Session;
import at.ncn.wildcherry.utils.Utils;

import org.json.JSONArray;

public class RestoreAsync extends AsyncTask<Void, Void, Void> {

	private Utils mUtils;
	
	public RestoreAsync(Context context) {
		mUtils = new Utils(context);
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		try {
			JSONParser parser = new JSONParser();
			JSONArray json = (JSONArray) parser.getJSONfromUrl(Urls.getAllPlayersUrl() + "/" + mUtils.getIMEINo(), JSONParser.Type.GET);
			if (json != null) {
				String id = json.getJSONObject(0).getString(AllPlayers.ID);
				String name = json.getJSONObject(0).getString(AllPlayers.NAME);
				Session.setName(name);
				Session.setId(id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
