/*
 * Lets the user enter a receiver, phone, region and street address for an award record and submit
 * them. init reads the record guid, builds both presenters and asks for any saved request;
 * showSavedRequest fills that into the form. The region panel goes from province to city to
 * county, and each pick loads the next level. askedLevel records which list is awaited so late
 * answers are dropped, and only a county pick commits all three levels. A successful save posts a
 * prize status event with the guid and closes the screen.
 */
package com.cytavel.moments.business.region;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cytavel.bundlelibrary.business.view.MidToast;
import com.cytavel.bundlelibrary.business.view.TopBar;
import com.cytavel.moments.R;
import com.cytavel.moments.business.prize.model.entity.MTPrizeStatusEntity;
import com.cytavel.moments.business.region.adapter.MTRegionAdapter;
import com.cytavel.moments.business.region.contract.RegionListContract;
import com.cytavel.moments.business.region.contract.ShippingAddressContract;
import com.cytavel.moments.business.region.model.api.MTSaveRequest;
import com.cytavel.moments.business.region.model.entity.MTCityEntity;
import com.cytavel.moments.business.region.model.entity.MTCountyEntity;
import com.cytavel.moments.business.region.model.entity.MTProvinceEntity;
import com.cytavel.moments.business.region.model.entity.MTRegion;
import com.cytavel.moments.business.region.presenter.RegionListPresenter;
import com.cytavel.moments.business.region.presenter.ShippingAddressPresenter;
import com.cytavel.moments.platform.MTBaseActivity;
import com.cytavel.moments.util.ViewUtil;
import com.cytavel.moments.util.validate.TextValidator;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 编辑实物奖品的收货地址：收货人、电话、省市县和详细地址，保存后通知奖品已领取
 */
