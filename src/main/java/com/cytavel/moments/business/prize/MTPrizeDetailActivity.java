/*
 * Shows one prize-win record and lets the user claim it. start puts the record id in the intent;
 * init binds the views, registers with EventBus, builds the presenter and the receive handler,
 * then asks the presenter to load the record. The record comes back through showPrizeDetail, which
 * fills the picture, titles, explanation, delivery rows and claim button. A tap on the claim
 * button hands the loaded record to the receive handler. Its onReceiveStatusChanged callback
 * redraws the page and broadcasts the new status on EventBus, and onReceiveEvent greys out the
 * button when a broadcast matches this record.
 */
package com.cytavel.moments.business.prize;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cytavel.bundlelibrary.business.view.TopBar;
import com.cytavel.moments.R;
import com.cytavel.moments.business.msg.presenter.PrizeReceiveContract;
import com.cytavel.moments.business.msg.presenter.PrizeReceiveHandlerImpl;
import com.cytavel.moments.business.prize.presenter.PrizeDetailContract;
import com.cytavel.moments.business.prize.presenter.PrizeDetailPresenter;
import com.cytavel.moments.business.prize.adapter.ExpressInfoAdapter;
import com.cytavel.moments.business.prize.model.entity.MTPrizeDetailEntity;
import com.cytavel.moments.business.prize.model.entity.MTPrizeStatusEntity;
import com.cytavel.moments.platform.MTBaseActivity;
import com.cytavel.moments.util.ViewUtil;
import com.cytavel.moments.view.RatioImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MTPrizeDetailActivity extends MTBaseActivity implements View.OnClickListener,
                                                                      TopBar.OnLeftActionClickListener,
                                                                      PrizeReceiveContract.PrizeReceiveListener,
                                                                      PrizeDetailContract.DetailView {

    /**
     * 中奖记录ID
     */
    String prizeId;
    /**
     * Also handed to the base activity through setPresenter in init.
     */
    PrizeDetailContract presenter;
    PrizeReceiveContract receiveHandler;
    private ExpressInfoAdapter adapter;
    /**
     * The last record shown; it is null until the first showPrizeDetail, and while it is null a
     * tap on the claim button does nothing.
     */
    MTPrizeDetailEntity prizeDetail;
    private TopBar topBar;
    private RecyclerView recyclerView;
    /**
     * 奖品图片
     */
    private RatioImageView pictureView;
    private TextView mainTitleView;
    private TextView subTitleView;
    private TextView detailView;

    private TextView receiveButton;

    /**
     * 启动
     *
     * @param prizeId 奖品Id
     */
    public static void start(Context context, String prizeId) {
        // A null context starts nothing, but a null or empty id is still sent.
        if (context != null) {
            Intent intent = new Intent(context, MTPrizeDetailActivity.class);
            // The key must match the one init reads back.
            intent.putExtra("PRIZE_ID", prizeId);
            context.startActivity(intent);
        }
    }

    /**
     * 根据领取状态，绑定领取按钮的显示和状态
     */
    private void bindReceiveButton(TextView view, MTPrizeDetailEntity detail) {
        if (view != null && detail != null) {
            // Only these three states change the button; any other value keeps its previous
            // background, text and enabled flag, yet the button is still made visible below.
            switch (detail.getReceiveStatus()) {
                case MTPrizeStatusEntity.RECEIVE_STATUS_NOT_YET:
                    view.setEnabled(true);
                    view.setBackgroundResource(R.drawable.mt_bg_blue_graind);
                    view.setText(R.string.mt_msg_unreceived);
                    break;
                case MTPrizeStatusEntity.RECEIVE_STATUS_RECEIVED:
                    // A claimed prize stays tappable and only its look changes; an invalid one is
                    // disabled.
                    view.setEnabled(true);
                    view.setBackgroundResource(R.color.color_bg1);
                    view.setText(R.string.mt_msg_received);
                    break;
                case MTPrizeStatusEntity.RECEIVE_STATUS_INVALIDATE:
                    view.setEnabled(false);
                    view.setBackgroundResource(R.color.color_bg1);
                    view.setText(R.string.mt_msg_invalidate);
                    break;
            }

            view.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void showPrizeDetail(MTPrizeDetailEntity entity) {
        // Stored before the rows are built, so a later claim tap sends this record.
        prizeDetail = entity;
        List<MTPrizeDetailEntity> tops = new ArrayList<>();

        // Delivery rows appear only for a physical prize already claimed with a receiver name;
        // every other case leaves tops empty and hides the list.
        if (MTPrizeStatusEntity.PRIZE_IN_KIND == entity.getAwardType()) {
            if (entity.isReceived() && !TextUtils.isEmpty(entity.getReceiveName())) {
                //不为空，表示用户已经领取过奖品
                // 类型0：快递信息条目
                if (!TextUtils.isEmpty(entity.getTrackNumber())) {
                    MTPrizeDetailEntity trackEntity = new MTPrizeDetailEntity(MTPrizeDetailEntity.V_TYPE_ONE);
                    trackEntity.setTrackCompany(entity.getTrackCompany());
                    trackEntity.setTrackNumber(entity.getTrackNumber());
                    tops.add(trackEntity);
                } else {
                    tops.add(new MTPrizeDetailEntity(MTPrizeDetailEntity.V_TYPE_ONE));
                }

                // 类型1：收货信息条目
                MTPrizeDetailEntity itemEntity = new MTPrizeDetailEntity(MTPrizeDetailEntity.V_TYPE_TWO);
                itemEntity.setReceiveName(entity.getReceiveName());
                itemEntity.setReceivePhone(entity.getReceivePhone());
                itemEntity.setReceiveAddress(entity.getReceiveAddress());
                tops.add(itemEntity);

            }
        }

        // A fresh layout manager and adapter are set on each call, replacing any earlier rows.
        if (tops.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            // 设置布局管理器
            recyclerView.setLayoutManager(layoutManager);
            adapter = new ExpressInfoAdapter(getApplicationContext(), tops);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        Glide.with(this).load(entity.getAwardImage()).centerCrop().into(pictureView);
        ViewUtil.setText(mainTitleView, entity.getMainTitle());
        ViewUtil.setText(subTitleView, entity.getSubTitle());

        detailView.setText(entity.getAwardExplain());

        // Runs last, so the button reflects the status in this same record.
        bindReceiveButton(receiveButton, entity);

    }

    @Override
    public void onReceiveStatusChanged(MTPrizeStatusEntity entity, int itemPosition) {
        // Only a full detail record can redraw the page, but the status is broadcast either way;
        // because this activity is itself registered, the broadcast also reaches onReceiveEvent
        // here.
        if (entity instanceof MTPrizeDetailEntity) {
            showPrizeDetail((MTPrizeDetailEntity) entity);
        }
        EventBus.getDefault().post(entity);
    }

    @Override
    protected int getContentView() {
        return R.layout.mt_activity_prize_detail;
    }

    @Override
    protected void init() {
        super.init();
        // Paired with unregister in onDestroy; without it EventBus would keep a reference to this
        // activity after it closes.
        EventBus.getDefault().register(this);

        topBar = (TopBar) findViewById(R.id.top_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        pictureView = (RatioImageView) findViewById(R.id.ri_prize_picture);
        mainTitleView = (TextView) findViewById(R.id.tv_main_title);
        subTitleView = (TextView) findViewById(R.id.tv_subtitle);
        detailView = (TextView) findViewById(R.id.tv_prize_detail);
        receiveButton = (TextView) findViewById(R.id.tv_get);

        // Both click hooks call back into this activity: the claim button reaches onClick, and the
        // top bar's left action reaches onAction.
        receiveButton.setOnClickListener(this);

        topBar.setOnLeftClickListener(this);

        prizeId = getIntent().getStringExtra("PRIZE_ID");

        presenter = new PrizeDetailPresenter(this, this);
        setPresenter(presenter);
        // 加载奖品领取处理器
        receiveHandler = new PrizeReceiveHandlerImpl(this, this);

        // Runs last, after every view and the handler exist, because the result fills those views.
        presenter.loadPrizeDetail(prizeId);
    }

    @Override
    public void onAction() {
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (R.id.tv_get == id) {
            if (prizeDetail != null && receiveHandler != null) {
                // -1 is passed as the item position because this page shows a single record, not a
                // list row.
                receiveHandler.receivePrize(this, prizeDetail, -1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the button can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(MTPrizeStatusEntity entity) {
        com.cytavel.common.log.Logger.log("event", "== onReceiveEvent(); prizedetail ; id:" + entity.getAwardRecordGuid());
        if (prizeDetail != null && entity != null) {
            // 判定领取成功的事件的id和当前奖品的id是否一致
            if (!TextUtils.equals(entity.getAwardRecordGuid(), prizeDetail.getAwardRecordGuid())) {
                return;
            }
            // Unlike bindReceiveButton, this disables the button and shows the taken text; a later
            // showPrizeDetail call redraws it from the record's status.
            receiveButton.setEnabled(false);
            receiveButton.setText(R.string.mt_prize_detail_geted);
            receiveButton.setBackgroundColor(ContextCompat.getColor(this, R.color.color_bg1));
        }
    }


}
