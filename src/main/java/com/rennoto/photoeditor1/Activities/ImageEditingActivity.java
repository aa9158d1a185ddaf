/*
 * An Android screen for editing one photo. It starts from AppConstants.sourceBitmap and keeps the
 * committed result in the static currentBitmap. Each footer tool routes through the single onClick
 * dispatcher, which swaps the footer for a titled bottom panel and shows that tool's controls.
 * Colour filters, overlays, stickers, a brush layer and blur or vignette views preview the edit on
 * top of the image. OK bakes the preview by copying a container's drawing cache back into
 * currentBitmap, and Cancel shows currentBitmap again. Save captures the whole layout, trims its
 * transparent border, writes a JPEG to external storage and opens ShareActivity when the write
 * succeeds. bindViews must finish in onCreate before any handler runs, because every handler reads
 * the views it assigns.
 */
package com.rennoto.photoeditor1.Activities;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicConvolve3x3;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.rennoto.photoeditor1.MyTouch.BlurShapeTouchListener;
import com.rennoto.photoeditor1.R;
import com.rennoto.photoeditor1.Views.AppConstants;
import com.rennoto.photoeditor1.Views.BlurHelper;
import com.rennoto.photoeditor1.Views.FilterPresets;
import com.rennoto.photoeditor1.Views.HorizontalListView;
import com.rennoto.photoeditor1.Views.PorterShapeImageView;
import com.rennoto.photoeditor1.Views.Prefs;
import com.rennoto.photoeditor1.Views.TouchImageView;
import com.rennoto.photoeditor1.VignetteEffect.ImageViewVignette;
import com.rennoto.photoeditor1.adapters.BrushStyleAdapter2;
import com.rennoto.photoeditor1.adapters.EffectAdapter;
import com.rennoto.photoeditor1.adapters.FrameAdapter;
import com.rennoto.photoeditor1.adapters.MagicAdapter;
import com.rennoto.photoeditor1.adapters.OverlayAdapter;
import com.rennoto.photoeditor1.adapters.StickerAdapter;
import com.rennoto.photoeditor1.brush.BrushView;
import com.rennoto.photoeditor1.drawing.DrawView;
import com.rennoto.photoeditor1.models.ColorItem;
import com.rennoto.photoeditor1.models.EffectItem;
import com.rennoto.photoeditor1.models.FrameItem;
import com.rennoto.photoeditor1.sticker.EditResetListener;
import com.rennoto.photoeditor1.sticker.StickerImageView;
import com.rennoto.photoeditor1.sticker.StickerTextView;
import com.rennoto.photoeditor1.text.FontAdapter;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.CropImageView.CropMode;
import com.isseiaoki.simplecropview.CropImageView.RotateDegrees;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class ImageEditingActivity extends AppCompatActivity
        implements OnClickListener, OnSeekBarChangeListener, InterstitialAdListener {

    /**
     * Blurred copy of the magic-brush shape, rebuilt by loadMagicStamps with radius 4 whenever a
     * shape is chosen.
     */
    public static Bitmap blurBitmap;
    /**
     * The magic brush's four stamps, which DrawPoint.draw takes in turn: the chosen shape, the
     * shape turned twice and the shape blurred.
     */
    public static Bitmap originalBitmap;
    /**
     * Two rotations of the chosen magic shape, each made by its own rotateShape call, so the two
     * usually differ in angle.
     */
    public static Bitmap tempBitmap;
    public static Bitmap fourthBitmap;
    /**
     * Hold the result of the latest captureView call; the returned bitmap is this static field, so
     * the next call replaces what a caller got before.
     */
    private static Bitmap drawBitmap;
    private static Canvas drawCanvas;
    /**
     * Static so the static-free DrawView handling in onClick and captureMagicBrush reach the same
     * container; setupMagicBrush assigns it from the layout.
     */
    static FrameLayout magicBrushContainer;
    /**
     * The committed image that every tool starts from: sliders recompute from it, Cancel puts it
     * back on mainImageView, and OK, crop Done and the initial load replace it.
     */
    public static Bitmap currentBitmap;
    public static Bitmap thumbBitmap;
    public static Bitmap lastBitmap;
    public static Bitmap sharpenBitmap;
    public static Bitmap overlayBitmap;
    public static Bitmap frameBitmap;
    private static double[][] sharpenKernel = {{0.0, -2.0, 0.0}, {-2.0, 10.0, -2.0}, {0.0, -2.0, 0.0}};
    static int jpegQuality = 0x50;
    public static int selectedIndex = 0;
    /**
     * Shared by every rotateShape call; setRotate overwrites the whole matrix each time, so no
     * rotation carries over from the previous stamp.
     */
    public static Matrix imageMatrix = new Matrix();
    /**
     * One generator shared by rotateShape, so a sequence of shape picks draws successive angles
     * from the same stream.
     */
    public static Random random = new Random();
    public static int selectedPosition = 0;
    /**
     * Fifteen entries are picked with equal chance, and 150 and 180 each appear twice, so those
     * two angles come up twice as often as the others.
     */
    public static Integer[] rotationAngles =
            new Integer[]{0, 30, 60, 90, 150, 180, 210, 240, 270, 300, 330, 360,
                    150, 180, 200};

    /**
     * Shown in place of the plain image only while the Vignette tool is open; OK and Cancel hide
     * it again.
     */
    private ImageViewVignette vignetteView;
    TouchImageView mainImageView;
    ImageView blurImageView;
    private TextView titleText;
    private HorizontalListView effectList;
    /**
     * Either "none" or the decimal list position of the chosen effect, for example "3" for
     * position 3; applyFilterByKey reads it.
     */
    private String filterKey;
    private ArrayList effectItems;
    EffectAdapter effectAdapter;
    private LinearLayout bottomPanel;
    private ImageView cancelButton;
    private ImageView okButton;
    private ImageView brushClearButton;
    private LinearLayout footerPanel;
    private LinearLayout effectPanel, cropButtonPanel, magicBrushPanel, adjustPanel, textPanel, stickerPanel,
            framePanel, blurPanel, hdrPanel, vignettePanel, overlayPanel, brushPanel;
    private LinearLayout cropEditPanel;
    private CropImageView cropView;
    private ImageView brightIcon, contrastIcon, saturationIcon, temperatureIcon;
    private LinearLayout adjustEditPanel, vignetteEditPanel, overlayEditPanel, blurEditPanel, brushEditPanel,
            hdrEditPanel;
    private LinearLayout lensFlareButton, lightLeakButton, scratchButton, grungeButton;
    private HorizontalListView lensFlareList, lightLeakList, scratchList, grungeList;
    private SeekBar brightSeek, contrastSeek, saturationSeek, temperatureSeek;
    SeekBar seek_Sharpen;
    EditText textEdit;
    private ImageView textDoneIcon;
    Typeface textTypeface;
    LinearLayout fontListPanel;
    private ImageView colorIcon;
    LinearLayout colorListPanel;
    private GridView colorGrid;
    private GridView fontGrid;
    private ImageView keyboardIcon;
    private ImageView fontStyleIcon;
    ImageView gravityIcon;
    RelativeLayout mainLayout;
    StickerImageView activeOverlay;
    StickerTextView activeTextOverlay;
    private FrameLayout imageContainer;
    private ArrayList sizeItems;
    private FrameLayout blurContainer;
    private FrameLayout blurShapeContainer1, blurShapeContainer2, blurShapeContainer3,
            blurShapeContainer4, blurShapeContainer5;
    private FrameLayout mainImageContainer;
    private PorterShapeImageView blurShape1, blurShape2, blurShape3, blurShape4, blurShape5;
    private ImageView blurShapeButton1, blurShapeButton2, blurShapeButton3, blurShapeButton4, blurShapeButton5;
    private SeekBar blurSeek;
    private Bitmap vignetteBitmap;
    private TextView glowTab, sharpenTab;
    private SeekBar glowSeek;
    private ImageView compareButton;
    ArrayList stickerItems;
    StickerAdapter stickerGridAdapter;
    int overlayCounter;
    private HorizontalListView frameList;
    ArrayList frameItems;
    FrameAdapter frameAdapter;
    ImageView frameOverlay;
    ImageView overlayImage;
    private SeekBar vignetteSeek1, vignetteSeek2;
    BrushView brushView;
    private TextView styleTab, colorTab, sizeTab, eraserTab;
    private HorizontalListView brushStyleList, brushColorList, brushSizeList, brushEraserList;
    private ArrayList brushItems;
    BrushStyleAdapter2 brushAdapter;
    private ArrayList colorItems;
    BrushStyleAdapter2 colorAdapter;
    BrushStyleAdapter2 sizeAdapter;
    /**
     * Each of the four overlay setups reassigns this list, and every overlay item listener reads
     * it at tap time, so the panel buttons rebuild their list just before showing it to keep
     * tapped positions matched to the visible thumbnails.
     */
    ArrayList thumbItems;
    private LinearLayout listPanel;
    private LinearLayout magicHeader;
    FrameLayout stickerContainer;
    private AdView bannerAd;
    ImageView compareImage;
    private ImageView saveIcon;
    private ImageView backIcon;
    private Integer fileCounter;
    /**
     * Reassigned together with thumbItems by each overlay setup, so it always refers to the
     * adapter of the most recently built list.
     */
    OverlayAdapter thumbAdapter;
    private LinearLayout overlayListPanel, hdrListPanel, glowSeekPanel, edgeSeekPanel, blurListPanel, adjustListPanel;
    private LinearLayout brightPanel, contrastPanel, saturationPanel, temperaturePanel;
    private LinearLayout brushListPanel;
    BrushStyleAdapter2 eraserAdapter;
    private InterstitialAd interstitialAd;
    private ImageView noBlurIcon;
    private HorizontalListView magicList;
    private ArrayList magicItems;
    ImageView magicImage;
    private MagicAdapter magicAdapter;
    int magicCounter;
    private ImageView clearMagicIcon;
    InputMethodManager inputMethodManager;
    DrawView magicBrushView;
    private boolean firstRun = true;
    /**
     * Row-major 4x5 colour matrix shared by setBrightnessFilter, setRedChannel and
     * applyColorPreset. Indices 0, 6 and 12 scale red, green and blue, and 4, 9 and 14 are their
     * offsets, so a value written by one method stays in force when another builds a filter from
     * it.
     */
    public float[] colorMatrix = new float[]{
            1, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0};
    /**
     * Nine equal taps of one ninth that sum to 1, which makes a 3x3 box average.
     */
    float[] blurKernel = new float[]{
            0.11111111f, 0.11111111f, 0.11111111f,
            0.11111111f, 0.11111111f, 0.11111111f,
            0.11111111f, 0.11111111f, 0.11111111f
    };
    /**
     * Row-major 3x3 kernel rewritten by applySharpen at indices 1, 3, 4, 5 and 7, the centre and
     * its four direct neighbours, while the four corners stay 0.
     */
    float[] sharpenCoefficients = new float[]{0.f, -3.f, 0.f, -3.f, 15.f, -3.f, 0.f, -3.f, 0.f};
    /**
     * Asset font file names in grid order; the font grid maps a tapped position straight to this
     * index, so order here decides which font each cell loads.
     */
    String[] fontFiles = new String[]{
            "font1.ttf", "font2.ttf", "font3.ttf", "font4.TTF",
            "font5.ttf", "font6.TTF", "font7.ttf", "font8.ttf",
            "font9.ttf", "font10.TTF", "font11.ttf", "font12.ttf",
            "font14.TTF", "font16.TTF", "font17.ttf", "font18.ttf",
            "font19.ttf", "font20.ttf", "font11.ttf", "font12.ttf"};
    int unusedIndex = -1;
    /**
     * Next alignment for the text dialog's gravity button: 0 gives centre, 1 right, 2 left, and
     * each tap advances it by one and wraps.
     */
    int gravityIndex = 0;
    ArrayList unusedItems = new ArrayList();
    /**
     * Blur radius passed to BlurHelper when the Blur tool opens; the blur slider then replaces
     * that preview with its own progress value.
     */
    int blurAmount = 15;
    ArrayList unusedList = new ArrayList();
    /**
     * Set when the Blur tool opens so OK captures blurContainer, which holds the blurred
     * background and the sharp shape, instead of mainImageContainer. OK and Cancel both clear it.
     */
    private boolean blurActive = false;

    // Takes every sticker out of edit mode.
    EditResetListener editListener = new EditResetListener() {
        @Override
        public void resetEditing() {
            // Either field may still be null before the first sticker or text has been added, so
            // each is checked before use.
            if (activeOverlay != null) {
                activeOverlay.setInEdit(false);
            }
            if (activeTextOverlay != null) {
                activeTextOverlay.setInEdit(false);
            }
        }
    };

    /**
     * Builds the scratch overlay list and wires its taps to overlayImage. Like the other three
     * overlay setups, it replaces the shared thumbItems and thumbAdapter.
     */
    private void setupScratchPanel() {
        loadStickerList();
        // The adapter gets the list that loadStickerList just stored in thumbItems, so the grid
        // and the listener below index the same entries.
        thumbAdapter = new OverlayAdapter(ImageEditingActivity.this, thumbItems);
        scratchList.setAdapter(thumbAdapter);

        scratchList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shows the tapped item's image id in overlayImage, marks the tapped cell in the
                // adapter and redraws the list so only that cell appears selected.
                overlayImage.setImageResource(((FrameItem) thumbItems.get(position)).getImageId());
                ((OverlayAdapter) parent.getAdapter()).setSelected(position);
                ((OverlayAdapter) parent.getAdapter()).notifyDataSetChanged();
            }
        });
    }

    /**
     * Fourteen scratch overlays, each pairing a thumbnail with the image shown on the photo.
     */
    private void loadStickerList() {
        thumbItems = new ArrayList();
        thumbItems.add(new FrameItem(R.drawable.st1, R.drawable.s1));
        thumbItems.add(new FrameItem(R.drawable.st2, R.drawable.s2));
        thumbItems.add(new FrameItem(R.drawable.st3, R.drawable.s3));
        thumbItems.add(new FrameItem(R.drawable.st4, R.drawable.s4));
        thumbItems.add(new FrameItem(R.drawable.st5, R.drawable.s5));
        thumbItems.add(new FrameItem(R.drawable.st6, R.drawable.s6));
        thumbItems.add(new FrameItem(R.drawable.st7, R.drawable.s7));
        thumbItems.add(new FrameItem(R.drawable.st8, R.drawable.s8));
        thumbItems.add(new FrameItem(R.drawable.st9, R.drawable.s9));
        thumbItems.add(new FrameItem(R.drawable.st10, R.drawable.s10));
        thumbItems.add(new FrameItem(R.drawable.st11, R.drawable.s11));
        thumbItems.add(new FrameItem(R.drawable.st12, R.drawable.s12));
        thumbItems.add(new FrameItem(R.drawable.st13, R.drawable.s13));
        thumbItems.add(new FrameItem(R.drawable.st14, R.drawable.s14));
    }

    /**
     * Light-leak version of the overlay setup; its list starts with a "none" entry whose image is
     * the panel-none drawable itself.
     */
    private void setupLightLeakPanel() {
        loadLightLeakList();

        thumbAdapter = new OverlayAdapter(ImageEditingActivity.this, thumbItems);
        lightLeakList.setAdapter(thumbAdapter);

        lightLeakList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                overlayImage.setImageResource(((FrameItem) thumbItems.get(position)).getImageId());
                ((OverlayAdapter) parent.getAdapter()).setSelected(position);
                ((OverlayAdapter) parent.getAdapter()).notifyDataSetChanged();
            }
        });
    }

    /**
     * Sixteen entries: the none placeholder at position 0, then fifteen light leaks.
     */
    private void loadLightLeakList() {
        thumbItems = new ArrayList();
        thumbItems.add(new FrameItem(R.drawable.ic_panel_none, R.drawable.ic_panel_none));
        thumbItems.add(new FrameItem(R.drawable.gt1, R.drawable.g1));
        thumbItems.add(new FrameItem(R.drawable.gt2, R.drawable.g2));
        thumbItems.add(new FrameItem(R.drawable.gt3, R.drawable.g3));
        thumbItems.add(new FrameItem(R.drawable.gt4, R.drawable.g4));
        thumbItems.add(new FrameItem(R.drawable.gt5, R.drawable.g5));
        thumbItems.add(new FrameItem(R.drawable.gt6, R.drawable.g6));
        thumbItems.add(new FrameItem(R.drawable.gt7, R.drawable.g7));
        thumbItems.add(new FrameItem(R.drawable.gt8, R.drawable.g8));
        thumbItems.add(new FrameItem(R.drawable.gt9, R.drawable.g9));
        thumbItems.add(new FrameItem(R.drawable.gt10, R.drawable.g10));
        thumbItems.add(new FrameItem(R.drawable.gt11, R.drawable.g11));
        thumbItems.add(new FrameItem(R.drawable.gt12, R.drawable.g12));
        thumbItems.add(new FrameItem(R.drawable.gt13, R.drawable.g13));
        thumbItems.add(new FrameItem(R.drawable.gt14, R.drawable.g14));
        thumbItems.add(new FrameItem(R.drawable.gt15, R.drawable.g15));

    }

    /**
     * Lens-flare version of the overlay setup; it also runs again from the Lens Flare button so
     * thumbItems holds the flare list when that panel is shown.
     */
    private void setupLensFlarePanel() {
        loadLensFlareList();
        thumbAdapter = new OverlayAdapter(ImageEditingActivity.this, thumbItems);
        lensFlareList.setAdapter(thumbAdapter);

        lensFlareList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                overlayImage.setImageResource(((FrameItem) thumbItems.get(position)).getImageId());
                ((OverlayAdapter) parent.getAdapter()).setSelected(position);
                ((OverlayAdapter) parent.getAdapter()).notifyDataSetChanged();
            }
        });

    }


    /**
     * Twelve flare overlays, thumbnail first and full image second.
     */
    private void loadLensFlareList() {
        thumbItems = new ArrayList();
        thumbItems.add(new FrameItem(R.drawable.lens_thum1, R.drawable.lens1));
        thumbItems.add(new FrameItem(R.drawable.lens_thum2, R.drawable.lens2));
        thumbItems.add(new FrameItem(R.drawable.lens_thum3, R.drawable.lens3));
        thumbItems.add(new FrameItem(R.drawable.lens_thum4, R.drawable.lens4));
        thumbItems.add(new FrameItem(R.drawable.lens_thum5, R.drawable.lens5));
        thumbItems.add(new FrameItem(R.drawable.lens_thum6, R.drawable.lens6));

        thumbItems.add(new FrameItem(R.drawable.lens_thum7, R.drawable.lens7));
        thumbItems.add(new FrameItem(R.drawable.lens_thum8, R.drawable.lens8));
        thumbItems.add(new FrameItem(R.drawable.lens_thum9, R.drawable.lens9));
        thumbItems.add(new FrameItem(R.drawable.lens_thum10, R.drawable.lens10));
        thumbItems.add(new FrameItem(R.drawable.lens_thum11, R.drawable.lens11));
        thumbItems.add(new FrameItem(R.drawable.lens_thum12, R.drawable.lens12));
    }

    /**
     * Builds the six brush-style cells and wires a tap to set the BrushView's style.
     */
    private void setupBrushStylePanel() {
        loadBrushList();

        brushAdapter = new BrushStyleAdapter2(ImageEditingActivity.this,
                brushItems);
        brushStyleList.setAdapter(brushAdapter);

        brushStyleList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Style names follow the list position: position 0 gives "b1" and position 5 gives
                // "b6", so the order of loadBrushList must match those names.
                brushView.setBrushStyle("b" + (position + 1));
                brushAdapter.setSelected(position);
                brushAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the brush colour strip. Its cells are placeholder thumbnails, and the colour itself
     * comes from AppConstants.colorPalette at the same position.
     */
    private void setupBrushColorPanel() {
        loadColorList();

        colorAdapter = new BrushStyleAdapter2(ImageEditingActivity.this, colorItems);
        brushColorList.setAdapter(colorAdapter);

        brushColorList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 reads the first palette entry (161, 183, 255), so the fifteen cells
                // reach palette entries 0 to 14, the cool end of the list.
                ColorItem color = (ColorItem) AppConstants.colorPalette.get(position);
                brushView.setBrushColor(color.getRed(), color.getGreen(), color.getBlue());
                colorAdapter.setSelected(position);
                colorAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Builds the brush-size strip from six drawables, largest first in the list order.
     */
    private void setupBrushSizePanel() {
        loadBrushSizeList();
        sizeAdapter = new BrushStyleAdapter2(ImageEditingActivity.this, sizeItems);
        brushSizeList.setAdapter(sizeAdapter);

        brushSizeList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the stored drawable id together with the position to the BrushView.
                brushView.setBrushSize((Integer) sizeItems.get(position), position);
                sizeAdapter.setSelected(position);
                sizeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Same construction as the size strip, but taps go to the eraser size instead.
     */
    private void setupBrushEraserPanel() {
        loadEraserSizeList();
        eraserAdapter = new BrushStyleAdapter2(ImageEditingActivity.this, sizeItems);
        brushEraserList.setAdapter(eraserAdapter);

        brushEraserList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                brushView.setErasorSize((Integer) sizeItems.get(position), position);
                eraserAdapter.setSelected(position);
                eraserAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Same six drawables in the same order as loadBrushSizeList, so either strip shows the same
     * icons at the same positions.
     */
    private void loadEraserSizeList() {
        sizeItems = new ArrayList();
        sizeItems.add(R.drawable.b6);
        sizeItems.add(R.drawable.b5);
        sizeItems.add(R.drawable.b4);
        sizeItems.add(R.drawable.b3);
        sizeItems.add(R.drawable.b2);
        sizeItems.add(R.drawable.b1);

    }

    private void loadBrushSizeList() {
        sizeItems = new ArrayList();
        sizeItems.add(R.drawable.b6);
        sizeItems.add(R.drawable.b5);
        sizeItems.add(R.drawable.b4);
        sizeItems.add(R.drawable.b3);
        sizeItems.add(R.drawable.b2);
        sizeItems.add(R.drawable.b1);

    }

    /**
     * Six brush images, one per style name "b1" to "b6" set by the style listener.
     */
    private void loadBrushList() {
        brushItems = new ArrayList();
        brushItems.add(R.drawable.brush1);
        brushItems.add(R.drawable.brush2);
        brushItems.add(R.drawable.brush3);
        brushItems.add(R.drawable.brush4);
        brushItems.add(R.drawable.brush5);
        brushItems.add(R.drawable.brush6);
    }

    /**
     * Fifteen identical white thumbnails; the colour shown for each position comes from the
     * palette, not from this list.
     */
    private void loadColorList() {
        colorItems = new ArrayList();
        colorItems.add(R.drawable.white);
        colorItems.add(R.drawable.white);
        colorItems.add(R.drawable.white);
        colorItems.add(R.drawable.white);
        colorItems.add(R.drawable.white);
        colorItems.add(R.drawable.white);
        colorItems.add(R.drawable.white);
        colorItems.add(R.drawable.white);
        colorItems.add(R.drawable.white);
        colorItems.add(R.drawable.white);
        colorItems.add(R.drawable.white);
        colorItems.add(R.drawable.white);
        colorItems.add(R.drawable.white);
        colorItems.add(R.drawable.white);
        colorItems.add(R.drawable.white);

    }

    /**
     * Routes every crop control to onClick, where each button id maps to a crop mode, a fixed
     * ratio or a quarter-turn rotation of cropView.
     */
    private void bindCropControls() {
        cropView = findViewById(R.id.cropImageView);

        findViewById(R.id.buttonDone).setOnClickListener(this);
        findViewById(R.id.buttonCancel).setOnClickListener(this);
        findViewById(R.id.buttonFitImage).setOnClickListener(this);
        findViewById(R.id.button1_1).setOnClickListener(this);
        findViewById(R.id.button3_4).setOnClickListener(this);
        findViewById(R.id.button4_3).setOnClickListener(this);
        findViewById(R.id.button9_16).setOnClickListener(this);
        findViewById(R.id.button16_9).setOnClickListener(this);
        findViewById(R.id.buttonFree).setOnClickListener(this);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(this);
        findViewById(R.id.buttonRotateRight).setOnClickListener(this);
        findViewById(R.id.buttonCustom).setOnClickListener(this);
        findViewById(R.id.buttonCircle).setOnClickListener(this);
    }

    /**
     * Builds the effect strip and turns a tap into a filter key, then marks the tapped cell.
     */
    private void setupEffectPanel() {
        loadEffectList();
        effectAdapter = new EffectAdapter(ImageEditingActivity.this, effectItems);
        effectList.setAdapter(effectAdapter);

        effectList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 means the original image and maps to "none"; any other position
                // becomes its decimal string, for example position 4 gives "4", which
                // applyFilterByKey sends to filter4.
                setFilterName(position == 0 ? "none" : String.valueOf(position));
                effectAdapter.setSelected(position);
                effectAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Nineteen entries all sharing one thumbnail, so the effect list's keys run from "none" and
     * "1" to "18". The happy and smoky labels each appear twice.
     */
    private void loadEffectList() {
        effectItems = new ArrayList();
        effectItems.add(new EffectItem(getResources().getString(R.string.original), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.grey), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.sepia), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.akkao), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.old), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.moon), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.blue), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.charm), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.happy), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.candy), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.smoky), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.green), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.toon), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.moonrise), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.midnight), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.bloom), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.gold), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.happy), R.drawable.effect_thumb));
        effectItems.add(new EffectItem(getResources().getString(R.string.smoky), R.drawable.effect_thumb));

    }

    /**
     * Matches filterKey against "none" and "1" to "22" and applies that FilterPresets method to
     * mainImageView; a key with no branch leaves the view as it was. filterKey is only set through
     * setFilterName, which calls this right after.
     */
    private void applyFilterByKey() {
        if (filterKey.equals("none")) {
            FilterPresets.none(mainImageView);
        } else if (filterKey.equals("1")) {
            FilterPresets.filter1(mainImageView);
        } else if (filterKey.equals("2")) {
            FilterPresets.filter2(mainImageView);
        } else if (filterKey.equals("3")) {
            FilterPresets.filter3(mainImageView);
        } else if (filterKey.equals("4")) {
            FilterPresets.filter4(mainImageView);
        } else if (filterKey.equals("5")) {
            FilterPresets.filter5(mainImageView);
        } else if (filterKey.equals("6")) {
            FilterPresets.filter6(mainImageView);
        } else if (filterKey.equals("7")) {
            FilterPresets.filter7(mainImageView);
        } else if (filterKey.equals("8")) {
            FilterPresets.filter8(mainImageView);
        } else if (filterKey.equals("9")) {
            FilterPresets.filter9(mainImageView);
        } else if (filterKey.equals("10")) {
            FilterPresets.filter10(mainImageView);
        } else if (filterKey.equals("11")) {
            FilterPresets.filter11(mainImageView);
        } else if (filterKey.equals("12")) {
            FilterPresets.filter12(mainImageView);
        } else if (filterKey.equals("13")) {
            FilterPresets.filter13(mainImageView);
        } else if (filterKey.equals("14")) {
            FilterPresets.filter14(mainImageView);
        } else if (filterKey.equals("15")) {
            FilterPresets.filter15(mainImageView);
        } else if (filterKey.equals("16")) {
            FilterPresets.filter16(mainImageView);
        } else if (filterKey.equals("17")) {
            FilterPresets.filter17(mainImageView);
        } else if (filterKey.equals("18")) {
            FilterPresets.filter18(mainImageView);
        } else if (filterKey.equals("19")) {
            FilterPresets.filter19(mainImageView);
        } else if (filterKey.equals("20")) {
            FilterPresets.filter20(mainImageView);
        } else if (filterKey.equals("21")) {
            FilterPresets.filter21(mainImageView);
        } else if (filterKey.equals("22")) {
            FilterPresets.filter22(mainImageView);
        }

    }

    /**
     * Builds the saved image from everything on screen inside mainLayout, including stickers,
     * frame and overlays, not just currentBitmap.
     */
    private void saveAndShare() {
        AppConstants.resultBitmap = captureDrawingCache(mainLayout);
        // Removes fully transparent rows and columns around the capture, so the saved file is only
        // as large as the visible content.
        AppConstants.resultBitmap = trimTransparent(AppConstants.resultBitmap);
        // The share screen opens only when saveBitmapToGallery reports a successful write.
        if (saveBitmapToGallery(AppConstants.resultBitmap)) {
            Intent intent = new Intent(ImageEditingActivity.this, ShareActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Appends thirty sticker ids without clearing. Callers either start from a new list, as
     * showStickerDialog does, or clear stickerItems first, as the category buttons do.
     */
    final void loadStickerAssets() {
        stickerItems.add(R.drawable.a1);
        stickerItems.add(R.drawable.a2);
        stickerItems.add(R.drawable.a3);
        stickerItems.add(R.drawable.a4);
        stickerItems.add(R.drawable.a5);
        stickerItems.add(R.drawable.a6);
        stickerItems.add(R.drawable.a7);
        stickerItems.add(R.drawable.a8);
        stickerItems.add(R.drawable.a9);
        stickerItems.add(R.drawable.a10);
        stickerItems.add(R.drawable.a11);
        stickerItems.add(R.drawable.a12);
        stickerItems.add(R.drawable.a13);
        stickerItems.add(R.drawable.a14);
        stickerItems.add(R.drawable.a15);
        stickerItems.add(R.drawable.a16);
        stickerItems.add(R.drawable.a17);
        stickerItems.add(R.drawable.a18);
        stickerItems.add(R.drawable.a19);
        stickerItems.add(R.drawable.a20);
        stickerItems.add(R.drawable.a21);
        stickerItems.add(R.drawable.a22);
        stickerItems.add(R.drawable.a23);
        stickerItems.add(R.drawable.a24);
        stickerItems.add(R.drawable.a25);
        stickerItems.add(R.drawable.a26);
        stickerItems.add(R.drawable.a27);
        stickerItems.add(R.drawable.a28);
        stickerItems.add(R.drawable.a29);
        stickerItems.add(R.drawable.a30);


    }

    /**
     * Appends twenty-five clipart ids; the c2 button clears stickerItems before calling this.
     */
    final void loadClipartAssets() {
        stickerItems.add(R.drawable.clipart_1);
        stickerItems.add(R.drawable.clipart_2);
        stickerItems.add(R.drawable.clipart_3);
        stickerItems.add(R.drawable.clipart_4);
        stickerItems.add(R.drawable.clipart_5);
        stickerItems.add(R.drawable.clipart_6);
        stickerItems.add(R.drawable.clipart_7);
        stickerItems.add(R.drawable.clipart_8);
        stickerItems.add(R.drawable.clipart_9);
        stickerItems.add(R.drawable.clipart_10);
        stickerItems.add(R.drawable.clipart_11);
        stickerItems.add(R.drawable.clipart_12);
        stickerItems.add(R.drawable.clipart_13);
        stickerItems.add(R.drawable.clipart_14);
        stickerItems.add(R.drawable.clipart_15);
        stickerItems.add(R.drawable.clipart_16);
        stickerItems.add(R.drawable.clipart_17);
        stickerItems.add(R.drawable.clipart_18);
        stickerItems.add(R.drawable.clipart_19);
        stickerItems.add(R.drawable.clipart_20);
        stickerItems.add(R.drawable.clipart_21);
        stickerItems.add(R.drawable.clipart_22);
        stickerItems.add(R.drawable.clipart_23);
        stickerItems.add(R.drawable.clipart_24);
        stickerItems.add(R.drawable.clipart_25);


    }

    /**
     * Appends thirty animal ids; the c4 button clears stickerItems before calling this.
     */
    final void loadAnimalAssets() {
        stickerItems.add(R.drawable.animal_1);
        stickerItems.add(R.drawable.animal_2);
        stickerItems.add(R.drawable.animal_3);
        stickerItems.add(R.drawable.animal_4);
        stickerItems.add(R.drawable.animal_5);
        stickerItems.add(R.drawable.animal_6);
        stickerItems.add(R.drawable.animal_7);
        stickerItems.add(R.drawable.animal_8);
        stickerItems.add(R.drawable.animal_9);
        stickerItems.add(R.drawable.animal_10);
        stickerItems.add(R.drawable.animal_11);
        stickerItems.add(R.drawable.animal_12);
        stickerItems.add(R.drawable.animal_13);
        stickerItems.add(R.drawable.animal_14);
        stickerItems.add(R.drawable.animal_15);
        stickerItems.add(R.drawable.animal_16);
        stickerItems.add(R.drawable.animal_17);
        stickerItems.add(R.drawable.animal_18);
        stickerItems.add(R.drawable.animal_19);
        stickerItems.add(R.drawable.animal_20);
        stickerItems.add(R.drawable.animal_21);
        stickerItems.add(R.drawable.animal_22);
        stickerItems.add(R.drawable.animal_23);
        stickerItems.add(R.drawable.animal_24);
        stickerItems.add(R.drawable.animal_25);
        stickerItems.add(R.drawable.animal_26);
        stickerItems.add(R.drawable.animal_27);
        stickerItems.add(R.drawable.animal_28);
        stickerItems.add(R.drawable.animal_29);
        stickerItems.add(R.drawable.animal_30);


    }

    /**
     * Appends nineteen greeting ids in a fixed, non-sequential order, which is the order the grid
     * shows them in.
     */
    final void loadHelloAssets() {
        stickerItems.add(R.drawable.hello_1);
        stickerItems.add(R.drawable.hello_2);
        stickerItems.add(R.drawable.hello_26);
        stickerItems.add(R.drawable.hello_27);
        stickerItems.add(R.drawable.hello_6);
        stickerItems.add(R.drawable.hello_30);
        stickerItems.add(R.drawable.hello_33);
        stickerItems.add(R.drawable.hello_9);
        stickerItems.add(R.drawable.hello_10);
        stickerItems.add(R.drawable.hello_11);
        stickerItems.add(R.drawable.hello_34);
        stickerItems.add(R.drawable.hello_13);
        stickerItems.add(R.drawable.hello_14);
        stickerItems.add(R.drawable.hello_36);
        stickerItems.add(R.drawable.hello_17);
        stickerItems.add(R.drawable.hello_19);
        stickerItems.add(R.drawable.hello_20);
        stickerItems.add(R.drawable.hello_22);
        stickerItems.add(R.drawable.hello_25);


    }

    /**
     * Layout must be set before loadBannerAd and bindViews, because both look up views with
     * findViewById.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the support action bar, so the title and the back and save icons come from the
        // layout instead.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_image_editing);
        // Adds the banner only when a network is active; otherwise its container is hidden.
        loadBannerAd();

        // Finds every view, sets all listeners and builds all lists, and loads the starting image
        // into mainImageView and compareImage.
        bindViews();

    }

    /**
     * Creates a new interstitial on each call and starts loading it; onAdLoaded shows it once
     * loading finishes, so the ad appears on its own schedule while the save continues.
     */
    private void showInterstitialAd() {

        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
    }


    /**
     * Fixed alpha 255 makes every colour fully opaque; hue is in degrees and saturation and value
     * are from 0 to 1.
     */
    public static int hsvToColor(float hue, float saturation, float value) {
        return Color.HSVToColor(255, new float[]{hue, saturation, value});
    }



    /**
     * Both ends are included: min 2 and max 5 give nextInt(4), which yields 0 to 3, plus 2, so 2
     * to 5.
     */
    public static int randomBetween(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }



    // Builds a 3x3 sharpen kernel from the progress and convolves the bitmap with it.
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private Bitmap applySharpen(Bitmap original, int progress) {
        // Integer division sets the edge taps, and the centre makes the nine taps sum to 1. For
        // example, progress 20 gives edge taps of -4 around a centre of 17. Progress 0 to 4 leaves
        // the edge taps at 0 and the centre at 1, so the photo shows unchanged.
        int edge = -(progress / 5);
        sharpenCoefficients[1] = edge;
        sharpenCoefficients[3] = edge;
        sharpenCoefficients[4] = 1 - 4 * edge;
        sharpenCoefficients[5] = edge;
        sharpenCoefficients[7] = edge;
        Bitmap bitmap = Bitmap.createBitmap(original.getWidth(), original.getHeight(), original.getConfig());
        RenderScript rs = RenderScript.create(this);
        Allocation inputAlloc = Allocation.createFromBitmap(rs, original);
        Allocation outputAlloc = Allocation.createFromBitmap(rs, bitmap);
        ScriptIntrinsicConvolve3x3 sharper = ScriptIntrinsicConvolve3x3.create(rs, Element.U8_4(rs));
        sharper.setInput(inputAlloc);
        sharper.setCoefficients(sharpenCoefficients);
        sharper.forEach(outputAlloc);
        outputAlloc.copyTo(bitmap);
        rs.destroy();
        return bitmap;
    }



    /**
     * Renders a view into a new ARGB_8888 bitmap. A view that has not been measured yet is
     * measured and laid out at its own size first; a laid-out view is drawn at its current width
     * and height.
     */
    public static Bitmap captureView(View v) {
        if (v.getMeasuredHeight() <= 0) {
            v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            drawBitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            drawCanvas = new Canvas(drawBitmap);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(drawCanvas);
        } else {
            drawBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            drawCanvas = new Canvas(drawBitmap);
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            v.draw(drawCanvas);
        }
        // The same object stays in the static drawBitmap field, so a later call reassigns that
        // field to a new bitmap.
        return drawBitmap;
    }



    /**
     * Adds brightness - 255 to the red, green and blue rows of the shared matrix: progress 255
     * gives offset 0, and progress 200 gives -55, which darkens every channel by 55. The scales
     * left by applyColorPreset or setRedChannel stay in the matrix and apply too.
     */
    private void setBrightnessFilter(ImageView icon, int brightness) {

        float f = brightness - 255;
        colorMatrix[4] = f;
        colorMatrix[9] = f;
        colorMatrix[14] = f;
        icon.setColorFilter(new ColorMatrixColorFilter(colorMatrix));

    }



    /**
     * Keeps at most one image sticker in edit mode: the previous one leaves edit mode before the
     * new one enters it.
     */
    private void setActiveOverlay(StickerImageView stickerView) {
        if (activeOverlay != null) {
            activeOverlay.setInEdit(false);
        }
        this.activeOverlay = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Same single-selection rule for text stickers, kept apart from the image sticker selection.
     */
    private void setActiveTextOverlay(StickerTextView textOverlay) {
        if (activeTextOverlay != null) {
            activeTextOverlay.setInEdit(false);
        }
        this.activeTextOverlay = textOverlay;
        textOverlay.setInEdit(true);
    }

    /**
     * Copies what the view draws, including colour filters and child views, into a new bitmap. The
     * cache is switched on just for the copy and off again afterwards.
     */
    private Bitmap captureDrawingCache(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bm = Bitmap.createBitmap(view.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bm.setConfig(Bitmap.Config.ARGB_8888);
        }
        view.setDrawingCacheEnabled(false);
        return bm;
    }


    /**
     * setSaturation(0) gives greyscale, 1 leaves colours unchanged and larger values strengthen
     * them; progress 2 doubles saturation. Each call replaces any other colour filter on
     * mainImageView.
     */
    private void applySaturation(float progress) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(progress);
        ColorMatrixColorFilter cmf = new ColorMatrixColorFilter(cm);
        mainImageView.setColorFilter(cmf);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into the app folder on external storage, records the
     * path in AppConstants.savedImagePath and returns true, or returns false when any step of the
     * write throws.
     */
    private boolean saveBitmapToGallery(Bitmap image) {
        File sdCard = Environment.getExternalStorageDirectory();

        File dir = new File(sdCard.getAbsolutePath() + "/" + AppConstants.folderName);
        dir.mkdirs();

        // A persistent counter names the files: a stored count of 4 becomes 5 and the file is
        // Photo_Editor_5.jpeg, so names do not repeat across sessions while the preference
        // survives.
        fileCounter = Prefs.getInt(ImageEditingActivity.this, "fileCount", 0);
        fileCounter = fileCounter + 1;
        Prefs.putInt(ImageEditingActivity.this, "fileCount", fileCounter);

        fileCounter = Prefs.getInt(ImageEditingActivity.this, "fileCount", 0);


        String fileName = "Photo_Editor_" + fileCounter + ".jpeg";
        File outFile = new File(dir, fileName);
        outFile.renameTo(outFile);
        String cacheUri = "file://" + sdCard.getAbsolutePath() + "/" + AppConstants.folderName + "/" + fileName;
        AppConstants.savedImagePath = sdCard.getAbsolutePath() + "/" + AppConstants.folderName + "/" + fileName;

        Log.d("cache uri=", cacheUri);
        // Try-with-resources closes the stream even when compress or flush throws.
        try (OutputStream outStream = new FileOutputStream(outFile)) {
            image.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
            // Asks the media scanner to index the new file so it shows in gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outFile)));
        } catch (Exception e) {
            // A failure is printed, and saveAndShare opens no share screen.
            e.printStackTrace();
            return false;
        }
        return true;

    }

    /**
     * Sets the red scale of the shared matrix to value / 255, so 255 keeps red unchanged and 128
     * roughly halves it, then applies the matrix to the given view.
     */
    final void setRedChannel(ImageView icon, int value) {
        colorMatrix[0] = value / 255f;
        icon.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    /**
     * Swaps the tool footer for the bottom panel and sets its title. Each tool case then makes its
     * own edit panel visible, and OK or Cancel restore the footer.
     */
    private void showPanelTitle(String title) {
        bottomPanel.setVisibility(View.VISIBLE);
        footerPanel.setVisibility(View.GONE);
        listPanel.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

    /**
     * Builds the text colour grid. Three hue sweeps from 0 to 360 degrees in steps of 20 give 19
     * hues each: full colours, then three lighter tints per hue, then two darker shades per hue,
     * and finally a grey ramp from black upwards.
     */
    public static ArrayList buildColorList() {
        ArrayList hues = new ArrayList();

        // The sweep includes both 0 and 360, which are the same hue, so the first and last swatch
        // of each sweep match.
        for (int i = 0; i <= 360; i += 20) {
            hues.add(hsvToColor(i, 1f, 1f));
        }
        for (int i = 0; i <= 360; i += 20) {
            hues.add(hsvToColor(i, 0.25f, 1f));
            hues.add(hsvToColor(i, 0.5f, 1f));
            hues.add(hsvToColor(i, 0.75f, 1f));
        }
        for (int i = 0; i <= 360; i += 20) {
            hues.add(hsvToColor(i, 1f, 0.5f));
            hues.add(hsvToColor(i, 1f, 0.75f));
        }
        // Float steps of 0.1 accumulate rounding, so the ramp's last step may land just past 1 and
        // be left out.
        for (float i = 0; i <= 1; i += 0.1f) {
            hues.add(hsvToColor(0, 0, i));
        }
        return hues;
    }

    /**
     * Adds a 320x50 banner to its container and starts loading it only while a network is active.
     */
    private void loadBannerAd() {
        RelativeLayout adContainer = findViewById(R.id.adViewContainer_Banner);
        if (isNetworkAvailable()) {
            adContainer.setVisibility(View.VISIBLE);
            bannerAd = new AdView(this, getString(R.string.fb_Banner),
                    AdSize.BANNER_320_50);
            adContainer.addView(bannerAd);
            bannerAd.loadAd();
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the whole screen once. The order matters where a later step uses an earlier one:
     * showCurrentImage needs mainImageView and compareImage, and setupMagicBrush needs magicList.
     */
    private void bindViews() {
        // Starts with a detached DrawView so the many handlers that call setIs_touch and
        // removeView on it have an object before the Magic Brush tool first opens.
        magicBrushView = new DrawView(this);

        // Fills the shared temperature palette used by the colour-temperature slider and the brush
        // colour strip.
        loadColorPalette();

        titleText = findViewById(R.id.tv_Edit_Title);
        saveIcon = findViewById(R.id.iv_Save);
        backIcon = findViewById(R.id.iv_Back);
        backIcon.setOnClickListener(this);
        saveIcon.setOnClickListener(this);
        compareButton = findViewById(R.id.tv_Compare);
        compareButton.setVisibility(View.GONE);
        // Press-and-hold compare: while the finger is down, compareImage, which holds the image
        // from before the tool opened, covers the preview. Lifting the finger hides it again.
        compareButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    compareImage.setVisibility(View.VISIBLE);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    compareImage.setVisibility(View.GONE);

                }
                // Returning true consumes ACTION_DOWN, which is what makes the view receive the
                // matching ACTION_UP.
                return true;
            }
        });
        compareImage = findViewById(R.id.iv_ImageView_Compare);
        compareImage.setVisibility(View.GONE);


        // Taps on the empty layout or the image container reach onClick, whose reset at the top
        // takes every sticker out of edit mode.
        mainLayout = findViewById(R.id.fl_Main);
        mainLayout.setOnClickListener(this);

        imageContainer = findViewById(R.id.fl_image_container);
        imageContainer.setOnClickListener(this);
        imageContainer.setVisibility(View.VISIBLE);

        blurContainer = findViewById(R.id.fl_blur);
        blurImageView = findViewById(R.id.iv_Blur_Image);


        blurShapeContainer1 = findViewById(R.id.fl_Blur_Shape_Container1);
        blurShape1 = findViewById(R.id.iv_Shape_Image1);

        blurShapeContainer2 = findViewById(R.id.fl_Blur_Shape_Container2);
        blurShape2 = findViewById(R.id.iv_Shape_Image2);

        blurShapeContainer3 = findViewById(R.id.fl_Blur_Shape_Container3);
        blurShape3 = findViewById(R.id.iv_Shape_Image3);

        blurShapeContainer4 = findViewById(R.id.fl_Blur_Shape_Container4);
        blurShape4 = findViewById(R.id.iv_Shape_Image4);

        blurShapeContainer5 = findViewById(R.id.fl_Blur_Shape_Container5);
        blurShape5 = findViewById(R.id.iv_Shape_Image5);

        // Each shape frame gets its own listener instance, so per-gesture state is not shared
        // between the five frames.
        blurShapeContainer1.setOnTouchListener(new BlurShapeTouchListener());
        blurShapeContainer2.setOnTouchListener(new BlurShapeTouchListener());
        blurShapeContainer3.setOnTouchListener(new BlurShapeTouchListener());
        blurShapeContainer4.setOnTouchListener(new BlurShapeTouchListener());
        blurShapeContainer5.setOnTouchListener(new BlurShapeTouchListener());

        // The blur layer stays hidden until the Blur tool opens and is hidden again by OK or
        // Cancel.
        blurContainer.setVisibility(View.GONE);

        mainImageContainer = findViewById(R.id.fl_Main_Image_Containrs2);
        stickerContainer = findViewById(R.id.fl_Sticker);
        // A transparent background lets trimTransparent find the image's edges when the layout is
        // saved.
        mainImageContainer.setBackgroundColor(Color.TRANSPARENT);

        mainImageView = findViewById(R.id.iv_ImageView);
        vignetteView = findViewById(R.id.iv_ImageView_Vignette);
        vignetteView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_IF_BIGGER);
        mainImageView.setVisibility(View.VISIBLE);
        vignetteView.setVisibility(View.GONE);

        brushView = new BrushView(this);
        frameOverlay = findViewById(R.id.iv_Frame);
        overlayImage = findViewById(R.id.iv_Overlay);
        // ImageView.setAlpha(int) uses a 0 to 255 scale, so 50 draws overlays at about one fifth
        // opacity over the photo.
        overlayImage.setAlpha(50);
        // Runs only after compareImage is found above, because it sets the starting image on that
        // view too.
        showCurrentImage();

        footerPanel = findViewById(R.id.ll_Footer);
        effectPanel = findViewById(R.id.ll_Effect);
        effectPanel.setOnClickListener(this);

        cropButtonPanel = findViewById(R.id.ll_Crop);
        cropButtonPanel.setOnClickListener(this);

        magicBrushPanel = findViewById(R.id.ll_Magic_Brush);
        magicBrushPanel.setOnClickListener(this);

        adjustPanel = findViewById(R.id.ll_Adjust);
        adjustPanel.setOnClickListener(this);

        textPanel = findViewById(R.id.ll_Text);
        textPanel.setOnClickListener(this);

        stickerPanel = findViewById(R.id.ll_Sticker);
        stickerPanel.setOnClickListener(this);

        framePanel = findViewById(R.id.ll_Frame);
        framePanel.setOnClickListener(this);
        blurPanel = findViewById(R.id.ll_Blur);
        blurPanel.setOnClickListener(this);

        hdrPanel = findViewById(R.id.ll_Hdr);
        hdrPanel.setOnClickListener(this);

        vignettePanel = findViewById(R.id.ll_Vignette);
        vignettePanel.setOnClickListener(this);

        overlayPanel = findViewById(R.id.ll_Overlay);
        overlayPanel.setOnClickListener(this);

        brushPanel = findViewById(R.id.ll_Brush);
        brushPanel.setOnClickListener(this);

        listPanel = findViewById(R.id.ll_List_Panel);
        effectList = findViewById(R.id.hlv_effect_list);
        effectList.setVisibility(View.GONE);
        // The effect, frame and crop setups run while their panels are hidden, so the lists are
        // ready when a tool shows them.
        setupEffectPanel();

        frameList = findViewById(R.id.hlv_frame_list);
        frameList.setVisibility(View.GONE);
        setupFrameList();

        cropEditPanel = findViewById(R.id.ll_Crop_Panel);
        cropEditPanel.setVisibility(View.GONE);
        bindCropControls();

        bottomPanel = findViewById(R.id.ll_Bottom);
        // Hidden at start; showPanelTitle makes it visible when a tool opens.
        bottomPanel.setVisibility(View.GONE);
        cancelButton = findViewById(R.id.iv_Cancel);
        cancelButton.setOnClickListener(this);

        okButton = findViewById(R.id.iv_Ok);
        okButton.setOnClickListener(this);
        brushClearButton = findViewById(R.id.iv_Brush_Clear);
        brushClearButton.setOnClickListener(this);

        adjustEditPanel = findViewById(R.id.ll_Adjust_Panel);
        adjustListPanel = findViewById(R.id.ll_Adjust_List_Panel);
        adjustListPanel.setVisibility(View.GONE);

        brightIcon = findViewById(R.id.iv_bright);
        contrastIcon = findViewById(R.id.iv_Contrast);
        saturationIcon  = findViewById(R.id.iv_Saturation);
        temperatureIcon  = findViewById(R.id.iv_Temprature);

        brightIcon.setOnClickListener(this);
        contrastIcon.setOnClickListener(this);
        saturationIcon.setOnClickListener(this);
        temperatureIcon.setOnClickListener(this);


        brightPanel = findViewById(R.id.llll_Bright);
        contrastPanel  = findViewById(R.id.llll_Contrast);
        saturationPanel  = findViewById(R.id.llll_Saturation);
        temperaturePanel  = findViewById(R.id.llll_Temprature);

        brightSeek = findViewById(R.id.seek_Bright);
        contrastSeek   = findViewById(R.id.seek_Contrast);
        saturationSeek  = findViewById(R.id.seek_Saturation);
        temperatureSeek   = findViewById(R.id.seek_Temprature);

        brightPanel.setVisibility(View.GONE);
        contrastPanel.setVisibility(View.GONE);
        saturationPanel.setVisibility(View.GONE);
        temperaturePanel.setVisibility(View.GONE);

        brightSeek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The first argument only names the view to filter; here the brightness offset
                // goes straight onto the main image.
                setBrightnessFilter(mainImageView, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        contrastSeek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is used as a direct channel scale over 255; see setChannelScale.
                setChannelScale(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The int progress is passed as the saturation factor, so progress 0 gives greyscale and 1
        // the original colours.
        saturationSeek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applySaturation(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        temperatureSeek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is an index into AppConstants.colorPalette, so the bar's range has to
                // stay within the palette's entries.
                applyColorPreset(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        vignetteEditPanel = findViewById(R.id.ll_Vignette_Panel);
        vignetteSeek1 = findViewById(R.id.seekBar_Vignette1);
        vignetteSeek2 = findViewById(R.id.seekBar_Vignette2);
        // Both vignette bars share the activity's own onProgressChanged, which tells them apart by
        // id.
        vignetteSeek1.setOnSeekBarChangeListener(this);
        vignetteSeek2.setOnSeekBarChangeListener(this);


        brushEditPanel = findViewById(R.id.ll_Brush_Panel);
        brushListPanel = findViewById(R.id.ll_Brush_List_Panel);
        brushListPanel.setVisibility(View.GONE);

        styleTab = findViewById(R.id.tv_B_Style);
        colorTab = findViewById(R.id.tv_B_Color);
        sizeTab = findViewById(R.id.tv_B_Size);
        eraserTab = findViewById(R.id.tv_B_Eraser);

        styleTab.setOnClickListener(this);
        colorTab.setOnClickListener(this);
        sizeTab.setOnClickListener(this);
        eraserTab.setOnClickListener(this);

        brushStyleList = findViewById(R.id.ll_B_Style_Panel);
        brushColorList = findViewById(R.id.ll_B_Coler_Panel);
        brushSizeList = findViewById(R.id.ll_B_Size_Panel);
        brushEraserList = findViewById(R.id.ll_B_Eraser_Panel);
        brushStyleList.setVisibility(View.GONE);
        brushColorList.setVisibility(View.GONE);
        brushSizeList.setVisibility(View.GONE);
        brushEraserList.setVisibility(View.GONE);

        setupBrushStylePanel();
        setupBrushColorPanel();
        // The size and eraser panels share sizeItems. Both loaders add the same six drawables
        // in the same order, so either listener reads the right entry whichever list was loaded
        // last.
        setupBrushSizePanel();
        setupBrushEraserPanel();


        overlayEditPanel = findViewById(R.id.ll_Overlay_Panel);
        overlayListPanel = findViewById(R.id.ll_Overlay_List_Panel);
        overlayListPanel.setVisibility(View.GONE);
        lensFlareButton = findViewById(R.id.ll_Lens_Flare);
        lightLeakButton = findViewById(R.id.ll_Light_Leak);
        scratchButton = findViewById(R.id.ll_Scratch);
        grungeButton = findViewById(R.id.ll_Grunge);

        lensFlareButton.setOnClickListener(this);
        lightLeakButton.setOnClickListener(this);
        scratchButton.setOnClickListener(this);
        grungeButton.setOnClickListener(this);

        lensFlareList = findViewById(R.id.ll_Lens_Flare_Panel);
        lightLeakList = findViewById(R.id.ll_Light_Leak_Panel);
        scratchList = findViewById(R.id.ll_Scratch_Panel);
        grungeList = findViewById(R.id.ll_Grunge_Panel);
        lensFlareList.setVisibility(View.GONE);
        lightLeakList.setVisibility(View.GONE);
        scratchList.setVisibility(View.GONE);
        grungeList.setVisibility(View.GONE);

        // The four overlay setups run in a row, and each replaces thumbItems, so after this block
        // it holds the grunge list; the panel buttons rebuild the matching list before showing it.
        setupLensFlarePanel();
        setupLightLeakPanel();
        setupScratchPanel();
        setupGrungePanel();

        blurEditPanel = findViewById(R.id.ll_Blur_Panel);
        blurShapeButton1 = findViewById(R.id.iv_Blur_Shape_1);
        blurShapeButton2 = findViewById(R.id.iv_Blur_Shape_2);
        blurShapeButton3 = findViewById(R.id.iv_Blur_Shape_3);
        blurShapeButton4 = findViewById(R.id.iv_Blur_Shape_4);
        blurShapeButton5 = findViewById(R.id.iv_Blur_Shape_5);

        blurShapeButton1.setOnClickListener(this);
        blurShapeButton2.setOnClickListener(this);
        blurShapeButton3.setOnClickListener(this);
        blurShapeButton4.setOnClickListener(this);
        blurShapeButton5.setOnClickListener(this);

        blurListPanel = findViewById(R.id.ll_Blur_List_Panel);
        blurListPanel.setVisibility(View.GONE);

        noBlurIcon = findViewById(R.id.iv_No_Blur);
        noBlurIcon.setOnClickListener(this);
        blurSeek = findViewById(R.id.seek_Image_Blur);
        blurSeek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Every move blurs the committed image again from scratch, so blur strength
                // follows the bar position rather than building up.
                blurImageView.setImageBitmap(BlurHelper.blur(ImageEditingActivity.this, currentBitmap, progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        hdrEditPanel = findViewById(R.id.ll_Hdr_Panel);
        hdrListPanel = findViewById(R.id.ll_Hdr_List_Panel);
        glowTab = findViewById(R.id.tv_Glow);
        sharpenTab = findViewById(R.id.tv_Sharpen);
        glowTab.setOnClickListener(this);
        sharpenTab.setOnClickListener(this);

        glowSeekPanel = findViewById(R.id.ll_Seek_Glow);
        edgeSeekPanel = findViewById(R.id.ll_Seek_Edge);
        glowSeekPanel.setVisibility(View.GONE);
        edgeSeekPanel.setVisibility(View.GONE);

        glowSeek = findViewById(R.id.seek_Glow);
        seek_Sharpen = findViewById(R.id.seek_Sharpen);

        // The Glow bar runs the same sharpen convolution as the Sharpen bar, starting from
        // currentBitmap each time.
        glowSeek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The result replaces mainImageView's bitmap only for preview; currentBitmap
                // changes when OK captures the container.
                mainImageView.setImageBitmap(applySharpen(currentBitmap, progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seek_Sharpen.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mainImageView.setImageBitmap(applySharpen(currentBitmap, progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        magicList = findViewById(R.id.grid_magic);
        magicHeader = findViewById(R.id.ll_magic_h);
        magicHeader.setVisibility(View.GONE);
        clearMagicIcon = findViewById(R.id.clear_magic);
        clearMagicIcon.setOnClickListener(this);


        // Runs after magicList and magicHeader are found, because it puts its adapter on that
        // list.
        setupMagicBrush();

    }

    /**
     * Connects the magic-shape strip to the stamp bitmaps. Choosing a shape shows it in magicImage
     * and rebuilds all four stamps from it.
     */
    private void setupMagicBrush() {

        magicBrushContainer = findViewById(R.id.fl_Magic_Brush_Container);
        magicImage = findViewById(R.id.magic_image);
        loadMagicShapes();

        magicAdapter = new MagicAdapter(ImageEditingActivity.this, magicItems);
        magicList.setAdapter(magicAdapter);
        // The first shape is the brush until another one is tapped.
        loadMagicStamps(0);

        // The shape is decoded and rotated again on every tap, even for the shape already in use,
        // so its two rotated stamps get new angles.
        magicList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                magicImage.setVisibility(View.VISIBLE);
                magicImage
                        .setImageResource(((Integer) magicItems.get(position)).intValue());
                loadMagicStamps(position);
            }
        });
    }

    /**
     * Rebuilds the four static stamps from the shape at the given position: the decoded original,
     * a blur of radius 4 and two independent random rotations.
     */
    private void loadMagicStamps(int position) {
        originalBitmap = BitmapFactory.decodeResource(getResources(), (Integer) magicItems.get(position));
        blurBitmap = BlurHelper.blur(ImageEditingActivity.this, originalBitmap, 4);
        tempBitmap = rotateShape(originalBitmap);
        fourthBitmap = rotateShape(originalBitmap);
    }

    /**
     * Turns the shape by an angle drawn from rotationAngles.
     */
    private static Bitmap rotateShape(Bitmap shape) {
        // Picks one of the fifteen listed angles, each with equal chance.
        imageMatrix.setRotate(rotationAngles[random.nextInt(rotationAngles.length)]);
        // Passing the matrix makes the new bitmap large enough to hold the turned shape, so 90
        // degrees swaps width and height; the final true turns on filtering for smoother edges.
        return Bitmap.createBitmap(shape, 0, 0, shape.getWidth(), shape.getHeight(), imageMatrix, true);
    }

    /**
     * Same drawing-cache copy as captureDrawingCache, aimed at the static magic-brush container.
     */
    final Bitmap captureMagicBrush() {
        magicBrushContainer.setDrawingCacheEnabled(true);
        Bitmap bm = Bitmap.createBitmap(magicBrushContainer.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bm.setConfig(Bitmap.Config.ARGB_8888);
        }
        magicBrushContainer.setDrawingCacheEnabled(false);
        return bm;
    }

    /**
     * Eight shape drawables; the strip's positions index this list in loadMagicStamps.
     */
    private void loadMagicShapes() {
        magicItems = new ArrayList();
        magicItems.add(R.drawable.z_heartt);
        magicItems.add(R.drawable.z_round);
        magicItems.add(R.drawable.z_star);
        magicItems.add(R.drawable.z_ss);
        magicItems.add(R.drawable.z_freeze);
        magicItems.add(R.drawable.z_mapple);
        magicItems.add(R.drawable.z_butterfly);
        magicItems.add(R.drawable.z_cake);


    }

    /**
     * Builds the frame strip and wires a tap to frameOverlay and the selection highlight.
     */
    private void setupFrameList() {
        loadFrameList();

        frameAdapter = new FrameAdapter(ImageEditingActivity.this, frameItems);
        frameList.setAdapter(frameAdapter);

        frameList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Taps set frameOverlay to the full image id, not the thumbnail. Entry 0
                // (ic_panel_none) is the "none" choice and takes the frame away.
                frameOverlay.setImageResource(position == 0 ? 0 : ((FrameItem) frameItems.get(position)).getImageId());
                frameAdapter.setSelected(position);
                frameAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Seventeen entries: the none placeholder at position 0, then frames 0 to 15 with a thumbnail
     * and full image each.
     */
    private void loadFrameList() {
        frameItems = new ArrayList();
        frameItems.add(new FrameItem(R.drawable.ic_panel_none, R.drawable.ic_panel_none));
        frameItems.add(new FrameItem(R.drawable.tframe0, R.drawable.frame0));
        frameItems.add(new FrameItem(R.drawable.tframe1, R.drawable.frame1));
        frameItems.add(new FrameItem(R.drawable.tframe2, R.drawable.frame2));
        frameItems.add(new FrameItem(R.drawable.tframe3, R.drawable.frame3));
        frameItems.add(new FrameItem(R.drawable.tframe4, R.drawable.frame4));

        frameItems.add(new FrameItem(R.drawable.tframe5, R.drawable.frame5));
        frameItems.add(new FrameItem(R.drawable.tframe6, R.drawable.frame6));
        frameItems.add(new FrameItem(R.drawable.tframe7, R.drawable.frame7));
        frameItems.add(new FrameItem(R.drawable.tframe8, R.drawable.frame8));
        frameItems.add(new FrameItem(R.drawable.tframe9, R.drawable.frame9));
        frameItems.add(new FrameItem(R.drawable.tframe10, R.drawable.frame10));

        frameItems.add(new FrameItem(R.drawable.tframe11, R.drawable.frame11));
        frameItems.add(new FrameItem(R.drawable.tframe12, R.drawable.frame12));
        frameItems.add(new FrameItem(R.drawable.tframe13, R.drawable.frame13));
        frameItems.add(new FrameItem(R.drawable.tframe14, R.drawable.frame14));
        frameItems.add(new FrameItem(R.drawable.tframe15, R.drawable.frame15));

    }

    /**
     * currentBitmap refers to the same bitmap object as AppConstants.sourceBitmap until a tool's
     * OK or crop Done assigns a new one.
     */
    private void showCurrentImage() {
        currentBitmap = AppConstants.sourceBitmap;
        mainImageView.setImageBitmap(currentBitmap);
        compareImage.setImageBitmap(currentBitmap);
    }

    /**
     * Grunge version of the overlay setup; it also runs last in bindViews, so its list is what
     * thumbItems holds at start.
     */
    private void setupGrungePanel() {
        loadGrungeList();
        thumbAdapter = new OverlayAdapter(ImageEditingActivity.this, thumbItems);
        grungeList.setAdapter(thumbAdapter);

        grungeList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                overlayImage.setImageResource(((FrameItem) thumbItems.get(position)).getImageId());
                ((OverlayAdapter) parent.getAdapter()).setSelected(position);
                ((OverlayAdapter) parent.getAdapter()).notifyDataSetChanged();
            }
        });
    }

    /**
     * Fifteen texture overlays, thumbnail first and full image second.
     */
    private void loadGrungeList() {
        thumbItems = new ArrayList();
        thumbItems.add(new FrameItem(R.drawable.text_thum1, R.drawable.text1));
        thumbItems.add(new FrameItem(R.drawable.text_thum2, R.drawable.text2));
        thumbItems.add(new FrameItem(R.drawable.text_thum3, R.drawable.text3));
        thumbItems.add(new FrameItem(R.drawable.text_thum4, R.drawable.text4));
        thumbItems.add(new FrameItem(R.drawable.text_thum5, R.drawable.text5));
        thumbItems.add(new FrameItem(R.drawable.text_thum6, R.drawable.text6));
        thumbItems.add(new FrameItem(R.drawable.text_thum7, R.drawable.text7));
        thumbItems.add(new FrameItem(R.drawable.text_thum8, R.drawable.text8));
        thumbItems.add(new FrameItem(R.drawable.text_thum9, R.drawable.text9));
        thumbItems.add(new FrameItem(R.drawable.text_thum10, R.drawable.text10));
        thumbItems.add(new FrameItem(R.drawable.text_thum11, R.drawable.text11));
        thumbItems.add(new FrameItem(R.drawable.text_thum12, R.drawable.text12));
        thumbItems.add(new FrameItem(R.drawable.text_thum13, R.drawable.text13));
        thumbItems.add(new FrameItem(R.drawable.text_thum14, R.drawable.text14));
        thumbItems.add(new FrameItem(R.drawable.text_thum15, R.drawable.text15));
    }

    // Colour temperature table, from cool blue to warm orange.
    public void loadColorPalette() {

        // Appends without clearing the static list. Every call adds the same 37 entries in the
        // same order, so index 18 is always white (255, 255, 255) and index 36 the warmest (255,
        // 161, 72).
        AppConstants.colorPalette.add(new ColorItem(161, 183, 255));
        AppConstants.colorPalette.add(new ColorItem(166, 187, 255));
        AppConstants.colorPalette.add(new ColorItem(171, 191, 255));
        AppConstants.colorPalette.add(new ColorItem(176, 195, 255));
        AppConstants.colorPalette.add(new ColorItem(181, 199, 255));
        AppConstants.colorPalette.add(new ColorItem(186, 203, 255));
        AppConstants.colorPalette.add(new ColorItem(191, 207, 255));
        AppConstants.colorPalette.add(new ColorItem(196, 210, 255));
        AppConstants.colorPalette.add(new ColorItem(201, 214, 255));
        AppConstants.colorPalette.add(new ColorItem(206, 217, 255));
        AppConstants.colorPalette.add(new ColorItem(211, 221, 255));
        AppConstants.colorPalette.add(new ColorItem(216, 224, 255));
        AppConstants.colorPalette.add(new ColorItem(221, 228, 255));
        AppConstants.colorPalette.add(new ColorItem(227, 232, 255));
        AppConstants.colorPalette.add(new ColorItem(236, 238, 255));
        AppConstants.colorPalette.add(new ColorItem(241, 241, 255));
        AppConstants.colorPalette.add(new ColorItem(247, 245, 255));
        AppConstants.colorPalette.add(new ColorItem(254, 250, 255));
        AppConstants.colorPalette.add(new ColorItem(255, 255, 255));
        AppConstants.colorPalette.add(new ColorItem(255, 248, 248));
        AppConstants.colorPalette.add(new ColorItem(255, 244, 242));
        AppConstants.colorPalette.add(new ColorItem(255, 243, 234));
        AppConstants.colorPalette.add(new ColorItem(255, 240, 228));
        AppConstants.colorPalette.add(new ColorItem(255, 235, 220));
        AppConstants.colorPalette.add(new ColorItem(255, 232, 213));
        AppConstants.colorPalette.add(new ColorItem(255, 231, 204));
        AppConstants.colorPalette.add(new ColorItem(255, 223, 194));
        AppConstants.colorPalette.add(new ColorItem(255, 219, 186));
        AppConstants.colorPalette.add(new ColorItem(255, 215, 177));
        AppConstants.colorPalette.add(new ColorItem(255, 209, 163));
        AppConstants.colorPalette.add(new ColorItem(255, 204, 153));
        AppConstants.colorPalette.add(new ColorItem(255, 199, 143));
        AppConstants.colorPalette.add(new ColorItem(255, 193, 132));
        AppConstants.colorPalette.add(new ColorItem(255, 187, 120));
        AppConstants.colorPalette.add(new ColorItem(255, 177, 101));
        AppConstants.colorPalette.add(new ColorItem(255, 169, 87));
        AppConstants.colorPalette.add(new ColorItem(255, 161, 72));

    }

    // Crops away fully transparent borders; returns null when no pixel is visible.
    Bitmap trimTransparent(Bitmap bitmapToTrim) {
        int imgHeight = bitmapToTrim.getHeight();
        int imgWidth = bitmapToTrim.getWidth();

        // The bounds start inverted: the smallest values at the far edge and the largest at -1, so
        // the first visible pixel sets all four.
        int smallX = imgWidth;
        int largeX = -1;
        int smallY = imgHeight;
        int largeY = -1;

        for (int i = 0; i < imgHeight; i++) {
            for (int j = 0; j < imgWidth; j++) {
                // A pixel counts as visible when its alpha byte, the top 8 bits of the ARGB int,
                // is above 0. In a 10x10 bitmap whose only visible pixels are at (2, 3) and (5,
                // 7), the bounds end as x 2 to 5 and y 3 to 7.
                if (((bitmapToTrim.getPixel(j, i) >> 24) & 0xFF) > 0) {
                    if (j < smallX)
                        smallX = j;
                    if (j > largeX)
                        largeX = j;
                    if (i < smallY)
                        smallY = i;
                    if (i > largeY)
                        largeY = i;
                }
            }
        }

        // If no visible pixel was found, largeX is still -1 and below smallX, which is what
        // selects the null result.
        if (largeX < smallX || largeY < smallY) {
            return null;
        } else {
            // Adding 1 makes the bounds inclusive: for x 2 to 5 and y 3 to 7, the crop is 4 wide
            // and 5 high starting at (2, 3).
            return Bitmap.createBitmap(bitmapToTrim, smallX, smallY, largeX - smallX + 1, largeY - smallY + 1);
        }
    }


    /**
     * Opens a full-screen dialog for entering text with a font, colour and alignment. Done renders
     * the styled TextView into a bitmap and adds it to the photo as a selected text sticker.
     */
    @SuppressWarnings("deprecation")
    protected void showTextDialog() {

        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        // The no-title feature has to be requested before setContentView, which is why it comes
        // right after creating the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.text_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open as the dialog appears; the keyboard button toggles it
        // again later.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        final TextView textTarget = dialog.findViewById(R.id.txtEnteredText);

        textEdit = dialog.findViewById(R.id.edittext);
        textEdit.requestFocus();

        fontListPanel = dialog.findViewById(R.id.lyfontlist);
        fontListPanel.setVisibility(View.GONE);
        fontGrid = dialog.findViewById(R.id.gvfontlist);

        // Each grid cell shows one name from fontFiles, so the tap listener can load
        // fontFiles[position] directly.
        FontAdapter fontAdapter = new FontAdapter(
                ImageEditingActivity.this, fontFiles);
        fontGrid.setAdapter(fontAdapter);

        fontGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Applies the font both to the preview TextView, which becomes the sticker, and to
                // the edit field the user types in.
                textTypeface = Typeface.createFromAsset(getAssets(), fontFiles[position]);
                textTarget.setTypeface(textTypeface);
                textEdit.setTypeface(textTypeface);
                fontListPanel.setVisibility(View.GONE);

            }
        });

        colorListPanel = dialog.findViewById(R.id.lycolorlist);
        colorListPanel.setVisibility(View.GONE);
        colorGrid = dialog.findViewById(R.id.gvcolorlist);

        final ArrayList colorList = buildColorList();
        // Uses the stock one-line item layout only as a swatch: the text is blanked and the cell's
        // background becomes the colour.
        ArrayAdapter<Integer> colorGridAdapter = new ArrayAdapter<Integer>(
                ImageEditingActivity.this, android.R.layout.simple_list_item_1, colorList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View item = super.getView(position, convertView, parent);
                ((TextView) item).setText("");
                item.setBackgroundColor((Integer) colorList.get(position));
                return item;
            }
        };
        colorGrid.setAdapter(colorGridAdapter);
        colorGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The adapter's item is the boxed colour int, so it goes straight to both text
                // views.
                int color = (Integer) parent.getItemAtPosition(position);
                textTarget.setTextColor(color);
                textEdit.setTextColor(color);
                colorListPanel.setVisibility(View.GONE);

            }
        });

        // Each of the four icons closes the other panel. The keyboard icon reopens the keyboard;
        // the font, colour and gravity icons hide it.
        keyboardIcon = dialog.findViewById(R.id.iv_keyboard);
        keyboardIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View container) {
                colorListPanel.setVisibility(View.GONE);
                fontListPanel.setVisibility(View.GONE);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });


        fontStyleIcon = dialog.findViewById(R.id.iv_fontstyle);
        fontStyleIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View container) {
                colorListPanel.setVisibility(View.GONE);
                fontListPanel.setVisibility(View.VISIBLE);
                // Hiding the keyboard frees space for the font grid that has just been shown.
                inputMethodManager.hideSoftInputFromWindow(textEdit.getWindowToken(), 0);
            }
        });


        colorIcon = dialog.findViewById(R.id.iv_color);
        colorIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View container) {
                colorListPanel.setVisibility(View.VISIBLE);
                fontListPanel.setVisibility(View.GONE);
                inputMethodManager.hideSoftInputFromWindow(textEdit.getWindowToken(), 0);
            }
        });

        gravityIcon = dialog.findViewById(R.id.iv_gravity);
        gravityIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View container) {
                colorListPanel.setVisibility(View.GONE);
                fontListPanel.setVisibility(View.GONE);
                // Gravity cycles through centre, right and left. gravityIndex is an activity field,
                // so the cycle continues from where the previous dialog left it, while a new
                // dialog's fields start with their layout gravity.
                if (gravityIndex == 0) {
                    gravityIndex = 1;
                    textTarget.setGravity(Gravity.CENTER);
                    textEdit.setGravity(Gravity.CENTER);
                } else if (gravityIndex == 1) {
                    gravityIndex = 2;
                    textTarget.setGravity(Gravity.RIGHT);
                    textEdit.setGravity(Gravity.RIGHT);
                } else if (gravityIndex == 2) {
                    gravityIndex = 0;
                    textTarget.setGravity(Gravity.LEFT);
                    textEdit.setGravity(Gravity.LEFT);

                }
                inputMethodManager.hideSoftInputFromWindow(textEdit.getWindowToken(), 0);
            }
        });


        textDoneIcon = dialog.findViewById(R.id.iv_done);

        // The cache is enabled up front so the buildDrawingCache call on Done produces a bitmap of
        // the styled text.
        textTarget.setDrawingCacheEnabled(true);
        textDoneIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View container) {
                // Empty input adds nothing, and the dialog closes either way.
                String longText = textEdit.getText().toString();
                if (!longText.isEmpty()) {
                    textTarget.setText(longText);
                    textTarget.buildDrawingCache();
                    Bitmap textBitmap = textTarget.getDrawingCache();
                    if (textBitmap != null) {
                        StickerTextView textSticker = new StickerTextView(stickerContainer.getContext());
                        // A copy is taken because the drawing cache belongs to the TextView and is
                        // released with the dialog.
                        textSticker.setImageBitmap(Bitmap.createBitmap(textBitmap));
                        stickerContainer.addView(textSticker,
                                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                        // The new text sticker becomes the only text overlay in edit mode.
                        setActiveTextOverlay(textSticker);
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();

        // Runs after show(), then stretches the dialog window to fill the screen both ways.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);


    }


    /**
     * Stores the key and applies it at once, which is what keeps applyFilterByKey from seeing a
     * null key.
     */
    public void setFilterName(String filterName) {
        this.filterKey = filterName;
        applyFilterByKey();

    }

    /**
     * Tints the image by scaling each colour channel by the chosen palette entry over 255.
     * Position 0, (161, 183, 255), gives scales of about 0.63, 0.72 and 1.0, a cool cast.
     */
    public void applyColorPreset(int position) {

        int r = ((ColorItem) AppConstants.colorPalette.get(position)).getRed();
        int g = ((ColorItem) AppConstants.colorPalette.get(position)).getGreen();
        int b = ((ColorItem) AppConstants.colorPalette.get(position)).getBlue();

        ColorMatrix cm = new ColorMatrix();

        // The scales are also written into the shared matrix, so a later brightness move keeps
        // this tint while adding its offset.
        colorMatrix[0] = r / 255f;
        colorMatrix[6] = g / 255f;
        colorMatrix[12] = b / 255f;

        // The filter itself is built from a new matrix with no offsets, so a brightness offset set
        // earlier is not part of this filter.
        cm.set(new float[]{
                r / 255f, 0, 0, 0, 0,
                0, g / 255f, 0, 0, 0,
                0, 0, b / 255f, 0, 0,
                0, 0, 0, 1, 0});

        mainImageView.setColorFilter(new ColorMatrixColorFilter(cm));

    }

    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // Connecting counts as available too, so the banner may be added before the link is fully
        // up.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Only user drags change the vignette, so setting a bar's progress in code does not move
        // it.
        if (fromUser) {
            if (seekBar.getId() == vignetteSeek1.getId()) {
                // Maps progress to a range centred on zero: progress 0 gives -100, 50 gives 0 and
                // 75 gives 50.
                vignetteView.setVignetteIntensity((progress * 2) - 100);
            } else {
                // Feather is progress over 100, so progress 40 gives 0.4.
                vignetteView.setVignetteFeather(progress / 100f);
            }
        }

    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    /**
     * One dispatcher for every click in the activity and the crop controls. Tool buttons open
     * panels, OK and Cancel close them, and the rest switch modes within a panel.
     */
    @Override
    public void onClick(View view) {
        // Any click first takes all stickers out of edit mode, so the next capture draws them
        // without their edit handles.
        editListener.resetEditing();
        switch (view.getId()) {
            case R.id.iv_Back:
                finish();
                break;
            case R.id.iv_Save:
                magicBrushView.setIs_touch("false");
                // Loading starts before the save, and the ad shows later from onAdLoaded, so the
                // save does not wait for it.
                showInterstitialAd();
                saveAndShare();
                break;
            // Commits the open tool: the visible container is copied into currentBitmap, and every
            // panel returns to the footer state.
            case R.id.iv_Ok:
                magicBrushView.setIs_touch("false");
                editListener.resetEditing();
                // Hiding the sticker layer during the capture keeps stickers out of currentBitmap;
                // they are shown again right after and are saved with the layout instead.
                stickerContainer.setVisibility(View.GONE);

                // With Blur open, the blurred background and sharp shape live in blurContainer;
                // every other tool draws into mainImageContainer.
                if(blurActive) {
                    currentBitmap = captureDrawingCache(blurContainer);
                    blurActive=false;
                }else {
                    currentBitmap = captureDrawingCache(mainImageContainer);

                }

                imageContainer.invalidate();
                mainImageView.setImageBitmap(currentBitmap);
                stickerContainer.setVisibility(View.VISIBLE);
                mainImageView.setVisibility(View.VISIBLE);
                vignetteView.setVisibility(View.GONE);
                // The compare view gets the new committed image, so the next tool compares against
                // it.
                compareImage.setImageBitmap(currentBitmap);
                compareImage.setVisibility(View.GONE);
                // Runs after the capture, so whatever filter was on screen is already in
                // currentBitmap when the "none" preset is applied.
                setFilterName("none");
                titleText.setText("Image Editor");
                frameOverlay.setVisibility(View.VISIBLE);
                overlayImage.setVisibility(View.VISIBLE);



                bottomPanel.setVisibility(View.GONE);
                footerPanel.setVisibility(View.VISIBLE);
                listPanel.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                adjustEditPanel.setVisibility(View.GONE);
                brushEditPanel.setVisibility(View.GONE);
                overlayEditPanel.setVisibility(View.GONE);
                hdrEditPanel.setVisibility(View.GONE);
                blurEditPanel.setVisibility(View.GONE);
                vignetteEditPanel.setVisibility(View.GONE);
                imageContainer.removeView(brushView);
                blurContainer.setVisibility(View.GONE);
                compareButton.setVisibility(View.GONE);
                clearMagicIcon.setVisibility(View.GONE);
                magicHeader.setVisibility(View.GONE);
                mainImageContainer.setVisibility(View.VISIBLE);
                backIcon.setVisibility(View.VISIBLE);
                saveIcon.setVisibility(View.VISIBLE);
                mainImageContainer.removeView(brushView);
                // The strokes are in currentBitmap now; the next Brush starts on an empty layer.
                brushView = new BrushView(this);
                // Detaching the DrawView after the capture keeps its strokes in currentBitmap
                // while taking the layer off the screen.
                magicBrushContainer.removeView(magicBrushView);

                break;

            case R.id.fl_Main:
                editListener.resetEditing();
                break;

            case R.id.fl_image_container:
                editListener.resetEditing();
                break;

            case R.id.clear_magic:
                magicBrushView.setIs_touch("false");
                magicHeader.setVisibility(View.VISIBLE);
                // Resets the static DrawView.frameIndex and detaches the drawing. The replacement
                // view created below is only added when the Magic Brush tool opens again.
                DrawView.frameIndex = 0;
                magicImage.setImageBitmap(null);
                magicBrushContainer.invalidate();
                magicBrushContainer.removeView(magicBrushView);
                // Only a hint to the runtime to reclaim the dropped view's bitmaps; it may do
                // nothing.
                System.gc();
                magicBrushView = new DrawView(this);

				break;
            // Shows only the brightness slider and highlights its icon; the contrast, saturation
            // and temperature cases below follow the same pattern for their own slider.
            case R.id.iv_bright:
                magicBrushView.setIs_touch("false");
                magicBrushContainer.removeView(magicBrushView);
                editListener.resetEditing();
                // The slider strip row opens the first time any adjustment icon is tapped.
                adjustListPanel.setVisibility(View.VISIBLE);
                brightIcon.setColorFilter(getResources().getColor(R.color.highlight));
                contrastIcon.setColorFilter(getResources().getColor(R.color.white));
                saturationIcon.setColorFilter(getResources().getColor(R.color.white));
                temperatureIcon.setColorFilter(getResources().getColor(R.color.white));

                brightPanel.setVisibility(View.VISIBLE);
                contrastPanel.setVisibility(View.GONE);
                saturationPanel.setVisibility(View.GONE);
                temperaturePanel.setVisibility(View.GONE);

                cancelButton.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.VISIBLE);

                break;



            case R.id.iv_Contrast:

                editListener.resetEditing();
                adjustListPanel.setVisibility(View.VISIBLE);
                brightIcon.setColorFilter(getResources().getColor(R.color.white));
                contrastIcon.setColorFilter(getResources().getColor(R.color.highlight));
                saturationIcon.setColorFilter(getResources().getColor(R.color.white));
                temperatureIcon.setColorFilter(getResources().getColor(R.color.white));

                brightPanel.setVisibility(View.GONE);
                contrastPanel.setVisibility(View.VISIBLE);
                saturationPanel.setVisibility(View.GONE);
                temperaturePanel.setVisibility(View.GONE);

                cancelButton.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.VISIBLE);
                break;


            case R.id.iv_Saturation:

                editListener.resetEditing();
                adjustListPanel.setVisibility(View.VISIBLE);
                brightIcon.setColorFilter(getResources().getColor(R.color.white));
                contrastIcon.setColorFilter(getResources().getColor(R.color.white));
                saturationIcon.setColorFilter(getResources().getColor(R.color.highlight));
                temperatureIcon.setColorFilter(getResources().getColor(R.color.white));

                brightPanel.setVisibility(View.GONE);
                contrastPanel.setVisibility(View.GONE);
                saturationPanel.setVisibility(View.VISIBLE);
                temperaturePanel.setVisibility(View.GONE);

                cancelButton.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.VISIBLE);
                break;


            case R.id.iv_Temprature:

                editListener.resetEditing();
                adjustListPanel.setVisibility(View.VISIBLE);
                brightIcon.setColorFilter(getResources().getColor(R.color.white));
                contrastIcon.setColorFilter(getResources().getColor(R.color.white));
                saturationIcon.setColorFilter(getResources().getColor(R.color.white));
                temperatureIcon.setColorFilter(getResources().getColor(R.color.highlight));

                brightPanel.setVisibility(View.GONE);
                contrastPanel.setVisibility(View.GONE);
                saturationPanel.setVisibility(View.GONE);
                temperaturePanel.setVisibility(View.VISIBLE);

                cancelButton.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.VISIBLE);

                break;



            // Selects the style strip; this case and the colour and size cases below also switch
            // the brush out of eraser mode.
            case R.id.tv_B_Style:

                editListener.resetEditing();
                brushListPanel.setVisibility(View.VISIBLE);
                styleTab.setTextColor(getResources().getColor(R.color.highlight));
                colorTab.setTextColor(getResources().getColor(R.color.white));
                sizeTab.setTextColor(getResources().getColor(R.color.white));
                eraserTab.setTextColor(getResources().getColor(R.color.white));
                // Picking style, colour or size returns the brush to painting; only the eraser tab
                // turns erasing on.
                brushView.setErase(false);

                brushStyleList.setVisibility(View.VISIBLE);
                brushColorList.setVisibility(View.GONE);
                brushSizeList.setVisibility(View.GONE);
                brushEraserList.setVisibility(View.GONE);

                cancelButton.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.VISIBLE);

                break;


            case R.id.tv_B_Color:

                editListener.resetEditing();
                brushListPanel.setVisibility(View.VISIBLE);
                styleTab.setTextColor(getResources().getColor(R.color.white));
                colorTab.setTextColor(getResources().getColor(R.color.highlight));
                sizeTab.setTextColor(getResources().getColor(R.color.white));
                eraserTab.setTextColor(getResources().getColor(R.color.white));
                brushView.setErase(false);

                brushStyleList.setVisibility(View.GONE);
                brushColorList.setVisibility(View.VISIBLE);
                brushSizeList.setVisibility(View.GONE);
                brushEraserList.setVisibility(View.GONE);

                cancelButton.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.VISIBLE);

                break;


            case R.id.tv_B_Size:

                editListener.resetEditing();
                brushListPanel.setVisibility(View.VISIBLE);
                styleTab.setTextColor(getResources().getColor(R.color.white));
                colorTab.setTextColor(getResources().getColor(R.color.white));
                sizeTab.setTextColor(getResources().getColor(R.color.highlight));
                eraserTab.setTextColor(getResources().getColor(R.color.white));
                brushView.setErase(false);

                brushStyleList.setVisibility(View.GONE);
                brushColorList.setVisibility(View.GONE);
                brushSizeList.setVisibility(View.VISIBLE);
                brushEraserList.setVisibility(View.GONE);

                cancelButton.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.VISIBLE);

                break;


            // Shows the eraser-size strip and turns erasing on, so strokes remove earlier brush
            // marks until another tab is chosen.
            case R.id.tv_B_Eraser:

                editListener.resetEditing();
                brushListPanel.setVisibility(View.VISIBLE);
                styleTab.setTextColor(getResources().getColor(R.color.white));
                colorTab.setTextColor(getResources().getColor(R.color.white));
                sizeTab.setTextColor(getResources().getColor(R.color.white));
                eraserTab.setTextColor(getResources().getColor(R.color.highlight));
                brushView.setErase(true);

                brushStyleList.setVisibility(View.GONE);
                brushColorList.setVisibility(View.GONE);
                brushSizeList.setVisibility(View.GONE);
                brushEraserList.setVisibility(View.VISIBLE);

                cancelButton.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.VISIBLE);
                break;


            // Shows only the first of five blur shape frames and highlights its button; the other
            // four cases differ only in which index they show and highlight.
            case R.id.iv_Blur_Shape_1:
                editListener.resetEditing();
                // Each shape frame holds the sharp copy of currentBitmap set when Blur opened,
                // drawn above the blurred background.
                blurShapeContainer1.setVisibility(View.VISIBLE);
                blurShapeContainer2.setVisibility(View.GONE);
                blurShapeContainer3.setVisibility(View.GONE);
                blurShapeContainer4.setVisibility(View.GONE);
                blurShapeContainer5.setVisibility(View.GONE);


                blurShapeButton1.setBackgroundColor(getResources().getColor(R.color.highlight));
                blurShapeButton2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                blurShapeButton3.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                blurShapeButton4.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                blurShapeButton5.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                blurListPanel.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_Blur_Shape_2:
                editListener.resetEditing();
                blurShapeContainer1.setVisibility(View.GONE);
                blurShapeContainer2.setVisibility(View.VISIBLE);
                blurShapeContainer3.setVisibility(View.GONE);
                blurShapeContainer4.setVisibility(View.GONE);
                blurShapeContainer5.setVisibility(View.GONE);

                blurShapeButton1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                blurShapeButton2.setBackgroundColor(getResources().getColor(R.color.highlight));
                blurShapeButton3.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                blurShapeButton4.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                blurShapeButton5.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                blurListPanel.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_Blur_Shape_3:
                editListener.resetEditing();
                blurShapeContainer1.setVisibility(View.GONE);
                blurShapeContainer2.setVisibility(View.GONE);
                blurShapeContainer3.setVisibility(View.VISIBLE);
                blurShapeContainer4.setVisibility(View.GONE);
                blurShapeContainer5.setVisibility(View.GONE);


                blurShapeButton1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                blurShapeButton2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                blurShapeButton3.setBackgroundColor(getResources().getColor(R.color.highlight));
                blurShapeButton4.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                blurShapeButton5.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                blurListPanel.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_Blur_Shape_4:
                editListener.resetEditing();
                blurShapeContainer1.setVisibility(View.GONE);
                blurShapeContainer2.setVisibility(View.GONE);
                blurShapeContainer3.setVisibility(View.GONE);
                blurShapeContainer4.setVisibility(View.VISIBLE);
                blurShapeContainer5.setVisibility(View.GONE);


                blurShapeButton1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                blurShapeButton2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                blurShapeButton3.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                blurShapeButton4.setBackgroundColor(getResources().getColor(R.color.highlight));
                blurShapeButton5.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                blurListPanel.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_Blur_Shape_5:
                editListener.resetEditing();
                blurShapeContainer1.setVisibility(View.GONE);
                blurShapeContainer2.setVisibility(View.GONE);
                blurShapeContainer3.setVisibility(View.GONE);
                blurShapeContainer4.setVisibility(View.GONE);
                blurShapeContainer5.setVisibility(View.VISIBLE);

                blurShapeButton1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                blurShapeButton2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                blurShapeButton3.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                blurShapeButton4.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                blurShapeButton5.setBackgroundColor(getResources().getColor(R.color.highlight));
                blurListPanel.setVisibility(View.VISIBLE);
                break;
            // Sets the blur bar back to 0 and puts the committed image back on mainImageView.
            case R.id.iv_No_Blur:

                // setProgress also fires the bar's listener, which blurs blurImageView again with
                // progress 0.
                blurSeek.setProgress(0);
                mainImageView.setImageBitmap(currentBitmap);
                break;

            // Shows the glow bar and hides the sharpen bar; Sharpen below does the reverse. Both
            // feed applySharpen.
            case R.id.tv_Glow:
                magicBrushView.setIs_touch("false");
                magicBrushContainer.removeView(magicBrushView);
                editListener.resetEditing();
                glowTab.setTextColor(getResources().getColor(R.color.highlight));
                sharpenTab.setTextColor(getResources().getColor(R.color.white));

                glowSeekPanel.setVisibility(View.VISIBLE);
                edgeSeekPanel.setVisibility(View.GONE);
                hdrListPanel.setVisibility(View.VISIBLE);
                break;


            case R.id.tv_Sharpen:
                magicBrushView.setIs_touch("false");
                magicBrushContainer.removeView(magicBrushView);
                editListener.resetEditing();
                glowTab.setTextColor(getResources().getColor(R.color.white));
                sharpenTab.setTextColor(getResources().getColor(R.color.highlight));

                glowSeekPanel.setVisibility(View.GONE);
                edgeSeekPanel.setVisibility(View.VISIBLE);
                hdrListPanel.setVisibility(View.VISIBLE);
                break;



            // Highlights this category, rebuilds the shared overlay list for it and shows only its
            // strip; the Light Leak, Scratch and Grunge cases below do the same for theirs.
            case R.id.ll_Lens_Flare:
                editListener.resetEditing();
                lensFlareButton.setBackgroundColor(getResources().getColor(R.color.highlight));
                lightLeakButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                scratchButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                grungeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                // The rebuild must come before the strip is shown, because thumbItems may still
                // hold another category's list.
                setupLensFlarePanel();
                overlayListPanel.setVisibility(View.VISIBLE);
                lensFlareList.setVisibility(View.VISIBLE);
                lightLeakList.setVisibility(View.GONE);
                scratchList.setVisibility(View.GONE);
                grungeList.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.VISIBLE);
                break;

            case R.id.ll_Light_Leak:

                editListener.resetEditing();
                lensFlareButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                lightLeakButton.setBackgroundColor(getResources().getColor(R.color.highlight));
                scratchButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                grungeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                setupLightLeakPanel();
                overlayListPanel.setVisibility(View.VISIBLE);
                lensFlareList.setVisibility(View.GONE);
                lightLeakList.setVisibility(View.VISIBLE);
                scratchList.setVisibility(View.GONE);
                grungeList.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.VISIBLE);
                break;


            case R.id.ll_Scratch:

                editListener.resetEditing();
                lensFlareButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                lightLeakButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                scratchButton.setBackgroundColor(getResources().getColor(R.color.highlight));
                grungeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                setupScratchPanel();
                overlayListPanel.setVisibility(View.VISIBLE);
                lensFlareList.setVisibility(View.GONE);
                lightLeakList.setVisibility(View.GONE);
                scratchList.setVisibility(View.VISIBLE);
                grungeList.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.VISIBLE);
                break;



            case R.id.ll_Grunge:

                editListener.resetEditing();
                lensFlareButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                lightLeakButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                scratchButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                grungeButton.setBackgroundColor(getResources().getColor(R.color.highlight));
                setupGrungePanel();
                overlayListPanel.setVisibility(View.VISIBLE);
                lensFlareList.setVisibility(View.GONE);
                lightLeakList.setVisibility(View.GONE);
                scratchList.setVisibility(View.GONE);
                grungeList.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.VISIBLE);
                break;


            // Hides the overlay, frame and sticker layers while the effect list is open, so the
            // preview and the OK capture show the effect on the base image alone.
            case R.id.ll_Effect:
                overlayImage.setVisibility(View.GONE);
                frameOverlay.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                magicBrushView.setIs_touch("false");
                magicBrushContainer.removeView(magicBrushView);
                editListener.resetEditing();
                showPanelTitle("Effect");
                effectList.setVisibility(View.VISIBLE);
                brushClearButton.setVisibility(View.INVISIBLE);
                compareButton.setVisibility(View.VISIBLE);
                compareImage.setImageBitmap(currentBitmap);
                backIcon.setVisibility(View.INVISIBLE);
                saveIcon.setVisibility(View.INVISIBLE);
                break;

            // Hands currentBitmap to the crop view and hides the main image. The crop panel's own
            // Done and Cancel replace the usual OK and Cancel.
            case R.id.ll_Crop:

                stickerContainer.setVisibility(View.GONE);
                overlayImage.setVisibility(View.GONE);
                frameOverlay.setVisibility(View.GONE);
                magicBrushView.setIs_touch("false");
                magicBrushContainer.removeView(magicBrushView);
                editListener.resetEditing();
                cropEditPanel.setVisibility(View.VISIBLE);
                showPanelTitle("Crop");
                // showPanelTitle just made the bottom panel visible, and this hides it again so
                // only the crop controls show.
                bottomPanel.setVisibility(View.GONE);
                frameOverlay.setVisibility(View.GONE);
                cropView.setVisibility(View.VISIBLE);
                mainImageView.setVisibility(View.GONE);
                cropView.setImageBitmap(currentBitmap);
                backIcon.setVisibility(View.INVISIBLE);
                saveIcon.setVisibility(View.INVISIBLE);
                magicHeader.setVisibility(View.GONE);
                break;

            // Opens the magic brush over the main image, showing the shape strip and the clear
            // button.
            case R.id.ll_Magic_Brush:

                stickerContainer.setVisibility(View.GONE);
                overlayImage.setVisibility(View.GONE);
                frameOverlay.setVisibility(View.GONE);
                showPanelTitle("Magic Brush");
                magicBrushView.setIs_touch("true");
                // A fresh DrawView is added each time the tool opens; the other tools and OK
                // detach it from the container.
                magicBrushView = new DrawView(this);
                magicBrushContainer.addView(magicBrushView);
                compareButton.setVisibility(View.GONE);
                magicList.setVisibility(View.VISIBLE);
                clearMagicIcon.setVisibility(View.VISIBLE);
                magicHeader.setVisibility(View.VISIBLE);
                bottomPanel.setVisibility(View.VISIBLE);
                brushClearButton.setVisibility(View.INVISIBLE);

                frameOverlay.setVisibility(View.GONE);
                cropView.setVisibility(View.GONE);
                mainImageView.setVisibility(View.VISIBLE);
                cropView.setImageBitmap(currentBitmap);
                backIcon.setVisibility(View.INVISIBLE);
                saveIcon.setVisibility(View.INVISIBLE);
                compareButton.setVisibility(View.VISIBLE);
                compareImage.setImageBitmap(currentBitmap);
                break;

            // Opens the adjustment icons and keeps overlays and frame visible, so the OK capture
            // includes them with the adjusted image.
            case R.id.ll_Adjust:

                stickerContainer.setVisibility(View.GONE);
                overlayImage.setVisibility(View.VISIBLE);
                frameOverlay.setVisibility(View.VISIBLE);
                magicBrushView.setIs_touch("false");
                magicBrushContainer.removeView(magicBrushView);
                editListener.resetEditing();
                adjustEditPanel.setVisibility(View.VISIBLE);
                showPanelTitle("Adjust");
                brushClearButton.setVisibility(View.INVISIBLE);
                compareButton.setVisibility(View.VISIBLE);
                compareImage.setImageBitmap(currentBitmap);
                backIcon.setVisibility(View.INVISIBLE);
                saveIcon.setVisibility(View.INVISIBLE);
                break;

            case R.id.ll_Text:
                stickerContainer.setVisibility(View.VISIBLE);
                overlayImage.setVisibility(View.VISIBLE);
                frameOverlay.setVisibility(View.VISIBLE);
                magicBrushView.setIs_touch("false");
                magicBrushContainer.removeView(magicBrushView);
                editListener.resetEditing();
                // Stickers and overlays are made visible first, so the text sticker is added to a
                // layer that shows.
                showTextDialog();
                break;

            // Shows the sticker layer and opens the sticker picker; a pick adds a selected sticker
            // to stickerContainer.
            case R.id.ll_Sticker:
                stickerContainer.setVisibility(View.VISIBLE);
                overlayImage.setVisibility(View.VISIBLE);
                frameOverlay.setVisibility(View.VISIBLE);
                magicBrushView.setIs_touch("false");
                magicBrushContainer.removeView(magicBrushView);
                editListener.resetEditing();
                showStickerDialog();
                break;

            // Opens the frame strip with stickers and overlays still showing above the image.
            case R.id.ll_Frame:
                stickerContainer.setVisibility(View.VISIBLE);
                overlayImage.setVisibility(View.VISIBLE);
                frameOverlay.setVisibility(View.VISIBLE);
                magicBrushView.setIs_touch("false");
                magicBrushContainer.removeView(magicBrushView);
                editListener.resetEditing();
                showPanelTitle("Frame");
                brushClearButton.setVisibility(View.INVISIBLE);
                frameList.setVisibility(View.VISIBLE);
                backIcon.setVisibility(View.INVISIBLE);
                saveIcon.setVisibility(View.INVISIBLE);

                break;

          // Replaces the main image with the blur layer: a blurred copy of currentBitmap below,
          // and the first sharp shape frame on top, shown by default.
          case R.id.ll_Blur:
              blurActive=true;
                stickerContainer.setVisibility(View.GONE);
                overlayImage.setVisibility(View.GONE);
                frameOverlay.setVisibility(View.GONE);
                magicBrushView.setIs_touch("false");
                magicBrushContainer.removeView(magicBrushView);
                editListener.resetEditing();
                showPanelTitle("Blur");
                blurContainer.setVisibility(View.VISIBLE);
                mainImageContainer.setVisibility(View.GONE);


                // Starts the preview at blurAmount, radius 15, before the bar is moved.
                blurImageView.setImageBitmap(BlurHelper.blur(ImageEditingActivity.this, currentBitmap, blurAmount));
                blurShape1.setImageBitmap(currentBitmap);
                blurShape2.setImageBitmap(currentBitmap);
                blurShape3.setImageBitmap(currentBitmap);
                blurShape4.setImageBitmap(currentBitmap);
                blurShape5.setImageBitmap(currentBitmap);
                blurEditPanel.setVisibility(View.VISIBLE);
                brushClearButton.setVisibility(View.INVISIBLE);
                blurShapeContainer1.setVisibility(View.VISIBLE);
                blurShapeContainer2.setVisibility(View.GONE);
                blurShapeContainer3.setVisibility(View.GONE);
                blurShapeContainer4.setVisibility(View.GONE);
                blurShapeContainer5.setVisibility(View.GONE);

                backIcon.setVisibility(View.INVISIBLE);
                saveIcon.setVisibility(View.INVISIBLE);
                break;


            // Opens the glow and sharpen tabs; the bars stay hidden until a tab is picked.
            case R.id.ll_Hdr:
                stickerContainer.setVisibility(View.VISIBLE);
                overlayImage.setVisibility(View.VISIBLE);
                frameOverlay.setVisibility(View.VISIBLE);
                magicBrushView.setIs_touch("false");
                magicBrushContainer.removeView(magicBrushView);
                editListener.resetEditing();

                hdrEditPanel.setVisibility(View.VISIBLE);
                showPanelTitle("HDR");
                brushClearButton.setVisibility(View.INVISIBLE);
                compareButton.setVisibility(View.VISIBLE);
                compareImage.setImageBitmap(currentBitmap);
                backIcon.setVisibility(View.INVISIBLE);
                saveIcon.setVisibility(View.INVISIBLE);
                break;


            // Captures the current image container, including any on-screen filter, and shows it
            // in the vignette view so the vignette works on that snapshot.
            case R.id.ll_Vignette:
                overlayImage.setVisibility(View.GONE);
                frameOverlay.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                magicBrushView.setIs_touch("false");
                magicBrushContainer.removeView(magicBrushView);
                editListener.resetEditing();
                showPanelTitle("Vignette");
                mainImageContainer.setVisibility(View.VISIBLE);
                vignetteBitmap = captureDrawingCache(mainImageContainer);
                vignetteView.setImageBitmap(vignetteBitmap);
                vignetteView.setVisibility(View.VISIBLE);
                mainImageView.setVisibility(View.VISIBLE);

                vignetteEditPanel.setVisibility(View.VISIBLE);
                brushClearButton.setVisibility(View.INVISIBLE);
                backIcon.setVisibility(View.INVISIBLE);
                saveIcon.setVisibility(View.INVISIBLE);
                brushClearButton.setVisibility(View.INVISIBLE);
                break;

            // Leaves currentBitmap as it was and undoes the preview. The base image, layer
            // visibility and footer return to the idle state, and the brush layer is dropped.
            case R.id.iv_Cancel:
                magicBrushView.setIs_touch("false");
                magicBrushContainer.removeView(magicBrushView);
                editListener.resetEditing();
                // Any preview bitmap from sharpen or glow is replaced by the committed image.
                mainImageView.setImageBitmap(currentBitmap);
                stickerContainer.setVisibility(View.VISIBLE);
                mainImageView.setVisibility(View.VISIBLE);
                vignetteView.setVisibility(View.GONE);
                compareImage.setImageBitmap(currentBitmap);
                compareImage.setVisibility(View.GONE);
                frameOverlay.setVisibility(View.VISIBLE);
                overlayImage.setVisibility(View.VISIBLE);
                setFilterName("none");
                titleText.setText("Image Editor");



                bottomPanel.setVisibility(View.GONE);
                footerPanel.setVisibility(View.VISIBLE);
                listPanel.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                adjustEditPanel.setVisibility(View.GONE);
                brushEditPanel.setVisibility(View.GONE);
                blurEditPanel.setVisibility(View.GONE);
                overlayEditPanel.setVisibility(View.GONE);
                vignetteEditPanel.setVisibility(View.GONE);
                hdrEditPanel.setVisibility(View.GONE);
                imageContainer.removeView(brushView);
                blurContainer.setVisibility(View.GONE);
                mainImageContainer.setVisibility(View.VISIBLE);
                compareButton.setVisibility(View.GONE);
                clearMagicIcon.setVisibility(View.GONE);
                magicHeader.setVisibility(View.GONE);
                imageContainer.setVisibility(View.VISIBLE);
                backIcon.setVisibility(View.VISIBLE);
                saveIcon.setVisibility(View.VISIBLE);
                // Clearing the flag means a later OK captures mainImageContainer again.
                blurActive = false;
                mainImageContainer.removeView(brushView);
                // Cancel drops the strokes with the layer.
                brushView = new BrushView(this);


                break;

            // Swaps in an empty BrushView in the same container, so the strokes vanish while the
            // Brush tool stays open.
            case R.id.iv_Brush_Clear:
                editListener.resetEditing();
                mainImageContainer.removeView(brushView);
                brushView = new BrushView(this);
                mainImageContainer.addView(brushView);


                break;
            // Shows the overlay category row; a category button then fills and shows its strip.
            case R.id.ll_Overlay:

                overlayImage.setVisibility(View.VISIBLE);
                frameOverlay.setVisibility(View.VISIBLE);
                magicBrushView.setIs_touch("false");
                magicBrushContainer.removeView(magicBrushView);
                editListener.resetEditing();
                showPanelTitle("Overlay");
                overlayEditPanel.setVisibility(View.VISIBLE);
                backIcon.setVisibility(View.INVISIBLE);
                saveIcon.setVisibility(View.INVISIBLE);
                brushClearButton.setVisibility(View.INVISIBLE);
                break;


            // Puts the brush layer inside mainImageContainer, which is the view OK captures, so
            // strokes become part of currentBitmap.
            case R.id.ll_Brush:

                stickerContainer.setVisibility(View.GONE);
                magicBrushView.setIs_touch("false");
                magicBrushContainer.removeView(magicBrushView);
                editListener.resetEditing();
                mainImageContainer.addView(brushView);
                brushEditPanel.setVisibility(View.VISIBLE);
                showPanelTitle("Brush");
                brushClearButton.setVisibility(View.VISIBLE);
                backIcon.setVisibility(View.INVISIBLE);
                saveIcon.setVisibility(View.INVISIBLE);

                break;

            // The crop buttons below only change the crop frame's shape or turn the image; nothing
            // is committed until Done.
            case R.id.buttonFitImage:
                cropView.setCropMode(CropMode.FIT_IMAGE);
                break;

            case R.id.buttonFree:
                cropView.setCropMode(CropMode.FREE);
                break;

            case R.id.button1_1:
                cropView.setCropMode(CropMode.SQUARE);
                break;

            case R.id.button3_4:
                cropView.setCropMode(CropMode.RATIO_3_4);
                break;

            case R.id.button4_3:
                cropView.setCropMode(CropMode.RATIO_4_3);
                break;

            case R.id.button9_16:
                cropView.setCropMode(CropMode.RATIO_9_16);
                break;

            case R.id.button16_9:
                cropView.setCropMode(CropMode.RATIO_16_9);
                break;

            case R.id.buttonCustom:
                // A custom 7:5 ratio for the crop frame.
                cropView.setCustomRatio(7, 5);
                break;

            case R.id.buttonCircle:
                cropView.setCropMode(CropMode.CIRCLE);
                break;


            // Turns the picture in the crop view by 90 degrees left; the next case turns it right.
            case R.id.buttonRotateLeft:
                cropView.rotateImage(RotateDegrees.ROTATE_M90D);
                break;

            case R.id.buttonRotateRight:
                cropView.rotateImage(RotateDegrees.ROTATE_90D);
                break;

            // Commits the crop straight into currentBitmap without going through OK, then restores
            // the idle screen.
            case R.id.buttonDone:

                currentBitmap = cropView.getCroppedBitmap();
                mainImageView.setImageBitmap(currentBitmap);
                setFilterName("none");
                backIcon.setVisibility(View.VISIBLE);
                saveIcon.setVisibility(View.VISIBLE);
                titleText.setText("Image Editor");


                cropEditPanel.setVisibility(View.GONE);
                footerPanel.setVisibility(View.VISIBLE);
                listPanel.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                cropView.setVisibility(View.GONE);
                mainImageView.setVisibility(View.VISIBLE);
                frameOverlay.setVisibility(View.VISIBLE);
                stickerContainer.setVisibility(View.VISIBLE);
                overlayImage.setVisibility(View.VISIBLE);


                break;

            // Leaves currentBitmap unchanged and shows it again, discarding the crop frame and any
            // rotation done in the crop view.
            case R.id.buttonCancel:

                mainImageView.setImageBitmap(currentBitmap);
                setFilterName("none");
                backIcon.setVisibility(View.VISIBLE);
                saveIcon.setVisibility(View.VISIBLE);
                titleText.setText("Image Editor");


                cropEditPanel.setVisibility(View.GONE);
                footerPanel.setVisibility(View.VISIBLE);
                listPanel.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                cropView.setVisibility(View.GONE);
                mainImageView.setVisibility(View.VISIBLE);
                frameOverlay.setVisibility(View.VISIBLE);
                stickerContainer.setVisibility(View.VISIBLE);
                overlayImage.setVisibility(View.VISIBLE);

                break;

            default:
                break;
        }
    }


    /**
     * Multiplies red, green and blue by scale / 255 with float division: 255 leaves the image
     * unchanged, 51 gives 0.2 and darkens it, and values above 255 brighten it.
     */
    public void setChannelScale(float scale){

        ColorMatrix cm = new ColorMatrix();
        cm.set(new float[]{

                scale/255, 0, 0, 0, 0,
                0, scale/255, 0, 0, 0,
                0, 0, scale/255, 0, 0,
                0, 0, 0, 1, 0});

        mainImageView.setColorFilter(new ColorMatrixColorFilter(cm));
    }



    @Override
    public void onAdLoaded(Ad ad) {
        // The null and loaded checks guard show(), which is called only once the ad reports it has
        // loaded.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * A failed ad is dropped; the save has already gone ahead without it.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    /**
     * Opens a sticker picker with four category buttons over one grid. A tap adds the sticker to
     * stickerContainer, selects it and closes the dialog.
     */
    public void showStickerDialog() {


        final Dialog dialog = new Dialog(ImageEditingActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sticker_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        // A tap outside the dialog closes it without adding a sticker, as the back icon does.
        dialog.setCanceledOnTouchOutside(true);

        ImageView back = dialog.findViewById(R.id.back_dialog);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        ImageView c1 = dialog.findViewById(R.id.c1);
        ImageView c2 = dialog.findViewById(R.id.c2);
        ImageView c3 = dialog.findViewById(R.id.c3);
        ImageView c4 = dialog.findViewById(R.id.c4);


        // A new list each time the dialog opens, so stickers from an earlier opening are not
        // repeated.
        stickerItems = new ArrayList();
        final GridView gvEmoticonList = dialog.findViewById(R.id.gridStickerList);
        loadStickerAssets();

        stickerGridAdapter = new StickerAdapter(ImageEditingActivity.this, stickerItems);
        gvEmoticonList.setAdapter(stickerGridAdapter);

        c1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each category clears the shared list and refills it, then sets the same adapter
                // again so the grid reloads its cells from the new contents.
                stickerItems.clear();
                loadStickerAssets();
                gvEmoticonList.setAdapter(stickerGridAdapter);


            }
        });
        c2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stickerItems.clear();
                loadClipartAssets();
                gvEmoticonList.setAdapter(stickerGridAdapter);


            }
        });
        c3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stickerItems.clear();
                loadHelloAssets();
                gvEmoticonList.setAdapter(stickerGridAdapter);


            }
        });
        c4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stickerItems.clear();
                loadAnimalAssets();
                gvEmoticonList.setAdapter(stickerGridAdapter);


            }
        });


        gvEmoticonList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StickerImageView sticker = new StickerImageView(stickerContainer.getContext());
                // Reads stickerItems at tap time, so the id matches whichever category filled the
                // list last.
                sticker.setImageResource((Integer) stickerItems.get(position));

                stickerContainer.addView(sticker,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                // Selecting the new sticker takes any earlier image sticker out of edit mode.
                setActiveOverlay(sticker);

                dialog.dismiss();
            }
        });


        dialog.show();

    }


}
