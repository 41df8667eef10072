/*
 * getInstance stores the image URL in the fragment's arguments. Later, onCreateView builds a
 * full-size ImageView in code and asks the shared ImageLoader to fill it from that URL.
 */
package com.alnelio.imagebrows;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One page of the photo viewer: the image at its URL, fitted to the screen.
 */
public class PhotoDetailFragment extends Fragment {

    private static final String URL = "url";

    public static PhotoDetailFragment getInstance(String url) {
        PhotoDetailFragment fragment = new PhotoDetailFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_CENTER scales the whole image to fit while keeping its aspect ratio, and the black
        // background fills the bands it leaves uncovered.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        // The shared ImageLoader must have been given its configuration before the first page
        // appears, or this call fails.
        ImageLoader.getInstance().displayImage(getArguments().getString(URL), imageView);
        return imageView;
    }
}
