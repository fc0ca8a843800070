package com.valdaza.apps.views;

import android.app.Activity;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.valdaza.apps.R;
import com.valdaza.apps.ViewIds;

import java.util.LinkedList;

/**
 * A bar at the bottom of an activity that shows one short message at a time, with an optional
 * action button (for example "UNDO"). Messages shown while one is up wait in a queue; each stays
 * {@link #HIDE_DELAY} ms, then fades out and the next one comes.
 */
public class MessageBar {

	public interface OnMessageClickListener {
		void onMessageClick(Parcelable token);
	}

	private static final int HIDE_DELAY = 5000;

	final View view;
	private final TextView messageView;
	private final TextView buttonView;
	final LinkedList<Message> messageQueue = new LinkedList<Message>();
	Message currentMessage;
	boolean animating;
	MessageBarDismissCallback dismissCallback;
	final Handler handler = new Handler();
	final Animation showAnimation;
	private final Animation hideAnimation;
	final Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			view.startAnimation(hideAnimation);
		}
	};

	public MessageBar(Activity activity) {
		ViewGroup container = (ViewGroup) activity.findViewById(android.R.id.content);
		view = activity.getLayoutInflater().inflate(R.layout.mb__messagebar, container, false);
		container.addView(view);
		view.setVisibility(View.GONE);
		messageView = (TextView) view.findViewById(ViewIds.mbMessage);
		buttonView = (TextView) view.findViewById(ViewIds.mbButton);
		buttonView.setOnClickListener(new MessageBarDismissListener(this));
		showAnimation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
		hideAnimation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
		hideAnimation.setAnimationListener(new MessageBarAnimationListener(this));
	}

	/** The listener gets the token of the message whose button was pressed. */
	public void setOnClickListener(final OnMessageClickListener listener) {
		dismissCallback = listener == null ? null : new MessageBarDismissCallback() {
			@Override
			public void onMessageDismissed(Parcelable data) {
				listener.onMessageClick(data);
			}
		};
	}

	public void show(String message) {
		show(message, null);
	}

	public void show(String message, String actionMessage) {
		show(message, actionMessage, 0);
	}

	public void show(String message, String actionMessage, int actionIcon) {
		show(message, actionMessage, actionIcon, null);
	}

	public void show(String message, String actionMessage, int actionIcon, Parcelable token) {
		Message m = new Message(message, actionMessage, actionIcon, token);
		if (animating) {
			messageQueue.add(m);
		} else {
			showMessage(m);
		}
	}

	/** Drops the waiting messages and hides the one shown. */
	public void clearMessages() {
		messageQueue.clear();
		if (animating) {
			handler.removeCallbacks(hideRunnable);
			hideRunnable.run();
		}
	}

	void showMessage(Message message) {
		animating = true;
		currentMessage = message;
		messageView.setText(message.message);
		if (message.actionMessage != null) {
			buttonView.setVisibility(View.VISIBLE);
			buttonView.setText(message.actionMessage);
			buttonView.setCompoundDrawablesWithIntrinsicBounds(message.actionIcon, 0, 0, 0);
		} else {
			buttonView.setVisibility(View.GONE);
		}
		view.setVisibility(View.VISIBLE);
		handler.post(new MessageBarShowRunnable(this));
		handler.postDelayed(hideRunnable, HIDE_DELAY);
	}

	static class Message implements Parcelable {

		public static final Parcelable.Creator<Message> CREATOR = new MessageBarMessageCreator();

		final String message;
		final String actionMessage;
		final int actionIcon;
		final Parcelable data;

		Message(String message, String actionMessage, int actionIcon, Parcelable data) {
			this.message = message;
			this.actionMessage = actionMessage;
			this.actionIcon = actionIcon;
			this.data = data;
		}

		Message(Parcel in) {
			message = in.readString();
			actionMessage = in.readString();
			actionIcon = in.readInt();
			data = in.readParcelable(Message.class.getClassLoader());
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			out.writeString(message);
			out.writeString(actionMessage);
			out.writeInt(actionIcon);
			out.writeParcelable(data, flags);
		}
	}
}
