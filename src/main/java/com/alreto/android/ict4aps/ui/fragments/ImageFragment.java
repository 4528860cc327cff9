/*
 * Shows a single image. newInstance stores the image URL in the arguments bundle. onCreateView
 * inflates the layout and keeps its root. onViewCreated reads the URL back and passes it, with the
 * ImageView and progress bar, to PicassoImageLoader.
 */
package com.alreto.android.ict4aps.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.utils.PicassoImageLoader;

public class ImageFragment extends BaseFragment {

    /**
     * newInstance writes the URL under this Bundle key and onViewCreated reads it back, so both
     * must use this same constant.
     */
    private static final String EXTRA_IMAGE_ID = "com.alreto.ict4apps.extras.EXTRA_IMAGE_ID";
    /**
     * Root of the inflated layout, which onViewCreated uses to look up the progress bar and image
     * view.
     */
    private View rootView;

    /**
     * Create instances through this factory: arguments are restored when the system recreates the
     * fragment, but plain fields are not.
     */
    public static ImageFragment newInstance(String imageUrl) {
        ImageFragment fragment = new ImageFragment();
        Bundle arguments = new Bundle(1);
        arguments.putString(EXTRA_IMAGE_ID, imageUrl);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.view_image_layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ProgressBar progress = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        Bundle arguments = getArguments();
        ImageView imageView = (ImageView) rootView.findViewById(R.id.imageView);
        String imageUrl = arguments.getString(EXTRA_IMAGE_ID);
        // With a null or empty URL nothing is loaded, and the image view and progress bar keep
        // their layout defaults.
        if (!TextUtils.isEmpty(imageUrl)) {
            PicassoImageLoader.loadImage(getActivity(), imageUrl, imageView, progress);
        }
    }
}
