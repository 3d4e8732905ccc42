package app.glide;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Round avatar crop for RequestOptions.bitmapTransform.
 */
public class CircleCropTransform extends CircleCrop {
}
