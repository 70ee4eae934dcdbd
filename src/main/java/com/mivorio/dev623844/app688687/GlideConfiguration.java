package com.mivorio.dev623844.app688687;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {

	@Override
	public final void a(GlideBuilder options) {

			// Decodes at full 32-bit colour rather than a smaller format.
			options.g = DecodeFormat.PREFER_ARGB_8888;

	}
}
