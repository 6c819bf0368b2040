/*
 * Recolours an image at full strength with a fixed colour matrix that gently raises red and green.
 */
package com.garnoro.text.gif.effects;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** Rise: soft warm glow. */
public class IFRiseFilter extends GPUImageColorMatrixFilter {
    public IFRiseFilter(Context context) {
        // Black becomes (0.10, 0.08, 0.03) and white (1.25, 1.15, 0.93).
        super(1f, new float[]{
                1.05f, 0.10f, 0f, 0.10f,
                0.05f, 1.02f, 0f, 0.08f,
                0f, 0.05f, 0.85f, 0.03f,
                0f, 0f, 0f, 1f});
    }
}
