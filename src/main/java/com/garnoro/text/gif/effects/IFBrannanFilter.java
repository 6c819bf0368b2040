/*
 * Recolours an image at full strength with a fixed colour matrix that mixes green into every
 * channel.
 */
package com.garnoro.text.gif.effects;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** Brannan: muted colour, yellow-green cast, more contrast. */
public class IFBrannanFilter extends GPUImageColorMatrixFilter {
    public IFBrannanFilter(Context context) {
        // Black gives negative values and stays black, while white becomes (1.11, 1.11, 0.85) and
        // saturates at full red and green.
        super(1f, new float[]{
                0.86f, 0.28f, 0.05f, -0.08f,
                0.14f, 1.00f, 0.05f, -0.08f,
                0.12f, 0.24f, 0.55f, -0.06f,
                0f, 0f, 0f, 1f});
    }
}
