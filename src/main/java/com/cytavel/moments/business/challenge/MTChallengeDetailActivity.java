/*
 * Shows one challenge topic: a collapsing header with image, participant count and topic text, two
 * paged tabs below it, a join button, and optional prize and winner panels. init binds the views,
 * styles the indicator and top bar, creates the presenter and then calls loadContent. loadContent
 * installs the tab adapter, shows the title and count that came with the intent, asks the
 * presenter for the full detail and posts a refresh event. The presenter answers through
 * showChallenge and showPrize, and loadFinish ends the pull-to-refresh. A local receiver,
 * registered in onCreate and removed in onDestroy, opens the publish screen when its broadcast
 * arrives.
 */
package com.cytavel.moments.business.challenge;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cytavel.bundlelibrary.business.view.NoDoubleClickListener;
import com.cytavel.bundlelibrary.business.view.TopBar;
import com.cytavel.bundlelibrary.util.WebUtils;
import com.cytavel.corebundle.ubt.UbtUtil;
import com.cytavel.moments.R;
import com.cytavel.moments.business.challenge.adapter.ChallengeDetailPagerAdapter;
import com.cytavel.moments.business.challenge.model.entity.MTChallengeItemInfo;
import com.cytavel.moments.business.challenge.model.entity.MTChallengePrizeEntity;
import com.cytavel.moments.business.challenge.presenter.ChallengeDetailPresenter;
import com.cytavel.moments.business.challenge.presenter.ChallengeDetailView;
import com.cytavel.moments.business.main.MTMainActivity;
import com.cytavel.moments.business.prize.MTWinnerActivity;
import com.cytavel.moments.platform.MTBaseActivity;
import com.cytavel.moments.platform.loadmore.IResponseStatus;
import com.cytavel.moments.platform.statusbar.StatusBarManager;
import com.cytavel.moments.platform.statusbar.barutils.BarUtils;
import com.cytavel.moments.platform.statusbar.v1.StatusBarHelper;
import com.cytavel.moments.receiver.MTCommonReceiver;
import com.cytavel.moments.ubt.MTClickBtnUbtValues;
import com.cytavel.moments.util.ActivityLauncher;
import com.cytavel.moments.util.event.EventCenter;
import com.cytavel.moments.util.event.MTEventChallengeDetailRefresh;
import com.cytavel.moments.view.RatioImageView;
import com.cytavel.common.util.DisplayUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 活动详情页
 *
 */
