/*
 * Fills list rows from AppInfo entries, reusing inflated rows through a view holder stored in each
 * row's tag. Entries with category NONE show only their header text; other entries show icon,
 * title and category label plus a share button. The button's listener is attached once per
 * inflated row and finds its entry through the position written into the button's tag on each
 * bind, then opens a share chooser with the title and link.
 */
package com.mirario.percentage;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirario.percentage.AppInfo.Category;

import java.util.ArrayList;

public class AppListAdapter extends ArrayAdapter<AppInfo> {

	private final class AppViewHolder {
		LinearLayout layoutName;
		ImageView logo;
		TextView nameText;
		TextView descText;
		ImageButton shareButton;
		TextView typeText;
	}

	private Activity activity;
	private ArrayList<AppInfo> items;

	public AppListAdapter(Activity activity, ArrayList<AppInfo> items) {
		super(activity, R.layout.listitem_apps, items);
		this.activity = activity;
		this.items = items;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		AppViewHolder holder;
		try {
			if (convertView != null) {
				holder = (AppViewHolder) convertView.getTag();
			} else {
				LayoutInflater inflater = activity.getLayoutInflater();
				convertView = inflater.inflate(R.layout.listitem_apps, null);
				holder = new AppViewHolder();
				holder.layoutName = (LinearLayout) convertView.findViewById(R.id.layoutItemAppName);
				holder.logo = (ImageView) convertView.findViewById(R.id.imgAppLogo);
				holder.nameText = (TextView) convertView.findViewById(R.id.lblAppName);
				holder.descText = (TextView) convertView.findViewById(R.id.lblAppDescription);
				holder.typeText = (TextView) convertView.findViewById(R.id.lblAppType);
				holder.shareButton = (ImageButton) convertView.findViewById(R.id.btnAppShare);
				// Created only when a row is first inflated; because recycled rows keep this
				// listener, the entry comes from the button tag rather than a captured position.
				holder.shareButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						int position = ((Integer) v.getTag());
						String message = activity.getText(items.get(position).getTitleRes()).toString();
						// The message is the title text, the platform line separator, then the
						// URL, so title and link arrive on two lines.
						message += System.getProperty("line.separator") + items.get(position).getUrl();
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(Intent.EXTRA_TEXT, message);
						// Lollipop and later open the share target as its own document; older
						// versions clear it when the task is reset.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
						} else {
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
						}
						activity.startActivity(Intent.createChooser(intent, activity.getText(R.string.share)));
					}
				});
				convertView.setTag(holder);
			}
			// Visibility is set in both branches because a recycled row may last have shown the
			// other kind of entry.
			if (items.get(position).getCategory().equals(Category.NONE)) {
				holder.layoutName.setVisibility(View.GONE);
				holder.descText.setVisibility(View.VISIBLE);
				holder.descText.setText(items.get(position).getHeader());
			} else {
				holder.layoutName.setVisibility(View.VISIBLE);
				holder.logo.setImageResource(items.get(position).getIconRes());
				holder.nameText.setText(items.get(position).getTitleRes());
				holder.descText.setVisibility(View.GONE);
				holder.typeText.setText(items.get(position).getCategory().getLabelRes());
				holder.shareButton.setTag(position);
			}
		} catch (Exception exc) {
		}
		return convertView;
	}
}
