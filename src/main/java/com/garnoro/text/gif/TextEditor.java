/*
 * Live editor for a glitter-text image. Each control writes one setting into the static fields of
 * AppConstant, rebuilds a TextProperty from all of those fields, and passes it to
 * BitmapEncoder.createGlitterText with the argument "1". The resulting bitmap is shown in
 * imageView. Because the settings live in AppConstant rather than in the activity, they outlast
 * OnDone and are read again by the next onCreate. The On* panel methods switch which one of five
 * option panels is visible.
 */
package com.garnoro.text.gif;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.garnoro.text.gif.adapter.TextureAdapter;
import com.garnoro.text.gif.adapter.TypefaceAdapter;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.ValueBar;
import com.garnoro.text.gif.util.BitmapEncoder;
import com.garnoro.text.gif.util.TextProperty;

public class TextEditor extends Activity {

    /**
     * Never mutated; every edit replaces it with a new instance built from the current AppConstant
     * values.
     */
    TextProperty textProperty;

    RelativeLayout lay_textedit, lay_textsize, lay_texttype, lay_texttexture;
    LinearLayout lay_textborder;
    SeekBar seekbar_size;
    EditText edit_text;
    ListView listview_font;
    ColorPicker colorPicker;
    GridView grid_texture;
    ImageView imageView;
    /**
     * Latest rendering; every handler replaces it and immediately hands it to imageView.
     */
    Bitmap bitGIF;
    ValueBar opacityBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // One catch covers the whole setup, so if any lookup or the first rendering throws, the
        // listeners after that point are not attached.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_text_editor);

            imageView = (ImageView) findViewById(R.id.imageView);

            // Built from AppConstant, so reopening the editor starts from the last text, font,
            // texture, size and colors chosen.
            textProperty = new TextProperty(AppConstant.mText, AppConstant.mfont_type, AppConstant.mtexture_pos, AppConstant.mfont_size, AppConstant.mstroke_color, AppConstant.mbg_color);

            // The first preview is rendered before the panel views are looked up, but it is only
            // shown once they are found.
            bitGIF = BitmapEncoder.createGlitterText(getApplicationContext(), textProperty, "1");

            lay_textedit = (RelativeLayout) findViewById(R.id.lay_textedit);
            lay_textsize = (RelativeLayout) findViewById(R.id.lay_textsize);
            lay_texttype = (RelativeLayout) findViewById(R.id.lay_texttype);
            lay_texttexture = (RelativeLayout) findViewById(R.id.lay_texttexture);
            lay_textborder = (LinearLayout) findViewById(R.id.lay_textborder);
            edit_text = (EditText) findViewById(R.id.edit_text);
            seekbar_size = (SeekBar) findViewById(R.id.seekbar_size);


            imageView.setImageBitmap(bitGIF);

