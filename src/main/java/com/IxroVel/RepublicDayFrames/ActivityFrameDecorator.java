/*
 * Builds a framed photo composition on screen and saves it as a JPEG. onCreate decodes a frame
 * bitmap scaled to the display width, sizes the editing layouts to that frame's height, and wires
 * every button through setTextFontButtons and bottomButtonListner. The user photo comes back
 * through onActivityResult, is letterboxed to the frame size by scalePreserveRatio, and is then
 * moved by the drag, pinch and rotate matrix in onTouch. Up to five image stickers and five text
 * stickers live in numbered slot fields, where null marks a free slot, and the notification
 * methods fill, select or free those slots. Saving hides every sticker control, captures
 * selectedImageView's drawing cache, writes it with saveImage, and opens the display screen once
 * the media scan completes.
 */
package com.IxroVel.RepublicDayFrames;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.IxroVel.RepublicDayFrames.ScalingUtilities.ScalingLogic;
import com.IxroVel.RepublicDayFrames.frames.ActivityFrames;
import com.IxroVel.RepublicDayFrames.imageoutput.ActivityImageDisplay;
import com.IxroVel.RepublicDayFrames.stickerview.StickerImageView;
import com.IxroVel.RepublicDayFrames.stickerview.StickerTextView;
import com.IxroVel.RepublicDayFrames.videogallery.ActivityVideoGallery;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The activity is its own touch listener, but it is registered only on myImage in onCreate, so
 * onTouch can cast its view to ImageView.
 */
public class ActivityFrameDecorator extends Activity implements View.OnTouchListener{
	// These matrices will be used to scale points of the image
	
	private Matrix matrix = new Matrix();
	/**
	 * Holds a snapshot of matrix taken when a gesture starts. Each move event rebuilds matrix from
	 * this snapshot plus the total movement since that start, so per-event deltas do not pile up.
	 */
	private Matrix savedMatrix = new Matrix();

	
	
	//Image Height Width
	float displayHeight = 0;
	/**
	 * Read once in onCreate. displayWidth is the width that every frame bitmap and editing layout
	 * is scaled to.
	 */
	float displayWidth = 0;
	
	/**
	 * Shorter side of the screen from getDimension, used as the width and height bound when the
	 * chosen photo is decoded.
	 */
	public int dimension;
	ScalingUtilities scalingUtilities;
	
	/**
	 * Absolute path of the most recently saved JPEG, handed to the media scanner in saveImage.
	 */
	String imageLoc ;
	/**
	 * Bitmap captured from selectedImageView when the save button runs, then copied so it survives
	 * the drawing cache being disabled.
	 */
	public Bitmap selectedBitmap;
	
	ViewGroup.LayoutParams prmframe_layout;
	ViewGroup.LayoutParams prmSelectedImageView;
	ViewGroup.LayoutParams prmStickerViewLayout;
	ViewGroup.LayoutParams prmTxtViewLayout;
	
	ImageView myImage;
	ImageView myPhotoFrame;
	/**
	 * Margin in pixels applied on all four sides of selectedImageViewInner; the border buttons
	 * keep it between 0 and 25.
	 */
	int border = 0;
	/**
	 * Background color of selectedImageView, which shows through the margin of the inner layout as
	 * the border.
	 */
	int finalColorBorder = Color.WHITE;
	
	/**
	 * Counts frame picks made from the horizontal strip. At 5 an interstitial is shown if one is
	 * loaded, and the count then restarts at 0; opening the full frame screen also resets it.
	 */
	int adsCounter = 0;
	
	/**
	 * One stored color per text slot, indexed by the same number 1 to 5 as iv_sticker_txtN. The
	 * palette writes only the entry for selectedTextId.
	 */
	int finalColorTxt1 = Color.BLACK;
	int finalColorTxt2 = Color.BLACK;
	int finalColorTxt3 = Color.BLACK;
	int finalColorTxt4 = Color.BLACK;
	int finalColorTxt5 = Color.BLACK;

	
	/**
	 * Image sticker slots. applySticker fills the lowest-numbered null slot and passes that number
	 * to the view's constructor; stickerDeleteNotification sets a slot back to null so it can be
	 * reused.
	 */
	StickerImageView iv_sticker1 = null;
	StickerImageView iv_sticker2 = null;
	StickerImageView iv_sticker3 = null;
	StickerImageView iv_sticker4 = null;
	StickerImageView iv_sticker5 = null;
	
	/**
	 * Text sticker slots, filled lowest-free-first by inputTextDialog and freed by
	 * textDeleteNotification.
	 */
	StickerTextView iv_sticker_txt1 = null;
	StickerTextView iv_sticker_txt2 = null;
	StickerTextView iv_sticker_txt3 = null;
	StickerTextView iv_sticker_txt4 = null;
	StickerTextView iv_sticker_txt5 = null;
	
	/**
	 * Text slot (1 to 5) that palette colors and font buttons act on; set by onStickerTxtClick.
	 */
	int selectedTextId = 1;
	
	/**
	 * Outer editing layout. Its background color is the border color, and its drawing cache is the
	 * image that gets saved, so everything drawn inside it ends up in the file.
	 */
	RelativeLayout selectedImageView;
	/**
	 * Inner layout whose equal margins on all four sides expose the outer layout's color as the
	 * border.
	 */
	RelativeLayout selectedImageViewInner;
	
	FrameLayout frame_layout;
	FrameLayout frameLayoutTxtView;
	FrameLayout frameLayoutStickerView;
	
	public LinearLayout llTxtOptionsBar,llTxtColorBar,llTxtFontFaceBar;
	PaletteBar colorPickerTxt;
	PaletteBar colorPickerBorder;
	
	/**
	 * Photo after letterboxing to the frame size. It stays null until a photo is picked, and both
	 * the flip buttons and the frame-change refit check it first.
	 */
	Bitmap fittedPhoto = null;

	/**
	 * Photo as decoded from imgPath, before it is fitted to the frame.
	 */
	Bitmap bitmap;
	/**
	 * Current frame bitmap scaled to displayWidth. Its height drives the height of every editing
	 * layout.
	 */
	Bitmap mainFrame;
	
	LinearLayout btnSaveImage;
	LinearLayout llBtnImage,llBtnPhotoFrame,llBtnStickers,llBtnFlip,llBtnText,llbtnBorder;
	LinearLayout llFrameBar,llStickerBar,llBorderBar,llBorderColorLayout;
	
	TextView borderSize;
	Button btnBorderInc,btnBorderDec;
	
	Button btnFlipHorizontal,btnFlipVertical;
	
	
	HorizontalListView mHorizontalList,mHorizontalListSticker;	
	ArrayList<Integer> mGalleryCategoryList;
	AdapterHorizontalFrame mHorizontalAdapter;
	ArrayList<Integer> mStickerList;
	AdapterHorizontalSticker mHorizontalAdapterSticker;		
	
	
	/**
	 * Gesture state for onTouch: NONE between gestures, DRAG with one finger, ZOOM once a second
	 * finger lands far enough from the first.
	 */
	private int mode =0;
	private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    
    private float newRot = 0f;
    /**
     * Finger spacing recorded at ACTION_POINTER_DOWN, used as the denominator of the pinch scale.
     */
    private float oldDist = 1f;
    private float oldRotation = 0;
	private PointF start = new PointF();
    private PointF mid = new PointF();
    /**
     * Set to a four-value array on ACTION_POINTER_DOWN and cleared on down, up and other actions.
     * Rotation is applied only while it is non-null.
     */
    private float[] lastEvent = null;
	
    /**
     * Path of the chosen photo, kept so a frame change can decode the photo again and fit it to
     * the new frame size.
     */
    private String imgPath; 
    
    
    /**
     * Drawable id of the frame on screen. It is passed to AdapterHorizontalFrame whenever the
     * frame list is rebuilt.
     */
    int resFrame= R.drawable.frm_love01;
    
    /**
     * Request codes that onActivityResult uses to tell the photo picker result from the frame
     * picker result.
     */
    private static final int RESULT_LOAD_IMAGE = 1111;
    private static final int RESULT_LOAD_FRAME = 1122;
    
    

    
    /**
     * For each text slot, the font button currently drawn with the 4-pixel inset. Every slot
     * starts on fontBtn1.
     */
    int checkFontFaceId1=R.id.fontBtn1,checkFontFaceId2=R.id.fontBtn1,checkFontFaceId3=R.id.fontBtn1,checkFontFaceId4=R.id.fontBtn1,checkFontFaceId5=R.id.fontBtn1;
	/**
	 * The 15 typefaces are loaded from assets in setTextFontButtons. Each faceN pairs with
	 * fontBtnN in setFontFace.
	 */
	Typeface face1,face2,face3,face4,face5,face6,face7,face8,face9,face10,face11,face12,face13,face14,face15;
	
	/**
	 * Full-size sticker drawable mapped from the tapped thumbnail; applySticker puts it into
	 * whichever slot is free.
	 */
	int selectedSticker1 = R.drawable.none;
   
    private Animation rotation;
    /**
     * Panel holding the two flip buttons; the flip button toggles it and most other actions hide
     * it.
     */
    private LinearLayout ll_flip;
	Button btnFont1;
	Button btnFont2;
	Button btnFont3;
	Button btnFont4;
	Button btnFont5;
	Button btnFont6;
	Button btnFont7;
	Button btnFont8;
	Button btnFont9;
	Button btnFont10;
	Button btnFont11;
	Button btnFont12;
	Button btnFont13;
	Button btnFont14;
	Button btnFont15;
	
