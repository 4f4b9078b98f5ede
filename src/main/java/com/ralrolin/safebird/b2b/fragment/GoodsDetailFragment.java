/*
 * Shows three tabs (introduction, parameters, after-sale) and swaps a matching child fragment into
 * R.id.content when a tab is tapped. onCreateView binds the views, puts the introduction fragment
 * in place, registers this fragment as click listener for all three tab labels and then clicks the
 * first one. Each tab click recolours the labels through setTextColors, sets index and passes the
 * target fragment to switchContent. switchContent hides the fragment in mCurrentFragment and adds
 * or shows the target, so tabs keep their state between switches. mCurrentFragment, index and
 * currentTabIndex are the shared state, and switchContent reads index, so onClick must set it
 * first.
 */
package com.ralrolin.safebird.b2b.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.activity.CommodityDetailsActivity;
import com.ralrolin.safebird.b2b.constant.MyConstant;
import com.ralrolin.safebird.base.XiaoFundBaseFragment;

/**
 * 商品详情  图文详情
 */
public class GoodsDetailFragment extends XiaoFundBaseFragment implements View.OnClickListener {


    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;
    @BindView(R.id.goods_introduce)
    TextView mGoodsIntroduce;
    @BindView(R.id.parameter)
    TextView mParameter;
    @BindView(R.id.after_sale)
    TextView mAfterSale;

    //Fragment
    private GoodsIntroduceFragment mGoodsIntroduceFragment;       //图文详情
    private ParameterFragment mParameterFragment;                 //参数界面
    private AfterSaleFragment mAfterSaleFragment;                 //售后界面
    /**
     * Copied from index at the end of each switchContent call, so it names the tab last selected:
     * 0 introduction, 1 parameters, 2 after-sale.
     */
    private int currentTabIndex;
    /**
     * Set by onClick just before switchContent, which then copies it into currentTabIndex.
     */
    private int index;
    /**
     * The child fragment now visible in R.id.content; switchContent hides it before showing
     * another and compares against it to skip taps on the tab already shown.
     */
    private Fragment mCurrentFragment;


    private FragmentManager mSupportFragmentManager;
    public CommodityDetailsActivity activity;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout params of the XML root are not applied here; the fragment
        // manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_goods_detail, null);
        unbinder = ButterKnife.bind(this, view);
        // Must run before initOnClick: it adds the introduction fragment and sets mCurrentFragment,
        // which switchContent hides on every later switch.
        initFragment();
        initOnClick();
        return view;
    }


    /**
     * Runs after the views are bound and initFragment has set mCurrentFragment, because the final
     * performClick goes through onClick into switchContent.
     */
    private void initOnClick() {
        mGoodsIntroduce.setOnClickListener(this);
        mParameter.setOnClickListener(this);
        mAfterSale.setOnClickListener(this);
        // Calls onClick directly: the introduction label gets the highlight colour and index
        // becomes 0, but switchContent finds mCurrentFragment already equal to the target and runs
        // no transaction.
        mGoodsIntroduce.performClick();
    }

    /**
     * All three tab fragments are created up front, but only the introduction one is attached
     * here; the other two are added on their first click.
     */
    private void initFragment() {
        mGoodsIntroduceFragment = new GoodsIntroduceFragment();
        mParameterFragment = new ParameterFragment();
        mAfterSaleFragment = new AfterSaleFragment();
        // The tabs live in this fragment's own child manager, and replace drops the ones an earlier
        // view of this fragment (or a restored state) left in R.id.content.
        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.content, mGoodsIntroduceFragment);
        beginTransaction.commitAllowingStateLoss();
        mCurrentFragment = mGoodsIntroduceFragment;
        currentTabIndex = 0;
    }

    @Override
    public void onClick(View view) {
        // The label's view id picks the tab. Ids other than the three labels change nothing.
        switch (view.getId()) {
            case R.id.goods_introduce:
                setTextColors(MyConstant.INTRODUCE_TEXTCOLOR);
                index = 0;
                // initFragment has already created all three fragments, so these checks only
                // create one if the field is null at click time.
                if (mGoodsIntroduceFragment == null) {
                    mGoodsIntroduceFragment = new GoodsIntroduceFragment();
                }
                switchContent(mGoodsIntroduceFragment);
                break;
            case R.id.parameter:
                setTextColors(MyConstant.PARAMETER_TEXTCOLOR);
                index = 1;
                if (mParameterFragment == null) {
                    mParameterFragment = new ParameterFragment();
                }
                switchContent(mParameterFragment);
                break;
            case R.id.after_sale:
                setTextColors(MyConstant.AFTER_SALE_TEXTCOLOR);
                index = 2;
                if (mAfterSaleFragment == null) {
                    mAfterSaleFragment = new AfterSaleFragment();
                }
                switchContent(mAfterSaleFragment);
                break;
            default:
                break;
        }
    }


    /**
     * 改变字体颜色
     */

    private void setTextColors(int position) {
        // The chosen label turns #f4634b and the other two turn black. A value matching none of
        // the three constants leaves every colour unchanged.
        if (position == MyConstant.INTRODUCE_TEXTCOLOR) {
            mGoodsIntroduce.setTextColor(Color.parseColor("#f4634b"));
            mParameter.setTextColor(Color.BLACK);
            mAfterSale.setTextColor(Color.BLACK);
        } else if (position == MyConstant.PARAMETER_TEXTCOLOR) {
            mParameter.setTextColor(Color.parseColor("#f4634b"));
            mGoodsIntroduce.setTextColor(Color.BLACK);
            mAfterSale.setTextColor(Color.BLACK);
        } else if (position == MyConstant.AFTER_SALE_TEXTCOLOR) {
            mAfterSale.setTextColor(Color.parseColor("#f4634b"));
            mGoodsIntroduce.setTextColor(Color.BLACK);
            mParameter.setTextColor(Color.BLACK);
        }
    }

    /**
     * Example: the introduction is showing and parameters is tapped. ParameterFragment is not
     * added yet, so the transaction hides the introduction and adds parameters. A later tap back
     * on the introduction hides parameters and shows the introduction again, with no new instance.
     */
    public void switchContent(Fragment to) {
        try {
            if (mCurrentFragment != to) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                // isAdded tells whether the fragment is already in the child manager, so that it
                // is added once and only shown afterwards.
                if (!to.isAdded()) {
                    transaction.hide(mCurrentFragment).add(R.id.content, to).commitAllowingStateLoss();
                } else {
                    transaction.hide(mCurrentFragment).show(to).commitAllowingStateLoss();
                }
                mCurrentFragment = to;
            }
            // Runs even when the tab did not change, so currentTabIndex always follows the last
            // index set by onClick.
            currentTabIndex = index;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view's bindings go with it; onCreateView binds the next view again.
        unbinder.unbind();
    }

}
