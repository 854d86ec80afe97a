/*
 * Central store of static constants shared across screens. It holds server URL roots and format
 * templates built from BuildConfig.SERVER_ENDPOINT, bundle and preference keys, asset and storage
 * paths, and sizes and limits for grids, zoom and photo selection. Derived fields such as
 * LINK_ROOT, the URL templates and the folder paths are computed once, in declaration order, when
 * the class initialises, each from fields declared above it. Several fields are left non-final and
 * may be reassigned at runtime.
 */
package com.selravik.grid.camera.collage.frame;

import java.util.Arrays;
import java.util.List;

public class AppConst {

    /* Server Config */
    public static final String LINK_ROOT = BuildConfig.SERVER_ENDPOINT + "APP_DG";

    /**
     * Reference screen size in pixels; 720 by 1280 is a 9:16 portrait ratio.
     */
    public static final int SCREEN_ORIGIN_WIDTH = 720;
    public static final int SCREEN_ORIGIN_HEIGHT = 1280;

    public static final int PERCENT_TOP = 7;

    /**
     * Ends in id= so that a package name appended to it gives that app's store listing page.
     */
    public static final String BASE_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";

    public static final String MESSAGE_SHARE = "Photo create by: ";
    /**
     * Vietnamese form of MESSAGE_SHARE; both end with a colon and a space, so a name can be
     * appended directly.
     */
    public static final String MESSAGE_SHARE_VI = "Ảnh được tạo bởi: ";

    public static final String DOT = ".";
    /**
     * Both FORMAT_ constants already include the leading dot, so they are appended to a bare name
     * without adding DOT.
     */
    public static final String FORMAT_SAVE = ".jpg";
    public static final String FORMAT_LAYOUT = ".png";

    /**
     * Android asset URI prefix with no trailing slash, so any path appended to it needs its own
     * leading slash; the ASSETS_STICKER_ constants further down end with a slash instead.
     */
    public static final String ASSETS = "file:///android_asset";


    /* -------------------- Photo Screen ---------------------*/
    public static final String BUNDLE_KEY_IMAGE_INDEX = "BUNDLE_KEY_IMAGE_INDEX";
    public static final String BUNDLE_KEY_GRID_STYLE = "BUNDLE_KEY_GRID_STYLE";
    public static final String BUNDLE_KEY_PHOTO_SAVED_PATH = "BUNDLE_KEY_PHOTO_SAVED_PATH";

    public static final String ASSET_FOLDER_LAYOUT_NAME = "layout/";


    /* -------------------- Editor Screen ---------------------*/
    public static final String BUNDLE_KEY_TYPE_PHOTO_EDITOR = "BUNDLE_KEY_TYPE_PHOTO_EDITOR";

    /**
     * Values must stay distinct so that a receiver can tell the editor types apart.
     */
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_STICKER = 2;
    public static final int TYPE_TEXT = 3;

    public static final String BUNDLE_KEY_PATH_FILE_CROP = "BUNDLE_KEY_PATH_FILE_CROP";
    public static final String BUNDLE_KEY_PATH_FILE_BLUR = "BUNDLE_KEY_PATH_FILE_BLUR";

    /**
     * The action codes are 0, 1 and 3; a new action needs a value that is not already taken here.
     */
    public static final int ACTION_SAVE = 0;
    public static final int ACTION_SHARE = 1;
    public static final int ACTION_BLUR = 3;


    /* -------------------- Gallery Shot Screen ---------------------*/
    public static final int COLUMNS_GRID_GALLERY = 4;


    /* -------------------- Photo Frame Screen ---------------------*/
    public static final String BUNDLE_KEY_PHOTO_FRAME_PATH = "BUNDLE_KEY_FRAME_PATH";
    /**
     * As with BUNDLE_KEY_PHOTO_FRAME_PATH above, whose stored text is BUNDLE_KEY_FRAME_PATH,
     * bundle lookups match on the string value and not the field name, so sender and receiver must
     * both use the same constant.
     */
    public static final String BUNDLE_KEY_PHOTO_FRAME_SELECTED = "BUNDLE_KEY_FRAME_SELECTED";
    public static final String BUNDLE_KEY_PHOTO_FRAME_TYPE = "BUNDLE_KEY_PHOTO_FRAME_TYPE";


    /* -------------------- Photo Editor Screen ---------------------*/
    public static final String BUNDLE_KEY_PATH_FILE_FRAME = "BUNDLE_KEY_PATH_FILE_FRAME";
    public static final String BUNDLE_KEY_PATH_FILE_EDITOR = "BUNDLE_KEY_PATH_FILE_EDITOR";


    /**
     * Colors written as #rrggbb strings, the form accepted by android.graphics.Color.parseColor.
     */
    public static final String[] COLOR_ITEMS = {
            "#f5f5f5",
            "#e7e7e7"
    };
    /* ------------------- Sticker Screen -------------------- */
    public static final String BUNDLE_KEY_STICKER_PATH = "BUNDLE_KEY_STICKER_PATH";
    public static final String FIRST_TAB_STICKER_NAME = "Tattoo";
    public static final int ALPHA_STICKER_TATTOO = 50;

