/*
 * Fills one grid cell per RecordName with the app's name and a logo downloaded from the record's
 * logo URL. getView reuses recycled rows and stores the logo URL as the image view's tag. It then
 * starts a background task that opens the URL and decodes a bitmap. Back on the main thread, that
 * task sets the bitmap only if the tag still matches.
 */
package com.almedex.bloodpresure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class CustomGridViewAdapter extends ArrayAdapter<RecordName> {
    int layoutResourceId;

    public CustomGridViewAdapter(Context context, int layoutResourceId, ArrayList<RecordName> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        RecordName item = getItem(position);
        ((TextView) row.findViewById(R.id.item_text)).setText(item.getAppName());
        final ImageView imageItem = row.findViewById(R.id.item_image);
        // A null logo URL throws on the equals call below.
        final String logo = item.getLogo();
        // GridView asks for a row again on each layout: fetch a logo only when the row shows a new one.
        if (logo.equals(imageItem.getTag())) {
            return row;
        }
        // The tag is set before the download starts. A later getView for this recycled row
        // overwrites it, so an earlier download's bitmap is dropped in onPostExecute.
        imageItem.setTag(logo);
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // Try-with-resources closes the stream whether or not decoding succeeds.
                try (InputStream in = new URL(logo).openStream()) {
                    return BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                    // A failed fetch gives null, and so does data BitmapFactory cannot decode.
                    // onPostExecute still hands that null to setImageBitmap, which leaves the cell
                    // without a picture.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // The row may show another app by now.
                if (logo.equals(imageItem.getTag())) {
                    imageItem.setImageBitmap(bitmap);
                }
            }
        }.execute();
        return row;
    }
}