	/**
	 * Flip type codes accepted by flip(); any other value makes flip return null.
	 */
	static final int FLIP_VERTICAL = 1;
    static final int FLIP_HORIZONTAL = 2;
	
    
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_decorator); 
		
				
		scalingUtilities = new ScalingUtilities();
		// Computed here, after the content view is set, so the photo decode bound is ready before
		// any picker result arrives.
		dimension = getDimension();
		
		border = 0;
		
		adsCounter = 0;
		
		//get ImageView width & Height
		DisplayMetrics displaymetrics = new DisplayMetrics();
		// Example: on a 1080 by 2340 screen, displayWidth is 1080 and every frame is scaled to
		// 1080 pixels wide.
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		displayHeight = displaymetrics.heightPixels;
		displayWidth = displaymetrics.widthPixels;
		
		
		//--------------frame layout--------------------*
		ll_flip = findViewById(R.id.ll_flip);
		frame_layout = findViewById(R.id.frame_layout);
		selectedImageView = findViewById(R.id.allEditingLayout);
		selectedImageViewInner = findViewById(R.id.allEditingLayoutInner);

		myImage = findViewById(R.id.mainImage);
		
		myPhotoFrame = findViewById(R.id.image);
		// When the intent has no "frameId" extra, AppFlags.frameType chooses the fallback frame:
		// type 0 uses the first frame of the first set, and any other type uses the first square
		// frame.
		if(AppFlags.frameType==0){
			resFrame= getIntent().getIntExtra("frameId", R.drawable.frm_love01);
		}else{
			resFrame= getIntent().getIntExtra("frameId", R.drawable.square_love_frm01);
		}
		
		// Example: a 720 by 960 frame on a 1080-wide display becomes 1080 by 1440, and 1440
		// becomes the layout height below.
		mainFrame=getFrameFromThumb(resFrame);
		myPhotoFrame.setBackgroundDrawable(new BitmapDrawable(getResources(), mainFrame));
		// frame_layout and selectedImageView both get display width by frame height, so the photo,
		// the frame and the captured area share one size.
		prmframe_layout = frame_layout.getLayoutParams();
	    prmframe_layout.width = (int)displayWidth;
	    prmframe_layout.height = mainFrame.getHeight();
	    frame_layout.setLayoutParams(prmframe_layout);
	    
		prmSelectedImageView = selectedImageView.getLayoutParams();
	    prmSelectedImageView.width = (int)displayWidth;
	    prmSelectedImageView.height = mainFrame.getHeight();
	    selectedImageView.setLayoutParams(prmSelectedImageView);
		
		
		// Only the photo view responds to drag, zoom and rotate; the sticker and text layers are
		// handled by their own views.
		myImage.setOnTouchListener(this);

		frameLayoutStickerView = findViewById(R.id.stickerViewFrameLayout);
		
		llStickerBar= findViewById(R.id.llStickerBar);
		// Every option bar starts hidden. Each bottom button later shows its own bar and hides the
		// rest.
		llStickerBar.setVisibility(View.GONE);
		mHorizontalListSticker = findViewById(R.id.listviewSticker);
		
		llFrameBar= findViewById(R.id.llFrameBar);
		llFrameBar.setVisibility(View.GONE);
		mHorizontalList = findViewById(R.id.listviewHorizontal);
		
		// **************  Text Edit 
	    frameLayoutTxtView = findViewById(R.id.txtViewFrameLayout);

	    llTxtOptionsBar = findViewById(R.id.llTextEditOptionsBar);
		llTxtColorBar = findViewById(R.id.llTextColorLayout);
		llTxtFontFaceBar = findViewById(R.id.llTextFontLayout);
		llTxtOptionsBar.setVisibility(View.GONE);	
		
		llBorderBar= findViewById(R.id.llBorderOptionsBar);
		llBorderColorLayout= findViewById(R.id.llBorderColorLayout); 
		llBorderBar.setVisibility(View.GONE);
		
		// Must run before any font button is tapped, because setFontFace reads the faceN fields
		// that this call fills.
		setTextFontButtons();
		
		// Text palette. The listener stores the color only for selectedTextId, then reapplies all
		// five stored colors to the text views that exist.
		colorPickerTxt= new PaletteBar(this);//Added to fill color
		llTxtColorBar.addView(colorPickerTxt);
		colorPickerTxt.setListener(new PaletteBar.PaletteBarListener() {
			@Override
			public void onColorSelected(int color) {
				
				// An id outside 1 to 5 stores nothing, but the reapply step below still runs.
				if(selectedTextId == 1){
					finalColorTxt1 = color;
				}else if(selectedTextId == 2){
					finalColorTxt2 = color;
				}else if(selectedTextId == 3){
					finalColorTxt3 = color;
				}else if(selectedTextId == 4){
					finalColorTxt4 = color;
				}else if(selectedTextId == 5){
					finalColorTxt5 = color;
				}
				
			
				
				// Each existing text view receives its own slot's stored color, so recoloring one
				// slot leaves the other texts at their stored colors.
				if (frameLayoutTxtView.getChildCount() > 0) {
					if (iv_sticker_txt1 != null) {
						iv_sticker_txt1.setTextColor(finalColorTxt1);
					
					}
					if (iv_sticker_txt2 != null) {
						iv_sticker_txt2.setTextColor(finalColorTxt2);
					}
					if (iv_sticker_txt3 != null) {
						iv_sticker_txt3.setTextColor(finalColorTxt3);
					} 
					if (iv_sticker_txt4 != null) {
						iv_sticker_txt4.setTextColor(finalColorTxt4);
					}
					if (iv_sticker_txt5 != null) {
						iv_sticker_txt5.setTextColor(finalColorTxt5);
					}
				}
			
			}
		});
		// Resets all text colors to black. Every text slot is still null at this point in
		// onCreate, so the block below sets no colors on first creation.
		finalColorTxt1 = Color.BLACK;
		finalColorTxt2 = Color.BLACK;
		finalColorTxt3 = Color.BLACK;
		finalColorTxt4 = Color.BLACK;
		finalColorTxt5 = Color.BLACK;

		if (frameLayoutTxtView.getChildCount() > 0) {
			if (iv_sticker_txt1 != null) {
				iv_sticker_txt1.setTextColor(finalColorTxt1);
			
			}
			if (iv_sticker_txt2 != null) {
				iv_sticker_txt2.setTextColor(finalColorTxt2);
			}
			if (iv_sticker_txt3 != null) {
				iv_sticker_txt3.setTextColor(finalColorTxt3);
			} 
			if (iv_sticker_txt4 != null) {
				iv_sticker_txt4.setTextColor(finalColorTxt4);
			}
			if (iv_sticker_txt5 != null) {
				iv_sticker_txt5.setTextColor(finalColorTxt5);
			}
		}
		
		// **************Text Edit End


		bottomButtonListner();
		
		// Border palette. A pick updates finalColorBorder and repaints selectedImageView right
		// away; the border becomes visible only once the border margin is above 0.
		colorPickerBorder= new PaletteBar(this);//Added to fill color
		llBorderColorLayout.addView(colorPickerBorder);
		
		colorPickerBorder.setListener(new PaletteBar.PaletteBarListener() {
			@Override
			public void onColorSelected(int color) {
				finalColorBorder = color;
				selectedImageView.setBackgroundColor(finalColorBorder);
			}
		});
		// Starts the border color as white to match the default finalColorBorder.
		finalColorBorder = Color.WHITE;
		selectedImageView.setBackgroundColor(finalColorBorder);

		
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The frame picker's choice is read from the static ActivityFrames.mySelectedFrame rather
        // than from the result intent.
        if (resultCode == RESULT_OK && requestCode == RESULT_LOAD_FRAME) {
        	resFrame=ActivityFrames.mySelectedFrame ;
        	mainFrame=getFrameFromThumb(resFrame);
			myPhotoFrame.setBackgroundDrawable(new BitmapDrawable(getResources(), mainFrame));
			
			// All four layouts are resized to the new frame's height so the sticker and text
			// layers keep covering the same area as the frame.
			prmframe_layout = frame_layout.getLayoutParams();
		    prmframe_layout.width = (int)displayWidth;
		    prmframe_layout.height = mainFrame.getHeight();
		    frame_layout.setLayoutParams(prmframe_layout);
			
			prmSelectedImageView = selectedImageView.getLayoutParams();
		    prmSelectedImageView.width = (int)displayWidth;
		    prmSelectedImageView.height = mainFrame.getHeight();
		    selectedImageView.setLayoutParams(prmSelectedImageView);
		    
		    
		    prmStickerViewLayout = frameLayoutStickerView.getLayoutParams();
			prmStickerViewLayout.width  = (int)displayWidth;
			prmStickerViewLayout.height = mainFrame.getHeight();
			frameLayoutStickerView.setLayoutParams(prmStickerViewLayout);
			
			prmTxtViewLayout = frameLayoutTxtView.getLayoutParams();
			prmTxtViewLayout.width  = (int)displayWidth;
			prmTxtViewLayout.height = mainFrame.getHeight();
			frameLayoutTxtView.setLayoutParams(prmTxtViewLayout);
	        
			// A photo loaded earlier is decoded again from imgPath and fitted using mainFrame's
			// size. The view's getWidth would still report the old size until the next layout
			// pass.
			if(fittedPhoto != null){
				bitmap= scalingUtilities.decodeResourceFromURI(dimension, dimension, ScalingLogic.FIT,this,Uri.fromFile(new File(imgPath)),getExifOrientation(imgPath));
				fittedPhoto = scalePreserveRatio(bitmap,mainFrame.getWidth(),mainFrame.getHeight());
				myImage.setImageBitmap(fittedPhoto);
			}
			
        }
        
        // The photo picker's path is read from the static ActivityVideoGallery.selectedImagePath.
        if (resultCode == RESULT_OK && requestCode == RESULT_LOAD_IMAGE) {
        	imgPath = ActivityVideoGallery.selectedImagePath;
        	
        	// The decode is bounded by the shorter screen side and rotated by the EXIF angle from
        	// getExifOrientation, so portrait shots appear upright.
        	bitmap = scalingUtilities.decodeResourceFromURI(dimension, dimension,ScalingLogic.FIT, this, Uri.fromFile(new File(imgPath)), getExifOrientation(imgPath)); 
        	
        	// Fits the photo to the frame view's current size. If that view has not been laid out
        	// yet (width or height 0), scalePreserveRatio returns the decoded bitmap unchanged.
        	fittedPhoto = scalePreserveRatio(bitmap,myPhotoFrame.getWidth(),myPhotoFrame.getHeight());
         	
			myImage.setImageBitmap(fittedPhoto);	
        }

    }

	@Override
	public boolean onTouch(View view, MotionEvent event) {
				
		
		
		// Any touch on the photo hides the handles of every sticker and text, then closes all
		// option bars.
		if (frameLayoutStickerView.getChildCount() > 0) {
			if (iv_sticker1 != null) {
				iv_sticker1.setControlItemsHidden(true);
			}
			if (iv_sticker2 != null) {
				iv_sticker2.setControlItemsHidden(true);
			} 
			if (iv_sticker3 != null) {
				iv_sticker3.setControlItemsHidden(true);
			}
			if (iv_sticker4 != null) {
				iv_sticker4.setControlItemsHidden(true);
			}
			if (iv_sticker5 != null) {
				iv_sticker5.setControlItemsHidden(true);
			} 
		}
		
		 	llStickerBar.setVisibility(View.GONE);
		 	llFrameBar.setVisibility(View.GONE);
			llTxtOptionsBar.setVisibility(View.GONE);
			llBorderBar.setVisibility(View.GONE);
			
			if (frameLayoutTxtView.getChildCount() > 0) {
				if (iv_sticker_txt1 != null) {
					iv_sticker_txt1.setControlItemsHidden(true);
				}
				if (iv_sticker_txt2 != null) {
					iv_sticker_txt2.setControlItemsHidden(true);
				} 
				if (iv_sticker_txt3 != null) {
					iv_sticker_txt3.setControlItemsHidden(true);
				}
				if (iv_sticker_txt4 != null) {
					iv_sticker_txt4.setControlItemsHidden(true);
				}
				if (iv_sticker_txt5 != null) {
					iv_sticker_txt5.setControlItemsHidden(true);
				}  
	    	 }
			
			
			// Safe to cast here only because this listener is attached to myImage alone.
			ImageView imageView = (ImageView) view;
			
			// Handle touch events here...
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// ACTION_DOWN snapshots the matrix and the touch point. Every later DRAG move is
				// measured from this snapshot.
				savedMatrix.set(matrix);
				start.set(event.getX(), event.getY());
				mode = DRAG;
				lastEvent = null;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// Zoom starts only when the fingers are more than 10 pixels apart. A tiny starting
				// distance would make the scale ratio jump, for example from 5 to 50 pixels is a
				// factor of 10. Below the limit the mode stays DRAG.
				oldDist = spacing(event);
				if (oldDist > 10f) {
					savedMatrix.set(matrix);
					midPoint(mid, event);
					mode = ZOOM;
				}
				// The finger positions and the starting angle are recorded whatever the spacing,
				// so rotation can begin as soon as mode is ZOOM.
				lastEvent = new float[4];
				lastEvent[0] = event.getX(0);
				lastEvent[1] = event.getX(1);
				lastEvent[2] = event.getY(0);
				lastEvent[3] = event.getY(1);
				
				oldRotation = rotation(event);
				
				break;
			// Any action not handled by another case ends the gesture, including the lifting of
			// one finger of a pinch, so the next move does nothing until a new ACTION_DOWN.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			default:
				mode = NONE;
				lastEvent = null;
				break;
			case MotionEvent.ACTION_MOVE:
				// Translation is the total offset since ACTION_DOWN applied to the snapshot.
				// Example: down at (100,100), move to (130,90) gives a shift of (30,-10).
				if (mode == DRAG) {
					matrix.set(savedMatrix);
					matrix.postTranslate(event.getX() - start.x, event.getY()- start.y); // create the transformation in the
																							// matrix of points
				} else if (mode == ZOOM) {
					// pinch zooming
					float newDist = spacing(event);
					if (newDist > 10f) {
						matrix.set(savedMatrix);
						// Example: fingers 200 pixels apart at the start and 300 now gives scale
						// 1.5 around the midpoint saved at ACTION_POINTER_DOWN.
						float scale = newDist / oldDist;
						matrix.postScale(scale, scale, mid.x, mid.y); // scaling
					}
					// Rotation is the angle change since the second finger landed, applied about
					// the view's center after the scale. Example: start angle 30 degrees, now 45
					// degrees, rotates 15 degrees.
					if (lastEvent != null && event.getPointerCount() == 2) {

						newRot = rotation(event);
						float r = newRot - oldRotation;
						matrix.postRotate(r, imageView.getMeasuredWidth() / 2,imageView.getMeasuredHeight() / 2);

					}
				}
				break;
			}
			// Sets the matrix after every event, including up events, which leave it unchanged.
			imageView.setImageMatrix(matrix);
			// Returning true on ACTION_DOWN is what keeps the move and pointer events of the same
			// gesture arriving at this listener.
			return true; // indicate event was handled
	}

	/** Determine the space between the first two fingers */
	private float spacing(MotionEvent event) {
		// Distance between the first two pointers. Example: (0,0) and (30,40) gives 50. It needs
		// at least two pointers in the event.
		float x = event.getX(0) - event.getX(1);
	    float y = event.getY(0) - event.getY(1);
	    return (float)Math.sqrt(x * x + y * y);
	}


	/** Calculate the mid point of the first two fingers */
	private void midPoint(PointF point, MotionEvent event) {
		// Average of the first two pointer positions, written into the given point so no new
		// object is created per event.
		float x = event.getX(0) + event.getX(1);
	    float y = event.getY(0) + event.getY(1);
	    point.set(x / 2, y / 2);
	}
	
	private float rotation(MotionEvent event) {
		// Angle in degrees, from -180 to 180, of the vector from pointer 1 to pointer 0. onTouch
		// uses only the difference between two such angles.
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}
	
	/**
	 * Fits a bitmap inside reqWidth by reqHeight without distortion and centers it on a
	 * transparent canvas of exactly that size. If either size is not positive or the bitmap is
	 * null, the input is returned as is rather than a new bitmap.
	 */
	public static Bitmap scalePreserveRatio(Bitmap bmBackground,float reqWidth, float reqHeight)
	{
	//Work with only undistorted bitmap
	if(reqHeight <=0 || reqWidth <=0 || bmBackground==null) return bmBackground;


	// Both ratios are computed first. The width ratio is tried, and the height ratio is used if
	// the width-based result overflows the box.
	float bgWidth  = bmBackground.getWidth()*1.0f;
	float widthRatio = reqWidth/bgWidth;
	float bgHeight = bmBackground.getHeight()*1.0f;
	float heightRatio = reqHeight/bgHeight;


	//width oriented enlargement/reduction else we would fallback on height oriented
	int width = (int) Math.floor(bgWidth*widthRatio);
	// Example: 1000 by 500 into 800 by 800 gives a width ratio of 0.8 and a size of 800 by 400,
	// which fits. Floor can leave a side one pixel short.
	int height = (int) Math.floor(bgHeight * widthRatio);

	//bitmap layers are out of the view(or canvas) box? then fallback on height mode
	if(width>reqWidth || height>reqHeight)
	{
	// Example: 500 by 1000 into 800 by 800 overflows at 800 by 1600 with the width ratio, so the
	// height ratio 0.8 gives 400 by 800.
	width = (int) Math.floor(bgWidth*heightRatio);
	height = (int) Math.floor(bgHeight * heightRatio);
	}



	// Resize image
	bmBackground = Bitmap.createScaledBitmap(bmBackground,width,height, true);


	//Apply motion to project Bitmap within canvas bounds
	Bitmap result  = Bitmap.createBitmap((int)reqWidth,(int) reqHeight, Bitmap.Config.ARGB_8888);
	// The result is ARGB_8888 so the area outside the photo can keep an alpha channel.
	Canvas canvas = new Canvas(result);




	// Filling with a transparent color makes the letterbox bands transparent in the result.
	Paint paint = new Paint();
	paint.setColor(Color.TRANSPARENT);//This will set remaining area transparent
	paint.setStyle(Style.FILL);

	canvas.drawRect(0,0,canvas.getWidth(),canvas.getHeight(), paint);


	//using normalized aspect ratios here just to decide fill mode
	float canvasAspectRatio= reqWidth/reqHeight;
	// A wider-than-box image is centered vertically and a taller one horizontally. For 800 by 400
	// in 800 by 800 it is drawn at y = 200; for 400 by 800 at x = 200.
	float bmAspectRatio  = (float) width / height;


	if (bmAspectRatio >= canvasAspectRatio) {
	canvas.drawBitmap(bmBackground, 0, (reqHeight - height) / 2, null);
	} else {
	canvas.drawBitmap(bmBackground, (reqWidth - width) / 2, 0, null);
	}


	return result;
	}
	
	/**
	 * Returns the shorter of the screen's two pixel dimensions, for example 1080 on a 1080 by 2340
	 * screen.
	 */
	private int getDimension() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        if (width > height){
            return height;
        } else {
            return width;
        }
    }
	/**
	 * Converts the EXIF orientation tag of the file at src into degrees. Only the 90, 180 and 270
	 * rotation tags give a nonzero result; a missing tag, mirrored orientations and an unreadable
	 * file all return 0.
	 */
	public static int getExifOrientation(String src) {
		int orientation;
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(src);
		} catch (IOException e) {
			// unreadable file: fall back to an orientation of 0
		}

		if (exif != null) {
			// getAttributeInt returns the default -1 when the tag is absent, which skips the
			// switch.
			orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);

			if (orientation != -1) {
				// We only recognize a subset of orientation tag values.
				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;

				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;

				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;

				default:
					break;
				}
			}
		}
		// Shared fallback for every case that did not return a rotation.
		return 0;
	}

	/**
	 * EXTRA BUTTON LISTNER
	 */
	public void bottomButtonListner(){
		
	
		
		llbtnBorder =findViewById(R.id.llBtnBorder);
		btnBorderDec = findViewById(R.id.btnBorderSizeDec);
		btnBorderInc = findViewById(R.id.btnBorderSizeInc);
		borderSize= findViewById(R.id.borderSizeTxt);
		// The size label shows the current margin in pixels, starting at 0.
		borderSize.setText(""+border);
		
		
		llBtnImage = findViewById(R.id.llBtnImage);
		llBtnPhotoFrame = findViewById(R.id.llBtnPhotoFrame);
		llBtnFlip = findViewById(R.id.llBtnFlip);
		llBtnStickers = findViewById(R.id.llBtnStickers);
		llBtnText = findViewById(R.id.llBtnText);
	
		btnSaveImage = findViewById(R.id.llBtnSave);
		
		
		btnFlipHorizontal = findViewById(R.id.flipHorizontal);
		btnFlipVertical = findViewById(R.id.flipVertical);
		
		// Each flip replaces fittedPhoto with a mirrored copy, so flips stack, and two horizontal
		// flips restore the photo. The matrix from gestures is kept. A later frame change decodes
		// again from imgPath, which does not carry the flip.
		btnFlipHorizontal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Flipping needs a photo. Until one has been picked, fittedPhoto is null and the
				// button does nothing.
				if (fittedPhoto != null) {				
					
					fittedPhoto = flip(fittedPhoto,FLIP_HORIZONTAL);
					myImage.setImageBitmap(fittedPhoto);
					
					ll_flip.setVisibility(View.GONE);
				}
			}
		});
		btnFlipVertical.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (fittedPhoto != null) {				
					
					fittedPhoto = flip(fittedPhoto, FLIP_VERTICAL);
					myImage.setImageBitmap(fittedPhoto);
					
					ll_flip.setVisibility(View.GONE);
				}
			}
		});
		
				
		
		// Border button: closes the other bars and the flip panel, then toggles the border bar.
		llbtnBorder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				llFrameBar.setVisibility(View.GONE);
				llStickerBar.setVisibility(View.GONE);
				llTxtOptionsBar.setVisibility(View.GONE);
				ll_flip.setVisibility(View.GONE);
				
				
				if(llBorderBar.getVisibility() == View.VISIBLE){
					llBorderBar.setVisibility(View.GONE);
				}else{
					llBorderBar.setVisibility(View.VISIBLE);
				}
			}
		});
		// Decrease stops at 0, so repeated taps at 0 only re-apply the same margins.
		btnBorderDec.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if(border>0){
				border = border-1;
				}
				
				borderSize.setText(""+border);
				// The inner layout's current size is copied into new params with equal margins on
				// all sides. Example: border 10 leaves a 10-pixel band of the outer color on each
				// side.
				MarginLayoutParams marginParams = new MarginLayoutParams(selectedImageViewInner.getLayoutParams());
				marginParams.setMargins(border,border,border,border);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
				selectedImageViewInner.setLayoutParams(layoutParams);
				
			}
		});
		btnBorderInc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Increase stops at 25 pixels.
				if(border<25){
				border = border+1;
				}
				
				borderSize.setText(""+border);
				MarginLayoutParams marginParams = new MarginLayoutParams(selectedImageViewInner.getLayoutParams());
				marginParams.setMargins(border,border,border,border);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
				selectedImageViewInner.setLayoutParams(layoutParams);
			}
		});
		
		
		
		llBtnImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// Opens the photo picker; its result arrives in onActivityResult with
				// RESULT_LOAD_IMAGE.
				startActivityForResult(new Intent(ActivityFrameDecorator.this,ActivityVideoGallery.class), RESULT_LOAD_IMAGE);
				
				llStickerBar.setVisibility(View.GONE);
				llTxtOptionsBar.setVisibility(View.GONE);
				llBorderBar.setVisibility(View.GONE);
				llFrameBar.setVisibility(View.GONE);
				ll_flip.setVisibility(View.GONE);
				
			}
		});
		
		llBtnPhotoFrame.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						
						llStickerBar.setVisibility(View.GONE);
						llTxtOptionsBar.setVisibility(View.GONE);
						llBorderBar.setVisibility(View.GONE);
						ll_flip.setVisibility(View.GONE);
						// The frame list is rebuilt on every tap, so the adapter receives the
						// current resFrame.
						getFramesList();
						if(llFrameBar.getVisibility() == View.VISIBLE){
							llFrameBar.setVisibility(View.GONE);
						}else{
							llFrameBar.setVisibility(View.VISIBLE);
						}
					}	
		});
		
		// Flip button: closes the other bars, then toggles the flip panel.
		llBtnFlip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				llFrameBar.setVisibility(View.GONE);
				llStickerBar.setVisibility(View.GONE);
				llTxtOptionsBar.setVisibility(View.GONE);
				llBorderBar.setVisibility(View.GONE);
				
				if(ll_flip.getVisibility() == View.VISIBLE)
				{
					ll_flip.setVisibility(View.GONE);
				}
				else{
					ll_flip.setVisibility(View.VISIBLE);
				}
			}
		});
		
		llBtnStickers.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The sticker layer is sized to the frame view's current size before a sticker is
				// added, so stickers are placed over the frame area.
				prmStickerViewLayout = frameLayoutStickerView.getLayoutParams();
				prmStickerViewLayout.width  = myPhotoFrame.getWidth();
				prmStickerViewLayout.height = myPhotoFrame.getHeight();
				frameLayoutStickerView.setLayoutParams(prmStickerViewLayout);

				llTxtOptionsBar.setVisibility(View.GONE);
				llBorderBar.setVisibility(View.GONE);
				llFrameBar.setVisibility(View.GONE);
				ll_flip.setVisibility(View.GONE);
				if(llStickerBar.getVisibility() == View.VISIBLE){
					llStickerBar.setVisibility(View.GONE);	
				}
				else{
					llStickerBar.setVisibility(View.VISIBLE);	
				}
				
				
				// Text handles are hidden so only sticker editing looks active.
				if (frameLayoutTxtView.getChildCount() > 0) {
					if (iv_sticker_txt1 != null) {
						iv_sticker_txt1.setControlItemsHidden(true);
					}
					if (iv_sticker_txt2 != null) {
						iv_sticker_txt2.setControlItemsHidden(true);
					} 
					if (iv_sticker_txt3 != null) {
						iv_sticker_txt3.setControlItemsHidden(true);
					}
					if (iv_sticker_txt4 != null) {
						iv_sticker_txt4.setControlItemsHidden(true);
					}
					if (iv_sticker_txt5 != null) {
						iv_sticker_txt5.setControlItemsHidden(true);
					}  
				}
				
				// The sticker thumbnails are rebuilt on each tap; the list click listener reads
				// mStickerList.
				getAllStickerList();
			
				
			}
		});
		
		
		llBtnText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
			
				// The text layer is sized to the frame view before any text is added.
				prmTxtViewLayout = frameLayoutTxtView.getLayoutParams();
				prmTxtViewLayout.width  = myPhotoFrame.getWidth();
				prmTxtViewLayout.height = myPhotoFrame.getHeight();
				frameLayoutTxtView.setLayoutParams(prmTxtViewLayout);
				
			
				llFrameBar.setVisibility(View.GONE);
				llStickerBar.setVisibility(View.GONE);
				llBorderBar.setVisibility(View.GONE);
				ll_flip.setVisibility(View.GONE);
				// The text options bar is shown even before the dialog; the dialog's cancel button
				// hides it again.
				llTxtOptionsBar.setVisibility(View.VISIBLE);
				
				if (frameLayoutStickerView.getChildCount() > 0) {
					if (iv_sticker1 != null) {
						iv_sticker1.setControlItemsHidden(true);
					}
					if (iv_sticker2 != null) {
						iv_sticker2.setControlItemsHidden(true);
					} 
					if (iv_sticker3 != null) {
						iv_sticker3.setControlItemsHidden(true);
					}
					if (iv_sticker4 != null) {
						iv_sticker4.setControlItemsHidden(true);
					}
					if (iv_sticker5 != null) {
						iv_sticker5.setControlItemsHidden(true);
					} 
				}
				
				// The dialog is skipped when all five text slots are filled, so the limit is
				// checked before any input is requested.
				if(iv_sticker_txt1!=null && iv_sticker_txt2!=null && iv_sticker_txt3!=null && iv_sticker_txt4!=null &&iv_sticker_txt5!=null){
					Toast.makeText(ActivityFrameDecorator.this, "You can apply only 5 Text", Toast.LENGTH_LONG).show();
				}else{
					inputTextDialog();
				}
			}
		});
		
		
		// Save: every bar and every sticker or text handle is hidden first, because the capture
		// below records what selectedImageView draws, handles included.
		btnSaveImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				llFrameBar.setVisibility(View.GONE);
				llStickerBar.setVisibility(View.GONE);
				llTxtOptionsBar.setVisibility(View.GONE);
				llBorderBar.setVisibility(View.GONE);
				ll_flip.setVisibility(View.GONE);
				
				
				if (frameLayoutStickerView.getChildCount() > 0) {
					if (iv_sticker1 != null) {
						iv_sticker1.setControlItemsHidden(true);
					}
					if (iv_sticker2 != null) {
						iv_sticker2.setControlItemsHidden(true);
					} 
					if (iv_sticker3 != null) {
						iv_sticker3.setControlItemsHidden(true);
					}
					if (iv_sticker4 != null) {
						iv_sticker4.setControlItemsHidden(true);
					}
					if (iv_sticker5 != null) {
						iv_sticker5.setControlItemsHidden(true);
					} 
				}
				
				if (frameLayoutTxtView.getChildCount() > 0) {
					if (iv_sticker_txt1 != null) {
						iv_sticker_txt1.setControlItemsHidden(true);
					}
					if (iv_sticker_txt2 != null) {
						iv_sticker_txt2.setControlItemsHidden(true);
					} 
					if (iv_sticker_txt3 != null) {
						iv_sticker_txt3.setControlItemsHidden(true);
					}
					if (iv_sticker_txt4 != null) {
						iv_sticker_txt4.setControlItemsHidden(true);
					}
					if (iv_sticker_txt5 != null) {
						iv_sticker_txt5.setControlItemsHidden(true);
					} 
				}


				
		        // Enabling the drawing cache lets getDrawingCache return a bitmap of the layout
		        // with the photo, frame, stickers and text.
		        selectedImageView.setDrawingCacheEnabled(true);
		        selectedBitmap = selectedImageView.getDrawingCache();
			 
				// The cache bitmap belongs to the view and is released when the cache is disabled
				// after saving, so a copy is taken here.
				try {
					selectedBitmap = selectedBitmap.copy(selectedBitmap.getConfig(),
							selectedBitmap.isMutable());
				} catch (Exception e) {
					// If the copy throws, the bitmap is rescaled at the same size through
					// ScalingUtilities and then copied as mutable.
					System.gc();
					selectedBitmap = scalingUtilities.createScaledBitmap(selectedBitmap, selectedBitmap.getWidth(), selectedBitmap.getHeight(), ScalingLogic.FIT);
					selectedBitmap = selectedBitmap.copy(
							selectedBitmap.getConfig(), true);
					System.gc();
				}

		        // A failed write leaves the user on this screen with a message.
		        try {
		        	saveImage(selectedBitmap);
				} catch (Exception e) {
					// saveImage wraps a failure to open the output file in IllegalStateException,
					// which lands here as a message.
					Toast.makeText(ActivityFrameDecorator.this, "Failed to save image. Try again.", Toast.LENGTH_LONG).show();
				}
		        // Disabling the cache afterwards frees the cache bitmap; selectedBitmap is a
		        // separate copy, so the save above is not affected.
		        selectedImageView.setDrawingCacheEnabled(false);
				AppFlags.isOnline(ActivityFrameDecorator.this);
		     			
			}
		});
		
		//listner for adding frames from list
		mHorizontalList.registerListItemClickListener(new HorizontalListView.OnListItemClickListener() {
			@Override
			public void onClick(View v, int pos) {

				
				// The last list entry is the trailing entry added by getFramesList, which opens
				// the full frame screen. The frame chosen there is applied in onActivityResult.
				if ((mGalleryCategoryList.size() - 1) == pos) {
					
					startActivityForResult(new Intent(ActivityFrameDecorator.this,ActivityFrames.class), RESULT_LOAD_FRAME);
					
					llFrameBar.setVisibility(View.GONE);
					llStickerBar.setVisibility(View.GONE);
					llTxtOptionsBar.setVisibility(View.GONE);
					llBorderBar.setVisibility(View.GONE);
					ll_flip.setVisibility(View.GONE);
					adsCounter=0;
					
					
				} else {
					// Picking from the strip swaps the frame bitmap only. Unlike the
					// RESULT_LOAD_FRAME path, the layouts and the photo are not resized here.
					resFrame = mGalleryCategoryList.get(pos);
					mainFrame = getFrameFromThumb(resFrame);
					myPhotoFrame.setBackgroundDrawable(new BitmapDrawable(getResources(), mainFrame));
					
					// The list is rebuilt so the adapter receives the new resFrame.
					getFramesList();
					// Every fifth strip pick tries to show an interstitial if one is loaded; the
					// counter restarts at 0 either way.
					adsCounter++;
					if(adsCounter>=5){
						if(ActivityMainLauncher.interstitial!=null && ActivityMainLauncher.interstitial.isLoaded()){
							ActivityMainLauncher.interstitial.show();
						}
						adsCounter=0;
					}
					
				}
			}
		});
		mHorizontalListSticker.registerListItemClickListener(new HorizontalListView.OnListItemClickListener() {
			@Override
			public void onClick(View v, int pos) {
				
				// Guarded because mStickerList stays null until the sticker button has been tapped
				// once.
				if (mStickerList != null) {
					// The list holds thumbnail ids, which getStickerFromThumb turns into the
					// full-size sticker before it is placed in a free slot.
					selectedSticker1 = getStickerFromThumb(mStickerList.get(pos));
					applySticker();
				}
			}
		});
		
	}

	/**
	 * Returns a new mirrored bitmap built from a scale of -1 on one axis. createBitmap with a
	 * matrix shifts the result back into positive coordinates, so the size is unchanged.
	 */
	public Bitmap flip(Bitmap src, int type) {
        // create new matrix object
        Matrix matrix = new Matrix();
        // if vertical
        if (type == FLIP_VERTICAL) {
            // y = y * -1
            matrix.preScale(1.0f, -1.0f);
        }
        // if horizonal
        else if (type == FLIP_HORIZONTAL) {
            // x = x * -1
            matrix.preScale(-1.0f, 1.0f);
            // unknown type
        } else {
            // Any type other than the two flip codes gives null, which callers would then set on
            // the view.
            return null;
        }

        // return transformed image
        Bitmap bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
                src.getHeight(), matrix, true);

        
        // The source bitmap is left as it is; callers replace their reference with this result.
        return bmp;

    }
	
	/**
	 * Shows the flip options in a dialog and points btnFlipHorizontal and btnFlipVertical at the
	 * dialog's buttons. No click listeners are set on them here.
	 */
	public void flipDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.flip_options);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);

		dialog.show();

		// Lookups happen after show() so the dialog's content view exists.
		btnFlipHorizontal = dialog.findViewById(R.id.flipHorizontal);
		btnFlipVertical = dialog.findViewById(R.id.flipVertical);
		
	}
	/**
	 * Adds a pressed look to a view: a color filter is set on its background at ACTION_DOWN and
	 * cleared at ACTION_UP. The view must have a background.
	 */
	public static void buttonEffect(View button){
	    button.setOnTouchListener(new View.OnTouchListener() {
	        public boolean onTouch(View v, MotionEvent event) {
	            // The raw action is compared without masking, so only single-pointer down and up
	            // events match these cases.
	            switch (event.getAction()) {
	                case MotionEvent.ACTION_DOWN: {
	                    v.getBackground().setColorFilter(0x4D000000,PorterDuff.Mode.SRC_ATOP);
	                    v.invalidate();
	                    break;
	                }
	                case MotionEvent.ACTION_UP: {
	                    v.getBackground().clearColorFilter();
	                    v.invalidate();
	                    break;
	                }
	            }
	            // Returning false lets the view's own touch and click handling still run.
	            return false;
	        }
	    });
	}
	
	
	
	/**
	 * STICKER PICKER CODE
	 */
	//******************************************************
	
	public void applySticker(){
		// Places selectedSticker1 in the lowest free slot. Example: with slots 1 and 3 filled, the
		// sticker goes into slot 2. With all five filled, only the toast appears.
		if (iv_sticker1 == null) {

			iv_sticker1 = new StickerImageView(ActivityFrameDecorator.this,1);
			iv_sticker1.setImageResource(selectedSticker1);
			frameLayoutStickerView.addView(iv_sticker1);
			stickerClickNotification(1);
			
			
			
		}  else if (iv_sticker2 == null) {
			iv_sticker2 = new StickerImageView(ActivityFrameDecorator.this,2);
			iv_sticker2.setImageResource(selectedSticker1);
			frameLayoutStickerView.addView(iv_sticker2);
			stickerClickNotification(2);
			
			
		}  else if (iv_sticker3 == null) {
			iv_sticker3 = new StickerImageView(ActivityFrameDecorator.this,3);
			iv_sticker3.setImageResource(selectedSticker1);
			frameLayoutStickerView.addView(iv_sticker3);
			stickerClickNotification(3);
			
			
		} else if (iv_sticker4 == null) {
			iv_sticker4 = new StickerImageView(ActivityFrameDecorator.this,4);
			iv_sticker4.setImageResource(selectedSticker1);
			frameLayoutStickerView.addView(iv_sticker4);
			stickerClickNotification(4);
			
			
		} else if (iv_sticker5 == null) {
			iv_sticker5 = new StickerImageView(ActivityFrameDecorator.this,5);
			iv_sticker5.setImageResource(selectedSticker1);
			frameLayoutStickerView.addView(iv_sticker5);
			stickerClickNotification(5);
			
			
		} else {
			// The limit is the five slot fields; a slot is freed only by
			// stickerDeleteNotification.
			Toast.makeText(this, "You can apply only 5 sticker", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Makes one sticker the active one. All sticker handles are hidden, then only stickerNumber's
	 * are shown. The numbered slot must be non-null, and a number outside 1 to 5 leaves every
	 * handle hidden.
	 */
	public void stickerClickNotification(int stickerNumber) {
		if (iv_sticker1 != null) {
			iv_sticker1.setControlItemsHidden(true);
		}
		if (iv_sticker2 != null) {
			iv_sticker2.setControlItemsHidden(true);
		}
		if (iv_sticker3 != null) {
			iv_sticker3.setControlItemsHidden(true);
		} 
		if (iv_sticker4 != null) {
			iv_sticker4.setControlItemsHidden(true);
		}
		if (iv_sticker5 != null) {
			iv_sticker5.setControlItemsHidden(true);
		}  
		
		// Called from applySticker right after the slot is assigned, so the new sticker starts out
		// active.
		if(stickerNumber==1){
			iv_sticker1.setControlItemsHidden(false);
		} else if(stickerNumber==2){
			iv_sticker2.setControlItemsHidden(false);
		} else if(stickerNumber==3){
			iv_sticker3.setControlItemsHidden(false);
		}else if(stickerNumber==4){
			iv_sticker4.setControlItemsHidden(false);
		}else if(stickerNumber==5){
			iv_sticker5.setControlItemsHidden(false);
		}
		// The sticker bar is left as it is so more stickers can be picked; the other bars and all
		// text handles are hidden.
		llTxtOptionsBar.setVisibility(View.GONE);
		llBorderBar.setVisibility(View.GONE);
		llFrameBar.setVisibility(View.GONE);
		
		if (frameLayoutTxtView.getChildCount() > 0) {
			if (iv_sticker_txt1 != null) {
				iv_sticker_txt1.setControlItemsHidden(true);
			}
			if (iv_sticker_txt2 != null) {
				iv_sticker_txt2.setControlItemsHidden(true);
			} 
			if (iv_sticker_txt3 != null) {
				iv_sticker_txt3.setControlItemsHidden(true);
			}
			if (iv_sticker_txt4 != null) {
				iv_sticker_txt4.setControlItemsHidden(true);
			}
			if (iv_sticker_txt5 != null) {
				iv_sticker_txt5.setControlItemsHidden(true);
			}  
    	 }
	}

	/**
	 * Frees one sticker slot for reuse by applySticker. It only clears the field; the view is not
	 * removed from frameLayoutStickerView here.
	 */
	public void stickerDeleteNotification(int stickerNumber) {
		if(stickerNumber==1){
			iv_sticker1=null;
		} else if(stickerNumber==2){
			iv_sticker2=null;
		} else if(stickerNumber==3){
			iv_sticker3=null;
		}else if(stickerNumber==4){
			iv_sticker4=null;
		}else if(stickerNumber==5){
			iv_sticker5=null;
		}
		// Hides the sticker bar after a deletion.
		llStickerBar.setVisibility(View.GONE);
	}
	 
	//*************************End Sticker Pick
	
	/**
	 * PHOTO EDITOR TEXT CODE
	 */
	//*******************************************************************************
	public void inputTextDialog(){
		// Full-screen text entry dialog. It cannot be dismissed by touching outside or pressing
		// back, so it closes only through its OK or Cancel buttons.
		final Dialog dialog = new Dialog(this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		// The layout is set on the window before setContentView so the dialog fills the screen.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		dialog.setContentView(R.layout.dialog_text_input);
		dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();

		
		
		// The views are looked up after show() so the dialog's content view exists.
		final EditText editText = dialog.findViewById(R.id.edTxtInput);
		Button btnAddTxtOk = dialog.findViewById(R.id.btnAddTxtOk);
		Button btnAddTxtCancel = dialog.findViewById(R.id.btnAddTxtCancel);
		
		btnAddTxtCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				llTxtOptionsBar.setVisibility(View.GONE);
				dialog.dismiss();
			}
		});
		
		btnAddTxtOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Blank or whitespace-only input does nothing and the dialog stays open; otherwise
				// the trimmed text goes into the lowest free text slot.
				if (editText.getText().toString().trim().length() > 0) {
					// After adding, onStickerTxtClick makes the new slot the active one.
					// setCheckMarkFontFace then marks fontBtn1 for it, moving the inset from
					// whatever button that slot last had. The slot's stored color is not applied
					// here; it is applied on the next palette pick.
					if(iv_sticker_txt1==null){
					
						iv_sticker_txt1 = new StickerTextView(ActivityFrameDecorator.this,1);
						iv_sticker_txt1.setText(editText.getText().toString().trim());
						frameLayoutTxtView.addView(iv_sticker_txt1);
						onStickerTxtClick(1);
						
						setCheckMarkFontFace(R.id.fontBtn1,1);
						
					} else if(iv_sticker_txt2==null){
						iv_sticker_txt2 = new StickerTextView(ActivityFrameDecorator.this,2);
						iv_sticker_txt2.setText(editText.getText().toString().trim());
						frameLayoutTxtView.addView(iv_sticker_txt2);
						onStickerTxtClick(2);
						setCheckMarkFontFace(R.id.fontBtn1,2);
						
					} else if(iv_sticker_txt3==null){
						iv_sticker_txt3 = new StickerTextView(ActivityFrameDecorator.this,3);
						iv_sticker_txt3.setText(editText.getText().toString().trim());
						frameLayoutTxtView.addView(iv_sticker_txt3);
						onStickerTxtClick(3);
						setCheckMarkFontFace(R.id.fontBtn1,3);
						
					}else if(iv_sticker_txt4==null){
						iv_sticker_txt4 = new StickerTextView(ActivityFrameDecorator.this,4);
						iv_sticker_txt4.setText(editText.getText().toString().trim());
						frameLayoutTxtView.addView(iv_sticker_txt4);
						onStickerTxtClick(4);
						setCheckMarkFontFace(R.id.fontBtn1,4);
						
					}else if(iv_sticker_txt5==null){
						iv_sticker_txt5 = new StickerTextView(ActivityFrameDecorator.this,5);
						iv_sticker_txt5.setText(editText.getText().toString().trim());
						frameLayoutTxtView.addView(iv_sticker_txt5);
						onStickerTxtClick(5);
						setCheckMarkFontFace(R.id.fontBtn1,5);
						
					}else {
						Toast.makeText(ActivityFrameDecorator.this, "You can apply only 5 text", Toast.LENGTH_LONG).show();
					} 
					// The dialog closes after any non-blank submission, including the case where
					// every slot was already full.
					dialog.dismiss();
				}
			}

			
		});
	}


	/**
	 * Binds the 15 font buttons and loads 15 typefaces from the fonts folder in assets. Each
	 * button shows its own typeface, and setFontFace later applies that same typeface to text.
	 */
	public void setTextFontButtons() {

		btnFont1 = findViewById(R.id.fontBtn1);
		btnFont2 = findViewById(R.id.fontBtn2);
		btnFont3 = findViewById(R.id.fontBtn3);
		btnFont4 = findViewById(R.id.fontBtn4);
		btnFont5 = findViewById(R.id.fontBtn5);
		btnFont6 = findViewById(R.id.fontBtn6);
		btnFont7 = findViewById(R.id.fontBtn7);
		btnFont8 = findViewById(R.id.fontBtn8);
		btnFont9 = findViewById(R.id.fontBtn9);
		btnFont10 = findViewById(R.id.fontBtn10);
		btnFont11 = findViewById(R.id.fontBtn11);
		btnFont12 = findViewById(R.id.fontBtn12);
		btnFont13 = findViewById(R.id.fontBtn13);
		btnFont14 = findViewById(R.id.fontBtn14);
		btnFont15 = findViewById(R.id.fontBtn15);

	
		// createFromAsset is called once per font here; later taps reuse the faceN fields.
		face1 = Typeface.createFromAsset(getAssets(),"fonts/Avanti.ttf");
		face2 = Typeface.createFromAsset(getAssets(),"fonts/Chewy.ttf");
		face3 = Typeface.createFromAsset(getAssets(),"fonts/Comfortaa_Bold.ttf");
		face4 = Typeface.createFromAsset(getAssets(),"fonts/CormorantInfant_Regular.ttf");
		face5 = Typeface.createFromAsset(getAssets(),"fonts/Courgette_Regular.ttf");
		face6 = Typeface.createFromAsset(getAssets(),"fonts/DancingScript_Bold.ttf");
		face7 = Typeface.createFromAsset(getAssets(),"fonts/DidactGothic_Regular.ttf");
		face8 = Typeface.createFromAsset(getAssets(),"fonts/JosefinSans_Regular.ttf");
		face9 = Typeface.createFromAsset(getAssets(),"fonts/times_roman.ttf");
		face10 = Typeface.createFromAsset(getAssets(),"fonts/OpenSans_Bold.ttf");
		face11 = Typeface.createFromAsset(getAssets(),"fonts/ShadowsIntoLight.ttf");
		face12 = Typeface.createFromAsset(getAssets(),"fonts/Orbitron_Black.ttf");
		face13 = Typeface.createFromAsset(getAssets(),"fonts/Pacifico_Regular.ttf");
		face14 = Typeface.createFromAsset(getAssets(),"fonts/PermanentMarker.ttf");
		face15 = Typeface.createFromAsset(getAssets(),"fonts/Quicksand_Regular.ttf");
		
		
		// Drawing each button in its own face previews the font.
		btnFont1.setTypeface(face1);
		btnFont2.setTypeface(face2);
		btnFont3.setTypeface(face3);
		btnFont4.setTypeface(face4);
		btnFont5.setTypeface(face5);
		btnFont6.setTypeface(face6);
		btnFont7.setTypeface(face7);
		btnFont8.setTypeface(face8);
		btnFont9.setTypeface(face9);
		btnFont10.setTypeface(face10);
		btnFont11.setTypeface(face11);
		btnFont12.setTypeface(face12);
		btnFont13.setTypeface(face13);
		btnFont14.setTypeface(face14);
		btnFont15.setTypeface(face15);

	}

	// Click Listener to handle Button selection

	public void setFontFace(View view) {
		
		
		// Maps fontBtnN to faceN and applies it to the selectedTextId slot, then moves that slot's
		// inset mark. The slot must be filled, because applyTextFace does not check for null.
		// Unknown ids are ignored.
		switch (view.getId()) {

		case R.id.fontBtn1:
			applyTextFace(face1,selectedTextId);
			 setCheckMarkFontFace(R.id.fontBtn1,selectedTextId);
			
			break;

		case R.id.fontBtn2:
			applyTextFace(face2,selectedTextId);
			setCheckMarkFontFace(R.id.fontBtn2,selectedTextId);
			
			break;

		case R.id.fontBtn3:
			applyTextFace(face3,selectedTextId);
			setCheckMarkFontFace(R.id.fontBtn3,selectedTextId);
	
			
			break;

		case R.id.fontBtn4:
			applyTextFace(face4,selectedTextId);
			setCheckMarkFontFace(R.id.fontBtn4,selectedTextId);
			
			break;

		case R.id.fontBtn5:
			applyTextFace(face5,selectedTextId);
			setCheckMarkFontFace(R.id.fontBtn5,selectedTextId);
			
			
			break;

		case R.id.fontBtn6:
			applyTextFace(face6,selectedTextId);
			setCheckMarkFontFace(R.id.fontBtn6,selectedTextId);
	
			
			break;

		case R.id.fontBtn7:
			applyTextFace(face7,selectedTextId);
			setCheckMarkFontFace(R.id.fontBtn7,selectedTextId);
			
			
			break;

		case R.id.fontBtn8:
			applyTextFace(face8,selectedTextId);
			setCheckMarkFontFace(R.id.fontBtn8,selectedTextId);
			
			
			break;

		case R.id.fontBtn9:
			applyTextFace(face9,selectedTextId);
			setCheckMarkFontFace(R.id.fontBtn9,selectedTextId);
		
			
			break;

		case R.id.fontBtn10:
			applyTextFace(face10,selectedTextId);
			setCheckMarkFontFace(R.id.fontBtn10,selectedTextId);
			
			
			break;

		case R.id.fontBtn11:
			applyTextFace(face11,selectedTextId);
			setCheckMarkFontFace(R.id.fontBtn11,selectedTextId);
		
			
			break;

		case R.id.fontBtn12:
			applyTextFace(face12,selectedTextId);
			setCheckMarkFontFace(R.id.fontBtn12,selectedTextId);
			
			
			break;

		case R.id.fontBtn13:
			applyTextFace(face13,selectedTextId);
			setCheckMarkFontFace(R.id.fontBtn13,selectedTextId);
			
			
			break;

		case R.id.fontBtn14:
			applyTextFace(face14,selectedTextId);
			setCheckMarkFontFace(R.id.fontBtn14,selectedTextId);
			
			
			break;

		case R.id.fontBtn15:
			applyTextFace(face15,selectedTextId);
			setCheckMarkFontFace(R.id.fontBtn15,selectedTextId);
			break;
			
		default:

			break;

		}

	}
	
	
	 /**
	  * Sets the typeface on the text view in slot textId. An id outside 1 to 5 does nothing, and a
	  * null slot throws.
	  */
	 private void applyTextFace(Typeface face,int textId) {
	 	if(textId == 1){
	 		iv_sticker_txt1.setTextFont(face);
	 	}else if(textId == 2){
	 		iv_sticker_txt2.setTextFont(face);
	 	}else if(textId == 3){
	 		iv_sticker_txt3.setTextFont(face);
	 	}else if(textId == 4){
	 		iv_sticker_txt4.setTextFont(face);
	 	}else if(textId == 5){
	 		iv_sticker_txt5.setTextFont(face);
	 	}
	}
	 
	 
	/**
	 * Marks the chosen font button with 4-pixel margins and, when the slot's previous button
	 * differs, resets that one to 0 margins and records the new id. Example: slot 2 on fontBtn3
	 * picks fontBtn7, so fontBtn7 is inset, fontBtn3 is reset and checkFontFaceId2 becomes
	 * fontBtn7.
	 */
	public void setCheckMarkFontFace(int selectedID,int textId){

		// The chosen button is re-inset even when it is already the recorded one, so a repeat tap
		// changes nothing visible.
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		 params2.setMargins(4, 4, 4, 4);
		 Button checkBtn = findViewById(selectedID);
		 checkBtn.setLayoutParams(params2);
		 
		 // Each slot remembers its own button, so switching slots does not by itself move the
		 // inset on screen.
		 if(textId == 1){
				if(checkFontFaceId1 != selectedID){
					LinearLayout.LayoutParams paramsPrev1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					paramsPrev1.setMargins(0, 0, 0, 0);
					 Button checkBtnPrev1 = findViewById(checkFontFaceId1);
					 checkBtnPrev1.setLayoutParams(paramsPrev1);
					 checkFontFaceId1 = selectedID;
				}
			}
			if(textId == 2){
				if(checkFontFaceId2 != selectedID){
					LinearLayout.LayoutParams paramsPrev1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					paramsPrev1.setMargins(0, 0, 0, 0);
					 Button checkBtnPrev1 = findViewById(checkFontFaceId2);
					 checkBtnPrev1.setLayoutParams(paramsPrev1);
					 checkFontFaceId2 = selectedID;
				}
			}
			if(textId == 3){
				if(checkFontFaceId3 != selectedID){
					LinearLayout.LayoutParams paramsPrev1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					paramsPrev1.setMargins(0, 0, 0, 0);
					 Button checkBtnPrev1 = findViewById(checkFontFaceId3);
					 checkBtnPrev1.setLayoutParams(paramsPrev1);
					 checkFontFaceId3 = selectedID;
				}
			}
			if(textId == 4){
				if(checkFontFaceId4 != selectedID){
					LinearLayout.LayoutParams paramsPrev1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					paramsPrev1.setMargins(0, 0, 0, 0);
					 Button checkBtnPrev1 = findViewById(checkFontFaceId4);
					 checkBtnPrev1.setLayoutParams(paramsPrev1);
					 checkFontFaceId4 = selectedID;
				}
			}
			if(textId == 5){
				if(checkFontFaceId5 != selectedID){
					LinearLayout.LayoutParams paramsPrev1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					paramsPrev1.setMargins(0, 0, 0, 0);
					 Button checkBtnPrev1 = findViewById(checkFontFaceId5);
					 checkBtnPrev1.setLayoutParams(paramsPrev1);
					 checkFontFaceId5 = selectedID;
				}
			}

	}
	
	/**
	 * Makes a text slot the target of the palette and font buttons, shows the text options bar and
	 * closes the others. The numbered slot must be non-null.
	 */
	public void onStickerTxtClick(int textId){
		// Must be set before any font or color pick, since those read selectedTextId.
		selectedTextId = textId;
		llStickerBar.setVisibility(View.GONE);
		llTxtOptionsBar.setVisibility(View.VISIBLE);
		llBorderBar.setVisibility(View.GONE);
		llFrameBar.setVisibility(View.GONE);
		
		if (iv_sticker_txt1 != null) {
			iv_sticker_txt1.setControlItemsHidden(true);
		}
		if (iv_sticker_txt2 != null) {
			iv_sticker_txt2.setControlItemsHidden(true);
		} 
		if (iv_sticker_txt3 != null) {
			iv_sticker_txt3.setControlItemsHidden(true);
		}
		if (iv_sticker_txt4 != null) {
			iv_sticker_txt4.setControlItemsHidden(true);
		}
		if (iv_sticker_txt5 != null) {
			iv_sticker_txt5.setControlItemsHidden(true);
		}
		
		// Only the active text shows its handles; every image sticker's handles are hidden below.
		if(textId==1){
			iv_sticker_txt1.setControlItemsHidden(false);
		} else if(textId==2){
			iv_sticker_txt2.setControlItemsHidden(false);
		} else if(textId==3){
			iv_sticker_txt3.setControlItemsHidden(false);
		}else if(textId==4){
			iv_sticker_txt4.setControlItemsHidden(false);
		}else if(textId==5){
			iv_sticker_txt5.setControlItemsHidden(false);
		}

		
		if (iv_sticker1 != null) {
			iv_sticker1.setControlItemsHidden(true);
		}
		if (iv_sticker2 != null) {
			iv_sticker2.setControlItemsHidden(true);
		}
		if (iv_sticker3 != null) {
			iv_sticker3.setControlItemsHidden(true);
		} 
		if (iv_sticker4 != null) {
			iv_sticker4.setControlItemsHidden(true);
		}
		if (iv_sticker5 != null) {
			iv_sticker5.setControlItemsHidden(true);
		}
	}

	/**
	 * Frees one text slot for reuse by inputTextDialog and hides the text options bar. Only the
	 * field is cleared, and selectedTextId is left as is.
	 */
	public void textDeleteNotification(int textNumber) {
		if(textNumber==1){
			iv_sticker_txt1=null;
		} else if(textNumber==2){
			iv_sticker_txt2=null;
		} else if(textNumber==3){
			iv_sticker_txt3=null;
		}else if(textNumber==4){
			iv_sticker_txt4=null;
		}else if(textNumber==5){
			iv_sticker_txt5=null;
		}
		llTxtOptionsBar.setVisibility(View.GONE);
	}
	
	//*******************************************************
	

	@Override
	public void onResume() {
		// The lifecycle overrides add nothing beyond the superclass calls.
		super.onResume();
		
	}
	
	@Override
    public void onPause() {
        super.onPause();
    }
	    
	    @Override
	    public void onStop() {
	        super.onStop();           
	    }
	    
	    @Override
	    public void onDestroy(){
	        super.onDestroy();
	    }

		/**
		 * Writes the bitmap as a JPEG under external storage, triggers a media scan, and opens
		 * ActivityImageDisplay with the scanned path. A file that cannot be opened is rethrown as
		 * IllegalStateException.
		 */
		public void saveImage(Bitmap finalBitmap) {
		
			// Rescales to the bitmap's own width and height with filtering, so the output size
			// stays unchanged.
			finalBitmap =  Bitmap.createScaledBitmap(finalBitmap, finalBitmap.getWidth(), finalBitmap.getHeight(), true);
			File myDir1 = null;
			String root1 = String.valueOf(Environment
					.getExternalStorageDirectory());
			// The parent folder is created first; the subfolder below depends on
			// AppFlags.frameType.
			myDir1 = new File(root1 + "/"+"LovePicFrame");
			if (!myDir1.exists()) {
				myDir1.mkdirs();
			}
			// ***************************************************************************************

			File mFolder = null;
			// Frame type 0 saves under one subfolder and any other type under the other, mirroring
			// the frame set choice in onCreate.
			if (AppFlags.frameType == 0) {

				String root = String.valueOf(Environment.getExternalStorageDirectory());
				mFolder = new File(root + "/"+"LovePicFrame"+"/"+"MyLovePic");
				
				
			} else {

				String root = String.valueOf(Environment.getExternalStorageDirectory());
				mFolder = new File(root + "/"+"LovePicFrame"+"/"+"MySquareLovePic");
			}

			if (!mFolder.exists()) {
				mFolder.mkdirs();
			}
			//***************************************************************************************
			
			
			

			FileOutputStream out = null;
			// Naming by the current millisecond time keeps successive saves from overwriting each
			// other.
			String filename = "LovePic" + System.currentTimeMillis() + ".jpg";
			imageLoc=mFolder+"/"+filename;
			try {
				// A FileNotFoundException is turned into an unchecked exception, which the save
				// button's handler catches.
				out = new FileOutputStream(new File(mFolder, filename));
			} catch (FileNotFoundException e) {
				throw new IllegalStateException(e);
			}

			// JPEG quality 90. JPEG stores no alpha, so transparent letterbox areas do not stay
			// transparent in the file.
			finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

			// Flush and close failures are only printed; the scan and the display screen still
			// follow.
			try {
				out.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			
			// Scanning registers the new file with the media store. The display screen opens only
			// in the completion callback, using the path the scanner reports.
			MediaScannerConnection.scanFile(getApplicationContext(),
			        new String[]{imageLoc}, null,
			        new MediaScannerConnection.OnScanCompletedListener() {
			            @Override
			            public void onScanCompleted(String path, Uri uri) {
			            	
			            	Intent imageDisplay = new Intent(ActivityFrameDecorator.this, ActivityImageDisplay.class);
							imageDisplay.putExtra("imagePath", path);
							startActivity(imageDisplay);
			            }
			        });

		}
	
	
	/**
	 * Decodes a frame drawable and scales it to displayWidth, keeping its aspect ratio. Example:
	 * 720 by 960 on a 1080-wide display gives 1080 by 1440, with the height truncated to an int.
	 */
	public Bitmap getFrameFromThumb(int mFrameId) {
		
			Bitmap fStyle;


			fStyle =  BitmapFactory.decodeResource(getResources(), mFrameId);

		
			// Filtering is off, so pixels are sampled without smoothing. displayWidth must already
			// be set, which onCreate does before the first call.
			Bitmap scaledFrame =  Bitmap.createScaledBitmap(fStyle, (int)displayWidth, (int)((displayWidth*fStyle.getHeight())/fStyle.getWidth()), false);
			
			
			// the source is returned unchanged when no scaling is needed
			if (scaledFrame != fStyle) {
				fStyle.recycle();
			}
			return scaledFrame;
			
		}
	/**
	 * Rebuilds the frame strip for the current AppFlags.frameType: 18 entries for type 0 and 13
	 * for other types. The final entry in each list must stay last, because the click listener
	 * treats the last position as the open-all-frames entry.
	 */
	public void getFramesList() {
		mHorizontalAdapter = null;
		mGalleryCategoryList = null;
		mGalleryCategoryList = new ArrayList<Integer>();
		mGalleryCategoryList.clear();
		if (AppFlags.frameType == 0) {
			mGalleryCategoryList.add(R.drawable.frm_love01);
			mGalleryCategoryList.add(R.drawable.frm_love02);
			mGalleryCategoryList.add(R.drawable.frm_love03);
			mGalleryCategoryList.add(R.drawable.frm_love04);
			mGalleryCategoryList.add(R.drawable.frm_love05);
			mGalleryCategoryList.add(R.drawable.frm_love06);
			mGalleryCategoryList.add(R.drawable.frm_love07);
			mGalleryCategoryList.add(R.drawable.frm_love11);
			mGalleryCategoryList.add(R.drawable.frm_love12);
			mGalleryCategoryList.add(R.drawable.frm_love13);
			mGalleryCategoryList.add(R.drawable.frm_love14);
			mGalleryCategoryList.add(R.drawable.frm_love15);
			mGalleryCategoryList.add(R.drawable.frm_love16);
			
			mGalleryCategoryList.add(R.drawable.frm_love17);
			
			mGalleryCategoryList.add(R.drawable.frm_love18);
			
			mGalleryCategoryList.add(R.drawable.frm_love19);
			
			mGalleryCategoryList.add(R.drawable.frm_love20);
			// Trailing entry for frame type 0.
			mGalleryCategoryList.add(R.drawable.add_new_cat);
			
		} else {
			
		
			mGalleryCategoryList.add(R.drawable.square_love_frm01);
			mGalleryCategoryList.add(R.drawable.square_love_frm02);
			mGalleryCategoryList.add(R.drawable.square_love_frm03);
			mGalleryCategoryList.add(R.drawable.square_love_frm04);
			mGalleryCategoryList.add(R.drawable.square_love_frm05);
			mGalleryCategoryList.add(R.drawable.square_love_frm06);
			mGalleryCategoryList.add(R.drawable.square_love_frm07);
			mGalleryCategoryList.add(R.drawable.square_love_frm08);
			mGalleryCategoryList.add(R.drawable.square_love_frm09);
			mGalleryCategoryList.add(R.drawable.square_love_frm10);
			mGalleryCategoryList.add(R.drawable.square_love_frm11);
			mGalleryCategoryList.add(R.drawable.square_love_frm12);
			mGalleryCategoryList.add(R.drawable.add_new_cat_sq);
		}

		// resFrame is passed so the adapter knows the frame on screen.
		mHorizontalAdapter = new AdapterHorizontalFrame(this,0, mGalleryCategoryList,resFrame);
		mHorizontalList.setAdapter(mHorizontalAdapter);
		return;
	}
	
	/**
	 * Rebuilds the 35-entry sticker thumbnail list, thumb_s1 to thumb_s35 in order, and installs a
	 * new adapter each time it is called.
	 */
	public void getAllStickerList() {
		mHorizontalAdapterSticker = null;
		mStickerList = null;
		mStickerList = new ArrayList<Integer>();
		mStickerList.clear();
		mStickerList.add(R.drawable.thumb_s1);
		mStickerList.add(R.drawable.thumb_s2);
		mStickerList.add(R.drawable.thumb_s3);
		mStickerList.add(R.drawable.thumb_s4);
		mStickerList.add(R.drawable.thumb_s5);
		mStickerList.add(R.drawable.thumb_s6);
		mStickerList.add(R.drawable.thumb_s7);
		mStickerList.add(R.drawable.thumb_s8);
		mStickerList.add(R.drawable.thumb_s9);
		mStickerList.add(R.drawable.thumb_s10);
		mStickerList.add(R.drawable.thumb_s11);
		mStickerList.add(R.drawable.thumb_s12);
		mStickerList.add(R.drawable.thumb_s13);
		mStickerList.add(R.drawable.thumb_s14);
		mStickerList.add(R.drawable.thumb_s15);
		mStickerList.add(R.drawable.thumb_s16);
		mStickerList.add(R.drawable.thumb_s17);
		mStickerList.add(R.drawable.thumb_s18);
		mStickerList.add(R.drawable.thumb_s19);
		mStickerList.add(R.drawable.thumb_s20);
		mStickerList.add(R.drawable.thumb_s21);
		mStickerList.add(R.drawable.thumb_s22);
		mStickerList.add(R.drawable.thumb_s23);
		mStickerList.add(R.drawable.thumb_s24);
		mStickerList.add(R.drawable.thumb_s25);
		mStickerList.add(R.drawable.thumb_s26);
		mStickerList.add(R.drawable.thumb_s27);
		mStickerList.add(R.drawable.thumb_s28);
		mStickerList.add(R.drawable.thumb_s29);
		mStickerList.add(R.drawable.thumb_s30);
		mStickerList.add(R.drawable.thumb_s31);
		mStickerList.add(R.drawable.thumb_s32);
		mStickerList.add(R.drawable.thumb_s33);
		mStickerList.add(R.drawable.thumb_s34);
		mStickerList.add(R.drawable.thumb_s35);
		
		

		// A new adapter is created on every call rather than updating the old one.
		mHorizontalAdapterSticker = new AdapterHorizontalSticker(this,0, mStickerList);
		mHorizontalListSticker.setAdapter(mHorizontalAdapterSticker);
		return;
	}

	/**
	 * Maps a thumbnail drawable id to its full-size sticker, thumb_sN to sN. The parameter holds
	 * the id taken from mStickerList, not a list position.
	 */
	public int getStickerFromThumb(int pos) {
		int resID;

		// Each of the 35 thumbnails in getAllStickerList has a case here; any other id falls
		// through to the default.
		switch (pos) {
		case R.drawable.thumb_s1:
			resID = R.drawable.s1;
			break;
		case R.drawable.thumb_s2:
			resID = R.drawable.s2;
			break;
		case R.drawable.thumb_s3:
			resID = R.drawable.s3;
			break;
		case R.drawable.thumb_s4:
			resID = R.drawable.s4;
			break;
		case R.drawable.thumb_s5:
			resID = R.drawable.s5;
			break;
		case R.drawable.thumb_s6:
			resID = R.drawable.s6;
			break;
		case R.drawable.thumb_s7:
			resID = R.drawable.s7;
			break;
		case R.drawable.thumb_s8:
			resID = R.drawable.s8;
			break;
		case R.drawable.thumb_s9:
			resID = R.drawable.s9;
			break;
		case R.drawable.thumb_s10:
			resID = R.drawable.s10;
			break;
		case R.drawable.thumb_s11:
			resID = R.drawable.s11;
			break;
		case R.drawable.thumb_s12:
			resID = R.drawable.s12;
			break;
		case R.drawable.thumb_s13:
			resID = R.drawable.s13;
			break;
		case R.drawable.thumb_s14:
			resID = R.drawable.s14;
			break;
		case R.drawable.thumb_s15:
			resID = R.drawable.s15;
			break;
		case R.drawable.thumb_s16:
			resID = R.drawable.s16;
			break;
		case R.drawable.thumb_s17:
			resID = R.drawable.s17;
			break;
		case R.drawable.thumb_s18:
			resID = R.drawable.s18;
			break;
		case R.drawable.thumb_s19:
			resID = R.drawable.s19;
			break;
		case R.drawable.thumb_s20:
			resID = R.drawable.s20;
			break;
		case R.drawable.thumb_s21:
			resID = R.drawable.s21;
			break;
		case R.drawable.thumb_s22:
			resID = R.drawable.s22;
			break;
		case R.drawable.thumb_s23:
			resID = R.drawable.s23;
			break;
		case R.drawable.thumb_s24:
			resID = R.drawable.s24;
			break;
		case R.drawable.thumb_s25:
			resID = R.drawable.s25;
			break;
		case R.drawable.thumb_s26:
			resID = R.drawable.s26;
			break;
		case R.drawable.thumb_s27:
			resID = R.drawable.s27;
			break;
		case R.drawable.thumb_s28:
			resID = R.drawable.s28;
			break;
		case R.drawable.thumb_s29:
			resID = R.drawable.s29;
			break;
		case R.drawable.thumb_s30:
			resID = R.drawable.s30;
			break;
		case R.drawable.thumb_s31:
			resID = R.drawable.s31;
			break;
		case R.drawable.thumb_s32:
			resID = R.drawable.s32;
			break;
		case R.drawable.thumb_s33:
			resID = R.drawable.s33;
			break;
		case R.drawable.thumb_s34:
			resID = R.drawable.s34;
			break;
		case R.drawable.thumb_s35:
			resID = R.drawable.s35;
			break;
		


		// Any unmatched id yields s1 rather than an error.
		default:
			resID = R.drawable.s1;
		}
		return resID;
	}


}
