/*
 * Backs a list of user rankings where each Rank is either a user row (item_view_type 0) or a
 * navigation row for loading earlier or later entries (1, or any other value). getView builds a
 * cached ViewHolder only for user rows. It colours the row by whether it belongs to the current
 * user, loads the user's photo through Picasso, prints the rank with comma grouping, shows a
 * featured badge, and sets a rank icon from the current and previous rank. Navigation rows get a
 * freshly inflated layout each time. isEnabled makes only the current user's own row unclickable.
 */
package app.feed;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.jsonModels.Rank;
import com.soltator.views.PicassoHelper;

import app.dispatch.PlaceholderUtils;
import app.support2.AppConstants;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import soltator.web.app.R;

public class RankAdapter extends ArrayAdapter<Rank> {
	public LayoutInflater inflater;
	public final String logTag = RankAdapter.class.getSimpleName();
	/**
	 * Compared with each row's user id, both to pick the row background and to disable the user's
	 * own row.
	 */
	public long currentUserId;
	public DecimalFormat rankFormat = null;

	public RankAdapter(Context context, List<Rank> objects, long currentUserId) {
		super(context, R.layout.rank_item, objects);
		// The pattern groups digits in threes, and English symbols fix the separator regardless of
		// device locale: rank 1234567 prints as "1,234,567".
		rankFormat = new DecimalFormat("###,###,###,###");
		rankFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.currentUserId = currentUserId;
	}

	@Override
	public int getItemViewType(int position) {
		// Maps the model's type onto adapter view types: 0 stays 0, 1 stays 1, and any other value
		// (for example 5 or -1) becomes 2. Results therefore always fall in 0..2, as
		// getViewTypeCount requires.
		final int item_view_type = getItem(position).item_view_type;
		final int item_view = 0;
		final int item_load_previous = 1;
		final int item_load_next = 2;

		if (item_view_type == 0) {
			return item_view;
		} else if (item_view_type == 1) {
			return item_load_previous;
		} else {
			return item_load_next;
		}

	}

	@Override
	public int getViewTypeCount() {
		// Must cover the three values getItemViewType can return, so a recycled view is only
		// handed back to a row of the same type.
		return 3;
	}

	@Override
	public boolean isEnabled(int position) {
		// The current user's own row is not clickable; a row without a user (more, invite) is.
		return getItem(position).user == null || getItem(position).user.getId() != currentUserId;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Has to be false because isEnabled differs from row to row.
		return false;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, so it does not follow an item when the list changes.
		return position;
	}

	/**
	 * Caches the child views of a user row; it is stored as the row view's tag so findViewById
	 * runs only when a row is first inflated.
	 */
	public static class ViewHolder {
		public ImageView userPhoto;
		public ImageView userTypeBadge;
		public TextView userName;
		public TextView scans;
		public TextView rankText;
		public ImageView rankIcon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int item_type = getItemViewType(position);
		if (item_type == 0) {
			RankAdapter.ViewHolder holder;

			// A recycled view is reused only if it carries a holder tag; navigation rows are
			// inflated without one.
			if (convertView != null && convertView.getTag() != null) {
				holder = (RankAdapter.ViewHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(R.layout.rank_item, parent, false);
				holder = new RankAdapter.ViewHolder();
				holder.userPhoto = (ImageView) convertView.findViewById(R.id.imgUserPhoto);
				// A new row starts with the placeholder so nothing is blank before the photo
				// loads.
				holder.userPhoto.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
				holder.userTypeBadge = (ImageView) convertView.findViewById(R.id.userType_ImageView);
				holder.userName = (TextView) convertView.findViewById(R.id.txtUserName);
				holder.scans = (TextView) convertView.findViewById(R.id.txtScans);
				holder.rankText = (TextView) convertView.findViewById(R.id.txtRank);
				holder.rankIcon = (ImageView) convertView.findViewById(R.id.imgForRank_1);

				convertView.setTag(holder);
			}
			Rank item = getItem(position);

			if (item != null) {

				// The current user's row gets the plain white background and every other user row
				// gets the red variant.
				if (item.user.getId() == currentUserId) {
					convertView.setBackgroundResource(R.drawable.white_background);
				} else {
					convertView.setBackgroundResource(R.drawable.white_red_background);
				}
				holder.userTypeBadge.setVisibility(View.GONE);
				if (item.user != null && item.user.image != null
						&& item.user.image.variations != null) {
					// Loads the small square variation, sized to fit the image view, with the
					// shared user placeholder and profile transformation applied before the
					// request is sent into the view.
					Uri uri = item.user.image.variations.small_square;
					final RequestCreator creator = Picasso.get().load(uri);

					creator.fit();

					PlaceholderUtils.applyUserPlaceholder(creator);
					creator.transform(PicassoHelper.profileImageTransformation);
					creator.into(holder.userPhoto, null);
				} else {
					// Without an image, the placeholder is set explicitly so a recycled row does
					// not keep the previous user's photo.
					holder.userPhoto.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
				}
				holder.userName.setText(item.user.getAlias());
				holder.scans.setText(item.description);


				// A null rank leaves the text empty; any formatting exception is logged and also
				// leaves it empty.
				try {
					if (item.rank!=null)
					holder.rankText.setText(rankFormat.format(item.rank));
					else
						holder.rankText.setText("");						
				} catch (Exception e) {
					holder.rankText.setText("");
					Log.e(logTag, "Exception: " ,e);					
				}


				final boolean isFeatured = item.user.getIs_featured();	
				// The badge is hidden first so a recycled row from a featured user does not keep
				// its badge for a non-featured one.
				holder.userTypeBadge.setVisibility(View.GONE);	

				if (isFeatured) {
					holder.userTypeBadge.setVisibility(View.VISIBLE);
					holder.userTypeBadge.setBackgroundResource(com.soltator.views.R.drawable.badge_small_featured);
				}


				// The icon is chosen from both the current and the previous rank.
				AppConstants.setRankIcon(holder.rankIcon, item.rank, item.previous_rank);
			}
		} else {
			// Navigation rows are inflated fresh on every call with no parent and never reuse
			// convertView.
			convertView = inflater.inflate(R.layout.show_next_20_layout, null);

		}

		return convertView;
	}

}
