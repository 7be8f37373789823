/*
 * Holds the icon, title and padding for one row of a dialog list. A ListItem keeps a reference to
 * the Builder that made it and reads every value through that Builder. Setters called on the same
 * Builder after build() therefore still show up in the item.
 */
package tnm.co.mw.simregistration.presentation.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class ListItem {
	
	private final Builder builder;
	
	private ListItem(Builder builder) {
		this.builder = builder;
	}
	
	public Drawable getIcon() {
		return builder.icon;
	}
	
	public CharSequence getTitle() {
		return builder.title;
	}

	public int getPadding() {
		return builder.padding;
	}

	@Override
	public String toString() {
		if (getTitle() != null) {
			return getTitle().toString();
		}
		// A missing title falls back to a fixed placeholder, so toString never returns null.
		return "(no content)";
	}
	
	public static class Builder {

		private final Context context;
		protected Drawable icon;
		protected CharSequence title;

		int color;
		/**
		 * Defaults to 0. SimpleListAdapter applies this value to all four sides of the icon.
		 */
		int padding;
		
		/**
		 * The context is kept so setIconRes and setTitleRes can resolve resource ids later.
		 */
		public Builder(Context context) {
			this.context = context;
			this.color = Color.parseColor("#BCBCBC");
		}
		
		public Builder setIconRes(int iconRes) {
			return setIcon(ContextCompat.getDrawable(context, iconRes));
		}
		
		public Builder setIcon(Drawable icon) {
			this.icon = icon;
			return this;
		}
		
		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}
		
		public ListItem build() {
			return new ListItem(this);
		}

		public Builder setTitleRes(int titleRes) {
			return setTitle(context.getString(titleRes));
		}

		public Builder setPadding(int padding) {
			this.padding = padding;
			return this;
		}
	}
}
