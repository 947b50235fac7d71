/*
 * Builds names for cover images kept in the app's private "covers" directory and loads existing
 * ones into ImageViews through Picasso. The constructor sets up the shared decode options, the
 * placeholder bitmap and the directory. Names from getVideoFilename or getAudioFilename are
 * resolved against that directory by getFileCovers before loadImageLocal loads them.
 */
package com.ralletix.vidplayer.pro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class ImageUtil
{
    /**
     * Shared by every instance; each constructor call resets it to ARGB_8888 without dithering
     * before decoding the placeholder with it.
     */
    public static BitmapFactory.Options sBitmapOptionsCache = new BitmapFactory.Options();

    /**
     * Keyed by cover filename; loadImageLocal skips any filename present here, and only the keys
     * matter for that check.
     */
    private ConcurrentHashMap<String, Object> failedImages;
    private Bitmap placeholderBitmap;
    private Context context;
    private File coversDir;

    public ImageUtil(Context context)
    {
        sBitmapOptionsCache.inPreferredConfig = Bitmap.Config.ARGB_8888;
        sBitmapOptionsCache.inDither = false;
        failedImages = new ConcurrentHashMap<>();
        this.context = context;
        placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_drop_shadow_image, sBitmapOptionsCache);
        coversDir = context.getDir("covers", Context.MODE_PRIVATE);
    }

    public ConcurrentHashMap<String, Object> getFailedImages()
    {
        return failedImages;
    }

    public void loadImageLocalVideo(String id, ImageView imageView)
    {
        String filename = getVideoFilename(id);
        loadImageLocal(filename, imageView);
    }

    public void loadImageLocal(String filename, ImageView imageView)
    {
        // A filename listed as failed is not looked up on disk at all.
        if (failedImages.containsKey(filename))
        {
            return;
        }
        else
        {
            File file = getFileCovers(filename);
            if (file.exists() && file.canRead())
            {
                // Picasso loads asynchronously; a missing or unreadable file skips this call and
                // leaves the view as it was.
                com.squareup.picasso.Picasso.with(context).load("file:///" + file.getAbsolutePath()).into(imageView);
            }
        }
    }

    public static String getAudioFilename(long id)
    {
        // The numeric id 42 becomes "audio_42.png".
        return getAudioFilename(String.valueOf(id));
    }

    public static String getAudioFilename(String id)
    {
        return "audio_" + id + ".png";
    }

    public static String getVideoFilename(String id)
    {
        // Uses the id's String hash so any id maps to a fixed name: "a" hashes to 97 and gives
        // "video_97.png", and a negative hash keeps its minus sign.
        return "video_" + id.hashCode() + ".png";
    }

    public File getFileCovers(String filename)
    {
        return new File(coversDir, filename);
    }
}
