package com.torvenor.magazinephotocovermaker;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.File;

/**
 * Lists the files of the public folder named by savepath_set in a grid. If that folder does not
 * exist or cannot be listed, it shows the empty message instead.
 */
public class MyPhotos extends Fragment {
    private File[] files;
    private String[] filesNames;
    private String[] filesPaths;
    GridView griduri;
    String saveimage;
    PhotoAdapter adap;
    RelativeLayout Text_No_File;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v=inflater.inflate(R.layout.content_my_photos,container,false);
        // Crashlytics is initialised every time this view is created.
        Fabric.with(getActivity(), new Crashlytics());
        saveimage=getResources().getString(R.string.savepath_set);
        griduri = v.findViewById(R.id.gridsaveimage);
        Text_No_File = v.findViewById(R.id.Text_No_File);

        try
        {
            // The folder name comes from a string resource, so changing savepath_set changes where
            // the grid looks.
            File dirDownload = new File(Environment.getExternalStoragePublicDirectory("" + saveimage), "");

            // listFiles returns null when the path exists but cannot be listed, which shows the
            // empty message too.
            if (dirDownload.exists() && (files = dirDownload.listFiles()) != null) {
                Text_No_File.setVisibility(View.GONE);
                griduri.setVisibility(View.VISIBLE);

            // filesPaths and filesNames are parallel arrays, so index i refers to the same file in
            // both. An empty folder gives zero-length arrays and an empty grid with no message.
            filesPaths = new String[files.length];
            filesNames = new String[files.length];
            for (int i = 0; i < files.length; i++) {

                filesPaths[i] = files[i].getAbsolutePath();
                filesNames[i] = files[i].getName();
            }

                adap = new PhotoAdapter(getActivity(), filesNames, filesPaths);
                griduri.setAdapter(adap);
            }
            else{
                Text_No_File.setVisibility(View.VISIBLE);
                griduri.setVisibility(View.GONE);
            }
        }
        catch (Exception ex)
        {
            Log.e("Exception",ex.toString());
            // The exception is logged first, then rethrown, so the failure still stops view
            // creation.
            throw new RuntimeException(ex);
        }

        return v;
    }}
