/*
 * Stand-in for the android-wheel library (kankan.wheel.widget), which no registry serves.
 */
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractWheelAdapter {
	public abstract int getItemsCount();

	public abstract View getItem(int index, View cachedView, ViewGroup parent);
}
