/*
 * Turns two parallel arrays into grid cells. The count and the item both come from paths, and each
 * cell decodes its image from disk whenever the grid asks for it. A recycled cell is reused rather
 * than rebuilt.
 */
package com.torvenor.magazinephotocovermaker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Feeds the My Photos grid: one cell a file, showing the photo read from its path. names and
 * paths are parallel arrays, so index i is the same file in both.
 */
public class PhotoAdapter extends BaseAdapter {

    private final Context context;
    private final String[] names;
    private final String[] paths;

    public PhotoAdapter(Context context, String[] names, String[] paths) {
        this.context = context;
        this.names = names;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // The count comes from paths alone, so names must be at least as long as paths, or getView
        // fails at that index.
        return paths.length;
    }

    @Override
    public Object getItem(int position) {
        return paths[position];
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id only holds as long as the arrays stay in the same
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes the grid only hands back cells this adapter made.
        ImageView cell = convertView == null ? new ImageView(context) : (ImageView) convertView;
        cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Decodes at full size on every bind. A file that cannot be decoded gives a null bitmap,
        // so the cell stays blank.
        cell.setImageBitmap(BitmapFactory.decodeFile(paths[position]));
        cell.setContentDescription(names[position]);
        return cell;
    }
}
