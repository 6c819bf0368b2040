/*
 * Holds process-wide mutable static state shared between screens: default styling for the rendered
 * text (background, stroke colour and width, font file, size, text, stripe colours) and bitmaps
 * passed from one activity to the next. Nothing here is synchronised or reset automatically, so
 * values persist until some code overwrites them.
 */
package com.garnoro.text.gif;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;

public class AppConstant {

    public static int mbg_color = Color.LTGRAY;
    public static int mstroke_color = Color.RED, mstroke_width = 4;
    public static String mfont_type = "ANTSYPAN_0.TTF";
    public static int mfont_size = 46;
    public static String mText = "TEXT GIF";
    public static String mtexture_pos = "01";
    public static int mcolor_stripe1 = Color.BLACK, mcolor_stripe2 = Color.WHITE;
    public static Bitmap main_bit;
    public static int text_lenght;
    public static ArrayList<Bitmap> char_array1 = new ArrayList<Bitmap>();
    public static ArrayList<Bitmap> char_array2 = new ArrayList<Bitmap>();
    /**
     * effectBit is the source image EffectActivity reads in onCreate, so it must be assigned
     * before that activity starts.
     */
    public static Bitmap effectBit, char_bit1, char_bit2;
    /**
     * EffectActivity appends one captured bitmap here for each confirmed save, and nothing in this
     * class clears the list.
     */
    public static ArrayList<Bitmap> finalbitmap = new ArrayList<Bitmap>();
    public static String text_name;
    public static String[] font_array = {"adam_gorry_inline_0.otf", "Alakob_0.ttf", "ALGER_1.TTF",
            "ANTSYPAN_0.TTF", "CANDY_0.TTF", "Carnevalee Freakshow_0.ttf", "Cowboys.ttf", "ethnocentric rg_0.ttf",
            "Lato-Bold_0.ttf", "leaguespartan-bold_0.ttf", "LeckerliOne-Regular_0.otf", "Limelight-Regular_0.ttf",
            "LithosPro-Black_0.otf", "MATURASC_1.TTF", "MINSPSW.ttf", "MODERNA_0.TTF", "PG_Roof Runners_active_bold-it.ttf",
            "pricedown bl.ttf", "Scream Real.ttf"};

    public static int[] thumb_array = {R.drawable.th1, R.drawable.th2, R.drawable.th3,
            R.drawable.th4, R.drawable.th5, R.drawable.th6, R.drawable.th7, R.drawable.th8,
            R.drawable.th9, R.drawable.th10, R.drawable.th11, R.drawable.th12, R.drawable.th13,
            R.drawable.th14, R.drawable.th15, R.drawable.th16};

}
