/*
 * Recolours an image at full strength with a fixed matrix: red and green stretched, blue
 * compressed.
 */
package com.garnoro.text.gif.effects;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** Xp roll: high contrast, cross-processed. */
public class IFXprollFilter extends GPUImageColorMatrixFilter {
    public IFXprollFilter(Context context) {
        // Mid grey 0.5 becomes (0.52, 0.555, 0.475); black gains only blue 0.05.
        super(1f, new float[]{
                1.40f, 0f, 0f, -0.18f,
                0f, 1.45f, 0f, -0.17f,
                0f, 0f, 0.85f, 0.05f,
                0f, 0f, 0f, 1f});
    }
}
