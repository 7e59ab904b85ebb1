/*
 * Describes one entry of an app list by resource ids plus a link; values are set once in the
 * constructor and only read afterwards. A NONE category marks an entry that AppListAdapter shows
 * as a header line instead of a named app.
 */
package com.mirario.percentage;

public class AppInfo {

	public enum Category {
		NONE(0),
		APP(R.string.app),
		GAME(R.string.game);

		private final int labelRes;

		Category(int labelRes) {
			this.labelRes = labelRes;
		}

		public int getLabelRes() {
			return labelRes;
		}

		@Override
		public String toString() {
			// Gives the resource id as decimal digits, e.g. "0" for NONE, not the label text.
			return String.valueOf(labelRes);
		}
	}

	private int titleRes = 0;
	private int header = 0;
	private Category category = Category.NONE;
	private String url = "";
	private int iconRes = 0;

	public AppInfo(int titleRes, int header, Category category, String url, int iconRes) {
		this.titleRes = titleRes;
		this.header = header;
		this.category = category;
		this.url = url;
		this.iconRes = iconRes;
	}

	public int getTitleRes() {
		return titleRes;
	}

	public int getHeader() {
		return header;
	}

	public Category getCategory() {
		return category;
	}

	public String getUrl() {
		return url;
	}

	public int getIconRes() {
		return iconRes;
	}
}
