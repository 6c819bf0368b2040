/*
 * Recolours an image at full strength with a fixed colour matrix that lifts shadows and compresses
 * range.
 */
package com.garnoro.text.gif.effects;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** Nashville: peach-pink, faded, low contrast. */
public class IFNashvilleFilter extends GPUImageColorMatrixFilter {
    public IFNashvilleFilter(Context context) {
        // Black becomes (0.20, 0.14, 0.22) while white becomes (1.15, 0.97, 0.87), narrowing
        // contrast.
        super(1f, new float[]{
                0.85f, 0.05f, 0.05f, 0.20f,
                0f, 0.78f, 0.05f, 0.14f,
                0.05f, 0.05f, 0.55f, 0.22f,
                0f, 0f, 0f, 1f});
    }
}
