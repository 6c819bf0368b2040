/*
 * Recolours an image at full strength, giving every channel the same weighted sum.
 */
package com.garnoro.text.gif.effects;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/** Inkwell: greyscale. */
public class IFInkwellFilter extends GPUImageColorMatrixFilter {
    public IFInkwellFilter(Context context) {
        // Each channel gets 0.299 R + 0.587 G + 0.114 B, so pure red becomes grey 0.299 and pure
        // green grey 0.587.
        super(1f, new float[]{
                0.299f, 0.587f, 0.114f, 0f,
                0.299f, 0.587f, 0.114f, 0f,
                0.299f, 0.587f, 0.114f, 0f,
                0f, 0f, 0f, 1f});
    }
}
