/*
 * Glide module that asks Glide to decode images in ARGB_8888 where it can, and registers no extra
 * components.
 */
package com.mivorio.dev623844.app688687;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {

	@Override
	public final void applyOptions(Context context, GlideBuilder options) {

			options.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);

	}

	@Override
	public final void registerComponents(Context context, Glide glide) {
	}
}
