/*
 * Hosts the screen for posting to a challenge topic. It reads the topic id and name from the
 * launching intent, opens the image picker straight away, and shows the chosen images in a
 * three-column grid where they can be previewed, reordered or dragged onto a delete bar. The
 * picker result replaces the selectedMedia list, which the grid adapter and the drag callback were
 * both given, so every change to that list is followed by an adapter notification and
 * refreshSubmitState. The text box keeps a fixed #topic# prefix and allows 140 more characters.
 * submit hands the text, the images and the rules checkbox to the presenter, whose onPublished
 * callback opens the challenge detail page and closes this one without the exit prompt.
 */
package com.cytavel.moments.business.challenge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavel.bundlelibrary.business.activity.BaseBackActivity;
import com.cytavel.bundlelibrary.util.WebUtils;
import com.cytavel.common.utils.DensityUtils;
import com.cytavel.common.util.StringUtils;
import com.cytavel.corebundle.ubt.UbtUtil;
import com.cytavel.moments.R;
import com.cytavel.moments.business.challenge.adapter.MTPhotoAdapter;
import com.cytavel.moments.business.challenge.adapter.TextWatcherAdapter;
import com.cytavel.moments.business.challenge.dialog.ExitPopup;
import com.cytavel.moments.business.challenge.drag.PhotoDragCallback;
import com.cytavel.moments.business.challenge.drag.RecyclerItemTouchListener;
import com.cytavel.moments.business.challenge.presenter.PublishContract;
import com.cytavel.moments.business.challenge.presenter.PublishPresenter;
import com.cytavel.moments.business.photo.MTPicturePreviewActivity;
import com.cytavel.moments.business.photo.MTPictureSelectorActivity;
import com.cytavel.moments.business.photo.adapter.MTGridItemDecoration;
import com.cytavel.moments.ubt.MTPageUbtValues;
import com.cytavel.moments.util.HeadImageUtil;
import com.cytavel.moments.util.PrefsUtil;
import com.cytavel.moments.util.ViewUtil;
import com.cytavel.moments.view.FixedEditText;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.observable.ImagesObservable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MTPublishActivity extends BaseBackActivity implements PublishContract.PublishView {

    // 挑战话题ID
    private String topicId;
    // 挑战话题
    private String topic;
    // 本页的Presenter
    private PublishPresenter presenter;

    // 内容输入框
    private FixedEditText contentEdit;
    // 限制字数显示
    private TextView limitText;

    // 发布须知
    private LinearLayout ruleLayout;
    // 同意发布须知勾选框
    private CheckBox ruleCheckBox;
    // 发布须知文案
    private TextView ruleText;

    // 选择图片列表
    private RecyclerView photoRecycler;
    // 选择的图片
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    // 删除区域
    private TextView deleteText;
    // RecyclerView中图片有位置移动时的处理类
    private ItemTouchHelper itemTouchHelper;

    // 已选择照片列表的Adapter
    private MTPhotoAdapter photoAdapter;

    // 用来标识是否选择过了图片
    private boolean picked;

    /**
     * init reads these same two keys from the intent extras, so this bundle has to be added to the
     * launching intent.
     */
    public static Bundle createArguments(String topicNo, String topicName) {
        Bundle bundle = new Bundle();
        bundle.putString("key_topic_id", topicNo);
        bundle.putString("key_topic", topicName);
        return bundle;
    }

    @Override
    protected int getContentView() {
        return R.layout.mt_activity_publish;
    }

    @Override
    protected void init() {
        super.init();
        topicId = getIntent().getStringExtra("key_topic_id");
        topic = getIntent().getStringExtra("key_topic");

        presenter = new PublishPresenter(this, this);
        setPresenter(presenter);

        initContentInput();
        initRuleSection();
        initPhotoList();

        // The picker opens on every start; if the user backs out of it before any image was ever
        // picked, onActivityResult closes the page.
        openPicker();

        UbtUtil.trackPage(this, MTPageUbtValues.PAGE_FEED_PUBLISH.addFlag("活动ID", topicId));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 188 is the request code that openPicker passes to forActivityResult.
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectedList = PictureSelector.obtainMultipleResult(data);
                    // An empty or missing result leaves the current selection untouched.
                    if (StringUtils.isNotEmpty(selectedList)) {
                        // 用新选择的图片替换已选择图片队列
                        selectedMedia.clear();
                        selectedMedia.addAll(selectedList);
                        photoAdapter.notifyDataSetChanged();
                        refreshSubmitState();

                        // Once this is set, a later cancelled picker no longer closes the page,
                        // even if drag-deleting has since emptied the list.
                        picked = true;
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Only a cancel with nothing ever picked closes the page, and it calls super.finish
            // directly, so the exit popup from the overridden finish is skipped.
            if (resultCode == RESULT_CANCELED && StringUtils.isEmpty(selectedMedia) && !picked) {
                super.finish();
            }
        }
    }

    /**
     * 输入框数据初始化及联动数字更新
     */
    private void initContentInput() {

        // With topic "Run" the prefix is "#Run# ", 6 characters; a null topic would format as
        // "#null# ".
        final String fixText = String.format("#%s# ", topic);

        contentEdit = $(R.id.content_edt);
        contentEdit.setFixText(fixText, R.color.mt_color_3773B6);
        contentEdit.setEdtHint(fixText, getString(R.string.mt_publish_edt_hint));
        // Any text change re-tints the submit action, although the colour depends only on whether
        // images are selected.
        contentEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmitState();
            }
        });

        // The length filter counts the whole field text, prefix included: with a 6-character
        // prefix the cap is 146, and a field holding the prefix plus 10 typed characters shows 146
        // - 16 = 130 left.
        final int fixLength = StringUtils.toSafeString(fixText).length();
        // 限制最多输入的字符长度为140个汉字+话题文字
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(fixLength + 140)});
        contentEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // 根据当前已经输入的字符串长度来更新剩余可输入的字符数
                limitText.setText(getString(R.string.mt_publish_limit,
                    fixLength + 140 - s.toString().length()));
            }
        });

        // limitText is looked up after the watcher that uses it is registered; this works because
        // the watcher only runs on a later text change. The starting value assumes nothing has
        // been typed yet.
        limitText = $(R.id.limit_tv);
        limitText.setText(getString(R.string.mt_publish_limit, 140));
    }

    /**
     * 发布须知初始化及交互
     */
    private void initRuleSection() {
        ruleLayout = $(R.id.rule_ll);
        ruleCheckBox = $(R.id.rule_checkbox);
        ruleText = $(R.id.rule_tv);

        ruleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking only shows a warning toast; the box stays unchecked and its state is
                // passed on at submit.
                if (!isChecked) {
                    toast(getString(R.string.mt_publish_toast_rule));
                }
            }
        });
        ruleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the rules text opens a fixed rules page through WebUtils.
                WebUtils.openUrl(MTPublishActivity.this,
                    "http://m.publisher.example/ebike-h5/latest/article.html?guid=a5678e67d2c7449e8f1e74ed08ea90c8");
            }
        });

        // 按当前用户保存的设置决定是否显示发布须知
        boolean canShow = (boolean) PrefsUtil.getValue(this, HeadImageUtil.getUserId() + "publish_rule_show",
            true);
        // The preference key is the current user id followed by "publish_rule_show", so each user
        // has their own setting; with no stored value the section is shown.
        ViewUtil.setVisible(ruleLayout, canShow);
    }

    /***
     * 照片列表初始化及触击处理
     */
    private void initPhotoList() {
        photoRecycler = $(R.id.photo_rv);
        deleteText = $(R.id.delete_tv);

        // 图片列表Adapter初始化配置
        int gridSpace = DensityUtils.dp2px(this, 2);
        // The adapter and the drag callback share selectedMedia, so reorders and deletes made
        // during a drag appear directly in what the activity submits.
        photoAdapter = new MTPhotoAdapter(selectedMedia, gridSpace);
        // The limit of 9 is repeated in the picker's maxSelectNum, in the drag callback and in the
        // click checks below, so all of them have to change together.
        photoAdapter.setMaxCount(9);

        // 三列的瀑布流布局
        photoRecycler.setLayoutManager(new StaggeredGridLayoutManager(3,
            StaggeredGridLayoutManager.VERTICAL));
        photoRecycler.addItemDecoration(new MTGridItemDecoration(gridSpace));
        photoRecycler.setAdapter(photoAdapter);

        // 图片拖拽移动处理
        PhotoDragCallback photoDragCallback = new PhotoDragCallback(photoAdapter, selectedMedia);
        photoDragCallback.setMaxCount(9);
        // The callback turns off ItemTouchHelper's own long-press dragging, so a drag starts only
        // through startDrag in onItemLongClick.
        itemTouchHelper = new ItemTouchHelper(photoDragCallback);
        // 拖拽与删除支持
        itemTouchHelper.attachToRecyclerView(photoRecycler);
        // 禁止嵌套滚动
        photoRecycler.setNestedScrollingEnabled(false);
        // 图片列表内容项的点击与长按处理
        photoRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(photoRecycler) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // 增加按钮时，选择图片动作
                if (selectedMedia.size() < 9
                    && photoAdapter.getData().size() == vh.getAdapterPosition()) {
                    openPicker();
                } else {
                    // 查看大图模式
                    Intent intent = new Intent(MTPublishActivity.this, MTPicturePreviewActivity.class);
                    // The preview gets the images twice: a copy stored in the library's
                    // ImagesObservable, and the live list as a serializable extra together with
                    // the tapped position.
                    ImagesObservable.getInstance().saveLocalMedia(new ArrayList<>(selectedMedia));
                    intent.putExtra("selectList", (Serializable) selectedMedia);
                    intent.putExtra("position", vh.getAdapterPosition());
                    startActivity(intent);
                    overridePendingTransition(com.luck.picture.lib.R.anim.a5, 0);
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // 增加按钮不能拖动
                if (vh.getLayoutPosition() != photoAdapter.getItemCount() - 1 ||
                    selectedMedia.size() >= 9) {
                    itemTouchHelper.startDrag(vh);
                }
            }
        });

        photoDragCallback.setListener(new PhotoDragCallback.DragListener() {
            @Override
            public void onDragEnd() {
                // A finished drag may have removed an image, so the submit colour is recomputed.
                refreshSubmitState();
            }

            @Override
            public void onDeleteZoneChanged(boolean contains) {
                // While the dragged item is over the delete zone, the bar switches colour and asks
                // the user to release.
                if (contains) {
                    deleteText.setBackgroundResource(R.color.mt_color_FF6262);
                    deleteText.setText(R.string.mt_publish_delete_release);
                } else {
                    deleteText.setBackgroundResource(R.color.mt_color_ffff4444);
                    deleteText.setText(getResources().getString(R.string.mt_publish_delete_drag));
                }
            }

            @Override
            public void onDeleteVisibilityChanged(boolean visibility) {
                if (visibility) {
                    deleteText.setVisibility(View.VISIBLE);
                } else {
                    deleteText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 刷新提交按钮的状态
     **/
    private void refreshSubmitState() {
        boolean hasImage = !StringUtils.isEmpty(selectedMedia);
        // The action is blue when at least one image is selected and grey otherwise; the text has
        // no effect on it.
        topBar.setRightActionColor(hasImage ? R.color.mt_color_0078FF : R.color.mt_color_CCCCCC);
    }

    /**
     * 提交发布内容
     */
    protected void submit() {
        // The text is read through FixedEditText with "#" as the argument, and the rules flag is
        // passed on as it is; this method makes no checks of its own.
        String content = contentEdit.getContentText("#");
        boolean rule = ruleCheckBox.isChecked();
        this.presenter.publish(topicId, topic, content, selectedMedia,
            rule);
    }

    /**
     * 图片选择
     */
    private void openPicker() {
        // Opens the library picker in multi-select mode for 1 to 9 still images with no GIFs.
        // Passing selectedMedia pre-selects the current images, so the result handled in
        // onActivityResult is the full new selection, which replaces the list.
        PictureSelector.create(MTPublishActivity.this)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(9)
            .minSelectNum(1)
            .selectionMode(2)
            .previewImage(true)
            .compress(true)
            .glideOverride(160, 160)
            .isGif(false)
            .showCropFrame(false)
            .showCropGrid(false)
            .selectionMedia(selectedMedia)
            .previewEggs(false)
            .minimumCompressSize(1500)
            .forActivityResult(188, MTPictureSelectorActivity.class);
    }

    @Override
    public void finish() {
        // Every call to finish, such as the default back handling, goes through this confirmation;
        // only onExit actually closes the activity.
        ExitPopup exitPopup = new ExitPopup(this);
        exitPopup.setOnExitListener(new ExitPopup.OnExitListener() {
            @Override
            public void onExit() {
                MTPublishActivity.super.finish();
            }
        });
        exitPopup.show();
    }

    @Override
    public void onPublished() {
        Intent i = new Intent(this, MTChallengeDetailActivity.class);
        i.putExtras(MTChallengeDetailActivity.buildArguments(topicId, topic, 1));
        // With CLEAR_TOP, if a detail activity is already in the task, the activities above it are
        // cleared instead of another copy being stacked on top.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        // super.finish skips the exit popup, because the post has already been sent.
        super.finish();
    }
}