public class MTChallengeDetailActivity extends MTBaseActivity implements
    View.OnClickListener,
    ChallengeDetailView.ChallengeDetailCallback,
    IResponseStatus,
    OnRefreshListener,
    IndicatorViewPager.OnIndicatorPageChangeListener {

    @BindView(R.id.head_iv)
    RatioImageView headIv;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.desc_tv)
    TextView descTv;
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.guide_indicator)
    FixedIndicatorView indicatorView;
    @BindView(R.id.content_vp)
    SViewPager contentVp;
    @BindView(R.id.takepartin_tv)
    TextView takepartinTv;
    @BindView(R.id.ptrRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.split_v)
    View splitV;
    @BindView(R.id.head_root)
    View headRoot;

    /**
     * Joins indicatorView and contentVp; it is created in init, and every loadContent call gives
     * it a fresh adapter.
     */
    IndicatorViewPager indicatorPager;
    /**
     * Set in init just before loadContent; loadContent and the join button call through it, and it
     * reports back through the callback methods below.
     */
    ChallengeDetailView presenter;
    /**
     * Non-null only between registerAuthReceiver in onCreate and unregisterAuthReceiver in
     * onDestroy.
     */
    private MTCommonReceiver receiver;
    /**
     * Stays null until showPrize inflates the prize note.
     */
    View noteRoot;
    TextView noteTv;
    /**
     * Pixels the header scrolls before the bar is fully opaque: header height minus top bar and
     * status bar. It is computed on the first offset change because the header is not yet measured
     * in init, and it is retried while it is still 0 or less.
     */
    int headScrollRange;

    /**
     * Filled by readArguments; partakeCount is filled only in init.
     */
    String topicGuid;
    private String mainTitle;
    String partakeCount;
    /**
     * Index of the tab shown first, 0 when absent; onIndicatorPageChange tracks 0 as the hot tab
     * and any other index as the new tab.
     */
    int tabType;

    /**
     * Builds the extras that readArguments reads; tabType chooses the starting tab.
     */
    public static Bundle buildArguments(String topicGuid, String mainTitle, int tabType) {
        Bundle bundle = new Bundle();
        bundle.putString("topicGuid", topicGuid);
        bundle.putString("mainTitle", mainTitle);
        bundle.putInt("tabType", tabType);
        return bundle;
    }

    /**
     * The null checks make this do nothing until init has created the pager and the presenter, so
     * init must run it last.
     */
    private void loadContent() {
        if (indicatorPager != null) {
            indicatorPager.setAdapter(new ChallengeDetailPagerAdapter(getSupportFragmentManager(), topicGuid));
            indicatorPager.setCurrentItem(tabType, false);
            indicatorPager.setOnIndicatorPageChangeListener(this);
        }
        // Shows the title and count passed with the intent at once, so the bar has text while the
        // presenter loads the full detail.
        showTitleAndCount(new MTChallengeItemInfo(topicGuid, mainTitle, partakeCount));
        if (presenter != null) {
            presenter.loadChallengeDetail(topicGuid);
        }
        // Posts the refresh event so the tab pages reload along with the header.
        onRefresh(null);
    }

    /**
     * Puts no tabType extra, so a screen opened this way always starts on tab 0.
     */
    public static void start(Context context, String topicGuid, String partakeCount, String mainTitle,
                             int isFinish) {
        Intent intent = new Intent(context, MTChallengeDetailActivity.class);
        intent.putExtra("topicGuid", topicGuid);
        intent.putExtra("partakeCount", partakeCount);
        intent.putExtra("mainTitle", mainTitle);
        intent.putExtra("isFinish", isFinish);
        context.startActivity(intent);
    }

    /**
     * A null bundle leaves the previous topic in place; a missing key gives a null string or tab
     * 0.
     */
    private void readArguments(Bundle bundle) {
        if (bundle != null) {
            topicGuid = bundle.getString("topicGuid");
            mainTitle = bundle.getString("mainTitle");
            tabType = bundle.getInt("tabType", 0);
        }
    }

    private void bindTopicContent(final TextView textView, final MTChallengeItemInfo info, @Nullable String tipMsg) {
        if (info != null) {
            String topic = info.getTopicContent();
            if (!TextUtils.isEmpty(topic)) {
                // Allows about two and a half screen-wide lines minus the 14dp side margins; on a
                // 1080px screen at 3x density that is (1080 - 2 * 42) * 2.5 = 2490px, so the
                // appended tip stays visible.
                int maxWidth = (int)((DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(this, 14.0F) * 2) * 2.5);
                String shortTopic = (String)TextUtils.ellipsize(topic, textView.getPaint(), maxWidth, TextUtils.TruncateAt.END);
                String text;
                if (TextUtils.isEmpty(tipMsg)) {
                    text = shortTopic;
                } else {
                    text = shortTopic + tipMsg;
                }
                SpannableString spannableString = new SpannableString(text);
                // The tip becomes a link only when it is non-empty; LinkMovementMethod is required
                // for the ClickableSpan to receive taps.
                if (!TextUtils.isEmpty(tipMsg)) {
                    ClickableSpan checkRuleSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            UbtUtil.track(textView.getContext().getApplicationContext(),
                                    MTClickBtnUbtValues.CLICK_DETAIL_RULE
                                        .setAddition("\u6d3b\u52a8ID", topicGuid));
                            // Uses the rule URL of the info passed in, not the latest one, so each
                            // rebinding captures its own URL.
                            WebUtils.openUrl(MTChallengeDetailActivity.this, info.getRuleUrl());
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // Draws the tip in the accent blue without an underline, unlike the
                            // default link style.
                            ds.setColor(MTChallengeDetailActivity.this.getResources().getColor(R.color.mt_color_0078FF));
                            ds.setAntiAlias(true);
                            ds.setUnderlineText(false);
                        }
                    };
                    // The span covers only the tip, from the end of the shortened topic to the end
                    // of the text.
                    spannableString.setSpan(checkRuleSpan, shortTopic.length(), text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                }

                textView.setText(spannableString);
            }
        }
    }

    /**
     * topicGuid and mainTitle are read when the broadcast arrives, so a topic loaded through
     * onNewIntent is the one that gets published.
     */
    private void registerAuthReceiver() {
        receiver = new MTCommonReceiver();
        receiver.setListener(new MTCommonReceiver.AutonymResultListener() {
            @Override
            public void onAutonymResult(Intent intent) {
                Bundle bundle = MTPublishActivity.createArguments(topicGuid, mainTitle);
                ActivityLauncher.startActivity(MTChallengeDetailActivity.this, MTPublishActivity.class, bundle);
            }
        });
        IntentFilter filter = new IntentFilter("com.cytavel.userbundle.autonym.result");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    /**
     * Clearing the field makes a second call do nothing.
     */
    private void unregisterAuthReceiver() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Does nothing when the views are not bound or info is null; an empty count hides the count
     * text rather than showing an empty label.
     */
    public void showTitleAndCount(final MTChallengeItemInfo info) {
        if (topBar != null && countTv != null && info != null) {
            topBar.setTitle(info.getMainTitle());
            if (TextUtils.isEmpty(info.getPartakeCount())) {
                countTv.setVisibility(View.GONE);
            } else {
                countTv.setVisibility(View.VISIBLE);
                countTv.setText(getString(R.string.mt_challenge_participation_count, info.getPartakeCount()));
            }
        }
    }

    @Override
    public void showPrize(MTChallengePrizeEntity prizeEntity) {
        // The prize note stub is inflated only when an award name is present, and only once: a new
        // intent reuses the note it left.
        if (prizeEntity != null && !TextUtils.isEmpty(prizeEntity.getAwardName())) {
            // The message combines the award name and the prize name.
            String prize = getString(R.string.mt_winner_prize_msg, prizeEntity.getAwardName(),prizeEntity.getPrizeName());
            View stub = findViewById(R.id.msg_vs);
            if (stub != null) ((ViewStub) stub).inflate();
            // The note is looked up again on each call, so its text and click handler follow the
            // latest prize.
            noteRoot = findViewById(R.id.note_root);
            noteRoot.setOnClickListener(this);
            noteTv = (TextView) findViewById(R.id.note_tv);
            noteTv.setText(prize);
        }
    }

    @Override
    public void showChallenge(MTChallengeItemInfo info) {
        if (info != null) {
            showTitleAndCount(info);
            if (!TextUtils.isEmpty(info.getHeadImage())) {
                Glide.with(this).load(info.getHeadImage()).centerCrop().into(headIv);
            }
            // An empty rule URL gives an empty tip, so bindTopicContent adds no link.
            String tip = TextUtils.isEmpty(info.getRuleUrl()) ? "" : getString(R.string.mt_challenge_check_detail);
            bindTopicContent(descTv, info, tip);

            // Finished topics hide the join button.
            takepartinTv.setVisibility(info.finished() ? View.GONE : View.VISIBLE);
            if (info.finished() && info.withPrize()) {
                // Inflated on the first finished topic with a prize; a new intent finds it in place.
                View stub = findViewById(R.id.winner_vs);
                if (stub != null) ((ViewStub) stub).inflate();
                // The action view lives in the winner layout; its tap is handled in onClick and
                // opens the winner list.
                View action = findViewById(R.id.action);
                action.setVisibility(View.VISIBLE);
                action.setOnClickListener(this);
            }
        }
    }

    protected int getContentView() {
        return R.layout.mt_activity_challenge_detail;
    }

    @Override
    protected void init() {
        super.init();
        // Fills every @BindView field; all the setup below uses them, so this has to come first.
        setUnbinder(ButterKnife.bind(this));
        getWindow().getDecorView().setBackgroundColor(
            ResourcesCompat.getColor(getResources(), R.color.color_W, null));
        readArguments(getIntent().getExtras());

        // Read straight from the intent rather than through readArguments, so onNewIntent keeps
        // the count from the first intent.
        partakeCount = getIntent().getStringExtra("partakeCount");
        // Swiping is disabled, so tabs change only through the indicator; load-more is off,
        // leaving pull-to-refresh, which goes to onRefresh.
        contentVp.setCanScroll(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(this);

        int activeColor = ResourcesCompat
            .getColor(getResources(), R.color.mt_color_0078FF, null);
        int normalColor = ResourcesCompat
            .getColor(getResources(), R.color.text_color_666666, null);
        indicatorView.setOnTransitionListener(
            new OnTransitionTextListener().setColor(activeColor, normalColor));

        // A bar 2dp tall and 42dp wide in the accent color marks the selected tab.
        ColorBar colorBar = new ColorBar(getApplicationContext(),
            ResourcesCompat.getColor(getResources(), R.color.mt_color_0078FF, null),
            DisplayUtils.dp2px(this, 2.0F));
        colorBar.setWidth(DisplayUtils.dp2px(this, 42.0F));
        indicatorView.setScrollBar(colorBar);

        indicatorPager = new IndicatorViewPager(indicatorView, contentVp);

        // init calls the base version directly because the override below is empty, then makes the
        // top bar immersive under the status bar.
        super.initStatusBarColor();
        StatusBarManager.immersive(this, 0, topBar);
        // The bar starts transparent, with a white back arrow and an invisible title, over the
        // header image; the offset listener fades both in.
        topBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
        topBar.setBottomSplit(false);
        topBar.setLeftImage(R.drawable.back_white);
        topBar.setTitleColorValue(Color.argb(0, 0, 0, 0));
        topBar.setOnLeftClickListener(new TopBar.OnLeftActionClickListener() {
            @Override
            public void onAction() {
                finish();
            }
        });

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        final int topBarHeight = getResources().getDimensionPixelOffset(R.dimen.top_bar_h);
        final int statusBarHeight = BarUtils.getStatusBarHeight(this);
        // The header cannot collapse below the top bar plus the status bar, and the app bar keeps
        // an extra 50dp and 1px beyond that for the tab strip and split line.
        final int barHeight = topBarHeight + statusBarHeight;
        headRoot.setMinimumHeight(barHeight);
        int tabHeight = topBarHeight + statusBarHeight + DisplayUtils.dp2px(this, 50.0F) + 1;
        appBarLayout.setMinimumHeight(tabHeight);
        // Fades the top bar and status bar in as the header collapses
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                if (headScrollRange <= 0) {
                    headScrollRange = headRoot.getMeasuredHeight();
                    headScrollRange -= barHeight;
                }
                // The offset is negative when the header scrolls up; with a 400px range an offset
                // of -200 gives alpha 0.5, and the value is capped at 1.
                float alpha = Math.min(1, Math.abs(offset) * 1.0f / headScrollRange);
                topBar.setBackgroundColor(Color.argb((int) (255*alpha), 255, 255, 255));
                topBar.setTitleColorValue(Color.argb((int) (255*alpha), 0, 0, 0));
                StatusBarHelper.tintStatusBar(MTChallengeDetailActivity.this, Color.argb((int) (255*alpha), 255, 255, 255), 0);
                // Past 90% opacity the white arrow would be hard to see on the white bar, so the
                // dark icon and the split line are shown.
                if(alpha > 0.9) {
                    topBar.setLeftImage(R.drawable.back_icon);
                    splitV.setVisibility(View.VISIBLE);
                } else {
                    topBar.setLeftImage(R.drawable.back_white);
                    splitV.setVisibility(View.INVISIBLE);
                }
            }
        });

        // NoDoubleClickListener filters repeated taps, so one press starts only one ban check and
        // publish.
        takepartinTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                UbtUtil.track(v.getContext().getApplicationContext(),
                        MTClickBtnUbtValues.CLICK_DETAIL_CHALLENGE_JOIN
                            .setAddition("\u6d3b\u52a8ID", topicGuid));
                presenter.checkBannedAndPublish(topicGuid, mainTitle);
            }
        });

        // Must come before loadContent, which skips the detail load while the presenter is null.
        presenter = new ChallengeDetailPresenter(this, this);
        setPresenter(presenter);
        loadContent();
    }

    /**
     * Left empty; init calls the base version itself at the point it needs.
     */
    @Override
    protected void initStatusBarColor() {

    }

    @Override
    public void loadFinish(boolean hasMore) {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View v) {
        // Both branches track the tap with the topicGuid: the prize note opens the main screen and
        // the action view opens the winner list.
        int id = v.getId();
        if (R.id.note_root == id) {
            UbtUtil.track(getApplicationContext(),
                    MTClickBtnUbtValues.CLICK_DETAIL_PRIZE_CHECK
                        .setAddition("\u6d3b\u52a8ID", topicGuid));
            MTMainActivity.start(this, 1, "2");
        }

        if (R.id.action == id) {
            UbtUtil.track(getApplicationContext(),
                    MTClickBtnUbtValues.CLICK_DETAIL_WINNERS
                        .setAddition("\u6d3b\u52a8ID", topicGuid));
            MTWinnerActivity.start(this, topicGuid);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so that the inflated views use it.
        setTheme(R.style.mt_compat_theme_white);
        super.onCreate(savedInstanceState);

        // Registered here so that onDestroy can remove it.
        registerAuthReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterAuthReceiver();
    }

    @Override
    public void onIndicatorPageChange(int preItem, int currentItem) {
        UbtUtil.track(getApplicationContext(),
                currentItem == 0 ? MTClickBtnUbtValues.CLICK_DETAIL_TAB_HOT
                    .setAddition("\u6d3b\u52a8ID", topicGuid)
                    : MTClickBtnUbtValues.CLICK_DETAIL_TAB_NEW
                    .setAddition("\u6d3b\u52a8ID", topicGuid));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        readArguments(intent.getExtras());
        loadContent();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        EventCenter<MTEventChallengeDetailRefresh> eventCenter = new EventCenter<>(1310722, new
            MTEventChallengeDetailRefresh(0));
        EventBus.getDefault().post(eventCenter);
    }
}
