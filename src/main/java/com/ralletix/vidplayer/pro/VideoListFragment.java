/*
 * Lists MediaStore videos through a cursor loader, either all videos or only those in the bucket
 * named by the EXTRA_ID argument. A bucket name equal to the localized "all" string selects every
 * video.
 */
package com.ralletix.vidplayer.pro;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

public class VideoListFragment extends BaseCursorFragment2
{
    private String allLabel;
    private String bucketName;

    public static VideoListFragment newInstance(String id)
    {
        Bundle args = new Bundle();
        args.putString("EXTRA_ID", id);
        VideoListFragment fragment = new VideoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Both fields are set before super.onCreate runs, so they are ready if createLoader is
        // called from there.
        bucketName = getArguments().getString("EXTRA_ID");
        allLabel = getString(R.string.all);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Loader<Cursor> createLoader(int id, Bundle bundle)
    {
        String where = null;
        String params[] = null;
        boolean isSelectAll = allLabel.equals(bucketName);
        if (!isSelectAll)
        {
            params = new String[]{bucketName};
            where = "bucket_display_name = ?";
        }
        // A null projection returns every column and a null sort order leaves the order to
        // MediaStore.
        return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, where, params, null);
    }
}
