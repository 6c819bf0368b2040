/*
 * Recolours an image at full strength with a fixed colour matrix of low gains and an even lift.
 */
package com.garnoro.text.gif.effects;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** Sierra: faded, soft, muted. */
public class IFSierraFilter extends GPUImageColorMatrixFilter {
    public IFSierraFilter(Context context) {
        // Black becomes 0.16 in every channel while white drops to (0.98, 0.92, 0.96), flattening
        // contrast.
        super(1f, new float[]{
                0.62f, 0.16f, 0.04f, 0.16f,
                0.10f, 0.62f, 0.04f, 0.16f,
                0.10f, 0.16f, 0.54f, 0.16f,
                0f, 0f, 0f, 1f});
    }
}
