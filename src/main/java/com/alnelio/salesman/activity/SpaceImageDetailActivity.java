/*
 * Shows one image full screen, growing it out of the on-screen rectangle of the thumbnail that
 * opened it. The caller passes the image URL and the thumbnail's position and size as extras.
 * SmoothImageView animates in from that rectangle while ImageLoader fetches the URL, and a loading
 * indicator stays up until the load ends. Tapping the image or pressing back plays the reverse
 * animation, and the screen finishes once the transform-out completes.
 */
package com.alnelio.salesman.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnelio.R;
import com.alnelio.base.BaseActivity;
import com.alnelio.network.utils.LogUtil;
import com.alnelio.utils.CustomTools;
import com.alnelio.widget.SmoothImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片浏览界面
 */
public class SpaceImageDetailActivity extends BaseActivity {
    private static final String TAG = SpaceImageDetailActivity.class.getSimpleName();
    private SmoothImageView mImageView;
    private String mImageUrl;
    private int mLocationX;
    private int mLocationY;
    private int mWidth;
    private int mHeight;

    /**
     * Empty because onCreate builds the view in code and sets it as the content view.
     */
    @Override
    protected void initView() {
    }

    @Override
    protected void setContentView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The image extra is read as a Serializable and cast, so the sender must put a String. The
        // thumbnail position and size default to 0 when missing.
        mImageUrl = (String) getIntent().getSerializableExtra("images");
        mLocationX = getIntent().getIntExtra("locationX", 0);
        mLocationY = getIntent().getIntExtra("locationY", 0);
        mWidth = getIntent().getIntExtra("width", 0);
        mHeight = getIntent().getIntExtra("height", 0);

        mImageView = new SmoothImageView(this);
        // The thumbnail's size and position are given before transformIn so the entry animation
        // starts from that rectangle.
        mImageView.setOriginalInfo(mWidth, mHeight, mLocationX, mLocationY);
        mImageView.transformIn();
        mImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(mImageView);
        // The indicator stays until the loader reports complete, failed or cancelled; failure and
        // cancel also close the screen.
        showLoading(getString(R.string.downloading_image));

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transformOut();
            }
        });
        ImageLoader.getInstance().displayImage(mImageUrl, mImageView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                LogUtil.v(TAG, "onLoadingStarted " + s);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                LogUtil.v(TAG, "onLoadingFailed " + s);
                hindLoading();
                CustomTools.showToast(getString(R.string.download_image_fail), true);
                finish();
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                LogUtil.v(TAG, "onLoadingComplete " + s);
                hindLoading();
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                LogUtil.v(TAG, "onLoadingCancelled " + s);
                hindLoading();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        transformOut();
    }

    @Override
    public void onPause() {
        super.onPause();
        // When finishing, the system exit animation is turned off, so only the view's own
        // animation plays.
        if (this.isFinishing()) {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * transform out
     */
    private void transformOut() {
        // With no drawable the image has not loaded yet, so there is nothing to animate and the
        // screen closes at once.
        if (mImageView.getDrawable() == null) {
            finish();
        } else {
            // The listener is set before transformOut() starts, so the completion callback is in
            // place when the animation ends.
            mImageView.setOnTransformListener(new SmoothImageView.TransformListener() {
                @Override
                public void onTransformComplete(int mode) {
                    // Only the transform-out mode finishes the activity; any other mode leaves it
                    // open.
                    if (SmoothImageView.STATE_TRANSFORM_OUT == mode) {
                        finish();
                    }
                }
            });
            mImageView.transformOut();
        }
    }
}
