/*
 * Shows a swipeable set of images passed in by the launching Intent, one PhotoDetailFragment per
 * image URL, with a caption text and a current-of-total counter. setContentView runs first and
 * binds the views that initView then fills. initView reads the extras, sets the counter and
 * caption, builds the fragment list and hands it to the pager at the starting page. A page
 * listener keeps the counter and the caption in step as the user pages.
 */
package com.alnelio.imagebrows;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnelio.R;
import com.alnelio.base.BaseActivity;
import com.alnelio.utils.CustomTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图
 */
public class PhotoDetailActivity extends BaseActivity
{
    /**
     * Intent extra keys. Both lists are read with getStringArrayListExtra, so senders must put
     * ArrayList<String> values, and POSTION holds the zero-based starting page, defaulting to 0.
     */
    public static final String PHOTOLIST = "photoList";
    public static final String CONTENTLIST = "contentList";
    public static final String POSTION = "postion";

    @BindView(R.id.view_pager)
    MyViewPager viewPager;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_loadingmsg)
    TextView tvLoadingmsg;
    @BindView(R.id.vdi_ll_progress)
    LinearLayout vdiLlProgress;
    @BindView(R.id.tv_img_current_index)
    TextView tvImgCurrentIndex;
    @BindView(R.id.tv_img_count)
    TextView tvImgCount;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private List<String> photoList;
    private List<String> contentList;
    /**
     * Holds one fragment per photo URL in list order, so a fragment's index equals its pager
     * position and its caption's index in contentList.
     */
    private List<Fragment> mPhotoDetailFragmentList = new ArrayList<>();
    private int positon;

    @Override
    protected void initView()
    {
        Intent intent = getIntent();
        photoList = intent.getStringArrayListExtra(PHOTOLIST);
        contentList = intent.getStringArrayListExtra(CONTENTLIST);
        positon = intent.getIntExtra(POSTION, 0);
        // With no photo list the total shows 0 instead of failing on null.
        tvImgCount.setText(((photoList != null) ? photoList.size() : 0) + "");
        tvImgCurrentIndex.setText("1");
        setContent(contentList, positon);
        // The fragments must exist before initViewPager, because the adapter is built from this
        // list.
        createFragment(photoList);
        initViewPager();
    }

    private void initViewPager()
    {
        BaseFragmentAdapter photoPagerAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), mPhotoDetailFragmentList);
        viewPager.setAdapter(photoPagerAdapter);
        // Jumps to the page chosen by the launcher; for example, a POSTION of 2 opens the third
        // image.
        viewPager.setCurrentItem(positon);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                // Converts the zero-based position to the one-based number shown; for example,
                // position 2 shows "3".
                tvImgCurrentIndex.setText((position + 1) + "");
            }

            @Override
            public void onPageSelected(int position)
            {
                // The caption changes only once a page is selected, not during the drag.
                setContent(contentList, position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }

    /**
     * 创建碎片
     */
    private void createFragment(List<String> photoList)
    {
        // 清空之前的数据
        mPhotoDetailFragmentList.clear();
        // A null or empty list leaves the fragment list empty, so the pager shows no pages.
        if (photoList != null && photoList.size() > 0)
        {
            for (String url : photoList)
            {
                PhotoDetailFragment fragment = PhotoDetailFragment.getInstance(url);
                mPhotoDetailFragmentList.add(fragment);
            }
        }
    }

    @Override
    protected void setContentView()
    {
        CustomTools.setStatusBarTransparent(this);
        setContentView(R.layout.view_dialogpager_img);
        // Binding must follow setContentView so the views exist, and it must run before initView
        // uses them.
        ButterKnife.bind(this);
    }

    private void setContent(List<String> contentList, int postion)
    {
        // Returns without changing the caption when there are no captions or the index is
        // negative.
        if (contentList == null || contentList.size() == 0 || postion < 0)
        {
            return;
        }
        tvContent.setText(contentList.get(postion));
    }
}