            edit_text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence text, int arg1, int arg2, int arg3) {
                    // The whole field content replaces the stored text on every keystroke, so
                    // clearing the field stores and renders an empty string.
                    AppConstant.mText = text.toString();

                    textProperty = new TextProperty(AppConstant.mText, AppConstant.mfont_type, AppConstant.mtexture_pos, AppConstant.mfont_size, AppConstant.mstroke_color, AppConstant.mbg_color);

                    bitGIF = BitmapEncoder.createGlitterText(getApplicationContext(), textProperty, "1");

                    imageView.setImageBitmap(bitGIF);

                }

                @Override
                public void afterTextChanged(Editable arg0) {
                }
            });

            // Set before the listener is attached, so this starting position of 46 neither fires
            // onProgressChanged nor changes mfont_size.
            seekbar_size.setProgress(46);
            seekbar_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    // Values of 10 or less are ignored. For example, dragging from 30 down to 8
                    // leaves mfont_size at the last value above 10 that was reported, so this
                    // slider never stores a size below 11.
                    if (progress > 10) {
                        AppConstant.mfont_size = progress;

                        textProperty = new TextProperty(AppConstant.mText, AppConstant.mfont_type, AppConstant.mtexture_pos, AppConstant.mfont_size, AppConstant.mstroke_color, AppConstant.mbg_color);
                        bitGIF = BitmapEncoder.createGlitterText(getApplicationContext(), textProperty, "1");
                        imageView.setImageBitmap(bitGIF);
                    }
                }
            });

            listview_font = (ListView) findViewById(R.id.listview_font);
            TypefaceAdapter mTypefaceAdapter = new TypefaceAdapter(getApplicationContext(), AppConstant.font_array);
            listview_font.setAdapter(mTypefaceAdapter);

            listview_font.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // The position indexes the same font_array the adapter was built from, so the
                    // clicked row and the stored font match.
                    AppConstant.mfont_type = AppConstant.font_array[position];

                    textProperty = new TextProperty(AppConstant.mText, AppConstant.mfont_type, AppConstant.mtexture_pos, AppConstant.mfont_size, AppConstant.mstroke_color, AppConstant.mbg_color);
                    bitGIF = BitmapEncoder.createGlitterText(getApplicationContext(), textProperty, "1");
                    imageView.setImageBitmap(bitGIF);
                }
            });


            colorPicker = (ColorPicker) findViewById(R.id.picker_textcolor);
            opacityBar = (ValueBar) findViewById(R.id.opacitybar_textcolor);

            // Attaches opacityBar to the picker so the two work as one color control.
            colorPicker.addValueBar(opacityBar);


            colorPicker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
                @Override
                public void onColorChanged(int color) {
                    // The picked color is stored as the stroke color, the same field NoBorder
                    // later resets.
                    AppConstant.mstroke_color = color;

                    textProperty = new TextProperty(AppConstant.mText, AppConstant.mfont_type, AppConstant.mtexture_pos, AppConstant.mfont_size, AppConstant.mstroke_color, AppConstant.mbg_color);

                    bitGIF = BitmapEncoder.createGlitterText(getApplicationContext(), textProperty, "1");

                    imageView.setImageBitmap(bitGIF);
                }
            });

            opacityBar.setOnValueChangedListener(new ValueBar.OnValueChangedListener() {
                @Override
                public void onValueChanged(int alpha) {
                }
            });

            grid_texture = (GridView) findViewById(R.id.grid_texture);
            TextureAdapter mTextureAdapter = new TextureAdapter(getApplicationContext(), AppConstant.thumb_array);
            grid_texture.setAdapter(mTextureAdapter);

            grid_texture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {

                    // Grid positions start at 0 and texture codes start at 1, padded to two
                    // digits. Position 0 gives "01", position 8 gives "09", and position 9 gives
                    // "10".
                    int pos = position + 1;
                    if (pos < 10) {
                        AppConstant.mtexture_pos = "0" + pos;
                    } else AppConstant.mtexture_pos = "" + pos;

                    textProperty = new TextProperty(AppConstant.mText, AppConstant.mfont_type, AppConstant.mtexture_pos, AppConstant.mfont_size, AppConstant.mstroke_color, AppConstant.mbg_color);
                    bitGIF = BitmapEncoder.createGlitterText(getApplicationContext(), textProperty, "1");
                    imageView.setImageBitmap(bitGIF);
                }
            });

        } catch (Exception e) {
            e.toString();
        }

    }

    /**
     * Shows only the text-entry panel and hides the other four; the four methods below follow the
     * same pattern for their own panel.
     */
    public void OnText(View v) {
        try {
            lay_textedit.setVisibility(View.VISIBLE);
            lay_textsize.setVisibility(View.GONE);
            lay_texttype.setVisibility(View.GONE);
            lay_texttexture.setVisibility(View.GONE);
            lay_textborder.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void OnSize(View v) {
        try {
            lay_textedit.setVisibility(View.GONE);
            lay_textsize.setVisibility(View.VISIBLE);
            lay_texttype.setVisibility(View.GONE);
            lay_texttexture.setVisibility(View.GONE);
            lay_textborder.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void OnTypeface(View v) {
        try {
            lay_textedit.setVisibility(View.GONE);
            lay_textsize.setVisibility(View.GONE);
            lay_texttype.setVisibility(View.VISIBLE);
            lay_texttexture.setVisibility(View.GONE);
            lay_textborder.setVisibility(View.GONE);
        } catch (Exception e) {
            e.toString();
        }
    }

    public void OnTexture(View v) {
        try {
            lay_textedit.setVisibility(View.GONE);
            lay_textsize.setVisibility(View.GONE);
            lay_texttype.setVisibility(View.GONE);
            lay_texttexture.setVisibility(View.VISIBLE);
            lay_textborder.setVisibility(View.GONE);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Same panel switch as the others, but with no try block, so an exception here reaches the
     * caller.
     */
    public void OnBorder(View v) {
        lay_textedit.setVisibility(View.GONE);
        lay_textsize.setVisibility(View.GONE);
        lay_texttype.setVisibility(View.GONE);
        lay_texttexture.setVisibility(View.GONE);
        lay_textborder.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the stroke color to 0, an ARGB value with zero alpha, so the stroke is drawn fully
     * transparent, then re-renders like the other handlers.
     */
    public void NoBorder(View v) {
        AppConstant.mstroke_color = 0;

        textProperty = new TextProperty(AppConstant.mText, AppConstant.mfont_type, AppConstant.mtexture_pos, AppConstant.mfont_size, AppConstant.mstroke_color, AppConstant.mbg_color);
        bitGIF = BitmapEncoder.createGlitterText(getApplicationContext(), textProperty, "1");
        imageView.setImageBitmap(bitGIF);
    }

    /**
     * Only closes the screen; the settings are already held in AppConstant, so nothing is saved
     * here.
     */
    public void OnDone(View v) {
        finish();
    }


}
