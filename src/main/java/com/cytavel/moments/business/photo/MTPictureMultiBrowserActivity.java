/*
 * Shows the images of one feed entry full screen in a swipeable pager, with a top bar showing
 * "current/total" and a bottom caption built from the entry's title and content. openActivity
 * packs the entry and starting index into the Intent. onCreate reads them in initData, then
 * initViews builds the pager, the caption and the animations. The adapter calls back on a tap to
 * slide both bars out or back in, and on a long press to offer saving the shown image through
 * SaveImageCommand.
 */
package com.cytavel.moments.business.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavel.bundlelibrary.business.view.MidToast;
import com.cytavel.bundlelibrary.business.view.TopBar;
import com.cytavel.common.util.DisplayUtils;
import com.cytavel.moments.R;
import com.cytavel.moments.business.challenge.dialog.DeleteCancelPopup;
import com.cytavel.moments.business.challenge.model.entity.MTFeedEntity;
import com.cytavel.moments.business.photo.adapter.MTSimpleFragmentAdapter;
import com.cytavel.moments.command.ImageCommand;
import com.cytavel.moments.command.SaveImageCommand;
import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片点击全屏浏览activity
 */
public class MTPictureMultiBrowserActivity extends PictureBaseActivity implements ViewPager.OnPageChangeListener, MTSimpleFragmentAdapter.OnCallBackActivity {

    /**
     * Intent extra keys shared by openActivity, which writes them, and initData, which reads them.
     */
    public static final String KEY_FEED_ENTITY = "key_feed_entity";
    public static final String KEY_POSITION = "key_position";


