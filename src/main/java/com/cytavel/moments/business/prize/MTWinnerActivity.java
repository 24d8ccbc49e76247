/*
 * Shows the winners of one topic's prize in a page whose header collapses into a title bar. start
 * opens it only when the topic id is not empty, and onCreate applies the white theme before the
 * base class builds the page. init binds the views, hooks the back arrow and the app-bar scroll
 * listener, reads the id and asks the presenter to load the winners. The presenter answers through
 * showWinners, which makes the header scrollable, fills the topic, user and prize-level header and
 * builds the winner list with a footer. While the page scrolls, the offset listener fades in the
 * title bar and status bar and darkens the title and back arrow from white to black.
 */
package com.cytavel.moments.business.prize;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cytavel.moments.R;
import com.cytavel.moments.business.prize.presenter.PrizeWinnerPresenter;
import com.cytavel.moments.business.prize.presenter.WinnerContract;
import com.cytavel.moments.business.prize.adapter.PrizeAdapter;
import com.cytavel.moments.business.prize.model.entity.MTWinPrizeEntity;
import com.cytavel.moments.platform.MTBaseActivity;
import com.cytavel.moments.platform.statusbar.StatusBarManager;
import com.cytavel.moments.platform.statusbar.barutils.BarUtils;
import com.cytavel.moments.util.DateFormatter;
import com.cytavel.moments.util.ValueUtil;
import com.makeramen.roundedimageview.RoundedImageView;

public class MTWinnerActivity extends MTBaseActivity implements View.OnClickListener, WinnerContract.WinnerView {

    /**
     * 话题Id
     */
    String topicId;
    private PrizeAdapter adapter;
    WinnerContract presenter;
    private AppBarLayout appBarLayout;
    private TextView titleView;
    private RelativeLayout titleBar;
    private ImageView backView;
    private RecyclerView recyclerView;
    private TextView topicView;
    private TextView userNameView;
    private RoundedImageView portraitView;
    private TextView levelView;
    private TextView deadlineView;
    private RelativeLayout scrollLayout;
    private Drawable backIcon;

    private void bindViews() {
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title);
        backView = (ImageView) findViewById(R.id.iv_back);
        topicView = (TextView) findViewById(R.id.tv_topic);
        portraitView = (RoundedImageView) findViewById(R.id.ri_portrait);
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        levelView = (TextView) findViewById(R.id.tv_prize_level);
        deadlineView = (TextView) findViewById(R.id.tv_deadline);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        scrollLayout = (RelativeLayout) findViewById(R.id.rl_scroll);

