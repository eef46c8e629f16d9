package com.galvera.Galvera.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.galvera.Galvera.imagecache.FileCallback;
import com.galvera.Galvera.imagecache.ImageLoader;
import com.galvera.Galvera.model.FileCache;

import java.io.File;

/**
 * An image button that shows an image downloaded from a URL.
 */
public class GalveraImageButton extends ImageButton
{
	public GalveraImageButton(Context context)
	{
		super(context);
	}

	public GalveraImageButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setNormalStateUrl(String url)
	{
		ImageLoader.downloadFile(url, new FileCallback() {
			@Override
			public void onFileDownloaded(String url, final String path) {
				// A null path leaves the button's current image unchanged.
				if (path != null) {
					// The image is set on the button's own thread.
					post(new Runnable() {
						@Override
						public void run() {
							// The file is read by its name under the cache root. An unreadable
							// file gives a null drawable, which clears the image.
							setImageDrawable(Drawable.createFromPath(FileCache.getCacheRoot() + "/" + new File(path).getName()));
						}
					});
				}
			}
		});
	}
}
