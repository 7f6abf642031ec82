/*
 * Builds a themed dialog from an inflated layout with a title, a message or a custom body view,
 * and up to two buttons. Callers chain Builder setters, each returning the same builder, then call
 * create, which inflates the layout, fills or hides each part from the collected fields and
 * returns the dialog without showing it. Button clicks forward to the supplied DialogInterface
 * listener with the positive or negative button constant and then dismiss the dialog. The
 * builder's fields stay live after create, since the click handlers read them when a click
 * happens.
 */
package com.common.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmevia.yicichaye.R;

/**
 * Dialog subclass with no behaviour of its own; the two-argument constructor applies the given
 * theme resource.
 */
public class Custom extends Dialog {

	public Custom(Context context) {
		super(context);
	}

	public Custom(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String message;
		private String title;

		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;

		/**
		 * Read by the click handler at click time, so reassigning it on this builder after create
		 * changes what the dialog calls.
		 */
		DialogInterface.OnClickListener positiveButtonClickListener;
	
		DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 */
		public Builder setMessage(int message) {
			// getText returns a CharSequence; the cast holds only for resource text without
			// styling, which comes back as a String.
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 */

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setPositiveButton(int positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Custom create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final Custom dialog = new Custom(
					context, R.style.Dialog);
			// Inflated without a parent, so the root's own layout params are ignored;
			// addContentView below supplies full width and wrap-content height.
			View layout = inflater.inflate(R.layout.mydialog2, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					 ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// set the confirm button
			if (positiveButtonText != null) {
				((TextView) layout.findViewById(R.id.my_dialog_ok2))
						.setText(positiveButtonText);
				// With text but no listener the button is shown but gets no click handler here, so
				// clicking it neither calls back nor dismisses.
				if (positiveButtonClickListener != null) {
					layout.findViewById(R.id.my_dialog_ok2)
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									positiveButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
									// Dismiss runs after the callback, so the callback still sees
									// the dialog as showing.
									dialog.dismiss();
								}
							});
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.my_dialog_ok2).setVisibility(
						View.GONE);
			}
			// set the cancel button
			if (negativeButtonText != null) {
				((TextView) layout.findViewById(R.id.my_dialog_cancel2))
						.setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
					layout.findViewById(R.id.my_dialog_cancel2)
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									negativeButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
									dialog.dismiss();
								}
							});
				}
			} else {
				// if no cancel button just set the visibility to GONE
				layout.findViewById(R.id.my_dialog_cancel2).setVisibility(
						View.GONE);
			}
			// set the content message
			if (message != null) {
				((TextView) layout.findViewById(R.id.my_dialog_message2))
						.setText(message);
			} else if (contentView != null) {
				// if no message set
				// add the contentView to the dialog body
				LinearLayout body = (LinearLayout) layout.findViewById(R.id.my_dialog_message2).getParent();
				// Clears the message view and any siblings in its parent so contentView fills the
				// body; this runs only when message is null.
				body.removeAllViews();
				body.addView(contentView, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			//标题
			if (title != null) {
				((TextView) layout.findViewById(R.id.my_dialog_title2)).setText(title);
			} else if (contentView != null && message != null) {
				// if no title set and the body holds the message
				// add the contentView to the title area
				LinearLayout titleArea = (LinearLayout) layout.findViewById(R.id.my_dialog_title2).getParent();
				// Reached only when message is set, while the body branch needs it null, so
				// contentView lands in at most one place. For example, title null, message "Hi"
				// and a view v: the body shows "Hi" and v replaces the title area.
				titleArea.removeAllViews();
				titleArea.addView(contentView, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			dialog.setContentView(layout);
			return dialog;
		}

	}

}
