/*
 * Recolours an image at full strength with a fixed brightening colour matrix.
 */
package com.garnoro.text.gif.effects;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** Amaro: bright and airy, a little cool. */
public class IFAmaroFilter extends GPUImageColorMatrixFilter {
    public IFAmaroFilter(Context context) {
        // Mid grey 0.5 becomes red 0.59, green 0.59, blue 0.635: every channel is lifted, blue
        // slightly the most.
        super(1f, new float[]{
                1.10f, 0f, 0f, 0.04f,
                0f, 1.10f, 0f, 0.04f,
                0f, 0f, 1.15f, 0.06f,
                0f, 0f, 0f, 1f});
    }
}