public class MTEditShippingAddressActivity extends MTBaseActivity implements View.OnClickListener,
                                                                              ShippingAddressContract.View,
                                                                              RegionListContract.View {

    /**
     * 领奖记录guid
     */
    String awardRecordGuid;
    /**
     * Also passed to setPresenter, so the base activity destroys it with the screen.
     */
    ShippingAddressContract presenter;
    /**
     * Not passed to setPresenter, so onDestroy here has to release it.
     */
    RegionListPresenter regionPresenter;
    private EditText nameView;
    private EditText phoneView;
    private EditText addressView;
    private TextView regionView;
    private View regionPanel;
    private TextView regionTitleView;
    private View regionEmptyView;
    private MTRegionAdapter regionAdapter;

    /**
     * 已选的省、市、县区
     */
    private MTRegion province;
    private MTRegion city;
    private MTRegion county;

    /**
     * 选择中的省、市，选完县区后才生效
     */
    private MTRegion pickingProvince;
    private MTRegion pickingCity;

    /**
     * 最后请求的一级（以其标题表示）
     */
    private int askedLevel;

    /**
     * 启动
     *
     * @param awardRecordGuid 领奖记录guid
     */
    public static void start(Activity activity, String awardRecordGuid) {
        // A null activity starts nothing.
        if (activity != null) {
            Intent intent = new Intent(activity, MTEditShippingAddressActivity.class);
            // The key must match the one init reads with getStringExtra.
            intent.putExtra("awardRecordGuid", awardRecordGuid);
            activity.startActivity(intent);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.mt_activity_edit_shipping_address;
    }

    @Override
    protected void init() {
        super.init();
        TopBar topBar = (TopBar) findViewById(R.id.top_bar);
        nameView = (EditText) findViewById(R.id.receiver_name_et);
        phoneView = (EditText) findViewById(R.id.receiver_phone_et);
        addressView = (EditText) findViewById(R.id.receiver_address_et);
        regionView = (TextView) findViewById(R.id.region_tv);
        regionPanel = findViewById(R.id.region_panel);
        regionTitleView = (TextView) findViewById(R.id.region_title_tv);
        regionEmptyView = findViewById(R.id.region_empty_tv);
        RecyclerView regionList = (RecyclerView) findViewById(R.id.region_rv);

        topBar.setTitle(getString(R.string.mt_shipping_address_title));
        ViewUtil.setOnClickListener(this, regionView, findViewById(R.id.submit_tv),
                findViewById(R.id.region_mask), findViewById(R.id.region_cancel_tv));

        regionAdapter = new MTRegionAdapter();
        regionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the list that showRegions last put into the adapter.
                onRegionClick(regionAdapter.getData().get(position));
            }
        });
        regionList.setLayoutManager(new LinearLayoutManager(this));
        regionList.setAdapter(regionAdapter);

        // This is null when the screen was started without the extra.
        awardRecordGuid = getIntent().getStringExtra("awardRecordGuid");

        presenter = new ShippingAddressPresenter(this, this);
        setPresenter(presenter);
        regionPresenter = new RegionListPresenter(this, this);

        // Runs last because showSavedRequest writes into the views found above.
        presenter.restoreSavedRequest();
    }

    /**
     * 省份选后加载城市，城市选后加载县区，县区选后三级一起生效
     */
    private void onRegionClick(MTRegion region) {
        // Province and city picks only fill the picking fields; the three committed levels change
        // together on a county pick. For example, if the user picks a new province and city and
        // then closes the panel, regionView still shows the old three names and submit sends them.
        switch (region.getType()) {
            case MTRegion.TYPE_PROVINCE:
                pickingProvince = region;
                // Set before the request so the answer passes the title check in showRegions.
                askedLevel = R.string.mt_region_select_city;
                regionPresenter.loadCities(region.getCode());
                break;
            case MTRegion.TYPE_CITY:
                pickingCity = region;
                askedLevel = R.string.mt_region_select_county;
                regionPresenter.loadCounties(region.getCode());
                break;
            case MTRegion.TYPE_COUNTY:
                province = pickingProvince;
                city = pickingCity;
                county = region;
                showRegion();
                regionPanel.setVisibility(View.GONE);
                break;
        }
    }

    private void showRegion() {
        // Joins the three names with single spaces. It is called only after a county pick or a
        // restore, and both set all three levels first.
        regionView.setText(province.getName() + " " + city.getName() + " " + county.getName());
    }

    /**
     * 选择面板已关闭、或已改为请求另一级时，迟到的列表不再显示
     */
    private void showRegions(int titleRes, List<? extends MTRegion> regions) {
        // Titles are compared as string resource ids. For example, after a province pick
        // askedLevel is the city title, so a province list that arrives late has a different title
        // and is ignored. Any list that arrives while the panel is closed is dropped too.
        if (regionPanel.getVisibility() != View.VISIBLE || titleRes != askedLevel) {
            return;
        }
        regionTitleView.setText(titleRes);
        regionAdapter.replaceData(regions);
        // An empty list shows the empty hint in place of rows.
        regionEmptyView.setVisibility(regions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProvinces(List<MTProvinceEntity> provinces) {
        showRegions(R.string.mt_region_select_province, provinces);
    }

    @Override
    public void showCities(List<MTCityEntity> cities) {
        showRegions(R.string.mt_region_select_city, cities);
    }

    @Override
    public void showCounties(List<MTCountyEntity> counties) {
        showRegions(R.string.mt_region_select_county, counties);
    }

    @Override
    public void showSavedRequest(MTSaveRequest saveRequest) {
        nameView.setText(saveRequest.getReceiveName());
        phoneView.setText(saveRequest.getReceivePhone());
        addressView.setText(saveRequest.getReceiveAddress());
        // The saved guids and names are turned back into region objects, so submitting again sends
        // them without reopening the panel.
        province = new MTProvinceEntity(saveRequest.getProvinceGuid(), saveRequest.getProvinceName());
        city = new MTCityEntity(saveRequest.getCityGuid(), saveRequest.getCityName());
        county = new MTCountyEntity(saveRequest.getCountyGuid(), saveRequest.getCountyName());
        showRegion();
    }

    /**
     * 保存成功即视为已领取：通知奖品列表和奖品详情刷新领取状态
     */
    @Override
    public void showSaveSuccess() {
        MidToast.makeText(this, getString(R.string.mt_shipping_address_save_success), Toast.LENGTH_SHORT).show();
        // The event carries the record guid so listeners can tell which prize was claimed.
        EventBus.getDefault().post(new MTPrizeStatusEntity(awardRecordGuid));
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (R.id.region_tv == id) {
            // Each opening restarts at the province level, whatever was picked before.
            regionPanel.setVisibility(View.VISIBLE);
            askedLevel = R.string.mt_region_select_province;
            regionPresenter.loadProvinces();
        } else if (R.id.region_mask == id || R.id.region_cancel_tv == id) {
            regionPanel.setVisibility(View.GONE);
        } else if (R.id.submit_tv == id) {
            // province, city and county are still null when nothing was picked or restored, and
            // they are passed on as they are.
            presenter.submitShippingAddress(awardRecordGuid,
                    TextValidator.getTrimmedText(nameView),
                    TextValidator.getTrimmedText(phoneView),
                    province, city, county,
                    TextValidator.getTrimmedText(addressView));
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open region panel first and leaves the screen only on a second press.
        if (regionPanel != null && regionPanel.getVisibility() == View.VISIBLE) {
            regionPanel.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This presenter was never given to setPresenter, so the base class does not release it.
        if (regionPresenter != null) {
            regionPresenter.onDestroy();
        }
    }
}
