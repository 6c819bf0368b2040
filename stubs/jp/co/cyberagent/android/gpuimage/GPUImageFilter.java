// Stand-in for the GPUImage library's GPUImageFilter (no OpenGL here): filters are applied on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageFilter {
    // Returns the filtered picture as a new bitmap; this base filter leaves it unchanged.
    public Bitmap apply(Bitmap src) {
        return src.copy(Bitmap.Config.ARGB_8888, true);
    }
}
