/*
 * Stand-in for the android-wheel library (kankan.wheel.widget), which no registry serves: a wheel
 * that shows the adapter's view of its current item and turns by whole items, without drawing the
 * motion in between.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelAdapter;

public class WheelView extends FrameLayout {
	private AbstractWheelAdapter mAdapter;
	private int mCurrentItem;
	private boolean mCyclic;
	private View mItemView;
	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
	private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public WheelView(Context context) {
		super(context);
	}

	public void setViewAdapter(AbstractWheelAdapter adapter) {
		mAdapter = adapter;
		showCurrentItem();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/**
	 * Keeps the wheel on one of the adapter's items: an index outside them wraps around.
	 */
	public void setCurrentItem(int index) {
		int count = mAdapter.getItemsCount();
		mCurrentItem = (index % count + count) % count;
		showCurrentItem();
	}

	public void setCyclic(boolean cyclic) {
		mCyclic = cyclic;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		mScrollingListeners.add(listener);
	}

	/**
	 * Turns the wheel by the given number of items: the scrolling listeners hear at once that it
	 * started, and after time ms the wheel stops on its new item, tells the changing listeners and
	 * then the scrolling listeners that it finished. A wheel that is not cyclic stops at its ends.
	 */
	public void scroll(final int itemsToScroll, int time) {
		for (OnWheelScrollListener listener : mScrollingListeners) {
			listener.onScrollingStarted(this);
		}
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				int old = mCurrentItem;
				int target = old + itemsToScroll;
				if (mCyclic) {
					setCurrentItem(target);
				} else {
					setCurrentItem(Math.max(0, Math.min(mAdapter.getItemsCount() - 1, target)));
				}
				for (OnWheelChangedListener listener : mChangingListeners) {
					listener.onChanged(WheelView.this, old, mCurrentItem);
				}
				for (OnWheelScrollListener listener : mScrollingListeners) {
					listener.onScrollingFinished(WheelView.this);
				}
			}
		}, time);
	}

	/**
	 * The shown view is taken off first, so that the adapter may reuse it with new layout params.
	 */
	private void showCurrentItem() {
		removeAllViews();
		mItemView = mAdapter.getItem(mCurrentItem, mItemView, this);
		addView(mItemView);
	}
}
