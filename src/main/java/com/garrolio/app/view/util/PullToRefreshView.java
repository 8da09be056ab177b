/*
 * The layout finds its list when inflation ends and adds a header bar at the top and a footer bar
 * at the bottom. A move gesture that starts a pull is intercepted from the list, so later events
 * reach onTouchEvent. The release there compares the distance moved with refreshDistance and calls
 * the listener. The refreshing flag then blocks new pulls until the matching complete method
 * clears it.
 */
package com.garrolio.app.view.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.benke.EnterpriseApplicationTabForzgfxw.R;

/**
 * A vertical layout around a list, with a header above it and a footer below. Pulling down while
 * the list shows its top calls the header listener; pulling up while it shows its bottom calls the
 * footer listener, unless the footer is hidden. Both stay refreshing until their
 * ...RefreshComplete call.
 */
public class PullToRefreshView extends LinearLayout {
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private TextView mHeaderView;
	/**
	 * Public so that outside code can read the footer's visibility.
	 */
	public TextView mFooterView;
	/**
	 * The layout must hold an AdapterView child; without one, the edge checks fail on the first
	 * pull.
	 */
	private AdapterView<?> mAdapterView;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;
	private boolean footerHidden;
	/**
	 * Set on a release past refreshDistance and cleared only by the two complete methods; while it
	 * is true, startPull starts nothing.
	 */
	private boolean refreshing;
	/**
	 * Reset to PULL_NONE on every ACTION_DOWN and after every release, so each gesture chooses its
	 * direction once.
	 */
	private int pullState = PULL_NONE;
	/**
	 * The y of the last ACTION_DOWN, from which every move and release is measured.
	 */
	private float downY;
	private final int touchSlop;
	/** How far a pull must go, in pixels, to refresh. */
	private final int refreshDistance;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 50 dp in pixels; at density 2.0 this is 100 px.
		refreshDistance = (int) (50 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// If there are several AdapterView children, the last one wins.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView) {
				mAdapterView = (AdapterView<?>) getChildAt(i);
			}
		}
		mHeaderView = newBar(R.string.pull_header);
		mHeaderView.setVisibility(GONE);
		// The header goes in at index 0 and the footer is appended, so the order is header,
		// inflated children, footer.
		addView(mHeaderView, 0);
		mFooterView = newBar(R.string.pull_footer);
		addView(mFooterView);
	}

	private TextView newBar(int text) {
		TextView bar = new TextView(getContext());
		bar.setGravity(Gravity.CENTER);
		// Each bar gets a quarter of the refresh distance above and below its text, for example 25
		// px at 100 px.
		bar.setPadding(0, refreshDistance / 4, 0, refreshDistance / 4);
		bar.setText(text);
		return bar;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	/** A hidden footer takes no pull up. */
	public void hideFooterView(boolean hide) {
		footerHidden = hide;
	}

	public void onHeaderRefreshComplete() {
		refreshing = false;
		mHeaderView.setVisibility(GONE);
		mHeaderView.setText(R.string.pull_header);
	}

	public void onFooterRefreshComplete() {
		refreshing = false;
		mFooterView.setText(R.string.pull_footer);
	}

	private boolean isListAtTop() {
		// An empty list counts as at its top; otherwise the first item must be position 0 with its
		// top not above the padding, meaning it is not scrolled.
		return mAdapterView.getChildCount() == 0 || (mAdapterView.getFirstVisiblePosition() == 0
				&& mAdapterView.getChildAt(0).getTop() >= mAdapterView.getPaddingTop());
	}

	private boolean isListAtBottom() {
		// last is -1 for an empty list, which counts as at its bottom; otherwise the last item
		// must be shown and end within the bottom padding.
		int last = mAdapterView.getChildCount() - 1;
		return last < 0 || (mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
				&& mAdapterView.getChildAt(last).getBottom()
						<= mAdapterView.getHeight() - mAdapterView.getPaddingBottom());
	}

	/** Picks the pull this move starts, if any. */
	private boolean startPull(float y) {
		// Once a pull has started, every later move reports true; while refreshing, pullState
		// stays PULL_NONE, so the move reports false.
		if (refreshing || pullState != PULL_NONE) {
			return pullState != PULL_NONE;
		}
		float dy = y - downY;
		// The move must pass the touch slop in one direction; for example, with a 16 px slop,
		// going from 100 to 150 gives dy 50 and starts a down pull.
		if (dy > touchSlop && mOnHeaderRefreshListener != null && isListAtTop()) {
			pullState = PULL_DOWN;
			mHeaderView.setVisibility(VISIBLE);
		} else if (dy < -touchSlop && !footerHidden && mOnFooterRefreshListener != null
				&& isListAtBottom()) {
			// An up pull changes nothing on screen until the release.
			pullState = PULL_UP;
		}
		return pullState != PULL_NONE;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// ACTION_DOWN is never intercepted, so the list still gets the start of every gesture and
		// can scroll.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pullState = PULL_NONE;
			return false;
		}
		// Returning true on the move that starts a pull routes the rest of the gesture to
		// onTouchEvent.
		return ev.getAction() == MotionEvent.ACTION_MOVE && startPull(ev.getY());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// This view gets ACTION_DOWN itself only when no child took it.
			downY = ev.getY();
			pullState = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			// A gesture that reached this view directly can still start a pull here.
			startPull(ev.getY());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// ACTION_CANCEL is treated like ACTION_UP, so a cancelled gesture that went far enough
			// still refreshes.
			float dy = ev.getY() - downY;
			// For example, at 100 px, a finger down at 100 and up at 300 gives dy 200 and
			// refreshes; the listener is non-null, because PULL_DOWN is only set when it exists.
			if (pullState == PULL_DOWN && dy >= refreshDistance) {
				refreshing = true;
				mHeaderView.setText(R.string.pull_refreshing);
				mOnHeaderRefreshListener.onHeaderRefresh(this);
			} else if (pullState == PULL_UP && -dy >= refreshDistance) {
				refreshing = true;
				mFooterView.setText(R.string.pull_refreshing);
				mOnFooterRefreshListener.onFooterRefresh(this);
			} else if (pullState == PULL_DOWN) {
				mHeaderView.setVisibility(GONE);
			}
			pullState = PULL_NONE;
			break;
		}
		// Always consuming keeps the rest of the gesture coming to this view.
		return true;
	}
}
