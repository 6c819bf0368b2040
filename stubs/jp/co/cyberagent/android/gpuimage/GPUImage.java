// Stand-in for the GPUImage library's GPUImage (no OpenGL here): its filters apply colour matrices on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

public class GPUImage {
    private GPUImageFilter filter = new GPUImageFilter();
    private Bitmap image;

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public Bitmap getBitmapWithFilterApplied() {
        return filter.apply(image);
    }

    // Answers once per filter, in order, with that filter applied to bitmap.
    public static void getBitmapForMultipleFilters(Bitmap bitmap, List<GPUImageFilter> filters, ResponseListener<Bitmap> listener) {
        for (GPUImageFilter f : filters) {
            listener.response(f.apply(bitmap));
        }
    }

    public interface ResponseListener<T> {
        void response(T item);
    }
}