    /* ------------------- URL -------------------- */
    public static final String URL_TO_PHOTO_FRAMES = LINK_ROOT + "/APP/PhotoEditor/Frames";
    /**
     * Templates for String.format, where %s takes a folder name and %d an integer index: folder
     * Cat and index 3 give LINK_ROOT + /APP/PhotoEditor/Frames/Cat/frame3.png. The thumbnail
     * template inserts /Thumb before the file name.
     */
    public static final String ULR_PHOTO_FRAME_IMAGE = LINK_ROOT + "/APP/PhotoEditor/Frames/%s/frame%d.png";
    public static final String ULR_PHOTO_FRAME_THUMB = LINK_ROOT + "/APP/PhotoEditor/Frames/%s/Thumb/frame%d.png";
    /**
     * Ends with a slash, so a file name is appended directly.
     */
    public static final String URL_TO_CATEGORY_ICON = LINK_ROOT + "/APP/PhotoEditor/Frames/IconAndCover/";

    /**
     * Same %s-then-%d order as the frame templates; passing a string where %d sits makes
     * String.format throw IllegalFormatConversionException.
     */
    public static final String URL_IMAGE_STICKER = LINK_ROOT + "/APP/PhotoEditor/Sticker/%s/image_%d.png";
    public static final String URL_TAB_STICKER_ICON = LINK_ROOT + "/APP/PhotoEditor/Sticker/IconSticker/%s";

    public static final String ASSETS_STICKER_EMO = "file:///android_asset/sticker/emo/";
    public static final String ASSETS_STICKER_BODY = "file:///android_asset/sticker/body/";
    public static final String ASSETS_TICKET = "file:///android_asset/sticker/";

    /**
     * Bounds of 1 and 9 on the number of photos that can be selected.
     */
    public static final int MIN_SIZE_SELECT_PHOTO = 1;
    public static final int MAX_SIZE_SELECT_PHOTO = 9;


    /* -------------------- BUNDLE_KEY ---------------------*/
    public static final String BUNDLE_KEY_LIST_PHOTO = "LIST_PHOTO";
    public static final String BUNDLE_KEY_IMAGE_SELECTED = "IMAGE_SELECTED";
    public static final String BUNDLE_KEY_LIST_IMG_PICK = "BUNDLE_KEY_LIST_IMG_PICK";

    public static final String BUNDLE_KEY_BANNER_ADS = "BANNER_ADS";
    public static final String BUNDLE_KEY_IS_SORT_TAB = "IS_SORT_TAB";
    /**
     * The stored key text is SWITCH_SCREEN, not the field name.
     */
    public static final String BUNDLE_KEY_IS_FIRST_TAB = "SWITCH_SCREEN";

    /* -------------------- ASSEST -----------------------*/
    public static final String ASSET_FOLDER_CATE_BODY = "sticker/body";
    /**
     * Asset folder names relative to the assets root, written without the URI prefix or a trailing
     * slash.
     */
    public static final String ASSET_FOLDER_EMO_NAME = "sticker/emo";
    public static final String ASSET_FOLDER_THUMB_NAME = "frame/thumb";
    public static final String ASSET_FOLDER_FILTER_NAME = "filter";

    public static final String SHARF_CACHE_STICKER = "CACHE_STICKER";
    public static final String SHARF_CACHE_STICKER_COUNTER = "CACHE_STICKER_COUNTER";
    public static final int LIMIT_STICKER_PAGE_LOAD = 3;
    public static final int RELOAD_STICKER_TIME_POINT = 5;

    public static final String SHARF_CACHE_FRAMES = "CACHE_FRAMES";
    public static final String SHARF_CACHE_FRAMES_COUNTER = "CACHE_FRAMES_COUNTER";
    public static final int RELOAD_FRAMES_TIME_POINT = 5;

    /* ------------------- KEY ADMOB -------------------- */
    public static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    public static final String KEY_ADMOB_NATIVE = "YOUR_ADMOB_NATIVE_ID";
    public static final String KEY_ADMOB_NATIVE_MENU = "YOUR_ADMOB_NATIVE_MENU_ID";
    public static final String KEY_ADMOB_NATIVE_MOREAPPS = "YOUR_ADMOB_NATIVE_MOREAPPS_ID";
    public static final String KEY_ADMOB_BANNER = "YOUR_ADMOB_BANNER_ID";
    public static final String KEY_ADMOB_FULL_BANNER = "YOUR_ADMOB_FULL_BANNER_ID";


    public static final String KEY_FACEBOOK_BANNER = "YOUR_FACEBOOK_BANNER_ID";
    public static final String KEY_FACEBOOK_NATIVE = "YOUR_FACEBOOK_NATIVE_ID";
    public static final String KEY_FACEBOOK_FULL = "YOUR_FACEBOOK_FULL_ID";
    public static final String KEY_SAVE_SETTING_ADS = "KEY_SAVE_SETTING_ADS";


