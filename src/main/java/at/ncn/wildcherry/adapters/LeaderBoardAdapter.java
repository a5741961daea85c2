/*
 * Feeds a ListView of leaderboard rows. The constructor sorts the given list in place, highest
 * score first, ranks each player, URL-decodes names and writes the rank of the row whose name
 * matches Session.getName() into Dialog.mTxtRank. getView then shows name, US-formatted score and
 * rank with alternating blue and white styling, reusing rows through ViewHolder.
 */
package at.ncn.wildcherry.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import at.ncn.wildcherry.R;
import at.ncn.wildcherry.sync.Player;
import at.ncn.wildcherry.utils.Dialog;
import at.ncn.wildcherry.utils.Session;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class LeaderBoardAdapter extends BaseAdapter {
	private List<Player> mPlayers;
	private LayoutInflater mInflater;
	private Resources mRes;
	private NumberFormat mFormat;

	/**
	 * Caches a row's three TextViews in its tag so findViewById runs only when the row is first
	 * inflated.
	 */
	static class ViewHolder {
		TextView txtName;
		TextView txtScore;
		TextView txtRank;
	}

	public LeaderBoardAdapter(Activity context, List<Player> playerList) {

		mPlayers = playerList;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mRes = context.getResources();

		mFormat = DecimalFormat.getInstance(Locale.US);
		
		// Sorts the caller's own list, not a copy, by the score difference cast to int.
		Collections.sort(mPlayers, new Comparator<Player>() {
			public int compare(Player a, Player b) {
				return (int) (b.score - a.score);
			}
		});
		int myRank = 0;
		for (int i = 0; i < mPlayers.size(); i++) {
			Player p1 = mPlayers.get(i);
			Player p2 = null;
			try {
				// At i = 0 there is no previous player, so p2 stays null and score2 stays 0.
				p2 = mPlayers.get(i - 1);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Ties compare int-cast scores. For scores 900, 900 and 750 the ranks come out 1, 1,
			// 3: a tie copies p2.rank, while any other score takes i + 1.
			int score1 = (int) p1.score;
			int score2 = 0;
			try {
				score2 = (int) p2.score;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Equal scores share the rank of the previous player
			if (p2 != null && score2 == score1) {
				try {
					mPlayers.get(i).rank = p2.rank;
				} catch (Exception e) {

				}
			} else {
				mPlayers.get(i).rank = i + 1;
			}
			try {
				// Decodes the name field in place, so building a second adapter over the same list
				// decodes each name again.
				mPlayers.get(i).name = URLDecoder.decode(
						mPlayers.get(i).name, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Names match case-insensitively; if several rows match, the last one's rank wins.
			if (mPlayers.get(i).name.equalsIgnoreCase(Session.getName())) {
				myRank = mPlayers.get(i).rank;
			}
		}
		// Assigned ranks start at 1, so 0 means no row matched and the dialog text is left as it
		// was.
		if (myRank != 0) {
			Dialog.mTxtRank.setText(myRank + "");
		}
	}

	@Override
	public int getCount() {
		return mPlayers.size();
	}

	@Override
	public Object getItem(int position) {
		return mPlayers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_player, null);
			holder = new ViewHolder();
			holder.txtName = convertView.findViewById(R.id.txt_name);
			holder.txtScore = convertView
					.findViewById(R.id.txt_score);
			holder.txtRank = convertView.findViewById(R.id.txt_rank);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Player player = mPlayers.get(position);
		holder.txtName.setText(player.name);
		// Locale.US groups with commas, so 12345 shows as 12,345 whatever the device locale.
		holder.txtScore.setText(mFormat.format(player.score));
		holder.txtRank.setText(player.rank + "");

		// Even positions get blue text on the light background and odd ones white on dark; both
		// branches set every color because a recycled row keeps its previous styling.
		if (position % 2 == 0) {
			holder.txtName.setTextColor(mRes.getColor(R.color.blue));
			holder.txtScore.setTextColor(mRes.getColor(R.color.blue));
			holder.txtRank.setTextColor(mRes.getColor(R.color.blue));
			convertView.setBackgroundResource(R.drawable.list_lightblue);
		} else {
			holder.txtName.setTextColor(mRes.getColor(R.color.white));
			holder.txtScore.setTextColor(mRes.getColor(R.color.white));
			holder.txtRank.setTextColor(mRes.getColor(R.color.white));
			convertView.setBackgroundResource(R.drawable.list_darkblue);
		}
		return convertView;
	}
}
