/*
 * Shows the bitmap from AppConstant.effectBit in a sized preview, lets the user apply one of
 * seventeen GPUImage colour filters to it, and saves the result. The filter list is built in
 * onCreate. The first tap on the effect button starts an AsyncTask that adds an "Original"
 * thumbnail, then asks GPUImage for one 120×120 filtered thumbnail per filter; each arrives at
 * reponse_listener and is added to the strip on the UI thread. Tapping a thumbnail filters the
 * full source bitmap. Confirming the save dialog captures the preview into
 * AppConstant.finalbitmap, returns RESULT_OK and finishes, after an interstitial ad if one has
 * loaded.
 */
package com.garnoro.text.gif;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garnoro.text.gif.effects.IF1977Filter;
import com.garnoro.text.gif.effects.IFAmaroFilter;
import com.garnoro.text.gif.effects.IFBrannanFilter;
import com.garnoro.text.gif.effects.IFEarlybirdFilter;
import com.garnoro.text.gif.effects.IFHefeFilter;
import com.garnoro.text.gif.effects.IFHudsonFilter;
import com.garnoro.text.gif.effects.IFInkwellFilter;
import com.garnoro.text.gif.effects.IFLomoFilter;
import com.garnoro.text.gif.effects.IFLordKelvinFilter;
import com.garnoro.text.gif.effects.IFNashvilleFilter;
import com.garnoro.text.gif.effects.IFRiseFilter;
import com.garnoro.text.gif.effects.IFSierraFilter;
import com.garnoro.text.gif.effects.IFSutroFilter;
import com.garnoro.text.gif.effects.IFToasterFilter;
import com.garnoro.text.gif.effects.IFValenciaFilter;
import com.garnoro.text.gif.effects.IFWaldenFilter;
import com.garnoro.text.gif.effects.IFXprollFilter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class EffectActivity extends Activity {
    int deviceWidth, deviceHeight;
    ImageView main_img;
    RelativeLayout main_lay;
    public static Animation slide_down, slide_up;
    HorizontalScrollView HsList;
    /**
     * Collects the parent of each thumbnail image, cast to FrameLayout. lay_thumb must therefore
     * keep ivThumb directly inside a FrameLayout, or adding a thumbnail throws ClassCastException.
     */
    ArrayList<FrameLayout> hsViewsFilterList = new ArrayList<FrameLayout>();
    boolean addEffectThumbsAsync = true;
    /**
     * Filters are kept in the same order as thumbName. Position k here pairs with label k and with
     * strip entry k + 1, because entry 0 is the Original thumbnail.
     */
    List<GPUImageFilter> fList = new ArrayList<>();
    String[] thumbName = {"1977", "Amaro", "Brannan", "Earlybird", "Hefe", "Hudson", "Inkwell", "Lomo", "Lord Kelvin", "Nashville",
            "Rise", "Sierra", "Sutro", "Toaster", "Valencia", "Walden", "Xp roll",
    };
    GPUImage mGpuImage;
    Bitmap mainBit;
    public static File imageUri = null;
    LinearLayout llHsList;
    /**
     * Holds strip entries in display order. Index 0 is the Original thumbnail and index k (k ≥ 1)
     * is the thumbnail for fList.get(k - 1). It is recreated in onPreExecute, so it stays null
     * until the strip is first built.
     */
    ArrayList<LinearLayout> ivFilterEffect;
    /**
     * Running label index for incoming thumbnails. addFilters resets it to 0, and so does the
     * thumbnail task when it finishes.
     */
    int i;
    /**
     * Receives each filtered thumbnail from GPUImage.getBitmapForMultipleFilters, which is called
     * off the UI thread, so all view work is posted with runOnUiThread.
     */
    GPUImage.ResponseListener<Bitmap> reponse_listener = new GPUImage.ResponseListener<Bitmap>() {
        @Override
        public void response(final Bitmap item) {
            if (addEffectThumbsAsync) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayout layout = new LinearLayout(getApplicationContext());
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        layout.setLayoutParams(lp);
                        layout.setGravity(Gravity.CENTER);
                        int hslaypadding = (int) getResources().getDimension(R.dimen.effect_thumb_padding);
                        int lhslaypadding = (int) getResources().getDimension(R.dimen.effect_thumb_paddingleft);
                        layout.setPadding(lhslaypadding, hslaypadding, lhslaypadding, hslaypadding);
                        View child = getLayoutInflater().inflate(R.layout.lay_thumb, null);

                        LinearLayout fl = (LinearLayout) child.findViewById(R.id.llThumb);
                        final CircleImageView iv = (CircleImageView) child.findViewById(R.id.ivThumb);
                        iv.setImageBitmap(item);

                        TextView tvEffect = (TextView) child.findViewById(R.id.tvEffectName);
                        // Labels rely on responses arriving in fList order: the first response
                        // gets thumbName[0] ("1977"), the second thumbName[1], and so on.
                        tvEffect.setText(thumbName[i]);

                        // The counter is incremented before tagging, so the first filter thumbnail
                        // gets tag 1, matching its position 1 in ivFilterEffect after the Original
                        // entry.
                        i++;
                        fl.setTag(i);
                        fl.setOnClickListener(onclickFilterApply);

                        if (addEffectThumbsAsync) {

                            ivFilterEffect.add(fl);
                            layout.addView(child);
                            hsViewsFilterList.add((FrameLayout) iv.getParent());

                            llHsList.addView(layout);
                        }
                    }
                });
            }
        }
    };
    AdView admob_banner_view_bottom;
    InterstitialAd admob_interstitial;
    AdRequest banner_adRequest, interstial_adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_effect);
            LoadAd();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowmanager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            windowmanager.getDefaultDisplay().getMetrics(displayMetrics);
            deviceWidth = displayMetrics.widthPixels;
            deviceHeight = displayMetrics.heightPixels;
            slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
            slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
            mainBit = AppConstant.effectBit;
            main_img = (ImageView) findViewById(R.id.main_img);
            main_lay = (RelativeLayout) findViewById(R.id.main_lay);
            main_img.setImageBitmap(mainBit);

            ViewGroup.LayoutParams mainLayParams = main_lay.getLayoutParams();
            // Preview width is the screen width minus one fifteenth, and the height is derived
            // from the width, not the screen height. On a 1080-pixel-wide screen, integer division
            // gives 1080 - 72 = 1008 wide and 540 + 154 = 694 high.
            mainLayParams.width = deviceWidth - (deviceWidth / 15);
            mainLayParams.height = (deviceWidth / 2) + (deviceWidth / 7);

            ViewGroup.LayoutParams mainImgParams = main_img.getLayoutParams();
            mainImgParams.width = deviceWidth - (deviceWidth / 15);
            mainImgParams.height = (deviceWidth / 2) + (deviceWidth / 7);

            // fList must be filled before any thumbnail task or filter tap, since both index into
            // it.
            addFilters();
            // One GPUImage instance is reused for every full-size filter application in
            // onclickFilterApply.
            mGpuImage = new GPUImage(this);
            llHsList = (LinearLayout) findViewById(R.id.llhsList);
            HsList = (HorizontalScrollView) findViewById(R.id.hsFilterList);
            HsList.bringToFront();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the tapped strip entry by identity and applies fList.get(index - 1) to the unfiltered
     * mainBit, so filters never stack: choosing Amaro (entry 2) and then Brannan (entry 3) shows
     * only Brannan. The loop starts at 1, so the Original entry at index 0 does nothing here. The
     * local i shadows the labelling field, so this loop leaves thumbnail numbering alone. The
     * result is also stored in the static Utils.tempbitmap and Utils.rotbitmap, and the chosen
     * index in Utils.filterIndex.
     */
    View.OnClickListener onclickFilterApply = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 1; i < ivFilterEffect.size(); i++) {
                if (v == ivFilterEffect.get(i)) {
                    Utils.filterIndex = i - 1;
                    Utils.tempbitmap = mainBit;
                    mGpuImage.setFilter(fList.get(Utils.filterIndex));
                    mGpuImage.setImage(Utils.tempbitmap);
                    Utils.tempbitmap = mGpuImage.getBitmapWithFilterApplied();
                    Utils.rotbitmap = Utils.tempbitmap;
                    main_img.setImageBitmap(Utils.tempbitmap);

                }
            }
        }
    };

    /**
     * Toggles the strip with a slide animation. Thumbnails are built only on the first opening,
     * when the strip has no children, so later toggles reuse them.
     */
    public void OnEffect(View v) {
        if (HsList.getVisibility() == View.GONE) {
            HsList.startAnimation(slide_up);
            HsList.setVisibility(View.VISIBLE);
            if (llHsList.getChildCount() < 1) {
                new addThumbToHs2().execute();
            }
        } else {
            HsList.startAnimation(slide_down);
            HsList.setVisibility(View.GONE);
        }
    }

    public void OnSave_effect(View v) {
        savedialog();
    }

    /**
     * Asks for confirmation before saving. Only the yes button saves; cancelling just closes the
     * dialog and leaves the activity open.
     */
    private void savedialog() {
        final Dialog dialog = new Dialog(EffectActivity.this, R.style.TransparentBackground);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_save);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.show();
        TextView txt_msg = (TextView) dialog.findViewById(R.id.txtmsg);
        ImageView yes = (ImageView) dialog.findViewById(R.id.btyes);
        ImageView cancle = (ImageView) dialog.findViewById(R.id.btno);
        txt_msg.setText("Are You sure you want save Image???");
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the preview view as currently drawn, so the saved bitmap has the view's
                // size and shows whichever filter is displayed.
                Bitmap bitmapImage = loadBitmapFromView(main_img);
                AppConstant.finalbitmap.add(bitmapImage);
                dialog.dismiss();
                // The result is set before BackPressedAd, and every path from there ends in
                // finish, so the caller receives RESULT_OK.
                setResult(RESULT_OK, new Intent());
                BackPressedAd();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Loads the bottom banner and requests an interstitial at start-up, so it may be ready when
     * the user saves. Closing that ad is what finishes the activity.
     */
    private void LoadAd() {
        admob_banner_view_bottom = (AdView) findViewById(R.id.main_adView_bottom);
        banner_adRequest = new AdRequest.Builder().build();
        admob_banner_view_bottom.loadAd(banner_adRequest);
        admob_interstitial = new InterstitialAd(this);
        admob_interstitial.setAdUnitId(getResources().getString(R.string.admob_interstial_ad_unit));
        admob_interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                BackScreen();
            }
        });
        admob_interstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Every branch ends in BackScreen. It runs directly when no interstitial exists or none has
     * loaded yet; otherwise it runs through onAdClosed after the user dismisses the shown ad.
     */
    private void BackPressedAd() {
        if (admob_interstitial != null) {
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    protected void BackScreen() {
        finish();
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap. A view that has not been measured (height 0 or
     * less) is first measured and laid out at the origin; otherwise its current size and position
     * are kept. Returns null if anything throws, for instance when Bitmap.createBitmap rejects a
     * zero width or height.
     */
    public static Bitmap loadBitmapFromView(View view) {
        Bitmap b = null;
        try {
            if (view.getMeasuredHeight() <= 0) {
                view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                b = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                view.draw(c);
            } else {
                b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                view.draw(c);
            }
        } catch (Exception e) {
            e.toString();
            b = null;
        }
        return b;
    }



    /**
     * Builds the thumbnail strip. onPreExecute runs on the UI thread, resetting ivFilterEffect and
     * adding the Original entry first. doInBackground then hands a 120×120 centre-cropped copy of
     * mainBit and every filter to GPUImage, and the results arrive through reponse_listener.
     */
    private class addThumbToHs2 extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ivFilterEffect = new ArrayList<>();
            addDefaultThumb();
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Resets the label counter so that any later rebuild starts labelling at thumbName[0].
            i = 0;
        }

        @Override
        protected Bitmap doInBackground(Void... priams) {

            try {
                GPUImage.getBitmapForMultipleFilters(
                        ThumbnailUtils.extractThumbnail(mainBit, 120, 120),
                        fList,
                        reponse_listener
                );
            } catch (Exception e) {

                e.printStackTrace();
            }
            // The task result is unused, because thumbnails are delivered through the listener
            // instead.
            return null;
        }
    }

    /**
     * The order here must match thumbName, because thumbnails are labelled by the position in
     * which they arrive.
     */
    public  void addFilters() {
        fList.add(new IF1977Filter(getApplicationContext()));
        fList.add(new IFAmaroFilter(getApplicationContext()));
        fList.add(new IFBrannanFilter(getApplicationContext()));
        fList.add(new IFEarlybirdFilter(getApplicationContext()));
        fList.add(new IFHefeFilter(getApplicationContext()));
        fList.add(new IFHudsonFilter(getApplicationContext()));
        fList.add(new IFInkwellFilter(getApplicationContext()));
        fList.add(new IFLomoFilter(getApplicationContext()));
        fList.add(new IFLordKelvinFilter(getApplicationContext()));
        fList.add(new IFNashvilleFilter(getApplicationContext()));
        fList.add(new IFRiseFilter(getApplicationContext()));
        fList.add(new IFSierraFilter(getApplicationContext()));
        fList.add(new IFSutroFilter(getApplicationContext()));
        fList.add(new IFToasterFilter(getApplicationContext()));
        fList.add(new IFValenciaFilter(getApplicationContext()));
        fList.add(new IFWaldenFilter(getApplicationContext()));
        fList.add(new IFXprollFilter(getApplicationContext()));
        i = 0;
    }

    /**
     * Adds the unfiltered Original entry at strip index 0 and ivFilterEffect index 0, with tag 0.
     * Tapping its image view restores mainBit, because onclickFilterApply skips index 0.
     */
    public void addDefaultThumb() {
        LinearLayout layout = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(lp);
        layout.setGravity(Gravity.CENTER);
        int hslaypadding = (int) getResources().getDimension(R.dimen.effect_thumb_padding);
        int lhslaypadding = (int) getResources().getDimension(R.dimen.effect_thumb_paddingleft);
        layout.setPadding(lhslaypadding, hslaypadding, lhslaypadding, hslaypadding);
        View child = getLayoutInflater().inflate(R.layout.lay_thumb, null);
        LinearLayout fl = (LinearLayout) child.findViewById(R.id.llThumb);
        final CircleImageView iv = (CircleImageView) child.findViewById(R.id.ivThumb);
        iv.setImageBitmap(ThumbnailUtils.extractThumbnail(mainBit, 120, 120));
        TextView tvEffect = (TextView) child.findViewById(R.id.tvEffectName);
        tvEffect.setText("Original");
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main_img.setImageBitmap(mainBit);
            }
        });
        fl.setTag(0);
        fl.setOnClickListener(onclickFilterApply);
        ivFilterEffect.add(fl);
        layout.addView(child);
        hsViewsFilterList.add((FrameLayout) iv.getParent());
        llHsList.addView(layout);
    }

}