    public static final String SHARE_PREFS_MORE_APP = "MORE_APP";
    public static final String SHARE_PREFS_MORE_FRAME = "MORE_FRAME";

    /* -------------------- Main Screen --------------------- */
    public static final int INDEX_ADS_CATEGORY_FRAME = 2;


    /* -------------------- Name Photo Care ---------------------*/
    public static final String NAME_PHOTO_SHARE = ".share.png";
    /**
     * Starts and ends with a slash like URL_LAYOUT, so a file name plus FORMAT_FILTER can follow
     * directly.
     */
    public static final String FOLDER_FILTER = "/APP/PhotoEditor/Filter/";
    public static final String FORMAT_FILTER = ".jpg";


    public static final int WIDTH_FRAME = 600;
    public static final int HEIGHT_FRAME = 700;
    public static final int FRAME_COVER_HEIGHT = 316;

    public static final String FORMAT_FRAME = ".png";

    public static final String URL_LAYOUT = "/APP/PhotoEditor/Layout/";

    public static String CAPTURE_IMAGE_FILE_PROVIDER = "";
    public static final String NAME_PHOTO_SAVE = "Picture";

    public static String NAME_STORE = "SampleStudio";
    public static String NAME_STORE_VIDEO_MAKER = "com.selravik.picture.grid.art.frame";
    public static final String FOLDER_APP = "/SampleStudio/";
    /**
     * PATH_FILE_SAVE_PHOTO and PATH_FILE_SAVE_SHARE_PHOTO are non-final, but TEMP_PHOTO and
     * HIDE_FOLDER_SHARE copy their text once at class initialisation, so reassigning them later
     * does not move those derived paths.
     */
    public static String PATH_FILE_SAVE_PHOTO = "mnt/sdcard/Pictures_GridCameraCollage/";
    public static String PATH_FILE_SAVE_TEMP = "Temp";
    public static String PATH_FILE_SAVE_SHARE_PHOTO = "mnt/sdcard/.Share/";

    /**
     * The extensions are lowercase and carry no dot, unlike FORMAT_SAVE; the array is public and
     * non-final, so both the reference and its elements can be changed.
     */
    public static String[] IMAGE_ACCEPT_EXTENSIONS = new String[]{"jpg", "png", "gif", "jpeg"};

    /**
     * Arrays.asList gives a fixed-size list: set works, but add or remove throws
     * UnsupportedOperationException.
     */
    public static final List<String> LIST_PERMISSION_REQUEST = Arrays.asList(
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE);

    /* -------------------- Folder Config ---------------------*/
    public static final String TEMP_PHOTO = PATH_FILE_SAVE_PHOTO + ".IMG/";
    /**
     * A .nomedia file makes the Android media scanner skip its folder, which keeps the temporary
     * and share images out of media listings.
     */
    public static final String HIDE_FOLDER_TEMP_PHOTO = TEMP_PHOTO + ".nomedia";
    public static final String HIDE_FOLDER_SHARE = PATH_FILE_SAVE_SHARE_PHOTO + ".nomedia";
    public static final String ROOT_SAVE_STICKER = TEMP_PHOTO + "Stickers";
    /**
     * Format with a category name and an index: emo and 2 give TEMP_PHOTO +
     * Stickers/emo/.image_2.png, and the leading dot hides each file. SAVE_PHOTO_FRAMES_PATH
     * follows the same pattern under Frames.
     */
    public static final String SAVE_STICKER_PATH = ROOT_SAVE_STICKER + "/%s/.image_%d.png";
    public static final String ROOT_SAVE_FRAMES = TEMP_PHOTO + "Frames";
    public static final String SAVE_PHOTO_FRAMES_PATH = ROOT_SAVE_FRAMES +"/%s/.image_%d.png";
    public static final String NO_MEDIA = ".nomedia";

    public static final String PREFIX_THUMB_FRAME = "frame";
    /**
     * Zoom range of 0.1 to 5, a 50-fold span between the smallest and largest scale.
     */
    public static final float ZOOM_MIN = 0.1f;
    public static final float ZOOM_MAX = 5f;

    public static final int ALPHA_FILTER = 20;
    /**
     * 4 columns by 5 rows gives at most 20 frame cells; the emoticon pair below gives 6 by 2, so
     * 12.
     */
    public static final int FRAME_MAX_COLUMNS = 4;
    public static final int FRAME_MAX_ROWS = 5;

    public static final int EMOTICON_MAX_COLUMNS = 6;
    public static final int EMOTICON_MAX_ROWS = 2;
    public static final int COLUMNS_GRID_STICKER = 3;
    public static final int COLUMNS_STATUS = 3;
    public static final int COLUMNS_GRID_FRAME = 3;
}