        // A single drawable instance is kept so applyBackTint can recolor the icon shown in
        // backView; mutated so the tint stays off the icon of other screens.
        backIcon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.mt_icon_back).mutate();

        backView.setImageDrawable(backIcon);

        // Calls the base status-bar setup directly, because this class overrides
        // initStatusBarColor with an empty body; the title bar is then laid out immersively.
        super.initStatusBarColor();
        StatusBarManager.immersive(this, 0.0F, titleBar);

        int topHeight = BarUtils.getStatusBarHeight(this);
        View pageTitle = findViewById(R.id.tv_page_title);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) pageTitle.getLayoutParams();
        // Pushes the page title down by the status bar height, so it is not hidden under the bar;
        // for example, a 24 px bar and an 8 px margin give 32 px.
        lp.topMargin = topHeight + lp.topMargin;

    }

    private void applyBackTint(int color) {
        // SRC_ATOP paints the color only over the icon's opaque pixels, so the icon keeps its
        // shape.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        backIcon.setColorFilter(colorFilter);
        ((TextView) findViewById(R.id.tv_back)).setTextColor(color);
    }

    @Override
    public void initStatusBarColor() {
    }

    public static void start(Context context, String topicId) {

        // A null context or a null or empty topic id opens nothing.
        if (context != null && !TextUtils.isEmpty(topicId)) {
            Intent intent = new Intent(context, MTWinnerActivity.class);
            intent.putExtra("topicId", topicId);
            context.startActivity(intent);
        }
    }

    private void bindListeners() {
        backView.setOnClickListener(this);

        // Kept in a field so onDestroy can remove this same instance.
        offsetListener = new AppBarLayout.OnOffsetChangedListener() {

            private int alphaValue;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // Maps the collapse distance to 0-255 across a 150 px band that starts 50 px in:
                // an offset of -50 gives 0, -125 gives 127 and -200 gives 255, and the next line
                // clamps anything beyond that range.
                alphaValue = (Math.abs(verticalOffset) - 50) * 255 / 150;
                alphaValue = Math.max(0, Math.min(alphaValue, 255));
                // alphaValue is an int, so the title is hidden only when it is exactly 0.
                titleView.setVisibility(alphaValue <= 0.1 ? View.GONE : View.VISIBLE);

                //状态栏底色的透明度跟随着改变
                setViewAlpha(titleBar, alphaValue);
                // The text goes from white at 0 to black at 255, so it stays readable as the bar's
                // background fades in.
                titleView.setTextColor(Color.argb(255, 255 - alphaValue, 255 - alphaValue, 255 - alphaValue));

                applyBackTint(Color.argb(255, 255 - alphaValue, 255 - alphaValue, 255 - alphaValue));
                if (statusBarManager != null) {
                    // The status bar turns white with the same alpha, so it matches the title bar.
                    statusBarManager.changeStatusBarColorValue(MTWinnerActivity.this, Color.argb(alphaValue, 255, 255, 255));
                }
            }
        };

        appBarLayout.addOnOffsetChangedListener(offsetListener);

    }

    public void setViewAlpha(View view, int alpha) {

        if (view != null) {
            Drawable background = view.getBackground();
            if (background != null) {
                // mutate keeps the alpha change on this view's drawable instead of on a state that
                // other users of the same background resource share.
                background.mutate().setAlpha(alpha);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before super.onCreate so the theme is already in place when the base class
        // sets up the page.
        setTheme(R.style.mt_compat_theme_white);
        super.onCreate(savedInstanceState);
    }

    private AppBarLayout.OnOffsetChangedListener offsetListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (appBarLayout != null) {
            // Removes the listener added in bindListeners, so the app bar stops calling into a
            // destroyed activity.
            appBarLayout.removeOnOffsetChangedListener(offsetListener);
        }
    }

    private void showWinnerList(MTWinPrizeEntity entity) {

        // A new layout manager and adapter are set on each call, so a second result replaces the
        // list instead of adding to it.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new PrizeAdapter(getApplicationContext(), entity.getWinnerItemList());

        recyclerView.setAdapter(adapter);

        // Called after the adapter is created, because the footer is attached to it.
        addFooter();
    }

    private void setScrollFlags() {
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) scrollLayout.getLayoutParams();
        // Replaces any flags from the layout with scroll only, so the header scrolls away with the
        // list; this is applied once the winners arrive.
        layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
    }

    /**
     * 添加底部描述
     */
    private void addFooter() {
        View footerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.mt_item_winner_footer, null);
        adapter.addFooterView(footerView);
    }

    private void showWinnerInfo(MTWinPrizeEntity entity) {
        topicView.setText(getString(R.string.mt_topic_title, entity.getTopicTitle()));
        userNameView.setText(entity.getNickName());
        Glide.with(this).load(entity.getHeadImgUrl()).placeholder(R.drawable.mt_head_default).into(portraitView);

        // A non-winner gets the fail text in the D1 color instead of a prize name.
        if (entity.winner()) {
            levelView.setText(getString(R.string.mt_winner_prize_level, entity.getAwardName()));
        } else {
            levelView.setText(getString(R.string.mt_winner_prize_level_fail));
            levelView.setTextColor(getResources().getColor(R.color.color_D1));
        }

        // An empty end time leaves the deadline view unchanged, and a parsed value of 0 clears it.
        if (!TextUtils.isEmpty(entity.getTopicEndTime())) {
            long time = ValueUtil.parseLong(entity.getTopicEndTime());
            deadlineView.setText(0L == time ? "" : getString(R.string.mt_winner_prize_deadline, DateFormatter.formatDate(time)));
        }
    }

    @Override
    public void showWinners(MTWinPrizeEntity entity) {
        // Order: the scroll flags first, then the header, then the list.
        setScrollFlags();
        showWinnerInfo(entity);
        showWinnerList(entity);
    }

    @Override
    protected int getContentView() {
        return R.layout.mt_activity_winner;
    }

    @Override
    protected void init() {
        super.init();
        bindViews();
        bindListeners();

        // Read after the views and listeners are bound; the load request goes out right after.
        topicId = getIntent().getStringExtra("topicId");


        presenter = new PrizeWinnerPresenter(this, this);

        presenter.loadWinners(topicId);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Only the back arrow is hooked to this listener.
        if (R.id.iv_back == id) {
            finish();
        }
    }
}