    private ViewPager mViewPager;
    private MTFeedEntity mFeedEntity;
    private MTSimpleFragmentAdapter mAdapter;
    /**
     * Image list built from the feed's URL list; the pager adapter gets this same list, and page
     * indexes into it drive the title and the long-press save.
     */
    private List<LocalMedia> mImages = new ArrayList<>();
    private int mPosition;
    private TopBar mTopBar;
    private TextView mBottomDescTv;
    // 添加一个缩放动画
    private ScaleAnimation scaleAnimation;
    /**
     * The four bar animations are built once in buildAnima and reused on every toggle.
     */
    private AnimationSet topBarHideAnimation;
    private AnimationSet topBarShowAnimation;
    private AnimationSet bottomBarHideAnimation;
    private AnimationSet bottomBarShowAnimation;
    /**
     * True while the bars are hidden or sliding out; flipped after each toggle so the next tap
     * plays the opposite pair.
     */
    private boolean isHide;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs ahead of
        // setContentView; the fullscreen flag also hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mt_activity_photo_multi_browser);
        initData();
        initViews();
    }

    /**
     * Fills mFeedEntity, mPosition and mImages from the Intent; the feed extra must be present
     * whenever an Intent is, since its URL list is read at once, and a missing position falls back
     * to the first image.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mPosition = intent.getIntExtra(KEY_POSITION, 0);
            mFeedEntity = (MTFeedEntity) intent.getSerializableExtra(KEY_FEED_ENTITY);
            mImages.addAll(convert2LocalMedia(mFeedEntity.getFilesJson().getUrlList()));
        }
    }

    private void initViews() {
        mTopBar = (TopBar) findViewById(R.id.top_bar);
        mTopBar.setOnLeftClickListener(new TopBar.OnLeftActionClickListener() {
            @Override
            public void onAction() {
                finish();
            }
        });
        mBottomDescTv = (TextView) findViewById(R.id.desc_tv);
        mViewPager = (ViewPager) findViewById(R.id.photo_viewpager);
        // The activity serves as both the context and the click callback for the adapter's pages.
        mAdapter = new MTSimpleFragmentAdapter(mImages, this, this);
        mViewPager.setAdapter(mAdapter);
        // The page is chosen before the listener is added, so the title for this first page is set
        // by hand below rather than by onPageSelected.
        mViewPager.setCurrentItem(mPosition);
        mViewPager.addOnPageChangeListener(this);
        buildAnima();
        // Title and content are HTML-escaped so that their characters show literally when the
        // formatted string is parsed by Html.fromHtml.
        String descFormat = getString(R.string.mt_dynamic_detail_topic,
                TextUtils.htmlEncode(mFeedEntity.getMainTitle()), TextUtils.htmlEncode(mFeedEntity.getContent()));
        mBottomDescTv.setText(Html.fromHtml(descFormat));
        // Titles are 1-based: with 5 images and mPosition 0 this shows "1/5".
        mTopBar.setTitle((mPosition + 1) + "/" + mImages.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mTopBar.setTitle((position + 1) + "/" + mImages.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 初始化动画
     */
    private void buildAnima() {
        // scaleAnimation grows from nothing to full size about the view's centre with a bounce; it
        // is built here, but toggleActionBarAnima plays only the four bar sets.
        if (scaleAnimation == null) {
            // 初始化动画，四个参数指定了动画相对于自身的位置，0为起始点，即按照自身的一般尺寸缩放。
            scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, // 从无到有的缩放
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(600);
            scaleAnimation.setInterpolator(new BounceInterpolator());
        }
        if (topBarHideAnimation == null) {
            // AnimationSet(false) lets each child keep its own timing, so the slide lasts 600 ms
            // while the fade runs on to 900 ms.
            topBarHideAnimation = new AnimationSet(false);
            // The top bar moves up by 70 dp (negative Y) to leave the screen; its show set runs
            // the same path in reverse.
            TranslateAnimation translate = getPortraitTranslateAnimation(0, DisplayUtils.dp2px(this, -70), 600);
            AlphaAnimation alpha = getAlphaAnimation(1, 0, 900);
            topBarHideAnimation.addAnimation(translate);
            // 添加透明和位移动画
            topBarHideAnimation.addAnimation(alpha);
            // Fill-after keeps the bar at its end offset and alpha once the animation stops, so a
            // hidden bar stays hidden until the show set runs.
            topBarHideAnimation.setFillAfter(true);
        }
        if (topBarShowAnimation == null) {
            topBarShowAnimation = new AnimationSet(false);
            TranslateAnimation translate = getPortraitTranslateAnimation(DisplayUtils.dp2px(this, -70), 0, 600);
            AlphaAnimation alpha = getAlphaAnimation(0, 1, 900);
            topBarShowAnimation.addAnimation(translate);
            // 添加透明和位移动画
            topBarShowAnimation.addAnimation(alpha);
            topBarShowAnimation.setFillAfter(true);
        }
        if (bottomBarHideAnimation == null) {
            bottomBarHideAnimation = new AnimationSet(false);
            // The bottom caption moves down by 50 dp instead, leaving through the lower edge of
            // the screen.
            TranslateAnimation translate = getPortraitTranslateAnimation(0, DisplayUtils.dp2px(this, 50), 600);
            AlphaAnimation alpha = getAlphaAnimation(1, 0, 900);
            bottomBarHideAnimation.addAnimation(translate);
            // 添加透明和位移动画
            bottomBarHideAnimation.addAnimation(alpha);
            bottomBarHideAnimation.setFillAfter(true);
        }
        if (bottomBarShowAnimation == null) {
            bottomBarShowAnimation = new AnimationSet(false);
            TranslateAnimation translate = getPortraitTranslateAnimation(DisplayUtils.dp2px(this, 50), 0, 600);
            AlphaAnimation alpha = getAlphaAnimation(0, 1, 900);
            bottomBarShowAnimation.addAnimation(translate);
            // 添加透明和位移动画
            bottomBarShowAnimation.addAnimation(alpha);
            bottomBarShowAnimation.setFillAfter(true);
        }

    }

    private AlphaAnimation getAlphaAnimation(float fromAlpha, float toAlpha, long duration) {
        AlphaAnimation alpha = new AlphaAnimation(fromAlpha, toAlpha);
        alpha.setDuration(duration);
        alpha.setFillEnabled(true);
        alpha.setFillAfter(true);
        return alpha;
    }

    /**
     * 纵向（Y轴）偏移量动画
     *
     * @param fromY 起始Y偏移（像素）
     * @param toY   结束Y偏移（像素）
     */
    private TranslateAnimation getPortraitTranslateAnimation(int fromY, int toY, int duration) {
        // Only the Y offset changes; X stays 0 at both ends, and the final offset is held after
        // the run.
        TranslateAnimation animation = new TranslateAnimation(0, 0, fromY, toY);
        animation.setDuration(duration);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        return animation;
    }


    /**
     * Starts the browser on the given feed entry, opening at image index position; the entry
     * travels as a Serializable extra.
     */
    public static void openActivity(Context context, MTFeedEntity feedEntity, int position) {
        Intent intent = new Intent(context, MTPictureMultiBrowserActivity.class);
        intent.putExtra(KEY_FEED_ENTITY, feedEntity);
        intent.putExtra(KEY_POSITION, position);
        context.startActivity(intent);
    }

    /**
     * 保存到相册
     */
    private void savePic(final Context context, String url) {
        // The save command takes a list, so the single URL is wrapped in a one-element list.
        ArrayList<ImageCommand.ImageInfo> savedImages = new ArrayList<ImageCommand.ImageInfo>();
        ImageCommand.ImageInfo imageInfo = new ImageCommand.ImageInfo();
        imageInfo.setUrl(url);
        savedImages.add(imageInfo);
        SaveImageCommand saveImageCommand = new SaveImageCommand(this, savedImages, new ImageCommand.DownloadCallback() {

            @Override
            public boolean isDestroy() {
                return false;
            }

            @Override
            public void onDownloadFailed(String filePath, ArrayList<ImageCommand.ImageInfo> successImages) {

            }

            @Override
            public void onDownloadSuccess(String filePath, ArrayList<ImageCommand.ImageInfo> successImages) {
                MidToast.makeText(context.getApplicationContext(), "图片保存成功", Toast.LENGTH_SHORT).show();
            }
        });
        saveImageCommand.execute();
    }

    @Override
    public void onImageClick(View view) {
        toggleActionBarAnima();
    }

    /**
     * 隐藏或显示TopBar和底部说明
     */
    private void toggleActionBarAnima() {
        // Clearing first stops a half-run animation, so quick repeated taps always start the new
        // animation from a defined state.
        mTopBar.clearAnimation();
        mBottomDescTv.clearAnimation();
        if (isHide) {
            mTopBar.startAnimation(topBarShowAnimation);
            mBottomDescTv.startAnimation(bottomBarShowAnimation);
        } else {
            mTopBar.startAnimation(topBarHideAnimation);
            mBottomDescTv.startAnimation(bottomBarHideAnimation);
        }
        isHide = !isHide;
    }

    @Override
    public void onImageLongClick(final View view) {


        // The delete/cancel popup is reused, with its action relabelled to the save-picture string
        // and colour.
        new DeleteCancelPopup(this).setOnDeleteListener(new DeleteCancelPopup.OnDeleteListener() {
            @Override
            public void onClick() {
                // Expects the pressed view to carry its page index as an Integer tag stored under
                // its own id; that index picks the image whose path is saved.
                int position = (int) view.getTag(view.getId());
                savePic(view.getContext(), mImages.get(position).getPath());
            }
        }).setDeleteText(R.string.mt_dynamic_detail_save_pic, R.color.mt_color_0078FF).show();
    }

    /**
     * list 转换
     */
    private List<LocalMedia> convert2LocalMedia(List<String> images) {
        // Each URL becomes an image-type LocalMedia with duration 0; the list is presized to the
        // input's length.
        ArrayList<LocalMedia> photos = new ArrayList(images.size());
        for (String path : images) {
            photos.add(new LocalMedia(path, 0, PictureMimeType.ofImage(), null));
        }
        return photos;
    }
}
