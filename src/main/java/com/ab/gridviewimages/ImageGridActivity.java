/*
 * Shows a grid of YouTube thumbnails for a list of video ids and opens the video that is tapped.
 * The adapter turns each id into a thumbnail URL for the inherited imageLoader. The click listener
 * turns the same id into a watch URL for openTheVideo, so position n in the grid always maps to
 * the nth id.
 */
package com.ab.gridviewimages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.galrero.modiji.R;
import com.nostra13.example.universalimageloader.AbsListViewBaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class ImageGridActivity extends AbsListViewBaseActivity {

	DisplayImageOptions options;
	/**
	 * Despite its name, this holds video ids, not full URLs; both the thumbnail and the watch link
	 * are built from each id.
	 */
	ArrayList<String> imageUrls;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_grid);
		// The list comes from the launching intent's extras under this key.
		imageUrls = getIntent().getExtras().getStringArrayList("com.nostra13.example.universalimageloader.IMAGES");

		// The stub, empty-URI and failure cases all show the same play icon; RGB_565 uses two
		// bytes per pixel instead of four and has no alpha.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.icon_play)
				.showImageForEmptyUri(R.drawable.icon_play)
				.showImageOnFail(R.drawable.icon_play).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		listView = (GridView) findViewById(R.id.gridview);
		listView.setAdapter(new ImageAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				openTheVideo("https://www.youtube.com/watch?v=" + imageUrls.get(position));
			}
		});
	}
	
	  /**
     * Open video from youtube.
     * 
     * @param url
     */
    private void openTheVideo(String url) {
       
        // Only these four scheme and host prefixes are handled; any other URL is only logged.
        if (url.startsWith("http://www.youtube.com")
                || url.startsWith("http://m.youtube.com")
                || url.startsWith("https://www.youtube.com")
                || url.startsWith("https://m.youtube.com")) {
            Uri uri = Uri.parse(url);
            String vid = uri.getQueryParameter("v");
            // A blank or missing v parameter falls back to video_id; if both are missing or blank,
            // nothing is opened.
            if (vid != null && vid.trim().length() == 0) {
                vid = uri.getQueryParameter("video_id");
            } else if (vid == null) {
                vid = uri.getQueryParameter("video_id");
            }
            if (vid != null && vid.trim().length() != 0) {
                try {
                    // The vnd.youtube scheme asks an installed YouTube app to play the id; if
                    // starting it throws, the catch opens the original web URL instead.
                    Intent i = new Intent(Intent.ACTION_VIEW, 
                            Uri.parse("vnd.youtube:" + vid));
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } catch (Exception e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
            
        } else {
        	// If its any other http video other than youtube that is..
        	System.out.println("ImageGridActivity.openTheVideo() https ... ");
        }
    }

	public class ImageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			if (convertView == null) {
				imageView = (ImageView) getLayoutInflater().inflate(
						R.layout.item_grid_image, parent, false);
			} else {
				imageView = (ImageView) convertView;
			}

		    imageLoader.displayImage("http://img.youtube.com/vi/" + imageUrls.get(position) + "/3.jpg" ,
		    		imageView, options);
			
			
			return imageView;
		}
	}
}
