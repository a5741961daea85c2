/*
 * Supplies scaled symbol images to a wheel widget, one per entry in Constants.items. The
 * constructor sizes the images from the screen width, pre-scales every bitmap and holds each
 * through a soft reference. getItem reuses the cached ImageView when one is passed, and reloads
 * any bitmap the garbage collector has cleared.
 */
package at.ncn.wildcherry.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import at.ncn.wildcherry.utils.Constants;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import kankan.wheel.widget.adapters.AbstractWheelAdapter;

public class SlotAdapter extends AbstractWheelAdapter {
	private int IMAGE_WIDTH;
	private int IMAGE_HEIGHT;
	private int width;
	private int height;
	private Display mDisplay;
	private ArrayList<SoftReference<Bitmap>> mImages;
	private Activity mActivity;
	private final ViewGroup.LayoutParams params;

	public SlotAdapter(Activity context) {
		mActivity = context;
		mDisplay = mActivity.getWindowManager().getDefaultDisplay();
		// Width reserved beside the reels is 120 px up to 320 px of screen, 170 above that, and 40
		// above 1100.
		int reservedWidth = 120;
		if (mDisplay.getWidth() > 320) {
			reservedWidth = 170;
		}
		if(mDisplay.getWidth() > 1100) {
			reservedWidth = 40;
		}
		width = mDisplay.getWidth() - reservedWidth;
		height = mDisplay.getHeight();

		// Example: a 1080 px wide screen leaves 910 px, so each image is 303 px wide and 236 px
		// high.
		IMAGE_WIDTH = width / 3;
		IMAGE_HEIGHT = (int) (IMAGE_WIDTH * 0.77922);
		params = new ViewGroup.LayoutParams(IMAGE_WIDTH, IMAGE_HEIGHT);
		mImages = new ArrayList<>(Constants.items.length);
		for (int id : Constants.items) {
			mImages.add(new SoftReference<>(loadImage(id)));
		}
	}

	private Bitmap loadImage(int id) {
		Bitmap scaled, original = BitmapFactory.decodeResource(
				mActivity.getResources(), id);
		scaled = Bitmap.createScaledBitmap(original, IMAGE_WIDTH,
				IMAGE_HEIGHT, true);
		original.recycle();
		return scaled;
	}

	@Override
	public int getItemsCount() {
		return Constants.items.length;
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		ImageView img;
		if (cachedView != null) {
			img = (ImageView) cachedView;
		} else {
			img = new ImageView(mActivity);
		}
		// The one shared params object is applied to new and reused views alike, so every image
		// gets the same size.
		img.setLayoutParams(params);

		SoftReference<Bitmap> bitmapRef = mImages.get(index);
		Bitmap bitmap = bitmapRef.get();
		// Reload the image if it was garbage collected
		if (bitmap == null) {
			bitmap = loadImage(Constants.items[index]);
			// Stores the reloaded bitmap under a fresh soft reference so later calls reuse it
			// until it is cleared again.
			mImages.set(index, new SoftReference<>(bitmap));
		}

		img.setImageBitmap(bitmap);
		return img;
	}
}
